/*
 * Holds one comment. Its public fields carry no annotations, so JSON keys must match the field
 * names.
 */
package com.melvenia.android.model.bean.space;

/**
 * 我的评论
 * 
 * 
 */
public class MyCommentItem {
	public String comment_content;
	public String comment_time;
	public String opus_id;
	public String chann_id;
	public String opus_name;
	public String comment_id;
	
}
