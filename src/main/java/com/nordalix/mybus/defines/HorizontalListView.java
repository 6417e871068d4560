/*
 * Horizontal adapter-backed list that creates only the children that fit its width and recycles
 * those scrolled past either edge. Touches go to a gesture detector whose listener is built with
 * this view, and fling and stopScrolling drive a Scroller. On each layout, onLayout reads the
 * scroller into currentX, clamps it to minX and maxX, removes children that left the screen, fills
 * the gaps from the adapter and places the children. firstIndex and lastIndex are the adapter
 * positions just outside the shown run. setSelection sets layoutMode to 4 so the next layout
 * rebuilds around one chosen item.
 */
package com.nordalix.mybus.defines;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

public class HorizontalListView extends AdapterView {
  public boolean enabled = true;
  /**
   * Adapter position just left of the first child; when it is -1, item 0 is shown and fillLeft
   * stops.
   */
  int firstIndex = -1;
  AdapterView.OnItemSelectedListener itemSelectedListener;
  AdapterView.OnItemClickListener itemClickListener;
  AdapterView.OnItemLongClickListener itemLongClickListener;
    boolean dataChanged = false;
    protected Scroller scroller;
    /**
     * Target scroll position; its difference from lastX is the distance the children move in the
     * next layout.
     */
    protected int currentX;
    protected int lastX;
    protected ListAdapter adapter;
    private int selectedPosition;
    private int firstPosition = 0;
    private int selectionOffset;
    /**
     * Scroll bounds for currentX; they stay open until fillRight reaches the last item (maxX) or
     * fillLeft reaches item 0 (minX).
     */
    private int maxX = Integer.MAX_VALUE;
    private int minX = Integer.MIN_VALUE;
    /**
     * Screen x of the first child's left edge; it changes by the width of each child removed or
     * added at the left, and by each scroll delta.
     */
    private int displayOffset = 0;
    /**
     * Adapter position fillRight will create next, one past the last child.
     */
    private int lastIndex = 0;
    /**
     * Children removed off-screen wait here and are passed to getView as convertView.
     */
    private Queue<View> recycler = new LinkedList<View>();
    private GestureDetector gestureDetector;
    private GestureDetector.OnGestureListener gestureListener = new HorizontalListGestureListener(this);
    private Context context;
    private DataSetObserver dataSetObserver = new ListViewDataObserver(this);
    
    @Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Throws ClassCastException if the adapter is not a ListAdapter.
		setListAdapter((ListAdapter) adapter);
	}
    
	public HorizontalListView(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
		this.context = paramContext;
		reset();
	}

	synchronized void reset()
	{
		this.firstIndex = -1;
		this.lastIndex = 0;
		this.displayOffset = 0;
		this.lastX = 0;
		this.currentX = 0;
		this.firstPosition = 0;
		this.selectedPosition = 0;
		this.selectionOffset = 0;
		this.maxX = Integer.MAX_VALUE;
		this.minX = Integer.MIN_VALUE;
		// Fresh Scroller and GestureDetector objects drop any fling that was running.
		this.scroller = new Scroller(getContext());
		this.gestureDetector = new GestureDetector(getContext(), this.gestureListener);
	}

	private synchronized void resetAtSelection()
	{
		// Leaves one position free on each side of the selected item, which onLayout adds itself;
		// minX keeps its old value.
		this.firstIndex = (-1 + this.selectedPosition);
		this.lastIndex = 1 + this.selectedPosition;
		this.firstPosition = this.selectedPosition;
		this.displayOffset = 0;
		this.lastX = 0;
		this.currentX = 0;
		this.maxX = Integer.MAX_VALUE;
		this.scroller = new Scroller(getContext());
		this.gestureDetector = new GestureDetector(getContext(), this.gestureListener);
	}

	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener paramOnItemSelectedListener)
	{
		this.itemSelectedListener = paramOnItemSelectedListener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener paramOnItemClickListener)
	{
		this.itemClickListener = paramOnItemClickListener;
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener paramOnItemLongClickListener)
	{
		this.itemLongClickListener = paramOnItemLongClickListener;
	}

	public View getSelectedView()
	{
		return null;
	}

	public final void setListAdapter(ListAdapter paramListAdapter)
	{
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(this.dataSetObserver);
		this.adapter = paramListAdapter;
		// paramListAdapter must be non-null, or this call throws.
		this.adapter.registerDataSetObserver(this.dataSetObserver);
		refresh();
	}

	final synchronized void refresh() {
		reset();
		// Children are dropped so the next layout rebuilds them from the adapter.
		removeAllViewsInLayout();
		requestLayout();
	}
	
	public int getFirstVisiblePosition() {
		return firstPosition;
	}

	public void setSelection(int position)
	{
	    // keep three items to the left of the selected one
	    int index = 0;
	    // Example: position 5 gives index 2, and any position up to 3 gives index 0.
	    if(position - 3 > 0) {
	    	index = position - 3;
	    }
	    ListAdapter localListAdapter;
	    if (this.adapter != null)
	    {
	    	// The checks run only outside touch mode; in touch mode the index is used without
	    	// checking count or enabled state.
	    	if (!isInTouchMode())
	    	{
	    		localListAdapter = this.adapter;
	    		if ((localListAdapter == null) || (isInTouchMode())){
	    			index = -1;
	    		}
	    		else {
	    			int count = localListAdapter.getCount();
	    			if (!localListAdapter.areAllItemsEnabled()) {
	    				index = Math.max(0, index);
	    				// Skips forward to the first enabled item; if none is enabled from index
	    				// onward, index becomes -1 and the call does nothing.
	    				while ((index < count) && (!localListAdapter.isEnabled(index))) {
	    					++index;
	    				}
	    				if ((index < 0) || (index >= count))
	    					index = -1;
	    			}else if ((index < 0) || (index >= count)){
	    				index = -1;
	    			}
	    		}
	    	}
	    	if(index >= 0)
	    	{
	    		this.layoutMode = 4;
	    		this.selectedPosition = index;
	    		// The selected item's left edge will sit at the left padding.
	    		this.selectionOffset = (0 + getPaddingLeft());
	    		requestLayout();
	    	}
	    }
	}

	private void addAndMeasureChild(View child, int index)
	{
	    ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
	    addViewInLayout(child, index, localLayoutParams, true);
		// Height is exactly this view's height less vertical padding. Width is UNSPECIFIED with
		// size 0, so each child takes its natural width.
		int i = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.EXACTLY), getPaddingTop() + getPaddingBottom(), localLayoutParams.height);
	    child.measure(View.MeasureSpec.makeMeasureSpec(localLayoutParams.width > 0 ? localLayoutParams.width : 0, View.MeasureSpec.UNSPECIFIED), i);
	}

	// 4 means the next layout starts at the selected position
	int layoutMode = 0;
	
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (this.adapter != null)
		{
			if (this.dataChanged)
			{
				// Keeps the old scroll position in currentX across reset(); lastX is now 0 and
				// there are no children, so the list is refilled from the start at that offset.
				int j = this.lastX;
				reset();
				removeAllViewsInLayout();
				this.currentX = j;
				this.dataChanged = false;
			}

			// While a fling runs, each layout takes the scroller's current x.
			if (this.scroller.computeScrollOffset())
				this.currentX = this.scroller.getCurrX();
			if (this.currentX <= this.minX)
			{
				this.currentX = this.minX;
				this.scroller.forceFinished(true);
			}
			if (this.currentX >= this.maxX)
			{
				this.currentX = this.maxX;
				this.scroller.forceFinished(true);
			}
			switch(layoutMode) {
				case 4: {
					int i = this.selectionOffset;
					// Mode 4 throws away every child and rebuilds around selectedPosition.
					detachAllViewsFromParent();
					resetAtSelection();
					int position = this.selectedPosition;
					View convertView = null;
					// getView gets no convertView and no parent here, unlike fillRight and
					// fillLeft.
					View selectedView = adapter.getView(position, convertView, (ViewGroup) null);
					if (selectedView != null)
					{
						addAndMeasureChild(selectedView, -1);
						if(selectedView != null) { 
							// Both fills use the same offset i; fillRight grows from the selected
							// item's right edge and fillLeft from its left edge.
							fillRight(selectedView.getRight(), i);
							fillLeft(selectedView.getLeft(), i);
						}
					}
					layoutChildren(i);
					// After the rebuild, selectedPosition becomes -1 and selectionOffset 0, so a
					// later layout does not repeat this.
					this.currentX = this.selectionOffset;
					this.selectedPosition = -1;
					this.selectionOffset = 0;
				}
				break;
				default: {
					// Example: lastX 0 and currentX 50 give k = -50, so a child whose right edge
					// is 40 would end at -10 and is removed.
					int k = this.lastX - this.currentX;
					for (View localView = getChildAt(0); (localView != null) && (localView.getRight() + k <= 0); localView = getChildAt(0)) {
						this.displayOffset += localView.getMeasuredWidth();
						recycler.offer(localView);
						removeViewInLayout(localView);
						this.firstIndex += 1;
					}

					// Removes children that would start at or past the right edge after the shift.
					for (View localView = getChildAt(-1 + getChildCount()); (localView != null) && (k + localView.getLeft() >= getWidth()); localView = getChildAt(-1 + getChildCount())) {
						recycler.offer(localView);
						removeViewInLayout(localView);
						this.lastIndex -= 1;
					}
					View lastChild = getChildAt(-1 + getChildCount());
					// With no children left, both fills start from x 0.
					fillRight(lastChild != null?lastChild.getRight():0, k);
					View firstChild = getChildAt(0);
					fillLeft(firstChild != null?firstChild.getLeft():0, k);
					layoutChildren(k);
					break;
				}
			}
			// Records this position so the next layout measures its delta from here.
			this.lastX = this.currentX;
			this.layoutMode = 0;
			// While the scroller is still moving, a HorizontalListLayoutTask built with this view
			// is posted.
			if (!this.scroller.isFinished())
				post(new HorizontalListLayoutTask(this));
		}
	}

	private void fillRight(int edge, int dx)
      {
        int i = edge;
        while ((i + dx < getWidth()) && (this.lastIndex < this.adapter.getCount())) {
          View view = adapter.getView(this.lastIndex, recycler.poll(), this);
          addAndMeasureChild(view, -1);
          i += view.getMeasuredWidth();
          // Example: lastX 0, width 480 and the last item ending at i = 600 give maxX 120; ending
          // at 300 gives -180, which is clamped to 0.
          if (this.lastIndex == -1 + this.adapter.getCount()) {
              this.maxX = (this.lastX + i - getWidth());
          }
          if (this.maxX < 0)
            this.maxX = 0;
          this.lastIndex++;
        }
  	}
  

	private void fillLeft(int edge, int dx)
	{
		int i = edge;
		// Adds items to the left until the new left edge is at or left of the screen edge, or item
		// 0 is added.
		while ((i + dx > 0) && (this.firstIndex >= 0))
		{
			View localView = this.adapter.getView(this.firstIndex, this.recycler.poll(), this);
			addAndMeasureChild(localView, 0);
			i -= localView.getMeasuredWidth();
			if (this.firstIndex == 0){
				// Example: lastX 0 and item 0 starting at i = -100 give minX -100; a positive
				// result is clamped to 0.
				this.minX = (this.lastX + i);
			}
			if (this.minX > 0) {
				this.minX = 0;
			}
			this.firstIndex--;
			this.displayOffset -= localView.getMeasuredWidth();
		}
		// firstIndex is one left of the first child, so the first visible position is one more.
		this.firstPosition = (1 + this.firstIndex);
	}

	private void layoutChildren(int dx)
	{
		int i = getChildCount();
		if (i > 0)
		{
			// Applies the scroll delta once, then places the children left to right from
			// displayOffset.
			this.displayOffset += dx;
			int j = this.displayOffset;
			for (int k = 0; ; k++)
			{
				if (k >= i)
					return;
				View localView = getChildAt(k);
				int m = localView.getMeasuredWidth();
				localView.layout(j, 0, j + m, localView.getMeasuredHeight());
				// The step adds the child's right padding on top of its measured width.
				j += m + localView.getPaddingRight();
			}
		}
	}

	public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
	{
		// Non-short-circuit | makes the gesture detector see every event even when a child
		// consumed it.
		return super.dispatchTouchEvent(paramMotionEvent) | this.gestureDetector.onTouchEvent(paramMotionEvent);
	}

	protected final boolean fling(float paramFloat)
	{
		synchronized (this) {
			// Velocity is negated because content moves opposite to the finger; the fling is
			// bounded by minX and maxX.
			scroller.fling(currentX, 0, (int)-paramFloat, 0, minX, maxX, 0, 0);
		}
		requestLayout();
		return true;
	}

	protected final boolean stopScrolling()
	{
		// Halts the scroller in place; currentX only picks up the stop on the next layout.
		this.scroller.forceFinished(true);
		return true;
	}

}
