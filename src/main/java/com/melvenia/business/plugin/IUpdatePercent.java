package com.melvenia.business.plugin;

/**
 * 下载过程回调接口
 */
public interface IUpdatePercent {
	/**
	 * 下载过程中修改百分比
	 * 
	 * @param percent
	 */
	public void percentUpdate(int percent);

	/**
	 * 刷新进度条等
	 */
	public void refresh();

	/**
	 * 显示下载进度
	 */
	public void showProgress();

	/**
	 * 取消下载
	 */
	public void cancel();

	/**
	 * 下载错误
	 */
	public void error(String message);

	/**
	 * 文件大小更新
	 */
	public void fileSizeUpdate(long longValue);
}
