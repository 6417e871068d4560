/*
 * Plain data holder with public mutable fields and no logic. Each field starts as null, zero or
 * false, and the class is Serializable, carrying an ImageInfo inside it.
 */
package com.android.gifsep.data;

import java.io.Serializable;

public final class MessageItem implements Serializable{

	private static final long serialVersionUID = 2505611527215483002L;
	//图片URI
	public String ImageUri=null;
	// 本地图片URI
	public String ImageLocal=null;
	//文件名称
	public String FileName=null;
	// 图片资源ID
	public int ImageRes=0;
	//祭评ID
	public String jipingId = null;
	// 文字内容
	public CharSequence charSequence=null;
	//图片内容
	public ImageInfo image = null;
	// 不同要素
	public String textProperty=null;
	// true 本地图片
	public boolean sendFromLocalPic = false;
	//正文
	public String ContentZQ = null;
	//正文状态
	public String SubjectStatus = null;
	
	public boolean isChengpin;
}
