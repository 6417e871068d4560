/*
 * Tracks which player-plugin upgrade prompts were already handled, per channel id. It keeps an
 * in-memory list of downloads in progress, an in-memory list of skipped channels, and a
 * preferences-backed skipped version found through pluginSharedMap. cancelPlugin writes the skip
 * records and checkHasSkip reads them, so a cancelled prompt stays skipped for the process, and
 * for that version on later starts when recorded. It also builds plugin names and hint texts and
 * maps channel ids to LogChannelEnum.
 */
package com.brinevik.android.help;

import android.app.NotificationManager;
import android.content.Context;
import android.util.SparseArray;

import com.melvenia.android.proxy.log.LogChannelEnum;
import com.melvenia.common.ChannelEnum;
import com.brinevik.android.sdk.HdmManager;

import java.util.ArrayList;

/**
 * 播放器版本升级记录
 *
 */
public class PluginConfig {
	/**
	 * 已经处理过的下载中apk
	 */
	private static ArrayList<String> cancelPluginDownloadingList = new ArrayList<String>();
	
	/**
	 * Maps a channel id to the preference key that stores its skipped version. Ids 2 and 42 share
	 * one key, so skipping a version for one skips it for both.
	 */
	private static SparseArray<String> pluginSharedMap = new SparseArray<String>();
	
	/**
	 * 已经处理过的播放器
	 */
	private static ArrayList<Integer> cancelPluginList = new ArrayList<Integer>();
	
	static {
		//平台id与shared关键字
		pluginSharedMap.put(2, "comic_cmmh_plugin_key");
		pluginSharedMap.put(42, "comic_cmmh_plugin_key");
		pluginSharedMap.put(99, "comic_jp_plugin_key");
		pluginSharedMap.put(4, "cartoon_rc_plugin_key");
		pluginSharedMap.put(52, "comic_xingbook_plugin_key");
	}
	
	/**
	 * 校验指定投名id升级插件是否在升级处理中
	 * @param channelId
	 * @return 
	 * 	true:已经在处理中
	 *  false:不在处理列表中
	 */
	public static boolean checkIsDownloading(int channelId) {
		return PluginConfig.cancelPluginDownloadingList.contains(String.valueOf(channelId));
	}
	
	/**
	 * 添加到处理列表中
	 * @param channelId
	 */
	public static void addIsDownloading(int channelId) {
		PluginConfig.cancelPluginDownloadingList.add(String.valueOf(channelId));
	}
	
	/**
	 * 从处理列表中删除
	 * @param channelId
	 */
	public static void removeIsDownloading(int channelId) {
		// The id is converted to a String so that ArrayList.remove(Object) removes the matching
		// entry instead of treating the int as an index. Repeated adds leave duplicates, which are
		// removed one per call.
		PluginConfig.cancelPluginDownloadingList.remove(String.valueOf(channelId));
	}
	
	/**
	 * 获取版本升级处理中集合
	 * @return
	 */
	public static ArrayList getPluginDownloadingList() {
		return PluginConfig.cancelPluginDownloadingList;
	}
	
	/**
	 * Obtained once at class load, so HdmManager must be able to supply system services before
	 * PluginConfig is first used.
	 */
	private static NotificationManager manager = (NotificationManager) HdmManager.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

	public static NotificationManager getManager() {
		return manager;
	}

	public static void setManager(NotificationManager manager) {
		PluginConfig.manager = manager;
	}
	
	/**
     * 判断是否需要跳过更新插件，true表示跳过，false表示不跳过
     * @param channelId
     * @return true表示跳过，false表示不跳过
     */
   public static boolean checkHasSkip(int channelId, String channelVersion) { 
       if (cancelPluginList.contains(channelId)) {
            return true;
       } else {
    	   // A channel with no entry in pluginSharedMap passes a null key. A match is cached in
    	   // cancelPluginList, so later calls skip the preferences read.
    	   String flag = SharedPreferencesHelp.getCheckVersion(pluginSharedMap.get(channelId));
    	   if (channelVersion.equals(flag)) {
    		   cancelPluginList.add(channelId);
    		   return true;
    	   }
    	   return false;
       }
   }
   
   /**
    * 点击了取消之后，记录该平台插件为已处理；
    * needRefreshAll为true时记录本次版本号，下次启动时将不做提醒
    * 
    * @param channelId 当前更新插件的平台Id
    * @param channelVersion 插件最新的版本号
    * @param updateFlag true表示点击取消，false表示点击其他选项
    * @param needRefreshAll 是否记录本次版本号
    */
   public static void cancelPlugin(int channelId, String channelVersion, boolean updateFlag, boolean needRefreshAll) { 
       // When updateFlag is false nothing is recorded, so the same prompt can appear again.
       if (updateFlag) {
           cancelPluginList.add(channelId);
           if (needRefreshAll) {
        	   SharedPreferencesHelp.setCheckVersion(pluginSharedMap.get(channelId), channelVersion);
           } 
       }
       
   }
   
   /**
    * 获取插件名
    * @param logEnum 插件Id标识
    * @return String
    */
   public static String getPluginName(int logEnum) { 
	   String result = "";
	   // Any id not listed yields the empty string. Id 32 has a name but no preference key in
	   // pluginSharedMap.
	   switch(logEnum) {
	   case 2:
		   result = "漫画播放器";
		   break;
	   case 99:
		   result = "桂画堂动漫播放器";
		   break;
	   case 32:
		   result = "漫鱼漫画播放器";
		   break;
	   case 42:
		   result = "漫画播放器";
		   break;
	   case 4:
		   result = "动画播放器";
		   break;
	   case 52:
		   result = "星宝书漫画播放器";
		   break;
	   default:
		   break;
		   
	   }
       return result; 
   }
   
   public static String getPluginHint(int logEnum, boolean isHasPlugin, boolean isHasNew) {
		String name = getPluginName(logEnum);
		// For example, id 4 with no plugin installed gives "你没有安装动画播放器，是否安装？".
		if(isHasPlugin) {
			if(isHasNew) {
				return name + "有更新，您可在“设置-播放器管理”中进行升级";
			} else {
				return "您安装的"+ name + "版本无法支持播放，是否立即升级？";
			}
		} else {
			return "你没有安装"+ name + "，是否安装？";
		}
	}
   
   public static String getApkOrPluginIsFinished(){
	   return "apk_or_plugin_download_finish";
   }
   
   /**
    * Returns null for any id that matches none of the four ChannelEnum values.
    */
   public static LogChannelEnum getLogChannelEnum(int channelId){
	   LogChannelEnum lce = null;
	   if(channelId == ChannelEnum.CARTOON.toInt()){
		   lce = LogChannelEnum.CARTOON;
	   }else if(channelId == ChannelEnum.ANIMATION.toInt()){
		   lce = LogChannelEnum.ANIMATION;
	   }else if(channelId == ChannelEnum.STORY.toInt()){
		   lce = LogChannelEnum.STORY;
	   }else if(channelId == ChannelEnum.QBOOK.toInt()){
		   lce = LogChannelEnum.QBOOK;
	   }
	   return lce;
   }
}
