/*
 * Plain holder for a downloaded comic's id, name and two image URLs.
 */
package com.melvenia.android.model.bean.download;

public class DownloadedOpusInfoDto {
	public String opusId;
	public String opusName;
	public String opusUrl;
	public String opusLUrl;
}
