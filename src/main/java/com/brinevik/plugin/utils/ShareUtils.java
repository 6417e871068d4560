/*
 * Shows the share dialog and performs platform shares. ShowShareDialog inflates the dialog,
 * reveals four platform buttons plus cancel, and gives each one a listener object holding this
 * instance. Those listeners read mContext and mResultListener directly and call back into share
 * and dismissShareDialog. Every button path calls dismissShareDialog, which fires onDismiss and
 * clears the dialog reference.
 */
package com.brinevik.plugin.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.melvenia.android.view.ConfirmDialog;
import com.brinevik.android.R;
import com.brinevik.android.help.ShareHelp;
import com.brinevik.android.share.SharePlatformActionNomalListener;
import com.brinevik.android.utils.Utils;

public class ShareUtils {
	/**
	 * Null when no dialog is showing through this instance; dismissShareDialog checks this to skip
	 * a second dismiss.
	 */
	private ConfirmDialog mShareConfirmDialog;
	Context mContext;
	/**
	 * Optional: every use checks for null first, so leaving it unset only drops the callbacks.
	 */
	onShareResultListener mResultListener;
	
	public ShareUtils(Context context) {
		this.mContext = context;
	}
	
	public void setOnShareResultListener(onShareResultListener resultListener) {
		mResultListener = resultListener;
	}
	
	public void ShowShareDialog(String text, String imageUrl, String url) {
		mShareConfirmDialog = new ConfirmDialog(mContext, "分享",
				"", "", null, "", null);
		mShareConfirmDialog.setContentView(R.layout.share_dialog);
		mShareConfirmDialog.show();
		((LinearLayout) mShareConfirmDialog
				.findViewById(R.id.llSharePannel)).setVisibility(View.GONE);

		TextView wx = ((TextView) mShareConfirmDialog
				.findViewById(R.id.tvWX));
		wx.setVisibility(View.VISIBLE);
		TextView wxc = ((TextView) mShareConfirmDialog
				.findViewById(R.id.tvWXFriend));
		wxc.setVisibility(View.VISIBLE);
		TextView sina = (TextView) mShareConfirmDialog
				.findViewById(R.id.tvSina);
		sina.setVisibility(View.VISIBLE);

		TextView other = (TextView) mShareConfirmDialog
				.findViewById(R.id.tvOther);
		other.setVisibility(View.VISIBLE);
		TextView cancle = (TextView) mShareConfirmDialog
				.findViewById(R.id.tvCancle);

		final String _text = text;
		// A local path derived from the image URL; the listeners use it when it is non-empty and
		// fall back to imageUrl otherwise.
		final String _imagePath = Utils.getSaveImagePathFromUrl(imageUrl);
		final String _imageUrl = imageUrl;
		final String _url = url;
		wx.setOnClickListener(new WechatMomentsClickListener(this, _text,
				_imagePath, _imageUrl, _url));
		
		wxc.setOnClickListener(new WechatClickListener(this, _text,
				_imagePath, _imageUrl, _url));
		// The Sina listener gets no link, only the text and the image.
		sina.setOnClickListener(new SinaWeiboClickListener(this,
				_text, _imagePath, _imageUrl));
		other.setOnClickListener(new ShareTextClickListener(this, _imagePath, _imageUrl, _text));
		cancle.setOnClickListener(new CancelShareClickListener(this));
	}
	
	final void dismissShareDialog() {
		if (mShareConfirmDialog != null) {
			mShareConfirmDialog.dismiss();
			// Clearing the reference turns a later call into a no-op, so onDismiss fires once for
			// each shown dialog.
			mShareConfirmDialog = null;
			if (mResultListener != null) {
				mResultListener.onDismiss();
			}
		}
	}
	
	final void share(String platform, String text, String imagePath, String imageUrl, String url) {
		Platform weibo = ShareSDK.getPlatform(mContext, platform);
	    Platform.ShareParams sp = new Platform.ShareParams();
	    sp.setTitle(text);
	    sp.setText(text);
	    sp.setShareType(4);
	    // 优先使用本地图片，没有时使用网络图片
	    if (TextUtils.isEmpty(imagePath)) {
	        sp.setImageUrl(imageUrl);
	    } else {
	    	// A local image is first copied by ShareHelp.CopyImageFile, and the platform receives
	    	// the returned path.
	    	String flag = ShareHelp.CopyImageFile(imagePath);
	    	sp.setImagePath(flag);
	    }
		sp.setUrl(url);
	    // When a result listener is set, the platform callback is built around it so share
	    // outcomes reach the caller.
	    if (mResultListener != null) {
	    	weibo.setPlatformActionListener(new SharePlatformActionNomalListener(mResultListener));
	    } else {
	    	weibo.setPlatformActionListener(new SharePlatformActionNomalListener());
	    }
	    weibo.share(sp);
	    
	    // The dialog closes as soon as weibo.share(sp) returns, not when the platform reports a
	    // result.
	    dismissShareDialog();
	}

	/**
	 * onDismiss comes from dismissShareDialog, and the button listeners also call shareSuccess and
	 * shareCancel directly.
	 */
	public interface onShareResultListener {
		void shareSuccess();
		void shareFail();
		void shareCancel();
		void onDismiss();
	}
}
