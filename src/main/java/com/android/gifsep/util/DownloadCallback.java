package com.android.gifsep.util;

/**
 * @category 下载文件的回调接口
 */
public interface DownloadCallback<T> {
	
	/**
     * 
     * @category 下载成功
     */
	public void onSuccess();
	
	
    /**
     * 
     * @category 下载失败
     */
	public void onFailure();
	
	
	
    /**
     * 
     * @param count
     * @param current
     * @category 下载进程
     */
	public void onProgress(long count, long current);
}
