/*
 * Defines two-byte tag values as int constants, grouped into settings, queries, reminder settings
 * and card-package items. Every tag has 0xDF as its high byte and a distinct low byte, so
 * (0xDF<<8)+6 is 0xDF06, or 57094. The low bytes are not declared in numeric order. The used
 * ranges are 1-10, 16-18, 32-100, 112-116 and 127, and a new value must avoid all of them to stay
 * distinct.
 */
package com.newland.mtype.module.common.tlvmsgmanage;

public class TLVMsgTaglist {
	/* 标签 设置类 */
	public static final int currentsporttarget_tag 	= (0xDF<<8)+6;	//当前运动目标设置
	public static final int clearsportrecords 		= (0xDF<<8)+7;	//清除运动记录
	/**
	 * The body settings use low bytes 1 to 5, while the targets and record-clear tags above and
	 * below fill 6 to 9.
	 */
	public static final int height_tag 				= (0xDF<<8)+1;	//设置身高
	public static final int weight_tag 				= (0xDF<<8)+2;	//设置体重
	public static final int sex_tag 				= (0xDF<<8)+3;	//设置性别
	public static final int walksteplength_tag 		= (0xDF<<8)+4;	//设置健步步长
	public static final int runsteplength_tag 		= (0xDF<<8)+5;	//设置跑步步长
	public static final int currentsleeptarget_tag 	= (0xDF<<8)+8;	//当前睡眠目标设置
	public static final int clearsleeprecords 		= (0xDF<<8)+9;	//清除睡眠记录
	
	/**
	 * The sitting reminder takes the last settings value, 10. The five alarm slots jump to 96-100
	 * (0xDF60-0xDF64), just past the query range.
	 */
	public static final int sittingremind_tag 		= (0xDF<<8)+10;	//久坐提醒
	public static final int alarmClock1_tag 		= (0xDF<<8)+96;	//闹钟设置1
	public static final int alarmClock2_tag         = (0xDF<<8)+97;	//闹钟设置2
	public static final int alarmClock3_tag         = (0xDF<<8)+98;	//闹钟设置3
	public static final int alarmClock4_tag         = (0xDF<<8)+99;	//闹钟设置4
	public static final int alarmClock5_tag         = (0xDF<<8)+100;	//闹钟设置5
	
	
	/* 查询类 */
	public static final int currentsportrecord_tag 	= (0xDF<<8)+32;	//读取本地当前运动记录
	/**
	 * History sport record n has low byte 32+n, so record 1 is 33 (0xDF21) and record 30 is 62
	 * (0xDF3E); 32 itself is the current record.
	 */
	public static final int historysportrecord1_tag = (0xDF<<8)+33;	//读取本地历史记录 1
	public static final int historysportrecord2_tag = (0xDF<<8)+34;	//读取本地历史记录 2
	public static final int historysportrecord3_tag = (0xDF<<8)+35;	//读取本地历史记录 3
	public static final int historysportrecord4_tag = (0xDF<<8)+36;	//读取本地历史记录 4
	public static final int historysportrecord5_tag = (0xDF<<8)+37;	//读取本地历史记录 5
	public static final int historysportrecord6_tag = (0xDF<<8)+38;	//读取本地历史记录 6
	public static final int historysportrecord7_tag = (0xDF<<8)+39;	//读取本地历史记录 7
	public static final int historysportrecord8_tag = (0xDF<<8)+40;	//读取本地历史记录 8
	public static final int historysportrecord9_tag = (0xDF<<8)+41;	//读取本地历史记录 9
	public static final int historysportrecord10_tag = (0xDF<<8)+42;	//读取本地历史记录 10
	public static final int historysportrecord11_tag = (0xDF<<8)+43;	//读取本地历史记录 11
	public static final int historysportrecord12_tag = (0xDF<<8)+44;	//读取本地历史记录 12
	public static final int historysportrecord13_tag = (0xDF<<8)+45;	//读取本地历史记录 13
	public static final int historysportrecord14_tag = (0xDF<<8)+46;	//读取本地历史记录 14
	public static final int historysportrecord15_tag = (0xDF<<8)+47;	//读取本地历史记录 15
	public static final int historysportrecord16_tag = (0xDF<<8)+48;	//读取本地历史记录 16
	public static final int historysportrecord17_tag = (0xDF<<8)+49;	//读取本地历史记录 17
	public static final int historysportrecord18_tag = (0xDF<<8)+50;	//读取本地历史记录 18
	public static final int historysportrecord19_tag = (0xDF<<8)+51;	//读取本地历史记录 19
	public static final int historysportrecord20_tag = (0xDF<<8)+52;	//读取本地历史记录 20
	public static final int historysportrecord21_tag = (0xDF<<8)+53;	//读取本地历史记录 21
	public static final int historysportrecord22_tag = (0xDF<<8)+54;	//读取本地历史记录 22
	public static final int historysportrecord23_tag = (0xDF<<8)+55;	//读取本地历史记录 23
	public static final int historysportrecord24_tag = (0xDF<<8)+56;	//读取本地历史记录 24
	public static final int historysportrecord25_tag = (0xDF<<8)+57;	//读取本地历史记录 25
	public static final int historysportrecord26_tag = (0xDF<<8)+58;	//读取本地历史记录 26
	public static final int historysportrecord27_tag = (0xDF<<8)+59;	//读取本地历史记录 27
	public static final int historysportrecord28_tag = (0xDF<<8)+60;	//读取本地历史记录 28
	public static final int historysportrecord29_tag = (0xDF<<8)+61;	//读取本地历史记录 29
	public static final int historysportrecord30_tag = (0xDF<<8)+62;	//读取本地历史记录 30
	
	/**
	 * 63 closes the sport block and 64 opens the sleep block, which mirrors it with an offset of
	 * 32.
	 */
	public static final int effectivesportrecord_tag 	= (0xDF<<8)+63;	//1小时有效历史记录 
	public static final int currentsleeprecord_tag		= (0xDF<<8)+64;	//读取本地当前睡眠记录
	/**
	 * History sleep record n has low byte 64+n, so record 1 is 65 (0xDF41) and record 30 is 94
	 * (0xDF5E); 95 is the last query value.
	 */
	public static final int historysleeprecord1_tag 	= (0xDF<<8)+65;	//读取本地历史记录1
	public static final int historysleeprecord2_tag 	= (0xDF<<8)+66;	//读取本地历史记录2
	public static final int historysleeprecord3_tag 	= (0xDF<<8)+67;	//读取本地历史记录3
	public static final int historysleeprecord4_tag 	= (0xDF<<8)+68;	//读取本地历史记录4
	public static final int historysleeprecord5_tag 	= (0xDF<<8)+69;	//读取本地历史记录5
	public static final int historysleeprecord6_tag 	= (0xDF<<8)+70;	//读取本地历史记录6
	public static final int historysleeprecord7_tag 	= (0xDF<<8)+71;	//读取本地历史记录7
	public static final int historysleeprecord8_tag 	= (0xDF<<8)+72;	//读取本地历史记录8
	public static final int historysleeprecord9_tag 	= (0xDF<<8)+73;	//读取本地历史记录9
	public static final int historysleeprecord10_tag 	= (0xDF<<8)+74;	//读取本地历史记录10
	public static final int historysleeprecord11_tag 	= (0xDF<<8)+75;	//读取本地历史记录11
	public static final int historysleeprecord12_tag 	= (0xDF<<8)+76;	//读取本地历史记录12
	public static final int historysleeprecord13_tag 	= (0xDF<<8)+77;	//读取本地历史记录13
	public static final int historysleeprecord14_tag 	= (0xDF<<8)+78;	//读取本地历史记录14
	public static final int historysleeprecord15_tag 	= (0xDF<<8)+79;	//读取本地历史记录15
	public static final int historysleeprecord16_tag 	= (0xDF<<8)+80;	//读取本地历史记录16
	public static final int historysleeprecord17_tag 	= (0xDF<<8)+81;	//读取本地历史记录17
	public static final int historysleeprecord18_tag 	= (0xDF<<8)+82;	//读取本地历史记录18
	public static final int historysleeprecord19_tag 	= (0xDF<<8)+83;	//读取本地历史记录19
	public static final int historysleeprecord20_tag 	= (0xDF<<8)+84;	//读取本地历史记录20
	public static final int historysleeprecord21_tag 	= (0xDF<<8)+85;	//读取本地历史记录21
	public static final int historysleeprecord22_tag 	= (0xDF<<8)+86;	//读取本地历史记录22
	public static final int historysleeprecord23_tag 	= (0xDF<<8)+87;	//读取本地历史记录23
	public static final int historysleeprecord24_tag 	= (0xDF<<8)+88;	//读取本地历史记录24
	public static final int historysleeprecord25_tag 	= (0xDF<<8)+89;	//读取本地历史记录25
	public static final int historysleeprecord26_tag 	= (0xDF<<8)+90;	//读取本地历史记录26
	public static final int historysleeprecord27_tag 	= (0xDF<<8)+91;	//读取本地历史记录27
	public static final int historysleeprecord28_tag 	= (0xDF<<8)+92;	//读取本地历史记录28
	public static final int historysleeprecord29_tag 	= (0xDF<<8)+93;	//读取本地历史记录29
	public static final int historysleeprecord30_tag 	= (0xDF<<8)+94;	//读取本地历史记录30
	public static final int effectivesleeprecord_tag 	= (0xDF<<8)+95;	//1小时有效历史记录
	
	//闭环类
	public static final int setcallremind 		= (0xDF<<8)+112;		//	来电提醒设置
	/**
	 * The reminder settings use 112-116 (0xDF70-0xDF74), with setcallremind at 112 declared just
	 * above.
	 */
	public static final int setshortmsgremind 	= (0xDF<<8)+113;		//	短信提醒设置
	public static final int setsocialremind 	= (0xDF<<8)+114;		//	社交提醒设置
	public static final int setlostremind 		= (0xDF<<8)+115;		//	防丢器(手环)寻找手机设置
	public static final int findbracelet 		= (0xDF<<8)+116;		//	手机寻找手环(防丢器)设置
	
	/**
	 * 127 (0xDF7F) is one tag that covers all the reminder kinds together, separate from the
	 * per-kind tags above.
	 */
	public static final int setremind			= (0xDF<<8)+127;		//	提醒（来电，闹钟，久座，社交，短信，防丢）
	
	/**
	 * The card-package group counts down in declaration order: balance 18, consumption records 17
	 * and card list 16 (0xDF12, 0xDF11 and 0xDF10).
	 */
	public static final int balanceremind 		= (0xDF<<8)+18;		//	余额提醒
	public static final int localconsumerecords	= (0xDF<<8)+17;		//	消费记录列表
	public static final int cardpackagelist 	= (0xDF<<8)+16;		//	卡包列表信息查询
	
}
