/*
 * Binds one page of catalogue items with their view-type info, plus a client-side page number and
 * sort order, initially page 1 ascending.
 */
package com.melvenia.android.model.bean.cartoon;

import com.melvenia.android.base.bean.BaseListBean;
import com.brinevik.android.common.enums.DirectoryOrderEnum;

import org.codehaus.jackson.annotate.JsonProperty;

public class CartoonCatalogue extends BaseListBean<CartoonCatalogueItem> {

    @JsonProperty("info")
    public CartoonViewType cartoonViewType;

    public DirectoryOrderEnum orderEnum = DirectoryOrderEnum.ASC;

    public int curPage = 1;
    
}
