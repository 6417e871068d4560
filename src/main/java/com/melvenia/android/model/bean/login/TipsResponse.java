/*
 * Response carrying one tips string; the public field has no annotation, so Jackson maps it by its
 * own name.
 */
package com.melvenia.android.model.bean.login;

import com.melvenia.android.base.bean.BaseBean;

public class TipsResponse extends BaseBean{

    public String tips;
}
