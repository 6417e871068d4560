/*
 * Groups one theme's base info, its class list and its picture list, read by Jackson from the
 * info, list and list_des keys.
 */
package com.melvenia.android.model.bean.theme;

import com.melvenia.android.base.bean.BaseBean;
import com.melvenia.android.model.bean.cartoon.CartoonClassSecond;
import com.melvenia.android.model.bean.download.DownloadingListTableDto;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class ThemeDetailInfo extends BaseBean
{
	@JsonProperty("info")
    public ThemeBaseInfo baseInfo;
	
	@JsonProperty("list")
	public ArrayList<CartoonClassSecond> classesName;
	
	@JsonProperty("list_des")
	public ArrayList<ThemePicture> themePictureList;
	
	/**
	 * Unlike the other fields, it has no renamed JSON key.
	 */
	public DownloadingListTableDto dltd;
}
