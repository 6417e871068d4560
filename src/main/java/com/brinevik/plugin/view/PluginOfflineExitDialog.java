/*
 * A small confirmation dialog with cancel and exit buttons in the shared CustomDialog style.
 * onCreate inflates the layout, finds both buttons and gives each a click listener built with this
 * dialog. The exit callback is supplied through setOnOfflineExitListener and stays null until
 * then.
 */
package com.brinevik.plugin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.brinevik.android.R;

public class PluginOfflineExitDialog extends Dialog {
    
    private Button mCancelButton;
    private Button mExitButton;
    
    /**
     * Package-private, so classes in this package can read it, including the listeners given this
     * dialog.
     */
    OnOfflineExitListener mListener;
    
    public PluginOfflineExitDialog(Context context) {
        super(context,R.style.CustomDialog);
    }
    
    public void setOnOfflineExitListener(OnOfflineExitListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.dialog_plugin_offline_exit);
        
        findViews();
        // setListener uses the button fields, so it must come after findViews.
        setListener();
    }
    
    private void findViews() {
        mCancelButton = (Button)findViewById(R.id.cancelButton);
        mExitButton = (Button)findViewById(R.id.exitButton);
    }
    
    private void setListener() {
        mCancelButton.setOnClickListener(new OfflineExitCancelClickListener(this));
        mExitButton.setOnClickListener(new OfflineExitClickListener(this));
    }

    public interface OnOfflineExitListener {
        void onExitClickListener();
    }
}
