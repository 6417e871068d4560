/*
 * A list of MyAwardInfo entries plus one delivery address.
 */
package com.melvenia.android.model.bean.space;

import com.melvenia.android.base.bean.BaseListBean;

public class MyAwardList extends BaseListBean<MyAwardInfo> {
	public MyAddrInfo myAddrInfo;
}
