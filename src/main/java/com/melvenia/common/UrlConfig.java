/*
 * Holds fixed addresses for the push service, the main client endpoint, help, protocol and
 * campaign pages, plus a number used for sending messages. Every value is a literal, so a change
 * to one constant does not carry over to any other.
 */
package com.melvenia.common;

/**
 * 
 * <p>Title: UrlConfig.java</p>                 
 * <p>Description: 包含举个url</p>
 *
 */
public class UrlConfig {

	/** 推送服务地址 */
	public static final   String BASE_PUSH = "http://203.0.113.34:1880/ClientPushws/";
	
	/**
	 * BASE_URL and most page addresses below repeat this prefix as literal text, so changing BASE
	 * alone does not move them.
	 */
	public static final   String BASE ="http://wap.comic-portal.example/ClientAndroid/";
	
	public static final String BASE_URL ="http://wap.comic-portal.example/ClientAndroid/android.action";
	
	/**
	 * These static pages sit directly under the BASE path.
	 */
	public static final String JFMB_URL = "http://wap.comic-portal.example/ClientAndroid/manbi.html";
	
	public static final String HELP_URL = "http://wap.comic-portal.example/ClientAndroid/help.html";
	public static final String HELP_GXB_URL = "http://wap.comic-portal.example/ClientAndroid/helpnz.html";

	public static final String PROTOCOL_URL = "http://wap.comic-portal.example/ClientAndroid/protocol.html";
	
	/**
	 * Its value is the same string as BASE.
	 */
	public static final String  HOTSPORT_RULE_URL = "http://wap.comic-portal.example/ClientAndroid/";
	
	/**
	 * The portal pages from here on share the ic=1 query parameter, with a few extra parameters on
	 * some of them.
	 */
	public static final String HOT_SPORT = "http://wap.comic-portal.example/m/p/Client_hd.jsp?ic=1";
	
	/**
	 * Unlike the others, this one points at a different host.
	 */
	public static final String PBS_HEYUEDU = "http://wap.book-portal.example/c/p/dmjddh.jsp?vt=3#top";
	
	
	public static final String PBS_BAOYUE = "http://wap.comic-portal.example/m/p/Client_ms.jsp?ic=1";
	
	/** 专题 */
	public static final String PBS_TOPIC = "http://wap.comic-portal.example/m/p/Client_zht.jsp?ic=1";
	
	public static final String PBS_BRANDHALL = "http://wap.comic-portal.example/m/p/Client_ppby.jsp?&vt=3&f=1622&pg=288&ic=1";	
	
	/** 必看地址 mdzhuanji */
	public static final String PBS_XINGJIHUA = "http://wap.comic-portal.example/m/p/dmyx.jsp?purl=%2Fm%2Fp%2Findex.jsp&vt=3&f=5519&pg=2&eid=2_5519_TT_1";
	
	
	/** 看地址 mdzhuanji */
	public static final String PBS_HOT = "http://wap.comic-portal.example/m/p/Client_hot.jsp?ic=1";
	
	/** he 地址 mdzhuanji */
	public static final String PBS_HE = "http://wap.comic-portal.example/m/p/Client_hety.jsp?ic=1";

	/**  mdzhuanji */
	public static final String PBS_MANSHANG = "http://wap.comic-portal.example/m/p/Client_mszq.jsp?ic=1";
	
	/**  教学园园 。
	 *   */
	public static final String TEACH_YINGY = "http://wap.comic-portal.example/m/p/Client_jyyy.jsp";
	
	/** 任务中心 */
	public static final String PBS_MYTASK = "http://wap.comic-portal.example/m/p/mytask.jsp";
	
	/**
	 * <p>Discription:[发送内容至该号码]</p>
	 */
	public static final String SEND_PHONE = "10600000";
}
