/*
 * Shows a greeting and issues a network request while a loading dialog is up; the dialog cannot be
 * cancelled and offers only an exit button. onCreate builds the request with an IntValue of 1 and
 * posts HelpLoadTask to handler4. Replies arrive through onData and onStatus, and the paused flag
 * decides whether their runnables are posted at once or deferred to onResume.
 */
package com.nordalix.mybus;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.IntValue;
import com.nordalix.mybus.defines.PacketListener;
import com.nordalix.mybus.network.HttpRequestTask;

public class HelpActivity extends BaseActivity implements PacketListener
{	
    /**
     * Every runnable in this class is posted to this handler, which is created together with the
     * activity.
     */
    private Handler handler4 = new Handler();
	HttpRequestTask netTask = null;
	CustomDialogBuilder progressDialog = null; 
	private HelpLoadTask loadTask = null;
	/**
	 * Starts true, so a reply that arrives before the first onResume is stored and posted there.
	 */
	private boolean paused = true; 
	/**
	 * responseCode and responseData hold a single reply, so a second reply arriving before resume
	 * replaces the first.
	 */
	int responseCode;
	private boolean responsePending = false;
	private boolean errorPending = false;
	byte[] responseData;
    
    
    
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
        setContentView(R.layout.help_activity);
        // On a failed login check no request, load task or dialog is created.
        if(AppUtil2.checkLoggedIn(this) == false)
        {
            return; 
        } 
         
        TextView helpTip = (TextView)findViewById(R.id.help_tip);
        
        String helpInfo = "";
        
        helpInfo += "您好,感谢您使用我们的产品及服务";
        
        
        helpTip.setText(helpInfo);
        
        IntValue iv = new IntValue();
        iv.setValue(1);
        
		netTask = 
			new HttpRequestTask(
	    			AppUtil2.appPackage, 
	    			1020,  
	    			iv, 
	    			this);
		
		loadTask = new HelpLoadTask(this);
		
		// HelpLoadTask is posted rather than run directly, so it executes after onCreate returns.
		handler4.post(loadTask);
		
		progressDialog = new CustomDialogBuilder(this)
			.setMessage(getResources().getString(R.string.loading))
			.setPositiveButton(R.string.exit, new HelpExitDialogListener(this))
			.setCancelable(false)
			.show();  
    }  
    
    @Override
    protected void onResume() 
    {
        super.onResume();              
        
        paused = false;
        // When both are waiting, the deferred reply is posted before the deferred error; each flag
        // is cleared first so it posts only once.
        if(responsePending)
        {
        	responsePending = false;
        	handler4.post(responseTask2);
        }
        if(errorPending)
        {
        	errorPending = false;
        	handler4.post(errorTask);
        }
	}
        
    @Override
    protected void onStop() 
    {
    	super.onStop();
        // paused is set in onStop rather than onPause, so replies arriving between those two calls
        // are still posted.
        paused = true;
	} 
    
    Runnable responseTask2 = new HelpResultRunnable(this); 
    Runnable errorTask = new HelpErrorRunnable(this);
        
	@Override
	public final void onData(int code, byte[] data) 
	{
		// Stored before posting so the runnable reads this reply. A reply that arrives while
		// paused is kept here and shown on resume.
		responseCode = code;
		responseData = data;
		
		if(paused)
		{
			responsePending = true;
		}
		else
		{
			handler4.post(responseTask2);
		}
	}
   
	@Override
	public final void onStatus(int code) 
	{
		// Errors that arrive while paused are remembered and posted on resume.
		if(paused)
		{
			errorPending = true;
		}
		else
		{
			handler4.post(errorTask);
		}		
	}        
    
      
}
