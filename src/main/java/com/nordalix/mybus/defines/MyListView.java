/*
 * ListView with a pull-to-refresh header and optional footers. onTouchEvent tracks a drag that
 * starts with the first row at the top and moves state among RELEASE_To_REFRESH, PULL_To_REFRESH,
 * LOADING and DONE. updateHeaderState turns that state into header padding, arrow animation and
 * text. Releasing past the threshold calls the refresh listener, and onRefreshComplete hides the
 * header again. A load-more footer fires its listener when scrolling stops with the footer shown,
 * and an empty footer replaces it when there are no rows. getCount, performItemClick and
 * getItemAtPosition shift positions so callers see only data rows.
 */
package com.nordalix.mybus.defines;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordalix.mybus.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyListView extends ListView implements AbsListView.OnScrollListener {
	public View emptyFooter;
	private static final int DONE = 3;
	private static final int LOADING = 2;
	private static final int PULL_To_REFRESH = 1;
	private static final int RELEASE_To_REFRESH = 0;
	private LinearLayout headerView;
	private LayoutInflater inflater;
	/**
	 * One of the four constants above; it starts as DONE, with the header hidden.
	 */
	private int state;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView titleText;
	private TextView timeText;
	private int headerHeight;
	private int headerWidth;

	/**
	 * Set on entering RELEASE_To_REFRESH so a later return to PULL_To_REFRESH plays
	 * flipDownAnimation.
	 */
	private boolean flipped;
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	private ClickCallback refreshListener;
	private boolean headerEnabled = false;
	/**
	 * True from the point a pull starts being tracked until ACTION_UP; downY is the y where
	 * tracking began.
	 */
	private boolean pulling;
	private int downY;
	private int firstVisibleItem;
	/**
	 * One past the last visible row, taken from onScroll.
	 */
	private int lastVisibleItem = -1;
	private boolean loadMoreEnabled = false;
	private LayoutInflater layoutInflater;
	public View footerView;
	private DismissCallback loadMoreListener;
	private boolean emptyFooterShown = false;

	public MyListView(Context context) {
		super(context);
		initHeader(context);
		initFooter(context);
		this.setOnScrollListener(this);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader(context);
		initFooter(context);
		this.setOnScrollListener(this);
	}

	private void initHeader(Context context) {
		setCacheColorHint(context.getResources().getColor(R.color.transparent));
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(R.layout.home_list_head, null);

		arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		titleText = (TextView) headerView.findViewById(R.id.head_tipsTextView);

		timeText = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);
		measureView(this.headerView);
		this.headerHeight = this.headerView.getMeasuredHeight();
		this.headerWidth = this.headerView.getMeasuredWidth();

		// hide the header above the list until it is pulled down
		this.headerView.setPadding(0, -1 * this.headerHeight, 0, 0);
		this.headerView.invalidate();

		Log.v("size", "width:" + this.headerWidth + " height:" + this.headerHeight);
		// The header is added as a non-selectable row at position 0, which causes the position
		// shifts below.
		addHeaderView(this.headerView, null, false);

		// Type 1 is Animation.RELATIVE_TO_SELF, so the arrow turns about its own center.
		this.flipUpAnimation = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
		this.flipUpAnimation.setInterpolator(new LinearInterpolator());
		this.flipUpAnimation.setDuration(250L);
		this.flipUpAnimation.setFillAfter(true);

		this.flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
		this.flipDownAnimation.setInterpolator(new LinearInterpolator());
		this.flipDownAnimation.setDuration(200L);
		this.flipDownAnimation.setFillAfter(true);
		
		this.state = DONE;
		this.headerEnabled = false;
	}

	private void initFooter(Context paramContext)
	{
		layoutInflater = ((LayoutInflater)paramContext.getSystemService("layout_inflater"));
		// Both footers are only inflated here and are attached later by setLoadMoreEnabled or
		// updateEmptyFooter.
		footerView = layoutInflater.inflate(R.layout.home_list_foot, null);
		emptyFooter = layoutInflater.inflate(R.layout.home_list_foot_empty, null);
	}

	private void measureView(View paramView)
	{
		try
		{
			ViewGroup.LayoutParams localLayoutParams = paramView.getLayoutParams();
			if (localLayoutParams == null)
				localLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Measures the view before it is attached: width from its layout params, and height
			// exact if positive, otherwise unspecified, so headerHeight is its natural height.
			int i = ViewGroup.getChildMeasureSpec(0, 0, localLayoutParams.width);
			int j = localLayoutParams.height;
			if (j > 0)
				paramView.measure(i, View.MeasureSpec.makeMeasureSpec(j, View.MeasureSpec.EXACTLY));
			else
				paramView.measure(i, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}

	protected void dispatchDraw(Canvas paramCanvas)
	{
		try
		{
			// An IndexOutOfBoundsException thrown while drawing children is printed and not passed
			// on.
			super.dispatchDraw(paramCanvas);
		}
		catch (IndexOutOfBoundsException localIndexOutOfBoundsException)
		{
			localIndexOutOfBoundsException.printStackTrace();
		}
	}

	public void onScroll(AbsListView paramAbsListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		this.firstVisibleItem = firstVisibleItem;
		this.lastVisibleItem = (firstVisibleItem + visibleItemCount);
	}

	public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
	{
		if (loadMoreEnabled) {
			// Example: 10 rows plus header and footer give a raw count of 12 and getCount 10, so i
			// is 12. first 5 plus visible 7 equals 12 when the footer row is on screen.
			int i = 2 + getCount();
			if ((paramInt == SCROLL_STATE_IDLE) && (lastVisibleItem == i)) {
				if (loadMoreListener != null) {
					loadMoreListener.onDismiss();
				}
				Log.v("listview", "上推刷新");
			}
		}
	}

	public boolean onTouchEvent(MotionEvent paramMotionEvent)
	{
		if (headerEnabled)
		{
			switch (paramMotionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull is only tracked when it starts with the first row at the top.
				if ((this.firstVisibleItem == 0) && (!this.pulling))
				{
					this.pulling = true;
					this.downY = ((int) paramMotionEvent.getY());
					Log.v("listview", "在down时候记录当前位置‘");
				}
				break;
			case MotionEvent.ACTION_UP:
				// While LOADING, a release changes nothing.
				if ((this.state != LOADING) && (this.state != 4)) {
					if(this.state == PULL_To_REFRESH)
					{
						this.state = DONE;
						this.updateHeaderState();
						Log.v("listview", "由下拉刷新状态，到done状态");
					}
					if (this.state == RELEASE_To_REFRESH)
					{
						this.state = LOADING;
						updateHeaderState();
						try
						{
							if (this.refreshListener != null){
								this.refreshListener.onClick();
							}
						}
						catch (Exception localException)
						{
							localException.printStackTrace();
						}
						Log.v("listview", "由松开刷新状态，到done状态");
					}
				}
				// Each release ends tracking, so the next pull records a new downY.
				pulling = false;
				flipped = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int i = (int) paramMotionEvent.getY();
				// A drag that began lower down starts tracking once the first row reaches the top.
				if (!this.pulling && this.firstVisibleItem == 0)
				{
					Log.v("listview", "在move时候记录下位置");
					this.pulling = true;
					this.downY = i;
				}
				if ((this.state != LOADING) && (this.pulling) && (this.state != 4))
				{
					if (this.state == RELEASE_To_REFRESH)
					{
						// Keeps the list at the top while the header is pulled.
						setSelection(0);
						// The drag counts at half strength. Example with headerHeight 60: a 100 px
						// drag gives 50 < 60, so the state falls back to PULL_To_REFRESH.
						if (((i - this.downY) / 2 < this.headerHeight) && (i - this.downY > 0))
						{
							this.state = 1;
							updateHeaderState();
							Log.v("listview", "由松开刷新状态转变到下拉刷新状态");
						}
						else if (i - this.downY <= 0)
						{
							this.state = DONE;
							updateHeaderState();
							Log.v("listview", "由松开刷新状态转变到done状态");
						}
					}
					if (this.state == PULL_To_REFRESH)
					{
						setSelection(0);
						// Example with headerHeight 60: a 130 px drag gives 65 >= 60, so releasing
						// now would refresh.
						if ((i - this.downY) / 2 >= this.headerHeight)
						{
							this.state = RELEASE_To_REFRESH;
							this.flipped = true;
							updateHeaderState();
							Log.v("listview", "由done或者下拉刷新状态转变到松开刷新");
						}
						else
						{
							if (i - this.downY <= 0)
							{
								this.state = DONE;
								updateHeaderState();
								Log.v("listview", "由DOne或者下拉刷新状态转变到done状态");
							}
						}
					}
					if ((this.state == DONE) && (i - this.downY > 0)){
						this.state = PULL_To_REFRESH;
						updateHeaderState();
					}
					if (this.state == PULL_To_REFRESH) {
						// Example: headerHeight 60 and a 100 px drag give top padding -10, with 50
						// px of header showing.
						this.headerView.setPadding(0, -1 * this.headerHeight + (i - this.downY) / 2, 0, 0);
					}
					if (this.state == RELEASE_To_REFRESH){	
						this.headerView.setPadding(0, (i - this.downY) / 2 - this.headerHeight, 0, 0);
					}
				}
			}
		}
		return super.onTouchEvent(paramMotionEvent);
	}

	private void updateHeaderState()
	{
		switch (this.state)
		{
		case RELEASE_To_REFRESH:
			this.arrowImage.setVisibility(View.VISIBLE);
			this.progressBar.setVisibility(View.GONE);
			this.titleText.setVisibility(View.VISIBLE);
			this.timeText.setVisibility(View.VISIBLE);
			this.arrowImage.clearAnimation();
			this.arrowImage.startAnimation(flipUpAnimation);
			this.titleText.setText("松开刷新");
			Log.v("listview", "当前状态，松开刷新");
			break;
		case PULL_To_REFRESH:
			this.progressBar.setVisibility(View.GONE);
			this.titleText.setVisibility(View.VISIBLE);
			this.timeText.setVisibility(View.VISIBLE);
			this.arrowImage.clearAnimation();
			this.arrowImage.setVisibility(View.VISIBLE);
			if (this.flipped)
			{
				this.flipped = false;
				this.arrowImage.clearAnimation();
				this.arrowImage.startAnimation(this.flipDownAnimation);
			}
			this.titleText.setText("下拉刷新");
			Log.v("listview", "当前状态，下拉刷新");
			break;
		case LOADING:
			// Zero padding shows the whole header while loading.
			this.headerView.setPadding(0, 0, 0, 0);
			this.progressBar.setVisibility(View.VISIBLE);
			this.arrowImage.clearAnimation();
			this.arrowImage.setVisibility(View.GONE);
			this.titleText.setText("正在刷新...");
			this.timeText.setVisibility(View.VISIBLE);
			Log.v("listview", "当前状态,正在刷新...");
			break;
		case DONE:
			// Negative padding of the full height hides the header above the list again.
			this.headerView.setPadding(0, -1 * this.headerHeight, 0, 0);
			this.progressBar.setVisibility(View.GONE);
			this.arrowImage.clearAnimation();
			this.arrowImage.setImageResource(R.drawable.home_list_arrow);
			this.titleText.setText("下拉刷新");
			this.timeText.setVisibility(View.VISIBLE);
			Log.v("listview", "当前状态，done");
		}
	}
 
	public final void setOnRefreshListener(ClickCallback refreshListener)
	{
		this.refreshListener = refreshListener;
		// Pull handling in onTouchEvent only runs once this listener is set.
		this.headerEnabled = true;
	}

	/**
	 * Starts (true) or ends (false) the header's refreshing display without a pull.
	 */
	public final void setRefreshing(boolean refreshing)
	{
		if (refreshing)
		{
			this.state = LOADING;
			updateHeaderState();
		}
		else
		{
			onRefreshComplete();
		}
	}

	public final void setHeaderVisibility(int visibility)
	{
		this.headerView.setVisibility(visibility);
	}

	/**
	 * Refreshes the rows after the adapter's data changed, then the empty footer.
	 */
	public final void notifyDataChanged()
	{
		Adapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter)
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		((BaseAdapter) adapter).notifyDataSetChanged();
		updateEmptyFooter();
	}

	public final void onRefreshComplete()
	{
		try
		{
			this.state = DONE;
			// Stamps the header with the current time as month-day hour:minute:second.
			String updateTime = new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
			timeText.setText("最近更新:" + updateTime);
			updateHeaderState();
			invalidateViews();
			// Scrolls back to the header row.
			setSelection(0);
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}

	public final void setListAdapter(BaseAdapter paramBaseAdapter)
	{
		String updateTime = new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
		this.timeText.setText("最近更新:" + updateTime);
		super.setAdapter(paramBaseAdapter);
	}

	 public final void setOnRefreshListener(DismissCallback loadMoreListener)
	 {
		this.loadMoreListener = loadMoreListener;
		setLoadMoreEnabled(true);
	 }

	 public final void setLoadMoreEnabled(boolean enabled) {
		// Repeat calls with the same value do nothing. Turning it on first removes the empty
		// footer, so only one footer is attached.
		if(enabled) {
			if(!loadMoreEnabled) {
				if(emptyFooterShown){
					removeFooterView(emptyFooter);
					emptyFooterShown = false;
				}
				addFooterView(footerView, null, false);
				loadMoreEnabled = enabled;
			}
		}
		else {
			if(loadMoreEnabled) {
				removeFooterView(footerView);
				loadMoreEnabled = enabled;
			}
		}
	 }
	 
	 public final void setState(int i) {
		// i is a View visibility constant.
		footerView.setVisibility(i);
	 }

	 public final void updateEmptyFooter() {
		// When there are no data rows, the empty footer is added and the load-more footer is
		// removed.
		if(getCount() == 0){
	    	if(!emptyFooterShown) {
				addFooterView(emptyFooter, null, false);
				if(loadMoreEnabled) {
					setLoadMoreEnabled(false);
				}
				emptyFooterShown = true;
			}
	    }
	    else if(emptyFooterShown) {
	    	if(emptyFooterShown) {
				removeFooterView(emptyFooter);
				emptyFooterShown = false;
			}
	    }
	 }

	 // positions are shifted by one to skip the pull-to-refresh header
	 @Override
	 public boolean performItemClick(View view, int position, long id) {
        return super.performItemClick(view, position - 1, id);
	 }

	 // excludes the header and any footer from the item count
	 @Override
	 public int getCount() {
		if(this.getAdapter() == null)
			return 0;
		int i;
		// Example: a raw count of 12 with a footer attached gives 10 data rows.
		if(loadMoreEnabled || emptyFooterShown) {
			i = 2;
		}
		else {
			i = 1;
		}
		return super.getCount() - i;
	 }

	 @Override
	 public Object getItemAtPosition(int position) {
		// Data position 0 is raw position 1, just after the header.
		return super.getItemAtPosition(position + 1);
	 }
}
