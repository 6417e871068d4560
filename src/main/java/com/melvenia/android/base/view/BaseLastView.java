/*
 * Shows a channel's newest listings as a grid-style list that loads more pages on scroll.
 * INIT_ACTION replies build the adapter once, guarded by isInitEnd, and hand the totals to the
 * list view. ACTION_SCROLL replies append a page or report failure to the list view. No no-data
 * layout is used: an empty reply only ends the init, and a failed reply or a null bean sets state
 * -1. The reload button resends INIT_ACTION with "1".
 */
package com.melvenia.android.base.view;

import android.content.Context;
import android.view.View;

import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.melvenia.android.view.CustomScollLoadListView;
import com.melvenia.android.view.adapter.BaseListViewForGridViewAdapter;
import com.melvenia.common.ActivityConstants;
import com.brinevik.android.R;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

import java.util.ArrayList;

/**
 * <p>
 * <li>栏目【最新上架】
 * </p>
 *
 */
public class BaseLastView extends BaseView {

        private CustomScollLoadListView mListViewForGridView;
        private BaseListViewForGridViewAdapter listViewForGridViewAdapter;

        /**
         * The totals start at 0 items and 1 page until the first non-empty reply overwrites them.
         */
        private int totalNum = 0;// 总条数
        private int totalPage = 1;// 总页数

        public static int pageSize = 15;
        /**
         * Holds only the latest reply's items, while alistCount below collects the items of every
         * non-empty reply.
         */
        private ArrayList<CartoonItem> list = new ArrayList<CartoonItem>();
        private ArrayList<CartoonItem> alistCount = new ArrayList<CartoonItem>();
        private int mChannelId;

        /**
         * Leaves mChannelId at 0; only the three-argument constructor sets it.
         */
        public BaseLastView(Context context) {
                super(context);
        }

        public BaseLastView(Context context, ICallBack iCallBack,
                        int channelId) {
                super(context, iCallBack);
                this.mChannelId = channelId;

        }

        @Override
        protected int getLayoutId() {
                return R.layout.last_view;
        }

        @Override
        protected void findViews() {

                mListViewForGridView = (CustomScollLoadListView) findViewById(R.id.history_gridview);
        }

        @Override
        protected void setListensers() {

        }

        @Override
        public void response(int rspId, ResponseBean response) {
                // Ids other than INIT_ACTION and ACTION_SCROLL are ignored.
                switch (rspId) {
                case ActivityConstants.INIT_ACTION:
                        initLastView(response);
                        break;
                case ActivityConstants.ACTION_SCROLL:
                        addScrollData(response);
                        break;

                }
        }

        /**
         * A successful response with an empty list ends the init and sets state 2 but leaves the
         * adapter untouched.
         */
        private void initLastView(ResponseBean<BaseListBean> response) {
                
                if (response != null
                                && response.isSuccess == 0) {
                        final BaseListBean bean = response.result;
                        if (bean != null) {
                                list = bean.list;
                                if (list != null && list.size() > 0) {
                                        alistCount.addAll(list);

                                        totalNum = bean.sumLine;
                                        totalPage = bean.sumPage;
                                        // Only the first non-empty reply reaches initListView.
                                        // Once init has ended, later INIT_ACTION replies still
                                        // update totalNum, totalPage and alistCount, but they no
                                        // longer reach the list view.
                                        if (!isInitEnd()) {
                                                initListView(list);
                                                setIsInitEnd(true);
                                        }
                                        setState(2);
                                } else {
                                        setIsInitEnd(true);
                                        setState(2);
                                }
                        } else {
                                // A null bean counts as a failure here, not as an empty result.
                                setState(-1);
                        }
                } else {
                        setState(-1);
                }

        }

        /**
         * Appends a further page. A non-empty list goes to handleSuccessAndAddData, while a failed
         * reply, a null result or an empty list each call handleFailure.
         */
        private void addScrollData(ResponseBean<BaseListBean> response) {

                if (response != null
                                && response.isSuccess == 0) {
                        if (response.result != null) {

                                final BaseListBean bean = response.result;
                                if (bean != null) {
                                        list = bean.list;
                                        if (list != null && list.size() > 0) {
                                                alistCount.addAll(list);
                                                mListViewForGridView
                                                                .handleSuccessAndAddData(list);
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
                // The adapter is created once and then reused. On later calls the list argument is
                // not used, and only the adapter, listener and totals are set again.
                if (listViewForGridViewAdapter == null) {
                        listViewForGridViewAdapter = new BaseListViewForGridViewAdapter(
                                        mContext, list, 3, ActivityConstants.INIT_ACTION_2,
                                        iCallBack,mChannelId);
                        // Remark display is switched on only when the adapter is first built.
                        listViewForGridViewAdapter.setIsRemarkShow(true);
                }
                mListViewForGridView.setAdapter(listViewForGridViewAdapter);
                // ACTION_SCROLL is the id that response() routes to addScrollData and that
                // BaseLastLogic answers with getNewOpusList.
                mListViewForGridView.setOnScrollListener(iCallBack,
                                listViewForGridViewAdapter, false,
                                ActivityConstants.ACTION_SCROLL);
                // These totals come from the first page that built the list; scroll pages do not
                // update them.
                mListViewForGridView.setTotalNumber(totalNum);
                mListViewForGridView.setTotalPageNumber(totalPage);
        }

        @Override
        protected View.OnClickListener getReloadListener() {
                return new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // State 1 is set before INIT_ACTION is resent. The reply goes
                                // through initLastView, so initListView runs again only if init
                                // had not already ended.
                                setState(1);
                                // 重新加载数据
                                iCallBack.viewAction(ActivityConstants.INIT_ACTION,
                                                "1");
                        }
                };
        }

        @Override
        protected void setTitle() {

        }

}
