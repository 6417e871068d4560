/*
 * Sends queued sync requests to the server through BaseDao, reads remote sync data, and runs
 * queued SQL locally through DBHelper. Each sync method returns true only when the server's
 * BaseBean reports success or the SQL runs without throwing. A null or empty input, or any
 * exception, yields false, so callers see one boolean.
 */
package com.melvenia.android.dataSynchronization;

import com.melvenia.android.base.BaseDao;
import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.base.bean.BaseInfoBean;
import com.melvenia.android.model.cache.dbImpl.DBHelper;
import com.melvenia.common.ParamConfig;
import com.brinevik.android.help.PrintLog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.codehaus.jackson.type.TypeReference;

public class DataSynchronizationBiz {
	private String hid = "";
	private BaseDao baseDao = null;

	public DataSynchronizationBiz() {
		baseDao = new BaseDao();
	}

	public boolean Synchronization(String url) {
		if (url != null && !"".equals(url)) {
			try {
				PrintLog.i("Synchronization", url);
				BaseBean base = baseDao.defaultGet(url, BaseBean.class);
				return base.isSuccess();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public boolean Synchronization(String url, ArrayList<NameValuePair> params) {
		if (url != null && !"".equals(url)) {
			try {
				PrintLog.i("Synchronization", url);
				BaseBean base = baseDao.defaultPost(url, params, BaseBean.class);
				return base.isSuccess();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Unlike the other POST overload, params here is one raw string sent through gzipPost rather
	 * than name/value pairs.
	 */
	public boolean Synchronization(String url, String params) {
		if (url != null && !"".equals(url)) {
			try {
				PrintLog.i("Synchronization", url);
				PrintLog.i("Synchronization", params);
				BaseBean base = baseDao.gzipPost(url, params, BaseBean.class);
				boolean success = base.isSuccess();
				PrintLog.i("Synchronization", String.valueOf(success));
				return success;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * The lowercase name separates the local SQL path from the remote overloads, and its exception
	 * is dropped without a stack trace.
	 */
	public boolean synchronization(String sql) {
		if (sql != null && !"".equals(sql)) {
			try {
				PrintLog.i("Synchronization", sql);
				DBHelper.getInstance().excute(sql);
				return true;
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}

	/**
	 * 获取云端可进行数据同步的数据条数
	 */

	public int getDataCountFromRemote(int source) {
		// Returns 0 both when the server reports failure and when the call throws, so a zero count
		// does not tell those cases apart.
		try {
			String url = ParamConfig.getDataCountFromRemote(hid, source);
			BaseInfoBean<DownloadedCountInfo> baseBean = baseDao.defaultGet(
					url, new TypeReference<BaseInfoBean<DownloadedCountInfo>>() {
					});
			if (baseBean.isSuccess()) {
				return baseBean.info.count;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 分页获取云端可进行数据同步的数据
	 */
	public String getSynchronizationFromRemote(int source, int cur_page,
			int page_size) {
		String result = null;
		try {
			// With source 1, cur_page 2 and page_size 50 the query ends in
			// &type=1&cur_page=2&page_size=50, and result stays null when the request throws.
			String url = ParamConfig.getSynchronizationFromRemoteUrl
					+ "&hid=" + hid + "&type=" + source + "&cur_page="
					+ String.valueOf(cur_page) + "&page_size="
					+ String.valueOf(page_size);
			result = baseDao.getHttp2String(url, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
