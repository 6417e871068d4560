/*
 * A ListView that pages data in as the user nears the bottom, with one footer that shows loading,
 * retry-on-failure or end-of-list. The owner turns paging on with setOnScrollListener(callback,
 * adapter, ...). The scroll listener then asks callback.viewAction for the next page number, and
 * the owner reports back through handleSuccessAndAddData or handleFailure. currentPage, totalPage,
 * totalNumber and currentTotalNumber are shared by the scroll check and handleSuccess, and canLoad
 * keeps only one request in flight. resetParams returns everything to page 0 before a fresh load.
 */
package com.melvenia.app.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melvenia.android.view.adapter.BaseListViewAdapter;
import com.brinevik.android.R;
import com.brinevik.framwork.ICallBack;

import java.util.ArrayList;

/**
 * 可自动加载更多的listview
 *
 */
public class CustomScrollLoadListView extends ListView implements ICustomScrollLoadView { 

	private String TAG = "CustomScrollLoadListView";

	// 返回时前端向后端请求的action
	private int actionId;

	/**
	 * Set both here and in setOnScrollListener. addNewDatas appends to it, so it must be non-null
	 * before any data arrives.
	 */
	private BaseListViewAdapter adapter;
	// 数据总数
	int totalNumber = 0;
	// 当前总数
	private int currentTotalNumber = 0;
	// 总页数
	private int totalPage = 1;
	// 控制是否可以加载
	boolean canLoad = true;
	/**
	 * Last page loaded. setAdapter makes it 1 and resetParams makes it 0, and asyncLoadData(-1)
	 * requests currentPage + 1.
	 */
	private int currentPage = 0;
	/**
	 * When true, handleSuccess stops paging once currentPage reaches 10.
	 */
	private boolean isNumLimited = false;

	/**
	 * When false, the end footer is skipped if loading stops while currentPage is still 0.
	 */
	private boolean alawaysShowEndView = true;
	private ICallBack callback = null;

	/**
	 * Optional. It receives an empty message with what 0 each time handleSuccess decides paging is
	 * over.
	 */
	private Handler myHandler;

	View loadLayout;
	View loadingView;
	View loadFailView;
	View loadEndView;

	public CustomScrollLoadListView(Context context) {
		this(context, null);
	}

	@Override
	public void setOnScrollListener(ICallBack callback, BaseListViewAdapter adapter, boolean isNumLimited, int actionId) {
		this.adapter = adapter;
		this.isNumLimited = isNumLimited;
		this.actionId = actionId;
		this.callback = callback;
		// An empty adapter gets no scroll listener, and the footer is dropped only when totalPage
		// is 1 or less.
		if (adapter.getCount() == 0) {
			removeFooterView();
		} else {
			setOnScrollListener(new OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// Fires when the last visible position is within one row of the end. onScroll
					// repeats during a fling, so canLoad lets only the first call act.
					if ((totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1)) {
						if (canLoad) {
							// Header and footer rows are subtracted so only data rows are counted.
							// For example, 22 rows with 1 header and 1 footer give 20, which ends
							// paging when totalNumber is 20.
							if (totalItemCount - headerViewCount() - getFooterViewsCount() >= totalNumber) {
								canLoad = false;
								showEndView();
							} else {
								loadLayout.setVisibility(View.VISIBLE);
								loadFailView.setVisibility(View.GONE);
								loadingView.setVisibility(View.VISIBLE);
								loadEndView.setVisibility(View.GONE);

								// Cleared before the request so further scroll events cannot send
								// a duplicate; handleSuccess sets it again.
								canLoad = false;
								asyncLoadData(-1);
							}

						}
					}

				}
			});
		}
	}

	public CustomScrollLoadListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomScrollLoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with this as parent only for layout params, then added as a footer below so it
		// exists before any adapter is set.
		loadLayout = inflater.inflate(R.layout.loading_footer, this, false);
		loadingView = loadLayout.findViewById(R.id.loading);
		loadFailView = loadLayout.findViewById(R.id.load_failed);
		loadEndView = loadLayout.findViewById(R.id.load_end);
		loadLayout.setVisibility(View.GONE);
		// Tapping the failure text retries the same next page. canLoad stays false until that
		// request succeeds.
		loadFailView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadFailView.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
				loadEndView.setVisibility(View.GONE);
				asyncLoadData(-1);
			}
		});

		this.addFooterView(loadLayout);
	}

	public void setHandler(Handler handler) {
		this.myHandler = handler;
	}

	public void setAlawaysShowEndView(boolean alawaysShowEndView) {
		this.alawaysShowEndView = alawaysShowEndView;
	}

	/**
	 * Any handleType other than -1 requests page 2. With -1 and currentPage 3, the callback gets
	 * the string 4.
	 */
	public void asyncLoadData(int handleType) {
		int page = 1;
		switch (handleType) {
		case -1:
			page = currentPage;
			break;
		}
		page = page + 1;
		callback.viewAction(actionId, String.valueOf(page));
	}

	@Override
	public void setTotalNumber(int total) {
		// With a per-row grid item count, the item total becomes a row count rounded up: 10 items
		// at 3 per row gives 10 / 3 = 3, plus 1 for the remainder, so 4 rows. A zero count or no
		// adapter keeps the total unchanged.
		if (adapter != null) {
			int number = adapter.getGridItemNum();
			if (number != 0) {
				if (total % number == 0) {
					totalNumber = total / number;
				} else {
					totalNumber = total / number + 1;
				}
			} else {
				totalNumber = total;
			}
		} else {
			totalNumber = total;
		}

	}

	@Override
	public void setTotalPageNumber(int pageNumber) {
		totalPage = pageNumber;
		// The footer is removed only if the new page count is 1 or less.
		removeFooterView();
	}

	/**
	 * 设置分页列表的当前total值
	 * 
	 * @param totalNumber
	 */
	public void setCurrentTotalNumber(int totalNumber) {
		this.currentTotalNumber = totalNumber;
	}

	/**
	 * 处理请求成功时的操作，自动更改页码和数值
	 * 
	 */
	@Override
	public void handleSuccess() {
		canLoad = true;
		// Paging ends on any of three limits: the 10-page cap, the last page, or enough items
		// loaded. canLoad was set true above and is cleared again here, so scrolling stops asking.
		if ((isNumLimited && (currentPage == 10)) || (currentPage >= totalPage)
				|| (currentTotalNumber >= totalNumber)) {
			if (currentPage > 0 || alawaysShowEndView) {
				showEndView();
			}
			if (myHandler != null) {
				myHandler.sendEmptyMessage(0);
			}

			canLoad = false;
		} else {
			// The page counter advances and the footer hides only when more data remains.
			currentPage++;
			loadLayout.setVisibility(View.GONE);
		}
	}

	final void showEndView() {
		loadLayout.setVisibility(View.VISIBLE);
		loadFailView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		loadEndView.setVisibility(View.VISIBLE);
	}

	public void forceSetEnd() {
		// Making the two totals equal forces handleSuccess down its end branch, whatever pages are
		// left.
		totalNumber = currentTotalNumber;
		handleSuccess();
	}

	@Override
	public void handleSuccessAndAddData(ArrayList<?> msgAddResult) {
		// Data is added first so handleSuccess compares the updated currentTotalNumber.
		addNewDatas(msgAddResult);
		handleSuccess();
	}

	/**
	 * 处理请求不成功时的操作
	 * 
	 */
	@Override
	public void handleFailure() {
		// Scrolling will not retry; only a tap on the failure view starts another request.
		canLoad = false;
		loadLayout.setVisibility(View.VISIBLE);
		loadFailView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		loadEndView.setVisibility(View.GONE);
	}

	/**
	 * 将新获取的数据添加进去显示
	 * 
	 * @param msgAddResult
	 */
	private void addNewDatas(ArrayList<?> msgAddResult) {
		// A null list changes nothing, not even the count.
		if (msgAddResult != null) {
			adapter.addDatas(msgAddResult);
			adapter.notifyDataSetChanged();

			currentTotalNumber = adapter.getCount();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter != null) {
			// The adapter must be a BaseListViewAdapter or the cast throws ClassCastException. A
			// null adapter leaves the stored one in place.
			currentTotalNumber = adapter.getCount();
			this.adapter = (BaseListViewAdapter) adapter;
		}
		currentPage = 1;
	}

	/**
	 * 当没有分页作用，移除loadFooterView
	 */
	private void removeFooterView() {
		// Removal needs an adapter, at most one page, exactly one footer and a wrapped adapter.
		// notifyDataSetChanged goes to the inner adapter.
		if (getAdapter() != null && totalPage <= 1) {
			if (hasFooterView()) {
				if (getAdapter() instanceof HeaderViewListAdapter) {
					removeFooterView(loadLayout);
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	private boolean hasFooterView() {
		return getFooterViewsCount() == 1 ? true : false;
	}

	/**
	 * @return ListView中headerview的个数
	 */
	private int headerViewCount() {
		return getHeaderViewsCount();
	}

	/**
	 * 重置滚动列表相关参数
	 */
	@Override
	public void resetParams() {
		// Re-setting the adapter sets currentPage to 1, so it is zeroed afterwards and the next
		// load asks for page 1.
		if (adapter != null && adapter.getList() != null) {
			adapter.getList().clear();
			setAdapter(adapter);
		}
		resetLoadingDialog();
		canLoad = true;
		totalPage = 0;
		totalNumber = 0;
		currentTotalNumber = 0;
		currentPage = 0;
	}

	private void resetLoadingDialog() {
		loadFailView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		loadEndView.setVisibility(View.GONE);
		// Re-adds the footer if removeFooterView took it out; it stays hidden until the next
		// scroll load.
		if (getFooterViewsCount() == 0) {
			addFooterView(loadLayout);
		}
		loadLayout.setVisibility(View.GONE);
	}

	public void setMyVisibility(int visibility) {
		super.setVisibility(visibility);

		View view = getEmptyView();
		// The empty view is hidden along with the list, but is never shown when the list becomes
		// visible.
		if (view != null && view.getVisibility() == View.VISIBLE && visibility != View.VISIBLE) {
			view.setVisibility(visibility);
		}
	}
}
