/*
 * Generic result wrapper whose isSuccess field holds a status code, with success meaning it equals
 * SUCCESS (0), the same as BaseBean's code. getEmptyBean and getFailBean each hand out one shared
 * instance, so changing its fields affects every caller.
 */
package com.melvenia.loginsdk.bean;

public class ResponseBean<T> {

	public final static int SUCCESS = 0;
	public final static int Fail = 1;
	public int isSuccess;
	public T result;
	public String message = "";
	/**
	 * No constructor here sets errorCode, so it stays 0 unless assigned.
	 */
	public int errorCode = 0;

	public boolean isSuccess() {
		return isSuccess == SUCCESS;
	}

	private final static ResponseBean emptyBean = new ResponseBean(SUCCESS);
	private final static ResponseBean feaultBean = new ResponseBean(Fail);

	public static ResponseBean getEmptyBean() {
		return emptyBean;
	}

	public static ResponseBean getFailBean() {

		return feaultBean;
	}

	private ResponseBean(int success) {
		 isSuccess= success;
	}

	public ResponseBean(int status, T obj) {
		this.isSuccess = status;
		this.result = obj;
	}

	public ResponseBean(int status, String info, T obj) {
		this.isSuccess = status;
		this.result = obj;
		this.message = info;
	}

}
