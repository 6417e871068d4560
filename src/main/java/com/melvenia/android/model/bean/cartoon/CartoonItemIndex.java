/*
 * Pairs a section id with one loaded page of that section's comics.
 */
package com.melvenia.android.model.bean.cartoon;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.base.bean.BaseListBean;

/**
 * 首页item数据
 *
 */
public class CartoonItemIndex extends BaseBean {

    public String nodeId = "";

    public BaseListBean<CartoonItem> cartoonItem = null;
}
