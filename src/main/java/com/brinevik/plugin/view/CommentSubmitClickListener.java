/*
 * Submits the comment text on click. Empty text gets a toast; otherwise a login action built by
 * LoginActionProxyFactory wraps CommentLoginAction and starts at once.
 */
package com.brinevik.plugin.view;

import android.text.TextUtils;
import android.view.View;

import com.melvenia.android.proxy.log.ViewActionParam;
import com.melvenia.android.proxy.login.LoginActionProxyFactory;
import com.brinevik.android.R;
import com.brinevik.android.utils.ToastUtil;

final class CommentSubmitClickListener implements View.OnClickListener {
    final PluginCommentDialog dialog;

    CommentSubmitClickListener(PluginCommentDialog pluginCommentDialog) {
        this.dialog = pluginCommentDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The text is captured at click time, so later edits do not change what CommentLoginAction
        // submits.
        String editable = this.dialog.mCommentEditText.getText().toString();
        if (!TextUtils.isEmpty(editable)) {
            LoginActionProxyFactory.createLoginAction(this.dialog.mActivity, null, new CommentLoginAction(this, editable)).action(ViewActionParam.getInstance(null, false));
        } else {
            ToastUtil.displayToast(R.string.plugin_comment_no_input);
        }
    }
}
