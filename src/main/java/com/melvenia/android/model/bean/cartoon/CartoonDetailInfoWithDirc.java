/*
 * Binds a work's detail together with its catalogue items, taking base info from info and classes
 * from class_list.
 */
package com.melvenia.android.model.bean.cartoon;

import com.melvenia.android.base.bean.BaseListBean;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class CartoonDetailInfoWithDirc extends BaseListBean<CartoonCatalogueItem> implements Cloneable {
    @JsonProperty("info")
    public CartoonBaseInfo baseInfo;

    @JsonProperty("class_list")
    public ArrayList<CartoonClassSecond> classesName;
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        CartoonDetailInfoWithDirc cdiwd = (CartoonDetailInfoWithDirc)super.clone();
        // Replaces the copied baseInfo reference with its own clone, so edits to the copy's base
        // info leave the original alone. baseInfo must be set, and this method does not copy
        // classesName.
        cdiwd.baseInfo = (CartoonBaseInfo)baseInfo.clone();
        return cdiwd;
    }
}
