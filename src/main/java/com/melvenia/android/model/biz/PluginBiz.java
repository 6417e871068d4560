/*
 * Connects the host app, its content plugins and the server. It maps plugin type codes to package
 * names and works out whether a plugin is installed and current. It also answers plugin requests
 * for catalogues, comments, playback rights and watch history. Install checks combine a local
 * package query with the server plugin list. getBracketPluginListBean fetches that list, writes it
 * to the NeedPluginInfo table and keeps it in CacheHelp under "plugin_list", so later status
 * checks read the cached copy while it is there. Server calls go through the two DAOs and are
 * wrapped in ResponseBean objects. The content-info methods fall back in different ways between
 * downloaded content, an online lookup and a purchase authorization, and record watch history
 * along the way.
 */
package com.melvenia.android.model.biz;

import android.content.Context;
import android.util.SparseArray;

import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.base.bean.BaseInfoBean;
import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.android.cache.CacheHelp;
import com.melvenia.android.model.bean.ResponseBeanFactory;
import com.melvenia.android.model.bean.cartoon.ComicTucaoItem;
import com.melvenia.android.model.bean.plugin.PluginInfo;
import com.melvenia.android.model.bean.plugin.TucaoEnableState;
import com.melvenia.android.model.bean.purchase.OrderInfo;
import com.melvenia.android.model.bean.table.HistoryOpusInfoTableDto;
import com.melvenia.android.model.cache.dbImpl.NeedPluginInfoStrategy;
import com.melvenia.android.model.catchs.ExceptionManage;
import com.melvenia.android.model.dao.httpImpl.PluginDao;
import com.melvenia.business.purchase.PurchaseUtil;
import com.melvenia.common.ParamConfig;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.enums.OpertionEnum;
import com.melvenia.common.enums.PluginStatusEnum;
import com.melvenia.common.enums.ViewModeEnum;
import com.melvenia.factory.ExecutorServiceHelp;
import com.brinevik.android.help.PluginConfig;
import com.brinevik.android.net.NetworkHelp;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.android.utils.AppUtil;
import com.brinevik.framwork.ResponseBean;
import com.brinevik.plugin.model.WatchOpusInfo;
import com.brinevik.pluginInterface.AnimationContentCatalogueEntity;
import com.brinevik.pluginInterface.AnimationContentEntity;
import com.brinevik.pluginInterface.ConnectEntity;
import com.brinevik.pluginInterface.ContentCatalogueEntity;
import com.brinevik.pluginInterface.ContentEntity;
import com.brinevik.pluginInterface.OpusEntity;
import com.brinevik.service.AidlUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.codehaus.jackson.type.TypeReference;

public class PluginBiz {
	/**
	 * Serves every server call in this class except queryWatchOpusInfo.
	 */
	private PluginDao mPluginDao;
	/**
	 * Used only by queryWatchOpusInfo.
	 */
	private BaseDao baseDao;
	
	/**
	 * Every instance creates its own DAO objects; across instances, the plugin list is shared only
	 * through CacheHelp and the NeedPluginInfo table.
	 */
	public PluginBiz(){
		mPluginDao = null;
		baseDao = null;

		mPluginDao  = new PluginDao();
		baseDao = new BaseDao();
	}
	
	/**
	 * 插件安装状态
	 * 
	 * @param packageName
	 * @return
	 */
	public PluginStatusEnum checkPluginInstallStatus(String packageName) {
		// Purely local check: only NOINSTALL or INSTALLED can come back, with no server lookup or
		// version comparison. Use onlinecheckPluginInstallStatus when update state matters.
		PluginStatusEnum pluginStatus = PluginStatusEnum.NOINSTALL;
		boolean isInstalled = isInstalledByPackageName(packageName);
		if (isInstalled) {
			pluginStatus = PluginStatusEnum.INSTALLED;
		}
		return pluginStatus;
	}
	//--- 获取 插件信息 ---
	
	/**
	 * 根据插件类型 pluginType  以及 bracket 
	 * 获取到对应的插件信息pinfo
	 * @param bracket  true 从插件列表中获取（未匹配时返回 null）
	 * 			false 使用内置的默认插件信息
	 * @param pluginType
	 * @return
	 */
	public PluginInfo getPluginInfoByPluginType(boolean bracket,int pluginType){
		PluginInfo pInfo = null;
		
		// Unmapped types give a null package name. In the list branch, equals(null) is then false
		// for every entry, so a type such as 7 returns null there.
		String packageName = getPackageNameByPluginType(pluginType);
		// In the bracket branch, the caller gets null if no entry matches or the list is null or
		// empty.
		if(bracket){
			// true 从插件列表中获取
			ArrayList<PluginInfo> pList = getBracketPluginList();
			if(pList != null && pList.size() > 0){
				for(int i = 0 ;i < pList.size();i++){
					pInfo = pList.get(i);
					// The first entry whose package name matches wins. Types 2 and 42 share a
					// package, so both resolve to the same list entry.
					if(pInfo.packageName.equals(packageName)){
						return pInfo;
					}
				}
				// Clears the last entry examined, so a full scan with no match returns null rather
				// than the final list element.
				pInfo = null;
			}
		}else{
			//false 使用内置的默认插件信息
			pInfo = new PluginInfo();
			
			// The defaults below are applied only when a new PluginInfo starts with an empty
			// packageName. A type outside 2, 42, 99, 4 and 52 gets the object back with its
			// initial fields untouched.
			if(pInfo.packageName.equals("")){
				if(pluginType == 2 || pluginType == 42){
					pInfo.packageName = "com.android.cartoonplayer";
					pInfo.className = "com.android.cartoonplayer.Activity_Move";
				}else if( pluginType == 99){
					pInfo.packageName = "jp.realizemobile.bookstore";
					pInfo.className = "jp.softbank.realizemobile.comicviewer.ViewerMainActivity";
				}else if(pluginType == 4){
					pInfo.packageName = "com.temobi.android.tplayer.dmcj";
					pInfo.className = "com.temobi.android.tplayer.dmcj.CallPlayer";
				}else if(pluginType == 52){
					pInfo.packageName = "com.xingbook.cmccdm";
					pInfo.className = "com.xingbook.cmccdm.activity.PluginStartAct";
				}
			}
			
		}
		
		return pInfo;
	}
	
	public String getPackageNameByPluginType(int pluginType){
		// A new SparseArray is built on every call. get returns null for any type not put here,
		// such as 7 or 0.
		SparseArray<String> array = new SparseArray<String>();
		array.put(2, "com.android.cartoonplayer");	// 动画
		array.put(99, "jp.realizemobile.bookstore");	// 漫画
		array.put(4, "com.temobi.android.tplayer.dmcj");	// 视频
		array.put(42,"com.android.cartoonplayer");	//动画
		array.put(52, "com.xingbook.cmccdm");	// 有声
		return array.get(pluginType);
	}
	
	// 获取全部插件安装状态
	public ResponseBean<ArrayList<PluginInfo>> getBracketPluginInstallStatus() {
		// The PluginInfo objects in this list are flagged in place below, and the same list is
		// returned in the response.
		ArrayList<PluginInfo> pluginList = getBracketPluginList();

		BaseBean base = new BaseBean();
		// resCode is 0 when the list has at least one entry and 1 when it is null or empty. In the
		// 1 case, the null or empty list is still passed as the payload.
		if (pluginList != null && pluginList.size() > 0) {
			base.resCode = 0;
			for (int i = 0; i < pluginList.size(); i++) {
				PluginInfo info = pluginList.get(i);
				if (info != null) {
					info.isInstalled = false;
					info.isNeedUpdate = false;
					//检查某插件的安装状态
					PluginStatusEnum pluginInstallStatus = onlineCheckPluginInstallStatus(info.packageName, false);
					// Flag mapping: NOINSTALL gives isInstalled false and isNeedUpdate true.
					// LATEST gives true and false. NEED_UPDATE, SUGGEST_UPDATE or INSTALLED give
					// true and true.
					if (pluginInstallStatus == PluginStatusEnum.NOINSTALL) {
						//未安装
						info.isNeedUpdate = true;
					} else if (pluginInstallStatus == PluginStatusEnum.LATEST) {
						//已安装,最新版本
						info.isInstalled = true;
					} else if (pluginInstallStatus == PluginStatusEnum.NEED_UPDATE
							|| pluginInstallStatus == PluginStatusEnum.SUGGEST_UPDATE
							|| pluginInstallStatus == PluginStatusEnum.INSTALLED) {
						//已安装，有新版本或者跳过当前版本
						info.isInstalled = true;
						info.isNeedUpdate = true;
					}
				}
			}
		} else {
			base.resCode = 1;
		}
		return ResponseBeanFactory.createResponseBean(base, pluginList);
	}

	public ArrayList<PluginInfo> getBracketPluginList() {
		ResponseBean<BaseListBean<PluginInfo>> bracketPluginListBean = getBracketPluginListBean();
		// A failed bean yields null. Every caller in this class checks for null together with
		// size() > 0, so null is handled the same way as an empty list.
		if (bracketPluginListBean.isSuccess()) {
			return bracketPluginListBean.result.list;
		}
		return null;
	}
	
	public ResponseBean<BaseListBean<PluginInfo>> getBracketPluginListBean() {
		try {
			BaseListBean<PluginInfo> baseListBean = null;
			// Cache first: once a successful fetch with a non-null list has been stored under
			// "plugin_list", later calls are answered from CacheHelp for as long as it holds the
			// entry. This avoids a network request and a table rewrite on each install check.
			if (CacheHelp.hasCache("plugin_list")) {
				baseListBean = (BaseListBean<PluginInfo>) CacheHelp.getCache("plugin_list");
			} else {
				String urlPath = ParamConfig.pluginUpdateList("android");
				baseListBean = mPluginDao.defaultGetWhitoutCDN(urlPath, new TypeReference<BaseListBean<PluginInfo>>() {
				});
				// Only a successful response with a non-null list updates the table and the cache.
				// A failed or list-less response is returned as is, and the next call fetches
				// again.
				if (baseListBean.isSuccess()) {
					if (baseListBean.list != null) {
						for (int i = 0; i < baseListBean.list.size(); i++) {
							PluginInfo pInfo = baseListBean.list.get(i);
							// Copies the server version into lastestVersion on each entry before
							// the list is stored, so the table rows and the cached bean both carry
							// it.
							pInfo.lastestVersion = pInfo.version;
						}
						//store the plugin info list which need in DB table(NeedPluginInfo)
						NeedPluginInfoStrategy needPluginInfoStrategy = new NeedPluginInfoStrategy();
						//clear data first
						needPluginInfoStrategy.delete(null, null);
						// Inserts run in list order after the clear. The cache is set only after
						// every insert returns, so an exception part way leaves nothing cached and
						// the next call retries the whole fetch.
						for (PluginInfo pInfo : baseListBean.list) {
							needPluginInfoStrategy.insert(pInfo);
						}
						CacheHelp.setCache("plugin_list", baseListBean);
					}
				}
			}
			// The same bean is passed as both the status and the payload, whether it came from the
			// cache or the server.
			return ResponseBeanFactory.createResponseBean(baseListBean, baseListBean);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a network or parse error, becomes an error ResponseBean from
			// ExceptionManage instead of propagating.
			ResponseBean<BaseListBean<PluginInfo>> responseBean = ExceptionManage.getResponseBean(e);
			return responseBean;
		}
	}
	
	//在线通过类型校验,返回最终的状态
	public PluginStatusEnum onlinecheckPluginInstallStatus(int pluginType) {
		PluginStatusEnum pluginInstallStatus;
		// Types 7, 2, 42 and 4 are reported LATEST without looking at the device or the server.
		// Every other type goes through the package-name check with checkUpdate true, so it can
		// also end as SUGGEST_UPDATE.
		if (pluginType == 7 || pluginType == 2 || pluginType == 42
				|| pluginType == 4) {
			pluginInstallStatus = PluginStatusEnum.LATEST;
		} else {
			pluginInstallStatus = onlineCheckPluginInstallStatus(getPackageNameByPluginType(pluginType), true);
		}
		return pluginInstallStatus;
	}

	/**
	 *  txt:getConnectEntity
	 * 基于传进来的pluginType的信息， 从网络中取得相应的数据
	 * @param pluginType
	 * @return
	 */
	public ConnectEntity getConnectEntity(String pluginType ,int queryType, Map paramMap) {
		
		ConnectEntity connectEntity = new ConnectEntity();

		// A null or empty pluginType, or a queryType outside 0 to 2, returns an entity with no
		// Content-Code header at all.
		if (pluginType== null || "".equals(pluginType)||queryType>2||queryType<0) {
			return connectEntity;
		}

		try {
			HashMap<String, String> paramMapC = null;
			// With no paramMap, getConnect receives null for the parameters.
			if (paramMap != null) {
				paramMapC = (HashMap<String, String>) paramMap;
			}
			//连接插件url网络得到数据
			HttpEntity httpEntity = mPluginDao.getConnect(pluginType, queryType, paramMapC);
			if (httpEntity != null) {
				// Headers are added before the body bytes are read. If reading the body throws,
				// the catch leaves an entity that carries the 200 code and length but no
				// Content-Entity body.
				connectEntity.addHeader("Content-Code",String.valueOf(HttpStatus.SC_OK));
				// HttpEntity reports a negative content length when the length is unknown, and
				// that value is passed on as the header text.
				connectEntity.addHeader("Content-Length",String.valueOf(httpEntity.getContentLength()));
				connectEntity.addBodyBytes("Content-Entity",NetworkHelp.getHttpEntityBytes(httpEntity));
			} else {
				// A null entity from the DAO gives only a 500 Content-Code, with no length or
				// body.
				connectEntity.addHeader("Content-Code",String.valueOf(HttpStatus.SC_INTERNAL_SERVER_ERROR));
			}
		} catch (Exception e) {
			// Exceptions are only printed; whatever headers were set before the failure are
			// returned.
			e.printStackTrace();
		}
		return connectEntity;
	}
	/**
	 * Same logic as getConnectEntity, but it fills the com.melvenia.iforplugin ConnectEntity type.
	 * Keep the two in step.
	 */
	public com.melvenia.iforplugin.utils.ConnectEntity getConnectEntityForPlugin(String pluginType ,int queryType, Map paramMap) {
		
		com.melvenia.iforplugin.utils.ConnectEntity connectEntity = new com.melvenia.iforplugin.utils.ConnectEntity();

		if (pluginType== null || "".equals(pluginType)||queryType>2||queryType<0) {
			return connectEntity;
		}

		try {
			HashMap<String, String> paramMapC = null;
			if (paramMap != null) {
				paramMapC = (HashMap<String, String>) paramMap;
			}
			//连接插件url网络得到数据
			HttpEntity httpEntity = mPluginDao.getConnect(pluginType, queryType, paramMapC);
			if (httpEntity != null) {
				connectEntity.addHeader("Content-Code",String.valueOf(HttpStatus.SC_OK));
				connectEntity.addHeader("Content-Length",String.valueOf(httpEntity.getContentLength()));
				connectEntity.addBodyBytes("Content-Entity",NetworkHelp.getHttpEntityBytes(httpEntity));
			} else {
				connectEntity.addHeader("Content-Code",String.valueOf(HttpStatus.SC_INTERNAL_SERVER_ERROR));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return connectEntity;
	}
	
	/**
	 * 得到bnote（机器推荐）的若干数据  
	 * @param pluginType
	 * @param count
	 * @return
	 */
	public ResponseBean<BaseListBean<OpusEntity>> getRandomOpusInfoList2(String pluginType, int count){
		ResponseBean<BaseListBean<OpusEntity>> responseBean = null;
		try {
			BaseListBean<OpusEntity> baseListBean = mPluginDao.getRandomOpusInfoList2(pluginType, count);
			responseBean = ResponseBeanFactory.createResponseBean(baseListBean,baseListBean);
		} catch (Exception e) {
			// Unlike the calls that use ExceptionManage, an exception here is only printed and the
			// method returns null. Callers must null-check before using the bean.
			e.printStackTrace();
		}
		return responseBean;	
	}
	
	/**
	 * bnote (机器推荐 )使用1  (从服务器上获取相关章节信息)
	 * @param type
	 * @param opusId
	 * @param curPage
	 * @param pageSize
	 * @param count
	 * @return
	 */
	public ResponseBean<BaseListBean<ContentCatalogueEntity>> getCatalogueListForPlugin2(String type, String opusId, String curPage, String pageSize, String count)
	{
		try
		{
			// type, curPage and pageSize are converted by CheckParamHelp, and checkParam decides
			// whether the request is sent. Rejected parameters or any exception yield null rather
			// than an error bean.
			int iType = CheckParamHelp.parseInt(type);
			int iCurPage = CheckParamHelp.parseInt(curPage);
			int iPageSize = CheckParamHelp.parseInt(pageSize);

			boolean bCheckParam = CheckParamHelp.checkParam(iType,opusId, iCurPage, iPageSize);
			if(bCheckParam)
			{
				// count is parsed only here, with Integer.parseInt. A non-numeric count throws
				// NumberFormatException, which the catch turns into a null result.
				BaseListBean<ContentCatalogueEntity> baseListBean = mPluginDao.getCatalogueListForPlugin2(iType,opusId,iCurPage,iPageSize,Integer.parseInt(count));
				return ResponseBeanFactory.createResponseBean(baseListBean,baseListBean);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}
	/**
	 * bnote (机器推荐 ) 使用2
	 * 返回一个 动画章节列表
	 * @param type
	 * @param opusId
	 * @param curPage
	 * @param pageSize
	 * @param count
	 * @return
	 */
	public ResponseBean<BaseListBean<AnimationContentCatalogueEntity>> getAnimationCatalogueListForPlugin2(String type, String opusId, String curPage, String pageSize, String count)
	{
		try
		{
			// Same parsing, validation and null-on-failure rules as getCatalogueListForPlugin2.
			// Only the DAO call and the entity type differ.
			int iType = CheckParamHelp.parseInt(type);
			int iCurPage = CheckParamHelp.parseInt(curPage);
			int iPageSize = CheckParamHelp.parseInt(pageSize);

			boolean bCheckParam = CheckParamHelp.checkParam(iType,opusId, iCurPage, iPageSize);
			if(bCheckParam)
			{
				BaseListBean<AnimationContentCatalogueEntity> baseListBean = mPluginDao.getAnimationCatalogueListForPlugin2(iType,opusId,iCurPage,iPageSize,Integer.parseInt(count));
				return ResponseBeanFactory.createResponseBean(baseListBean,baseListBean);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	// ------- util--------
	/**
	 * 根据包名 获得是否已安装
	 * @param packageName
	 * @return
	 */
	private boolean isInstalledByPackageName(String packageName) {
		// Asks only whether the package is present, using the Context returned by
		// HdmManager.getInstance(); the version is not looked at.
		Context hdm = HdmManager.getInstance();
		return AppUtil.isPkgInstalled(hdm, packageName);
	}
	
	/**
	 * 检查某插件的安装状态
	 * @param checkUpdate 全部插件检查状态不需要检查更新
	 */
	private PluginStatusEnum onlineCheckPluginInstallStatus(String packageName, boolean checkUpdate) {
		//判断手机是否已经安装该插件
		PluginStatusEnum pluginInstallStatus = PluginStatusEnum.NOINSTALL;
		// Order of decisions: not installed gives NOINSTALL, and installed with an empty version
		// name stays INSTALLED. Otherwise NEED_UPDATE is the default, refined against the server
		// list. Example: installed "2.0", and the list entry for the package says "2.1". With
		// checkUpdate false, the result is NEED_UPDATE. With checkUpdate true, it is LATEST if
		// PluginConfig.checkHasSkip accepts that type and "2.0", SUGGEST_UPDATE if the
		// update-state bean succeeds with upsign 1, and otherwise NEED_UPDATE.
		boolean isInstalled = isInstalledByPackageName(packageName);
		if (isInstalled) {
			pluginInstallStatus = PluginStatusEnum.INSTALLED;
			String versionName = AppUtil.getPkgVersionName(packageName);
			if (!versionName.equals("")) {
				pluginInstallStatus = PluginStatusEnum.NEED_UPDATE;
				//已经安装该插件,请求服务器检测是否有新版本
				ArrayList<PluginInfo> pluginList = getBracketPluginList();
				if (pluginList != null && pluginList.size() > 0) {
					for (PluginInfo pInfo : pluginList) {
						if (pInfo.packageName.equals(packageName)) {
							// Exact string match between the server version and the installed
							// version name, so "2.1" and "2.1.0" count as different.
							if (pInfo.version.equals(versionName)) {
								pluginInstallStatus = PluginStatusEnum.LATEST;
							} else if (checkUpdate) {
								//检查用户是否忽略当前版本
								if (PluginConfig.checkHasSkip(pInfo.type, versionName)) {
									pluginInstallStatus = PluginStatusEnum.LATEST;
								} else {
									//检查是否建议升级
									BaseInfoBean<PluginInfo> pluginUpdateState = getPluginUpdateState(pInfo.type, versionName);
									// A null bean (the request threw) or an unsuccessful bean
									// leaves NEED_UPDATE in place.
									if (pluginUpdateState != null && pluginUpdateState.isSuccess()) {
										PluginInfo info = pluginUpdateState.info;
										if (info.upsign == 1) {
											pluginInstallStatus = PluginStatusEnum.SUGGEST_UPDATE;
										}
									}
								}

							}
							// Only the first list entry with this package name is considered. If
							// none matches, NEED_UPDATE stands.
							break;
						}
					}
				} else {
					pluginInstallStatus = PluginStatusEnum.GET_STATUS_FAIL;
				}
			}
		}
		return pluginInstallStatus;
	}
	
	public BaseInfoBean<PluginInfo> getPluginUpdateState(int type, String versionName) {
		BaseInfoBean<PluginInfo> baseInfoBean = null;
		try {
			String urlPath = ParamConfig.getPluginUpdateState(type, versionName);
			// Any exception is discarded without logging and null is returned.
			// onlineCheckPluginInstallStatus treats null like an unsuccessful answer.
			baseInfoBean = mPluginDao.defaultGetWhitoutCDN(urlPath, new TypeReference<BaseInfoBean<PluginInfo>>() {
			});
		} catch (Exception e) {
		}
		return baseInfoBean;
	}

	/**
	 * 请求服务器，新增播放记录
	 * @param channelId
	 * @param opusId
	 * @param contentId
	 * @param totalTime
	 * @param currentPosition
	 * @param contentFullSize
	 * @param video
	 * @param isOnline
	 */
	public ResponseBean<BaseBean> addWatchDuration(int channelId, String opusId, String contentId, long totalTime, long currentPosition, long contentFullSize, int video, int isOnline) {
		try {
			// Every value, including the position and sizes, goes into the URL built by
			// ParamConfig. The DAO call takes nothing besides that URL and the result class.
			String urlPath = ParamConfig.getAddWatchDurationUrl(channelId, opusId, contentId, totalTime, currentPosition, contentFullSize, video, isOnline);
			BaseBean baseBean = mPluginDao.defaultGet(urlPath, BaseBean.class);
			return ResponseBeanFactory.createResponseBean(baseBean);
		} catch (Exception e) {
			// Failures come back as ExceptionManage error beans instead of throwing.
			e.printStackTrace();
			ResponseBean<BaseBean> responseBean = ExceptionManage.getResponseBean(e);
			return responseBean;
		}
	}
	
	/**
	 * 漫画吐槽
	 * @param opusId
	 * @param contentId
	 * @param comment
	 * @param nickName
	 * @param channelId
	 * @param type
	 * @param flag
	 * @return
	 */
	public ResponseBean<BaseBean> submitComicTucao(String opusId, 
			String contentId,
			String comment, 
			String nickName,
			int channelId, 
			int type,
			int flag) {
		try {
			String url = ParamConfig.submitComicTucao;
			// The comment fields travel as a parameter list from
			// ParamConfig.getSubmitComicTucaoParams to defaultPost. The reply bean is both the
			// status and the payload of the returned ResponseBean.
			BaseBean baseBean = mPluginDao.defaultPost(url,
					ParamConfig.getSubmitComicTucaoParams(opusId, contentId,
							comment, nickName, channelId, type,flag), BaseBean.class);
			return ResponseBeanFactory.createResponseBean(baseBean,baseBean);
		} catch (Exception e) {
			e.printStackTrace();
			ResponseBean<BaseBean> responseBean = ExceptionManage.getResponseBean(e);
			return responseBean;
		}
	}
	
	public ResponseBean<BaseListBean<ComicTucaoItem>> queryComicTucaoList(String opusId,String contentId,String lastDays,int published, int begin){
		try {
			String url = ParamConfig.queryComicTucao;
			// All five filters, including lastDays and begin, are passed unchanged into the post
			// parameters. The list bean comes back as both the status and the payload.
			BaseListBean<ComicTucaoItem> listData = mPluginDao.defaultPost(url, 
					ParamConfig.getQueryComicTucaoParams(opusId, contentId, lastDays,published, begin), 
					new TypeReference<BaseListBean<ComicTucaoItem>>(){});
			return ResponseBeanFactory.createResponseBean(listData,listData);
		} catch (Exception e) {
			e.printStackTrace();
			ResponseBean<BaseListBean<ComicTucaoItem>> responseBean = ExceptionManage.getResponseBean(e);
			return responseBean;
		}
	}
	
	/**
	 * 动漫吐槽（动漫和视频）
	 * @param opusId
	 * @param contentId
	 * @param comment
	 * @param extinfo
	 * @param nickName
	 * @param channelId
	 * @param type
	 * @param flag
	 * @return
	 */
	public ResponseBean<BaseBean> submitCartoonTucao(String opusId,String contentId,String comment,String extinfo,String nickName,String channelId,String type,String flag) {
		try {
			String urlPath = ParamConfig.submitCartoonTucao;
			// Every argument here, ids included, is a String, unlike submitComicTucao. They are
			// handed to ParamConfig without conversion or checks.
			ArrayList<NameValuePair> paramsSubmitCartoonTucao = ParamConfig.getSubmitCartoonTucaoParams(opusId,contentId, comment,extinfo, nickName,channelId, type,flag);
			BaseBean result = mPluginDao.defaultPost(urlPath, paramsSubmitCartoonTucao, BaseBean.class);

			return ResponseBeanFactory.createResponseBean(result,result);
		} catch (Exception e) {
			e.printStackTrace();
			ResponseBean<BaseBean> pluginResponseBeanError = ExceptionManage.getResponseBean(e);
			return pluginResponseBeanError;
		}
	}
	
	/**
	 * 检查是否可以匿名吐槽
	 * @return
	 */
	public ResponseBean<TucaoEnableState> queryAnonymousTucaoEnable(){
		try {
			String url = ParamConfig.queryAnonymousTucaoEnable;
			// Parameterless request. On any exception the caller gets an ExceptionManage error
			// bean.
			TucaoEnableState result = mPluginDao.defaultGet(url, TucaoEnableState.class);
			return ResponseBeanFactory.createResponseBean(result,result);
		} catch (Exception e) {
			e.printStackTrace();
			return ExceptionManage.getResponseBean(e);
		}
	}
	
	/**
	 * txt:BNViewPlugin:refreshMovieData: (new) 可能引发 刷新数据  也有可能不刷新
	 * @param channelId
	 * @param opusId
	 * @param contentId
	 * @param quality
	 * @return
	 */
	public ResponseBean<ContentEntity> getCurrentContentInfo(int channelId, String opusId, String contentId, int quality){
		// Uses the current activity context, whereas the comic and cartoon variants use the
		// application context.
		Context context = HdmManager.getCurrentActivityContext();
		ContentEntity contentEntity = null;
		int viewMode = ViewModeEnum.OFFLINE.toInt();
		// Step one is downloaded content. A hit skips all network work and goes straight to the
		// history entry in the final else branch.
		contentEntity = AidlUtil.getOfflineContentEntity2(context, channelId, opusId, contentId, viewMode);
		if(contentEntity == null){
			//非免费下载完成，再从网络获取, 判断是否可以购买或者包月
			viewMode = ViewModeEnum.OFFLINE.toInt();
			// Step two runs only when nothing is downloaded and still passes the OFFLINE mode
			// value. A hit here is returned without adding a history entry, unlike
			// getComicContentInfo.
			contentEntity = AidlUtil.getOfflineContentEntityFromOnline(context, channelId, opusId, contentId, viewMode);
			if(contentEntity == null){
				contentEntity = new ContentEntity();
				// Step three with no network: isSuccess 1 with isCanPlay 0 and the requested
				// contentId.
				if (NetworkInfoDP.isUnOnline()) {//判断网络
					contentEntity.isSuccess = 1;
					contentEntity.isCanPlay = 0;
					contentEntity.contentId = contentId;
				} else {
					PurchaseBiz purchaseBiz = new PurchaseBiz();
					// Authorization decides playback. A successful bean with a usable order fills
					// the entity from the order and switches viewMode to ONLINE. A successful bean
					// whose order is missing or unusable gives isSuccess 1 and isCanPlay 0. A null
					// or failed bean gives isSuccess 0 and isCanPlay 0.
					ResponseBean<OrderInfo> authBean = purchaseBiz.auth(PurchaseUtil.getWatchType(channelId, OpertionEnum.PLAY), channelId, opusId, contentId, quality);
					if (null != authBean && authBean.isSuccess()) {
						OrderInfo order = authBean.result;
						contentEntity.isSuccess = 1;
						if(null != order && order.isCanUse()){
							contentEntity.isCanPlay = 1;
							contentEntity.contentId = contentId;
							contentEntity.contentName = order.contentName;
							viewMode = ViewModeEnum.ONLINE.toInt();
							contentEntity.viewMode = viewMode;
							contentEntity.quality = quality;
							contentEntity.nextContentId = order.nextContentId;
							contentEntity.hasMultipleQuality = order.has_other_quality;
							contentEntity.isFlower = order.is_egg;
							contentEntity.flowerNum = order.flowerNum;
							contentEntity.isEgg = order.is_egg;
							contentEntity.eggNum = order.eggNum;
							contentEntity.isClt = order.is_clt;
							contentEntity.cltNum = order.cltNum;
							contentEntity.indexId = order.indexId;
							contentEntity.url = order.url;
							contentEntity.contentPluginType = order.pluginType;
							contentEntity.shareText = order.shareText;
							contentEntity.prevContentId = order.prevContentId;
							// The history entry below is written after the entity is filled. It
							// uses the order's quality, while the entity keeps the requested
							// quality.
							contentEntity.isFree = Integer.parseInt(order.isFree);
							
							//添加观看历史 
							AidlUtil.addHistoryOpusInfo(context, channelId, opusId,order.opusWapUrl,order.lastContentName, contentId, order.contentName, viewMode, "0", "0", order.quality,
									order.nextContentId,order.url,order.indexId,order.pluginType,Integer.parseInt(order.isFree));
						}else{
							OrderInfo o = (OrderInfo)authBean.result;
							contentEntity.isCanPlay = 0;
							contentEntity.contentId = contentId;
						}
					} else {
						contentEntity.isSuccess = 0;
						contentEntity.isCanPlay = 0;
					}
				}
			}
		}else{
			//添加观看历史
			AidlUtil.addHistoryOpusInfo(context, channelId, opusId,"","", contentId, contentEntity.contentName, viewMode, "0", "0", quality,
					contentEntity.nextContentId,contentEntity.url,contentEntity.quality,contentEntity.contentPluginType,contentEntity.isFree);
		}
		// The wrapper always carries code 0 and "success". Callers must read isSuccess and
		// isCanPlay on the entity for the real outcome.
		return new ResponseBean<ContentEntity>(0,"success",contentEntity);
	}
	
	/**
	 * txt:BNViewPlugin: addBrowsingHistory(已看过)
	 * @param channelId
	 * @param opusId
	 * @param contentId
	 * 在子线程中保存
	 * @return
	 */
	public ResponseBean addBrowsingHistory(final int channelId, final String opusId, final String contentId, final int current, final int total,final int isOnline,final int quality) {
		// The work is queued on ExecutorServiceHelp and the method returns success at once, before
		// anything is saved, so a failure inside the task never reaches the caller.
		ExecutorServiceHelp.normalEexecute(new Runnable() {
			@Override
			public void run() {
				// saveBrowsingHistory queues its own task, so the watch-info write and the
				// recent-record update below run as separate tasks. This code puts no order
				// between them.
				saveBrowsingHistory(channelId, opusId, contentId, String.valueOf(current), String.valueOf(total), quality);
				LocalBiz localBiz = new LocalBiz();
				boolean online = false;
				// Only isOnline 1 counts as online; 0 or any other value is passed as false.
				if (isOnline == 1) {
					online = true;
				}
				localBiz.updateRecentRecord(channelId, opusId, contentId,String.valueOf(current), String.valueOf(total),online,quality);
			}
		});
		return new ResponseBean(0,"success");
	}
	
	/**
	 * Takes current and total already as strings from the caller. It queues the
	 * LocalBiz.updateWatchInfo write on the executor and returns immediately.
	 */
	final void saveBrowsingHistory(final int channelId, final String opusId, final String contentId, final String current, final String total,final int quality) {
		ExecutorServiceHelp.normalEexecute(new Runnable() {
			@Override
			public void run() {
				HistoryOpusInfoTableDto itemDto = new HistoryOpusInfoTableDto();
				itemDto.channelId = channelId;
				itemDto.opusId = opusId;
				itemDto.contentId = contentId;
				itemDto.current = current;
				itemDto.total = total;
				itemDto.quality = quality;
				LocalBiz localBiz = new LocalBiz();
				localBiz.updateWatchInfo(itemDto);
			}
		});
	}
	
	
	
	/**
	 * txt:BNViewPlugin:  (new)
	 * @param channelId
	 * @param opusId
	 * @param contentId
	 * @param quality
	 * @param offlineMode
	 * @param isAutoNext
	 * @return
	 */
	public ResponseBean<ContentEntity> getComicContentInfo(int channelId, String opusId, String contentId, int quality,int offlineMode,int isAutoNext){
		// Uses the application context for both the content lookups and the history entries.
		Context context = HdmManager.getAppcationContext();
		ContentEntity contentEntity = null;
		// Only an exact OFFLINE mode takes this branch, and it has no fallback. When nothing is
		// downloaded, the response carries a null entity, still with code 0 and "success".
		if(offlineMode == ViewModeEnum.OFFLINE.toInt()){
			contentEntity = AidlUtil.getOfflineContentEntity2(context, channelId, opusId, contentId, offlineMode);
			if(contentEntity != null){
				AidlUtil.addHistoryOpusInfo(context, channelId, opusId, "", "", contentId, contentEntity.contentName, offlineMode, "0", "0", quality,
						contentEntity.nextContentId,contentEntity.url,contentEntity.quality,contentEntity.contentPluginType,contentEntity.isFree);
			}
		}else{
			//非免费下载完成，再从网络获取, 判断是否可以购买或者包月
			offlineMode = ViewModeEnum.OFFLINE.toInt();
			// Unlike getCurrentContentInfo, a hit from this online lookup is also recorded in the
			// watch history.
			contentEntity = AidlUtil.getOfflineContentEntityFromOnline(context, channelId, opusId, contentId, offlineMode);
			if(contentEntity != null){
				AidlUtil.addHistoryOpusInfo(context, channelId, opusId, "", "", contentId, contentEntity.contentName, offlineMode, "0", "0", quality,
						contentEntity.nextContentId,contentEntity.url,contentEntity.quality,contentEntity.contentPluginType,contentEntity.isFree);
			}else{
				contentEntity = new ContentEntity();
				// From here the network check and authorization match getCurrentContentInfo, with
				// the same isSuccess and isCanPlay combinations and the same history entry on
				// success.
				if (NetworkInfoDP.isUnOnline()) {//判断网络
					contentEntity.isSuccess = 1;
					contentEntity.isCanPlay = 0;
					contentEntity.contentId = contentId;
				} else {
					PurchaseBiz purchaseBiz = new PurchaseBiz();
					ResponseBean<OrderInfo> authBean = purchaseBiz.auth(PurchaseUtil.getWatchType(channelId, OpertionEnum.PLAY), channelId, opusId, contentId, quality);
					if (null != authBean && authBean.isSuccess()) {
						OrderInfo order = authBean.result;
						contentEntity.isSuccess = 1;
						if(null != order && order.isCanUse()){
							contentEntity.isCanPlay = 1;
							contentEntity.contentId = contentId;
							contentEntity.contentName = order.contentName;
							offlineMode = ViewModeEnum.ONLINE.toInt();
							contentEntity.viewMode = offlineMode;
							contentEntity.quality = quality;
							contentEntity.nextContentId = order.nextContentId;
							contentEntity.hasMultipleQuality = order.has_other_quality;
							contentEntity.isFlower = order.is_egg;
							contentEntity.flowerNum = order.flowerNum;
							contentEntity.isEgg = order.is_egg;
							contentEntity.eggNum = order.eggNum;
							contentEntity.isClt = order.is_clt;
							contentEntity.cltNum = order.cltNum;
							contentEntity.indexId = order.indexId;
							contentEntity.url = order.url;
							contentEntity.contentPluginType = order.pluginType;
							contentEntity.shareText = order.shareText;
							contentEntity.prevContentId = order.prevContentId;
							contentEntity.isFree = Integer.parseInt(order.isFree);
							
							//添加观看历史
							AidlUtil.addHistoryOpusInfo(context, channelId, opusId,order.opusWapUrl,order.lastContentName, contentId, order.contentName, offlineMode, "0", "0", order.quality,
									order.nextContentId,order.url,order.indexId,order.pluginType,Integer.parseInt(order.isFree));
						}else{
							OrderInfo o = (OrderInfo)authBean.result;
							contentEntity.isCanPlay = 0;
							contentEntity.contentId = contentId;
						}
					} else {
						contentEntity.isSuccess = 0;
						contentEntity.isCanPlay = 0;
					}
				}
			}
		}
		return new ResponseBean<ContentEntity>(0,"success",contentEntity);
	}
	
	/**
	 * txt:getCartoonContentInfo*冰淇淋动漫
	 * @param channelId
	 * @param opusId
	 * @param contentId
	 * @param quality
	 * @param offlineMode
	 * @param pluginType
	 * @return
	 */
	public ResponseBean<AnimationContentEntity> getCartoonContentInfo(int channelId, String opusId, String contentId, int quality,int offlineMode,int pluginType){
		// Starts as a new entity. When the offline lookup finds nothing, it is returned with the
		// fields it was created with.
		AnimationContentEntity animationEntity = new AnimationContentEntity();
		
		// Only an exact OFFLINE mode reads downloaded content; any other value goes to
		// authorization.
		if(offlineMode == ViewModeEnum.OFFLINE.toInt()){
			ContentEntity contentEntity = AidlUtil.getOfflineContentEntity2(HdmManager.getAppcationContext(), channelId, opusId, contentId, offlineMode);

			if(contentEntity != null){
				//添加观看历史
				AidlUtil.addHistoryOpusInfo(HdmManager.getAppcationContext(), channelId, opusId, "", "", contentId, contentEntity.contentName, offlineMode, "0", "0", quality,
						contentEntity.nextContentId,contentEntity.url,contentEntity.quality,pluginType,contentEntity.isFree);
				
				// Fields are copied one by one from the ContentEntity. shareText, prevContentId
				// and both quality lists are not set in this branch. The history entry above uses
				// the caller's pluginType instead of the entity's contentPluginType.
				animationEntity.isSuccess = contentEntity.isSuccess;
				animationEntity.isCanPlay = contentEntity.isCanPlay;
				animationEntity.contentId = contentEntity.contentId;
				animationEntity.contentName = contentEntity.contentName;
				animationEntity.viewMode = contentEntity.viewMode;
				animationEntity.quality = contentEntity.quality;
				animationEntity.nextContentId = contentEntity.nextContentId;
				animationEntity.hasMultipleQuality = contentEntity.hasMultipleQuality;
				animationEntity.isFlower = contentEntity.isFlower;
				animationEntity.flowerNum = contentEntity.flowerNum;
				animationEntity.isEgg = contentEntity.isEgg;
				animationEntity.eggNum = contentEntity.eggNum;
				animationEntity.isClt = contentEntity.isClt;
				animationEntity.cltNum = contentEntity.cltNum;
				animationEntity.indexId = contentEntity.indexId;
				animationEntity.url = contentEntity.url;
				animationEntity.isFree = contentEntity.isFree;
			}
		}else{
			//非免费下载完成，再从网络获取, 判断是否可以购买或者包月
			PurchaseBiz purchaseBiz = new PurchaseBiz();
			// Non-offline modes go straight to authorization. There is no online-download lookup
			// and no network check before the auth call.
			ResponseBean<OrderInfo> authBean = purchaseBiz.auth(PurchaseUtil.getWatchType(channelId, OpertionEnum.PLAY), channelId, opusId, contentId, quality);
			if (null != authBean && authBean.isSuccess()) {
				OrderInfo order = authBean.result;
				animationEntity.isSuccess = 1;
				if(null != order && order.isCanUse()){
					animationEntity.isCanPlay = 1;
					animationEntity.contentId = contentId;
					animationEntity.contentName = order.contentName;
					animationEntity.viewMode = ViewModeEnum.ONLINE.toInt();
					// Quality comes from the order here, not from the requested quality as in the
					// other two content methods.
					animationEntity.quality = order.quality;
					animationEntity.nextContentId = order.nextContentId;
					animationEntity.hasMultipleQuality = order.has_other_quality;
					animationEntity.isFlower = order.is_egg;
					animationEntity.flowerNum = order.flowerNum;
					animationEntity.isEgg = order.is_egg;
					animationEntity.eggNum = order.eggNum;
					animationEntity.isClt = order.is_clt;
					animationEntity.cltNum = order.cltNum;
					animationEntity.indexId = order.indexId;
					animationEntity.url = order.url;
					// Only this variant fills the next and previous content quality lists, through
					// the order's getters.
					animationEntity.nextContentQualityList = order.getNextContentQualitList();
					animationEntity.shareText = order.shareText;
					animationEntity.prevContentId = order.prevContentId;
					animationEntity.prevContentQualityList = order.getPrevContentQualitList();
					animationEntity.isFree = Integer.parseInt(order.isFree);
					//添加观看历史
					AidlUtil.addHistoryOpusInfo(HdmManager.getAppcationContext(), channelId, opusId,order.opusWapUrl,order.lastContentName, contentId, order.contentName, ViewModeEnum.ONLINE.toInt(), "0", "0", order.quality,
							order.nextContentId,order.url,order.indexId,order.pluginType,Integer.parseInt(order.isFree));
				}else{
					OrderInfo o = (OrderInfo)authBean.result;
					animationEntity.isCanPlay = 0;
					animationEntity.contentId = contentId;
				}
			} else {
				animationEntity.isSuccess = 0;
				animationEntity.isCanPlay = 0;
			}
		}
		
		return new ResponseBean<AnimationContentEntity>(0,"success",animationEntity);
	}
	

	/**
	 * 云店有声书 使用
	 */
	public ResponseBean<WatchOpusInfo> queryWatchOpusInfo(final int channelId, final String opusId, final String contentId, final int type,final String param) {
		try {
			String url = ParamConfig.queryWatchOpusInfo;
			// The parameter list is built by ParamConfig.addWatchOpus from all five arguments.
			ArrayList<NameValuePair> params = ParamConfig.addWatchOpus(channelId,opusId, contentId,type, param);
			WatchOpusInfo info = baseDao.defaultPost(url,params,WatchOpusInfo.class);
			// The request's ids are written onto the reply and isOnline is set to true,
			// overwriting whatever the server returned for them. A null reply skips this and is
			// passed to createResponseBean as is.
			if(info != null){
				info.channelId = channelId;
				info.opusId = opusId;
				info.contentId = contentId;
				info.isOnline = true;
			}
			return ResponseBeanFactory.createResponseBean(info,info);
		} catch (Exception e) {
			e.printStackTrace();
			ResponseBean<WatchOpusInfo> responseBean = ExceptionManage.getResponseBean(e);
			return responseBean;
		}
	}
}
