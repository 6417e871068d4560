/*
 * Runs the launch screen: it records the handset model and telephony identifiers into static
 * HttpRequestTask fields, loads stored parameters and optionally shows a stored splash image. It
 * then attaches click listeners and starts an UpdateChecker that is handed startRunnable.
 * enterMainScreen moves on to MainTabHostActivity at most once, first copying valid user details
 * from the launch intent. Back and the menu lead to exitApp, which flags UpdateChecker.exiting and
 * ends the process.
 */
package com.nordalix.mybus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.ParamStore;
import com.nordalix.mybus.defines.StationInfo;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.UpdateChecker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class LoginActivity extends Activity {
	UpdateChecker updateChecker;
	private ImageView splashImage;
	Handler handler = new Handler();
	boolean splashDone = false;
	private boolean entered = false;

	Runnable startRunnable = new LoginStateRunnable(this);

	static void markSplashDone(LoginActivity activity) {
		activity.splashDone = true;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		try {
			Build bd = new Build();
			// A null or empty model is stored as "".
			HttpRequestTask.handsetType = bd.MODEL;
			if (HttpRequestTask.handsetType == null
					|| HttpRequestTask.handsetType.equals("")) {
				HttpRequestTask.handsetType = "";
			}
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				String id = tm.getSubscriberId();
				// Subscriber ids shorter than 15 characters are ignored, and the static field
				// keeps its previous value.
				if (id != null && id.length() >= 15)
					HttpRequestTask.secondaryPhoneId = id;
				String imei = tm.getDeviceId();
				if (imei != null)
					HttpRequestTask.imei = imei;
			}
		} catch (Exception e) {

		}
		final LinearLayout submitLayout = (LinearLayout) findViewById(R.id.submit_layout);
		final View loadingLayout = findViewById(R.id.loading_layout);
		// LoginInitRunnable runs 3000 ms after onCreate on the main thread's handler.
		new Handler().postDelayed(new LoginInitRunnable(this), 3000);

		HttpRequestTask.connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		ParamStore.loadParams(this);

		Bitmap splashBitmap = null;
		try {
			StationInfo si = AppUtil2.loadLoadingImage(this);
			if (si != null) {
				boolean remarkValid = true;
				try {

					String date1 = si.getRemark();

					// The remark is an end time in "yyyy-MM-dd kk:mm:ss" form. If it is earlier
					// than now the image is not shown. The current time is formatted and parsed
					// back so both sides are cut to whole seconds. An unparsable remark is ignored
					// and leaves the image allowed.
					if (date1 != null && !date1.equals("")) {

						SimpleDateFormat sdf = new SimpleDateFormat(

						"yyyy-MM-dd kk:mm:ss");

						String chinaTime = sdf.format(new Date());

						long currentTime = sdf.parse(chinaTime).getTime();

						long startTime = sdf.parse(date1).getTime();

						if (startTime < currentTime) {

							remarkValid = false;

						}

					}

				} catch (Exception e) {

				}
				if (remarkValid) {
					String extra = si.getExtra();
					String fileName = "";
					// The image file name is the last "/" segment of the extra, so
					// "a/b/splash.png" gives "splash.png". An empty extra leaves the name "", and
					// the path then points at the app directory itself.
					if (extra != null && !extra.equals("")) {
						Vector<String> imageItem = AppUtil2
								.splitTrimmed(extra, "/");
						fileName = imageItem.elementAt(imageItem
								.size() - 1);
					}
					String sdCardDir = Environment
							.getExternalStorageDirectory() + "";
					splashBitmap = AppUtil2.loadBitmap(sdCardDir + "/"
							+ AppUtil2.defaultDirName + "/" + fileName, false);
				}
			}
		} catch (Exception e) {

		}
		splashImage = (ImageView) findViewById(R.id.splash_image);
		splashImage.setOnClickListener(new LoginSubmitClickListener(this));
		// When a splash image loaded, the loading layout replaces the submit layout.
		if (splashBitmap != null) {
			splashImage.setImageBitmap(splashBitmap);
			loadingLayout.setVisibility(View.VISIBLE);
			submitLayout.setVisibility(View.GONE);
		}
		updateChecker = new UpdateChecker(this, startRunnable, false, true,
				false);

		if (AppUtil2.cityCode != null) {
			ImageView backgroudView1 = (ImageView) findViewById(R.id.top_image);
			ImageView backgroudView2 = (ImageView) findViewById(R.id.bottom_image);
			// The top and bottom images appear only for this one city code.
			if (AppUtil2.cityCode.equals("0592")) {
				backgroudView1.setVisibility(View.VISIBLE);
				backgroudView2.setVisibility(View.VISIBLE);
			}
		}
		LinearLayout loginCancelLayout = (LinearLayout) findViewById(R.id.loginCancelLayout);
		loginCancelLayout.setOnClickListener(new LoginCancelClickListener(this));

		View clear = findViewById(R.id.bottom_image);
		clear.setOnClickListener(new LoginClearClickListener(this));

		View submit = findViewById(R.id.loginSubmitLayout);
		submit.setOnClickListener(new LoginDismissClickListener(this));

		View reset = findViewById(R.id.loginResetLayout);
		reset.setOnClickListener(new LoginResetClickListener(this));
	}

	public final void enterMainScreen(StationInfo si) {
		// The entered flag turns every later call into a no-op, so the main screen is started
		// once.
		if (!entered) {
			entered = true;
			Intent intent = new Intent();
			intent.setClass(LoginActivity.this, MainTabHostActivity.class);

			try {
				Intent i = getIntent();
				String phone = i.getStringExtra("UserPhone");
				String user = i.getStringExtra("UserName");
				String sex = i.getStringExtra("Sex");
				// User details are accepted only when all three are present, sex is "1" or "2",
				// the phone has 11 to 15 characters and the name is under 30 characters. Only then
				// are they stored and saved.
				if (phone != null && !phone.equals("") && user != null
						&& !user.equals("") && sex != null
						&& (sex.equals("2") || sex.equals("1"))
						&& phone.length() < 16 && phone.length() > 10
						&& user.length() < 30) {
					HttpRequestTask.phoneId = phone;
					HttpRequestTask.extraPhoneInfo = user;
					HttpRequestTask.protocolVersion = sex;
					HttpRequestTask.mobileNumber = "";
					ParamStore.saveParams(this);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (si != null) {
				// The optional station record is serialized into the ClickNewsItem extra for the
				// main screen.
				intent.putExtra("ClickNewsItem", si.toBytes());
			}
			startActivity(intent);
			finish();
		}
	}

	static void showAlertDialog(LoginActivity activity, Context context, String title, String message) {
		// The dialog cannot be dismissed with back; its only button goes to ExitAppDialogListener.
		new CustomDialogBuilder(context).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.ok, new ExitAppDialogListener(activity))
				.setCancelable(false).show();
	}

	static void exitApp() {

		// The flag is set before System.exit(0), which ends the whole process.
		UpdateChecker.exiting = true;

		System.exit(0);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the id that onOptionsItemSelected maps to exitApp.
		menu.add(0, 1, 0, R.string.exitapp);

		super.onCreateOptionsMenu(menu);

		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			exitApp();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public boolean onKeyDown(int i, KeyEvent keyevent) {

		if (i == KeyEvent.KEYCODE_BACK) {
			String s1;
			s1 = "是否退出程序？";
			// While UpdateChecker.exiting is false, the prompt asks about stopping the download as
			// well. Returning true consumes the back key, so only the dialog's buttons decide
			// whether the app exits.
			if (!UpdateChecker.exiting)
				s1 = "是否停止下载并退出程序？";

			Dialog dialog = new CustomDialogBuilder(this).setMessage(s1)
					.setPositiveButton("是", new LoginUpdateDialogListener(this))
					.setNegativeButton("否", new LoginCancelDialogListener(this))
					.create();
			dialog.show();
			return true;
		} else {
			return super.onKeyDown(i, keyevent);
		}
	}
}
