/*
 * Static helpers used across the app: reading manifest metadata, a bind flag kept as a string in
 * the default shared preferences, checks on running tasks and services, splitting URLs into a path
 * and query pairs, and looking up query parameters for links held in shared ad and news lists. The
 * ad lookups walk three static lists owned by NewsTitleService and GuangGaoReadService in a fixed
 * order. They match an entry by comparing its URL with the query removed (getPathWithoutQuery) to
 * the given URL, then parse that entry's query with parseQuery. The class keeps no instance state;
 * it reads static fields of other classes or the Context passed in.
 */
package com.nordalix.mybus.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.nordalix.mybus.GuangGaoReadService;
import com.nordalix.mybus.NewsTitleService;
import com.nordalix.mybus.SelectCityActivity;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.ProductInfo;
import com.nordalix.mybus.defines.StationInfo;
import com.nordalix.mybus.network.HttpRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppUtils {
    public static String cachedText;

    static  {
        cachedText = "";
    }

    public AppUtils() {
        super();
    }

    /**
     * Reads a string entry from the application's manifest metadata bundle. Returns null when
     * context or name is null, when the package lookup fails, when the application has no
     * metadata, or when the key is absent or does not hold a string.
     */
    public static String getMetaData(Context context, String name) {
        String value = null;
        if (context != null && name != null) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = null;
                if (applicationInfo != null) {
                    bundle = applicationInfo.metaData;
                }
                if (bundle != null) {
                    value = bundle.getString(name);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return value;
    }

    /**
     * The flag is stored as text under "bind_flag", and only the value "ok" in any letter case
     * counts as true. A missing key reads as "", so a fresh install reports false.
     */
    public static boolean getBindFlag(Context context) {
        boolean bindFlag = false;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String bindFlagStr = pref.getString("bind_flag", "");
        if ("ok".equalsIgnoreCase(bindFlagStr)) {
            bindFlag = true;
        }
        return bindFlag;
    }

    /**
     * Writes "ok" or "not", the pair getBindFlag reads. commit writes synchronously on the calling
     * thread, and its success result is ignored.
     */
    public static void setBindFlag(Context context, boolean bindFlag) {
        String bindFlagStr = "not";
        if (bindFlag) {
            bindFlagStr = "ok";
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("bind_flag", bindFlagStr);
        editor.commit();
    }

    /**
     * 获取由机型码、城市码及省份名组成的关键字列表。
     */
    public static List<String> getSearchKeywords() {
        // Keywords are added in a fixed order: phoneId, secondaryPhoneId, sessionToken, then the
        // province name. Each phone id is skipped when it equals unsetPhoneId. The token is
        // skipped when null or empty, and the province is looked up only for a present token and
        // added only if non-empty. HttpRequestTask.phoneId and secondaryPhoneId must not be null,
        // because equals is called on them.
        List<String> resultList = new ArrayList<String>();

        if (!HttpRequestTask.phoneId.equals(HttpRequestTask.unsetPhoneId)) {
            resultList.add(HttpRequestTask.phoneId);
        }
        if (!HttpRequestTask.secondaryPhoneId.equals(HttpRequestTask.unsetPhoneId)) {
            resultList.add(HttpRequestTask.secondaryPhoneId);
        }
        if (AppUtil2.sessionToken != null && !AppUtil2.sessionToken.equals("")) {
            resultList.add(AppUtil2.sessionToken);
            String provinceName = SelectCityActivity.getProvinceName(AppUtil2.sessionToken);
            if (!provinceName.equals("")) {
                resultList.add(provinceName);
            }
        }

        return resultList;
    }

    /**
     * Treats the lists as equal when they have the same size and every element of newList occurs
     * somewhere in oldList, so order is ignored. Duplicates are not counted: ["a","a"] against
     * ["a","b"] returns true, because both sizes are 2 and "a" is in the old list. If either list
     * is null, the result is false.
     */
    public static boolean isSameList(List<String> newList, List<String> oldList) {
        boolean sameList = false;
        if (newList != null && oldList != null && newList.size() == oldList.size()) {
            boolean isSame = true;
            for (int i = 0; i < newList.size(); i++) {
                if (!oldList.contains(newList.get(i))) {
                    isSame = false;
                    break;
                }
            }
            sameList = isSame;
        }
        return sameList;
    }

    /**
     * 获取App是否在最上层的方法。
     */
    public static boolean isAppOnTop(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context
                    .ACTIVITY_SERVICE);
            String appPackageName = context.getPackageName();
            String activityClassName = context.getClass().getName();
            List<ActivityManager.RunningTaskInfo> runningTaskInfoList =
                    activityManager.getRunningTasks(100);
            if (runningTaskInfoList != null) {
                for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfoList) {
                    return appPackageName.equals(taskInfo.topActivity.getPackageName())
                            && taskInfo.topActivity.getClassName().equals(activityClassName);
                }
            }
        } catch (Exception e) {
            // ignored.
        }
        return false;
    }

    /**
     * Splits at "?" and reads only the text between the first and second "?". Pairs are separated
     * by "&", and each pair is cut at its first "=". For example, "p?x=1&y=&z" gives {x=1, y=""};
     * z has no "=" and is dropped. A later duplicate key overwrites an earlier one, and values are
     * not URL-decoded. A URL without "?", or a null URL, throws inside the try and returns an
     * empty map, never null.
     */
    public static Map<String, String> parseQuery(String url) {
        Map<String, String> result = new HashMap<String, String>();
        try {
            String[] paramValues = url.split("\\?");
            String query = paramValues[1];
            String[] queryItems = query.split("&");
            for (int i = 0; i < queryItems.length; i++) {
                int idx = queryItems[i].indexOf("=");
                if (idx != -1) {
                    final String key = queryItems[i].substring(0, idx);
                    final String val = queryItems[i].substring(idx + 1);
                    result.put(key, val);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns everything before the first "?", or the whole URL when there is none. For example,
     * "p?x=1" gives "p". A null URL is caught and gives "".
     */
    public static String getPathWithoutQuery(String url) {
        String result = "";
        try {
            String[] paramValues = url.split("\\?");
            result = paramValues[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each running service's class name is lower-cased before the contains test, but key is not,
     * so key must be given in lower case to match. At most 1000 services are scanned, and any
     * exception reports false.
     */
    public static boolean isServiceRunning(Context context, String key) {
        boolean isRunning = false;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context
                    .ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> serviceList =
                    activityManager.getRunningServices(1000);
            if (serviceList.size() > 0) {
                for (int i = 0; i < serviceList.size(); i++) {
                    String className = serviceList.get(i).service.getClassName();
                    if (className.toLowerCase().contains(key)) {
                        isRunning = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRunning;
    }

    /**
     * Only 1 to 10 map to Chinese numerals. Any other value, including 0, negative numbers and 11,
     * comes back as its decimal string, so 11 gives "11".
     */
    public static String toChineseNumber(int i) {
        String result = "" + i;
        if (i == 1) {
            result = "一";
        } else if (i == 2) {
            result = "二";
        } else if (i == 3) {
            result = "三";
        } else if (i == 4) {
            result = "四";
        } else if (i == 5) {
            result = "五";
        } else if (i == 6) {
            result = "六";
        } else if (i == 7) {
            result = "七";
        } else if (i == 8) {
            result = "八";
        } else if (i == 9) {
            result = "九";
        } else if (i == 10) {
            result = "十";
        }
        return result;
    }

    /**
     * Returns "" rather than null in every miss case: no matching entry, an entry with no query
     * pairs, a missing parameter, or an exception thrown while searching, such as a null title.
     */
    public static String getUrlParam(String url, String param) {
        String result = "";
        try {
            Map<String, String> paramMap = findAdParams(url);
            if (paramMap != null && paramMap.size() > 0) {
                result = paramMap.get(param);
                if (result == null) {
                    result = "";
                }
            }
        } catch (Exception e) {
            // ignored.
        }
        return result;
    }

    /**
     * Searches defaultNews, then adList, then newsList, and each later list is scanned only if
     * nothing matched before. Only entries whose getSecondary is "5" or "15" are considered, using
     * their trimmed title as the URL. The first entry whose path before "?" equals url exactly is
     * parsed. Because parseQuery never returns null, a matching entry without a query still ends
     * the search with an empty map. null means no entry matched. getSecondary and getTitle must be
     * non-null, since an exception here is not caught.
     */
    public static Map<String, String> findAdParams(String url) {
        Map<String, String> paramMap = null;

        if (NewsTitleService.defaultNews != null) {
            for (int i = 0; i < NewsTitleService.defaultNews.size(); i++) {
                StationInfo stationInfo = (StationInfo) NewsTitleService.defaultNews.elementAt(i);
                if (stationInfo.getSecondary().equals("5") || stationInfo.getSecondary().equals("15")) {
                    String itemUrl = stationInfo.getTitle().trim();
                    if (itemUrl != null && !itemUrl.equals("")) {
                        if (getPathWithoutQuery(itemUrl).equals(url)) {
                            paramMap = parseQuery(itemUrl);
                            break;
                        }
                    }
                }
            }
        }

        if (paramMap == null && GuangGaoReadService.adList != null) {
            for (int i = 0; i < GuangGaoReadService.adList.size(); i++) {
                ProductInfo adInfo = (ProductInfo) GuangGaoReadService.adList.elementAt(i);
                if (adInfo.getSecondary().equals("5") || adInfo.getSecondary().equals("15")) {
                    String itemUrl = adInfo.getTitle().trim();
                    if (itemUrl != null && !itemUrl.equals("")) {
                        if (getPathWithoutQuery(itemUrl).equals(url)) {
                            paramMap = parseQuery(itemUrl);
                            break;
                        }
                    }
                }
            }
        }

        if (paramMap == null && NewsTitleService.newsList != null) {
            for (int i = 0; i < NewsTitleService.newsList.size(); i++) {
                StationInfo newsInfo = (StationInfo) NewsTitleService.newsList.elementAt(i);
                if (newsInfo.getSecondary().equals("5") || newsInfo.getSecondary().equals("15")) {
                    String itemUrl = newsInfo.getTitle().trim();
                    if (itemUrl != null && !itemUrl.equals("")) {
                        if (getPathWithoutQuery(itemUrl).equals(url)) {
                            paramMap = parseQuery(itemUrl);
                            break;
                        }
                    }
                }
            }
        }

        return paramMap;
    }

    /**
     * Uses the same list order and matching rule as findAdParams, so it returns true exactly when
     * findAdParams would return a non-null map. Change both methods together.
     */
    public static boolean hasAdUrl(String url) {
        boolean hasAdParam = false;

        if (NewsTitleService.defaultNews != null) {
            for (int i = 0; i < NewsTitleService.defaultNews.size(); i++) {
                StationInfo stationInfo = (StationInfo) NewsTitleService.defaultNews.elementAt(i);
                if (stationInfo.getSecondary().equals("5") || stationInfo.getSecondary().equals("15")) {
                    String itemUrl = stationInfo.getTitle().trim();
                    if (itemUrl != null && !itemUrl.equals("")) {
                        if (getPathWithoutQuery(itemUrl).equals(url)) {
                            hasAdParam = true;
                            break;
                        }
                    }
                }
            }
        }

        if (!hasAdParam && GuangGaoReadService.adList != null) {
            for (int i = 0; i < GuangGaoReadService.adList.size(); i++) {
                ProductInfo adInfo = (ProductInfo) GuangGaoReadService.adList.elementAt(i);
                if (adInfo.getSecondary().equals("5") || adInfo.getSecondary().equals("15")) {
                    String itemUrl = adInfo.getTitle().trim();
                    if (itemUrl != null && !itemUrl.equals("")) {
                        if (getPathWithoutQuery(itemUrl).equals(url)) {
                            hasAdParam = true;
                            break;
                        }
                    }
                }
            }
        }

        if (!hasAdParam && NewsTitleService.newsList != null) {
            for (int i = 0; i < NewsTitleService.newsList.size(); i++) {
                StationInfo newsInfo = (StationInfo) NewsTitleService.newsList.elementAt(i);
                if (newsInfo.getSecondary().equals("5") || newsInfo.getSecondary().equals("15")) {
                    String itemUrl = newsInfo.getTitle().trim();
                    if (itemUrl != null && !itemUrl.equals("")) {
                        if (getPathWithoutQuery(itemUrl).equals(url)) {
                            hasAdParam = true;
                            break;
                        }
                    }
                }
            }
        }

        return hasAdParam;
    }

    /**
     * True when AppUtil2.cityCode starts with any of the given prefixes. For example, cityCode
     * "ab12" with prefixes {"x", "ab"} is true. A null cityCode or an empty array gives false,
     * while a null array throws.
     */
    public static boolean startsWithAny(String[] regions) {
        boolean startsWithAny = false;
        for (int i = 0; i < regions.length; i++) {
            if (AppUtil2.cityCode != null) {
                if (AppUtil2.cityCode.startsWith(regions[i])) {
                    startsWithAny = true;
                    break;
                }
            }
        }
        return startsWithAny;
    }
}
