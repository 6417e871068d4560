/*
 * Submits the comment text through CartoonBiz.addComment for the dialog's channel and opus. A
 * progress dialog covers the background call, and the result is reported through toasts and the
 * dialog's listener.
 */
package com.brinevik.plugin.view;

import com.melvenia.android.model.bean.cartoon.AddCommentResult;
import com.melvenia.android.model.biz.CartoonBiz;
import com.brinevik.android.R;
import com.brinevik.android.help.AsyncTask;
import com.brinevik.android.help.StringHelp;
import com.brinevik.android.utils.ProgressDialogHelp;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.ResponseBean;

/**
 * 
 * 评论AsyncTask
 * 
 * <p>
 * Description: 评论AsyncTask
 * </p>
 * 
 */
final class CommentSubmitTask extends AsyncTask {

	private String comment;
	final PluginCommentDialog dialog;

	public CommentSubmitTask(final PluginCommentDialog dialog, String comment) {
		this.dialog=dialog;
		this.comment = comment;
	}

	@Override
	protected Object doInBackground(Object... params) {
		CartoonBiz cartoonProxy = new CartoonBiz();
		return cartoonProxy.addComment(dialog.mChannelId + "", dialog.mOpusId,
				comment, 0);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogHelp.showProgressDialogWithCustomString(
				dialog.getContext(), StringHelp.getResourcesString(R.string.dialog_comment_sumbmit_tip));
	}

	@Override
	protected void onPostExecute(Object result) {
		// The background result is cast to ResponseBean, so addComment must return that type or
		// null.
		ResponseBean response = (ResponseBean) result;
		super.onPostExecute(response);
		ProgressDialogHelp.dismissProgressDialog();
		if (response != null) {
			// On success, any listener receives the result's jfHint, the server message is shown
			// and the dialog closes. On failure, the server message is shown and the dialog stays
			// open for another try.
			if (response.isSuccess()) {
				AddCommentResult data = (AddCommentResult) response.result;
				if(dialog.mListener != null){
					dialog.mListener.onCommentListener(data.jfHint);
				}
				ToastUtil.displayToast(response.message);
				dialog.dismiss();
			} else {
				ToastUtil.displayToast(response.message);
			}
		} else {
			// A null response shows a fixed retry message and also leaves the dialog open.
			ToastUtil.displayToast("评论失败，请重试！");
		}
	}
}
