/*
 * Shows and hides one modal loading dialog shared by the whole app through a single static Dialog.
 * Each show method picks a context, creates the dialog if none is held, sets whether it can be
 * cancelled and replaces its content with the loading or deleting layout before showing it. A
 * failed show, or dismissProgressDialog, drops the dialog so the next show builds a new one.
 * Because of the shared field, a later show reuses the previous dialog and its original context
 * until the dialog is dismissed through this class.
 */
package com.brinevik.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevik.android.R;
import com.brinevik.android.sdk.HdmManager;

/**
 * 此类用于弹出防止用户操作的提示框的类.
 */
public class ProgressDialogHelp {

    /**
     * Holds the one loading dialog; it is null until a show call creates it and again after
     * dismissProgressDialog or a failed show.
     */
    private static Dialog mProgressDialog = null;

    /**
     * 按需创建加载对话框
     */
    private static void createDialogIfNeed(Context mContext) {

        // The dialog is bound to the context of the call that creates it; later calls with other
        // contexts only change its content and cancelable flag.
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(mContext, R.style.ContentOverlay);
            mProgressDialog.setOnDismissListener(new EmptyDismissListener());
        }
    }

    /**
	 * 彈出正在加载中,message，否则没有效果
	 * 
	 * @param mContext
	 * @param message
	 */
	public static void showProgressDialogWithCancelMessage(Context mContext, Message message) {
		if (mContext != null) {

			createDialogIfNeed(mContext);

			// Cancelable so the back key can close it; on cancel the platform sends the given
			// Message to its target handler.
			mProgressDialog.setCancelable(true);

			View view = LinearLayout.inflate(mContext,
					R.layout.dialog_loading, null);

			mProgressDialog.setContentView(view);

			mProgressDialog.setCancelMessage(message);
			
			// If show() throws, as can happen when the window behind the context is no longer
			// valid, the dialog is dismissed and dropped so the next call starts fresh.
			try {
				mProgressDialog.show();
			} catch (Exception e) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				e.printStackTrace();
			}
		}
	}

	/**
	 * 彈出正在加载中,可以自定义字段，不能监听返回键取消，否则没有效果
	 * 
	 * @param mContext
	 * @param mString
	 *            , 显示的文字
	 */
	public static void showProgressDialogWithCustomString(Context mContext,
			String mString) {
		if (mContext != null) {

			createDialogIfNeed(mContext);

			mProgressDialog.setCancelable(false);

			View view = LinearLayout.inflate(mContext,
					R.layout.dialog_loading, null);
			// The wait_img view in dialog_loading is used as a TextView and receives the custom
			// text.
			TextView loadingText = (TextView) view.findViewById(R.id.wait_img);
			loadingText.setText(mString);

			mProgressDialog.setContentView(view);
			try {
				mProgressDialog.show();
			} catch (Exception e) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				e.printStackTrace();
			}
		}
	}

	/**
	 * 彈出正在加载中,可以自定义字段，是否能监听返回键，否则没有效果
	 * 
	 * @param mContext
	 * @param mString
	 *            , 显示的文字
	 * @param isCancel
	 *            , 是否能够监听到返回键
	 */
	public static void showProgressDialogWithCustomStringAndIsCancel(
			Context mContext, String mString, boolean isCancel) {
		if (mContext != null) {

			createDialogIfNeed(mContext);

			// When isCancel is true the back key closes the dialog; when false only
			// dismissProgressDialog does.
			mProgressDialog.setCancelable(isCancel);

			View view = LinearLayout.inflate(mContext,
					R.layout.dialog_loading, null);
			TextView loadingText = (TextView) view.findViewById(R.id.wait_img);
			loadingText.setText(mString);

			mProgressDialog.setContentView(view);
			try {
				mProgressDialog.show();
			} catch (Exception e) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				e.printStackTrace();
			}
		}
	}

	/**
	 * 彈出正在加载中，不能监听返回键取消，否则没有效果
	 * 
	 * @param mContext
	 */
	public static void showProgressDialogWithContext(Context mContext) {
		if (mContext != null) {

			createDialogIfNeed(mContext);

			mProgressDialog.setCancelable(false);

			View view = LinearLayout.inflate(mContext,
					R.layout.dialog_loading, null);

			mProgressDialog.setContentView(view);
			try {
				mProgressDialog.show();
			} catch (Exception e) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
				e.printStackTrace();
			}
		}
	}

	/**
     * 彈出正在加载中,不能监听返回键
     * 
     * @param context
     */
    public static void showProgressDialog(Context context) {
        // The context argument is not used; the dialog is attached to the activity HdmManager
        // reports as current, and nothing is shown when that is null.
        Context mContext = HdmManager.getCurrentActivityContext();
        if (mContext != null) {
            createDialogIfNeed(mContext);

            mProgressDialog.setCancelable(false);

            View view = LinearLayout.inflate(mContext, R.layout.dialog_loading, null);
            mProgressDialog.setContentView(view);
            try {
                mProgressDialog.show();
            } catch (Exception e) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
                e.printStackTrace();
            }
        }
    }

    /**
     * 彈出正在加载中,可以选择是否能被监听
     * 
     * @param context
     * @param isCancelable
     */
    public static void showProgressDialog(Context context, boolean isCancelable) {

        // Prefers the outermost activity reached from the given context and falls back to
        // HdmManager's current activity when the root is not an activity.
        Context root = AppUtil.getRootContext(context);
        Context mContext = root;
        if (!(root instanceof Activity)) {
            mContext = HdmManager.getCurrentActivityContext();
        }
        if (mContext != null) {
            createDialogIfNeed(mContext);

            mProgressDialog.setCancelable(isCancelable);

            View view = LinearLayout.inflate(mContext, R.layout.dialog_loading, null);
            mProgressDialog.setContentView(view);
            try {
                mProgressDialog.show();
            } catch (Exception e) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
                e.printStackTrace();
            }
        }
    }

    /**
     * 彈出收藏夹删除中,不能监听返回键
     * 
     * @param context
     */
    public static void showDelProgressDialog(Context context) {
        Context mContext = HdmManager.getCurrentActivityContext();
        if (mContext != null) {

            createDialogIfNeed(mContext);

            mProgressDialog.setCancelable(false);

            // Uses the dialog_deling layout instead of the loading one.
            View view = RelativeLayout.inflate(mContext, R.layout.dialog_deling, null);

            mProgressDialog.setContentView(view);

            try {
                mProgressDialog.show();
            } catch (Exception e) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
                e.printStackTrace();
            }
        }
    }

    /**
     * 彈出收藏夹删除中,不显示文字,不能监听返回键
     * 
     * @param context
     */
    public static void showDelProgressDialogWithNoWord(Context context) {
        Context mContext = HdmManager.getCurrentActivityContext();
        if (mContext != null) {

            createDialogIfNeed(mContext);

            mProgressDialog.setCancelable(false);

            View view = RelativeLayout.inflate(mContext, R.layout.dialog_deling, null);
            // Hides the layout's wait_img text, leaving only the rest of the deleting layout
            // visible.
            TextView tx = (TextView) view.findViewById(R.id.wait_img);
            tx.setVisibility(View.GONE);
            mProgressDialog.setContentView(view);

            try {
                mProgressDialog.show();
            } catch (Exception e) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
                e.printStackTrace();
            }
        }
    }

    /**
     * 取消彈出框
     */
    public static void dismissProgressDialog() {
        try {
            // The field is cleared even when the dialog is no longer showing, so the next show call
            // builds a new dialog with a fresh context.
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                mProgressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
