/*
 * Shows a work's catalogue entries in a four-column grid, in a full-screen-themed dialog docked to
 * the right edge of the screen. onCreate finds the views, then restores the last sort order from a
 * cache keyed by user, channel and work, then wires the click listeners. It then starts a
 * CatalogueLoadTask only when no entries are held yet. bindCategoryDirectoryData installs a list
 * in a fresh adapter. The three layout methods switch between the loading, failed and content
 * states. A page button opens a popup of page labels sized for 99 entries per page.
 */
package com.brinevik.plugin.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.melvenia.android.cache.CacheHelp;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.dataprovider.OrderValueDP;
import com.brinevik.android.R;
import com.brinevik.android.common.enums.DirectoryOrderEnum;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.utils.Utils;
import com.brinevik.plugin.adapter.CatalogueListAdapter;
import com.brinevik.pluginInterface.ContentCatalogueEntity;

import java.util.ArrayList;

public class CustomCatalogueListDialog extends Dialog {
    
    private Window window = null;
    /**
     * Starts as ascending, but findViews replaces it with the cached order before any adapter is
     * built.
     */
    DirectoryOrderEnum mCurOrderEnum = DirectoryOrderEnum.ASC;
    private GridView mCategoryGridView;
    Button mCategorySortButton;
    Button mCategoryTurningPagesButton;
    ImageView mCategoryPageBackgroundImageView;
    private RelativeLayout mLoadingLayout;
    private RelativeLayout mLoadingFailLayout;
    
    private Context mContext;
    int mChannelId;
    String mOpusId;
    private String mCurrentContentId;
    int mPageCount;
    /**
     * Holds the size of the last bound list. It is 0 until then, so getPageCount yields a single
     * page.
     */
    private int mCount = 0;
    ArrayList<ContentCatalogueEntity> mContentCatalogueEntitys;
    CatalogueListAdapter mCatalogueListAdapter;
    Handler mHandler = new CatalogueHandler(this);
    
    OnItemClickCallbackListener mOnItemClickCallbackListener;
    
    /**
     * Stores the ids for later use. channelId and opusId build the load request and the cache key;
     * currentContentId is passed to each new adapter.
     */
    public CustomCatalogueListDialog(Context context,int channelId,String opusId,String currentContentId) {
        super(context,R.style.Theme_Dialog_FullScreen);
        mContext = context;
        mChannelId = channelId;
        mOpusId = opusId;
        mCurrentContentId = currentContentId;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.comic_category_directory);
        
        findViews();
        setOnClickLisenter();
        initData();
        setCanceledOnTouchOutside(true);
    }
    
    
    /**
     * Window窗口设置
     */
    public void windowDeploy(){
        // Sets the width from the current orientation: two fifths of the screen in landscape, two
        // thirds otherwise. Multiplying before dividing keeps integer precision; a 1080-wide
        // portrait screen gives 1080*2/3 = 720, and a 1920-wide landscape screen gives 768.
        window = getWindow();
        window.setWindowAnimations(R.style.cataguloguerListPopupAnimation);
        WindowManager.LayoutParams wl = window.getAttributes();
        int width = Utils.getScreenWidth(mContext);
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            wl.width = width*2/5;
        } else {
            wl.width = width*2/3;
        }
        window.setGravity(Gravity.RIGHT);
        window.setAttributes(wl);
    }
    
    @Override
    public void show() {
        super.show();
        // Runs on every show, so the width follows the orientation at that moment rather than at
        // creation.
        this.windowDeploy();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
    
    private void findViews() {
        
        mCategorySortButton = (Button)findViewById(R.id.categorySortButton);
        mCategoryTurningPagesButton = (Button)findViewById(R.id.categoryTurningPagesButton);
        mCategoryPageBackgroundImageView = (ImageView)findViewById(R.id.categoryPageBackgroundImageView);
        mCategoryGridView = (GridView)findViewById(R.id.categoryGridView);
        
        mLoadingLayout = (RelativeLayout)findViewById(R.id.layout_category_loading);
        mLoadingFailLayout = (RelativeLayout)findViewById(R.id.layout_category_loading_fail);
        mCategoryGridView.setOnItemClickListener(new CatalogueItemClickListener(this));
        
        // Reads the order here so that both the sort button and any adapter created later use the
        // cached value.
        mCurOrderEnum = getCacheCurOrder(getCacheOrderKey(mChannelId, mOpusId));
        changeCategorySortButtonState(mCurOrderEnum);
    }
    
    private void setOnClickLisenter(){
        //排序按钮初始化
        mCategorySortButton.setOnClickListener(new CatalogueSortClickListener(this));
        
        //分页按钮的事件
        mCategoryTurningPagesButton.setOnClickListener(new CataloguePageClickListener(this));
        
        mLoadingFailLayout.setOnClickListener(new CatalogueRefreshClickListener(this));
    }
    
    private void initData(){
        // Skips the request when entries are already held.
        if (mContentCatalogueEntitys == null || mContentCatalogueEntitys.size() == 0) {
            // The request always asks for page "1", size "1000" and ascending order; mCurOrderEnum
            // is not sent and only reaches the adapter.
            CatalogueLoadTask loadTask = new CatalogueLoadTask(CustomCatalogueListDialog.this, String.valueOf(mChannelId), mOpusId, "1","1000", String.valueOf(DirectoryOrderEnum.ASC.toInt()));
            loadTask.execute();
        }
    }
    
    /**
     * In the ascending state the button shows the up icon with the string resource named txt_desc.
     * Any other state, including null, gets the down icon with txt_asc.
     */
    final void changeCategorySortButtonState(DirectoryOrderEnum state) {
        if (state == DirectoryOrderEnum.ASC) {
            mCategorySortButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_up, 0,
                    0, 0);
            mCategorySortButton
                    .setText(StringHelp.getResourcesString(R.string.txt_desc));
        } else {
            mCategorySortButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sort_down, 0,
                    0, 0);
            mCategorySortButton
                    .setText(StringHelp.getResourcesString(R.string.txt_asc));
        }
    }
    
    /**
     * A null list is ignored and the previous grid stays. Otherwise the count and the list are
     * replaced and a new adapter is built with the current order, so an empty list gives mCount 0.
     */
    final void bindCategoryDirectoryData(ArrayList<ContentCatalogueEntity> list) {
        if (list != null) {
            mCount = list.size();
            mContentCatalogueEntitys = list;
            mCatalogueListAdapter = new CatalogueListAdapter(mContext, list, mCurOrderEnum, mCurrentContentId);
            mCategoryGridView.setNumColumns(4);
            mCategoryGridView.setAdapter(mCatalogueListAdapter);
        }

    }
    
    final void showPagePopupWindow() {
        // Uses 99 entries per page; for example, 250 entries give 3 pages.
        mPageCount = CustomCatalogueListDialog.getPageCount(mCount, 99);
        View popupContent = LayoutInflater.from(mContext).inflate(
                R.layout.player_page_popupwindow, null);
        final PopupWindow popupWindow = new PopupWindow(popupContent,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ListView mListView = (ListView) popupContent
                .findViewById(R.id.mlistview);
        mListView.setAdapter(new CataloguePageAdapter(this, mContext));
        mListView.setOnItemClickListener(new CataloguePageItemClickListener(this, popupWindow));
        // The drawable is decoded only to read its pixel width, which becomes the popup width; any
        // exception from setWidth is swallowed.
        Bitmap bitmap = (BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.comic_category_page_sel));
        final int screenWidth = bitmap.getWidth();
        try {
            popupWindow.setWidth(screenWidth);
        } catch (Exception e) {
        }

        // 设置允许在外点击消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Together with the background drawable set above, this lets a touch outside the popup
        // dismiss it.
        popupWindow.setOutsideTouchable(true);
        // 获得焦点
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow
                .setOnDismissListener(new PagePopupDismissListener(this));
        // The popup opens below the page background image.
        popupWindow.showAsDropDown(mCategoryPageBackgroundImageView);
    }
    
    /**
     * 格式化列表页大小
     */
    public static int getPageCount(final int count, final int pageSize) {
        // Rounds up: 198 entries at 99 per page give 2, and 199 give 3. A count of zero or less
        // returns 1. A pageSize of 0 with a positive count throws ArithmeticException.
        int pageCount = 1;
        if (count <= 0) {
            return pageCount;
        } else {
            pageCount = count / pageSize;
            if (count % pageSize > 0) {
                pageCount++;
            }
        }
        return pageCount;
    }

    /**
     * 获取当前页面范围
     */
    public static ArrayList<String> getpageRanges(int pageCount) {
        // Builds one label per page, numbered from 1 upward through the format template. A
        // pageCount of zero or less returns an empty list.
        ArrayList<String> pageRangeArray = new ArrayList<String>();
        String pageRang = "第%s页";
        int beginIndex = 1;
        for (int i = pageCount; i > 0; i--) {
            pageRangeArray.add(String.format(pageRang, beginIndex));
            beginIndex++;
        }
        return pageRangeArray;
    }
    
    public void setOnItemClickCallbackListener(OnItemClickCallbackListener onItemClickCallbackListener) {
        this.mOnItemClickCallbackListener = onItemClickCallbackListener;
    }
    
    /**
     * Only an online user gets the id prefix, followed by "_". Offline, the prefix is empty, so
     * all offline sessions share one key per channel and work.
     */
    private String getUserId() {
        String userId = "";
        if (NetworkInfoDP.isUserOnline()) {
            userId = String.valueOf(OrderValueDP.getUserId()) + "_";
        }
        return userId;
    }
    
    final String getCacheOrderKey(int channelId,
            String opusId) {
        // For example, online user 42 with channel 3 and work "A7" gives
        // "42_getDetailCurOrder_3_A7". Offline, the same channel and work give
        // "getDetailCurOrder_3_A7".
        return getUserId()
                + "getDetailCurOrder_"
                + channelId
                + "_"
                + opusId;
    }
    
    /**
     * Falls back to ascending when nothing is cached. A cached value of any other type fails the
     * cast with ClassCastException.
     */
    private DirectoryOrderEnum getCacheCurOrder(String key) {
        DirectoryOrderEnum orderEnum = DirectoryOrderEnum.ASC;
        if (CacheHelp.hasCache(key)) {
            orderEnum = (DirectoryOrderEnum) CacheHelp.getCache(key);
        }
        return orderEnum;
    }
    
    /**
     * These three methods leave at most one of the loading and failure layouts visible and never
     * touch the grid.
     */
    final void showLoadingLayout() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingFailLayout.setVisibility(View.GONE);
    }
    
    final void showLoadingFailLayout() {
        mLoadingLayout.setVisibility(View.GONE);
        mLoadingFailLayout.setVisibility(View.VISIBLE);
    }
    
    final void dismissLoadLayout() {
        mLoadingLayout.setVisibility(View.GONE);
        mLoadingFailLayout.setVisibility(View.GONE);
    }

    public interface OnItemClickCallbackListener {
        void onItemCallbackListener(String contentId);
    }
}
