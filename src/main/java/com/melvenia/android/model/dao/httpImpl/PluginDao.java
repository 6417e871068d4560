/*
 * Fetches plugin content from the server. getConnect picks a GET or POST request by a numeric type
 * and hands back the raw response entity. Each list method builds a URL through ParamConfig,
 * attaches the standard headers, reads the gzip response as a string and turns it into a
 * BaseListBean. Three list methods walk the JSON by hand with org.json, building one entity per
 * array element, while the new-cartoon list hands the whole string to the shared mapper instead.
 */
package com.melvenia.android.model.dao.httpImpl;

import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseListBean;
import com.melvenia.common.ParamConfig;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.net.HttpClientHelp;
import com.brinevik.pluginInterface.AnimationContentCatalogueEntity;
import com.brinevik.pluginInterface.ContentCatalogueEntity;
import com.brinevik.pluginInterface.OpusEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.codehaus.jackson.type.TypeReference;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginDao extends BaseDao {

	/**
	 * Type 1 sends a GET and type 2 a POST; any other value sends nothing and returns null, so
	 * callers must check the result.
	 */
	public HttpEntity getConnect(final String url,int type,final HashMap<String, String> header) throws IOException {
		
		if(type == 1){
			 return getConnectByGet(url,header);
		}else if(type == 2){
			 return getConnectByPost(url,header);
		}
		
		return null;
	}
	
	private HttpEntity getConnectByGet(final String url,final HashMap<String, String> header) throws IOException {
		    
		HttpClientHelp httpClientHelp = new HttpClientHelp(false);
		// For GET the caller's map is used as the request headers as given, with no standard
		// headers added here.
		httpClientHelp.setHeaderMap(header);
		return httpClientHelp.doGetReturnHttpEntity(url);
	}
	
	private HttpEntity getConnectByPost(final String url,final Map<String, String> header) throws IOException {
		    
		HttpClientHelp httpClientHelp = new HttpClientHelp(false);
		// POST starts from the standard headers for the URL's action instead of the caller's map.
		setHeaderMap(httpClientHelp,getAction(url),false);
		if(!header.isEmpty()){
			// Each entry of the caller's map becomes one POST parameter, so the map named header
			// ends up in the body; an empty map sends no parameters.
			for(String key : header.keySet()){
			  httpClientHelp.addParams(key,header.get(key));
			}
		}
		return httpClientHelp.doPostReturnHttpEntity(url);
	}
	
	
		/**
	 * 获取随机MV列表 实体列表
	 * @param opusType
	 * @param opusId
	 * @throws JSONException
	 */
	public BaseListBean<OpusEntity> getRandomOpusInfoList2(String opusType, int opusId) throws JSONException, IOException {
		// The request is a GET, so the opus type and id travel only in this URL.
		String url = ParamConfig.getRandomOpusInfoListParams(opusType, opusId);
		HttpClientHelp httpClientHelp = new HttpClientHelp();
		setHeaderMap(httpClientHelp,getAction(url), true);
		String jsonString = httpClientHelp.doGetGzipString(url);
		PrintLog.i("resultValue","getRandomOpusInfoList:" + jsonString);

		ArrayList<OpusEntity> mList = null;
		BaseListBean<OpusEntity> result = new BaseListBean<OpusEntity>();
		// A null response returns result with resCode, resMsg and list left untouched rather than
		// throwing.
		if (jsonString != null) {
			mList = new ArrayList<OpusEntity>();
			JSONArray mJSONArray = null;
			// Expects an object with code, msg and list, and org.json's getInt, getString and
			// getJSONArray throw JSONException when a key is missing; for example {code:0,
			// msg:"ok", list:[a, b]} yields resCode 0 and two OpusEntity items.
			JSONObject mJSONObject = new JSONObject(jsonString);
			result.resCode = mJSONObject.getInt("code");
			result.resMsg = mJSONObject.getString("msg");
			mJSONArray = mJSONObject.getJSONArray("list");
			if (mJSONArray != null) {
				for (int i = 0; i < mJSONArray.length(); i++) {
					// Each array element is passed whole to the OpusEntity constructor, keeping
					// the server's order.
					mList.add(new OpusEntity(mJSONArray.getJSONObject(i)));
				}
				result.list = mList;
			}
		}
		return result;
	}
	
	
	
	
	/**
	 * 类别列表  查询 - 实体列表
	 * @param channelId
	 * @param opusType
	 * @param isEnd
	 * @param orderBy
	 * @param lastLeaf
	 * @throws JSONException 
	 */
	public BaseListBean<ContentCatalogueEntity> getCatalogueListForPlugin2( int channelId,
			// 频道Id
			String opusType,
			// 作品类型：00=普通;01=动画;02=故事
			int isEnd,
			// 更新状态：0=连载;1=完结;
			int orderBy,
			// 排序方式：0=最新更新;1=最热优先;
			int lastLeaf) throws JSONException, IOException {
		// Same request and parsing steps as the random opus list, with every filter placed in the
		// URL and one ContentCatalogueEntity built per element.
		String url = ParamConfig.getCatalogueList(channelId, opusType, isEnd, orderBy, lastLeaf);
		HttpClientHelp httpClientHelp = new HttpClientHelp();
		setHeaderMap(httpClientHelp,getAction(url), true);
		String jsonString = httpClientHelp.doGetGzipString(url);
		PrintLog.i("resultValue", "getCatalogueList:" + jsonString);

		ArrayList<ContentCatalogueEntity> mList = null;
		BaseListBean<ContentCatalogueEntity> result = new BaseListBean<ContentCatalogueEntity>();
		if (jsonString != null) {
			mList = new ArrayList<ContentCatalogueEntity>();
			JSONArray mJSONArray = null;
			JSONObject mJSONObject = new JSONObject(jsonString);
			result.resCode = mJSONObject.getInt("code");
			result.resMsg = mJSONObject.getString("msg");
			mJSONArray = mJSONObject.getJSONArray("list");
			if (mJSONArray != null) {
				for (int i = 0; i < mJSONArray.length(); i++) {
					mList.add(new ContentCatalogueEntity(mJSONArray.getJSONObject(i)));
				}
				result.list = mList;
			}
		}
		return result;
	}
	/**
	 * 原创动漫类别列表  查询 - 实体列表
	 * @param channelId
	 * @param opusType
	 * @param isEnd
	 * @param orderBy
	 * @param lastLeaf
	 * @throws JSONException 
	 */
	public BaseListBean<AnimationContentCatalogueEntity> getAnimationCatalogueListForPlugin2( int channelId,// 频道Id
			String opusType, // 作品类型：00=普通;01=动画;02=故事
			int isEnd, // 更新状态：0=连载;1=完结;
			int orderBy, // 排序方式：0=最新更新;1=最热优先;
			int lastLeaf) throws JSONException, IOException {
		// Uses the same URL builder and arguments as getCatalogueListForPlugin2; only the entity
		// type built from each element differs.
		String url = ParamConfig.getCatalogueList(channelId, opusType, isEnd, orderBy, lastLeaf);
		HttpClientHelp httpClientHelp = new HttpClientHelp();
		setHeaderMap(httpClientHelp,getAction(url), true);
		String jsonString = httpClientHelp.doGetGzipString(url);
		PrintLog.i("resultValue", "getCatalogueList:" + jsonString);

		ArrayList<AnimationContentCatalogueEntity> mList = null;
		BaseListBean<AnimationContentCatalogueEntity> result = new BaseListBean<AnimationContentCatalogueEntity>();
		if (jsonString != null) {
			mList = new ArrayList<AnimationContentCatalogueEntity>();
			JSONArray mJSONArray = null;
			JSONObject mJSONObject = new JSONObject(jsonString);
			result.resCode = mJSONObject.getInt("code");
			result.resMsg = mJSONObject.getString("msg");
			mJSONArray = mJSONObject.getJSONArray("list");
			if (mJSONArray != null) {
				for (int i = 0; i < mJSONArray.length(); i++) {
					mList.add(new AnimationContentCatalogueEntity(mJSONArray.getJSONObject(i)));
				}
				result.list = mList;
			}
		}
		return result;
	}
	/**
	 * 
	 * @param channelId
	 * @param opusType
	 * @param newCartoonId
	 * @param isEnd
	 * @param orderBy
	 * @return
	 */
	public BaseListBean<ContentCatalogueEntity> getNewCartoonCatalogueListForPlugin2(int channelId, 
			String opusType,int newCartoonId,int isEnd,int orderBy) throws IOException {
		
		// Builds the URL from channel, opus type, the new-cartoon id, update state and sort order;
		// no lastLeaf is passed here.
		String url = ParamConfig.getCatalogueList(channelId, opusType, newCartoonId,isEnd, orderBy);
		HttpClientHelp httpClientHelp = new HttpClientHelp();
		setHeaderMap(httpClientHelp,getAction(url), true);
		String jsonString = httpClientHelp.doGetGzipString(url);
		PrintLog.i("resultValue", "getNewCartoonCatalogueList:" + jsonString);
		
		// Unlike the other list methods, the whole response goes to the shared mapper; the
		// anonymous TypeReference keeps the generic element type, so the list holds
		// ContentCatalogueEntity objects rather than plain maps.
		return  mapper.readValue(jsonString, new TypeReference<BaseListBean<ContentCatalogueEntity>>() {	});
	}
	
	
}
