/*
 * Shows a channel's category content as a grid-style list that loads more pages on scroll. The
 * first page arrives as a GET_CATEGORY_INFO response; it builds a new adapter and copies the page
 * and item totals into the list view. Later pages arrive under id 10001 and are appended through
 * the list view. Empty replies show a no-data layout, failed first loads set state -1, and the
 * reload button repeats the first-page request for the current channel.
 */
package com.melvenia.android.base.view;

import android.content.Context;
import android.view.View;

import com.melvenia.android.base.BaseCategoryFragment;
import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.melvenia.android.view.CustomScollLoadListView;
import com.melvenia.android.view.adapter.BaseListViewForGridViewAdapter;
import com.melvenia.common.ActivityConstants;
import com.melvenia.common.Constants;
import com.brinevik.android.R;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

import java.util.ArrayList;

/**
 * <p>
 * 栏目分类页面
 * </p>
 *
 */
public class BaseCategoryView extends BaseView {

    private CustomScollLoadListView mListViewForGridView;
    private BaseListViewForGridViewAdapter listViewForGridViewAdapter;

    /**
     * The totals start at 0 items and 1 page until a non-empty first page overwrites them.
     */
    private int totalNum = 0;// 总条数
    private int totalPage = 1;// 总页数

    public static String queryName = null;
    public static int pageSize = 0;
    /**
     * Holds only the latest reply's items, because each init or scroll reply replaces it.
     */
    private ArrayList<CartoonItem> list = new ArrayList<CartoonItem>();
    /**
     * Collects the items of every non-empty init and scroll reply; nothing in this class clears
     * it.
     */
    private ArrayList<CartoonItem> alistCount = new ArrayList<CartoonItem>();
    int mChannelId;

    public BaseCategoryView(Context context, ICallBack iCallBack, BaseCategoryFragment fragment,
            int channelId) {
        super(context, iCallBack);
        this.mChannelId = channelId;

    }

    /**
     * Affects later reload requests and adapters built after this call. An adapter that already
     * exists keeps the id it was given.
     */
    public void setChannelId(int channelId) {
        this.mChannelId = channelId;
    }

    @Override
    protected View.OnClickListener getReloadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 1 is set before the request is sent. Handled replies set state 2 and
                // failures set -1.
                setState(1);
                // 重新加载数据
                String[] params = new String[4];
                params[0] = String.valueOf(mChannelId);
                // The four entries line up with the getCategoryInfo arguments in
                // BaseCategoryLogic: channel id, this query string as class id, then "1" and "12"
                // as sortid and pageid.
                params[1] = Constants.sQueryConditionString;
                params[2] = "1";
                params[3] = "12";
                iCallBack.viewAction(ActivityConstants.GET_CATEGORY_INFO, params);
            }
        };
    }

    @Override
    protected void setTitle() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.base_category_view;
    }

    @Override
    protected void findViews() {
        mListViewForGridView = (CustomScollLoadListView)findViewById(R.id.history_gridview);
        setNoDataImage(R.drawable.empty_baoyue);
        setNoDataText(R.string.txt_no_data);
        bindNoDataLayout(mListViewForGridView);
    }

    @Override
    protected void setListensers() {

    }

    @Override
    public void response(int rspId, ResponseBean response) {
        // Ids other than 10001 and GET_CATEGORY_INFO are ignored.
        switch (rspId) {
            case 10001:
                //连载上拉处理
                addScrollData(response);
                break;

            case ActivityConstants.GET_CATEGORY_INFO:
                initCategoryView(response);
                break;

        }
    }

    private void initCategoryView(ResponseBean<BaseListBean> response) {

        // A null response, or any isSuccess value other than 0, takes the failure branch.
        if (response != null && response.isSuccess == 0) {
            final BaseListBean bean = response.result;
            if (bean != null) {
                list = bean.list;
                if (list != null && list.size() > 0) {
                    alistCount.addAll(list);

                    // The totals are copied before initListView, which pushes them into the list
                    // view. In the reverse order, the list view would receive the old values 0 and
                    // 1.
                    totalNum = bean.sumLine;
                    totalPage = bean.sumPage;
                    // Each successful first page builds a new adapter and replaces any earlier
                    // one.
                    initListView(list);
                    setIsInitEnd(true);
                    setState(2);
                    hideNodataLayout();
                } else {
                    // An empty list and a null bean both end the init with state 2 and show the
                    // no-data layout.
                    setIsInitEnd(true);
                    setState(2);
                    showNodataLayout();
                }
            } else {
                setIsInitEnd(true);
                setState(2);
                showNodataLayout();
            }
        } else {
            // Failure differs from an empty reply: state is -1 rather than 2, and the no-data
            // layout is hidden rather than shown.
            setState(-1);
            hideNodataLayout();
        }

    }

    /**
     * Appends a further page. A non-empty list goes to handleSuccessAndAddData, while a failed
     * reply, a null result or an empty list each call handleFailure.
     */
    private void addScrollData(ResponseBean<BaseListBean> response) {

        if (response != null && response.isSuccess == 0) {
            if (response.result != null) {

                final BaseListBean bean = response.result;
                if (bean != null) {
                    list = bean.list;
                    if (list != null && list.size() > 0) {
                        alistCount.addAll(list);
                        mListViewForGridView.handleSuccessAndAddData(list);
                    } else {
                        mListViewForGridView.handleFailure();
                    }

                } else {
                    mListViewForGridView.handleFailure();
                }
            } else {
                mListViewForGridView.handleFailure();
            }

        } else {
            mListViewForGridView.handleFailure();
        }
    }

    private void initListView(ArrayList<CartoonItem> list) {
        listViewForGridViewAdapter = new BaseListViewForGridViewAdapter(mContext, list, 3,
                ActivityConstants.JUMO_2_CATEGORY_INFO_DETAIL, iCallBack, mChannelId);
        mListViewForGridView.setAdapter(listViewForGridViewAdapter);
        // 10001 is the id that response() routes to addScrollData and that BaseCategoryLogic
        // answers with getCategoryInfo.
        mListViewForGridView.setOnScrollListener(iCallBack, listViewForGridViewAdapter, false,
                10001);
        // These totals come from the first page only; scroll pages do not update them.
        mListViewForGridView.setTotalNumber(totalNum);
        mListViewForGridView.setTotalPageNumber(totalPage);
    }

    /**
     * Only hides the no-data layout. It does not make rlContent visible again after
     * showNodataLayout has hidden it.
     */
    public void hideNodataLayout() {
        getNoDataLayout().setVisibility(View.GONE);
    }

    private void showNodataLayout() {
        // Hides the main content so that only the no-data layout remains visible.
        rlContent.setVisibility(View.GONE);
        getNoDataLayout().setVisibility(View.VISIBLE);
    }
}
