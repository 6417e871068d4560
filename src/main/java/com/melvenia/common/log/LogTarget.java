/*
 * Builds the source string for a log entry. create appends "#" plus each parameter, setPosition
 * adds "#p" with a 1-based position, and getSrc returns the text, so create("a",
 * 5).setPosition(0).getSrc() is "#a#5#p1". The buffer is static, so all instances share the one
 * made by the latest create call; read getSrc before another create starts.
 */
package com.melvenia.common.log;

public class LogTarget {
	/**
	 * 作品目标
	 */
	private LogTarget() {

	}

	private String paramStr = "";

	/**
	 * Held apart from the source buffer; stays empty until setTargetParam is called.
	 */
	private String target = "";

	public LogTarget setTargetParam(String param) {
		this.target = param;
		return this;
	}

	static StringBuffer sb = null;

	public static LogTarget create(Object... params) {
		LogTarget target = new LogTarget();
		sb = new StringBuffer();
		target.paramSplit(params);
		return target;
	}

	private void paramSplit(Object... params) {
		for (int i = 0; i < params.length; i++) {
			sb.append(LogConstans.CONTENT_SPLIT);
			sb.append(params[i]);
		}
	}

	public LogTarget setCategory(int topicId, int type) {
		return this;
	}

	/**
	 * Adds 1 so positions are 1-based. It appends to the shared buffer, so call it after create.
	 */
	public LogTarget setPosition(int position) {
		sb.append(LogConstans.POSTION_SPLIT);
		sb.append(position+1);
		return this;
	}

	public String getTarget() {
		return target;
	}
	
	public String getSrc(){
		return sb.toString();
	}

}
