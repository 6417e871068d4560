/*
 * A ListView that loads more data as the user scrolls to the bottom and shows a footer row that
 * switches between loading, failed and end states. setOnScrollListener(callback, adapter, ...)
 * must be called first: it stores the callback, action id and adapter, and installs the scroll
 * listener that decides when asyncLoadData requests the next page. The caller reports results
 * through setTotalNumber, setTotalPageNumber, handleSuccessAndAddData or handleFailure, which
 * update the counters and the footer. The canLink flag blocks further scroll-triggered requests
 * until handleSuccess runs. When scrolling stops, the adapter is also told which rows are visible
 * so it can load their images.
 */
package com.melvenia.android.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melvenia.android.view.adapter.BaseListViewAdapter;
import com.brinevik.android.R;
import com.brinevik.framwork.ICallBack;

import java.util.ArrayList;

/** 
 * @ClassName: CustomScollLoadListView 
 * @Description: 自定义ListView
 *  
 */
public class CustomScollLoadListView extends ListView implements ICustomScrollLoadView {

    private String TAG = "CustomScrollLoadListView";
	
	// 总数目
    int totalNumber = 0;
    // 当前总数目
    int currentTotalNumber = 0;

    // item最后一条数据的位置
    int currentLastItemPosition = 0;
    int lastItemPositon = 0;
    int curFirstItemPos = 0;
    
    // 总页数
    int totalPageNumber = 1;

    // 加载控制参数
    boolean canLink = true;

    // 当前页数
    int currentPagePosition = 0;
    
    // 是否是有限制的加载
    private boolean isNumLimited = false;

    // 调度服务统一接口
    private ICallBack callback = null;

    // 数据基类
    private BaseListViewAdapter adapter;
    /**
     * Footer row inflated in the constructor; its three child views are switched to show the
     * loading, failed or end state.
     */
    View loadLayout;

    View loadingView;
    
    View loadFailView;
    
    View loadEndView;
    
    private int actionId;
    
    private IScrollDirection mScrollDirection;
    
    private Handler myHandler;

    private float mLastMotionY;
    
    private Context context;
    
    private int scrollyPosition = 0;
    
	public CustomScollLoadListView(Context context) {
		this(context, null);
	}

	/**
	 * This constructor builds the footer. The one-argument constructor delegates here.
	 */
	public CustomScollLoadListView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The list is passed as parent only for layout params (attachToRoot false). addFooterView
		// attaches the footer below, and it starts hidden.
		loadLayout = LayoutInflater.from(context).inflate(R.layout.loading_footer, this, false);
        loadingView = loadLayout.findViewById(R.id.loading);
        loadFailView = loadLayout.findViewById(R.id.load_failed);
        loadEndView = loadLayout.findViewById(R.id.load_end);
        loadLayout.setVisibility(View.GONE);
        
        loadFailView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Retry: switches the footer to its loading state and asks for the same next page
				// again, because currentPagePosition only advances in handleSuccess.
				loadFailView.setVisibility(View.GONE);
				loadingView.setVisibility(View.VISIBLE);
				loadEndView.setVisibility(View.GONE);
				asyncLoadData(-1);
			}
		});
        
        addFooterView(loadLayout);
		
	}

	@Override
	public void setOnScrollListener(final ICallBack callback,final  BaseListViewAdapter adapter,boolean isNumLimit, int actionId) {
        this.adapter = adapter;
		this.isNumLimited = isNumLimit;
        this.actionId = actionId;
        this.callback = callback;
        // With an empty adapter no scroll listener is installed, so nothing pages in until this
        // method is called again. The footer is dropped only when totalPageNumber is at most 1.
        if (adapter.getCount() == 0) {
            removeFooterView();
        } else {

            setOnScrollListener(new OnScrollListener() {

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Adapter index of the last visible data row, not counting headers; for
                        // example, first 5, 10 visible and 1 header give 5 + 10 - 1 - 1 = 13.
                        currentLastItemPosition = firstVisibleItem + visibleItemCount - 1 - headerViewCount();
                        lastItemPositon = totalItemCount;
                        curFirstItemPos = firstVisibleItem;
                }

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // A load starts only when the last visible row has reached the last loaded row
                    // and is still within totalNumber, the state is touch-scroll or idle, and
                    // pages remain.
                    if(currentLastItemPosition >= currentTotalNumber - 1 && currentLastItemPosition <= totalNumber - 1){
                        if ((scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == OnScrollListener.SCROLL_STATE_IDLE) && currentPagePosition < totalPageNumber) {
                            // getCount() includes the footer row, hence the extra - 1 besides the
                            // headers.
                            setCurrentTotalNumber(view.getCount() - 1 - headerViewCount());
                            if (currentTotalNumber < totalNumber && totalNumber > 1 && canLink&&view.getVisibility()==View.VISIBLE) {

                                loadLayout.setVisibility(View.VISIBLE);
                                loadFailView.setVisibility(View.GONE);
                                loadingView.setVisibility(View.VISIBLE);
                                loadEndView.setVisibility(View.GONE);
                                // Cleared before the request and set back in handleSuccess, so
                                // repeated scroll events cannot send duplicate requests.
                                // handleFailure leaves it false, so after a failure only the
                                // footer retry loads again.
                                canLink = false;
                                asyncLoadData(-1);
                            }
                        }
                    }
                    if(scrollState == OnScrollListener.SCROLL_STATE_IDLE){
                    	//休闲时候显示图片
                    	clearImage(getFirstVisiblePosition(), getLastVisiblePosition());
                    	setImage(getFirstVisiblePosition(), getLastVisiblePosition());
                    }
                    
                    setScrollState(scrollState);
                }
            });
        }
	}
	
	@Override
	public void setOnScrollListener(View loadLayout,
			ICallBack callback,BaseListViewAdapter adapter,int actionId) {
		
	}

	//设置滚动的反向回调
	public void setScrollDirection(IScrollDirection direction){
		this.mScrollDirection = direction;
	}
	//设置数据加载消息同步结果的句柄，主要是为了控制加载中的动画状态
	public void setHandler(Handler handler){
		this.myHandler = handler;
	}
	
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
               this.mLastMotionY = y;
               break;

            case MotionEvent.ACTION_UP:
                // Compares the Y of ACTION_DOWN with ACTION_UP. A larger Y means the finger moved
                // down and reports scrollDirectionUp, and equal values report nothing. The event
                // always goes on to ListView.
                if((mLastMotionY<y)) {
                    //此处为手指向下移动，位置递增
                    if(mScrollDirection!=null){
                        mScrollDirection.scrollDirectionUp();
                    }
                }else if(mLastMotionY>y){
                    //此处为手指向上移动，位置递减
                    if(mScrollDirection!=null){
                        mScrollDirection.scrollDirectionDown();
                    }
                }
                break;

            default:
            break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 请求加载下一页数据（-1 表示在当前页的基础上加载）
     */
    public void asyncLoadData(int loadType) {
        // A loadType of -1 requests currentPagePosition + 1, so with page 3 loaded it sends "4";
        // any other loadType requests page 2. The callback must already be set through
        // setOnScrollListener, or this throws a NullPointerException.
        int pageNumber = 1;
        switch(loadType){
        case -1:
            pageNumber = currentPagePosition;
            break;
        }
		pageNumber+=1;
        callback.viewAction(actionId, String.valueOf(pageNumber));
    }
    
    final int headerViewCount() {
        return getHeaderViewsCount();
    }

    /**
     * 仅做列表滚动的过程中图片优化加载
     * 
     * @param first
     * @param last
     */
    final void clearImage(final int first, final int last) {
        adapter.clearImageByIndex(first, last);
    }
    
    /**
     * 清除所有的图片加载
     */
    private void clearAllImage(){
    	adapter.clearImage();
    }

    final void setImage(final int first, final int last) {
       adapter.setImageByIndex(first, last);
    }

    final void setScrollState(final int state) {
       adapter.setScrollState(state);
    }

    /**
     * 设置服务端返回总数
     * 
     * @param totalNumber2
     */
    public void setTotalNumber(int totalNumber2) { 
        if(adapter!=null){
            int numColumns = adapter.getGridItemNum();
            if (numColumns != 0){
                // Ceiling division into rows: 25 items over 4 columns give 25 / 4 + 1 = 7. A
                // column count of 0, or no adapter yet, keeps the raw total.
                totalNumber = (totalNumber2 % numColumns) == 0 ? (totalNumber2 / numColumns) : (totalNumber2 / numColumns  +1);
            } else {
                totalNumber = totalNumber2;
            }
        } else {

            totalNumber = totalNumber2;
        }
    }

    /**
     * 设置总页数
     * 
     * @param totalPageNumber2
     */
    public void setTotalPageNumber(int totalPageNumber2) {
        totalPageNumber = totalPageNumber2;

        // Also drops the footer, but only when an adapter is set and the total is at most one
        // page.
        removeFooterView();
    }

    /**
     * 设置当前页数
     * 
     * @param currentPageNumber
     */
    public void setCurrentPageNumber(int currentPageNumber) {
        currentPagePosition = currentPageNumber;
    }

    /**
     * 设置当前总数
     * 
     * @param currentTotalNumber
     */
    public void setCurrentTotalNumber(int currentTotalNumber) {
        this.currentTotalNumber = currentTotalNumber;
    }

    /**
     * 加载成功处理
     */
    public void handleSuccess() {

        canLink = true;
		if (this.isNumLimited) {
			// In limited mode, page 10 ends paging even if more items exist. In both modes,
			// reaching totalNumber shows the end footer, sends empty message 0 to the handler and
			// leaves canLink false.
			if (currentPagePosition == 10
					|| currentTotalNumber == totalNumber) {
				loadLayout.setVisibility(View.VISIBLE);
				loadFailView.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				loadEndView.setVisibility(View.VISIBLE);
				// 发消息给上次栏目
				if (myHandler != null) {
					myHandler.sendEmptyMessage(0);
				}
				canLink = false;
				return;
			}
		} else {
			if (currentTotalNumber == totalNumber) {
				loadLayout.setVisibility(View.VISIBLE);
				loadFailView.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				loadEndView.setVisibility(View.VISIBLE);

				// 发消息给上次栏目
				if (myHandler != null) {
					myHandler.sendEmptyMessage(0);
				}
				canLink = false;
				return;
			}
		}
		// Only a page that is not the last advances the page counter and hides the footer.
		currentPagePosition += 1;
		loadLayout.setVisibility(View.GONE);
    }

    /**
     * 主动结束刷新
     */
    public void forceSetEnd() {
    	// Making the totals equal forces handleSuccess into its end branch.
    	totalNumber = currentTotalNumber;
    	handleSuccess();
    }
    
    /**
     * 加载所有条目以及后续添加条目
     * 
     * @param list
     */
    public void handleSuccessAndAddData(ArrayList<?> list) {
        // addNewDatas updates currentTotalNumber before handleSuccess compares it with
        // totalNumber.
        addNewDatas(list);
        handleSuccess();
    }

    /**
     * 错误提示
     */
    public void handleFailure() {
        loadLayout.setVisibility(View.VISIBLE);
        loadFailView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadEndView.setVisibility(View.GONE);
    }

    /**
     * 设置新的适配器
     * 
     * @param baseListViewAdapter
     */
    public void setNewAdapter(BaseListViewAdapter baseListViewAdapter) {
        adapter = baseListViewAdapter;
        adapter.notifyDataSetChanged();
        // Only the field changes; ListView keeps the adapter that super.setAdapter last received.
        currentTotalNumber = adapter.getCount();

    }

    /**
     * 后续添加数据
     * 
     * @param list
     */
    private void addNewDatas(ArrayList<?> list) {

        if (list == null){
            return;
        }
        int size = list.size();
        adapter.addDatas(list);
        adapter.notifyDataSetChanged();
        currentTotalNumber = adapter.getCount();

    }

    /**
     * 设置适配器
     */
    public void setAdapter(ListAdapter listAdapter) {
        super.setAdapter(listAdapter);

        if (listAdapter != null) {
            currentTotalNumber = listAdapter.getCount();
            // A non-null adapter must be a BaseListViewAdapter, or the cast throws
            // ClassCastException. The page counter advances on every call, even with null.
            adapter = ((BaseListViewAdapter) listAdapter);
        }
        currentPagePosition++;
    }

    /**
     * 去除加载条目
     */
    public void removeLoadingDialog() {
    	loadLayout.setVisibility(View.GONE);
    }

    /**
     * 加入加载视图
     */
    public void showLoadingDialog() {
    	loadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 删除加载条目
     */
    private void removeFooterView() {
        // This no-argument overload removes the footer only when an adapter is set, the total is
        // at most one page, and exactly one footer is registered.
        if (getAdapter() != null && totalPageNumber <= 1) {
            if (hasFooterView()) {
                removeFooterView(loadLayout);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private boolean hasFooterView() {
        if (getFooterViewsCount() == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 重置参数
     */
    public void resetParams() {
        if (adapter != null && adapter.getList()!=null ) {
            // Clears the list and rebinds the adapter. setAdapter increments currentPagePosition,
            // and the line below sets it back to 0, so this order must be kept.
            adapter.getList().clear();
            setAdapter(adapter);
        }
        resetLoadingDialog();
        canLink = true;
        totalNumber = 0;
        currentTotalNumber = 0;
        currentLastItemPosition = 0;
        currentPagePosition = 0;
        totalPageNumber = 0;
    }

    /**
     * 加载动画重置
     */
    private void resetLoadingDialog() {
        loadFailView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadEndView.setVisibility(View.GONE);
        
        // Puts the footer back if removeFooterView() took it off, leaving it hidden in the loading
        // state for the next load.
        if(getFooterViewsCount()==0){
        	addFooterView(loadLayout);
        }
        loadLayout.setVisibility(View.GONE);

       
    }
    
	
	//自定义设置visibility方法以解决有时emptyView没有隐藏的问题
	
	public void setMyVisibility(int visibility) {
		super.setVisibility(visibility);
		View curEmptyView = getEmptyView();
		if(curEmptyView!=null){
			// The empty view is hidden only when it is visible and the list is being hidden;
			// making the list visible never changes it.
			if(curEmptyView.getVisibility()==View.VISIBLE && visibility!=View.VISIBLE){
				curEmptyView.setVisibility(visibility);
			}
		}
	}
}
