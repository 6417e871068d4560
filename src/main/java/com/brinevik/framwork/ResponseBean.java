package com.brinevik.framwork;

/**
 * Result of a logic or biz call: isSuccess 0 means success, like BaseBean's resCode.
 */
public class ResponseBean<T> {

	public final static int SUCCESS = 0;
	public final static int Fail = 1;
	public int isSuccess;
	public T result;
	public String message = "";
	public int errorCode = 0;
	/**
	 * True when result was read from the local cache rather than the server.
	 */
	public boolean isCacheData = false;

	public ResponseBean(int status, T obj) {
		this.isSuccess = status;
		this.result = obj;
	}

	public ResponseBean(int status, String info, T obj) {
		this.isSuccess = status;
		this.result = obj;
		this.message = info;
	}

	public boolean isSuccess() {
		return isSuccess == SUCCESS;
	}

	/**
	 * Success that also carries a result.
	 */
	public boolean isSuccessForResult() {
		return isSuccess() && result != null;
	}
}
