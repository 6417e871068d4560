package com.melvenia.android.staticstics;

import java.io.Serializable;

/**
 * Serializable record of one request for statistics; string fields default to empty strings, never
 * null, until a setter assigns one.
 */
public class StaticsticsInfo implements Serializable {

	/**
	 * Kept fixed so stored or sent instances still deserialize after field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 作品id
	 */
	private String opusId = "";
	/**
	 * 课程Id或者章节Id
	 */
	private String contentId = "";
	/**
	 * 渠道id
	 */
	private String channelId = "";
	/**
	 * 是否成功请求
	 */
	private boolean isSuccess = false;
	/**
	 * 发起请求的时间（毫秒）
	 */
	private long startTime = 0;
	/**
	 * 服务器响应时间(毫秒)
	 */
	private long responseTime = 0;
	/**
	 * 是否已经暂停
	 */
	private boolean isPause = false;

	/**
	 * @return the opusId
	 */
	public String getOpusId() {
		return opusId;
	}

	/**
	 * @param opusId the opusId to set
	 */
	public void setOpusId(String opusId) {
		this.opusId = opusId;
	}

	/**
	 * @return the contentId
	 */
	public String getContentId() {
		return contentId;
	}

	/**
	 * @param contentId the contentId to set
	 */
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	/**
	 * @return the isSuccess
	 */
	public boolean isSuccess() {
		return isSuccess;
	}

	/**
	 * @param isSuccess the isSuccess to set
	 */
	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	/**
	 * @return the startTime
	 */
	public long getStartTime() {
		return startTime;
	}

	/**
	 * @param startTime the startTime to set
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * @return the responseTime
	 */
	public long getResponseTime() {
		return responseTime;
	}

	/**
	 * @param responseTime the responseTime to set
	 */
	public void setResponseTime(long responseTime) {
		this.responseTime = responseTime;
	}

	/**
	 * @return the isPause
	 */
	public boolean isPause() {
		return isPause;
	}

	/**
	 * @param isPause the isPause to set
	 */
	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}

	/**
	 * @return the channelId
	 */
	public String getChannelId() {
		return channelId;
	}

	/**
	 * @param channelId the channelId to set
	 */
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

}
