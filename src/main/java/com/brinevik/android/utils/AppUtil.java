/*
 * Static helpers for the running app, built on the platform's ActivityManager, PackageManager,
 * InputMethodManager, system settings and manifest meta-data. They cover leaving the app, checking
 * services, tasks and installed packages, launching apps and URLs, hiding the soft keyboard and
 * reading a channel value. Calls chain inside the class: openAppByPath resolves a package through
 * getPkgNameByPath and then calls openAppByPkgName. isPkgInstalledByPath calls isPkgInstalled, and
 * getChannelIdFromMainfest reads through getMetaData. The only shared state is the static packages
 * array. getPkgNameByPath and getPkgVersionName use HdmManager's PackageManager instead of a
 * passed context.
 */
package com.brinevik.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.melvenia.common.dataprovider.AppConfigDP;
import com.brinevik.android.help.PrintLog;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.sdk.HdmManager;
import com.brinevik.plugin.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *         应用相关的工具类，包括Activity，Service，获取包名信息等
 * 
 */
public class AppUtil {

    /**
     * Built when the class loads, so the first use of AppUtil also calls HdmManager.getInstance();
     * element 0 is the package name HdmManager reports, followed by fixed package names.
     */
    public static String[] packages = new String[]{HdmManager.getInstance().getPackageName(),
            "com.android.cartoonplayer", "jp.realizemobile.bookstore", "com.temobi.android.tplayer.dmcj",
            "com.xingbook.cmccdm", "jp.drmh.MDSample"};

    /**
     * 退出应用
     * 
     * @param mContext
     */
    public static void exit(Context mContext) {
        // Resolves this app's package name and ActivityManager from the context and hands both to
        // the two-argument overload.
        String packageName = mContext.getPackageName();
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        exit(am, packageName);
    }

    /**
     * 退出应用并结束当前进程
     * 
     * @param am
     * @param packageName
     */
    public static void exit(ActivityManager am, String packageName) {
        // The process ends through System.exit(0) and then killProcess on its own pid; neither
        // argument is read.
        try {
            System.exit(0); 
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 指定的Service是否正在运行
     * 
     * @param context
     * @param serviceName
     *            Service的全限定类名
     * @return true，正在运行；false，没有运行
     */
    public static boolean isRunning(Context context, String serviceName) {
        // Compares the full class name of every running service with serviceName, so a short name
        // such as "SyncService" never matches; Integer.MAX_VALUE asks for every running service.
        boolean isRuning = false;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningServiceInfo> serviceList = (ArrayList<ActivityManager.RunningServiceInfo>) mActivityManager
                .getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().toString().equals(serviceName)) // 用Service的全路径来判断
            {
                isRuning = true;
                break;
            }
        }
        return isRuning;
    }

    /**
     * 判断app是否已经运行在后台
     * 
     * @param context
     * @return
     */
    public static boolean isApplicationBroughtToBackground(Context context) {
        boolean isBack = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is examined: the app counts as in the background when that task's top
        // activity belongs to another package, and an empty task list counts as foreground.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()
                && !tasks.get(0).topActivity.getPackageName().equals(context.getPackageName())) {
            PrintLog.d("!!!", "...运行在后台...");
            isBack = true;
        } else {
            PrintLog.d("!!!", "...运行在前台...");
        }
        return isBack;
    }

    /**
     * 判断app是否已经运行在前台
     * 
     * @param context
     *            上下文
     * @param packageName
     *            包名
     * @return
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 tasks and returns true only when a task's top and base activities
        // both belong to packageName; a task that merely contains the package lower down does not
        // count.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfos) {
            if (taskInfo.topActivity.getPackageName().equals(packageName)
                    && taskInfo.baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查是否安装了指定包名的APP
     * 
     * @param mContext
     * @param pkgName
     * @return
     */
    public static boolean isPkgInstalled(Context mContext, String pkgName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // leaves ret false.
        boolean ret = false;
        try {
            mContext.getPackageManager().getPackageInfo(pkgName, 0);
            ret = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return ret;
    }

    /**
     * 检查是否安装了指定apk 路径的APP
     * 
     * @param mContext
     * @param apkFilePath
     * @return
     */
    public static boolean isPkgInstalledByPath(Context mContext, String apkFilePath) {
        boolean ret = false;
        try {
            // Reads the package name from the archive file without installing it; an unreadable
            // file yields null and an empty name is skipped, so both give false, as does any
            // exception.
            PackageInfo packageInfo = mContext.getPackageManager().getPackageArchiveInfo(apkFilePath,
                    PackageManager.GET_ACTIVITIES);
            if (null != packageInfo) {
                String pkgName = packageInfo.applicationInfo.packageName;
                if (!pkgName.equals("")) {
                    ret = AppUtil.isPkgInstalled(mContext, pkgName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 根据包路径获得包名
     * 
     * @param apkFilePath
     * @return
     */
    public static String getPkgNameByPath(String apkFilePath) {
        // Returns "" rather than null when the archive cannot be parsed, which openAppByPath
        // treats as nothing to open.
        PackageInfo packageInfo = HdmManager.getInstance().getPackageManager().getPackageArchiveInfo(apkFilePath,
                PackageManager.GET_ACTIVITIES);
        if (null != packageInfo) {
            return packageInfo.applicationInfo.packageName;
        }
        return "";
    }

    /**
     * 根据包名，获得安装的包版本号
     * 
     * @param pkgName
     * @return
     */
    public static String getPkgVersionName(String pkgName) {
        // A package that is not installed makes getPackageInfo throw; the exception is caught and
        // "" is returned.
        String pkgVerName = "";
        try {
            pkgVerName = HdmManager.getInstance().getPackageManager().getPackageInfo(pkgName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkgVerName;
    }

    /**
     * 根据路径打开对应的app
     * 
     * @param context
     *            必须是activity的上下文
     */
    public static void openAppByPath(Context context, String apkPath) {
        // An unparseable archive gives "" and the method returns without launching anything.
        String pkgName = getPkgNameByPath(apkPath);
        if (pkgName == null || pkgName.equals("")) {
            return;
        }
        openAppByPkgName(context, pkgName);

    }

    /**
     * 根据包名打开对应的app
     * 
     * @param context
     *            必须是activity的上下文
     */
    public static void openAppByPkgName(Context context, String apkPkg) {
        try {
            // Throws NameNotFoundException for a package that is not installed. The launcher query
            // is then limited to that package, and the first launcher activity found is started
            // through an explicit component intent. When the package has no launcher activity,
            // next() throws NoSuchElementException, which the generic catch absorbs, so nothing
            // starts.
            PackageInfo mPackageInfo = context.getPackageManager().getPackageInfo(apkPkg, 0);
            PackageManager pm = context.getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.setPackage(mPackageInfo.packageName);
            // 获得程序的启动界面
            List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);

            ResolveInfo resolveInfo = apps.iterator().next();
            if (resolveInfo != null) {
                String packageName = resolveInfo.activityInfo.packageName;
                String className = resolveInfo.activityInfo.name;

                Intent LaunchIntent = new Intent(Intent.ACTION_MAIN);
                LaunchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(packageName, className);
                LaunchIntent.setComponent(cn);

                // 启动程序
                context.startActivity(LaunchIntent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 隐藏软件盘
     * 
     * @param activity
     *            隐藏软键盘
     */
    public static void hideSofeKeyBoard(Activity activity) {
        if (activity == null) {
            return;
        }
        // The keyboard is hidden through the window token of the focused view, so without a
        // focused view nothing happens.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null & imm.isActive()) {// 一般来说总是有的
            if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * 看软键盘是否显示
     * 
     * @param context
     * @return
     */
    public static boolean isImeShow(Context context) {
        // isActive() reports whether any view is active in the input method, which is not strictly
        // the same as the keyboard being on screen.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        return imm.isActive();
    }

    /**
     * 隐藏软键盘
     * 
     * @param activity
     */
    public static void hideIme(Activity activity) {
        if (null == activity) {
            return;
        }
        // peekDecorView does not create the decor view, so before the window content exists it
        // returns null and the call does nothing.
        Window window = activity.getWindow();
        View view = window.peekDecorView();
        if (view != null) {
            IBinder token = view.getWindowToken();
            if (token != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(token, 0);
            }
        }
    }

    /**
     * @param view
     */
    public static void hideSoftInput(View view) {
        // Uses the view's own context and window token, so the view should be attached to a
        // window.
        Context mContext = view.getContext();
        if (mContext != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 检查当前是否允许下载：未开启仅WIFI下载时返回true，开启时仅在网络类型为0或1时返回true
     * 
     * @return
     */
    public static boolean checkDownloadOnlyWifi() {
        // With the setting off this always returns true. With it on, a network type of 0 or 1
        // returns true and, for example, type 2 returns false.
        int networkType = NetworkUtils.getNetworkType();

        if (SharedPreferencesHelp.getDownloadOnlyInWifi()) {
            if (networkType != 0 && 1 != networkType) {
                return false;
            }
        }

        return true;
    }

    /**
     * 是否有动画效果
     * 
     * @param context
     * @return
     */
    public static boolean isWindowAnimationEnabled(Context context) {
        // The scale defaults to 1 when the setting is absent, so animations count as enabled; a
        // scale of 0 returns false.
        return android.provider.Settings.System.getFloat(context.getContentResolver(),
                android.provider.Settings.System.WINDOW_ANIMATION_SCALE, 1) > 0f;
    }

    /**
     * 打开网页
     * 
     * @param url
     */
    public static void openUrl(Context context, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * 当有多重的Activity上下文的时候，获取到最根本的一个
     * 
     * @param context
     * @return
     */
    public static Context getRootContext(Context context) {
        // Walks getParent() up to the outermost activity, as with activities nested in a parent
        // activity; a context that is not an activity is returned unchanged.
        Context currentContext = context;
        if (currentContext instanceof Activity) {
            Activity subActivity = (Activity) currentContext;
            currentContext = subActivity;
            while (subActivity.getParent() != null) {
                subActivity = subActivity.getParent();
                currentContext = subActivity;
            }
        }
        return currentContext;
    }

    /**
     * 检查是否安装了MM，并且版本大于指定的版本
     * 
     * @param context
     * @return 版本符合要求，返回0，没有安装，返回-1，版本不符合要求，返回-2
     */
    public static int checkMM(Context context) {
        // Starts at -1 so a missing package reports "not installed". An installed version code
        // below 35 gives -2 and anything else gives 0.
        int resultCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.aspire.mm", 0);
            if (null != packageInfo) {
                if (packageInfo.versionCode < 35) {
                    resultCode = -2;
                } else {
                    resultCode = 0;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            resultCode = -1;
        }
        return resultCode;
    }

    public static String getChannelIdFromMainfest(Context context) {
        // Drops the first eight characters of the meta-data value, so a twelve-character value
        // yields its last four characters; a value shorter than eight characters throws. A missing
        // value falls back to AppConfigDP.F.
        String channelId = getMetaData(context, "hdm_channelid");
        if (channelId != null) {
            return channelId.substring(8);
        } else {
            return AppConfigDP.F;
        }
    }

    /**
     * Returns null when the app info cannot be read, when the app has no meta-data (metaData is
     * null and the exception is swallowed), or when the entry is not a string, because
     * Bundle.getString returns null for values of another type.
     */
    public static String getMetaData(Context context, String name) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String data = null;
        if (appInfo != null) {
            try {
                data = appInfo.metaData.getString(name);
            } catch (Exception e) {
            }
        }
        return data;
    }
}
