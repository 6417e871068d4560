/*
 * A dialog with a text field and submit and cancel buttons for commenting on a work identified by
 * channel and work id. onCreate inflates the layout, finds the views, then attaches a text watcher
 * and two click listeners, each built with this dialog. It reuses the exit dialog's callback
 * interface, whose onCommentListener takes the comment text. Fields are package-private so those
 * helper classes can reach them.
 */
package com.brinevik.plugin.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.brinevik.android.R;

public class PluginCommentDialog extends Dialog {
    
    /**
     * The comment length cap of 140, package-private so classes in this package can read it.
     */
    static final int COMMENT_LIMIT = 140;
    
    EditText mCommentEditText;
    private Button mSubmitButton;
    private Button mCancelButton;
    
    int mChannelId;
    String mOpusId;
    
    Activity mActivity;
    
    PluginConfirmToExitDialog.OnPluginExitDialogCallbackListener mListener;
    
    public PluginCommentDialog(Activity context, int channelId, String opusId) {
        super(context, R.style.CustomDialog);
        mChannelId = channelId;
        mOpusId = opusId;
        mActivity = context;
    }
    
    public void setOnPluginExitDialogCallbackListener(PluginConfirmToExitDialog.OnPluginExitDialogCallbackListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_plugin_comment);
        
        // findViews must come first, because setListener dereferences the text field and both
        // buttons.
        findViews();
        setListener();
    }
    
    private void findViews() {
        mCommentEditText = (EditText)findViewById(R.id.commentEditText);
        
        mSubmitButton = (Button)findViewById(R.id.submitButton);
        mCancelButton = (Button)findViewById(R.id.cancelButton);
    }
    
    private void setListener() {
        mCommentEditText.addTextChangedListener(new CommentLengthWatcher(this));
        mSubmitButton.setOnClickListener(new CommentSubmitClickListener(this));
        mCancelButton.setOnClickListener(new CommentDialogDismissClickListener(this));
    }
}
