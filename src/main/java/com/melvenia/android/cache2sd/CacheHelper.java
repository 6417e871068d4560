package com.melvenia.android.cache2sd;

import android.text.TextUtils;

import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.model.bean.table.CacheDataDto;
import com.melvenia.android.model.cache.dbImpl.CacheDataStrategy;
import com.melvenia.common.FileManager;
import com.brinevik.android.utils.FileHelper;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * 获取缓存帮助类
 * 
 */
public class CacheHelper {

	/**
	 * 缓存接口返回的数据
	 * 
	 * @param mapper
	 * @param json
	 * @param methodName
	 */
	public static void cacheHandle(ObjectMapper mapper,CacheDataStrategy mCacheDataStrategy,String json, String methodName) throws IOException {
		// With no mapper there is no way to read the response, so nothing is cached.
		if (mapper == null) {
			return;
		}
		// The response is parsed only to read its success flag; a failed call is never cached.
		BaseBean baseBean = (BaseBean) mapper.readValue(json,new TypeReference<BaseBean>() {});
		if (baseBean == null) {
			return;
		}
		boolean isSuccess = baseBean.isSuccess();
		// An empty json or a missing strategy also skips the insert.
		if (isSuccess && !TextUtils.isEmpty(json) && mCacheDataStrategy != null) {

			// 记录一条缓存数据
			CacheDataDto cacheDto = new CacheDataDto();

			cacheDto.setMethodName(methodName);// 方法名
			cacheDto.setSavePath(FileManager.dataCachePath);// 存放本地路径
			cacheDto.setCreateTime(System.currentTimeMillis());// 数据创建时间
			// Valid time is set to the creation instant, so both fields hold the same millisecond
			// value.
			cacheDto.setValidTime(System.currentTimeMillis());

			// 只有当方法名不为空时，才存入json
			if (!TextUtils.isEmpty(methodName)) {
				// With an empty method name the record is still written, but without its json.
				cacheDto.setJson(json);
			}

			mCacheDataStrategy.insertOrUpdate(cacheDto);

		}
	}

	/**
	 * 
	 * 根据标志位获取缓存数据或者是服务器数据
	 * 
	 * 
	 * @param useCache
	 *            标志位useCache为true时调用缓存数据，为false时不用缓存即调用接口。
	 * @param action
	 *            输入接口名
	 * @return
	 */
	public static <T> T getEntity(CacheDataStrategy mCacheDataStrategy,String action,boolean useCache,BaseDao mBaseDao,String mType,TypeReference<T> typeReference) throws IOException {
		T result = null;
		if (mBaseDao != null && mCacheDataStrategy != null) {
			if(useCache){
				// The cached record is used only when both method name and save path are present
				// and the resolved file exists; otherwise result stays null.
				CacheDataDto caching = mCacheDataStrategy.getEntity(action);
				if (caching != null
						&& !TextUtils.isEmpty(caching.getMethodName())
						&& !TextUtils.isEmpty(caching.getSavePath())) {
					String method = mCacheDataStrategy.getFilePath(caching);
					if (!TextUtils.isEmpty(method)
							&& FileHelper.isFileExist(method)) {
						String json = FileHelper.getFileString(method);
						result = mBaseDao.EntityMapFronJson(json, typeReference);
					}
				}
			}else{			
				// With useCache false the interface is called directly through the dao, passing
				// the strategy and action along with true.
				result=mBaseDao.defaultGetWhitoutCDN(mType, typeReference, mCacheDataStrategy, action, true);
			}
			
		}
		return result;
	}
	

	/**
	 * 根据流量转发，截取出当前接口的action
	 * @param url
	 * @return
	 */
	public static String getActionFromUrl(String url) {
		String method = null;
		// Returns null unless the url holds both the fixed prefix and ".brinofen"; the action is the
		// text between them, e.g. ".../ClientAndroid/getList.brinofen" gives "getList". The prefix
		// length is used as the start index, so the url has to begin with the prefix.
		if (!TextUtils.isEmpty(url) && url.contains("http://wap.app.example/ClientAndroid/")
				&& url.contains(".brinofen")) {
			// 截取url，得到接口名
			method = url.substring("http://wap.app.example/ClientAndroid/".length(), url
					.indexOf(".brinofen"));
		}

		return method;
	}
}
