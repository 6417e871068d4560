/*
 * Runs one work's detail screen. It reads the channel, work and content ids from the launching
 * intent and sends numbered requests through iCallBack.viewAction. Answers come back through
 * response(), which fills the header, info page, catalogue grid, counters and whole-order button
 * for each action code. The catalogue is fetched 100 items per page, and the sort order is cached
 * in CacheHelp under a per-user key. Download mode shows a bottom bar and tracks a running
 * selected count and byte size. Every play request passes through a login proxy before the player
 * starts.
 */
package com.melvenia.android.view;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.melvenia.android.base.bean.BaseJfBean;
import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.cache.CacheHelp;
import com.melvenia.android.download.DownloadHelp;
import com.melvenia.android.download.IDownLoadStateChange;
import com.melvenia.android.download.IDownloadAdded;
import com.melvenia.android.download.IDownloadHelp;
import com.melvenia.android.download.IInfoChanged;
import com.melvenia.android.model.bean.QuickGroupInfo;
import com.melvenia.android.model.bean.auth.AuthResult;
import com.melvenia.android.model.bean.cartoon.CartoonBaseInfo;
import com.melvenia.android.model.bean.cartoon.CartoonCatalogueItem;
import com.melvenia.android.model.bean.cartoon.CartoonClassSecond;
import com.melvenia.android.model.bean.cartoon.CartoonDetailInfoWithDirc;
import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.android.model.biz.CartoonBiz;
import com.melvenia.android.model.biz.DownloadedBiz;
import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.proxy.login.LoginProxyAction;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.android.view.adapter.OpusDetailDirectoryGridAdapter;
import com.melvenia.android.view.adapter.OpusDetailDirectoryGridAdapter.ViewHolder;
import com.melvenia.app.iface.IOnScroll;
import com.melvenia.app.iface.IPopupDataCallBack;
import com.melvenia.business.plugin.IUpdatePluginCalllback;
import com.melvenia.business.plugin.PlayHacks;
import com.melvenia.business.purchase.IPurchasedProcess;
import com.melvenia.business.purchase.PurchaseUtil;
import com.melvenia.business.purchase.WholeOrderHelp;
import com.melvenia.common.ActivityConstants;
import com.melvenia.common.ChannelConstants;
import com.melvenia.common.ChannelEnum;
import com.melvenia.common.ShowTipViewHelp;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.dataprovider.OrderValueDP;
import com.melvenia.common.enums.DialogTypeEnum;
import com.melvenia.common.util.ImageUtil;
import com.melvenia.factory.ExecutorServiceHelp;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brinevik.android.CommentActivity;
import com.brinevik.android.OpusDetailActivity;
import com.brinevik.android.R;
import com.brinevik.android.common.enums.DirectoryOrderEnum;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.ShareHelp;
import com.brinevik.android.help.StartPlayerHelp;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.share.SharePlatformActionNomalListener;
import com.brinevik.android.utils.AppUtil;
import com.brinevik.android.utils.ListUtil;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.android.utils.Utils;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.BaseViewPager;
import com.brinevik.framwork.FragmentAndActivityPagerAdapter;
import com.brinevik.framwork.IAction;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.framwork.image.ImageFetcher;
import com.brinevik.framwork.widget.DragToCloseRelativeLayout;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Implements the download, popup, plugin and purchase callback interfaces so that the download
 * helper, the page popup and the purchase flow can report straight back into this view.
 */
public class OpusDetailViewNew extends BaseView implements IDownLoadStateChange, IDownloadAdded, IInfoChanged, IOnScroll, IPopupDataCallBack, IUpdatePluginCalllback, IPurchasedProcess {

    /**
     * Widgets of the bottom download bar. setupDownloadViews binds them, and its null check on
     * mDownloadBar keeps that to a single binding.
     */
    private TextView mSizeInfoView;
    private TextView mSelectAllBtn;
    private TextView mStartDownloadBtn;
    private View mExitDownloadView;

    /**
     * Also serves as the "already bound" marker in setupDownloadViews.
     */
    private View mDownloadBar;
    /**
     * Shown only when the launching intent carries fromMM=true; the other views are hidden.
     */
    private TextView backToMM;

    /**
     * Stays hidden until setupCatalogViews first fills the grid from a network response.
     */
    private RelativeLayout actionBar;

    private TextView mUpdateView;
    private TextView mFavView;
    private TextView mReadNowView;
    private ImageView mCoverView;
    private TextView mCommentNumView;

    /**
     * Holds the three pages built by MyPageAdapter. Tab child index N must match page N, because
     * onPageSelected selects tabs by position.
     */
    BaseViewPager mViewPager;
    ViewGroup mTabWidget;
    TextView mFlowerBtn;
    TextView mEggBtn;
    /**
     * Last catalogue item tapped outside download mode.
     */
    CartoonCatalogueItem mClickItem;
    private GridView mCataloGridView;
    TextView mPageView;
    private TextView mOrderView;
    ConfirmDialog onlineDialog;
    String mChannelId;
    String mOpusId;
    private String mOpusName;
    private String mContentId;
    /**
     * Replaced wholesale by the INIT, 40002 and GET_USER_RECORD responses. The flower, egg,
     * multi-download and whole-order paths read it without a null check, so they expect a
     * successful INIT to have arrived first.
     */
    CartoonBaseInfo mBaseInfo;
    private CartoonItem ci;
    /**
     * Used in onStatusChange to look up where a finished download was saved.
     */
    private DownloadedBiz mDownloadedBiz = new DownloadedBiz();
    /**
     * Copied from the base info in initView. GET_HISTORY_DATA results are applied only while this
     * is nonzero; otherwise the read-now button is hidden.
     */
    private int viewType;
    /**
     * Sent as "0" (ASC) or "1" (DESC) in getPageParams and persisted per user and work under
     * getCacheOrderKey.
     */
    private DirectoryOrderEnum mCurOrderEnum = DirectoryOrderEnum.ASC;
    /**
     * Tracks whether content has been shown. stateError starts true, so a failed network INIT with
     * no earlier cached success on a non-first page shows the error state.
     */
    boolean stateComplete = false;
    boolean stateError = true;
    /**
     * One-based page last requested by getPageCatalog. The catalogue reload button reuses it to
     * retry only that page.
     */
    int mCurrentPageIndex;
    /**
     * Set to R.id.fav when a favourite tap has to fetch the user record first. The GET_USER_RECORD
     * response then completes the favourite and resets this to -1.
     */
    protected int mLastClickId;
    /**
     * Time of the last accepted flower or egg submit, used by canSubmitFlowerEgg's 30-second
     * window.
     */
    private long mLastPostClickTime;
    /**
     * Checked and cleared in onResume to request DETAIL_SYNCHRONIZE_DATA once.
     */
    private boolean startPlugin;
    /**
     * Raised by watchSoftBank when isUserOnline is false. The host reads and clears it through
     * needSync()/setNeedSync().
     */
    private boolean needSync;
    /**
     * Count of flower or egg taps inside the current 30-second window, including rejected ones.
     */
    private int clickFlowerEggNum;
    /**
     * Given to WholeOrderHelp.order so that it can post back. A GET_USER_RECORD_ACTION message
     * re-requests the user record, which refreshes the whole-order state. The no-argument Handler
     * binds to the looper of the thread that builds this view.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ActivityConstants.GET_USER_RECORD_ACTION:
                    iCallBack.viewAction(ActivityConstants.GET_USER_RECORD_ACTION, ViewActionParam.getInstance(null, false));
                    break;
                default:
                    break;

            }
        }
    };

    private TextView mWholeOrderBtn;
    private ConfirmDialog mConfirmDialog;
    private View mCatalogReloadView;
    private View mCatalogLoadingView;
    /**
     * Quality argument passed to getPkgSize when summing the size of selected items.
     */
    private int mAnimeQuality;
    /**
     * Created once in setupCatalogViews. Later pages and refreshes replace its data instead of
     * making a new adapter.
     */
    private OpusDetailDirectoryGridAdapter mCatalogAdapter;
    /**
     * Item list used for play, download selection and counting. It is set by setupCatalogViews and
     * by REFRESH_DIRECTORY responses. GET_DIRECTORY page results go only into the adapter and do
     * not replace this list.
     */
    private ArrayList<CartoonCatalogueItem> mCatalogItems;
    /**
     * Last-watched record from GET_HISTORY_DATA. A viewMode of -1 is treated as having no history,
     * so read-now falls back to getWatchItem.
     */
    HistoryOpusInfoTableDto historyOpusData;
    private View mDownloadManagerView;

    private View mLoadingView;
    private View mReloadView;
    /**
     * Set in onPause so that only a resume after a pause triggers the refresh requests in
     * onResume.
     */
    private boolean mOnPause = false;
    /**
     * Page total from the INIT detail bean. setupPageViews builds one QuickGroupInfo per page from
     * it.
     */
    private int mSumPage;
    private boolean mWholeOrdered;
    /**
     * One entry per catalogue page, with index running 1..mSumPage. It stays null until
     * setupPageViews first runs.
     */
    ArrayList<QuickGroupInfo> mPageInfoList;
    private LinearLayout llForeignTip;
    private TextView tvForeignTip;
    /**
     * Copied from the base info in setupForeignUsers and passed to the catalogue adapter.
     */
    private boolean isForeign;
    /**
     * From the intent. When true, the auto-played item gets isFreeValue 0, otherwise 1.
     */
    private boolean isContentFree = false;

    /**
     * Reads the intent extras here; findViews later applies mIsDownloadMode through
     * setDownloadMode, so a screen opened with addDownload=true starts in download mode.
     */
    public OpusDetailViewNew(Activity context, ICallBack iCallBack) {
        super(context, iCallBack);

        Intent mIntent = context.getIntent();
        mChannelId = mIntent.getStringExtra("channelId");
        mOpusId = mIntent.getStringExtra("opusId");
        mOpusName = mIntent.getStringExtra("opusName");
        mContentId = mIntent.getStringExtra("contentId");
        isContentFree = mIntent.getBooleanExtra("isContentFree",false);
        mIsDownloadMode = mIntent.getBooleanExtra("addDownload",false);

    }

    /**
     * Returns true when back was consumed by leaving download mode, and false otherwise so the
     * caller can handle back as usual.
     */
    public boolean backPressed(){
        if(mIsDownloadMode){
            setDownloadMode(false);
            return true;
        }
        return false;
    }

    /**
     * Full reload: shows the loading state and asks again for page 1 with update flag "0", the
     * same request the catalogue reload makes after a failed INIT.
     */
    @Override
    protected OnClickListener getReloadListener() {
        return new OnClickListener() {

            @Override
            public void onClick(View v) {
                setStateLoading();
                iCallBack.viewAction(ActivityConstants.INIT_ACTION, getPageParams(1, "0"));
            }
        };
    }

    /**
     * Left empty; setupTitleView sets the title text from mOpusName instead.
     */
    @Override
    protected void setTitle() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.opus_detail_new;
    }

    /**
     * Binds views and sets the starting visibility: the action bar, download bar and grid are
     * hidden and the catalogue spinner is shown until data arrives.
     */
    @Override
    protected void findViews() {
        setupTitleView(findViewById(R.id.title_bar));
        setupDownloadViews();
        mTabWidget = (ViewGroup) findViewById(R.id.tabs);
        mViewPager = (BaseViewPager) findViewById(R.id.viewpager);
        // Puts 20 pixels between adjacent pager pages.
        mViewPager.setPageMargin(20);

        mCataloGridView = (GridView) findViewById(R.id.gridview);
        mFlowerBtn = (TextView) findViewById(R.id.add_flower);
        mEggBtn = (TextView) findViewById(R.id.add_egg);
        mPageView = (TextView) findViewById(R.id.set_page);
        mOrderView = (TextView) findViewById(R.id.order_type);

        actionBar = (RelativeLayout) findViewById(R.id.action_bar);
        backToMM = (TextView) findViewById(R.id.back_to_mm);
        backToMM.setVisibility(getActivity().getIntent().getBooleanExtra("fromMM", false) ? View.VISIBLE : View.GONE);

        llForeignTip = (LinearLayout) findViewById(R.id.llForeignTip);
        tvForeignTip = (TextView) findViewById(R.id.tvForeignTip);

        mCatalogLoadingView = findViewById(R.id.catalog_loading);
        mCatalogReloadView = findViewById(R.id.catalog_reload);
        actionBar.setVisibility(View.GONE);
        if (mDownloadBar != null) {
            mDownloadBar.setVisibility(View.GONE);
        }
        mCataloGridView.setVisibility(View.GONE);
        mCatalogLoadingView.setVisibility(View.VISIBLE);

        mLoadingView = findViewById(R.id.loading);
        mReloadView = findViewById(R.id.reload);
        mCommentNumView = (TextView) findViewById(R.id.comment_num);
        mDownloadManagerView = findViewById(R.id.btn_manager);
        setState(1);
        // Applies the intent's download flag. Besides the bar, this sets the grid's bottom padding
        // and, when off, clears any selection.
        setDownloadMode(mIsDownloadMode?true:false);
    }

    /**
     * Fills the header from the intent. The cover, update text and buttons get their content later
     * in setupDetailViews.
     */
    private void setupTitleView(View view) {
        ((TextView) view.findViewById(R.id.title)).setText(mOpusName);
        mCoverView = (ImageView) view.findViewById(R.id.cover);
        mUpdateView = (TextView) view.findViewById(R.id.update);
        mFavView = (TextView) view.findViewById(R.id.fav);
        mReadNowView = (TextView) view.findViewById(R.id.read_now);
        mWholeOrderBtn = (TextView) view.findViewById(R.id.whole_order);
        View mask = view.findViewById(R.id.mask);
        // Integer.parseInt throws when the channelId extra is missing or not numeric. Only channel
        // 2 replaces the mask background; every other channel keeps the layout default.
        switch (Integer.parseInt(mChannelId)) {
            case 2: // 漫画频道
                mask.setBackgroundResource(R.drawable.detail_mask_manhua);
                break;
            default:
                break;
        }
    }

    /**
     * Binds the bar widgets only while mDownloadBar is still null, so repeat calls do nothing.
     */
    private void setupDownloadViews() {
        if (mDownloadBar == null) {
            mDownloadBar = findViewById(R.id.btm_bar);
            mDownloadManagerView = findViewById(R.id.btn_manager);
            mExitDownloadView = findViewById(R.id.btn_close);
            mSizeInfoView = (TextView) findViewById(R.id.info);
            mSelectAllBtn = (TextView) findViewById(R.id.all);
            mStartDownloadBtn = (TextView) findViewById(R.id.confirm);
        }
    }

    /**
     * The three state methods toggle the loading, reload and pager views so that exactly one is
     * visible; the pager shows only in the completed state.
     */
    @Override
    protected void setStateLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
        mReloadView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
    }

    @Override
    protected void setStateCompleted() {
        mLoadingView.setVisibility(View.GONE);
        mReloadView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setStateError() {
        mLoadingView.setVisibility(View.GONE);
        mReloadView.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.GONE);
    }

    /**
     * When the base info marks the user as foreign, it shows the tip and disables whole order,
     * read now, download manager, grid taps and select-all. The other branch only hides the tip;
     * it restores none of these.
     */
    private void setupForeignUsers() {
        isForeign = mBaseInfo.isForeign();
        if (isForeign) {
            llForeignTip.setVisibility(View.VISIBLE);
            tvForeignTip.setText(mBaseInfo.foreign_tip);
            mWholeOrderBtn.setEnabled(false);
            mWholeOrderBtn.setTextColor(mContext.getResources().getColor(R.color.btn_enable));
            mReadNowView.setEnabled(false);
            mReadNowView.setTextColor(mContext.getResources().getColor(R.color.btn_enable));
            mDownloadManagerView.setEnabled(false);
            mCataloGridView.setOnItemClickListener(null);
            mSelectAllBtn.setEnabled(false);
            mSelectAllBtn.setTextColor(mContext.getResources().getColor(R.color.text_light));
            mSelectAllBtn.setOnClickListener(null);
        } else {
            llForeignTip.setVisibility(View.GONE);
        }
    }

    /**
     * Wires every click and page listener. Must run after findViews, because every handler uses
     * the fields bound there.
     */
    @Override
    protected void setListensers() {
        DragToCloseRelativeLayout mainLayout = (DragToCloseRelativeLayout)findViewById(R.id.main);
        // Dragging is turned off here, but a close from the layout would still finish the
        // activity.
        mainLayout.setDragable(false);
        mainLayout.setOnCloseListener(new DragToCloseRelativeLayout.OnCloseListener() {
            @Override
            public void onClose() {
                getActivity().finish();
            }
        });
        findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before finishing so that it does not linger over the
                // previous screen.
                AppUtil.hideSofeKeyBoard(getActivity());
                getActivity().finish();
            }
        });
        mReloadView.setOnClickListener(getReloadListener());
        mFavView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before base info loads are ignored. When isUserOnline is false, the tap is
                // remembered and the user record is requested; its response finishes the favourite
                // or shows the already-favourited toast.
                if (mBaseInfo != null) {
                    if (!NetworkInfoDP.isUserOnline()) {
                        mLastClickId = R.id.fav;
                        iCallBack.viewAction(ActivityConstants.GET_USER_RECORD_ACTION, ViewActionParam.getInstance(null, false));
                    } else {
                        iCallBack.viewAction(ActivityConstants.DETAIL_FAVORITE_ACTION, mBaseInfo);
                    }
                }
            }
        });

        mWholeOrderBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // response() handles action 40033 by calling startWholeOrder, which orders only
                // while the work is not yet whole-ordered.
                iCallBack.viewAction(40033, ViewActionParam.getInstance(null, false));
            }
        });
        mReadNowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the history item when a record with viewMode other than -1 exists,
                // otherwise the first or last loaded item by sort order. Nothing plays when the
                // catalogue is empty.
                CartoonCatalogueItem item = null;
                if (historyOpusData != null && historyOpusData.viewMode != -1) {
                    item = getHistoryItem();
                } else {
                    item = getWatchItem();
                }
                if (item != null) {
                    playItemClickWithLogin(item);
                }
            }
        });
        mFlowerBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throttled by canSubmitFlowerEgg. The button stays disabled until the add-flower
                // response re-enables it, whether that response succeeds or fails.
                if (canSubmitFlowerEgg()) {
                    mFlowerBtn.setEnabled(false);
                    iCallBack.viewAction(ActivityConstants.DETAIL_ADD_FLOWER_ACTION, getParams());
                }
            }
        });
        mEggBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canSubmitFlowerEgg()) {
                    mEggBtn.setEnabled(false);
                    iCallBack.viewAction(ActivityConstants.DETAIL_ADD_EGG_ACTION, getParams());
                }
            }
        });
        mOrderView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOrder();
            }
        });


        // Clears selection on all tabs, then selects the tab at the new position, so tab order
        // must match pager order.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                AppUtil.hideSofeKeyBoard(getActivity());
                mTabWidget.dispatchSetSelected(false);
                mTabWidget.getChildAt(position).setSelected(true);
            }
        });

        mSelectAllBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips the selection: when every selectable item is already chosen this clears
                // it, otherwise it selects all remaining undownloaded items. It then redraws and
                // refreshes the size text.
                setAllDownloadSelect(!isAllSelect());
                notifyAdapter();
                updateDownloadInfoViews();
            }
        });
        mStartDownloadBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        mExitDownloadView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setDownloadMode(false);
            }
        });
        // Outside download mode, a tap plays the item through the login proxy; in download mode it
        // toggles the item's checkbox and totals. setupForeignUsers removes this listener for
        // foreign users.
        mCataloGridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CartoonCatalogueItem item = (CartoonCatalogueItem) parent.getItemAtPosition(position);
                if (!mIsDownloadMode) {

                    mClickItem = item;

                    playItemClickWithLogin(item);


                } else {
                    toggleDownloadSelect(item);
                }
            }
        });
        mPageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup reports the chosen page through callBackValue and its closing through
                // callBackDismiss, which clears the selected look set just below.
                DetailDirectoryGroupPopupWindow popupWindow = new DetailDirectoryGroupPopupWindow(mContext, mPageInfoList,
                        OpusDetailViewNew.this);
                popupWindow.showPopupWindowAt(v);
                mPageView.setSelected(true);
            }
        });
        mCatalogReloadView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // isCatalogViewFail is true after a failed page fetch, so only that page is
                // retried. initDetailView sets it false after a failed network INIT, so the whole
                // screen is reloaded instead.
                if (isCatalogViewFail) {
                    getPageCatalog(mCurrentPageIndex);
                } else {
                    setStateLoading();
                    iCallBack.viewAction(ActivityConstants.INIT_ACTION, getPageParams(1, "0"));
                }
            }
        });
        OnClickListener tabClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tab's tag must be a numeric string, the page index; parseInt throws
                // otherwise. Switching is not animated.
                int index = Integer.parseInt((String) v.getTag());
                mViewPager.setCurrentItem(index, false);
            }
        };
        findViewById(R.id.tab_catalog).setOnClickListener(tabClickListener);
        findViewById(R.id.tab_info).setOnClickListener(tabClickListener);
        findViewById(R.id.tab_comment).setOnClickListener(tabClickListener);

    }

    private void share(String platFormName, String text, String imagePath, String imageUrl, String cmsUrl) {
        Platform plat = ShareSDK.getPlatform(mContext, platFormName);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(text);
        sp.setText(text);
        sp.setShareType(4);
        if (TextUtils.isEmpty(imagePath)) {
            sp.setImageUrl(imageUrl);
        } else {
            String newImagePath = ShareHelp.CopyImageFile(imagePath);
            sp.setImagePath(newImagePath);

        }
        sp.setUrl(cmsUrl);
        plat.setPlatformActionListener(new SharePlatformActionNomalListener());
        plat.share(sp);
        dismissDialog();
        setIsShare();
    }

    private void dismissDialog() {
        if (mConfirmDialog != null) {
            mConfirmDialog.dismiss();
            mConfirmDialog = null;
        }
    }

    private void setIsShare() {
        if (getActivity() != null) {
            ((OpusDetailActivity) getActivity()).isShare = true;
        }
    }

    /**
     * Only records the pause; the matching refresh happens in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        mOnPause = true;
    }

    /**
     * Runs on every resume. Refresh requests go out only after a real pause, not on the first
     * resume, and the cached sort order is re-checked each time.
     */
    @Override
    public void onResume() {
        // Resets the click guard that the play and purchase paths also clear.
        isClick = false;
        // After a pause, the downloads, purchase state, user record and watch history may have
        // changed on other screens, so each is requested again.
        if (mOnPause) {
            mOnPause = false;
            if (mCatalogItems != null) {
                iCallBack.viewAction(ActivityConstants.REFRESH_DIRECTORY_ACTION, mCatalogItems);
            }
            if (NetworkInfoDP.isUserOnline()) {
                iCallBack.viewAction(ActivityConstants.GET_USER_RECORD_ACTION, ViewActionParam.getInstance(null, false));
            }
            if (mChannelId != null && mOpusId != null) {
                iCallBack.viewAction(ActivityConstants.GET_HISTORY_DATA, new String[]{mChannelId, mOpusId});
            }
        }
        if (startPlugin) {
            startPlugin = false;
            iCallBack.viewAction(ActivityConstants.DETAIL_SYNCHRONIZE_DATA, getPageParams(1, "1"));
            // For the QBOOK channel only, the cover is shown again after a plugin session.
            if (mChannelId.equals(String.valueOf(ChannelEnum.QBOOK.toInt()))&&mBaseInfo!=null) {
                ImageFetcher.displayImage(mBaseInfo.opusUrl, mCoverView);
            }
        }
        // The order key includes the user id when online, so logging in or out, or another screen
        // writing the same key, can change the cached order. When it differs, the catalogue is
        // reloaded in that order.
        DirectoryOrderEnum curOrder = getCacheCurOrder(getCacheOrderKey(mChannelId, mOpusId));
        if(mCurOrderEnum!=curOrder){
            try{
                mCurOrderEnum = curOrder;
                changePageOrderState(mCurOrderEnum);
            }catch(Exception e){}
        }
    }

    /**
     * Requests one catalogue page and shows the catalogue spinner. The answer arrives as
     * GET_DIRECTORY_ACTION in response().
     */
    private void getPageCatalog(int page) {
        mCurrentPageIndex = page;
        mCataloGridView.setVisibility(View.GONE);
        mCatalogReloadView.setVisibility(View.GONE);
        mCatalogLoadingView.setVisibility(View.VISIBLE);
        iCallBack.viewAction(ActivityConstants.GET_DIRECTORY_ACTION, getPageParams(page));
        // Zeroes the selection and downloaded count because the page is about to change.
        // updateDownloadCount recounts once the page's response arrives.
        resetDownloadInfoAndViews();
    }



    /**
     * Used by the page popup: shows the page label, then loads the page by its one-based index.
     */
    private void getPageCatalog(QuickGroupInfo quickGroupInfo) {
        mPageView.setText(quickGroupInfo.pageInfo);
        getPageCatalog(quickGroupInfo.index);
    }

    /**
     * Click guard. The resume and purchase callbacks clear it, and so does the player path before
     * starting.
     */
    public boolean isClick = false;
    /**
     * True while the latest INIT response came from cache. Counters and the catalogue are then
     * left blank until network data arrives.
     */
    private boolean isCacheData = false;
    /**
     * Set once a cached INIT has been shown, so a later network failure keeps that content instead
     * of switching to the error view.
     */
    private boolean isUserCacheData = false;
    boolean isCatalogViewFail = true;

    /**
     * Central dispatcher for every answer to a viewAction request, switched on the action code.
     * Most branches treat an isSuccess field of 0 as success.
     */
    @Override
    public void response(int action, ResponseBean<?> responseBean) {
        switch (action) {
            case ActivityConstants.INIT_ACTION:
                initDetailView(responseBean);
                break;
            case ActivityConstants.GET_HISTORY_DATA:
                // History is applied only when the request succeeded and viewType is nonzero; in
                // every other case the read-now button is hidden.
                if (responseBean.isSuccess() && viewType != 0) {
                    historyOpusData = (HistoryOpusInfoTableDto) responseBean.result;
                    if (historyOpusData != null && historyOpusData.viewMode != -1) {
                        PrintLog.d("opusdetail", "同步最后一话" + historyOpusData.contentName);
                        mReadNowView.setText("继续观看");
                    } else {
                        mReadNowView.setText("立即观看");
                    }
                    // Auto-plays the content id passed in the intent once. mIsPlay is cleared
                    // afterwards so later history responses do not replay it.
                    if (((OpusDetailActivity) getActivity()).mIsPlay
                            && mContentId != null && !"".equals(mContentId)) {// 第一次播放
                        CartoonCatalogueItem item = new CartoonCatalogueItem();
                        item.contentId = mContentId;
                        // Quality is fixed at 1 for this auto-played item.
                        item.isFreeValue = isContentFree ? 0 : 1;
                        item.quality = 1;
                        // The plugin type is read from the history row when the work has history
                        // data.
                        if (historyOpusData != null) {
                            item.pluginType = historyOpusData.pluginType;
                        }
                        // playItemClickAfterLogin reads the first and last entries of
                        // mCatalogItems, so this path expects the catalogue to be loaded already.
                        playItemClick(item);
                        ((OpusDetailActivity) getActivity()).mIsPlay = false;
                    }


                } else {
                    mReadNowView.setVisibility(View.GONE);
                }
                break;
            // Refreshes the base info, then the whole-order button and foreign-user state.
            // setupDetailViews sends this request only for network data on works that support
            // whole order.
            case 40002: {
                if (responseBean.isSuccess == 0) {
                    CartoonDetailInfoWithDirc detailBean = (CartoonDetailInfoWithDirc) responseBean.result;
                    if (detailBean != null) {
                        mBaseInfo = detailBean.baseInfo;
                        setWholeOrderView();
                        setupForeignUsers();
                    }
                }
            }
            break;
            case ActivityConstants.DETAIL_ADD_FLOWER_ACTION: {
                // On success the button shows mBaseInfo.flowerNum and the info is saved in the
                // background. The button is re-enabled in every case, so the throttle is the only
                // guard left.
                if (responseBean.isSuccess == 0) {
                    setFolowNum(mBaseInfo);
                    AddOrUpdateOpusInfo(mBaseInfo,mChannelId,mOpusId);
                    ToastUtil.showToastWithIcon(R.drawable.ic_flower_light, "+1");
                } else {
                    ToastUtil.displayToast(responseBean.message);
                }
                mFlowerBtn.setEnabled(true);
            }
            break;
            case ActivityConstants.DETAIL_ADD_EGG_ACTION: {
                if (responseBean.isSuccess == 0) {
                    setEggNum(mBaseInfo);
                    AddOrUpdateOpusInfo(mBaseInfo,mChannelId,mOpusId);
                    ToastUtil.showToastWithIcon(R.drawable.ic_egg_light, "+1");
                } else {
                    ToastUtil.displayToast(responseBean.message);
                }
                mEggBtn.setEnabled(true);
            }
            break;
            case ActivityConstants.GET_DIRECTORY_ACTION: {
                // On failure, marks the catalogue as failed so its reload button retries only this
                // page, and swaps the spinner for the reload view.
                if (responseBean == null || !responseBean.isSuccess()) {
                    isCatalogViewFail = true;
                    mCatalogLoadingView.setVisibility(View.GONE);
                    mCatalogReloadView.setVisibility(View.VISIBLE);
                    return;
                }
                // Unchecked cast: the result must be a BaseListBean of catalogue items. This only
                // works after setupCatalogViews has created the adapter.
                updateCatalogViews(((BaseListBean<CartoonCatalogueItem>) responseBean.result).list);
                // Counts over mCatalogItems, which this page's list does not replace.
                updateDownloadCount();
            }
            break;
            case ActivityConstants.GET_USER_RECORD_ACTION: { // 收藏
                if (responseBean.isSuccess == 0) {
                    CartoonDetailInfoWithDirc detailBean = (CartoonDetailInfoWithDirc) responseBean.result;
                    if (detailBean != null) {
                        mBaseInfo = detailBean.baseInfo;
                        setFavoriteView();
                        setWholeOrderView();
                        setupForeignUsers();
                        // Finishes a favourite tap that was waiting for the user record: it toasts
                        // when already favourited and otherwise sends the favourite request.
                        if (mLastClickId == R.id.fav) {
                            mLastClickId = -1;
                            if (mBaseInfo.isFavor()) {
                                ToastUtil.displayToast("您已经收藏过本部作品");
                            } else {
                                iCallBack.viewAction(ActivityConstants.DETAIL_FAVORITE_ACTION, mBaseInfo);
                            }
                        }

                        // When the work is not whole-ordered, the catalogue's purchase and
                        // download states are requested again.
                        if (!mBaseInfo.isWholeOrdered()) {
                            iCallBack.viewAction(ActivityConstants.REFRESH_DIRECTORY_ACTION, mCatalogItems);
                        }
                    }
                }
                break;
            }
            case ActivityConstants.DETAIL_FAVORITE_ACTION: // 添加收藏
                // On success, shows the returned points hint for 2000 ms and logs a collect event.
                // The server message is toasted whether or not the request succeeded.
                if (responseBean.isSuccess == 0) {
                    setFavoriteView();
                    BaseJfBean jfBean = (BaseJfBean) responseBean.result;
                    if (jfBean != null) {
                        ShowTipViewHelp.showView(2000L,true,jfBean.jfHint);
                    }
                    if (mBaseInfo != null)
                        BaseStaticstics.getInstance().contentCollectEvent(mContext,mOpusId,mBaseInfo.isFavorValue);
                }
                ToastUtil.displayToast(responseBean.message);
                break;
            case ActivityConstants.DETAIL_FAVORITE_ENABLE_ACTION: {
                if (responseBean.isSuccess == 0) {
                    // The result must be an Integer; any nonzero value enables the favourite
                    // button.
                    int isFav = (Integer) responseBean.result;
                    mFavView.setEnabled(isFav != 0);
                }
            }
            break;
            case ActivityConstants.REFRESH_DIRECTORY_ACTION: {
                if (responseBean.isSuccess == 0) {
                    // Replaces the working item list with the refreshed one, then recounts
                    // downloads and redraws.
                    mCatalogItems = (ArrayList<CartoonCatalogueItem>) responseBean.result;
                    updateDownloadCount();
                    if (mCatalogAdapter != null) {
                        notifyAdapter();
                    }
                }
            }
            break;
            case ActivityConstants.WATCH_ACTION: {
                if (responseBean != null && responseBean.isSuccess == 0) {
                    Object result = responseBean.result;
                }
            }
            break;

            case ActivityConstants.MULTI_DOWNLOAD_ACTION: // 添加下载
                // A "cancle" message means the user backed out, so nothing is marked. Otherwise
                // each checked item becomes non-downloadable and unchecked.
                if (responseBean.isSuccess == 0 && !"cancle".equals(responseBean.message)) {
                    for (CartoonCatalogueItem item : mCatalogItems) {
                        if (item.isChecked) {
                            item.isCanDownload = false;
                            item.isChecked = false;
                        }
                    }
                    // Saves a history row using the first item's content id. Like other uses of
                    // index 0, this needs a non-empty catalogue.
                    PurchaseUtil.addHistoryOpusInfo(Integer.valueOf(mChannelId), mOpusId, mOpusName, mBaseInfo.opusUrl, mBaseInfo.opusWapUrl, mBaseInfo.lastContentName, mBaseInfo.sum_count, mCatalogItems.get(0).contentId);
                    ToastUtil.displayToast("已添加到下载队列中...");
                    // Moves the selection into the downloaded count: 3 downloaded plus 2 selected
                    // gives 5 downloaded and 0 selected, which keeps isAllSelect's sum consistent.
                    mDownloadCount += mSelectedCount;
                    mSelectedCount = 0;
                    mSelectedSize = 0;
                    updateDownloadInfoViews();
                    notifyAdapter();
                }
                break;
            // Registers this view with the shared download helper for all three callbacks when the
            // host starts, and clears them when it stops, so no callbacks reach a stopped screen.
            case ActivityConstants.LIFE_CYCLE_ACTION: // 监听下载状态，下载列表变化
                if (responseBean != null && responseBean.isSuccess == 0) {
                    int type = (Integer) responseBean.result;
                    switch (type) {
                        case ActivityConstants.ON_START_CYCLE:
                            iDownloadHelp = DownloadHelp.getInstance();
                            if (iDownloadHelp != null) {
                                iDownloadHelp.setDownLoadingListererObserver(this);
                                iDownloadHelp.setDownloadAddedObserver(this);
                                iDownloadHelp.setInfoChangedObserver(this);
                            }
                            break;
                        case ActivityConstants.ON_STOP_CYCLE:
                            if (iDownloadHelp != null) {
                                iDownloadHelp.setDownLoadingListererObserver(null);
                                iDownloadHelp.setDownloadAddedObserver(null);
                                iDownloadHelp.setInfoChangedObserver(null);
                            }
                            break;
                    }
                }
                break;
            // Reached through the whole-order button's request.
            case 40033:  //合购
                startWholeOrder();
                break;
        }
    }

    /**
     * Cache-first loading. A cached answer, shown only when successful, is always followed by a
     * network INIT with update flag "1". A network answer either fills the screen or picks a
     * failure view, and every network answer then requests the watch history.
     */
    private void initDetailView(ResponseBean<?> responseBean) {
        isCacheData = responseBean.isCacheData;
        // A cached failure only clears stateComplete and leaves whatever is showing; the network
        // request below still goes out.
        if (isCacheData) {
            if (!responseBean.isSuccess()) {
                stateComplete = false;
            } else {
                isUserCacheData = true;
                stateError = false;
                stateComplete = true;
                initView(responseBean, stateComplete, stateError);
            }
            iCallBack.viewAction(ActivityConstants.INIT_ACTION, getPageParams(1, "1"));
        } else {
            if (responseBean.isSuccess == 0) {
                stateComplete = true;
                BaseStaticstics.getInstance().contentClickEvent(mContext,mChannelId, mOpusId);
                initView(responseBean, stateComplete, stateError);
            } else {
                // After a network failure the catalogue reload button must redo the full INIT, not
                // a single page.
                isCatalogViewFail = false;
                // On the first tab, content already shown from cache is kept, with the catalogue
                // area offering reload; without a cache success the error view appears. On other
                // tabs the error view appears only while stateError is still true.
                if (mViewPager != null && mViewPager.getCurrentItem() == 0) {
                    if (isUserCacheData) {
                        setStateCompleted();
                        actionBar.setVisibility(View.GONE);
                        mCataloGridView.setVisibility(View.GONE);
                        mCatalogLoadingView.setVisibility(View.GONE);
                        mCatalogReloadView.setVisibility(View.VISIBLE);
                    } else {
                        setStateError();
                    }
                } else {
                    if (stateError) {
                        setStateError();
                    }
                }
            }
            iCallBack.viewAction(ActivityConstants.GET_HISTORY_DATA, new String[]{mChannelId, mOpusId});
        }
    }

    /**
     * Shared by cached and network successes. It installs the pager adapter once, resets to the
     * first tab, then fills the header, page labels and, for network data only, the catalogue.
     */
    private void initView(ResponseBean<?> responseBean, final boolean stateComplete, boolean stateError) {
        // A cached answer is shown only when isUserCacheData is set, which initDetailView does
        // before calling here on a cache success.
        if (!responseBean.isCacheData || isUserCacheData) {
            setStateCompleted();
        }
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(new MyPageAdapter(
                    ((OpusDetailActivity) getActivity()).getSupportFragmentManager(), ((OpusDetailActivity) getActivity())
                    .getLocalActivityManager()));
        }
        // Forces the first page and selects the first tab each time data arrives.
        mViewPager.setCurrentItem(0);
        mTabWidget.getChildAt(0).setSelected(true);


        CartoonDetailInfoWithDirc detailBean = (CartoonDetailInfoWithDirc) responseBean.result;
        if (detailBean != null) {
            mBaseInfo = detailBean.baseInfo;
            viewType = mBaseInfo.viewType;
            mSumPage = detailBean.sumPage;
            // Restores the order saved for this user and work, so page requests keep the order the
            // user last chose.
            mCurOrderEnum = getCacheCurOrder(getCacheOrderKey(mChannelId, mOpusId));
            mWholeOrdered = mBaseInfo.isWholeOrdered();

            setupDetailViews(detailBean);
            setupPageViews(mCurOrderEnum);
            // Cached answers skip the catalogue, so the grid stays on its spinner until the
            // network INIT arrives.
            if (!isCacheData) {
                setupCatalogViews(detailBean.list);
            }
            updateDownloadCount();
            // setIsInitEnd is reported only for network data.
            if (!responseBean.isCacheData) {
                setIsInitEnd(true);
            }

        } else {
            setStateError();
        }

    }

    /**
     * Orders only while the work is not yet whole-ordered. The handler lets the order flow ask
     * this view to re-request the user record.
     */
    private void startWholeOrder() {
        if (!mBaseInfo.isWholeOrdered()) {
            WholeOrderHelp.order(mContext, mHandler, mBaseInfo.wholeOrderId, mChannelId, mOpusId, mOpusName, mBaseInfo.product_money, mBaseInfo.hw_content, mBaseInfo.wholeOrderId, mBaseInfo.wholeProductPrice, mBaseInfo.wholeProductDiscount);
        }
    }

    /**
     * Routes every play, including the intent auto-play, through the login proxy.
     */
    private void playItemClick(CartoonCatalogueItem item) {
        playItemClickWithLogin(item);

    }

    /**
     * Runs after the login proxy lets the play go ahead. It first records history info from the
     * first item's contentId and the last item's indexId, so mCatalogItems must be non-empty.
     */
    final void playItemClickAfterLogin(CartoonCatalogueItem item) {
        PlayHacks.setHistoryInfo(mBaseInfo, mOpusId, mCatalogItems.get(0).contentId, mCatalogItems.get(mCatalogItems.size() - 1).indexId);

        // Items whose pluginType is 52 are not started here. All others save the opus info in the
        // background, clear the click guard and start the player.
        if (item.pluginType != 52) {
            AddOrUpdateOpusInfo(mBaseInfo,mChannelId,mOpusId);
            isClick = false;
            StartPlayerHelp.startPlayer(mContext, Integer.parseInt(mChannelId), mOpusId, item.contentId, item.quality, item.pluginType);
        }
    }

    /**
     * Wraps the play in an IAction whose action() calls playItemClickAfterLogin. The proxy action
     * built by LoginProxyAction is run at once with a null argument, and the proxy decides whether
     * and when the wrapped action fires.
     */
    final void playItemClickWithLogin(final CartoonCatalogueItem item) {

        IAction<Object, Object> observer = new IAction<Object, Object>() {
            @Override
            public int getActionId() {
                return 0;
            }

            @Override
            public void action(Object object) {
                playItemClickAfterLogin(item);
            }

            @Override
            public void actionBack(ResponseBean<Object> object) {

            }
        };

        // Both the play request and the proxy are built with their boolean flags set to true and
        // false as written; their meaning belongs to those classes.
        ViewActionParam param = new ViewActionParam(null, true);
        IAction<Object, Object> pa = LoginProxyAction.getInstance().getAction(getActivity(), observer, null, param,false);
        pa.action(null);



    }

    private void showSoftBankDialog(final CartoonCatalogueItem item) {
        onlineDialog = new ConfirmDialog(mContext, DialogTypeEnum.NOTIFICATION, StringHelp.getResourcesString(R.string.txt_online_plugin_notification),
                StringHelp.getResourcesString(R.string.txt_btn_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchSoftBank(item.contentId);
                onlineDialog.dismiss();
            }
        }, StringHelp.getResourcesString(R.string.txt_btn_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClick = false;
                onlineDialog.dismiss();
            }
        });
        onlineDialog.show();
    }

    /**
     * Sends action 40015 with channel, work and content ids. When isUserOnline is false it first
     * raises needSync for the host to check.
     */
    final void watchSoftBank(String contentId) {
        String[] params = new String[]{mChannelId, mOpusId, contentId};
        if (!NetworkInfoDP.isUserOnline()) {
            needSync = true;
        }
        iCallBack.viewAction(40015, ViewActionParam.getInstance(params, false));
    }

    /**
     * Flips between ASC and DESC and reloads the catalogue in the new order.
     */
    final void toggleOrder() {
        changePageOrderState(mCurOrderEnum == DirectoryOrderEnum.DESC ? DirectoryOrderEnum.ASC : DirectoryOrderEnum.DESC);
    }

    /**
     * Persists the new order first, so onResume's cache check sees it as current, then relabels
     * and reloads the current cached page.
     */
    private void changePageOrderState(DirectoryOrderEnum orderEnum) {
        CacheHelp.setCache(getCacheOrderKey(mChannelId, mOpusId), orderEnum);
        setupPageViews(orderEnum);
        // The cached page is one-based, so page 3 reads mPageInfoList.get(2). The page defaults to
        // 1 when no cache entry exists, and a cached value above the list size would throw.
        if (mPageInfoList != null) {
            getPageCatalog(mPageInfoList.get(getCacheCurPage(getCacheCurKey(mChannelId, mOpusId)) - 1));
        } else {
            getPageCatalog(1);
        }
    }

    /**
     * Rebuilds the page list only when the order changed or no list exists yet; the labels do not
     * depend on order. It always refreshes the order button and the page label.
     */
    private void setupPageViews(DirectoryOrderEnum order) {
        if (mCurOrderEnum != order || mPageInfoList == null) {
            mCurOrderEnum = order;
            mPageInfoList = new ArrayList<QuickGroupInfo>();
            for (int i = 0; i < mSumPage; i++) {
                QuickGroupInfo quickGroupInfo = new QuickGroupInfo();
                quickGroupInfo.index = i + 1;
                quickGroupInfo.pageInfo = "第" + (i + 1) + "页";
                mPageInfoList.add(quickGroupInfo);
            }
            // For example, mSumPage 3 gives entries with index 1, 2 and 3, and the page picker
            // shows only when there are two or more pages.
            mPageView.setVisibility(mSumPage > 1 ? View.VISIBLE : View.GONE);
        }
        // The button offers the opposite order: while ASC it shows the descending text and the
        // down-sort icon.
        mOrderView.setText(mCurOrderEnum == DirectoryOrderEnum.ASC ? R.string.txt_desc : R.string.txt_asc);
        mOrderView.setCompoundDrawablesWithIntrinsicBounds(mCurOrderEnum == DirectoryOrderEnum.ASC ? R.drawable.ic_sort_down : R.drawable.ic_sort_up, 0, 0, 0);
        // A work with zero pages leaves the list empty, so the label is blank instead of an index
        // lookup being made.
        mPageView.setText(mPageInfoList.size() > 0 ? mPageInfoList.get(getCacheCurPage(getCacheCurKey(mChannelId, mOpusId)) - 1).pageInfo : "");
    }

    /**
     * Fills the header and info page from mBaseInfo and the detail bean, and starts the cover load
     * whose result also becomes the header background.
     */
    private void setupDetailViews(CartoonDetailInfoWithDirc detaiBean) {

        ImageFetcher.displayImage(mBaseInfo.opusUrl, mCoverView,new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                if (loadedImage != null) {
                    final View titleView = findViewById(R.id.title_bar);
                    if (titleView != null) {
                        // Posted to the title bar so that its measured size is known. A 1080x540
                        // bar gives aspect 2.0, and the cover is centre-cropped to that ratio
                        // before being set as the background.
                        titleView.post(new Runnable() {

                            @Override
                            public void run() {
                                float aspect = (float) titleView.getMeasuredWidth() / titleView.getMeasuredHeight();
                                Bitmap bitmap = ImageUtil.cropCenterBitmap(loadedImage, aspect);
                                titleView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                            }
                        });
                    }
                }
            }
        });
        // These views are shown only once data arrives; findViews leaves them in their layout
        // state.
        mUpdateView.setVisibility(View.VISIBLE);
        mFavView.setEnabled(true);
        mReadNowView.setVisibility(View.VISIBLE);
        updateWholeOrderBtn();
        setupForeignUsers();

        // The whole-order price details (action 40002) are requested only for network data and
        // only for works that support whole order.
        if (!isCacheData && mBaseInfo.isSupportWholeOrder()) {
            iCallBack.viewAction(40002, new String[]{mChannelId, mOpusId, mBaseInfo.hw_content, mBaseInfo.product_money});
        }
        setFavoriteView();
        mUpdateView.setText(mBaseInfo.lastContentName);
        TextView titleView = ((TextView) findViewById(R.id.info_title));
        PrintLog.d("opusdetail", titleView + "," + mBaseInfo + "," + mCoverView);
        titleView.setText(mBaseInfo.opusName);
        ((TextView) findViewById(R.id.info_author)).setText(mBaseInfo.authorName);
        ((TextView) findViewById(R.id.author)).setText(getResources().getString(R.string.detail_author) + mBaseInfo.authorName);
        // Joins class names with a trailing space, so "A" and "B" become "A B ".
        String clsName = "";
        for (CartoonClassSecond second : detaiBean.classesName) {
            clsName += second.className + " ";
        }
        ((TextView) findViewById(R.id.info_type)).setText(StringHelp.getResourcesString(R.string.detail_type, clsName));
        ((TextView) findViewById(R.id.info_attention)).setText(StringHelp.getResourcesString(R.string.detail_attention,
                mBaseInfo.attention));
        ((TextView) findViewById(R.id.info_status)).setText(StringHelp.getResourcesString(R.string.detail_status,
                mBaseInfo.lastContentName));
        ((TextView) findViewById(R.id.info_update)).setText(StringHelp.getResourcesString(R.string.detail_update_time,
                mBaseInfo.update_time));

        String newName = mBaseInfo.lastContentName;
        setupIntroView();

        // The comment badge is hidden when the count is 0.
        mCommentNumView.setVisibility(mBaseInfo.commentNum > 0 ? View.VISIBLE : View.GONE);
        mCommentNumView.setText(mBaseInfo.commentNum + "");

        // Cached data leaves the flower and egg counts blank, so stale numbers are not shown.
        if (!isCacheData) {
            mFlowerBtn.setText(Utils.formatNumber(mBaseInfo.flowerNum));
            mEggBtn.setText(Utils.formatNumber(mBaseInfo.eggNum));
        } else {
            mFlowerBtn.setText("");
            mEggBtn.setText("");
        }

        // Shown only for works the base info marks as MM; the view is never hidden again here.
        if (mBaseInfo.isMMOpus()) {
            TextView mmTipsView = (TextView) findViewById(R.id.tips_mm);
            mmTipsView.setVisibility(View.VISIBLE);
            mmTipsView.setText(mBaseInfo.mm_tips);
        }

    }

    /**
     * Sets the intro text, then waits one layout pass before counting lines.
     */
    private void setupIntroView() {
        final TextView introView = (TextView) findViewById(R.id.info_intro);
        introView.setText(StringHelp.getResourcesString(R.string.detail_intro, mBaseInfo.opusDesc));
        // getLineCount is valid only after layout, which is why the check is posted instead of run
        // at once.
        introView.post(new Runnable() {
            @Override
            public void run() {
                int channelId = ChannelConstants.parseChannelId(mChannelId);
                boolean isNeedIntroMore = (channelId == 4
                        || channelId == 2);//是否需要超过4行收缩
                // For channels 2 and 4, an intro longer than 4 lines is clipped to 4 and an
                // expand/collapse toggle appears; tapping either the text or the toggle switches
                // between them.
                if (isNeedIntroMore && introView.getLineCount() > 4) {
                    introView.setMaxLines(4);
                    TextView introAllView = (TextView) findViewById(R.id.txt_intro_all);
                    introAllView.setVisibility(View.VISIBLE);
                    OnClickListener listener = new OnClickListener() {
                        // Each listener keeps its own expanded flag, which starts collapsed to
                        // match the 4-line clip set above.
                        boolean isShowingAll = false;

                        @Override
                        public void onClick(View v) {
                            TextView introView = (TextView) findViewById(R.id.info_intro);
                            TextView introAllView = (TextView) findViewById(R.id.txt_intro_all);
                            if (isShowingAll) {
                                introView.setMaxLines(4);
                                introAllView.setText("展开");
                                introAllView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_open, 0,0, 0);
                            } else {
                                // 100 lines serves as the expanded limit.
                                introView.setMaxLines(100);
                                introAllView.setText("收起");
                                introAllView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_close, 0, 0, 0);
                            }
                            isShowingAll = !isShowingAll;
                        }
                    };
                    introAllView.setOnClickListener(listener);
                    introView.setOnClickListener(listener);
                }
            }
        });
    }

    /**
     * Makes the list the working catalogue and clears any selection, then creates the adapter once
     * or feeds it the new list. Finally it reveals the grid and action bar.
     */
    private void setupCatalogViews(ArrayList<CartoonCatalogueItem> list) {
        mCatalogItems = list;
        setAllDownloadSelect(false);
        if (mCatalogAdapter == null) {
            mCatalogAdapter = new OpusDetailDirectoryGridAdapter(mContext, list, Integer.parseInt(mChannelId),
                    mBaseInfo.isWholeOrdered(), isForeign);
            mCatalogAdapter.setDownloadMode(mIsDownloadMode);
            // layoutType "2" gives a two-column grid and any other value four columns; layoutType
            // must not be null because equals is called on it.
            if (mBaseInfo.layoutType.equals("2"))
                mCataloGridView.setNumColumns(2);
            else
                mCataloGridView.setNumColumns(4);
            mCatalogAdapter.isWholeOrdered = mBaseInfo.isWholeOrdered();
            mCataloGridView.setAdapter(mCatalogAdapter);
        } else {
            mCatalogAdapter.isWholeOrdered = mBaseInfo.isWholeOrdered();
            mCatalogAdapter.setDatas(list);
            mCatalogAdapter.notifyDataSetChanged();
        }
        mCataloGridView.setVisibility(View.VISIBLE);
        mCatalogLoadingView.setVisibility(View.GONE);
        mCatalogReloadView.setVisibility(View.GONE);
        actionBar.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the adapter's data with one fetched page. The adapter must already exist, and
     * mCatalogItems is left unchanged.
     */
    private void updateCatalogViews(ArrayList<CartoonCatalogueItem> list) {
        mCataloGridView.setVisibility(View.VISIBLE);
        mCatalogLoadingView.setVisibility(View.GONE);
        mCatalogAdapter.clearDatas();
        mCatalogAdapter.addDatas(list);
        notifyAdapter();
    }



    /**
     * Saves or updates the work's stored info on a background executor so that the UI thread is
     * not blocked. Integer.valueOf throws inside the task for a non-numeric channel id.
     */
    public void AddOrUpdateOpusInfo(final CartoonBaseInfo baseInfo, final String channelId, final String opusId) {

       ExecutorServiceHelp.normalEexecute(new Runnable() {
            @Override
            public void run() {
              new CartoonBiz().addOrUpdateOpusInfo(baseInfo,Integer.valueOf(channelId),opusId);

            }
        });

    }

    /**
     * The favourite icon uses drawable level 1 when favourited and 0 otherwise. The count text is
     * updated only for network data.
     */
    private void setFavoriteView() {
        if (mBaseInfo != null) {
            Drawable d = getResources().getDrawable(R.drawable.ic_share_selector);
            d.setLevel(mBaseInfo.isFavor() ? 1 : 0);
            mFavView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            if (!isCacheData) {
                mFavView.setText(Utils.formatNumber(mBaseInfo.favorNum));
            }
        }
    }

    /**
     * Syncs the whole-order button. For works that support whole order it saves the opus info once
     * ordered and tells the adapter, whose items draw differently when whole-ordered.
     */
    private void setWholeOrderView() {
        if (mBaseInfo != null) {
            updateWholeOrderBtn();
            if (mBaseInfo.isSupportWholeOrder()) {
                boolean isWholeOrder = mBaseInfo.isWholeOrdered();
                if (isWholeOrder) {
                    AddOrUpdateOpusInfo(mBaseInfo,mChannelId,mOpusId);
                }
                if (mCatalogAdapter != null) {
                    mCatalogAdapter.isWholeOrdered = isWholeOrder;
                    notifyAdapter();
                }
            }
        }
    }

    /**
     * Hides the button for works without whole-order support. Otherwise the button is disabled and
     * shows the ordered label once the work is ordered.
     */
    private void updateWholeOrderBtn() {
        if (mBaseInfo != null) {
            mWholeOrderBtn.setVisibility(mBaseInfo.isSupportWholeOrder() ? View.VISIBLE : View.GONE);
            if (mBaseInfo.isSupportWholeOrder()) {
                boolean isWholeOrder = mBaseInfo.isWholeOrdered();
                mWholeOrderBtn.setEnabled(!isWholeOrder);
                mWholeOrderBtn.setText(isWholeOrder ? R.string.had_order : R.string.whole_order);
            }
        }
    }

    /**
     * Returns null for an empty or missing list, the first loaded item in ASC order, and the last
     * in DESC order.
     */
    final CartoonCatalogueItem getWatchItem() {
        return ListUtil.isEmpty(mCatalogItems) ? null : mCurOrderEnum == DirectoryOrderEnum.ASC ? mCatalogItems.get(0) : mCatalogItems
                .get(mCatalogItems.size() - 1);
    }

    /**
     * Caller must check historyOpusData first. A matching loaded item gets the saved progress and
     * quality; otherwise a new item is built from the history row so playback can resume beyond
     * the loaded page.
     */
    final CartoonCatalogueItem getHistoryItem() {
        if (!ListUtil.isEmpty(mCatalogItems)) {
            int size = mCatalogItems.size();
            CartoonCatalogueItem item;
            for (int i = 0; i < size; i++) {
                item = mCatalogItems.get(i);
                // Returns null when the catalogue is empty, even if a history record exists.
                if (item.contentId.equals(historyOpusData.contentId)) {
                    item.current = historyOpusData.current;
                    item.quality = historyOpusData.quality;
                    item.isRecentlyView = true;
                    return item;
                }
            }
            item = new CartoonCatalogueItem();
            item.contentId = historyOpusData.contentId;
            item.contentName = historyOpusData.contentName;
            item.indexId = historyOpusData.indexId;
            item.nextContentId = historyOpusData.nextContentId;
            item.current = historyOpusData.current;
            item.quality = historyOpusData.quality;
            item.orderAndDownloaded = historyOpusData.orderAndDownloaded;
            item.isRecentlyView = true;
            return item;
        }
        return null;
    }

    /**
     * Shows the count held in the base info; no local increment is applied.
     */
    private void setFolowNum(CartoonBaseInfo infoItem) {
        int folowerNum = infoItem.flowerNum;
        mFlowerBtn.setText(Utils.formatNumber(folowerNum));
    }

    private void setEggNum(CartoonBaseInfo infoItem) {
        int folowerNum = infoItem.eggNum;
        mEggBtn.setText(Utils.formatNumber(folowerNum));
    }

    /**
     * Allows at most 9 submits within a rolling 30 s window anchored on the last accepted submit.
     * For example, nine quick taps are accepted and the tenth is refused. Refused taps keep
     * counting but do not move the anchor, so submits resume only 30 s after the last accepted
     * one.
     */
    final boolean canSubmitFlowerEgg() {
        boolean result = true;
        long curTime = System.currentTimeMillis();
        if (curTime - mLastPostClickTime < 30000) {
            clickFlowerEggNum += 1;
        } else {
            clickFlowerEggNum = 1;
        }
        if (clickFlowerEggNum >= 10) {
            ToastUtil.displayToast("休息一下吧");
            result = false;
        }
        if (result) {
            mLastPostClickTime = curTime;
        }
        return result;
    }

    /**
     * Channel and work ids, the payload for the flower and egg requests.
     */
    public String[] getParams() {
        return new String[]{mChannelId, mOpusId};
    }

    /**
     * Builds [channel, work, order, page, size]. Order is "0" for ASC and "1" for DESC, and the
     * page size is fixed at 100, so page 2 in DESC gives {channel, work, "1", "2", "100"}.
     */
    public String[] getPageParams(int page) {
        int psize = 100;
        String[] result = new String[5];
        result[0] = mChannelId;
        result[1] = mOpusId;
        if (mCurOrderEnum == DirectoryOrderEnum.ASC) {
            result[2] = "0";
        } else {
            result[2] = "1";
        }
        result[3] = String.valueOf(page);
        result[4] = String.valueOf(psize);
        return result;
    }

    /**
     * Same array plus an update flag. The full reload sends "0"; the follow-up after cached data
     * and the plugin sync send "1".
     */
    public String[] getPageParams(int page, String update) {
        int psize = 100;
        String[] result = new String[6];
        result[0] = mChannelId;
        result[1] = mOpusId;
        if (mCurOrderEnum == DirectoryOrderEnum.ASC) {
            result[2] = "0";
        } else {
            result[2] = "1";
        }
        result[3] = String.valueOf(page);
        result[4] = String.valueOf(psize);
        result[5] = update;
        return result;
    }

    /**
     * Page chosen in the popup; loads it and relabels the page view.
     */
    @Override
    public void callBackValue(QuickGroupInfo value) {
        getPageCatalog(value);
    }

    /**
     * Clears the selected look that the page button got when the popup opened.
     */
    @Override
    public void callBackDismiss() {
        mPageView.setSelected(false);
    }

    @Override
    public void OnScroll() {

    }

    /**
     * Mixes pages of two kinds. Position 2 is type 1 and is returned as an Intent for the comment
     * activity; positions 0 and 1 are type 2 and return the pager's own child views at those
     * indices.
     */
    class MyPageAdapter extends FragmentAndActivityPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        public MyPageAdapter(FragmentManager fm, LocalActivityManager lam) {
            super(fm, lam);
        }

        @Override
        public int getCount() {
            // Fixed at three pages: the two in-layout pages and the comments page.
            return 3;
        }

        @Override
        public int getItemType(int position) {
            if (position == 2) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public Object getItem(int position) {
            Object result = null;
            if (position == 2) {
                Bundle bundle = new Bundle();
                String channelId = mChannelId;
                String opusId = mOpusId;
                boolean isTopic = false;
                bundle.putString("channelId", channelId);
                bundle.putString("opusId", opusId);
                bundle.putBoolean("isTopic", isTopic);
                // Reads the comment count from mBaseInfo, so the comments page must be requested
                // only after base info has loaded.
                bundle.putInt("num", mBaseInfo.commentNum);
                Intent it = new Intent(getActivity(), CommentActivity.class);
                it.putExtras(bundle);
                result = it;
            } else {
                result = mViewPager.getChildAt(position);
            }
            return result;
        }
    }

    /**
     * Read by the host to decide whether a sync is owed after watchSoftBank ran while isUserOnline
     * was false.
     */
    public boolean needSync() {
        return needSync;
    }

    public void setNeedSync(boolean needSync) {
        this.needSync = needSync;
    }

    /**
     * After a completed purchase, re-requests the catalogue so its purchase and download state
     * update.
     */
    @Override
    public void process(int chargetype, String msg, String price, String txt, int tag, AuthResult authResult) {
        iCallBack.viewAction(ActivityConstants.REFRESH_DIRECTORY_ACTION, mCatalogItems);
    }

    /**
     * Purchase failure, cancel and error callbacks all clear the click guard; only this one also
     * toasts the message.
     */
    @Override
    public void errProcess(int code, String message) {
        isClick = false;
        ToastUtil.displayToast(message);
    }

    @Override
    public void cancel() {
        isClick = false;
    }

    @Override
    public void errCallback() {
        isClick = false;
    }

    @Override
    public void onContentInfoChange(String contentId, long totalSize, String savePath) {
    }

    /**
     * A new download was queued elsewhere, so the catalogue's download state is requested again.
     */
    @Override
    public void onDownloadAddend() {
        iCallBack.viewAction(ActivityConstants.REFRESH_DIRECTORY_ACTION, mCatalogItems);
    }

    @Override
    public void removeEnded() { }

    @Override
    public void onProgressChange(String contentId, int endPosition) {  }

    /**
     * Download status updates from the helper. Status 7 triggers a full catalogue refresh. Any
     * other status is written to the first downloaded item whose contentAutoId matches, and the
     * grid is then redrawn.
     */
    @Override
    public void onStatusChange(String contentId, int status) {
        if (mCatalogItems == null) {
            return;
        }
        if (status == 7) {
            iCallBack.viewAction(ActivityConstants.REFRESH_DIRECTORY_ACTION, mCatalogItems);
            return;
        }
        for (CartoonCatalogueItem item : mCatalogItems) {
            if (item.orderAndDownloaded != null && item.orderAndDownloaded.isDownload() && item.orderAndDownloaded.contentAutoId.equals(contentId)) {
                // For status 5 it also reports the download update to the host and, when the store
                // has a non-empty save path, records it on the item.
                if (status == 5) {
                    iCallBack.viewAction(ActivityConstants.DOWNLOAD_UPDATE_ACTION, new String[]{
                            mChannelId,
                            mOpusId,
                            item.orderAndDownloaded.contentId,
                            item.orderAndDownloaded.contentAutoId,
                            String.valueOf(item.orderAndDownloaded.quality)});
                    String path = mDownloadedBiz
                            .getSavePathByContentAutoId(item.orderAndDownloaded.contentAutoId);
                    if (!TextUtils.isEmpty(path)) {
                        item.orderAndDownloaded.savePath = path;
                    }
                }
                item.orderAndDownloaded.status = status;
                break;
            }
        }
        notifyAdapter();
    }

    /**
     * No-op until setupCatalogViews has created the adapter.
     */
    final void notifyAdapter() {
        if (mCatalogAdapter != null) {
            mCatalogAdapter.notifyDataSetChanged();
        }
    }

    ///////////////////////////////////////////////////////////////
////////////下载专区start ////////////////////////////////////
///////////////////////////////////////////////////////////////
    /**
     * 是否是下载模式
     */
    boolean mIsDownloadMode;
    /**
     * Number of items checked for download and their summed package size in bytes, kept in step
     * with each item's isChecked flag.
     */
    private int mSelectedCount;
    private long mSelectedSize;
    /**
     * Set on the start lifecycle event and kept only so the stop event can detach the observers.
     */
    private IDownloadHelp iDownloadHelp;
    /**
     * Items already downloaded on the loaded list. -1 means not yet counted; it is recounted only
     * while in download mode.
     */
    private int mDownloadCount = -1;

    /**
     * Switches download mode on or off. The counts are zeroed first; entering recounts downloads
     * and refreshes the bar, and leaving unchecks every item.
     */
    public void setDownloadMode(boolean isDownloadMode) {
        mIsDownloadMode = isDownloadMode;
        updateDownloadModeViews();
        if (mCatalogAdapter != null) {
            mCatalogAdapter.setDownloadMode(mIsDownloadMode);
            mCatalogAdapter.notifyDataSetChanged();
        }
        mSelectedSize = mSelectedCount = 0;
        if (mIsDownloadMode) {
            updateDownloadCount();
            updateDownloadInfoViews();
        } else {
            setAllDownloadSelect(false);
        }
    }

    /**
     * In download mode the grid gets extra bottom padding the height of the bar, so the last row
     * is not hidden under it.
     */
    private void updateDownloadModeViews() {
        mDownloadBar.setVisibility(mIsDownloadMode ? View.VISIBLE : View.GONE);
        mDownloadManagerView.setVisibility(mIsDownloadMode ? View.VISIBLE : View.GONE);
        mExitDownloadView.setVisibility(mIsDownloadMode ? View.VISIBLE : View.GONE);
        int padding = getResources().getDimensionPixelSize(R.dimen.detail_gridview_padding);
        if (!mIsDownloadMode) {
            mCataloGridView.setPadding(padding, padding, padding, padding);
        } else {
            mCataloGridView.setPadding(padding, padding, padding, getResources().getDimensionPixelSize(R.dimen.bottom_panel_height) + padding);
        }
    }

    /**
     * Converts bytes to MB, rounded half-up to one decimal: 1,300,000 bytes is 1.24 MB, shown as
     * 1.2. The start button is enabled only while something is selected.
     */
    final void updateDownloadInfoViews() {
        BigDecimal bd = new BigDecimal(Double.valueOf(mSelectedSize) / (1024 * 1024)).setScale(1, BigDecimal.ROUND_HALF_UP);
        mSizeInfoView.setText("已选择" + mSelectedCount + "话，共" + bd + "MB");
        if (isAllSelect()) {
            mSelectAllBtn.setText(R.string.txt_select_cancel);
        } else {
            mSelectAllBtn.setText(R.string.txt_select_all);
        }
        mStartDownloadBtn.setEnabled(mSelectedCount > 0);

    }

    /**
     * Recounts items whose order-and-download info marks them downloaded, but only in download
     * mode with a loaded list; otherwise the old count stays.
     */
    private void updateDownloadCount() {
        if (mIsDownloadMode && mCatalogItems != null) {
            mDownloadCount = 0;
            for (CartoonCatalogueItem item : mCatalogItems) {
                if (item.orderAndDownloaded != null && item.orderAndDownloaded.isDownload()) {
                    mDownloadCount++;
                }
            }
        }
    }

    /**
     * Called when a new page is requested so that totals from the old page are not carried over.
     */
    private void resetDownloadInfoAndViews() {
        if (mIsDownloadMode) {
            mSelectedSize = mSelectedCount = mDownloadCount = 0;
            updateDownloadInfoViews();
        }
    }

    final void toggleDownloadSelect(CartoonCatalogueItem item) {
        setDownloadSelect(item, !item.isChecked);
    }

    /**
     * Items already in download are ignored. Otherwise it ticks the visible checkbox directly,
     * found through the view tagged with the item, and adjusts the count and byte total by plus or
     * minus one item.
     */
    private void setDownloadSelect(CartoonCatalogueItem item, boolean isChecked) {
        if (!item.isInDownload()) {
            View view = mCataloGridView.findViewWithTag(item);
            if (view != null) {
                ViewHolder holder = (ViewHolder) view.getTag(R.id.view_holder);
                holder.checkBox.setChecked(isChecked);
            }
            item.isChecked = isChecked;
            mSelectedCount += (isChecked ? 1 : -1);
            mSelectedSize += (isChecked ? 1 : -1) * item.getPkgSize(Integer.parseInt(mChannelId), mAnimeQuality);
            updateDownloadInfoViews();
        }
    }

    /**
     * Selecting adds only items not yet checked, so totals are not counted twice. Deselecting
     * clears every selectable flag and then zeroes both totals.
     */
    final void setAllDownloadSelect(boolean isAllChecked) {
        if (mCatalogItems != null) {
            for (CartoonCatalogueItem item : mCatalogItems) {
                if (!item.isInDownload()) {
                    if (isAllChecked && !item.isChecked) {
                        item.isChecked = true;
                        mSelectedCount += 1;
                        mSelectedSize += item.getPkgSize(Integer.parseInt(mChannelId), mAnimeQuality);
                    } else if (!isAllChecked) {
                        item.isChecked = false;
                    }
                }
            }
        }
        if (!isAllChecked) {
            mSelectedSize = mSelectedCount = 0;
        }

    }

    /**
     * True when something is selected and selected plus downloaded covers the list. For example,
     * 100 items with 30 downloaded and 70 selected counts as all selected.
     */
    final boolean isAllSelect() {
        return mSelectedCount > 0 && mCatalogItems != null && mSelectedCount + mDownloadCount == mCatalogItems.size();
    }

    public Object getDirectoryList() {
        return null;
    }
////////////下载专区end ////////////////////////////////////


    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // Consumes the delete key so it has no effect here; every other key is left unhandled.
        if (ev.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            return true;
        }
        return false;
    }

    /**
     * Returns the cached one-based page for the key, or 1 when nothing is cached.
     */
    private int getCacheCurPage(String key) {
        Integer cache = 1;
        if (CacheHelp.hasCache(key)) {
            cache = (Integer) CacheHelp.getCache(key);
        }
        return cache;
    }

    /**
     * Returns the cached order for the key, or ASC when nothing is cached.
     */
    private DirectoryOrderEnum getCacheCurOrder(String key) {
        DirectoryOrderEnum cache = DirectoryOrderEnum.ASC;
        if (CacheHelp.hasCache(key)) {
            cache = (DirectoryOrderEnum) CacheHelp.getCache(key);
        }
        return cache;
    }

    /**
     * Keys are built as user prefix + name + channel + "_" + work, so each signed-in user keeps
     * separate settings, while keys made when isUserOnline is false carry no user prefix.
     */
    private String getCacheCurKey(String channelId, String contentId) {
        return getUserId() + "getDetailCurPage_" + channelId + "_" + contentId;
    }

    private String getCacheOrderKey(String channelId, String contentId) {
        return getUserId() + "getDetailCurOrder_" + channelId + "_" + contentId;
    }

    /**
     * The prefix is the user id followed by "_" while isUserOnline is true.
     */
    private String getUserId() {
        return !NetworkInfoDP.isUserOnline() ? "" : OrderValueDP.getUserId() + "_";
    }
}
