/*
 * Wraps the user's personal-space server calls: profile edits, bookmarks, comments, favorites,
 * coin and points records, subscriptions, recharge, addresses and awards. Each method builds a URL
 * or POST parameter list from ParamConfig, fetches and parses the reply through the single BaseDao
 * held by the instance, and wraps the parsed bean in a ResponseBean. Exceptions raised inside each
 * method's try block are caught and turned into an error ResponseBean by ExceptionManage, so
 * callers check the response rather than catching. A successful profile update also refreshes the
 * locally stored user info and icon. A successful favorite deletion also adjusts favorite flags
 * and counts in cached theme or cartoon detail objects, using keys prefixed by getUserId.
 */
package com.melvenia.android.model.biz;

import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.base.bean.BaseInfoBean;
import com.melvenia.android.base.bean.BaseJifenBean;
import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.cache.CacheHelp;
import com.melvenia.android.model.bean.HongbaoDetailInfo;
import com.melvenia.android.model.bean.RemarkInfo;
import com.melvenia.android.model.bean.ResponseBeanFactory;
import com.melvenia.android.model.bean.cartoon.CartoonDetailInfoWithDirc;
import com.melvenia.android.model.bean.cartoon.FavorCartoonItem;
import com.melvenia.android.model.bean.packagebag.PackageBagInfo;
import com.melvenia.android.model.bean.packagebag.PackageBagOrdered;
import com.melvenia.android.model.bean.space.ComicCoinsRecord;
import com.melvenia.android.model.bean.space.ExpenseRecordItem;
import com.melvenia.android.model.bean.space.IntegrationRateBean;
import com.melvenia.android.model.bean.space.MbPriceItem;
import com.melvenia.android.model.bean.space.MyAddrInfo;
import com.melvenia.android.model.bean.space.MyAwardList;
import com.melvenia.android.model.bean.space.MyCommentItem;
import com.melvenia.android.model.bean.space.MyMarkOpusItem;
import com.melvenia.android.model.bean.space.MyZoneItem;
import com.melvenia.android.model.bean.space.QueryTaskHaveNew;
import com.melvenia.android.model.bean.theme.ThemeDetailInfo;
import com.melvenia.android.model.catchs.ExceptionManage;
import com.melvenia.common.ParamConfig;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.dataprovider.OrderValueDP;
import com.melvenia.common.dataprovider.UserInfoDP;
import com.brinevik.android.help.PrintLog;
import com.brinevik.framwork.ResponseBean;

import org.apache.http.NameValuePair;
import org.codehaus.jackson.type.TypeReference;

import java.util.ArrayList;

/**
 * The only state is the three int fields, which start at -1 and are overwritten by getMyMark,
 * getMyComment and getMyClt before they build URLs, plus the BaseDao created in the constructor.
 */
public class MySpaceBiz {

	/**
	 * 频道号
	 */
	private int iChannelId = -1;
	/**
	 * 当前页码
	 */
	private int iPageIndex = -1;
	/**
	 * 每页记录数
	 */
	private int iPageSize = -1;
	
	/**
	 * BaseDao
	 */
	private BaseDao baseDao = null;
	
	/**
	 * 构造函数
	 */
	public MySpaceBiz(){
		// Every request method below goes through this one BaseDao, so each instance owns one and
		// reuses it for all its calls.
		baseDao = new BaseDao();
	}
	
	/**
	 * 修改用户信息
	 * @param nickname		昵称
	 * @param sex			性别
	 * @param birthday		生日
	 * @param icon			个人头像
	 * @return	ResponseBean<BaseBean>
	 */
	public ResponseBean<BaseBean> updateUserInfo(String nickname,String sex,String birthday,String icon){
		// Stays null only until either the try or the catch assigns it, so the method always
		// returns a non-null-assigned path result.
		ResponseBean<BaseBean> responseBean = null;
		try{
			
			String url = ParamConfig.updateUserInfoUrl;
			ArrayList<NameValuePair> post = ParamConfig.updateUserInfo(nickname, sex, birthday, icon);
			
			// If this returns null, the isSuccess call below throws and the catch turns it into an
			// error response instead of updating anything.
			BaseBean baseBean = baseDao.defaultPostWhitoutCDN(url, post, BaseBean.class);
			// Local user info is rewritten only when the server reports success; on a failure code
			// the cached profile keeps its old values.
			if(baseBean.isSuccess()){
				//更新本地缓存用户信息
				UserInfoDP.updateUserInfo(nickname, sex, birthday, icon);
				LoginBiz loginBiz = new LoginBiz();
				// The icon is saved under the userId read back from UserInfoDP after the update
				// above, so that update must run first.
				loginBiz.saveUserIcon(UserInfoDP.getUserInfo().userId, icon);
			}
			
			// Built from the server bean whether or not it succeeded, so a server failure code
			// reaches the caller unchanged.
			responseBean = ResponseBeanFactory.createResponseBean(baseBean);
		}catch(Exception e){
			e.printStackTrace();
			// Network, parsing and null-pointer failures all end here and become an error
			// ResponseBean rather than propagating.
			responseBean = ExceptionManage.getResponseBean(e);
		}
		
		return responseBean;
	}
	
	/**
	 * 获取我的书签列表信息
	 * @param channelId		频道号
	 * @return			ResponseBean<BaseListBean<MyMarkOpusItem>>
	 */
	public ResponseBean<BaseListBean<MyMarkOpusItem>> getMyMark(String channelId){
		ResponseBean<BaseListBean<MyMarkOpusItem>> responseBean = null;
		try {
			// The parsed channel is kept in iChannelId and then used immediately to build the URL.
			this.iChannelId = CheckParamHelp.parseInt(channelId);
			String url = ParamConfig.getMyMark(this.iChannelId);
			// The anonymous TypeReference subclass keeps the full generic type at runtime, so
			// Jackson can build a BaseListBean whose items are MyMarkOpusItem objects.
			BaseListBean<MyMarkOpusItem> baseListBean = baseDao.defaultGetWhitoutCDN(url,
					new TypeReference<BaseListBean<MyMarkOpusItem>>() {
					});
			// The same bean is passed twice to the factory, as with the other list fetches here.
			responseBean = ResponseBeanFactory.createResponseBean(baseListBean, baseListBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}
	
	/**
	 * 获取我的评论信息
	 * @param pageIndex	当前页码
	 * @param pageSize	每页记录数
	 * @return			ResponseBean<BaseListBean<MyCommentItem>>
	 */
	public ResponseBean<BaseListBean<MyCommentItem>> getMyComment(String pageIndex,String pageSize){
		ResponseBean<BaseListBean<MyCommentItem>> responseBean = null;
		
		try {
			
			//解析参数
			this.iPageIndex = CheckParamHelp.parseInt(pageIndex);
			// Both paging values are parsed from strings and stored before the URL is built,
			// overwriting any values left from an earlier call.
			this.iPageSize = CheckParamHelp.parseInt(pageSize);
			
			String url = ParamConfig.getMyComment(this.iPageIndex, this.iPageSize);	//获取我的评论url
			BaseListBean<MyCommentItem> baseListBean = baseDao.defaultGetWhitoutCDN(url,
					new TypeReference<BaseListBean<MyCommentItem>>() {});
			
			responseBean = ResponseBeanFactory.createResponseBean(baseListBean, baseListBean);
			
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}
	
	/**
	 * 获取我的收藏列表信息
	 * @param channelId		频道号
	 * @param cltType		收藏类型
	 * @return			ResponseBean<BaseListBean<FavorCartoonItem>>
	 */
	public ResponseBean<BaseListBean<FavorCartoonItem>> getMyClt(String channelId,String cltType){
		ResponseBean<BaseListBean<FavorCartoonItem>> responseBean = null;
		try {
			this.iChannelId = CheckParamHelp.parseInt(channelId);
			// Only channelId is parsed to an int; cltType goes to ParamConfig as the raw string.
			String url = ParamConfig.getMyClt(this.iChannelId, cltType);
			BaseListBean<FavorCartoonItem> baseListBean = baseDao.defaultGetWhitoutCDN(url,
					new TypeReference<BaseListBean<FavorCartoonItem>>() {
					});
			responseBean = ResponseBeanFactory.createResponseBean(baseListBean, baseListBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}

	/**
	 * 获取我的空间信息（游客返回错误结果）
	 * @return		ResponseBean<BaseListBean<MyZoneItem>>
	 */
	public ResponseBean<BaseListBean<MyZoneItem>> getMySpaceInfo(){
		ResponseBean<BaseListBean<MyZoneItem>> responseBean = null;

	    try {
	    	
	    	// Guests never reach the network: the check comes first, and only an online user
	    	// triggers the request.
	    	if(NetworkInfoDP.isUserOnline()){
	    		String url = ParamConfig.getMySpaceInfo();
	    		BaseListBean<MyZoneItem> mySpaceBean = baseDao.defaultGetWhitoutCDN(url,
	    				new TypeReference<BaseListBean<MyZoneItem>>() {});
	    		responseBean = ResponseBeanFactory.createResponseBean(mySpaceBean, mySpaceBean);
	    	}else{
	    		PrintLog.i("resultValue","游客访问用户信息异常");
	    		// Code 1 with a null result, so callers must test the code before reading the
	    		// result.
	    		responseBean = new ResponseBean<BaseListBean<MyZoneItem>>(1,"游客访问用户信息异常",null);
	    	}
	    	
	    	

		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}
	
	
	/**
	 * 删除多条收藏信息（按cltId删除），成功后更新缓存中的收藏状态
	 * @param params	params[0]：收藏号；params[1]：资源标识[多个用逗号分隔]
	 * @return			ResponseBean<BaseBean>
	 */
	public ResponseBean<BaseBean> deldteMyClt(String[] params){
		ResponseBean<BaseBean> responseBean = null;
		try {
			String url = ParamConfig.deleteCltByCltIdsUrl;
			// params[0] is always read and is the only value sent to the server; params[1] is read
			// only after a successful delete and drives the cache cleanup.
			ArrayList<NameValuePair> postData = ParamConfig.deleteClts(params[0]);
			//删除收藏
			BaseBean baseBean = baseDao.defaultPostWhitoutCDN(url, postData, BaseBean.class);
			
			if(baseBean.isSuccess()){
				// For example "6_12,6_15" splits into the two ids "6_12" and "6_15", and the loop
				// visits each one.
				String [] topicsIds  = params[1].split(",");
				// The resource type comes from the first id alone, so every id in one call is
				// treated as that type; with "6_12,3_15" both go to the theme cache.
				String [] splitTopicType = topicsIds[0].split("_");
				//删除缓存中相应数据	resourceType:主题为6
				for(int i = 0;i<topicsIds.length;i++){
					// Type "6" selects the theme cache, and any other leading value selects the
					// cartoon detail cache.
					if(splitTopicType[0].equals("6")){
						// The key uses the whole id including its type prefix; for online user 42
						// and id "6_12" it is "42_getThemeBaseInfo_6_12", and for a guest it is
						// "getThemeBaseInfo_6_12".
						ThemeDetailInfo themeDetailInfo = (ThemeDetailInfo) CacheHelp.getCache(getUserId()+"getThemeBaseInfo_" + topicsIds[i]);
						if(themeDetailInfo!=null&&themeDetailInfo.baseInfo!=null){
							// Fields of the object returned by getCache are changed directly;
							// nothing is written back through CacheHelp here. An absent entry or
							// null baseInfo is simply skipped.
							themeDetailInfo.baseInfo.isFavor= 0;
							themeDetailInfo.baseInfo.favor--;
							// Clamps the count so it never goes below zero; a cached favor of 0
							// becomes -1 and is reset to 0.
							if(themeDetailInfo.baseInfo.favor<0){
								themeDetailInfo.baseInfo.favor = 0;
							}
						}
					}else{
						// Same key pattern as the theme branch, using "getBaseInfoWidthDirc_" in
						// the middle.
						CartoonDetailInfoWithDirc detailInfo = (CartoonDetailInfoWithDirc) CacheHelp.getCache(getUserId()+"getBaseInfoWidthDirc_" + topicsIds[i]);
						if(detailInfo!=null&&detailInfo.baseInfo!=null){
							detailInfo.baseInfo.isFavorValue= 0;
							detailInfo.baseInfo.favorNum--;
							// Same zero clamp as for themes, applied to favorNum.
							if(detailInfo.baseInfo.favorNum<0){
								detailInfo.baseInfo.favorNum = 0;
							}
						}
					}
				}
			}
			
			// The response reflects only the server result; the cache edits above do not affect
			// it.
			responseBean = ResponseBeanFactory.createResponseBean(baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}
	
	/**
	 * 删除多条书签信息（按bookmarkId删除）
	 * @param bookmarkIds	书签号(拼接了的书签号字符串，多个用逗号分隔)
	 * @return			ResponseBean<BaseBean>
	 */
	public ResponseBean<BaseBean> deldteMyMark(String bookmarkIds){
		ResponseBean<BaseBean> responseBean = null;
		try {
			String url = ParamConfig.deleteCltByBookmarkIdsUrl;
			// The comma-joined id string is handed to ParamConfig unchanged; it is not split or
			// checked here.
			ArrayList<NameValuePair> postData = ParamConfig.deleteBookmarks(bookmarkIds);
			
			BaseBean baseBean = baseDao.defaultPostWhitoutCDN(url, postData, BaseBean.class);
			
			responseBean = ResponseBeanFactory.createResponseBean(baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
		return responseBean;
	}
	
    /**   
     * 获得包月订购信息
     * @return 						ResponseBean<PackageBagOrdered> 	
     */
    public ResponseBean<PackageBagOrdered> getPackageBagOrdered(){
    	ResponseBean<PackageBagOrdered> responseBean = null;
    	try {
    		//1. get url
			String url = ParamConfig.querySubscriptionStatusUrl;
			//2. get data
    		PackageBagOrdered orderedBean =
    			baseDao.defaultGetWhitoutCDN(url, PackageBagOrdered.class);
    		//3. build responseBean
			responseBean = ResponseBeanFactory.createResponseBean(orderedBean,orderedBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
    	return responseBean;
    }
    

    /**
     * 获取积分兑换比例
     * @return ResponseBean<IntegrationRateBean>  
     */
    public ResponseBean<IntegrationRateBean> getIntegrationRate(){
    	// This empty bean is replaced by the fetch result; if the fetch throws, the catch returns
    	// an error response and this object is dropped.
    	IntegrationRateBean integrationBean = new IntegrationRateBean();
    	ResponseBean<IntegrationRateBean> responseBean = null;
    	String url = ParamConfig.getIntegrationRateUrl;
    	try { 
    		// Uses defaultGet rather than the Whitout variant used by most fetches above.
    		integrationBean = baseDao.defaultGet(url, IntegrationRateBean.class);
    		responseBean = ResponseBeanFactory.getResponseBean(integrationBean, integrationBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
    	return responseBean;
    }
    
    /**
     * 积分兑换提交接口
     * @return ResponseBean<BaseBean>  
     */
    public ResponseBean<BaseBean> submitIntegration(long cartoonCoin){
    	BaseBean baseBean = new BaseBean();
    	ResponseBean<BaseBean> responseBean = null;
    	String url = ParamConfig.submitIntegrationUrl;
    	try {
    		// The coin amount is turned into POST fields by ParamConfig; no range check is done on
    		// it here.
    		baseBean = baseDao.defaultPostWhitoutCDN(url, ParamConfig.getSubmitIntegrationParams(cartoonCoin), BaseBean.class);
    		responseBean = ResponseBeanFactory.getResponseBean(baseBean, baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
    	return responseBean;
    }
    
    /**
     * 根据key值获取系统信息
     * @param key
     * @return ResponseBean<BaseInfoBean<RemarkInfo>>
     */
    public ResponseBean<BaseInfoBean<RemarkInfo>> getSystemRemark(String key){
    	ResponseBean<BaseInfoBean<RemarkInfo>> responseBean = null;
    	try {
    		// The key is placed into the URL by ParamConfig; this method adds no check for null or
    		// empty keys.
    		String url = ParamConfig.getSystemRemarkUrl(key);
    		BaseInfoBean<RemarkInfo> info =
    				baseDao.defaultGetWhitoutCDN(url, new TypeReference<BaseInfoBean<RemarkInfo>>() {});
    		responseBean = ResponseBeanFactory.getResponseBean(info, info);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
    	return responseBean;
    	
    }
    
    /**
     * 获得红包活动信息详情
     * @return ResponseBean<BaseInfoBean<HongbaoDetailInfo>> 
     */
    public ResponseBean<BaseInfoBean<HongbaoDetailInfo>> getHongbaoDetail(){
    	ResponseBean<BaseInfoBean<HongbaoDetailInfo>> responseBean = null;
    	String url = ParamConfig.getHongbaoDetailUrl;
    	try {
    		// Generic TypeReference so the info field is parsed as HongbaoDetailInfo.
    		BaseInfoBean<HongbaoDetailInfo> info = baseDao.defaultGet(url, new TypeReference<BaseInfoBean<HongbaoDetailInfo>>() {});
    		responseBean = ResponseBeanFactory.getResponseBean(info, info);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
    	return responseBean;
    }
    
    /**
     * 提交活动
     * @return ResponseBean<BaseBean>  
     */
    public ResponseBean<BaseBean> receiveActiveSubmit(String activeId){
    	ResponseBean<BaseBean> responseBean = null;
    	try {
    		String url = ParamConfig.getActiveSubmitUrl(activeId);
    		// The activity is submitted with a GET, with activeId carried only in the URL.
    		BaseBean baseBean = baseDao.defaultGet(url, BaseBean.class);
    		responseBean = ResponseBeanFactory.getResponseBean(baseBean, baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
    	return responseBean;
    }
    
    /**
     * 漫画币充值记录
     * @param pageIndex		页码
     * @param pageSize		每页个数
     * @return ResponseBean<BaseListBean<ComicCoinsRecord>> 
     */
    public ResponseBean<BaseListBean<ComicCoinsRecord>> getComicCoinRechargeRecord(int pageIndex, int pageSize){
    	ResponseBean<BaseListBean<ComicCoinsRecord>> responseBean = null;
    	try {
    		// Page index and size arrive as ints and pass to ParamConfig with no parsing or range
    		// check.
    		String url = ParamConfig.getComicCoinRechargeRecordUrl(pageIndex, pageSize);
    		BaseListBean<ComicCoinsRecord> listBean = baseDao.defaultGetWhitoutCDN(url, new TypeReference<BaseListBean<ComicCoinsRecord>>() {});
    		responseBean = ResponseBeanFactory.getResponseBean(listBean, listBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
    	return responseBean;
    }
    
    /**
     * 漫画币消费记录
     * @param pageIndex		页码
     * @param pageSize		每页个数
     * @return ResponseBean<BaseListBean<ComicCoinsRecord>> 
     */
    public ResponseBean<BaseListBean<ComicCoinsRecord>> getComicCoinCostRecord(int pageIndex, int pageSize){
    	ResponseBean<BaseListBean<ComicCoinsRecord>> responseBean = null;
    	try {
    		String url = ParamConfig.getComicCoinCostRecordUrl(pageIndex, pageSize);
    		BaseListBean<ComicCoinsRecord> listBean = baseDao.defaultGetWhitoutCDN(url, new TypeReference<BaseListBean<ComicCoinsRecord>>() {});
    		responseBean = ResponseBeanFactory.getResponseBean(listBean, listBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
    	return responseBean;
    }
    
    /**
     * 漫画币分佣记录
     * @param pageIndex		页码
     * @param pageSize		每页个数
     * @return ResponseBean<BaseListBean<ComicCoinsRecord>> 
     */
    public ResponseBean<BaseListBean<ComicCoinsRecord>> getComicCoinCommissionRecord(int pageIndex, int pageSize){
    	ResponseBean<BaseListBean<ComicCoinsRecord>> responseBean = null;
    	try {
    		String url = ParamConfig.getComicCoinCommissionRecordUrl(pageIndex, pageSize);
    		BaseListBean<ComicCoinsRecord> listBean = baseDao.defaultGetWhitoutCDN(url, new TypeReference<BaseListBean<ComicCoinsRecord>>() {});
    		responseBean = ResponseBeanFactory.getResponseBean(listBean, listBean);
		} catch (Exception e) {
			e.printStackTrace();
			responseBean = ExceptionManage.getResponseBean(e);
		}
    	return responseBean;
    }    
    /**
     * 获得当前用户缓存标识（游客为空串）
     * @return 缓存键前缀
     */
    private String getUserId(){
		if(!NetworkInfoDP.isUserOnline()){
			return "";
		}
		return OrderValueDP.getUserId() + "_";
	}

    /**
     * Fetches one package's details by its numeric id and wraps the parsed PackageBagInfo, with
     * the same error handling as the other fetches.
     */
    public ResponseBean<PackageBagInfo> getPackageBagInfo(int packageId){
    	ResponseBean<PackageBagInfo> bean = null;
    	try{
    		String url = ParamConfig.getPackageBagInfo(packageId);
    		PackageBagInfo info = 
    			baseDao.defaultGetWhitoutCDN(url, PackageBagInfo.class);
    		bean = ResponseBeanFactory.getResponseBean(info, info);
    	}catch(Exception e){
    		e.printStackTrace();
    		bean = ExceptionManage.getResponseBean(e);
    	}
    	return bean;
    }
    
	/**
	 * 提交充值
	 * @param params 充值参数
	 * @return ResponseBean<BaseBean> 
	 */
	public ResponseBean<BaseBean> mbRechargeSubmit(String[] params) {
		ResponseBean<BaseBean> bean = null;
		try {
			String url = ParamConfig.mbRechargeUrl;
			// The whole params array is handed to ParamConfig, which decides which element becomes
			// which POST field.
			ArrayList<NameValuePair> post = ParamConfig.mbRecharge(params);
			// Uses defaultPost, unlike the Whitout post used by the profile and delete calls
			// above.
			BaseBean baseBean = baseDao.defaultPost(url, post, BaseBean.class);
			bean = ResponseBeanFactory.createResponseBean(baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			bean = ExceptionManage.getResponseBean(e);
		}
		return bean;
	}
	
    /**
     * 获取充值选项列表
     * @return			ResponseBean<BaseJifenBean<MbPriceItem>>
     */
    public ResponseBean<BaseJifenBean<MbPriceItem>> queryMbPriceList(){
    	ResponseBean<BaseJifenBean<MbPriceItem>> response = null;
    	// Built before the try block, so an exception thrown while building this URL reaches the
    	// caller instead of becoming an error response.
    	String url = ParamConfig.getMbPriceList();
    	try {
			BaseJifenBean<MbPriceItem> bean = 
				baseDao.defaultGetWhitoutCDN(url, new TypeReference<BaseJifenBean<MbPriceItem>>() {});
			response = ResponseBeanFactory.getResponseBean(bean, bean);
		} catch (Exception e) {
			e.printStackTrace();
			response = ExceptionManage.getResponseBean(e);
		}
    	return response;
    	
    }
    

    /**
     * 查询积分获取记录
     * @param pageIndex	页码
     * @param pageSize	每页个数
     * @return ResponseBean<BaseListBean<ComicCoinsRecord>>
     */
    public ResponseBean<BaseListBean<ComicCoinsRecord>> queryJifenRecord(int pageIndex,int pageSize){
    	// Built outside the try block as well, so only the fetch and wrapping below are covered by
    	// the catch.
    	String url = ParamConfig.getJfRecord(pageIndex, pageSize);
    	ResponseBean<BaseListBean<ComicCoinsRecord>> bean = null;
    	try {
			BaseListBean<ComicCoinsRecord> baseBean = 
				baseDao.defaultGet(url, new TypeReference<BaseListBean<ComicCoinsRecord>>() {});
			bean = ResponseBeanFactory.createResponseBean(baseBean, baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			bean = ExceptionManage.getResponseBean(e);
		}
    	return bean;
    }
    

    /**
     * 我的积分消费记录
     * @param pageIndex	页码
     * @param pageSize	每页个数
     * @return ResponseBean<BaseListBean<ComicCoinsRecord>>
     */
    public ResponseBean<BaseListBean<ComicCoinsRecord>> queryJifenCostRecord(int pageIndex,int pageSize){
    	String url = ParamConfig.getJfCostRecord(pageIndex, pageSize);
    	ResponseBean<BaseListBean<ComicCoinsRecord>> bean = null;
    	try {
			BaseListBean<ComicCoinsRecord> baseBean = 
				baseDao.defaultGet(url,new TypeReference<BaseListBean<ComicCoinsRecord>>() {} );
			bean = ResponseBeanFactory.createResponseBean(baseBean, baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			bean = ExceptionManage.getResponseBean(e);
		}
    	return bean;
    }
    /**
     * 我的漫画币消费信息
     * @param pageIndex	页码
     * @param pageSize	每页个数
     * @param startTime	开始时间
     * @param endTime	结束时间
     * @param type		列表类型
     * @return ResponseBean<BaseListBean<ExpenseRecordItem>>
     */
    public ResponseBean<BaseListBean<ExpenseRecordItem>> queryCostRecord(int pageIndex,int pageSize,String startTime,String endTime,int type){
    	// The time bounds and list type pass to ParamConfig as given; their format is decided
    	// there.
    	String url = ParamConfig.getCostRecord(pageIndex, pageSize, startTime, endTime, type);
    	ResponseBean<BaseListBean<ExpenseRecordItem>> bean = null;
    	try {
			BaseListBean<ExpenseRecordItem> baseBean = 
				baseDao.defaultGet(url,new TypeReference<BaseListBean<ExpenseRecordItem>>() {});
			bean = ResponseBeanFactory.createResponseBean(baseBean, baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			bean = ExceptionManage.getResponseBean(e);
		}
    	return bean;
    }

    
    /**
     * 查询任务是否有新内容
     * @return ResponseBean<QueryTaskHaveNew>
     */
    public ResponseBean<QueryTaskHaveNew> queryTaskHasNew(){
    	ResponseBean<QueryTaskHaveNew> bean = null;
    	try {
			QueryTaskHaveNew qthn = 
				baseDao.defaultGet(ParamConfig.queryTaskHaveNew, QueryTaskHaveNew.class);
			bean = ResponseBeanFactory.createResponseBean(qthn, qthn);
		} catch (Exception e) {
			e.printStackTrace();
			bean = ExceptionManage.getResponseBean(e);
		}
    	return bean;
    }
    
	/**
	 * 查询收货地址
	 * @return ResponseBean<MyAddrInfo> 
	 */
	public ResponseBean<MyAddrInfo> queryMyAddr() {
		ResponseBean<MyAddrInfo> bean = null;
		try {
			// Also called by queryMyAwardList, which relies on the response this method returns
			// rather than on exceptions.
			MyAddrInfo baseBean = baseDao.defaultGet(ParamConfig.queryMyAddr, MyAddrInfo.class);
			bean = ResponseBeanFactory.createResponseBean(baseBean, baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			bean = ExceptionManage.getResponseBean(e);
		}
		return bean;
	}
	/**
	 * 提交收货地址
	 * @param name 		收货人
	 * @param phone		电话
	 * @param address 	地址
	 * @param postcode	邮编
	 * @return ResponseBean<BaseBean> 
	 */
	public ResponseBean<BaseBean> submitMyAddr(String name, String phone,
			String address, String postcode) {
		ResponseBean<BaseBean> bean = null;
		try {
			String url = ParamConfig.submitMyAddr;
			// All four address fields are packed into POST parameters by ParamConfig with no
			// checks here.
			ArrayList<NameValuePair> post = ParamConfig.getSubmitMyAddrParams(name,
					phone, address, postcode);
			BaseBean baseBean = baseDao.defaultPost(url, post, BaseBean.class);
			bean = ResponseBeanFactory.createResponseBean(baseBean, baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			bean = ExceptionManage.getResponseBean(e);
		}
		return bean;
	}
	/**
	 * 删除收货地址
	 * @return ResponseBean<BaseBean> 
	 */
	public ResponseBean<BaseBean> delMyAddr() {
		ResponseBean<BaseBean> bean = null;
		try {
			// Passes null as the parameter list, so this method sends no fields of its own.
			BaseBean baseBean = baseDao.defaultPost(ParamConfig.delMyAddr,
					null, BaseBean.class);
			bean = ResponseBeanFactory.createResponseBean(baseBean, baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			bean = ExceptionManage.getResponseBean(e);
		}
		return bean;
	}

	/**
	 * 查询中奖礼品，并附带收货地址（地址查询失败时resCode置为1）
	 * @return ResponseBean<MyAwardList> 
	 */
	public ResponseBean<MyAwardList> queryMyAwardList() {
		ResponseBean<MyAwardList> bean = null;
		try {
			MyAwardList baseBean = baseDao.defaultGet(ParamConfig.queryMyAwards,
					MyAwardList.class);
			// A second request made after the award fetch; because queryMyAddr catches its own
			// exceptions, an address failure shows up as an unsuccessful response here, not as an
			// exception.
			ResponseBean<MyAddrInfo> ret = queryMyAddr();
			// Three cases follow. If both calls succeed, the address is attached. If awards load
			// but the address fails, resCode is set to 1. If the award bean is null, it goes to
			// the factory untouched.
			if(baseBean != null && ret.isSuccess()){
				baseBean.myAddrInfo = ret.result;
			}else if(baseBean != null){
				// Marks the award response with code 1 even though the award list itself loaded,
				// so callers see the address failure through the award result.
				baseBean.resCode = 1;
			}
			bean = ResponseBeanFactory.createResponseBean(baseBean, baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			bean = ExceptionManage.getResponseBean(e);
		}
		return bean;
	}
}
