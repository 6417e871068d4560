package com.melvenia.android.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melvenia.common.ActivityConstants;
import com.brinevik.android.R;
import com.brinevik.android.help.SharedPreferencesHelp;
import com.brinevik.android.utils.ToastUtil;
import com.brinevik.framwork.BaseView;
import com.brinevik.framwork.ICallBack;
import com.brinevik.framwork.ResponseBean;

/**
 * Old password (filled in from the extra user_password), new password twice; sends {old, new} as
 * action 10096 and closes once the server takes it.
 */
public class ModifyPasswordView extends BaseView {

	private EditText mEdtOldPwd;
	private EditText mEdtNewPwd;
	private EditText mEdtPwdConfirm;
	private Button mBtnConfirm;

	public ModifyPasswordView(Activity context, ICallBack callBack) {
		super(context, callBack);
	}

	@Override
	protected void setTitle() {
		setTitleItemsWithBack("修改密码");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.modify_password;
	}

	@Override
	protected void findViews() {
		mEdtOldPwd = (EditText) findViewById(R.id.edt_old_pwd);
		mEdtNewPwd = (EditText) findViewById(R.id.edt_pwd);
		mEdtPwdConfirm = (EditText) findViewById(R.id.edt_pwd_confirm);
		mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
		String password = getActivity().getIntent().getStringExtra("user_password");
		if (password != null) {
			mEdtOldPwd.setText(password);
		}
	}

	@Override
	protected void setListensers() {
		mBtnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String oldPwd = mEdtOldPwd.getText().toString();
				String newPwd = mEdtNewPwd.getText().toString();
				if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
					ToastUtil.displayToast(R.string.toast_password_empty);
				} else if (newPwd.length() < 6) {
					ToastUtil.displayToast(R.string.toast_password_less);
				} else if (!newPwd.equals(mEdtPwdConfirm.getText().toString())) {
					ToastUtil.displayToast(R.string.toast_password_different);
				} else {
					mBtnConfirm.setEnabled(false);
					iCallBack.viewAction(ActivityConstants.PASSWORD, new String[] { oldPwd, newPwd });
				}
			}
		});
	}

	@Override
	public void response(int action, ResponseBean<?> bean) {
		mBtnConfirm.setEnabled(true);
		if (bean != null && bean.isSuccess()) {
			// The saved password goes with the account, so the next auto login uses the new one.
			SharedPreferencesHelp.setPassword(mEdtNewPwd.getText().toString());
			ToastUtil.displayToast(bean.message);
			getActivity().finish();
		} else if (bean != null) {
			ToastUtil.displayToast(bean.message);
		}
	}
}
