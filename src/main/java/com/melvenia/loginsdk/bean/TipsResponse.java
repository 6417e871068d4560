/*
 * Registration result with an extra tips text; it inherits setUserName's classification from
 * RegisterBean.
 */
package com.melvenia.loginsdk.bean;

public class TipsResponse extends RegisterBean {

	public String tips;

}
