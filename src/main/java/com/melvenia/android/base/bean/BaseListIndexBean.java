/*
 * List reply that adds an index, which stays -1 until something assigns it.
 */
package com.melvenia.android.base.bean;

public class BaseListIndexBean<T> extends BaseListBean<T> {

	public int index = -1;
}
