/*
 * Defines quality levels 0–4 plus AUTO (-1), and picks a quality from the stored preference,
 * falling back to HD or SD by network when none is set.
 */
package com.melvenia.common;

import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.plugin.utils.NetworkUtils;

/**
 * 清晰度、码流标清 高清 蓝光
 */
public class QualityConfig
{

    /** 流畅 */
    public static final int LD  = 0;
    /** 标清 */
    public static final int SD  = 1;
    /** 高清 */
    public static final int HD  = 2;
    /** 超高清 */
    public static final int UHD = 3;
    /** 蓝光 */
    public static final int BD  = 4;
    
    public final static int AUTO = -1;
    
    /** 默认是否记住清晰度 */
    public static boolean getIsRemember()
    {
        return true;
    }

    /** 获取影片下载清晰度 */
    public static int getAnimeDownloadQuality()
    {
        int quality = SharedPreferencesHelp.getAnimeDownloadQuality();
        // Any negative stored value counts as unset here, whereas watch quality checks only for
        // exactly AUTO.
        if(quality < 0){
            // Wi-Fi or network type 4 chooses HD; every other network chooses SD.
            if(NetworkUtils.isWifi() || NetworkUtils.getNetworkType() == 4){
                quality = HD;
            }else{
                quality = SD;
            }
        }
        return quality;
    }

    /** 获取影片播放  非记住清晰度前提下  默认清晰度 */
    public static int getAnimeWatchQuality()
    {
        int quality = SharedPreferencesHelp.getAnimeWatchQuality();
        if (quality == AUTO)
        {
            if(NetworkUtils.isWifi() || NetworkUtils.is4G()){
                quality = HD;
            }else{
                quality = SD;
            }
        }
        return quality;
    }

    /** 把值为1的清晰度下标拼成字符串，如1,2 */
    public static String getQualitList(int... vesions)
    {
        // Each flag's index is written when its value is 1: getQualitList(0, 1, 1, 0, 1) gives
        // "1,2,4", and no flags equal to 1 give "".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < vesions.length; i++)
        {
            if (vesions[i] == 1)
            {
                if (builder.length() == 0)
                {
                    builder.append(i);
                }
                else
                {
                    builder.append(",").append(i);
                }
            }
        }
        return builder.toString();
    }
}
