/*
 * Starts the comic player activity for a given channel and content. pluginType chooses the route
 * unless it is -1, in which case channelId does, and both routes end in one Intent whose extras
 * carry channelId, opusId, contentId, quality and, when non-empty, markValue. A pluginType other
 * than 2 or 42, or a channelId other than 2 on the fallback route, starts nothing.
 */
package com.brinevik.android.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brinevik.plugin.ComicPlayerActivity;

/**
 * 启动播放器帮助类
 */
public class StartPlayerHelp {

    public static void startPlayer(Context context, int channelId, String opusId, String contentId, int quality, int pluginType){
        // The empty markValue means the Intent gets no markValue extra.
        startPlayer(context,channelId,opusId,contentId,quality,pluginType,"");
    }

    public static void startPlayer(Context context, int channelId, String opusId, String contentId, int quality, int pluginType,String markValue){
        // For example pluginType 42 with channelId 5 still starts the player, while pluginType -1
        // with channelId 5 does nothing.
        if ( pluginType != -1) {
            startByPluginType(context, channelId, opusId, contentId, quality, pluginType,markValue);
        } else {
            startByChannelId(context, channelId, opusId, contentId, quality,markValue);
        }
    }

    private static void startByPluginType(Context context, int channelId, String opusId, String contentId, int quality, int pluginType,String markValue) {
        switch (pluginType){
            case 2:
            case 42:
                startComicPlayer(context, channelId, opusId, contentId, quality,markValue);
                break;
        }
    }

    private static void startByChannelId(Context context, int channelId, String opusId, String contentId, int quality,String markValue) {
        switch (channelId){
            case 2:
                startComicPlayer(context,channelId,opusId,contentId,quality,markValue);
                break;
        }
    }

    private static void startComicPlayer(Context context, int channelId, String opusId, String contentId, int quality,String markValue) {
        PrintLog.i("AuthTask", "启动漫画播放器");
        inten2Player(context, ComicPlayerActivity.class, channelId, opusId, contentId, quality,markValue);
    }


    private static void inten2Player(Context context,Class<?> c,int channelId, String opusId, String contentId, int quality,String markValue) {
        Intent intent = new Intent(context, c);
        Bundle bundle = initBundle(channelId,opusId,contentId,quality,markValue);
        intent.putExtras(bundle);
        // The bundle is logged before the activity is started, so the log shows the extras even if
        // startActivity throws.
        PrintLog.d("AuthTask",bundle.toString());
        context.startActivity(intent);
    }


    private static Bundle initBundle(int channelId, String opusId, String contentId, int quality,String markValue) {
        Bundle bundle = new Bundle();
        bundle.putInt("channelId",channelId);
        bundle.putString("opusId", opusId);
        bundle.putString("contentId", contentId);
        bundle.putInt("quality", quality);
        // TextUtils.isEmpty treats null and "" alike, so in both cases the key is left out rather
        // than stored empty.
        if(!TextUtils.isEmpty(markValue)){
            bundle.putString("markValue",markValue);
        }
        return bundle;
    }
}
