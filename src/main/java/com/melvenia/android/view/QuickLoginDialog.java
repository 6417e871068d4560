package com.melvenia.android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.melvenia.common.enums.LoginDialogTypeEnum;
import com.brinevik.android.R;
import com.brinevik.framwork.ICallBack;

/**
 * The wait dialog shown while a login runs: QuickLoginView (a progress bar and a welcome line)
 * under a title told by the type. Cancelling it runs onCancel.
 */
public class QuickLoginDialog extends Dialog {

	public QuickLoginDialog(Context context, ICallBack callBack, LoginDialogTypeEnum type,
			final View.OnClickListener onCancel) {
		super(context);
		setTitle(type == LoginDialogTypeEnum.GUEST ? R.string.login_dialog_guest
				: R.string.login_dialog_normal);
		QuickLoginView view = new QuickLoginView(context, callBack);
		view.setView(LayoutInflater.from(context).inflate(R.layout.view_with_wait_and_reload, null));
		view.init();
		view.setTitleBarVisibility(View.GONE);
		setContentView(view.getView());
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (onCancel != null) {
					onCancel.onClick(null);
				}
			}
		});
	}
}
