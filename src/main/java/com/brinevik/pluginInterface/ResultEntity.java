package com.brinevik.pluginInterface;

/**
 * 操作返回结果
 */
public class ResultEntity {
	/**  0 -成功，1-失败 */
	public int resCode = 0;
	/**  详细结果消息 */
	public String resMsg = "";
	
	/**
	 * A code of 0 is success and any other value is failure. resMsg is stored as given and may be
	 * null.
	 */
	public ResultEntity(int resCode, String resMsg) {
		this.resCode = resCode;
		this.resMsg = resMsg;
	}
	
	/**
	 * 是否操作成功
	 * @return true,操作成功
	 */
	public boolean isSuccessed() {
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
