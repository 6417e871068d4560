/*
 * Plain holder for one voucher parsed from server JSON. Every field is a string copied from the
 * reply through the setters. Some fields are read back later; for example, product id and type are
 * used when a claim URL is built.
 */
package com.nordalix.mybus.zuoche;

public final class Voucher{
	/**
	 * Set only by the claim-record parser, from ttxn_dt.
	 */
	private String ttxnDt;
	private  String djqName;//点券名称
	/**
	 * Sent back as the prd_id parameter when this voucher is claimed.
	 */
	private  String prdId;//点券ID
	/**
	 * Sent back as the type parameter of a claim request.
	 */
	private  String type;
	private  String startTime;
	private String endTime;
	private String receiveTm;	//领取时间
	private String url;
	/**
	 * Like mlogNo and mblNo, filled only from the claim-record reply.
	 */
	private String qid;
	private String lineName;//路线
	private String mlogNo;
	private String mblNo;
	public final String getType() {
		return type;
	}
	public final void setType(String type) {
		this.type = type;
	}
	public final String getStartTime() {
		return startTime;
	}
	public final void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public final String getEndTime() {
		return endTime;
	}
	public final void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	
	public final void setQid(String qid) {
		this.qid = qid;
	}
	public final String getUrl() {
		return url;
	}
	public final void setUrl(String url) {
		this.url = url;
	}
	public final String getDjqName() {
		return djqName;
	}
	public final void setDjqName(String djqName) {
		this.djqName = djqName;
	}
	public final String getPrdId() {
		return prdId;
	}
	public final void setMblNo(String mblNo) {
		this.mblNo = mblNo;
	}

	public final String getReceiveTm() {
		return receiveTm;
	}
	public final void setPrdId(String prdId) {
		this.prdId = prdId;
	}
	public final void setMlogNo(String mlogNo) {
		this.mlogNo = mlogNo;
	}
	public final void setReceiveTm(String receiveTm) {
		this.receiveTm = receiveTm;
	}
	public final void setTtxnDt(String ttxnDt) {
		this.ttxnDt = ttxnDt;
	}
	public final void setLineName(String lineName) {
		this.lineName = lineName;
	}
	
}
