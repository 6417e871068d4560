/*
 * Names the data groups that a factory restore can reset, passed as an array to
 * DeviceManager.restoreFactory, each with a tag and a Chinese label. Every tag is a distinct power
 * of two from 0x0001 to 0x80000, so tags combine by OR without overlap.
 */
package com.newland.mtype.module.common.manage;

public enum RestoreType {
	
	DORMANCYTIME			(0X0001,"系统休眠时间"),
	HEIGHT					(0X0002,"身高"),
	WEIGHT					(0X0004,"体重"),
	SEX						(0X0008,"性别"),
	WALK_STEPLENGTH			(0X0010,"健步步长"),
	RUN_STEPLENGTH			(0X0020,"跑步步长"),
	SPORT_TARGET			(0X0040,"运动目标"),
	SPORT_RECORD			(0X0080,"运动记录"),
	SLEEP_TARGET			(0X0100,"睡眠目标"),
	SLEEP_RECORD			(0X0200,"睡眠记录"),
	ALARM0					(0X0400,"闹钟0"),
	ALARM1					(0X0800,"闹钟1"),
	ALARM2					(0X1000,"闹钟2"),
	ALARM3					(0X2000,"闹钟3"),
	ALARM4					(0X4000,"闹钟4"),
	LOST_REMIND				(0X8000,"防丢失提醒"),
	REMIND					(0X10000,"设置提醒"),
	CARDPACKAGE_LIST		(0X20000,"卡包列表"),
	CONSUMRECORDS_LIST		(0X40000,"消费记录"),
	BALANCE_REMIND			(0X80000,"余额提醒");
	
	RestoreType( int tag , String msg ){
		this.tag =  tag;
		this.msg =  msg;
	}
	private int		tag;
	private String	msg;
	
	public String getMsg() {
		return msg;
	}
	
	public int getTag() {
		return tag;
	}
	
}
