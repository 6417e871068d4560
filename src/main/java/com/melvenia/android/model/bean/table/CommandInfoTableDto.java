package com.melvenia.android.model.bean.table;

/**
 * 命令表command的一条记录
 */
public class CommandInfoTableDto {
	/** autoid */
	private int autoid;
	/** request 请求方式 */
	private int requestType;
	/** action */
	private int action;
	/** params */
	private String params;
	/** status */
	private int status = -1;

	public int getAutoid() {
		return autoid;
	}

	public void setAutoid(int autoid) {
		this.autoid = autoid;
	}

	public int getRequestType() {
		return requestType;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
