package com.brinevik.framwork.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * A pager whose pages come from a list adapter (getView, with the views of pages gone out of
 * reach handed back as convertView), that tells a tap on the current page to its
 * OnPageClickListener. Pages are the pager's width; the current one and one on each side are
 * kept.
 */
public class CustomViewPager extends ViewGroup {

	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_DRAGGING = 1;
	public static final int SCROLL_STATE_SETTLING = 2;

	private static final int OFFSCREEN_PAGES = 1;
	private static final int MAX_SETTLE_DURATION = 600; // ms
	private static final int MIN_DISTANCE_FOR_FLING = 25; // dips
	private static final int MIN_FLING_VELOCITY = 400; // dips
	private static final int INVALID_POINTER = -1;

	private static final Comparator COMPARATOR = new PositionComparator();
	private static final QuinticEaseOutInterpolator sInterpolator = new QuinticEaseOutInterpolator();

	private final ArrayList<ItemInfo> mItems = new ArrayList<ItemInfo>();
	private final LinkedList<View> mRecycledViews = new LinkedList<View>();

	BaseAdapter mAdapter;
	int mCurPostion;
	OnPageClickListener mPageClickListener;

	private AdapterDataObserver mObserver;
	private OnPageChangeListener mOnPageChangeListener;
	private PagerAccessibilityDelegate mAccessibilityDelegate;
	private GestureDetector mGestureDetector;
	private Scroller mScroller;
	private int mPageMargin;

	private boolean mInLayout;
	private boolean mPopulatePending;
	private boolean mFirstLayout = true;
	private boolean mIsBeingDragged;
	private boolean mIsUnableToDrag;
	private int mTouchSlop;
	private float mInitialMotionX;
	private float mLastMotionX;
	private float mLastMotionY;
	private int mActivePointerId = INVALID_POINTER;
	private VelocityTracker mVelocityTracker;
	private int mMinimumVelocity;
	private int mMaximumVelocity;
	private int mFlingDistance;
	private int mScrollState = SCROLL_STATE_IDLE;

	private final Runnable mEndScrollRunnable = new PopulateRunnable(this);

	public interface OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}

	public static class SimpleOnPageChangeListener implements OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}

	public interface OnPageClickListener {
		void onPageClick(ViewGroup pager, View view, int position);
	}

	public CustomViewPager(Context context) {
		super(context);
		initViewPager();
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViewPager();
	}

	private void initViewPager() {
		setWillNotDraw(false);
		setFocusable(true);
		final Context context = getContext();
		mScroller = new Scroller(context, sInterpolator);
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		final float density = context.getResources().getDisplayMetrics().density;
		mTouchSlop = configuration.getScaledPagingTouchSlop();
		mMinimumVelocity = (int) (MIN_FLING_VELOCITY * density);
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
		mFlingDistance = (int) (MIN_DISTANCE_FOR_FLING * density);
		mGestureDetector = new GestureDetector(context, new TapGestureListener(this));
		mAccessibilityDelegate = new PagerAccessibilityDelegate(this);
		ViewCompat.setAccessibilityDelegate(this, mAccessibilityDelegate);
	}

	public void setAdapter(BaseAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
			removePages();
			mRecycledViews.clear();
			scrollTo(0, 0);
		}
		mAdapter = adapter;
		mCurPostion = 0;
		if (mAdapter != null) {
			if (mObserver == null) {
				mObserver = new AdapterDataObserver(this, (byte) 0);
			}
			mAdapter.registerDataSetObserver(mObserver);
			mPopulatePending = false;
			requestLayout();
		}
	}

	public BaseAdapter getAdapter() {
		return mAdapter;
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mOnPageChangeListener = listener;
	}

	public void setOnPageClickListener(OnPageClickListener listener) {
		mPageClickListener = listener;
	}

	public void setPageMargin(int marginPixels) {
		mPageMargin = marginPixels;
		requestLayout();
	}

	public void setCurrentItem(int item) {
		setCurrentItemInternal(item, !mFirstLayout, false, 0);
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		setCurrentItemInternal(item, smoothScroll, false, 0);
	}

	public int getCurrentItem() {
		return mCurPostion;
	}

	void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
		if (mAdapter == null || mAdapter.getCount() <= 0) {
			return;
		}
		if (!always && mCurPostion == item && mItems.size() != 0) {
			return;
		}
		if (item < 0) {
			item = 0;
		} else if (item >= mAdapter.getCount()) {
			item = mAdapter.getCount() - 1;
		}
		for (ItemInfo ii : mItems) {
			ii.scrolling = true;
		}
		final boolean dispatchSelected = mCurPostion != item;
		mCurPostion = item;
		populate();
		final int destX = (getWidth() + mPageMargin) * item;
		if (smoothScroll) {
			smoothScrollTo(destX, velocity);
			if (dispatchSelected) {
				onPageSelected(item);
			}
		} else {
			if (dispatchSelected) {
				onPageSelected(item);
			}
			completeScroll(false);
			scrollTo(destX, 0);
			pageScrolled(destX);
		}
	}

	void setScrollState(int newState) {
		if (mScrollState == newState) {
			return;
		}
		mScrollState = newState;
		if (mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageScrollStateChanged(newState);
		}
	}

	/**
	 * Called when the current page changes; tells the listener.
	 */
	protected void onPageSelected(int position) {
		if (mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageSelected(position);
		}
	}

	/**
	 * Called as the pages scroll: position is the page at the left edge, positionOffset how far
	 * (0 to 1) the next one has come in.
	 */
	protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	private void pageScrolled(int xpos) {
		final int widthWithMargin = getWidth() + mPageMargin;
		if (widthWithMargin <= 0) {
			return;
		}
		final int position = xpos / widthWithMargin;
		final int offsetPixels = xpos % widthWithMargin;
		onPageScrolled(position, (float) offsetPixels / widthWithMargin, offsetPixels);
	}

	/**
	 * How much the distance counts in the time of a snap, 0.5 in the middle.
	 */
	private static float distanceInfluenceForSnapDuration(float f) {
		f -= 0.5f;
		f *= 0.3f * Math.PI / 2.0f;
		return (float) Math.sin(f);
	}

	private void smoothScrollTo(int x, int velocity) {
		if (getChildCount() == 0) {
			return;
		}
		int sx = getScrollX();
		int dx = x - sx;
		if (dx == 0) {
			completeScroll(false);
			setScrollState(SCROLL_STATE_IDLE);
			return;
		}
		setScrollState(SCROLL_STATE_SETTLING);

		final int width = getWidth();
		final int halfWidth = width / 2;
		final float distanceRatio = Math.min(1f, 1.0f * Math.abs(dx) / width);
		final float distance = halfWidth + halfWidth * distanceInfluenceForSnapDuration(distanceRatio);

		int duration;
		velocity = Math.abs(velocity);
		if (velocity > 0) {
			duration = 4 * Math.round(1000 * Math.abs(distance / velocity));
		} else {
			final float pageDelta = (float) Math.abs(dx) / (width + mPageMargin);
			duration = (int) ((pageDelta + 1) * 100);
		}
		duration = Math.min(duration, MAX_SETTLE_DURATION);

		mScroller.startScroll(sx, getScrollY(), dx, 0, duration);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
			int oldX = getScrollX();
			int x = mScroller.getCurrX();
			if (oldX != x) {
				scrollTo(x, getScrollY());
				pageScrolled(x);
			}
			invalidate();
			return;
		}
		completeScroll(true);
	}

	private void completeScroll(boolean postEvents) {
		boolean needPopulate = mScrollState == SCROLL_STATE_SETTLING;
		if (needPopulate) {
			mScroller.abortAnimation();
			int oldX = getScrollX();
			int x = mScroller.getCurrX();
			if (oldX != x) {
				scrollTo(x, getScrollY());
			}
		}
		mPopulatePending = false;
		for (ItemInfo ii : mItems) {
			if (ii.scrolling) {
				needPopulate = true;
				ii.scrolling = false;
			}
		}
		if (needPopulate) {
			if (postEvents) {
				post(mEndScrollRunnable);
			} else {
				mEndScrollRunnable.run();
			}
		}
	}

	ItemInfo infoForPosition(int position) {
		for (ItemInfo ii : mItems) {
			if (ii.position == position) {
				return ii;
			}
		}
		return null;
	}

	private ItemInfo infoForChild(View child) {
		for (ItemInfo ii : mItems) {
			if (ii.view == child) {
				return ii;
			}
		}
		return null;
	}

	private void addNewItem(int position) {
		ItemInfo ii = new ItemInfo();
		ii.position = position;
		ii.widthFactor = 1.0f;
		ii.offset = position;
		View view = mAdapter.getView(position, mRecycledViews.poll(), this);
		ii.view = view;
		LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = generateDefaultLayoutParams();
		}
		if (mInLayout) {
			addViewInLayout(view, -1, lp);
		} else {
			addView(view, -1, lp);
		}
		mItems.add(ii);
	}

	private void destroyItem(ItemInfo ii) {
		View view = (View) ii.view;
		if (mInLayout) {
			removeViewInLayout(view);
		} else {
			removeView(view);
		}
		mRecycledViews.add(view);
	}

	/**
	 * Keeps the pages from one before to one after the current one, making those missing and
	 * recycling the rest. Waits while a drag settles.
	 */
	void populate() {
		if (mAdapter == null || mPopulatePending || getWindowToken() == null) {
			return;
		}
		final int count = mAdapter.getCount();
		final int startPos = Math.max(0, mCurPostion - OFFSCREEN_PAGES);
		final int endPos = Math.min(count - 1, mCurPostion + OFFSCREEN_PAGES);
		for (int i = mItems.size() - 1; i >= 0; i--) {
			ItemInfo ii = mItems.get(i);
			if (ii.position < startPos || ii.position > endPos) {
				destroyItem(ii);
				mItems.remove(i);
			}
		}
		for (int pos = startPos; pos <= endPos; pos++) {
			if (infoForPosition(pos) == null) {
				addNewItem(pos);
			}
		}
		Collections.sort(mItems, COMPARATOR);
	}

	/**
	 * The adapter's data changed: all pages are made anew.
	 */
	void dataSetChanged() {
		removePages();
		if (mCurPostion >= mAdapter.getCount()) {
			mCurPostion = Math.max(0, mAdapter.getCount() - 1);
		}
		populate();
		scrollTo((getWidth() + mPageMargin) * mCurPostion, 0);
		requestLayout();
	}

	private void removePages() {
		for (ItemInfo ii : mItems) {
			destroyItem(ii);
		}
		mItems.clear();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mFirstLayout = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mEndScrollRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int childWidthSpec = MeasureSpec.makeMeasureSpec(
				getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(
				getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);

		mInLayout = true;
		populate();
		mInLayout = false;

		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(childWidthSpec, childHeightSpec);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w != oldw) {
			completeScroll(false);
			scrollTo((w + mPageMargin) * mCurPostion, getScrollY());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		mInLayout = true;
		populate();
		mInLayout = false;

		final int widthWithMargin = r - l + mPageMargin;
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			ItemInfo ii = infoForChild(child);
			if (ii != null && child.getVisibility() != GONE) {
				int childLeft = getPaddingLeft() + (int) (widthWithMargin * ii.offset);
				int childTop = getPaddingTop();
				child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
						childTop + child.getMeasuredHeight());
			}
		}
		if (mFirstLayout) {
			scrollTo(widthWithMargin * mCurPostion, getScrollY());
			pageScrolled(getScrollX());
		}
		mFirstLayout = false;
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		if (mAdapter == null) {
			return false;
		}
		if (direction < 0) {
			return mCurPostion > 0;
		} else if (direction > 0) {
			return mCurPostion < mAdapter.getCount() - 1;
		}
		return false;
	}

	@Override
	public boolean performAccessibilityAction(int action, Bundle arguments) {
		return super.performAccessibilityAction(action, arguments)
				|| mAccessibilityDelegate.performAccessibilityAction(this, action, arguments);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsBeingDragged = false;
			mIsUnableToDrag = false;
			mActivePointerId = INVALID_POINTER;
			recycleVelocityTracker();
			return false;
		}
		if (action != MotionEvent.ACTION_DOWN) {
			if (mIsBeingDragged) {
				return true;
			}
			if (mIsUnableToDrag) {
				return false;
			}
		}
		switch (action) {
		case MotionEvent.ACTION_MOVE: {
			if (mActivePointerId == INVALID_POINTER) {
				break;
			}
			final int pointerIndex = ev.findPointerIndex(mActivePointerId);
			final float x = ev.getX(pointerIndex);
			final float xDiff = Math.abs(x - mLastMotionX);
			final float yDiff = Math.abs(ev.getY(pointerIndex) - mLastMotionY);
			if (xDiff > mTouchSlop && xDiff > yDiff) {
				startDrag(x);
			} else if (yDiff > mTouchSlop) {
				mIsUnableToDrag = true;
			}
			break;
		}
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = mInitialMotionX = ev.getX();
			mLastMotionY = ev.getY();
			mActivePointerId = ev.getPointerId(0);
			mIsUnableToDrag = false;
			if (mScrollState == SCROLL_STATE_SETTLING) {
				// a touch while the pages settle catches them
				mScroller.abortAnimation();
				mPopulatePending = false;
				populate();
				mIsBeingDragged = true;
				setScrollState(SCROLL_STATE_DRAGGING);
			} else {
				completeScroll(false);
				mIsBeingDragged = false;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			onSecondaryPointerUp(ev);
			break;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return false;
		}
		mGestureDetector.onTouchEvent(ev);
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);

		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mScroller.abortAnimation();
			mPopulatePending = false;
			populate();
			mLastMotionX = mInitialMotionX = ev.getX();
			mLastMotionY = ev.getY();
			mActivePointerId = ev.getPointerId(0);
			break;
		case MotionEvent.ACTION_MOVE: {
			final int pointerIndex = ev.findPointerIndex(mActivePointerId);
			final float x = ev.getX(pointerIndex);
			if (!mIsBeingDragged) {
				final float xDiff = Math.abs(x - mLastMotionX);
				final float yDiff = Math.abs(ev.getY(pointerIndex) - mLastMotionY);
				if (xDiff > mTouchSlop && xDiff > yDiff) {
					startDrag(x);
				}
			}
			if (mIsBeingDragged) {
				final float deltaX = mLastMotionX - x;
				mLastMotionX = x;
				final int widthWithMargin = getWidth() + mPageMargin;
				float scrollX = getScrollX() + deltaX;
				final float leftBound = Math.max(0, (mCurPostion - 1) * widthWithMargin);
				final float rightBound = Math.min(mCurPostion + 1, mAdapter.getCount() - 1) * widthWithMargin;
				scrollX = Math.max(leftBound, Math.min(rightBound, scrollX));
				// keep the fraction lost to the int scroll
				mLastMotionX += scrollX - (int) scrollX;
				scrollTo((int) scrollX, getScrollY());
				pageScrolled((int) scrollX);
			}
			break;
		}
		case MotionEvent.ACTION_UP:
			if (mIsBeingDragged) {
				mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				final int initialVelocity = (int) mVelocityTracker.getXVelocity(mActivePointerId);
				mPopulatePending = true;
				final int widthWithMargin = getWidth() + mPageMargin;
				final int scrollX = getScrollX();
				final int currentPage = scrollX / widthWithMargin;
				final float pageOffset = (float) (scrollX % widthWithMargin) / widthWithMargin;
				final float x = ev.getX(ev.findPointerIndex(mActivePointerId));
				final int totalDelta = (int) (x - mInitialMotionX);
				setCurrentItemInternal(determineTargetPage(currentPage, pageOffset, initialVelocity, totalDelta),
						true, true, initialVelocity);
				endDrag();
			}
			setCurrentPagePressed(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				setCurrentItemInternal(mCurPostion, true, true, 0);
				endDrag();
			}
			setCurrentPagePressed(false);
			break;
		case MotionEvent.ACTION_POINTER_DOWN: {
			final int index = ev.getActionIndex();
			mLastMotionX = ev.getX(index);
			mActivePointerId = ev.getPointerId(index);
			break;
		}
		case MotionEvent.ACTION_POINTER_UP:
			onSecondaryPointerUp(ev);
			mLastMotionX = ev.getX(ev.findPointerIndex(mActivePointerId));
			break;
		}
		return true;
	}

	private void startDrag(float x) {
		mIsBeingDragged = true;
		mLastMotionX = x;
		setScrollState(SCROLL_STATE_DRAGGING);
		setCurrentPagePressed(false);
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	/**
	 * A fling goes one page on in its direction, a slow drag to the page most in view.
	 */
	private int determineTargetPage(int currentPage, float pageOffset, int velocity, int deltaX) {
		if (Math.abs(deltaX) > mFlingDistance && Math.abs(velocity) > mMinimumVelocity) {
			return velocity > 0 ? currentPage : currentPage + 1;
		}
		return (int) (currentPage + pageOffset + 0.5f);
	}

	private void setCurrentPagePressed(boolean pressed) {
		ItemInfo ii = infoForPosition(mCurPostion);
		if (ii != null) {
			((View) ii.view).setPressed(pressed);
		}
	}

	private void onSecondaryPointerUp(MotionEvent ev) {
		final int pointerIndex = ev.getActionIndex();
		if (ev.getPointerId(pointerIndex) == mActivePointerId) {
			final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
			mLastMotionX = ev.getX(newPointerIndex);
			mActivePointerId = ev.getPointerId(newPointerIndex);
			if (mVelocityTracker != null) {
				mVelocityTracker.clear();
			}
		}
	}

	private void endDrag() {
		mIsBeingDragged = false;
		mIsUnableToDrag = false;
		mActivePointerId = INVALID_POINTER;
		recycleVelocityTracker();
	}

	private void recycleVelocityTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}
}
