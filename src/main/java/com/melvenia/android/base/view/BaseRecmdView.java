/*
 * Shows a channel's recommendation page: a banner carousel added as a list header above a paged
 * list of cartoon items. Results come back through response(), which sends the initial index load
 * to initRecmdView, paging results to addScrollData and banner reloads to refreshBannerView. The
 * initial load can arrive twice, first from cache and then from the network. The stateComplete and
 * stateError fields carry what the cache pass did into the network pass. The banner container and
 * the list adapter are created on the first fill and only updated after that.
 */
package com.melvenia.android.base.view;

import android.content.Context;
import android.view.View;

import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.model.bean.cartoon.CartoonIndex;
import com.melvenia.android.model.bean.cartoon.CartoonIndexItem;
import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.melvenia.android.model.bean.cartoon.CartoonItemIndex;
import com.melvenia.android.model.bean.favorite.BannerInfo;
import com.melvenia.android.model.bean.favorite.BannerInfoItem;
import com.melvenia.android.staticstics.BaseStaticstics;
import com.melvenia.android.view.CustomScollLoadListView;
import com.melvenia.android.view.adapter.BaseListViewForGridViewAdapter;
import com.melvenia.common.ActivityConstants;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.enums.UserStatusEnum;
import com.brinevik.android.R;
import com.brinevik.android.help.PrintLog;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.BaseViewPager;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.framwork.widget.banner.BannerContainer;

import java.util.ArrayList;

/**
 * 推荐公共视图
 */
public class BaseRecmdView extends BaseView{
    /**
     * Static, so every instance shares it; each initView overwrites it with the page_size of the
     * loaded index.
     */
    public static int pageSize = 15;
    
    private BannerContainer mBannerContainer;
    
    private BaseListViewForGridViewAdapter listViewForGridViewAdapter;
    
    private CustomScollLoadListView mListViewForGridView;
    
    /**
     * Set true once a banner reload returns a non-null list. It is reset to false on every
     * INIT_ACTION response while the user is not logged in, and isReLoadBannerFinished exposes it.
     */
    private boolean reLoadBannerFinished = false;
    
    /**
     * Total item count and page count taken from the first index item; initListView passes both to
     * the list so it can tell when paging is done.
     */
    private int totalNum = 0;
    private int totalPage = 1;
    
    private ArrayList<BannerInfo> reconList = new ArrayList<BannerInfo>();
    
    private CartoonIndex mCartoonIndex;
    
    private CartoonIndexItem mCartoonIndexItem;
    
    private ArrayList<CartoonItem> list = new ArrayList<CartoonItem>();

    private boolean mMMBannerAdded = false;

    boolean stateComplete = false;
    
    /**
     * Starts true so that a failed load shows the failure state. A successful cache pass sets it
     * false, after which a failed network pass leaves the cached content on screen instead of
     * calling setState(-1).
     */
    boolean stateError = true;
    
    int channelId;
    
    public BaseRecmdView(Context context, ICallBack iCallBack, int channelId, BaseViewPager viewPager) {
        super(context, iCallBack);
        this.channelId = channelId;
    }
    

    @Override
    public void clear() {
        super.clear();
    }
    
    
    public void setChannelId(int channelId){
        this.channelId = channelId;
    }
    
    public void startChangeView(){
        // The banner container exists only after the first successful initView, so before that
        // these calls do nothing.
        if(mBannerContainer!=null){
            mBannerContainer.addSnap();
        }
    }
    
    public void stopChageView(){
        if(mBannerContainer!=null){
            mBannerContainer.removeSnap();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.base_recmd_view;
    }

    @Override
    protected void findViews() {
        mListViewForGridView = (CustomScollLoadListView) findViewById(R.id.gvCustomScrollRecom);
    }

    @Override
    protected void setListensers() {
    }

    @Override
    protected void setTitle() {
        
    }


    @Override
    public void response(int action, ResponseBean<?> o) {
        switch (action) {
        case ActivityConstants.INIT_ACTION:
            if(NetworkInfoDP.getUserStatusEnum() != UserStatusEnum.Login){
                //非登录状态时重置banner加载标记
                reLoadBannerFinished = false;
            }
            ResponseBean<CartoonIndex> bean = (ResponseBean<CartoonIndex>)o;
            initRecmdView(bean);
            break;
        case ActivityConstants.ACTION_SCROLL:
            addScrollData((ResponseBean<CartoonItemIndex>)o);
            break;
        case ActivityConstants.ACTION_LOAD_BANNER_DATA:
            refreshBannerView((ResponseBean<BannerInfoItem>)o);
            break;
        }
    }

    
    
    /**
     * 初始化推荐界面
     * @param bean
     */
    private void initRecmdView(ResponseBean<CartoonIndex> bean){
    	// Cache path: a cache hit fills the view at once. Hit or miss, it then calls back with
    	// INIT_ACTION and "1".
    	if(bean.isCacheData){//缓存
        	if(!bean.isSuccess()){
        		stateComplete = false;
        	}else{
        		//有缓存，取消loading
        		stateError = false;
        		stateComplete = true;
        		initView(bean, stateComplete, stateError);
        	}
        	iCallBack.viewAction(ActivityConstants.INIT_ACTION, "1");
        	
        }else{//网络
        	// Network path: here success is tested as isSuccess == 0, whereas the cache path calls
        	// isSuccess(); stateError is already false if a cache pass succeeded.
        	if(bean.isSuccess == 0){
        		stateComplete = true;
        		//频道初始化加载完成，log上报
        		BaseStaticstics.getInstance().channelClickEvent(mContext, channelId);
        		initView(bean, stateComplete, stateError);
        		
        	}else{
        		//没数据 提示失败
        		if(stateError){
        			// Reached only when no cache pass has succeeded, because a successful cache
        			// pass clears stateError.
        			setState(-1);
        		}
        	}
        }
    }
    
    /**
     * 初始化界面
     * @param datas
     */
    public void initView(ResponseBean<CartoonIndex> datas, boolean isComplete, boolean isError){
        try{
        	mCartoonIndex = datas.result;
        	//为空时提示失败
            if(mCartoonIndex == null || mCartoonIndex.list == null || mCartoonIndex.list.size() <= 0){
            	if(isError){
        			setState(-1);
        		}
                return;
            }
            
            reconList = mCartoonIndex.reconList;
            // Only the first entry of the index list feeds the grid; its sumLine, sumPage and
            // page_size set the paging fields.
            mCartoonIndexItem = mCartoonIndex.list.get(0);
            list = mCartoonIndexItem.list;
            totalNum = mCartoonIndexItem.sumLine;
            totalPage = mCartoonIndexItem.sumPage;
            pageSize = mCartoonIndexItem.page_size;
            
            // Once a network fill marks init as ended, later results no longer rebuild the banner
            // or the list. A cache fill leaves the flag unset, so the network result that follows
            // can still refill both.
            if(!isInitEnd()){
            	initFillGalleryView(reconList);
            	initListView(list);
            	if(!datas.isCacheData){//缓存数据不 setEnd，否则 网络请求过来的数据就得不到展示
            		setIsInitEnd(true);
            	}
            }
            // Only a completed pass switches to state 2; a cache miss leaves stateComplete false,
            // but it never reaches this method.
            if(isComplete){
            	setState(2);
            }
        }catch(Exception ex){
            // Any exception while unpacking, such as a null first index item, is printed and shown
            // as failure only when isError allows it.
            ex.printStackTrace();
            if(isError){
            	setState(-1);
            }
        }
        
    }
    
    /**
     * 初始化广告轮播图
     * @param banners
     */
    private void initFillGalleryView(ArrayList<BannerInfo> banners){
        // The container is built once and added as a non-selectable header of the list; later
        // calls only replace its banner list and refresh it.
        if (mBannerContainer == null) {
            mBannerContainer = new BannerContainer(mContext);
            mBannerContainer.setBannerList(banners);
            mBannerContainer.setChannelId(channelId);
            mBannerContainer.setViewGroup(mListViewForGridView);
            mBannerContainer.init();
            mListViewForGridView.addHeaderView(mBannerContainer.getView(), null, false);
            mBannerContainer.setReloadListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    // Tapping reload requests banner data for this channel; the reply comes back
                    // as ACTION_LOAD_BANNER_DATA and refreshBannerView handles it.
                    iCallBack.viewAction(ActivityConstants.ACTION_LOAD_BANNER_DATA, new String[]{channelId+""});
                }
            });
        } else {
            mBannerContainer.setBannerList(banners);
            mBannerContainer.notifyDataSetChanged();
        }
		
    }
    
    private void initMMBannerView() {
        //仅在频道id为4或2时标记
        if (!mMMBannerAdded && (channelId == 4 || channelId == 2)) {
            mMMBannerAdded = true;
        }
    }
    
    private void initListView(ArrayList<CartoonItem> list){
        // The adapter is created once and also handed to the list's scroll listener together with
        // ACTION_SCROLL, whose responses reach addScrollData; later fills only replace its data.
        if(listViewForGridViewAdapter == null){
            listViewForGridViewAdapter = new BaseListViewForGridViewAdapter(mContext, list, 3, ActivityConstants.JUMP_2_CUSTOM_SCROLL_RECOM, iCallBack, channelId);
            listViewForGridViewAdapter.setIsRemarkShow(true);
            mListViewForGridView.setAdapter(listViewForGridViewAdapter);
            mListViewForGridView.setOnScrollListener(iCallBack, listViewForGridViewAdapter, false, ActivityConstants.ACTION_SCROLL);
        }else{
            listViewForGridViewAdapter.setDatas(list);
            listViewForGridViewAdapter.notifyDataSetChanged();
        }
        // The totals are refreshed on every fill, including a network fill that follows a cache
        // fill.
        mListViewForGridView.setTotalNumber(totalNum);
        mListViewForGridView.setTotalPageNumber(totalPage);

    }
    
    private void refreshBannerView(ResponseBean<BannerInfoItem> bean){
        // Only isSuccess == 0 updates the banner; any other response is just logged.
        if(bean!=null && bean.isSuccess == 0){
            try{
                BannerInfoItem item = bean.result;
                if(item!=null && item.bannerList!=null){
                    reLoadBannerFinished = true;
                    reconList = item.bannerList;
                    mBannerContainer.initGalleryView(reconList);              
                }else{
                    // A successful reply with no banner list passes null to the gallery and leaves
                    // reLoadBannerFinished unchanged.
                    mBannerContainer.initGalleryView(null);
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }else{
            PrintLog.d("!!!", ".分省banner获取失败.error..");
        }

    }
    
    
    private void addScrollData(ResponseBean<CartoonItemIndex> bean){
        
        // A non-empty page is appended, and an empty but present list forces the end-of-list
        // state. A failed response or a null at any level reports failure.
        if(bean!=null && bean.isSuccess == 0){
            if(bean.result!=null){
                CartoonItemIndex index = bean.result;
                BaseListBean item = index.cartoonItem;
                if(item!=null){
                    // Reassigns the field to the newly received page only, not to the whole list
                    // shown so far.
                    list = item.list;
                    if(list!=null && list.size()>0){
                        mListViewForGridView.handleSuccessAndAddData(list);
                    }else{
                        if(list!=null && list.size() == 0){
                            mListViewForGridView.forceSetEnd();
                        }else
                           mListViewForGridView.handleFailure();
                    }
                }else{
                    mListViewForGridView.handleFailure();
                }
            }else{
                mListViewForGridView.handleFailure();
            }
        }else{
            mListViewForGridView.handleFailure();
        }
    }

    @Override
    protected View.OnClickListener getReloadListener() {
        return new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The reload click switches to state 1 and requests the initial load again with
                // "0", not the "1" sent after a cache pass.
                setState(1);
                iCallBack.viewAction(ActivityConstants.INIT_ACTION, "0");
            }
            
        };
    }
    

    public boolean isReLoadBannerFinished() {
        return reLoadBannerFinished;
    }
    
}
