/*
 * Runs on each alarm broadcast and drains queued commands to the server or the local database.
 * onReceive builds fresh business objects and hands the work to a background executor. The worker
 * reads a batch of stored commands and dispatches each by its request type. It then deletes the
 * commands that succeeded, updates the rest, and finally calls the log list's own sync step.
 */
package com.melvenia.android.dataSynchronization;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvenia.android.model.bean.table.CommandInfoTableDto;
import com.melvenia.android.model.biz.CommandBiz;
import com.melvenia.android.proxy.log.LogArrayList;
import com.melvenia.common.ParamConfig;
import com.melvenia.common.dataprovider.ActionConfigDP;
import com.melvenia.factory.ExecutorServiceHelp;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DataSynchronizationReceiver extends BroadcastReceiver {

	private CommandBiz mICommandBiz = null;
	private DataSynchronizationBiz mDataSynchronization = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Both fields are set before the task is submitted so the worker sees them, while
		// onReceive itself runs on the main thread and does no network or SQL work.
		mICommandBiz = new CommandBiz();
		mDataSynchronization = new DataSynchronizationBiz();
		ExecutorServiceHelp
				.dataSynchronizationEexecute(new Runnable() {

					@Override
					public void run() {
						startDataSynchronizationLocal();
					}
				});
	}

	final void startDataSynchronizationLocal() {
		int code = 0;
		ArrayList<CommandInfoTableDto> list = mICommandBiz
				.getCommandInfoList(10);
		for (CommandInfoTableDto dto : list) {
			if (dataSynchronization(dto)) {
				code = 1;
			} else {
				code = 0;
			}
			// code is only ever 1 or 0 here, so failed commands are updated with 0 and successful
			// ones are removed.
			recodeInfo(dto.getAutoid(), code);
		}
		
		LogArrayList.startDataSynchronizationLocal();
	}

	private void recodeInfo(int autoid, int code) {
		if (code == 1) {
			mICommandBiz.deleteCommandInfo(autoid);
		} else {
			mICommandBiz.updateCommandInfo(autoid, code);
		}
	}

	private boolean dataSynchronization(CommandInfoTableDto dto) {

		boolean result = false;
		String url = null;
		ArrayList<NameValuePair> params = null;
		// A requestType other than 0, 1 or -1 matches no branch, and the command counts as failed.
		if (dto.getRequestType() == 0) {
			// get请求
			url = getGetUrl(dto);
			result = mDataSynchronization.Synchronization(url);
		} else if (dto.getRequestType() == 1) {
			// post请求；动作8、9以gzip方式提交原始参数
			url = getBaseActionUrl(dto.getAction());
			if (dto.getAction() == 8
					|| dto.getAction() == 9) {
				result = mDataSynchronization.Synchronization(url,
						dto.getParams());
			} else {
				params = getPostList(dto.getParams());
				result = mDataSynchronization.Synchronization(url, params);
			}
		} else if (dto.getRequestType() == -1) {
			// sql请求
			result = mDataSynchronization.synchronization(dto.getParams());
		}
		return result;
	}

	private ArrayList<NameValuePair> getPostList(String paramsStr) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// For a=1##b=2##c this yields a=1 and b=2. A piece that does not split into exactly two
		// parts, such as c or x=1=2, is skipped.
		String[] ps = paramsStr.split("##");
		if (ps != null && ps.length > 0) {
			for (String param : ps) {
				String[] item = param.split("=");
				if (item != null && item.length == 2) {
					BasicNameValuePair paramExt = new BasicNameValuePair(param
							.split("=")[0], param.split("=")[1]);
					params.add(paramExt);
				}
			}
			return params;
		} else {
			return params;
		}
	}

	private String getGetUrl(CommandInfoTableDto dto) {
		StringBuilder sb = new StringBuilder();
		sb.append(getBaseActionUrl(dto.getAction()));
		// Params a=1##b=2 give base&a=1&b=2, and empty params still append a lone &.
		String[] param = dto.getParams().split("##");
		for (String str : param) {
			sb.append("&" + str);
		}
		return sb.toString();
	}

	private String getBaseActionUrl(int action) {
		return ParamConfig.getUrl(ActionConfigDP.getActionMap(action));
	}

}
