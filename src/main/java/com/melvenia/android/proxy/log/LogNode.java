/*
 * A log entry made of content text and a type code matched against LogNodeEnum.toInt.
 */
package com.melvenia.android.proxy.log;

import com.melvenia.common.dataprovider.AppConfigDP;

public class LogNode {

	private String content = "";
	private int type = 0;
	
	public LogNode(String content, int type){
		this.content = content;
		this.type = type;		
	}
	
	/**
	 * Appends "|" and AppConfigDP.V on every read; the stored content is not changed.
	 */
	public String getNodeContent(){
		return content + "|" + AppConfigDP.V;
	}
	
	public int getNodeType(){
		return type;
	}
	
}
