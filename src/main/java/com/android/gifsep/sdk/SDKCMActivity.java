/*
 * Entry screen that sets up shared services on creation: the image loader, database, metadata,
 * storage directory, device info and login service. It starts the account check in the background
 * and signs in or logs out based on the launch phone extra. A push extra can send it straight to
 * an editor or list screen. It then wires the back and classify buttons and shows the first
 * fragment. Static fields hold screen size and config shared with other screens, and static
 * helpers build image display options.
 */
package com.android.gifsep.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.Button;

import com.android.gifsep.MMSEditorActivity;
import com.android.gifsep.MMSEditorActivityLong;
import com.android.gifsep.captcha.ProductInfo;
import com.android.gifsep.data.DatabaseHelper;
import com.android.gifsep.data.DatabaseManager;
import com.android.gifsep.data.ImageInfo;
import com.android.gifsep.data.MessageItem;
import com.android.gifsep.fragment.TheHotPicImageActivity;
import com.android.gifsep.fragment.TheTypeImageActivity;
import com.android.gifsep.fragment.TheTypeRowActivity;
import com.android.gifsep.fragment.TheTypeRowFragment;
import com.android.gifsep.jingpin.JingpinFragment;
import com.android.gifsep.login.LoginSession;
import com.android.gifsep.util.AppPrefs;
import com.android.gifsep.util.DeviceInfo;
import com.android.gifsep.util.FileUtils;
import com.android.gifsep.util.MetaDataLoader;
import com.melvenia.loginlib.LoginService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class SDKCMActivity extends FragmentActivity {

	public static int maxItems = 100;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	/**
	 * One shared instance created when the class loads and reachable from any screen.
	 */
	public static ProductInfo sdkConfig = new ProductInfo();

	private Fragment[] fragments;
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.sdk_cm_activity);

		// Runs asynchronously; nothing below waits for it.
		new InitAccountTask(this).execute();

		Context applicationContext = getApplicationContext();

		// Unlimited disk cache in the "small" subdirectory with MD5 file names. LIFO order loads
		// the newest requests first, and the memory cache keeps weak references with only one size
		// per image. Downloads use a 10 s connect timeout and a 20 s read timeout.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(applicationContext)

				.writeDebugLogs()

				.diskCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(new File(FileUtils.getSubDir(
						applicationContext, "small"))))

				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)

				.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache()).denyCacheImageMultipleSizesInMemory()

				.imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(applicationContext, 10000, 20000))

				.build();

		ImageLoader.getInstance().init(config);

		DatabaseManager.initialize(new DatabaseHelper(this));

		MetaDataLoader.loadMetaData(this);

		File storageDir = new File(FileUtils.getStorageDir(this));

		if (!storageDir.exists()) {

			storageDir.mkdirs();

		}

		DeviceInfo.collectDeviceInfo(this);

		LoginService.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET", "00000000",
				"Caiman_Android3.01.150210");

		// Each trim throws when its extra is missing, and so does any failed parseInt. The empty
		// catch then skips every later step of this block, so a missing login_phone also skips
		// push routing, while the fragment setup below still runs.
		try {

			Intent launchIntent = getIntent();

			Bundle extras = launchIntent.getExtras();

			String phone = extras.getString("login_phone").trim();

			// A China Mobile number sets user type "0" and stores the phone in the session; any
			// other number logs out.
			if (DeviceInfo.isChinaMobileNumber(phone)) {

				AppPrefs.setUserTypeOrdinal(this, "0");

				LoginSession.setPhoneNum(phone);

			} else {

				LoginSession.logout(this);

			}

			String push_id = extras.getString("push_id").trim();

			String content_id = extras.getString("content_id").trim();

			String content_name = extras.getString("content_name").trim();

			if ((push_id != null) && (!push_id.equals(""))) {

				if ("1".equals(push_id)) {

					ImageInfo image = new ImageInfo();

					// content_id serves as both the image id and the modify time, and content_name
					// is parsed as the image type.
					image.setImageMojiImgId(Integer.parseInt(content_id));

					image.setImageModifyTime(content_id);

					image.setImageType(Integer.parseInt(content_name));

					MessageItem messageItem = new MessageItem();

					messageItem.image = image;

					Intent editorIntent = null;

					// Types 2 and 0 open the standard editor and types 5 and 6 open the long
					// editor; 2 and 5 set isChengpin. Any other type leaves editorIntent null, so
					// putExtra throws and the catch ends routing.
					if (image.getImageType() == 2) {

						editorIntent = new Intent(this, MMSEditorActivity.class);

						messageItem.isChengpin = true;

					} else if (image.getImageType() == 0) {

						editorIntent = new Intent(this, MMSEditorActivity.class);

						messageItem.isChengpin = false;

					} else if (image.getImageType() == 5) {

						editorIntent = new Intent(this,
								MMSEditorActivityLong.class);

						messageItem.isChengpin = true;

					} else if (image.getImageType() == 6) {

						editorIntent = new Intent(this,
								MMSEditorActivityLong.class);

						messageItem.isChengpin = false;

					}

					messageItem.sendFromLocalPic = false;

					editorIntent.putExtra("MmsCatchItem", messageItem);

					startActivity(editorIntent);

				} else if ("2".equals(push_id)) {

					startActivity(new Intent(this, TheTypeRowActivity.class));

				} else if ("3".equals(push_id)) {

					// Push ids "3" and "4" open the same screen and differ only in action, 1
					// versus 0.
					Intent intent = new Intent(this, TheTypeImageActivity.class);

					intent.putExtra("id", content_id);

					intent.putExtra("title", content_name);

					intent.putExtra("action", 1);

					startActivity(intent);

				} else if ("4".equals(push_id)) {

					Intent intent = new Intent(this, TheTypeImageActivity.class);

					intent.putExtra("id", content_id);

					intent.putExtra("title", content_name);

					intent.putExtra("action", 0);

					startActivity(intent);

				} else if ("5".equals(push_id)) {

					// Push id "5" passes content_id as placeId rather than id.
					Intent intent = new Intent(this, TheHotPicImageActivity.class);

					intent.putExtra("placeId", content_id);

					intent.putExtra("title", content_name);

					intent.putExtra("action", 1);

					startActivity(intent);
				}
			}
		} catch (Exception e) {
		}

		// Index 0 is the first screen shown; index 1 is only hidden here.
		fragments = new Fragment[2];

		fragmentManager = getSupportFragmentManager();

		fragments[0] = new JingpinFragment();

		fragments[1] = new TheTypeRowFragment();

		Button back = (Button) findViewById(R.id.btnBack);

		back.setOnClickListener(new FinishClickListener(this));

		Button classify = (Button) findViewById(R.id.btnClassify);

		classify.setOnClickListener(new OpenTypeRowListener(this));

		Fragment fragment = fragments[0];

		FragmentTransaction ffrTransaction = fragmentManager
				.beginTransaction();

		if (fragment.isAdded()) {

			ffrTransaction.hide(fragments[1])

					.show(fragment)

					.commitAllowingStateLoss();

		} else {

			// Puts JingpinFragment into fragment_container; commitAllowingStateLoss lets the
			// commit go ahead even after state has been saved.
			ffrTransaction

					.hide(fragments[1])

					.add(R.id.fragment_container, fragment).show(fragment)

					.commitAllowingStateLoss();

		}

	}

	/**
	 * Each dimension is filled only while it is still 0, so the first caller's metrics are kept; a
	 * later call after rotation does not change them.
	 */
	public static void initScreenSize(Activity activity) {

		DisplayMetrics metrics = new DisplayMetrics();

		activity.getWindowManager().getDefaultDisplay()

		.getMetrics(metrics);

		if (screenWidth == 0) {

			screenWidth = metrics.widthPixels;

		}

		if (screenHeight == 0) {

			screenHeight = metrics.heightPixels;

		}

	}

	/**
	 * Builds a new options object on each call, using one default drawable for loading, empty URI
	 * and failure, and caching in both memory and disk.
	 */
	public static DisplayImageOptions getItemOptions() {

		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.sdk_caiman_item_default)

		.showImageForEmptyUri(R.drawable.sdk_caiman_item_default)

		.showImageOnFail(R.drawable.sdk_caiman_item_default).cacheInMemory(true).cacheOnDisk(true).build();

	}

	/**
	 * Same as getItemOptions but with the banner background as the placeholder.
	 */
	public static DisplayImageOptions getBannerOptions() {

		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.sdk_banner_defaul_bg)

		.showImageForEmptyUri(R.drawable.sdk_banner_defaul_bg)

		.showImageOnFail(R.drawable.sdk_banner_defaul_bg).cacheInMemory(true).cacheOnDisk(true).build();
	}

}
