/*
 * Updates the counters and flags of cartoon detail objects already in the memory cache after a
 * share, subscribe, favourite, monthly ticket or flower action. Each update method builds the same
 * key, looks up the cached CartoonDetailInfoWithDirc and changes its baseInfo in place, setting
 * isNeedUpdate. Nothing is written back, because the map holds that same object reference. If
 * there is no entry or no baseInfo, the call does nothing.
 */
package com.melvenia.android.cache;

import com.melvenia.android.model.bean.cartoon.CartoonBaseInfo;
import com.melvenia.android.model.bean.cartoon.CartoonDetailInfoWithDirc;
import com.melvenia.common.dataprovider.NetworkInfoDP;
import com.melvenia.common.dataprovider.OrderValueDP;

/**
 * 操作漫画的缓存业务
 */
public class CacheBiz{
	public CartoonDetailInfoWithDirc getBaseInfoWithDircFromCache(String key){
		CartoonDetailInfoWithDirc detailInfo = null;
		// Checks has() before getCache, so a missing key yields null.
		if(CacheHelp.hasCache(key)){
		    detailInfo = CacheHelp.getCache(key);
		}
		return detailInfo;
	}

	/**
	 * 更新分享，缓存加以管理
	 * @param user_id
	 */
	public void updateCartoonBaseInfoCacheOfShare(String user_id, String cartoon_id) {
		// The key is the online user's id plus "_" (empty when offline), then the fixed text,
		// user_id and cartoon_id. For example, online id "42", user_id "7" and cartoon_id "99"
		// give "42_getBaseInfoWidthDirc_7_99", and offline gives "getBaseInfoWidthDirc_7_99". A
		// lookup hits only if the entry was stored under this exact format.
		String key = getUserId() + "getBaseInfoWidthDirc_" + user_id + "_" + cartoon_id;
		CartoonDetailInfoWithDirc detailCache = getBaseInfoWithDircFromCache(key);
		if(detailCache != null){
			CartoonBaseInfo baseInfo = detailCache.baseInfo;
			if(baseInfo != null){
				baseInfo.shareNum++;
				baseInfo.isNeedUpdate = true;
			}
		}
	}
	
	/**
	 * 订阅
	 * @param user_id
	 * @param cartoon_id
	 */
	public void updateCartoonBaseInfoCacheOfSubscribe(String user_id, String cartoon_id) {
		String key = getUserId() + "getBaseInfoWidthDirc_" + user_id + "_" + cartoon_id;
		CartoonDetailInfoWithDirc detailCache = getBaseInfoWithDircFromCache(key);
		if(detailCache != null){
			CartoonBaseInfo baseInfo = detailCache.baseInfo;
			if(baseInfo != null){
				baseInfo.subscribeNum++;
				baseInfo.isSubscribeValue = 1;
				baseInfo.isNeedUpdate = true;
			}
		}
	}
	
	/**
	 * 删除订阅 
	 * @param user_id
	 * @param cartoon_id
	 */
	public void updateCartoonBaseInfoCacheOfDeleteSubscribe(String user_id, String cartoon_id){
		String key = getUserId() + "getBaseInfoWidthDirc_" + user_id + "_" + cartoon_id;
		CartoonDetailInfoWithDirc detailCache = getBaseInfoWithDircFromCache(key);
		if(detailCache != null){
			CartoonBaseInfo baseInfo = detailCache.baseInfo;
			if(baseInfo != null){
				baseInfo.subscribeNum--;
				// Clamped so that removing a subscription never leaves a negative count; for
				// example, 0 goes to -1 and then back to 0.
				if(baseInfo.subscribeNum < 0 ){
					baseInfo.subscribeNum = 0;
				}
				baseInfo.isSubscribeValue = 0;
				baseInfo.isNeedUpdate = true;
			}
		}
	}
	
	/**
	 * 收藏
	 * @param user_id
	 * @param cartoon_id
	 */
	public void updateCartoonBaseInfoCacheOfClt(String user_id, String cartoon_id) {
		String key = getUserId() + "getBaseInfoWidthDirc_" + user_id + "_" + cartoon_id;
		CartoonDetailInfoWithDirc detailCache = getBaseInfoWithDircFromCache(key);
		if(detailCache != null){
			CartoonBaseInfo baseInfo = detailCache.baseInfo;
			if(baseInfo != null){
				baseInfo.favorNum++;
				baseInfo.isFavorValue = 1;
				baseInfo.isNeedUpdate = true;
			}
		}
	}
	
	/**
	 * 删除收藏
	 * @param user_id
	 * @param cartoon_id
	 */
	public void updateCartoonBaseInfoCacheOfDeleteClt(String user_id, String cartoon_id){
		String key = getUserId() + "getBaseInfoWidthDirc_" + user_id + "_" + cartoon_id;
		CartoonDetailInfoWithDirc detailCache = getBaseInfoWithDircFromCache(key);
		if(detailCache != null){
			CartoonBaseInfo baseInfo = detailCache.baseInfo;
			if(baseInfo != null){
				baseInfo.favorNum--;
				if(baseInfo.favorNum < 0 ){
					baseInfo.favorNum = 0;
				}
				baseInfo.isFavorValue = 0;
				baseInfo.isNeedUpdate = true;
			}
		}
	}
	/**
	 * 赠送月票
	 * @param user_id
	 * @param cartoon_id
	 */
	public void updateCartoonBaseInfoCacheOfEgg(String user_id, String cartoon_id) {
		String key = getUserId() + "getBaseInfoWidthDirc_" + user_id + "_" + cartoon_id;
		CartoonDetailInfoWithDirc detailCache = getBaseInfoWithDircFromCache(key);
		if (detailCache != null){
			CartoonBaseInfo baseInfo = detailCache.baseInfo;
			if(baseInfo != null){
				// Giving a ticket also marks flowers as given, and the flower method sets both
				// flags the same way.
				baseInfo.eggNum++;
				baseInfo.is_egg = 1;
				baseInfo.is_flower = 1;// 默认赠送了月票也赠送了鲜花~~
				baseInfo.isNeedUpdate = true;
			}
		}
	}
	
	/**
	 * 赠送鲜花
	 * @param user_id
	 * @param cartoon_id
	 */
	public void updateCartoonBaseInfoCacheOfFlower(String user_id, String cartoon_id) {
		String key = getUserId() + "getBaseInfoWidthDirc_" + user_id + "_" + cartoon_id;
		CartoonDetailInfoWithDirc detailCache = getBaseInfoWithDircFromCache(key);
		if (detailCache != null){
			CartoonBaseInfo baseInfo = detailCache.baseInfo;
			if(baseInfo != null){
				baseInfo.flowerNum++;
				baseInfo.is_flower = 1;
				baseInfo.is_egg = 1;// 默认赠送了月票也赠送了鲜花~~
				baseInfo.isNeedUpdate = true;
			}
		}
	}

	/**
	 * 获取用户id
	 * @return
	 */
	private String getUserId() {
		String userId = "";
		// Offline, the prefix is empty, so the key is not tied to any logged-in user's id.
		if(NetworkInfoDP.isUserOnline()){
			userId = OrderValueDP.getUserId() + "_";
		}
		return userId;
	}
}
