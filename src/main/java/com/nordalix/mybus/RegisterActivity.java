/*
 * Login screen that collects an account and password, checks them, and starts a login on a
 * background thread. Entered values and login options are kept in public static fields, so other
 * classes can read them after this activity is gone. Screens launched for a result come back
 * through onActivityResult. That method either finishes this activity or fills the form and logs
 * in. Static helpers open related screens, visit a URL on a worker thread, and pick a service page
 * URL from the city code.
 */
package com.nordalix.mybus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.ParamStore;

public class RegisterActivity extends BaseActivity {

	// 是否支持本平台
	public static boolean isSupported() {
        return true;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// requestWindowFeature must be called before setContentView, which is the order used here.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.register_login);

		// When this check fails, onCreate returns with only the layout set. The static login
		// fields are not reset and no listeners are attached.
		if( !AppUtil2.checkLoggedIn(this) )
			return;
		
		this.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Static login state is reset for each new screen, so values from an earlier attempt are
		// not reused.
		userAccount = "";
		phoneNumber = "";
		loginType = "1";
		password = "";	
		userName = "";
		RegisterActivity.loginCancelled = false;
		
		String name = "登录系统";
		
		// Whether a phone id is already stored picks the title and the top-right icon.
		Boolean bindedFlag = HttpRequestTask.isPhoneIdSet();
		if( !bindedFlag )
			name = "  您尚未登录";
		
		TextView mainTitleView = (TextView)findViewById(R.id.main_title);
		mainTitleView.setText(name);
		
		ImageView loginIcon = (ImageView) findViewById(R.id.topright_icon);

		if( !bindedFlag )
		{
			loginIcon.setImageDrawable(getResources().getDrawable(R.drawable.shurenzhong));
		}
		else
		{
			loginIcon.setImageDrawable(getResources().getDrawable(R.drawable.denglu));
		}
		
		hideLoading();

		titleView = (TextView) findViewById(R.id.rt_title);
		subTitleView = (TextView) findViewById(R.id.rt_sub_title);

		// set up account name field
		accountInput = (EditText) findViewById(R.id.login_name_edit);
		// A stored phone id prefills the account field, with the cursor placed at its end.
		if( HttpRequestTask.isPhoneIdSet() )
		{
			accountInput.setText(HttpRequestTask.phoneId);
			moveCursorToEnd(accountInput);
		}
		
		accountInput.setOnEditorActionListener(new LoginEditorActionListener(this));


		// set up password field
		passwordInput = (EditText) findViewById(R.id.login_pwd_edit);
		passwordInput.setOnEditorActionListener(new RegisterEditorActionListener(this));
                
	
		loginButton = (Button) findViewById(R.id.loginBtn);
		loginButton.setOnClickListener(new RegisterActionClickListener(this, (byte) 0));

		registerButton = (Button) findViewById(R.id.registerBtn);
		registerButton.setOnClickListener(new RegisterRequestClickListener(this, (byte) 0));
		registerButton.setText(AppUtil2.getPasswordActionText());
		
		findPasswordButton = (Button) findViewById(R.id.findPwdBtn);
		findPasswordButton.setOnClickListener(new RegisterSubmitClickListener(this, (byte) 0));
		
		backButton5 = (Button) findViewById(R.id.topleft_btn);
		backButton5.setOnClickListener(new RegisterCloseClickListener(this, (byte) 0));
		
        modifyInfoButton = (Button) findViewById(R.id.reload_button);
        modifyInfoButton.setOnClickListener(new SendSmsClickListener(this, (byte) 0));
        
        loginModeGroup = (RadioGroup)findViewById(R.id.loginmode_group);       
        loginModeGroup.check(R.id.hostloginmode);
        loginModeGroup.setOnCheckedChangeListener(new RegisterTypeChangeListener(this));
     
        hintView = (TextView)findViewById(R.id.login_hint_text);
        
        // The login mode choice is shown only when regionFlag is non-zero and the city code is
        // exactly "0592". Otherwise the group stays hidden with host mode checked.
        if( (RegisterActivity.regionFlag == 0) || !("0592".equals(AppUtil2.cityCode)) )
        {
        	loginModeGroup.setVisibility(View.GONE);
        }
        
        

        modifyInfoButton = (Button) findViewById(R.id.reload_button);
        noticeView = (TextView) findViewById(R.id.loginNotice);
        // The city code is null-checked here, and the equals call above is also safe when it is
        // null.
        if( AppUtil2.cityCode != null && AppUtil2.cityCode.startsWith("059") )
        {
        	noticeView.setText(noticeView.getText() + "（目前该功能仅限福建移动用户使用）");
        }
	}
	



    /**
     * Request code 1 routes the result to the requestCode == 1 branch of onActivityResult.
     */
    public final void openRegisterUser() {
		Intent intent = new Intent();
		intent.setClass(this, RegisterUserActivity.class);
        startActivityForResult(intent, 1);
	}

	TextView titleView;
	private TextView subTitleView;

	EditText accountInput;

	private EditText passwordInput;

	int loginMode;

	private TextView hintView;
	RadioGroup loginModeGroup;
	
	/**
	 * Static, so these values outlive the activity and are shared with every reader. attemptLogin
	 * overwrites userAccount and password on each attempt.
	 */
	public static String userAccount;
	public static String phoneNumber = "";
	public static String loginType = "1";
	public static String password = "";	
	public static String userName = "";
	/**
	 * Cleared in onCreate and each time the loading dialog opens.
	 */
	static boolean loginCancelled = false;
	/**
	 * Only a non-zero value, together with city code "0592", lets onCreate show the login mode
	 * group.
	 */
	public static int regionFlag = 0;

	Button loginButton = null;
	private Button findPasswordButton = null;
	private Button backButton5 = null;
	private Button registerButton = null;
	private Button modifyInfoButton = null;
	private TextView noticeView = null;
	 
	public static void openFindPwd(Context context) {
        Intent intent = new Intent();
		intent.setClass(context, FindPWDActivity.class);
		context.startActivity(intent);
    }

     /**
      * Opens FindPWDActivity from the given context, the same as openFindPwd.
      */
     public static void openFindPwdPage(Context context) {
        Intent intent = new Intent();
		intent.setClass(context, FindPWDActivity.class);
		context.startActivity(intent);
    }    
     
     /**
      * Both fields are trimmed into the static userAccount and password before the checks. An
      * empty value blocks login only when its field is visible, so a hidden field may stay blank.
      * Afterwards the loading dialog opens and the checked radio button picks the path. Host mode
      * goes through startLogin with loginHandler; auth mode runs LoginRequestRunnable on its own
      * thread.
      */
     final void attemptLogin() {
        userAccount = accountInput.getText().toString().trim();
  		password = passwordInput.getText().toString().trim();

         if( accountInput.getVisibility() == View.VISIBLE && userAccount.trim().equals("")) {
    		Toast.makeText(this, "请输入用户名或手机号", Toast.LENGTH_SHORT).show();
    		return;
         }

  		if( passwordInput.getVisibility() == View.VISIBLE && password.trim().equals("") ) {
    		Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
    		return;
  		}

		// Show a progress spinner, and kick off a background task to
		// perform the user login attempt.
		showLoadingDialog();
		if( loginModeGroup.getCheckedRadioButtonId() == R.id.hostloginmode) {  
		startLogin(this, loginHandler, userAccount, password); 
		} else if(loginModeGroup.getCheckedRadioButtonId() == R.id.authloginmode) {
            Thread  loginThread= new Thread(new LoginRequestRunnable(this), "启动登录鉴权线程");
            loginThread.start();
            } 
 
 	}
     /**
      * Created with this activity and passed to startLogin in host mode.
      */
     Handler loginHandler = new RegisterLoginResultHandler(this);
	
   /**
    * Static so callers can start a login with their own handler. AutoLoginRunnable runs on a new
    * named thread and receives the credentials, handler and context.
    */
   public static void startLogin( Context context, Handler loginHandler, String username, String passwd ) {		
 		Thread loginThread = new Thread(new AutoLoginRunnable( username, passwd, loginHandler, context), "启动登录鉴权线程");
 		loginThread.start();	
 	}
  
  
	public static boolean isDisabled() {
		return false;
	}

	private CustomDialogBuilder loadingDialog = null;
	/**
	 * The dialog is not cancelable, so back and outside touches leave it open; its button, handled
	 * by RegisterDialogConfirmListener, closes it. Failures while building it are ignored.
	 */
	final void showLoadingDialog() {
  
		try {
			loginCancelled = false;
			
			loadingDialog = new CustomDialogBuilder(this)
			.setMessage("正在登录，请稍等。。。")
			.setPositiveButton(R.string.close, new RegisterDialogConfirmListener(this))
			.setCancelable(false)
		.show();													
		} catch (Exception e) {
			
		}
	}

	@Override
	public final void dismissDialog() {
		try {
			// Clearing the field makes later calls do nothing until a dialog is shown again.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		} catch ( Exception se ) {
		}
	}	
	
	@Override
	protected void onDestroy()
	{
		// Dismissing before super.onDestroy keeps the dialog window from outliving the activity.
		dismissDialog();
		super.onDestroy();
	}	

	/**
	 * Shows a titled alert with one confirm button handled by RegisterDialogCancelListener. Any
	 * failure is only printed.
	 */
	static void showAlert(RegisterActivity activity, String message) {
		try {
			new CustomDialogBuilder(activity)
			.setMessage(message)
			.setTitle("提示")
			.setPositiveButton("确定", new RegisterDialogCancelListener(activity))
			.create()
			.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    

    public static void openModifyInfo(Context context) {
        Intent intent = new Intent();
    	intent.setClass(context, ModifyPersonalInfoActivity.class);
    	context.startActivity(intent);	
    }	
    
     

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	        Intent data) {
		dismissDialog();
		// The loading dialog is dismissed first for every result. Request code 0 succeeds only
		// with RESULT_OK and a non-empty PhoneNumber. Every other case falls through to the
		// failure toast, which also closes the screen.
		if (requestCode == 0) {
            switch (resultCode) {
	            case RESULT_OK:
	            	Bundle extData = data.getExtras(); 
	                String mPhoneNumber = extData.getString("PhoneNumber");
	                if( mPhoneNumber != null && !mPhoneNumber.equals("") )
	                {
	            		// The page count is reset, then the new id is stored, saved and announced
	            		// by two broadcasts.
	            		AppUtil2.lastPageCount = 0;
	                	HttpRequestTask.phoneId = mPhoneNumber;
	                	ParamStore.saveParams(this);
	                	(new BroadcastSender(this)).broadcast(AppUtil2.resetCollectionAction);
	            		(new BroadcastSender(this)).broadcast(AppUtil2.userIdObtainedAction);	                			                
		                Toast.makeText(this, "登录成功!", Toast.LENGTH_SHORT).show();	                	
		        		this.finish();
	                	break;
	                }
	                //$FALL-THROUGH$
            	default:
	                Toast.makeText(this, "登录失败!", Toast.LENGTH_SHORT).show();
	        		this.finish();
	            	break;
	            }
            }		
		else if (requestCode == 1) {
            // Result from openRegisterUser. Only RESULT_OK with both a phone number and a password
            // fills the form and calls attemptLogin at once. Other result codes leave the screen
            // as it is.
            switch (resultCode) {
            case RESULT_OK:
            	Bundle extData = data.getExtras();
            	String mPhoneNumber = extData.getString("PhoneNumber");
            	extData.getString("UserName");
            	extData.getString("Sex");
            	String passWord = extData.getString("PassWord");            	
            	if( mPhoneNumber != null && !mPhoneNumber.equals("") && passWord != null && !passWord.equals("") )
            	{
		            accountInput.setText(mPhoneNumber);  
		            passwordInput.setText(passWord);  
		            this.attemptLogin();	            		
            	}
            	break;
            }
		}
	        super.onActivityResult(requestCode, resultCode, data);    	
	    }
    
	/**
	 * WapUrlVisitTask visits the URL on a new thread, and the caller does not wait for it.
	 */
	public static void openWapUrl(String url) {
		Thread openUrlThread = new Thread(new WapUrlVisitTask ( url ), "实现对WAP地址访问线程");
		openUrlThread.start();
	}

	/** 各城市的服务页地址（设置：com.nordalix.mybus.RegisterActivity.<字段名>） */
	static String nanchangUrl = System.getProperty("com.nordalix.mybus.RegisterActivity.nanchangUrl", "http://nanchang.wap.wxcs.cn/bcp-server/ajax/AppPageServlet?version=m&resCode=SV360000000184&columnId=12773&areaId=360100&type=2&commentEnable=0&areaName=nanchang&jumpType=1");
	static String yichangUrl = System.getProperty("com.nordalix.mybus.RegisterActivity.yichangUrl", "http://wxcs.cn/Sbq6za2");
	static String jingzhouUrl = System.getProperty("com.nordalix.mybus.RegisterActivity.jingzhouUrl", "http://jingzhou.wxcs.cn/App/appPage?resCode=SV420000001554");
	/**
	 * Suffix joined after the nickname in the portal addresses built by getServiceUrl.
	 */
	static String portalDomain = System.getProperty("com.nordalix.mybus.RegisterActivity.portalDomain", ".wap.wxcs.cn");

	/**
	 * Tests the branches in order and returns the first match. It returns an empty string when
	 * nothing matches or a lookup throws. Exact codes "0717" and "0716" are tested before the
	 * "071" prefix, so "0717" yields yichangUrl, not a portal address. A null city code skips
	 * every city branch and reaches the province check.
	 */
	public static String getServiceUrl() {
		String url = "";
		 
			
			try {
				if( AppUtil2.cityCode != null && AppUtil2.cityCode.startsWith("079") )
				{ 
					url = nanchangUrl; 
				}
			 

				else if( AppUtil2.cityCode != null && AppUtil2.cityCode.equals("0717") )
				{
					url = yichangUrl;
				}
				else if( AppUtil2.cityCode != null && AppUtil2.cityCode.equals("0716") )
				{
					url = jingzhouUrl;					
				}
				else if( AppUtil2.cityCode != null && (AppUtil2.cityCode.startsWith("071") || AppUtil2.cityCode.equals("027"))  )
				{
					if( AppUtil2.userNickname != null )
						url = "http://" + AppUtil2.userNickname + portalDomain + "/m/index";
				}

				else if( AppUtil2.cityCode != null && AppUtil2.cityCode.startsWith("059") )
				{
					if( AppUtil2.userNickname != null )
						url = "http://" + AppUtil2.userNickname + portalDomain + "/m/index";
				}

				else if( AppUtil2.cityCode != null && AppUtil2.cityCode.startsWith("037") )
				{
					if( AppUtil2.userNickname != null )
						url = "http://" + AppUtil2.userNickname + portalDomain + "/m/index";					
				}
				else if( (SelectCityActivity.getProvinceName(AppUtil2.sessionToken).equals("广东省")) )
				{
					// The province branch also yields an empty string, the same as no match.
					url = "";					
				}
			} catch (Exception se) {
				se.printStackTrace();
			}
		 		
			return url;
		}
	
}
