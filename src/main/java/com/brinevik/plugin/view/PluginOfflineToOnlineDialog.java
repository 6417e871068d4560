/*
 * Shows a two-button prompt with the given tip text and cancel label, and keeps the request and
 * opus info for its listener. Setup runs in onCreate, and the back key reports a cancel to the
 * listener and closes the dialog.
 */
package com.brinevik.plugin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.melvenia.business.plugin.PlayHelper$PlayRequest;
import com.brinevik.android.R;
import com.brinevik.plugin.model.WatchOpusInfo;

public class PluginOfflineToOnlineDialog extends Dialog {
    /**
     * These fields are package-visible, unlike the view fields, so other classes in the package
     * can read the listener, request and opus info.
     */
    PluginOfflineToOnlineDialog$OnOfflineToOnlineListener mListener;
    PlayHelper$PlayRequest mRequest;
    WatchOpusInfo mWatchOpusInfo;
    private  Button mCancelButton; 
    private  Button mConfirmButton;
    private TextView mOfflineToOnlineTipTextView ;
    private String mTip = "" ;
    private String mCancelButtonName = "" ;
    public PluginOfflineToOnlineDialog(Context context, WatchOpusInfo watchOpusInfo ,
            PlayHelper$PlayRequest request ,String tip , String cancelButtonName) {
        super(context,R.style.CustomDialog);
        mRequest = request ;
        mWatchOpusInfo = watchOpusInfo ;
        mTip = tip ;
        mCancelButtonName = cancelButtonName ;
    }
    
    public void setOnOfflineToOnlineListener(PluginOfflineToOnlineDialog$OnOfflineToOnlineListener litener){
        mListener = litener ;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, and findViews must run before initData and
        // setListener, which use the views it looks up.
        setContentView(R.layout.dialog_plugin_offline_2_online);  
        findViews() ;
        initData();
        setListener() ;
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }
    
    
    private void initData() {
        mOfflineToOnlineTipTextView.setText(mTip) ;
        mCancelButton.setText(mCancelButtonName) ;
        
    }

    private void findViews() {
        mCancelButton = (Button) findViewById(R.id.cancelButton); 
        mConfirmButton = (Button) findViewById(R.id.confirmButton);
        mOfflineToOnlineTipTextView = (TextView) findViewById(R.id.offlineToOnlineTipTextView) ;
    }

    private void setListener(){
        mCancelButton.setOnClickListener(new OfflineToOnlineCancelClickListener(this));
        mConfirmButton.setOnClickListener(new OfflineToOnlineConfirmClickListener(this)) ;
        
    }
	@Override
	public void onBackPressed() {
		// Without a listener, the back key only dismisses.
		if (mListener != null){
			mListener.onCancelClickListener() ;
		}
		dismiss() ;
	}
}
