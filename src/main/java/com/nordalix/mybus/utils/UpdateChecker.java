package com.nordalix.mybus.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.network.HttpRequestTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 版本检查与自更新。版本文件 AppUtil2.downloadBaseUrl + AppUtil2.versionFileName 是一个 JSON 对象：
 * {"VersionCode":12,"VersionName":"3.1","Cities":[{"city":"厦门","flag":"1"},...]}，
 * 安装包为 AppUtil2.downloadBaseUrl + AppUtil2.apkFileName，下载到外部存储根目录。
 *
 * 检查结果放在 status：0 无须处理，3 有更高版本，4 已读到版本但不高于本机，6 无网络，
 * -1 安装包已下载，-4 检查或下载失败（forced 的检查读不到版本文件时也是 -4）。
 */
public final class UpdateChecker {

	public static int status = 0;
	/** 已完成过一次检查 */
	public static boolean checked = false;
	/** 没有下载在进行（退出时无须提示停止下载） */
	public static boolean exiting = true;
	/** 下载被取消 */
	public static boolean cancelled = false;
	/** 下载进度状态：100 时进度条可用 */
	public static int progress = 0;
	/** 下载完成后立即安装 */
	public static boolean installNow = false;
	public static int installStep = 0;

	public static int latestVersionCode = 0;
	public static String latestVersion = "";
	/** 版本文件中的开通城市列表（JSON 数组） */
	public static String cityListJson = "[]";
	/** 本机版本名 */
	public static String versionName = "";

	Activity context;
	final Handler handler = new Handler();
	/** 结果交给调用者 */
	final Runnable resultRunnable;
	/** 刷新等待框与下载进度 */
	final Runnable progressRunnable = new ProgressUpdateTask(this);
	final Runnable downloadTask = new DownloadThread(this);

	/** 手动检查：读不到版本文件时报告失败 */
	final boolean forced;
	/** 不把结果交给调用者 */
	final boolean silent;
	boolean networkOk = true;
	private boolean versionRead = false;
	int choice = 0;

	/** 检查时的等待框 */
	CustomDialogBuilder progressDialog = null;
	/** 下载进度框 */
	private CustomDialogBuilder downloadDialog = null;
	ProgressBar progressBar;
	TextView progressText;
	TextView percentText;
	int downloaded = 0;
	int totalLength = 0;
	/** 安装包大小（KB） */
	int totalBytes = 0;

	/**
	 * 在后台线程中检查版本。forced 为手动检查；notify 为 false 时不回调 resultRunnable；
	 * showProgress 时检查期间显示等待框。
	 */
	public UpdateChecker(Activity context, Runnable resultRunnable, boolean forced, boolean notify, boolean showProgress) {
		this.context = context;
		this.resultRunnable = resultRunnable;
		this.forced = forced;
		this.silent = !notify;
		versionName = getVersionName(context);
		if (showProgress) {
			progressDialog = new CustomDialogBuilder(context).setMessage("正在检查新版本，请稍候...");
			progressDialog.show();
		}
		new Thread(new InitRunnable(this), "版本检查线程").start();
	}

	/**
	 * 读取版本文件，再判定结果（FinishRunnable）。
	 */
	final void init() {
		networkOk = HttpRequestTask.isNetworkAvailable();
		versionRead = false;
		if (networkOk) {
			HttpURLConnection connection = null;
			try {
				connection = HttpRequestTask.openConnection2(AppUtil2.downloadBaseUrl + AppUtil2.versionFileName);
				connection.setConnectTimeout(5000);
				connection.setReadTimeout(10000);
				connection.setUseCaches(false);
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream input = connection.getInputStream();
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int read;
					while ((read = input.read(buffer)) != -1) {
						bos.write(buffer, 0, read);
					}
					input.close();
					JSONObject version = new JSONObject(bos.toString("UTF-8"));
					latestVersionCode = version.getInt("VersionCode");
					latestVersion = version.getString("VersionName");
					JSONArray cities = version.optJSONArray("Cities");
					if (cities != null) {
						cityListJson = cities.toString();
					}
					versionRead = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
		new FinishRunnable(this).run();
	}

	/** 版本文件已读到，可以比较版本 */
	final boolean isNeedUpdate() {
		return versionRead;
	}

	/**
	 * 按 status 询问用户：有新版本时是否下载，否则告知已是最新版；下载失败时可重试。
	 */
	public final void checkUpdate() {
		dismissDialog();
		if (status == 3) {
			new CustomDialogBuilder(context).setTitle("版本更新")
					.setMessage("发现新版本：" + latestVersion + "，是否现在下载更新？")
					.setPositiveButton("更新", new DialogConfirmListener(this))
					.setNegativeButton("以后再说", new DialogNegativeListener(this)).show();
		} else if (status == -4) {
			new CustomDialogBuilder(context).setMessage("下载失败，是否重试？")
					.setPositiveButton("重试", new DialogRetryListener(this))
					.setNegativeButton("取消", new DialogNegativeListener(this)).show();
		} else {
			new CustomDialogBuilder(context).setMessage("您当前安装的已是最新版！")
					.setPositiveButton("知道了", new DialogStatusListener(this)).show();
		}
	}

	/**
	 * 显示下载进度框；“完成后安装”与“后台下载”决定下载完成后是否立即安装。
	 */
	final void prepareDownload() {
		cancelled = false;
		downloaded = 0;
		totalLength = 0;
		totalBytes = 0;
		progress = 0;
		View view = LayoutInflater.from(context).inflate(R.layout.update_progress, null);
		progressBar = (ProgressBar) view.findViewById(R.id.update_progress_bar);
		progressText = (TextView) view.findViewById(R.id.update_progress_text);
		percentText = (TextView) view.findViewById(R.id.update_percent_text);
		downloadDialog = new CustomDialogBuilder(context).setTitle("正在下载新版本").setView(view)
				.setCancelable(false)
				.setPositiveButton("完成后安装", new DialogPositiveListener(this))
				.setNegativeButton("后台下载", new DialogNegativeListener(this));
		downloadDialog.show();
	}

	final void startDownload() {
		exiting = false;
		handler.post(new DownloadStarter(this));
	}

	final void retryDownload() {
		prepareDownload();
		startDownload();
	}

	/**
	 * 下载完成（下载线程中调用）。
	 */
	final void onComplete() {
		exiting = true;
		if (installNow) {
			installApk();
		}
	}

	public final boolean isApkReady() {
		File apk = new File(Environment.getExternalStorageDirectory(), AppUtil2.apkFileName);
		if (!apk.exists()) {
			return false;
		}
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
		return info != null && info.versionCode == latestVersionCode;
	}

	public final void installApk() {
		File apk = new File(Environment.getExternalStorageDirectory(), AppUtil2.apkFileName);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 关闭等待框 */
	public final void dismissDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/** 关闭下载进度框 */
	public final void dismissProgress() {
		if (downloadDialog != null) {
			downloadDialog.dismiss();
			downloadDialog = null;
		}
	}

	static boolean renameFile(String source, String dest) {
		return new File(source).renameTo(new File(dest));
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	public static String getVersionName(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 城市是否在版本文件的开通列表中（名称带不带“市”均可）。
	 */
	public static boolean isAvailableCity(String cityName) {
		try {
			JSONArray cities = new JSONArray(cityListJson);
			for (int i = 0; i < cities.length(); i++) {
				String city = cities.getJSONObject(i).getString("city");
				if (cityName.equals(city) || cityName.equals(city + "市")) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 开通列表中有新开通（flag 为 "1"）的城市。
	 */
	public static boolean hasPendingNotice() {
		try {
			JSONArray cities = new JSONArray(cityListJson);
			for (int i = 0; i < cities.length(); i++) {
				if ("1".equals(cities.getJSONObject(i).optString("flag"))) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}
}
