/*
 * Jackson bean holding two lists of PersonOrderInfo from the list and package_list keys, left null
 * when absent, plus product_html and hongbao_info strings that default to empty.
 */
package com.melvenia.android.model.bean.purchase;

import com.melvenia.android.base.bean.BaseBean;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class PersonOrder extends BaseBean {
    @JsonProperty("list")
    public ArrayList<PersonOrderInfo> list = null;

    @JsonProperty("package_list")
    public ArrayList<PersonOrderInfo> packageList = null;

    @JsonProperty("product_html")
    public String productHtml = "";

    @JsonProperty("hongbao_info")
    public String hongbaoInfo = "";

}
