/*
 * Custom RelativeLayout on the detail page that loads a same-author list and a recommendation list
 * for the current opus in the background and shows them in two grids. The opus id and channel id
 * come from the hosting activity's intent at construction. loadDatas starts one DataLoadWorker at
 * a time, and a call made before onFinishInflate is remembered and replayed once the child views
 * exist. The worker switches between the loading, reload and content panels, and its result builds
 * new DetailRecmdAdapters with counts 3 and 6, the same thresholds that decide whether each "more"
 * button stays visible. Tapping reload retries the load, and tapping an item opens
 * OpusDetailActivity for it.
 */
package com.melvenia.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.melvenia.android.model.bean.OpusRecmdGuessList;
import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.melvenia.android.model.biz.CheckParamHelp;
import com.melvenia.android.model.biz.OpusDetailBiz;
import com.melvenia.android.view.adapter.DetailRecmdAdapter;
import com.melvenia.common.ChannelEnum;
import com.brinevik.android.OpusDetailActivity;
import com.brinevik.android.R;
import com.brinevik.android.help.AsyncTask;
import com.brinevik.android.help.AuthParameterConfig;
import com.brinevik.android.utils.DensityUtil;
import com.brinevik.android.utils.ListUtil;
import com.brinevik.android.utils.Utils;
import com.brinevik.framwork.ResponseBean;

/**
 * 功能描述: 详情页下的 Related & You Might Also Like
 */

public class OpusRecmdGuessView extends RelativeLayout
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView mSameGallery;
    private GridView mRecmdGallery;
    private int mCellWidth;
    DetailRecmdAdapter mSameAdapter;
    DetailRecmdAdapter mRecmdAdapter;
    private View mLoadingLayout;
    private View mReloadLayout;
    private View mContentLayout;
    private int mCellHeight;
    private String mOpusId;
    private int mChannelId;
    /**
     * Set at the end of onFinishInflate; loadDatas waits for it because the worker touches the
     * child views.
     */
    private boolean mInflateFinished = false;
    /**
     * Records a loadDatas call that came before inflation, so onFinishInflate can replay it once.
     */
    private boolean mLoadBeforeInflate = false;

    /**
     * Non-null while a load is running; loadDatas starts no second worker, and onPostExecute
     * clears the field.
     */
    private DataLoadWorker mLoadWorker;

    public OpusRecmdGuessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOpusDatas();
    }

    private void initOpusDatas() {
        Context context = getContext();
        // If the context is not an Activity, mChannelId stays 0 and mOpusId stays null.
        if (context instanceof Activity) {
            Intent intent = ((Activity)context).getIntent();
            // Intent extras arrive as strings, and the channel id is converted with
            // CheckParamHelp.parseInt.
            mChannelId = CheckParamHelp.parseInt(intent.getStringExtra("channelId"));
            mOpusId = intent.getStringExtra("opusId");
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mSameGallery = (GridView)findViewById(R.id.gallery_same);
        mRecmdGallery = (GridView)findViewById(R.id.gallery_recmd);
        mSameGallery.setOnItemClickListener(this);
        mRecmdGallery.setOnItemClickListener(this);

        mLoadingLayout = findViewById(R.id.opus_recmd_loading);
        mReloadLayout = findViewById(R.id.opus_recmd_reload);
        // The reload view's id is replaced with R.id.ivReload, which is the id onClick switches
        // on; after this, a lookup of R.id.opus_recmd_reload no longer finds it.
        mReloadLayout.setId(R.id.ivReload);
        mContentLayout = findViewById(R.id.opus_recmd_content);
        mReloadLayout.setOnClickListener(this);

        findViewById(R.id.gallery_recmd_more).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The adapter is only created once data arrives, so a tap before then is
                // ignored.
                if (mRecmdAdapter != null) {
                    mRecmdAdapter.goNextPage();
                }
            }
        });

        findViewById(R.id.gallery_same_more).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mSameAdapter.goNextPage();
            }
        });

        // 宽度计算
        mCellWidth = (int)((Utils.getScreenWidth(getContext())
                - DensityUtil.dip2px(getContext(), 8f) * 4) / 3.0f);
        // Three columns share the screen width minus four 8dp gaps, and each cell is 1.333 times
        // as tall as it is wide. For example, a 1080px screen at density 3 gives (1080 − 4×24)/3 =
        // 328px wide and 328×1.333 ≈ 437px high.
        mCellHeight = (int)(mCellWidth * 1.333f);

        mSameGallery.setColumnWidth(mCellWidth);
        mRecmdGallery.setColumnWidth(mCellWidth);

        mInflateFinished = true;
        // The flag is cleared before replaying, so the deferred request runs only once.
        if (mLoadBeforeInflate) {
            mLoadBeforeInflate = false;
            loadDatas();
        }
    }

    public void loadDatas() {
        if (!mInflateFinished) {
            mLoadBeforeInflate = true;
            return;
        }
        // A call while a worker is still running is ignored, so repeated reload taps start at most
        // one request.
        if (mLoadWorker == null) {
            mLoadWorker = new DataLoadWorker();
            mLoadWorker.execute();
        }
    }

    private class DataLoadWorker
            extends AsyncTask<String, Void, ResponseBean<OpusRecmdGuessList>> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request, leaving only the loading panel visible.
            mReloadLayout.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.GONE);
        }

        @Override
        protected ResponseBean<OpusRecmdGuessList> doInBackground(String... params) {
            OpusDetailBiz biz = new OpusDetailBiz();
            // Runs off the UI thread and uses the ids read from the intent at construction.
            return biz.queryOpusRecmdAndGuessList(mChannelId, mOpusId);
        }

        @Override
        protected void onPostExecute(ResponseBean<OpusRecmdGuessList> result) {
            synchronized (OpusRecmdGuessView.this) {
                // The field is cleared only if it still refers to this worker, and this happens
                // before setLists, so a later loadDatas can start a new worker.
                if (mLoadWorker == this) {
                    mLoadWorker = null;
                }
            }
            setLists(result);
        }

    }

    private void setLists(ResponseBean<OpusRecmdGuessList> lists) {

        // Panel visibility follows isSuccessForResult, while the grids below are filled from
        // result whenever it is non-null, whatever the success flag says.
        OpusRecmdGuessList data = lists.result;
        // loading完成,显示相应的内容
        if (lists.isSuccessForResult()) {
            mLoadingLayout.setVisibility(View.GONE);
            mReloadLayout.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.VISIBLE);
        }
        else {
            mLoadingLayout.setVisibility(View.GONE);
            mReloadLayout.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.GONE);
        }

        // A non-empty same-author list shows the grid and its "more" button, then hides the button
        // again at 3 items or fewer (5 items keep it, 3 do not). A successful but empty list hides
        // the whole section, and null data leaves the section untouched.
        if ((data != null) && !ListUtil.isEmpty(data.sameAuthorList)) {

            mSameGallery.setVisibility(VISIBLE);
            findViewById(R.id.gallery_same_more).setVisibility(VISIBLE);
            mSameGallery.setEmptyView(findViewById(R.id.empty_recmd));
            mSameAdapter = new DetailRecmdAdapter(getContext(), data.sameAuthorList, 3);
            mSameAdapter.setCellSize(mCellWidth, mCellHeight);
            mSameGallery.setAdapter(mSameAdapter);

            if (ListUtil.getSize(data.sameAuthorList) <= 3) {
                findViewById(R.id.gallery_same_more).setVisibility(GONE);
            }
        }
        else if ((data != null) && data.isSuccess() && ListUtil.isEmpty(data.sameAuthorList)) {
            findViewById(R.id.gallery_same_title).setVisibility(GONE);
            findViewById(R.id.gallery_same_wrapper).setVisibility(GONE);
            findViewById(R.id.gallery_same_more).setVisibility(GONE);
        }

        // This grid is filled for any non-null list, even an empty one, in which case the shared
        // empty_recmd view is shown; "more" stays only above 6 items (7 keeps it, 6 hides it).
        if ((data != null) && (data.recmdList != null)) {
            mRecmdGallery.setVisibility(VISIBLE);
            mRecmdGallery.setEmptyView(findViewById(R.id.empty_recmd));
            mRecmdAdapter = new DetailRecmdAdapter(getContext(), data.recmdList, 6);
            mRecmdAdapter.setCellSize(mCellWidth, mCellHeight);
            mRecmdGallery.setAdapter(mRecmdAdapter);

            if (ListUtil.getSize(data.recmdList) <= 6) {
                findViewById(R.id.gallery_recmd_more).setVisibility(GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivReload: {
                loadDatas();
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the clicked cell's tag rather than from the adapter position.
        CartoonItem item = (CartoonItem)view.getTag();
        Intent intent = new Intent();
        int channelId = item.channelId;
        // A channel id of 0 falls back to COLOREDCOMIC. The id is sent as a string, matching how
        // initOpusDatas reads it back on the new page.
        if (channelId == 0) {
            channelId = ChannelEnum.COLOREDCOMIC.toInt();
        }
        intent.putExtra("channelId", channelId + "");
        intent.putExtra("opusId", item.opusId);
        intent.putExtra("opusName", item.opusName);
        intent.putExtra("opusUrl", item.opusUrl);
        // Every branch selects OpusDetailActivity, so the channel affects only the extras.
        switch (ChannelEnum.getChannelById(channelId)) {
            case CARTOON:
            case ANIMATION:
            case STORY:
            case QBOOK:
                intent.setClass(getContext(), OpusDetailActivity.class);
                break;
            case COLOREDCOMIC:
            default:
                intent.setClass(getContext(), OpusDetailActivity.class);
                break;
        }
        getContext().startActivity(intent);
        AuthParameterConfig.resetOpusInfo();
    }
}
