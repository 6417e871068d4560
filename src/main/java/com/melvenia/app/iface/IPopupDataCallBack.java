/*
 * Callbacks that either pass back a QuickGroupInfo value or report a dismiss.
 */
package com.melvenia.app.iface;

import com.melvenia.android.model.bean.QuickGroupInfo;

public interface IPopupDataCallBack {
	public void callBackValue(QuickGroupInfo groupInfo);
	public void callBackDismiss();
}
