/*
 * Result of a Jf operation returned to callers: a status code, a message and a hint.
 */
package com.brinevik.pluginInterface;

/**
 * Jf操作返回结果实体
 */
public class JfResultEntity {
	/**  0 -成功，1-失败 */
	public int resCode = 0;
	/**  详细结果消息 */
	public String resMsg = "";
	
	/** 积分提示消息 */
	public String jfHint = "";
	
	public JfResultEntity(int resCode, String resMsg, String jfHint) {
		super();
		this.resCode = resCode;
		this.resMsg = resMsg;
		this.jfHint = jfHint;
	}
	
	/**
	 * 是否操作成功
	 * @return true,操作成功
	 */
	public boolean isSuccessed() {
		// Any code except 0, not only 1, counts as failure.
		return resCode == 0;
	}
	
	/**
	 * 返回结果消息
	 * @return 返回消息
	 */
	public String getResMsg() {
		return resMsg;
	}
}
