/*
 * Plain holder for a last action and its time; both start as empty strings.
 */
package com.melvenia.android.model.bean.space;

public class MyAction {
	// 最后操作：
	public String action = "";
	// 操作时间：
	public String date = "";

}
