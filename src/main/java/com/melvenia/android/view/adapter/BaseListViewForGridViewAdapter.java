/*
 * Concrete grid-row adapter that turns a cell click into a viewAction call and a log entry. The
 * clicked item's channel, id, name, url and description go to the callback as a string array. This
 * happens only after an empty-list check and a 500 ms double-click filter shared by all instances.
 */
package com.melvenia.android.view.adapter;

import android.content.Context;

import com.melvenia.android.model.bean.cartoon.CartoonItem;
import com.melvenia.android.proxy.log.LogUtil;
import com.melvenia.common.ChannelEnum;
import com.melvenia.common.log.LogAction;
import com.melvenia.common.log.LogId;
import com.melvenia.common.log.LogTarget;
import com.brinevik.framwork.ICallBack;

import java.util.ArrayList;

/**
 *         带gridview的listview适配器
 */
public class BaseListViewForGridViewAdapter extends
		AbsListViewForGridViewAdapterNew {

	public BaseListViewForGridViewAdapter(Context context,
										  ArrayList<CartoonItem> array, int maxItemNum, int actionFrom,
										  ICallBack iCallBack, int channelId) {
		super(context, array, maxItemNum, actionFrom, iCallBack, channelId);
		this.channelId = channelId;
	}

	private String nodeId;
	/**
	 * Shadows the superclass's channelId; both take the constructor's value, and setCallbackAction
	 * reads this one.
	 */
	private int channelId;

	/**
	 * 记录节点类型
	 */
	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	@Override
	protected void setCallbackAction(int actionId, ICallBack callBack,
			int position) {
		// The || stops before isFastDoubleClick when the list is empty, so such a click does not
		// move lastClickTime.
		if (!(arrays != null && arrays.size() > 0) || isFastDoubleClick()) {// 列表为空或者快速点击
			return;
		}
		CartoonItem item = arrays.get(position);

		// For the COLOREDCOMIC channel the adapter's own channel is sent; for any other channel
		// the item's channel is sent.
		String actionString = channelId == ChannelEnum.COLOREDCOMIC.toInt() ? channelId + ""
				: item.channelId + "";

		String bean[] = new String[] { actionString,
				item.opusId, item.opusName, item.opusUrl, item.opusDes };
		callBack.viewAction(actionId, bean);

		/*********************** 打点服务 *****************************/
		if (channelId == 5) {
			// Channel 5 logs under the adapter's channel with nodeId as the target, and nodeId
			// stays null until setNodeId is called.
			LogUtil.addLog(LogId.频道.setChannelId(channelId),
					LogAction.pro.setChannelId(item.channelId),
					LogTarget.create().setTargetParam(item.opusId),
					LogTarget.create(nodeId)
							.setPosition(position));
		} else {
			int channelIdFromAction = Integer.parseInt(actionString);

			LogUtil.addLog(LogId.频道.setChannelId(channelIdFromAction),
					LogAction.pro.setChannelId(item.channelId),
					LogTarget.create().setTargetParam(item.opusId),
					LogTarget.create(
								LogUtil.getTypeStringByColumn(actionId,
										channelIdFromAction)).setPosition(
									position));
		}
	}

	/**
	 * Static, so the filter spans every instance of this adapter.
	 */
	private static long lastClickTime;

	/**
	 * 防止快速点击
	 * 
	 * @return 是否为快速点击
	 */
	private static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Only accepted clicks update lastClickTime, e.g. after a click accepted at 1000 ms, a
		// click at 1300 is dropped and one at 1600 passes; a zero or negative gap also passes.
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
