/*
 * Builds a two- or three-button confirmation dialog on top of BaseDialog, taking the title either
 * as text or from a DialogTypeEnum. Every constructor wraps each caller listener in a
 * CustomDialog.OnDialogButtonClick that forwards the clicked view, so a null listener makes that
 * button do nothing extra. The cancel listener is also kept in a field because show() and the
 * back-key handlers use it after construction. show() installs a back-key handler that runs the
 * cancel listener, and when there is no context it runs that listener instead of showing anything.
 */
package com.melvenia.android.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.melvenia.common.enums.DialogTypeEnum;
import com.brinevik.android.R;

public class ConfirmDialog extends BaseDialog {

    /**
     * show(), setOnKeyListener() and setDismissKeyListener() all read this cancel callback. When
     * it is null, show() installs no back-key handler and setDismissKeyListener() never dismisses.
     */
    View.OnClickListener mOnCancelClick;

    public ConfirmDialog(Context context, String title, String message, String positiveText, final View.OnClickListener positiveListener, String cancelText,
            final View.OnClickListener onCancelClick) {
        super(context);
        this.mOnCancelClick = onCancelClick;
        this.setTitle(title);
        this.setMessage(message);
        // The caller's listener gets only the clicked view; the dialog and the button id from the
        // button callback are dropped.
        this.setPositiveButton(positiveText, new CustomDialog.OnDialogButtonClick() {
            @Override
            public void onClick(DialogInterface dialog, View view, int btnID) {
                if (positiveListener != null)
                    positiveListener.onClick(view);
            }
        });
        this.setNegativeButton(cancelText, new CustomDialog.OnDialogButtonClick() {
            @Override
            public void onClick(DialogInterface dialog, View view, int btnID) {
                if (onCancelClick != null)
                    onCancelClick.onClick(view);
            }
        });
    }

    /**
     * @param dialogType
     *            (delete:use "delete"; confirm:use "confirm"; else:use "prompt")
     */
    public ConfirmDialog(Context context, DialogTypeEnum dialogType, String message, String positiveText, final View.OnClickListener positiveListener,
            String cancelText, final View.OnClickListener onCancelClick) {
        super(context);
        this.mOnCancelClick = onCancelClick;
        // DELETE and CONFIRM each get their own string-resource title. Every other value,
        // including null, falls back to the prompt title.
        if(dialogType == DialogTypeEnum.DELETE){
        	setTitle(R.string.local_detel_tip_del);
        }else if (dialogType == DialogTypeEnum.CONFIRM) {
            this.setTitle(R.string.dialog_title_confirm);
        } else {
            this.setTitle(R.string.dialog_title_prompt);
        }
        this.setMessage(message);
        this.setPositiveButton(positiveText, new CustomDialog.OnDialogButtonClick() {
            @Override
            public void onClick(DialogInterface dialog, View view, int btnID) {
                if (positiveListener != null)
                    positiveListener.onClick(view);
            }
        });
        this.setNegativeButton(cancelText, new CustomDialog.OnDialogButtonClick() {
            @Override
            public void onClick(DialogInterface dialog, View view, int btnID) {
                if (onCancelClick != null)
                    onCancelClick.onClick(view);
            }
        });
    }

    public ConfirmDialog(Context context, String title, String message, String positiveText, final View.OnClickListener positiveListener, String cancelText,
            final View.OnClickListener onCancelClick, String neutralText, final View.OnClickListener onNeutralClick) {
        super(context);
        this.mOnCancelClick = onCancelClick;
        this.setTitle(title);
        this.setMessage(message);
        this.setPositiveButton(positiveText, new CustomDialog.OnDialogButtonClick() {
            @Override
            public void onClick(DialogInterface dialog, View view, int btnID) {
                if (positiveListener != null)
                    positiveListener.onClick(view);
            }
        });
        this.setNegativeButton(cancelText, new CustomDialog.OnDialogButtonClick() {
            @Override
            public void onClick(DialogInterface dialog, View view, int btnID) {
                if (onCancelClick != null)
                    onCancelClick.onClick(view);
            }
        });
        // Forwards the same way as the other two buttons; neutralText and a null listener go to
        // setNeutralButton unchanged.
        this.setNeutralButton(neutralText, new CustomDialog.OnDialogButtonClick() {
            @Override
            public void onClick(DialogInterface dialog, View view, int btnID) {
                if (onNeutralClick != null)
                    onNeutralClick.onClick(view);
            }
        });
    }

    /**
     * @param dialogType
     *            (confirm:use "confirm"; else:use "prompt")
     */
    public ConfirmDialog(Context context, DialogTypeEnum dialogType, String message, String positiveText, final View.OnClickListener positiveListener,
            String cancelText, final View.OnClickListener onCancelClick, String neutralText, final View.OnClickListener onNeutralClick) {
        super(context);
        this.mOnCancelClick = onCancelClick;
        this.setMessage(message);
        // Only CONFIRM is tested here, so DELETE and every other value, including null, get the
        // prompt title.
        if (dialogType == DialogTypeEnum.CONFIRM) {
            this.setTitle(R.string.dialog_title_confirm);
        } else {
            this.setTitle(R.string.dialog_title_prompt);
        }
        this.setPositiveButton(positiveText, new CustomDialog.OnDialogButtonClick() {
            @Override
            public void onClick(DialogInterface dialog, View view, int btnID) {
                if (positiveListener != null)
                    positiveListener.onClick(view);
            }
        });
        this.setNegativeButton(cancelText, new CustomDialog.OnDialogButtonClick() {
            @Override
            public void onClick(DialogInterface dialog, View view, int btnID) {
                if (onCancelClick != null)
                    onCancelClick.onClick(view);
            }
        });
        this.setNeutralButton(neutralText, new CustomDialog.OnDialogButtonClick() {
            @Override
            public void onClick(DialogInterface dialog, View view, int btnID) {
                if (onNeutralClick != null)
                    onNeutralClick.onClick(view);
            }
        });
    }

    @Override
    public void show() {
        // With a null context the dialog is never shown, and the cancel listener runs with a null
        // view instead so the caller still gets an answer. That listener must therefore accept a
        // null view.
        if (getContext() != null) {
            super.show();
            if (mOnCancelClick != null) {
                // Installed after super.show() and only when there is a cancel listener; otherwise
                // the back key keeps whatever handling BaseDialog gives it.
                setOnKeyListener();
            }
        } else {
            if (mOnCancelClick != null) {
                mOnCancelClick.onClick(null);
            }
        }
    }

    private void setOnKeyListener() {
        setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean flag = false;
                // Only the ACTION_DOWN of BACK is consumed; the matching ACTION_UP returns false
                // and goes on to default handling. The cancel listener runs with a null view
                // before dismiss(), while the dialog is still open.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    flag = true;
                    if (mOnCancelClick != null) {
                        mOnCancelClick.onClick(null);
                        dismiss();
                    }
                }
                return flag;
            }
        });
    }

    /**
     * Closes the dialog on BACK without calling the cancel listener. It replaces any key listener
     * that show() set, so it only takes effect when called after show(). The BACK press is
     * consumed even when there is no cancel listener, and in that case the dialog stays open.
     */
    public void setDismissKeyListener() {
        setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean flag = false;
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    flag = true;
                    if (mOnCancelClick != null) {
                        dismiss();
                    }
                }
                return flag;
            }
        });
    }
}
