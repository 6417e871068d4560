/*
 * Binds comments into rows that show the user name, the comment text passed through
 * EmojiUtil.replaceStrInText, a time from DateUtil.getTimeInterval and the user's avatar. Avatars
 * use the base image loading, with avatar_56 as the placeholder set by overriding
 * getDisplayImageOptions. Row views are cached in a CommentListItem holder kept as the view's tag.
 */
package com.melvenia.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvenia.android.model.bean.cartoon.CartoonCommentItem;
import com.melvenia.android.view.CustomerImageView;
import com.melvenia.common.util.EmojiUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.brinevik.android.R;
import com.brinevik.android.help.DateUtil;
import com.brinevik.framwork.image.ImageLoadHelper;

import java.util.ArrayList;

public class CommentItemAdapter extends BaseListViewAdapter<CartoonCommentItem> {

	private Context mContext;
    private EmojiUtil mEmojiUtil;

	/**
	 * Makes its own EmojiUtil for the context, as CommentView does for the three-argument
	 * constructor.
	 */
	public CommentItemAdapter(Context mContext, ArrayList<CartoonCommentItem> datas) {
		super(mContext, datas);
		this.mContext = mContext;
		this.mEmojiUtil = new EmojiUtil(mContext);
	}
	
	 /**
	  * Lets callers share one EmojiUtil across adapters instead of building a new one.
	  */
	 public CommentItemAdapter(Context mContext, ArrayList<CartoonCommentItem> datas, EmojiUtil emojiUtil) {
	        super(mContext, datas);
            this.mEmojiUtil = emojiUtil;
	        this.mContext = mContext;
	    }
	

	/**
	 * Runs from the base constructor before mContext is assigned, so it must not use this class's
	 * fields.
	 */
	protected DisplayImageOptions getDisplayImageOptions() {
		return ImageLoadHelper.createDisplayImageOptions(R.drawable.avatar_56);
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentItemAdapter$CommentListItem mCommentListItem;
		if (convertView == null) {
			mCommentListItem = new CommentItemAdapter$CommentListItem(this);
			// Inflates through mContext, which both constructors set after super.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.comment_item, parent, false);
			mCommentListItem.head_image = (CustomerImageView) convertView
					.findViewById(R.id.head_image);
			mCommentListItem.user_name = (TextView) convertView
					.findViewById(R.id.user_name);
			mCommentListItem.user_comment = (TextView) convertView
					.findViewById(R.id.user_comment);
			mCommentListItem.time = (TextView) convertView
					.findViewById(R.id.time);
			convertView.setTag(mCommentListItem);
		} else {
			mCommentListItem = (CommentItemAdapter$CommentListItem) convertView.getTag();
		}
		// position must be below arrays.size(), as getCount reports.
		CartoonCommentItem mComment = arrays.get(position);
		mCommentListItem.user_name.setText(mComment.userName);
        mCommentListItem.user_comment.setText(mEmojiUtil.replaceStrInText(mComment.commentContent));
		mCommentListItem.time.setText(DateUtil.getTimeInterval(mComment.commentTime));
        // userUrl must be non-null, since toString is called on it.
        setImageByURL(mCommentListItem.head_image, mComment.userUrl.toString(), position);
		return convertView;
	}
}
