/*
 * Holds a prize delivery address parsed from JSON, which can be formatted for display or checked
 * for completeness.
 */
package com.melvenia.android.model.bean.space;

import android.text.TextUtils;

import com.melvenia.android.base.bean.BaseBean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 实体奖品收货地址信息
 * 
 * 
 */
public class MyAddrInfo extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	@JsonProperty("address")
	public String site;// 地址
	@JsonProperty("postcode")
	public String postcode;// 邮政编码
	@JsonProperty("name")
	public String name;// 收件人
	@JsonProperty("mobile")
	public String mobile;// 电话

	@Override
	public String toString() {
		// Renders the address with the postcode in full-width brackets, then a newline, then the
		// recipient and phone; a null field prints as "null".
		return site + "  （" + postcode + "）" + '\n' + "收件人：" + name + "  电话："
				+ mobile;
	}
	
	/**
	 * True only when all four fields are non-null and non-empty.
	 */
	public boolean isAvaliable(){
		return  !TextUtils.isEmpty(site)&&!TextUtils.isEmpty(postcode)&&!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(mobile);
	}
}
