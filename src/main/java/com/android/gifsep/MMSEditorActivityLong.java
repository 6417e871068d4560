/*
 * Runs a picture-message editor: onCreate reads a MessageItem from the launching intent, derives
 * the local picture path and GIF URL, starts LoadGifTask behind a non-cancelable loading dialog,
 * and picks one of two layouts depending on isChengpin. Recipients live in the static
 * ContactCache, which onPause fills from the phone field, onActivityResult adds picked contacts
 * to, and onResume turns back into either chips or a truncated name list. The tabs open bottom
 * panels through setTabSelected and showEditorPanel. Sending runs startSend, then a background
 * check thread, then checkNumbersAndSend and sendMms, which posts the delayed send runnable. Much
 * state is static and shared with MMSEditorActivity, so onCreate, onDestroy, resetStyle and the
 * back key each restore parts of it.
 */
package com.android.gifsep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.gifsep.captcha.VerifyCallback;
import com.android.gifsep.contact.ContactCache;
import com.android.gifsep.contact.ContactInfo;
import com.android.gifsep.contacts2.ContactEditAdapter;
import com.android.gifsep.contacts2.ContactErrorAdapter;
import com.android.gifsep.data.EditorPicItem;
import com.android.gifsep.data.ImageInfo;
import com.android.gifsep.data.ItemInfo;
import com.android.gifsep.data.MessageItem;
import com.android.gifsep.data.ValueHolder;
import com.android.gifsep.gifmerge.MergeCallback;
import com.android.gifsep.jingpin.LoadingStateView;
import com.android.gifsep.login.LoginSession;
import com.android.gifsep.mms.editmms.My_MultiAutoCompleteTextView;
import com.android.gifsep.mms.editmms.TextProperty;
import com.android.gifsep.network.NetworkUtils;
import com.android.gifsep.sdk.R;
import com.android.gifsep.sdk.SDKCMActivity;
import com.android.gifsep.util.AppLog;
import com.android.gifsep.util.AppPrefs;
import com.android.gifsep.util.DeviceInfo;
import com.android.gifsep.util.FileUtils;
import com.android.gifsep.util.ImageUrls;
import com.android.gifsep.util.text.ViewBitmapUtils;
import com.android.gifsep.util.text.ContactSpanBuilder;
import com.android.gifsep.util.text.PhoneNumberFilter;
import com.android.gifsep.util.text.PopupDialog;
import com.android.gifsep.util.text.StampUtil;
import com.android.gifsep.util.view.QttEditText;
import com.android.gifsep.util.view.SendProgressDialog;
import com.android.gifsep.util.view.WaitLoadingDialog;

import cn.quaveza.mms.send.ProgressCounter;
import cn.quaveza.mms.send.SendCallback;
import cn.quaveza.mms.send.SendRequest;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Implements TextWatcher, but its three callbacks are empty; the real text handling sits in the
 * separate watchers attached in onCreate. Most listeners, handlers and tasks are helper classes
 * built with a reference back to this activity and read or write its package-private fields
 * directly.
 */
public class MMSEditorActivityLong extends Activity implements TextWatcher {
	private static final String TAG = MMSEditorActivityLong.class.getSimpleName();

	/**
	 * Static so helpers can read the picture box size; onCreate sets both from the screen width,
	 * e.g. 720 gives picWidth 720 - 1440/7 = 720 - 205 = 515 and picHeight 515 + 515/4 = 515 + 128
	 * = 643.
	 */
	public static int picWidth;
	public static int picHeight;
	public static String pendingPath;
	/**
	 * Static text carried over from the incoming message item; onCreate sets it to null for a
	 * chengpin item, and sendMms sets it to an empty string after every send attempt.
	 */
	public static CharSequence contentText;
	public static HashMap<String, View> viewCache = new HashMap<String, View>();
	/**
	 * Cleared at the start of every onCreate, so views kept here never outlive one editor session.
	 */
	public static HashMap<String, View> tempViews = new HashMap<String, View>();
	private static int sharedDefaultMode = 1;
	public static final String[] contactProjection = { "_id", "number", "person" };
	private static final String[] nameProjection = { "_id", "name" };
	/**
	 * Current font choice, shared statically; resetStyle and onDestroy put it back to the default,
	 * and saveEditedImage copies it into the per-picture ItemInfo.
	 */
	public static String fontFamily = "宋体";
	public static String fontExtra = "";
	/**
	 * Index of the picture being edited in previewPics; onCreate resets it to 0, and startSend,
	 * the preview panel and updatePageArrows all read it.
	 */
	public static int currentIndex = 0;
	private int mode = sharedDefaultMode;
	ImageLoader resourceLoader;
	private ImageView contactListButton;
	Button contactsEditButton;
	private int imageRes;

	private String imageUri;
	private String fileName;
	private String jipingId;
	boolean isChengpin;
	String textProperty;
	private String dialogTag;
	private ColorStateList tabTextColor;
	private View editorBackground;
	private RelativeLayout picLayout;
	private String imageLocal;
	private ImageInfo imageItem;

	private View textFrameButtonLayout;
	private View subjectButtonLayout;
	private View typefaceButtonLayout;

	View textFrameDialogView;
	View subjectDialogView;
	View typefaceDialogView;
	View previewDialogView;
	ImageView textFrameDot;
	ImageView subjectDot;

	private View previewLayout;
	View popView;
	private View popBackground;
	EditText subjectEdit;
	EditText textFrameEdit;
	private Button textFrameButton;
	private Button subjectButton;
	private Button typefaceButton;
	LinearLayout typefaceLayout;
	GridView typefaceGrid;
	GridView colorGrid;
	ImageView typefaceImage;
	TextView typefaceText;
	FontAdapter typefaceAdapter;
	FontAdapter colorAdapter;
	LoadingStateView typefaceHelper;
	Map<String, Integer> typeIndexMap;
	AsyncTask<Void, Integer, SpannableStringBuilder> loadTask;
	TextWatcher contentWatcher;
	private LinearLayout textFrameDialogLayout;
	ListView previewList;
	TextView previewTextFrameText;
	TextView previewSubjectText;
	private Button previewButton;
	HorizontalScrollView moreGallery;
	GridView moreGrid;
	private LinearLayout moreLayout;
	ImageView moreLeftButton;
	ImageView moreRightButton;
	GalleryAdapter moreAdapter;
	GalleryAdapter pictureAdapter;
	List<ValueHolder> typefaceList;
    String mojiImgId;
	My_MultiAutoCompleteTextView phoneInput;
	CheckBox shareCheck;
	TextView phoneOverflowText;
	private Button sendButton;
	ImageView previewImage;
	QttEditText contentEdit;
	String contentZq;
	String subjectStatus;
	/**
	 * Per-picture style snapshot keyed by picture index; saveEditedImage overwrites the entry for
	 * the index it saves, and stores an empty ItemInfo when the text box is empty.
	 */
	HashMap<Integer, ItemInfo> styleMap;
	List<String> numbersList;
	/**
	 * Indexed by currentIndex in startSend, btPreviewBtn, showEditorPanel and updatePageArrows, so
	 * it must be filled before any of those run.
	 */
	List<EditorPicItem> previewPics;
	public Map<String, String> extraParams;
	WaitLoadingDialog loadingDialog;
	SendProgressDialog sendProgressDialog;

	private View contactsView;
	ListView contactList;
	List<ContactInfo> contacts;
	private TextView contactHintText;
	private Button checkSendButton;
	private Button canUseButton;
	private Button errorButton;
	LinearLayout buttonLayout;
	private TextView errorText;
	private TextView canUseText;
	private PopupWindow menuPopup;
	private TextView titleText;
	PopupWindow contactPopup;
	AlertDialog.Builder alertBuilder;
	int screenWidth;
	int screenHeight;
	Timer delayTimer;
	MessageItem mmsItem;
	int pendingCount;
	int sentCount;
	PopupDialog popDialog;
	boolean isBusy;
	boolean isLoaded;
	String lastText;
	String pendingText;
	String pendingNumbers;
	boolean isActive;
	Handler uiHandler;
	/**
	 * Guards against a second send while one is running; startSend sets it, and it is cleared on
	 * invalid numbers, on an empty recipient list, and in onRestart after a login detour.
	 */
	boolean isSending;
	private String imageUrl;
	/**
	 * Set when sending stops for a login; onRestart then closes the loading and send dialogs and
	 * lets the user send again.
	 */
	boolean isPendingRestart;
	ProgressCounter sendStatus;
	Handler progressHandler;
    MergeCallback gifMerger;
	SendCallback sendListener;
	VerifyCallback contactsLoader;
	ProgressDialog uploadDialog;
	private Handler resultHandler;
	ProgressDialog waitDialog;
	Object lock;
	Handler delayHandler;
	/**
	 * Keeps repeated preview taps from stacking loading dialogs and delayed panel runnables;
	 * resetPreviewing clears it.
	 */
	boolean isPreviewing;
	String textColorHex;
	private final int defaultLineLimit = 100;
	/**
	 * Starts at defaultLineLimit (100); applyTextProperty replaces it only with a positive maxWord
	 * from the text property.
	 */
	int lineLimit;
	
	/**
	 * Builds every helper handler, callback and watcher with a back-reference to this activity, so
	 * they exist before onCreate runs; textColorHex starts at the same black that resetStyle
	 * restores.
	 */
	public MMSEditorActivityLong() {
		lineLimit = defaultLineLimit;
		isBusy = false;
		isLoaded = false;
		lastText = "";
		pendingText = "";
		pendingNumbers = "";
		isActive = false;
		uiHandler = new RecipientsUpdateHandler(this);
		isSending = false;
		isPendingRestart = false;
		sendStatus = new FlingScrollListener(this);
		progressHandler = new EventHandler(this);
		gifMerger = new LongEditorMergeCallback(this);
		sendListener = new UploadCallback(this);
		contactsLoader = new SendStarter(this);
		uploadDialog = null;
		resultHandler = new ActivityHandler(this);
		waitDialog = null;
		lock = new Object();
		extraParams = new HashMap<String, String>();
		typeIndexMap = new HashMap<String, Integer>();
		delayHandler = new LongEditorNoticeHandler(this);
		isPreviewing = false;
		textColorHex = "#000000";
		contentWatcher = new NoOpTextWatcher(this);
		styleMap = new HashMap<Integer, ItemInfo>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		setContentView(R.layout.sdk_cm_mms_editor_morepic);
		// Runs before any font adapter exists, so only the static style fields are reset here.
		resetStyle();
		tempViews.clear();
		currentIndex = 0;
		if (ContactCache.count == 0) {
			ContactCache.count = 2;
		}
		resourceLoader = new ImageLoader(getResources());
		// The recipient cache is static, so each new editor clears what an earlier one left
		// behind.
		ContactCache.reset();
		MMSEditorActivity.timeSendDate = null;
		contentEdit = (QttEditText) findViewById(R.id.et_content_text);
		// The limit watcher is attached before contentWatcher (added further down), so it sees
		// each edit first.
		contentEdit.addTextChangedListener(new LimitTextWatcher(this, (byte) 0));
		picLayout = (RelativeLayout) findViewById(R.id.pic_get_layout_inner);
		SDKCMActivity.initScreenSize(this);
		// Leaves 2/7 of the screen width as margin, and the height is 1.25 times the width; the
		// picture layout gets this fixed size.
		picWidth = SDKCMActivity.screenWidth - SDKCMActivity.screenWidth * 2 / 7;
		picHeight = picWidth + picWidth / 4;

		previewImage = (ImageView) findViewById(R.id.mmsEditor_ShowPic);
		android.widget.RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(picWidth, picHeight);
		picLayout.setLayoutParams(linearParams);

		phoneOverflowText = (TextView) findViewById(R.id.editor_phone_out500);
		contactsEditButton = (Button) findViewById(R.id.bt_contacts_edit);
		contactsEditButton.setOnClickListener(new KeyboardDismissClickListener(this));
		moreGallery = (HorizontalScrollView) findViewById(R.id.mmseditor_more_galleryHorizontal);
		moreLayout = (LinearLayout) findViewById(R.id.mmseditor_more_Lin);
		moreGrid = (GridView) findViewById(R.id.mmseditor_more_gridview);
		moreLeftButton = (ImageView) findViewById(R.id.mmseditor_more_left);
		moreRightButton = (ImageView) findViewById(R.id.mmseditor_more_right);
		moreGrid.setSelector(new ColorDrawable(0));
		moreLeftButton.setOnClickListener(new PreviousPageClickListener(this));
		moreRightButton.setOnClickListener(new NextPageClickListener(this));
		typefaceButtonLayout = findViewById(R.id.layout_bt_typeface);
		subjectButtonLayout = findViewById(R.id.layout_bt_subject);
		textFrameButtonLayout = findViewById(R.id.layout_bt_text_frame);
		previewLayout = findViewById(R.id.layout_preview);
		previewButton = (Button) findViewById(R.id.bt_preview);
		textFrameButton = (Button) findViewById(R.id.bt_text_frame);
		subjectButton = (Button) findViewById(R.id.bt_subject);
		typefaceButton = (Button) findViewById(R.id.bt_typeface);
		subjectDot = (ImageView) findViewById(R.id.dot_subject);
		textFrameDot = (ImageView) findViewById(R.id.dot_text_frame);
		editorBackground = findViewById(R.id.mms_editor_bg);
		phoneInput = (My_MultiAutoCompleteTextView) findViewById(R.id.editor_phone);
		phoneInput.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
		phoneInput.setOnClickListener(new FocusInputClickListener(this));

		sendButton = (Button) findViewById(R.id.editor_button_send);
		sendButton.setTag(Integer.valueOf(5));
		sendButton.setOnClickListener(new ViewClickListener(this));

		popView = findViewById(R.id.dialog_pop);
		popBackground = findViewById(R.id.dialog_pop_bg);

		previewDialogView = findViewById(R.id.dialog_preview2);
		subjectDialogView = findViewById(R.id.dialog_subject);
		textFrameDialogView = findViewById(R.id.dialog_textframe);
		typefaceDialogView = findViewById(R.id.dialog_typeface);

		popBackground.setOnClickListener(new RefreshClickListener(this));

		subjectEdit = (EditText) findViewById(R.id.edittext_subject);
		subjectEdit.addTextChangedListener(new ClearButtonVisibilityWatcher(this));

		textFrameDialogLayout = (LinearLayout) findViewById(R.id.dialog_text_frame);
		textFrameEdit = (EditText) findViewById(R.id.edittext_textframe);
		textFrameEdit.setOnKeyListener(new LongEditorEnterKeyListener(this));
		textFrameEdit.addTextChangedListener(new SecondButtonVisibilityWatcher(
				this));

		previewSubjectText = (TextView) findViewById(R.id.preview_subject2);
		previewList = (ListView) findViewById(R.id.preview_longpicture);
		previewTextFrameText = (TextView) findViewById(R.id.preview_text_frame2);
		shareCheck = (CheckBox) findViewById(R.id.checkbox_share);
		phoneInput.setOnKeyListener(new LongEditorEnterKeyListener(this));
		subjectEdit.setOnKeyListener(new LongEditorEnterKeyListener(this));
		subjectEdit.addTextChangedListener(new TitleLengthWatcher(this));
		contactListButton = (ImageView) findViewById(R.id.editor_contact_list);
		contactListButton.setTag(Integer.valueOf(10));
		contactListButton.setOnClickListener(new SelectContactsClickListener(
				this));
		contentEdit.addTextChangedListener(contentWatcher);
		contentEdit.setTextColor(Color.parseColor(textColorHex));

		// The launching intent must carry a MessageItem under "MmsCatchItem"; getSerializableExtra
		// returns null when it is absent, and the next line would then throw.
		this.mmsItem = (MessageItem) getIntent().getSerializableExtra("MmsCatchItem");
		imageUri = this.mmsItem.ImageUri;
		imageLocal = this.mmsItem.ImageLocal;
		fileName = this.mmsItem.FileName;
		imageRes = this.mmsItem.ImageRes;
		contentText = this.mmsItem.charSequence;
		jipingId = this.mmsItem.jipingId;
		imageItem = this.mmsItem.image;
		textProperty = this.mmsItem.textProperty;
		isChengpin = this.mmsItem.isChengpin;
		contentZq = this.mmsItem.ContentZQ;
		subjectStatus = this.mmsItem.SubjectStatus;
		Map<String, String> m = null;
		// Both branches derive the same values: the big-picture path on local storage, a "file:"
		// URI built from it (e.g. "/sdcard/a.gif" becomes "file:/sdcard/a.gif"), and the GIF URL.
		// The ImageUri and ImageLocal read from the intent are overwritten here.
		if (isChengpin) {
			mojiImgId = imageItem.getImageMojiImgId() + "";
            imageLocal = FileUtils.getBigPicPath(getApplicationContext(), imageItem);

			imageUri = "file:" + imageLocal;

			imageUrl = ImageUrls.getGifUrl(imageItem);
			m = new HashMap<String, String>();
			m.put("url", imageUrl);
			m.put("local", imageLocal);
		} else {
            mojiImgId = imageItem.getImageMojiImgId() + "";
            imageLocal = FileUtils.getBigPicPath(getApplicationContext(), imageItem);

			imageUri = "file:" + imageLocal;

			imageUrl = ImageUrls.getGifUrl(imageItem);
			m = new HashMap<String, String>();
			m.put("url", imageUrl);
			m.put("local", imageLocal);
		}
		// The dialog is not cancelable and stays up until dismissLoadingDialog runs; LoadGifTask
		// gets the moji image id as its only argument.
		showLoadingDialog();
        new LoadGifTask(this).execute(new String[]{mojiImgId});
		if (titleText == null) {
			titleText = (TextView) findViewById(R.id.tv_top_title);
		}
		
		// A chengpin item edits the text frame and has no typeface tab; any other item edits
		// on-picture text, so it gets the typeface tab and no text-frame tab.
		if (isChengpin) {
			typefaceButtonLayout.setVisibility(View.GONE);
			subjectButtonLayout.setVisibility(View.VISIBLE);
			textFrameButtonLayout.setVisibility(View.VISIBLE);
			previewLayout.setVisibility(View.VISIBLE);
		} else {
			typefaceButtonLayout.setVisibility(View.VISIBLE);
			subjectButtonLayout.setVisibility(View.VISIBLE);
			textFrameButtonLayout.setVisibility(View.GONE);
			previewLayout.setVisibility(View.VISIBLE);
		}
		// The subject starts with the saved sign info, and the text frame always starts empty.
		subjectEdit.setText(AppPrefs.getSignInfo(this));
		textFrameEdit.setText("");
		// For a chengpin item the free text is dropped and the on-picture text box is hidden;
		// otherwise positioning waits for the preview image's global layout, when its real size is
		// known.
		if (isChengpin) {
			titleText.setText("编辑图片");
			contentText = null;
			contentEdit.setText("");
			contentEdit.setVisibility(View.GONE);
			textFrameDialogLayout.setVisibility(View.VISIBLE);
		} else {
			contentEdit.clearFocus();
			contentEdit.setVisibility(View.VISIBLE);
			titleText.setText("编辑图片");
			textFrameDialogLayout.setVisibility(View.GONE);
			previewImage.getViewTreeObserver().addOnGlobalLayoutListener(
					new PreviewLayoutReadyListener(this));
		}

		phoneInput.addTextChangedListener(new InputTextWatcher(this));
		moreGrid.setOnItemClickListener(new ThemeItemClickListener(this));
		// Tab colour restored to every unselected tab by setTabSelected, handleBackPress and
		// showEditorPanel.
		tabTextColor = getBaseContext().getResources().getColorStateList(
				R.drawable.ao_bt_tabhost_textbg);
	}

	/**
	 * Creates the Timer lazily and schedules DelayedTextTask 3 seconds later; java.util.Timer runs
	 * it on its own background thread. Each call adds a new task without cancelling earlier ones.
	 */
	static void scheduleTextCheck(MMSEditorActivityLong activity, String text) {
		if (activity.delayTimer == null) {
			activity.delayTimer = new Timer();
		}
		activity.delayTimer.schedule(new DelayedTextTask(activity, text), 3000L);
	}

	/**
	 * Clears the shared recipient cache and the static font so the next editor instance starts
	 * from defaults.
	 */
	@Override
	protected void onDestroy() {
		ContactCache.reset();
		fontFamily = "宋体";
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Rebuilds the recipient UI from ContactCache each time the screen returns, which also covers
	 * contacts added in onActivityResult, since that runs before onResume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		SDKCMActivity.initScreenSize(this);
		
		// Merges the filtered contacts into resultList only when resultList exists: an empty
		// resultList takes them all, a non-empty one skips entries already present according to
		// equals.
		if ((ContactCache.getAllContacts() != null)
				&& (ContactCache.getAllContacts().size() > 0)) {
			List<ContactInfo> list = ContactCache.getAllContacts();
			List<ContactInfo> cleanList = PhoneNumberFilter.filterContacts(list);

			if (ContactCache.resultList != null) {
				if (ContactCache.resultList.size() > 0) {
					for (int i = 0; i < cleanList.size(); i++) {
						if (!ContactCache.resultList.contains(cleanList.get(i))) {
							ContactCache.resultList.add(cleanList.get(i));
						}
					}
				} else if (cleanList != null) {
					ContactCache.resultList.addAll(cleanList);
				}
			}
		}

		List<ContactInfo> infos = ContactCache.getAllContacts();
		contactsEditButton.setVisibility(View.GONE);

		if (infos != null) {
			AppLog.debug("TAG", infos.size() + ";");
			if (infos.size() > 0) {
				contactsEditButton.setVisibility(View.VISIBLE);

				// Below SDKCMActivity.maxItems the contacts are shown as spans in the phone field;
				// at or above it the field is hidden and the overflow label lists at most 15 names
				// from joinContactNames. The edit button shows the count followed by "人".
				if (infos.size() < SDKCMActivity.maxItems) {
					phoneOverflowText.setVisibility(View.GONE);
					phoneInput.setVisibility(View.VISIBLE);
					phoneInput.setText("");
					contactsEditButton.setText(ContactCache.getAllContacts()
							.size() + "人");
					SpannableStringBuilder ssb = ContactSpanBuilder.buildContactSpans(infos, phoneInput);
					phoneInput.append(ssb);
				} else {
					phoneOverflowText.setVisibility(View.VISIBLE);
					phoneInput.setVisibility(View.GONE);
					phoneInput.setText("");
					phoneInput.clearContacts();
					contactsEditButton.setText(ContactCache.getAllContacts()
							.size() + "人");
					phoneOverflowText.append(joinContactNames());
				}
			} else {
				phoneOverflowText.setVisibility(View.GONE);
				phoneInput.setVisibility(View.VISIBLE);
				phoneInput.setText("");
				phoneInput.clearContacts();
				phoneOverflowText.setText("");
				contactsEditButton.setVisibility(View.GONE);
			}
		} else {
			phoneOverflowText.setVisibility(View.GONE);
			phoneInput.setVisibility(View.VISIBLE);
			phoneInput.setText("");
			phoneInput.clearContacts();
			phoneOverflowText.setText("");
			contactsEditButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the system contact picker with request code 10098, which onActivityResult handles; any
	 * exception while starting it is swallowed.
	 */
	public void selectContacts(View view) {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, 10098);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void onClick(View v) {
		v.getId();
	}

	/**
	 * Resets the send progress, then needs both network checks to fail before it gives up with a
	 * toast. If a send is already running, nothing else happens.
	 */
	static void startSend(MMSEditorActivityLong activity, View view) {
		activity.sendStatus.progress = 0;
		activity.sendStatus.setState(1);
		if (!NetworkUtils.isNetworkAvailable(activity) && !NetworkUtils.isNetworkConnected(activity)) {
			Toast.makeText(activity, "请检查网络链接！", Toast.LENGTH_LONG).show();
		} else if (!activity.isSending) {
			activity.isSending = true;
			activity.hideKeyboard();
			activity.showSendDialog();
			activity.hideKeyboard();
			// For on-picture text, the current picture's text is rendered to its textImagePath
			// before the background check starts; a defaultStyle of 1 keeps the text and style in
			// the editor.
			if (!activity.isChengpin) {
				activity.saveEditedImage(activity.previewPics.get(currentIndex).textImagePath,
						currentIndex, 1,
						activity.previewPics.get(currentIndex).textAlign);
			}
			new LongEditorSendCheckThread(activity, view).start();
		}
	}

	static void clearPendingRestart(MMSEditorActivityLong activity) {
		activity.isPendingRestart = false;
	}

	/**
	 * Reached after the login screen opened from checkNumbersAndSend; it closes the loading and
	 * send dialogs and clears isSending so the user can press send again.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (isPendingRestart) {
			if ((loadingDialog != null) && (loadingDialog.isShowing())) {
				loadingDialog.dismiss();
			}
			dismissSendDialog();
			isSending = false;
			isPendingRestart = false;
		}
	}

	// Checks the recipients' numbers before sending; stops when any number is invalid.
	static void checkNumbersAndSend(MMSEditorActivityLong activity) {
		// Creates the message stamp, retrying once if the first call throws; a second failure
		// propagates to the caller.
		String sendId;
		try {
			sendId = StampUtil.create();
		} catch (Exception e) {
			sendId = StampUtil.create();
		}
		AppPrefs.setMessageId(activity, sendId);
		// Clears the phone field's contact list and re-syncs ContactCache from it, so the numbers
		// checked are exactly what the field holds now.
		activity.phoneInput.clearContacts();
		ContactCache.syncContacts(activity.phoneInput);
		ContactCache.removeResults();
		List<ContactInfo> infos = ContactCache.getAllContacts();
		List<String> numbers = new ArrayList<String>();
		for (ContactInfo info : infos) {
			numbers.add(info.getNumber());
		}
		List<String> formattedNumbers = DeviceInfo.stripSpacesAndDashes(numbers);
		activity.sendStatus.setState(2);
		// Numbers are checked after spaces and dashes are stripped. The failure text lists every
		// invalid number with commas and drops the final comma, e.g. "123" and "45" end as
		// "…123,45".
		List<String> invalidNumbers = PhoneNumberFilter.filterNumbers(formattedNumbers);
		if (invalidNumbers != null && invalidNumbers.size() > 0) {
			StringBuilder message = new StringBuilder("发送失败，存在无效号码：");
			for (String number : invalidNumbers) {
				message.append(number).append(",");
			}
			message.deleteCharAt(message.length() - 1);
			// The message is posted through delayHandler rather than shown directly, so the UI
			// work runs on that handler's thread.
			activity.delayHandler.post(new NoContactsRunnable(activity, message.toString()));
			activity.isSending = false;
			return;
		}
		activity.sendStatus.setState(1);
		// Without a login, isSending stays true; onRestart clears it when the user comes back from
		// the login screen.
		if (!LoginSession.isLoggedIn()) {
			activity.isPendingRestart = true;
			activity.delayHandler.post(new LoginRequiredRunnable(activity));
		} else {
			activity.sendMms();
		}
	}

	/**
	 * Re-syncs recipients from the phone field as checkNumbersAndSend does, then schedules the
	 * real send 1 second later, with the text box geometry captured now.
	 */
	final void sendMms() {
		float offsetY = 0.0F;
		phoneInput.clearContacts();
		ContactCache.syncContacts(phoneInput);
		ContactCache.removeResults();
		List<ContactInfo> infos = ContactCache.getAllContacts();
		sendStatus.setState(2);
		if (infos != null && infos.size() != 0) {
			TextProperty property = TextProperty.parse(textProperty, previewImage.getWidth(), previewImage.getHeight());
			float offsetX;
			// The text offsets are twice the property's raw left and top, e.g. raw left 12 and top
			// 30 give 24 and 60; with no property both stay 0.
			if (property != null) {
				offsetX = property.getRawLeft() * 2;
				offsetY = property.getRawTop() * 2;
			} else {
				offsetX = 0.0F;
			}
			float imageWidth = previewImage.getWidth();
			float imageHeight = previewImage.getHeight();
			float textWidth = contentEdit.getWidth();
			float textHeight = contentEdit.getHeight();
			// The progress counter advances by 10 from its current value, and its deadline is 8
			// seconds from now.
			int targetProgress = sendStatus.progress + 10;
			sendStatus.deadline = System.currentTimeMillis() + 8000L;
			sendStatus.setBounds(sendStatus.progress, targetProgress, 8, 1);
			delayHandler.postDelayed(new SendMmsRunnable(this, offsetX, offsetY, textWidth, textHeight, imageWidth, imageHeight), 1000L);
		} else {
			delayHandler.post(new NoContactsRunnable(this));
			isSending = false;
		}
		// Cleared on both branches, including when there are no recipients.
		contentText = "";
	}

	public static void noop() {
	}

	/**
	 * Reuses popDialog once created, so the anchor passed on first creation (null here,
	 * editorBackground in showGroupTip) sticks for both tips. It is shown over the send progress
	 * dialog's content view, so sendProgressDialog must exist.
	 */
	public final void showEmailTip(SendParams params) {
		if (popDialog == null) {
			popDialog = new PopupDialog(this, R.layout.sdk_cm_popupwindyouxiang, null);
		}
		popDialog.setTitle("操作提示");
		popDialog.showPopup(sendProgressDialog.getContentView(),
				new ClearDialogClickListener(this, params), new EmailTipCancelClickListener(this), 0,
				"彩漫暂时无法支持邮箱注册号发送功能，请使用移动号码注册后再进行发送。您也可以使用本机号码进行发送，资费按正常彩信资费标准收费。");
	}

	/**
	 * Same reusable dialog as showEmailTip, but shown over the editor root with mode 1 and no
	 * confirm listener.
	 */
	public final void showGroupTip() {
		if (popDialog == null) {
			popDialog = new PopupDialog(this, R.layout.sdk_cm_popupwindyouxiang, editorBackground);
		}
		popDialog.setTitle("操作提示");
		int vh = 1;
		popDialog.showPopup(findViewById(R.id.mms_editor),
				null, new GroupTipDismissClickListener(this),
				vh, "彩漫暂时无法支持邮箱注册号进行彩漫分享，请使用移动号码注册后再分享吧。");
	}

	/**
	 * Returns the text frame as typed unless sharing is checked; then it appends contentZq, or the
	 * built URL parameters when contentZq is empty, after "<br>". E.g. "hi" with contentZq "abc"
	 * gives "hi<br>abc", while blank text gives just "abc".
	 */
	static String buildTextFrameContent(MMSEditorActivityLong activity) {
		String text = activity.textFrameEdit.getText().toString();
		if (activity.shareCheck.isChecked()) {
			if (text != null && text.trim().length() != 0) {
				if (activity.hasContentZq()) {
					text = text + "<br>" + activity.contentZq;
				} else {
					text = text + "<br>" + activity.buildUrlParams();
				}
			} else if (activity.hasContentZq()) {
				text = "" + activity.contentZq;
			} else {
				text = "" + activity.buildUrlParams();
			}
		}
		return text;
	}

	/**
	 * Builds a query string and formats it into the last_frame_default string resource. E.g. id
	 * "42", modify time 1000 and a chengpin item give
	 * "?mojiImgId=42&modifytimelong=1000&imageType=5"; with a blank id the string starts at
	 * "&modifytimelong=".
	 */
	final String buildUrlParams() {
		StringBuilder sb = new StringBuilder("");
		String textProperty;
		if (mojiImgId != null && !"".equals(mojiImgId.trim())) {
			sb.append("?mojiImgId=").append(mojiImgId);
		}
		sb.append("&modifytimelong=").append(imageItem.getModifyTimeLong());
		if (isChengpin) {
			sb.append("&imageType=5");
		} else {
			sb.append("&imageType=6");
            textProperty = this.textProperty;
            // Only non-chengpin items add the text property, URL-encoded as UTF-8; the key is
            // appended before encoding runs, so an encoding failure would leave it with an empty
            // value.
            if (textProperty != null && textProperty.trim().length() > 0) {
                try {
                    sb.append("&textProperty=").append(
                            URLEncoder.encode(textProperty,
                                    "UTF-8"));
                } catch (Exception e) {
                }
            }
		}
		return getString(R.string.last_frame_default, sb);
	}

	final boolean hasContentZq() {
		return (contentZq != null) && (!contentZq.equals(""));
	}

	static boolean hasSubjectStatus(MMSEditorActivityLong activity) {
		return activity.subjectStatus != null && !activity.subjectStatus.equals("");
	}

	/**
	 * Replaces any earlier loadingDialog reference with a fresh, non-cancelable dialog.
	 */
	private void showLoadingDialog() {
		loadingDialog = new WaitLoadingDialog(this);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	/**
	 * The field is nulled only when the dialog was showing, so a created but hidden dialog stays
	 * referenced.
	 */
	static void dismissLoadingDialog(MMSEditorActivityLong activity) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
	}

	/**
	 * Tolerates a dismissed dialog, since dismissSendDialog nulls the field.
	 */
	static void updateSendProgress(MMSEditorActivityLong activity, int progress) {
		if (activity.sendProgressDialog != null) {
			activity.sendProgressDialog.setProgress(progress);
		}
	}

	/**
	 * The dialog starts at the counter's current progress, which startSend has just set to 0.
	 */
	public final void showSendDialog() {
		sendProgressDialog = new SendProgressDialog(this);
		sendProgressDialog.setProgress(sendStatus.progress);
		sendProgressDialog.showSendingText();
		sendProgressDialog.setCancelable(false);
		sendProgressDialog.show();
	}

	public final void dismissSendDialog() {
		if (sendProgressDialog != null && sendProgressDialog.isShowing()) {
			sendProgressDialog.dismiss();
			sendProgressDialog = null;
		}
	}

	/**
	 * Gives every managed dialog a dismiss listener that knows the dialog id.
	 */
	@Override
	protected void onPrepareDialog(final int id, final Dialog dialog) {
		dialog.setOnDismissListener(new LongEditorDialogDismissListener(this, id));
	}

	/**
	 * Shows a modal wait dialog, then starts ContactSpanTask; dismissWaitDialog closes it but
	 * keeps the reference.
	 */
	static void showWaitDialog(MMSEditorActivityLong activity) {
		activity.waitDialog = new ProgressDialog(activity);
		activity.waitDialog.setMessage("请稍候……");
		activity.waitDialog.setCanceledOnTouchOutside(false);
		activity.waitDialog.setCancelable(false);
		activity.waitDialog.show();
		activity.loadTask = new ContactSpanTask(activity);
		activity.loadTask.execute(new Void[0]);
	}

	static void dismissWaitDialog(MMSEditorActivityLong activity) {
		if (activity.waitDialog != null && activity.waitDialog.isShowing()) {
			activity.waitDialog.dismiss();
		}
	}

    /**
     * Joins at most the first 15 display names, each followed by a comma, trailing comma included;
     * e.g. "A" and "B" give "A,B,", and an empty list gives "".
     */
    public static String joinDisplayNames(List<ContactInfo> items) {

        String namesString = "";

        if (items.size() > 15) {

            for (int i = 0; i < 15; i++) {
                namesString = namesString + (items.get(i)
                        .getDisplay_name() + ",");
            }
        } else
            for (int i = 0; i < items.size(); i++) {
                namesString = namesString + (items.get(i)
                        .getDisplay_name() + ",");
            }
        return namesString;
    }

    @Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 3 sends message 1 to resultHandler whatever the request code was.
		switch (resultCode) {
		case 3:
			resultHandler.obtainMessage(1).sendToTarget();
			break;
		}

		switch (requestCode) {
		// For each row of the picked contact, reads its name and id, queries that contact's phone
		// rows, and takes the first number. Each contact goes to ContactCache as a one-element
		// list.
		case 10098:
			if (resultCode == Activity.RESULT_OK) {
				try {
					ContentResolver resolver;
					Uri cursorUri = data.getData();
					resolver = this.getContentResolver();
					Cursor cursor = resolver
							.query(cursorUri, null, null, null, null);
					while (cursor.moveToNext()) {
						String name = cursor
								.getString(cursor
										.getColumnIndex(Phone.DISPLAY_NAME));
						String contactId = cursor
								.getString(cursor
										.getColumnIndex(ContactsContract.Contacts._ID));
						Cursor phones = resolver
								.query(CommonDataKinds.Phone.CONTENT_URI, null,
										CommonDataKinds.Phone.CONTACT_ID + "=?",
										new String[] { contactId }, null);

						phones.moveToFirst();
						String cNumber = phones
								.getString(phones
										.getColumnIndex(CommonDataKinds.Phone.NUMBER));
						List<ContactInfo> contacts = new ArrayList<ContactInfo>();
						ContactInfo c = new ContactInfo("", contactId, name,
								cNumber);
						contacts.add(c);
						ContactCache.addContacts(contacts);
						AppLog.debug("TAG", name + ":" + contactId + ":"
								+ cNumber);
					}
					if ((cursor != null) && (!cursor.isClosed())) {
						cursor.close();
					}
				} catch (Exception e) {
					break;
				}
			}
			break;
		}
	}

	/**
	 * Uses the content box's window token, which closes the keyboard for whichever field in this
	 * window has it.
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
	}

	static void toggleKeyboard(MMSEditorActivityLong activity) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 2);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of back is handled; if handleBackPress closed something, the method
		// returns false and the activity stays open.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			if (handleBackPress()) {
				return false;
			}
			// Leaving the editor switches every send check on again for the next send.
			SendRequest.checkMonth = true;
			SendRequest.checkCost = true;
			SendRequest.checkImgTxt = true;
			SendRequest.checkValidSeq = true;
			MMSEditorActivity.timeSendDate = null;
			ContactCache.reset();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Closes the top layer first: the menu popup, then the bottom panel (animating it out,
	 * resetting every tab and re-enabling send), then finishes when dialogTag is "dialog_pop".
	 * Returns false only when nothing was open.
	 */
	final boolean handleBackPress() {
		if ((menuPopup != null) && (menuPopup.isShowing())) {
			menuPopup.dismiss();
		} else {
			if (popView.getVisibility() == View.VISIBLE) {
				popView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.downanim));
				popView.setVisibility(View.GONE);
				popBackground.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alphaout));
				popBackground.setVisibility(View.GONE);
				hideKeyboard();
				typefaceButton.setSelected(false);
				subjectButton.setSelected(false);
				textFrameButton.setSelected(false);
				previewButton.setSelected(false);
				typefaceButton.setTextColor(tabTextColor);
				subjectButton.setTextColor(tabTextColor);
				textFrameButton.setTextColor(tabTextColor);
				previewButton.setTextColor(tabTextColor);
				sendButton.setClickable(true);

			} else if ((dialogTag != null)
					&& ("dialog_pop".equals(dialogTag))) {
				finish();
			} else
				return false;
		}
		return true;
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void afterTextChanged(Editable text) {
	}

	/**
	 * Saves the typed recipients into ContactCache before leaving, so onResume can rebuild them.
	 */
	@Override
	protected void onPause() {
		phoneInput.clearContacts();
		ContactCache.syncContacts(phoneInput);
		super.onPause();
	}

	/**
	 * Type 0 shows the recipient list with the valid and invalid tabs; any other value shows only
	 * the invalid numbers with a check-and-send button. Returns early when there is nothing to
	 * show.
	 */
	public final void showContactPopup(int Type) {
		phoneInput.clearContacts();
		ContactCache.syncContacts(phoneInput);
		if (ContactCache.getAllContacts() == null
				&& ContactCache.resultList == null)
			return;
		if (ContactCache.getAllContacts().size() <= 0
				&& ContactCache.resultList == null) {
			return;
		} else {
			contacts = ContactCache.getAllContacts();
			// Below maxItems, resultList is rebuilt from the filtered contacts, and every entry of
			// resultList is then removed from contacts, so the two lists do not overlap.
			if (contacts != null && contacts.size() < SDKCMActivity.maxItems) {
				ContactCache.resultList.clear();
				ContactCache.resultList = PhoneNumberFilter
						.filterContacts(contacts);
			}
			if (contacts != null && ContactCache.resultList != null) {
				for (ContactInfo c : ContactCache.resultList) {
					if (contacts.contains(c)) {
						contacts.remove(c);
					}
				}
			}
			if (contacts.size() <= 0
					&& (ContactCache.resultList == null || ContactCache.resultList
							.size() == 0)) {
				return;
			}
		}

		// The popup is built once and reused: full screen width, height -1 (match parent), with
		// the list at 90% of the width, e.g. 648 px on a 720 px screen.
		if (contactPopup == null) {
			if (contactsView == null) {
				contactsView = getLayoutInflater().inflate(
						R.layout.sdk_cm_newcaiman_dialog_edit_contacts, null);
				contactList = (ListView) contactsView
						.findViewById(R.id.lv_content);
				contactHintText = (TextView) contactsView
						.findViewById(R.id.lv_content_text);
				checkSendButton = (Button) contactsView
						.findViewById(R.id.lv_CheckSend);
				canUseButton = (Button) contactsView
						.findViewById(R.id.lv_canuse);
				errorButton = (Button) contactsView
						.findViewById(R.id.lv_error);
				buttonLayout = (LinearLayout) contactsView
						.findViewById(R.id.lv_linbtn);
				errorText = (TextView) contactsView
						.findViewById(R.id.txt_error);
				canUseText = (TextView) contactsView
						.findViewById(R.id.txt_canuse);
			}
			int popupWidth = getWindowManager().getDefaultDisplay().getWidth();

			contactPopup = new PopupWindow(contactsView, popupWidth, -1);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(popupWidth * 9 / 10, -1);
			contactList.setLayoutParams(lp);
			contactPopup.setBackgroundDrawable(getResources().getDrawable(R.color.popwindow_bg));
			contactPopup.setFocusable(true);
			contactPopup.setOutsideTouchable(true);
			contactPopup.update();
		}
		if (Type == 0) {
			contactHintText.setText("收件人");
			buttonLayout.setVisibility(View.VISIBLE);
			checkSendButton.setVisibility(View.GONE);
		} else {
			contactHintText.setText("无效号码");
			buttonLayout.setVisibility(View.GONE);
			checkSendButton.setVisibility(View.VISIBLE);
			errorText.setBackgroundColor(0x00000000);
			canUseText.setBackgroundColor(0x00000000);
		}
		checkSendButton.setOnClickListener(new DialogOptionClickListener(this, Type));
		// Valid contacts, alone or with invalid ones, show the edit adapter with state 1; only
		// invalid ones show the error adapter with state 0. Both being empty already returned
		// above.
		if (Type == 0) {
			if (contacts.size() > 0 && ContactCache.resultList.size() == 0) {
				setErrorState(1);
				contactList.setAdapter(new ContactEditAdapter(this, contacts));
			} else if (contacts.size() == 0 && ContactCache.resultList.size() > 0) {
				setErrorState(0);
				contactList.setAdapter(new ContactErrorAdapter(this, ContactCache.resultList));
			} else if (contacts.size() > 0 && ContactCache.resultList.size() > 0) {
				setErrorState(1);
				contactList.setAdapter(new ContactEditAdapter(this, contacts));
			}
		} else {
			if (ContactCache.resultList.size() != 0) {
				contactList.setAdapter(new ContactErrorAdapter(this, ContactCache.resultList));
			}
		}
		canUseButton.setOnClickListener(new SwitchToFirstTabListener(this));
		errorButton.setOnClickListener(new SwitchToSecondTabListener(this));
		contactPopup.showAtLocation((View) findViewById(R.id.mms_editor), Gravity.CENTER, 0, 0);
	}

	/**
	 * The view's tag is the row position in ContactCache.resultList. The dialog offers that number
	 * for editing, and ContactEditConfirmListener receives the field, the contact and its name.
	 */
	public void UpdateErrorToUse(View view) {
		int position = (Integer) view.getTag();
		ContactInfo ci = ContactCache.resultList.get(position);
		final String names = ci.getDisplay_name();
		final String numbers = ci.getNumber();
		final ContactInfo c = ci;
		EditText editText = new EditText(this);
		editText.setText(numbers);
		 alertBuilder = new AlertDialog.Builder(this);
		alertBuilder
				.setTitle(names)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setView(editText)
				.setCancelable(false)
				.setPositiveButton("确定",
						new ContactEditConfirmListener(this, editText, c, names))
				.setNegativeButton("取消", null).show();
	}

	/**
	 * Mode 0 highlights the error tab and disables it as the current tab, leaving the valid tab
	 * clickable; mode 1 does the opposite and then falls into default, which only breaks.
	 */
	final void setErrorState(int mode) {
		switch (mode) {
		case 0:
			errorText.setBackgroundColor(Color.parseColor("#ff890e"));
			canUseText.setBackgroundColor(0x00000000);
			canUseButton.setClickable(true);
			canUseButton.setEnabled(true);
			errorButton.setClickable(false);
			errorButton.setEnabled(false);
			canUseButton.setTextColor(Color.parseColor("#3d4245"));
			errorButton.setTextColor(Color.parseColor("#ff890e"));
			break;
		case 1:
			canUseText.setBackgroundColor(Color.parseColor("#ff890e"));
			errorText.setBackgroundColor(0x00000000);
			canUseButton.setClickable(false);
			canUseButton.setEnabled(false);
			errorButton.setClickable(true);
			errorButton.setEnabled(true);
			errorButton.setTextColor(Color.parseColor("#3d4245"));
			canUseButton.setTextColor(Color.parseColor("#ff890e"));
		default:
			break;
		}
	}

	/**
	 * The tag is the row position in contacts. After removal the list is written back to
	 * ContactCache, and the popup closes and the edit button hides only when both lists are empty.
	 */
	public void removeContact(View v) {
		int position = (Integer) v.getTag();
		if (contacts != null && position < contacts.size()
				&& contacts.get(position) != null) {
			contacts.get(position);
			contacts.remove(position);

			ContactCache.setAllContacts(contacts);
			AppLog.debug("TAG", ContactCache.getAllContacts().size() + "llll");

			if (contacts.size() == 0 && ContactCache.resultList.size() == 0) {
				contactPopup.dismiss();
				contactsEditButton.setVisibility(View.GONE);
			} else {
				if (contacts.size() == 0 && ContactCache.resultList.size() > 0) {
					setErrorState(1);
					contactList.setAdapter(new ContactErrorAdapter(this, ContactCache.resultList));
					contactsEditButton.setText(ContactCache.getAllContacts().size() + "人");
				} else {
					setErrorState(1);
					contactList.setAdapter(new ContactEditAdapter(this, contacts));
					contactsEditButton.setText(ContactCache.getAllContacts().size() + "人");
				}
			}

			// The phone field is refilled with valid and invalid contacts together, or the
			// overflow label is used at or above maxItems, matching onResume.
			List<ContactInfo> infos = new ArrayList<ContactInfo>(ContactCache.getAllContacts());
			if (ContactCache.resultList != null && ContactCache.resultList.size() > 0) {
				infos.addAll(ContactCache.resultList);
			}
			if (ContactCache.getAllContacts().size() < SDKCMActivity.maxItems) {
				phoneInput.setVisibility(View.VISIBLE);
				phoneOverflowText.setVisibility(View.GONE);
				phoneInput.setText("");
				phoneInput.appendContacts(infos);
			} else {
				phoneInput.setVisibility(View.GONE);
				phoneOverflowText.setVisibility(View.VISIBLE);
				phoneOverflowText.setText("");
				String names = joinContactNames();
				phoneOverflowText.setText(names);
			}
		}
	}

	/**
	 * Each tab pairs a selection index with a panel type: typeface 0 and 5, subject 1 and 2, text
	 * frame 2 and 3, preview 3 and 4.
	 */
	public void btTypeFaceBtn(View view) {
		setTabSelected(0);
		showEditorPanel(5);
	}

	public void btSubjectBtn(View view) {
		setTabSelected(1);
		showEditorPanel(2);
	}

	public void btTextFrameBtn(View view) {
		setTabSelected(2);
		showEditorPanel(3);
	}

	/**
	 * Preview opens only after every picture's medium file exists on disk; otherwise a toast asks
	 * the user to wait for downloads.
	 */
	public void btPreviewBtn(View view) {
		boolean isAllDown = true;
		for (int i = 0; i < previewPics.size(); i++) {
			EditorPicItem temp = previewPics.get(i);
			if (!FileUtils.fileExists(temp.mediumPath)) {
				isAllDown = false;
				break;
			}
		}
		if (!isAllDown) {
			Toast.makeText(this, "还有文件没下载完哦~", Toast.LENGTH_SHORT).show();
		} else {
			setTabSelected(3);
			showEditorPanel(4);
		}
	}

	/**
	 * The chosen tab is selected and coloured #ff6e00, and the other three are deselected and get
	 * tabTextColor back.
	 */
	private void setTabSelected(int tabPos) {
		switch (tabPos) {
		case 0:
			typefaceButton.setSelected(true);
			textFrameButton.setSelected(false);
			subjectButton.setSelected(false);
			previewButton.setSelected(false);

			typefaceButton.setTextColor(Color.parseColor("#ff6e00"));
			textFrameButton.setTextColor(tabTextColor);
			subjectButton.setTextColor(tabTextColor);
			previewButton.setTextColor(tabTextColor);

			break;
		case 1:
			typefaceButton.setSelected(false);
			textFrameButton.setSelected(false);
			subjectButton.setSelected(true);
			previewButton.setSelected(false);

			typefaceButton.setTextColor(tabTextColor);
			textFrameButton.setTextColor(tabTextColor);
			subjectButton.setTextColor(Color.parseColor("#ff6e00"));
			previewButton.setTextColor(tabTextColor);
			break;
		case 2:
			typefaceButton.setSelected(false);
			textFrameButton.setSelected(true);
			subjectButton.setSelected(false);
			previewButton.setSelected(false);

			typefaceButton.setTextColor(tabTextColor);
			textFrameButton.setTextColor(Color.parseColor("#ff6e00"));
			subjectButton.setTextColor(tabTextColor);
			previewButton.setTextColor(tabTextColor);
			break;
		case 3:
			typefaceButton.setSelected(false);
			textFrameButton.setSelected(false);
			subjectButton.setSelected(false);
			previewButton.setSelected(true);

			typefaceButton.setTextColor(tabTextColor);
			textFrameButton.setTextColor(tabTextColor);
			subjectButton.setTextColor(tabTextColor);
			previewButton.setTextColor(Color.parseColor("#ff6e00"));
			break;
		default:
			break;
		}
	}

	/**
	 * Pressing the tab of the panel already showing closes it; any other press opens or swaps
	 * panels. The value 8 equals View.GONE, so the toggle check is skipped when the pop area is
	 * hidden.
	 */
	private void showEditorPanel(int type) {
		boolean isHidden = false;
		if (8 == popView.getVisibility()) {

		} else {
			switch (type) {
			case 2:
				if (subjectDialogView.getVisibility() == View.VISIBLE) {
					subjectDialogView.setVisibility(View.GONE);
					popView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.downanim));
					popView.setVisibility(View.GONE);
					isHidden = true;
				}
				break;
			case 3:
				if (textFrameDialogView.getVisibility() == View.VISIBLE) {
					textFrameDialogView.setVisibility(View.GONE);
					popView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.downanim));
					popView.setVisibility(View.GONE);
					isHidden = true;
				}
				break;
			case 4:
				if (previewDialogView.getVisibility() == View.VISIBLE) {
					previewDialogView.setVisibility(View.GONE);
					popView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.downanim));
					popView.setVisibility(View.GONE);
					isHidden = true;
				}
				break;
			case 5:
				if (typefaceDialogView.getVisibility() == View.VISIBLE) {
					typefaceDialogView.setVisibility(View.GONE);
					popView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.downanim));
					popView.setVisibility(View.GONE);
					isHidden = true;
				}
				break;
			}
		}

		if (isHidden) {
			hideKeyboard();
			popBackground.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.alphaout));
			popBackground.setVisibility(View.GONE);
			typefaceButton.setSelected(false);
			subjectButton.setSelected(false);
			textFrameButton.setSelected(false);
			previewButton.setSelected(false);

			typefaceButton.setTextColor(tabTextColor);
			subjectButton.setTextColor(tabTextColor);
			textFrameButton.setTextColor(tabTextColor);
			previewButton.setTextColor(tabTextColor);
		} else {
			// The preview type never raises popView here, and popView is animated up only when it
			// was hidden, so switching between open panels just swaps the inner views.
			if ((type != 4) && (8 == popView.getVisibility())) {
				popView.startAnimation(AnimationUtils.loadAnimation(this,
						R.anim.upanim));
				popView.setVisibility(View.VISIBLE);
			}
			popBackground.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.alphain));
			popBackground.setVisibility(View.VISIBLE);
			switch (type) {
			case 2:
				hideKeyboard();
				subjectDialogView.setVisibility(View.VISIBLE);
				textFrameDialogView.setVisibility(View.GONE);
				previewDialogView.setVisibility(View.GONE);
				typefaceDialogView.setVisibility(View.GONE);
				// Focus is requested half a second later, after the panel's slide-in animation has
				// begun.
				new Handler().postDelayed(new FocusContentRunnable(this), 500L);
				break;
			case 3:
				hideKeyboard();
				subjectDialogView.setVisibility(View.GONE);
				textFrameDialogView.setVisibility(View.VISIBLE);
				previewDialogView.setVisibility(View.GONE);
				typefaceDialogView.setVisibility(View.GONE);
				new Handler().postDelayed(new FocusInputRunnable(this), 500L);
				break;
			case 4:
				// For on-picture text the current picture is saved to its image first, and the
				// theme panel opens 2 seconds later behind the loading dialog.
				if (!isPreviewing) {
					isPreviewing = true;
					showLoadingDialog();
					if (!isChengpin) {
						saveEditedImage(previewPics.get(currentIndex).textImagePath,
								currentIndex, 1,
								previewPics.get(currentIndex).textAlign);
					}
					delayHandler.postDelayed(new ShowThemePanelRunnable(this), 2000L);
				}
				break;
			case 5:
				hideKeyboard();
				subjectDialogView.setVisibility(View.GONE);
				textFrameDialogView.setVisibility(View.GONE);
				previewDialogView.setVisibility(View.GONE);
				typefaceDialogView.setVisibility(View.VISIBLE);

				typefaceImage = (ImageView) findViewById(R.id.mms_edit_typeface_Image);
				typefaceText = (TextView) findViewById(R.id.mms_edit_typeface_Image_Txt);
				typefaceLayout = (LinearLayout) findViewById(R.id.mms_edit_typeface_Image_Lin);
				colorGrid = (GridView) findViewById(R.id.mms_edit_typefaceColor);
				typefaceGrid = (GridView) findViewById(R.id.mms_edit_typeface);
				typefaceGrid.setVisibility(View.GONE);
				if (typefaceHelper == null) {
					typefaceHelper = new LoadingStateView(typefaceLayout, typefaceImage, typefaceText);
				}
				// Adapters are only rebuilt while the on-picture text box is visible; otherwise
				// the previous adapter, possibly null, is reused.
				if (contentEdit.getVisibility() == View.VISIBLE) {
					colorAdapter = new FontAdapter(this, 1, null, screenHeight, screenWidth, contentEdit);
				}

				colorGrid.setNumColumns(FontAdapter.colors.length);
				colorGrid.setAdapter(colorAdapter);
				// The colour grid takes half the screen width, e.g. 360 px of 720; the font grid
				// is a quarter of the width per font, so 6 fonts on 720 px give 1080 px inside the
				// scroller.
				colorGrid.setLayoutParams(new FrameLayout.LayoutParams(6 * screenWidth / 12, -1));

				if ((typefaceList != null) && (typefaceList.size() > 1)) {
					typefaceHelper.hide();
					typefaceGrid.setVisibility(View.VISIBLE);
					if (contentEdit.getVisibility() == View.VISIBLE) {
						typefaceAdapter = new FontAdapter(this, 2, typefaceList, screenHeight, screenWidth, contentEdit);
					}

					typefaceGrid.setNumColumns(typefaceList.size());
					typefaceGrid.setAdapter(typefaceAdapter);
					typefaceGrid.setLayoutParams(new FrameLayout.LayoutParams(screenWidth * typefaceList.size() / 4, -1));
				} else {
					typefaceHelper.showLoading(getResources().getString(R.string.dialog_loading), R.anim.sdk_anim_loading_jh);
					new LoadTask(this).execute(new Void[0]);
				}

				colorGrid.setOnItemClickListener(new ColorPickListener(this));
				break;
			}
		}
	}

	static void resetPreviewing(MMSEditorActivityLong activity) {
		activity.isPreviewing = false;
	}

	/**
	 * A blank subject is replaced by the fixed default subject.
	 */
	static String getSubjectText(MMSEditorActivityLong activity) {
		String subject = activity.subjectEdit.getText().toString();
		return subject == null || subject.trim().length() == 0 ? "彩漫" : subject;
	}

	public void goToPictureLib(View view) {
	}

	public void btSelectLocalPic(View view) {
		if ((menuPopup != null) && (menuPopup.isShowing())) {
			menuPopup.dismiss();
		}
		// Picks an image through an openable GET_CONTENT request with request code 1204.
		Intent galleryIntent = new Intent("android.intent.action.GET_CONTENT");
		galleryIntent.addCategory("android.intent.category.OPENABLE");
		galleryIntent.setType("image/*");
		startActivityForResult(galleryIntent, 1204);
	}

	/**
	 * The camera writes to camera_temppic.jpg in the app storage directory; any failure building
	 * or starting the intent shows the no-SD-card toast.
	 */
	public void btSelectCamarPic(View view) {
		if ((menuPopup != null) && (menuPopup.isShowing())) {
			menuPopup.dismiss();
		}
		try {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra("output", Uri.fromFile(new File(FileUtils
					.getStorageDir(this), "camera_temppic.jpg")));
			startActivityForResult(intent, 5020);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "未检测到SD卡!",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void btSelectPicLibBg(View view) {
		finish();
	}

	/**
	 * The key code 4 matches KEYCODE_BACK, and the new event is a down event with repeat count 0,
	 * so it goes through the same path as a real back press.
	 */
	public void btTopCancel(View view) {
		DeviceInfo.hideSoftInput(this, phoneInput);
		onKeyDown(4, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
	}

	// Applies the text box position, size and line limit described by the text property.
	static void applyTextProperty(MMSEditorActivityLong activity, String property, int width, int height) {
		// A null property only gives the text box a fixed 5 px padding and keeps the default
		// colour, size and limit.
		TextProperty textProperty = TextProperty.parse(property, width, height);
		if (textProperty == null) {
			((RelativeLayout) activity.contentEdit.getParent()).setPadding(5, 5, 5, 0);
		} else {
			// Colour, size and limit are each set inside their own try, so a failure in one still
			// lets the others apply.
			try {
				int limit = textProperty.getMaxWord();
				if (limit > 0) {
					activity.lineLimit = limit;
				}
			} catch (Exception e) {
			}
			try {
				activity.contentEdit.setHintTextColor(Color.parseColor(activity.textColorHex));
				activity.contentEdit.setTextColor(Color.parseColor(activity.textColorHex));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (textProperty.getFontSize() != -1) {
					activity.contentEdit.setTextSize(textProperty.getFontSize());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			RelativeLayout parent = (RelativeLayout) activity.contentEdit.getParent();
			int left = textProperty.getLeft();
			int top = textProperty.getTop();
			int textWidth = textProperty.getWidth();
			// The right padding is whatever width remains after the box, e.g. width 500, left 40
			// and text width 300 give 160; the bottom padding is always 0.
			parent.setPadding(left, top, width - (textProperty.getLeft() + textWidth), 0);
		}
	}

	public void bt_SelectPic(View view) {
	}

	/**
	 * Same joining as joinDisplayNames, at most 15 names each followed by a comma, but read from
	 * ContactCache, which must not be null here.
	 */
	public static String joinContactNames() {
		String names = "";
		if (ContactCache.getAllContacts().size() > 15) {
			for (int i = 0; i < 15; i++) {
				names = names
						+ (ContactCache.getAllContacts().get(i)
								.getDisplay_name() + ",");
			}
		} else {
			for (int i = 0; i < ContactCache.getAllContacts().size(); i++) {
				names = names
						+ (ContactCache.getAllContacts().get(i)
								.getDisplay_name() + ",");
			}
		}
		return names;
	}

	/**
	 * Saves with defaultStyle 0, which also clears the editor's text and style for the next
	 * picture.
	 */
	static void saveCurrentImage(MMSEditorActivityLong activity, String path, int index, String textAlign) {
		activity.saveEditedImage(path, index, 0, textAlign);
	}

	final void saveEditedImage(String path, int index, int defaultStyle, String textAlign) {
		// An empty box stores a blank ItemInfo and resets the style whatever defaultStyle is; no
		// image is written.
		if (contentEdit.getText().toString().equals("")) {
			ItemInfo itemInfo = new ItemInfo();
			if (styleMap.containsKey(index)) {
				styleMap.remove(index);
				styleMap.put(index, itemInfo);
			} else {
				styleMap.put(index, itemInfo);
			}
			resetStyle();
			contentEdit.setTextColor(Color.parseColor(textColorHex));
			contentEdit.setTypeface(Typeface.DEFAULT, 0);
			contentEdit.setText("");
			contentEdit.requestFocus();
		} else {
			// Copies the static font, colour and flags, plus the text and alignment, so this
			// picture's style can be restored or sent later.
			ItemInfo iInfo = new ItemInfo();
			iInfo.setContent(fontFamily);
			iInfo.setTitle(textColorHex);
			iInfo.setUrl(fontExtra);
			iInfo.setName(contentEdit.getText().toString());
			iInfo.setExtra(textAlign);
			iInfo.setCount(MMSEditorActivity.sendStatus);
			iInfo.setType(MMSEditorActivity.fontFlag);

			if (styleMap.containsKey(index)) {
				styleMap.remove(index);
				styleMap.put(index, iInfo);
			} else {
				styleMap.put(index, iInfo);
			}
			Drawable drawable = contentEdit.getBackground();
			CharSequence hint = contentEdit.getHint();
			// The background is made transparent and focus is cleared before the snapshot so
			// neither the box frame nor the cursor ends up in the saved bitmap; both background
			// and hint are put back afterwards.
			contentEdit.setBackgroundResource(R.drawable.ao_alpha_0);
			contentEdit.clearFocus();
			Bitmap bitmap = ViewBitmapUtils.fromView(contentEdit);
			if (bitmap != null) {
				ViewBitmapUtils.saveBitmap(bitmap, path);
				bitmap.recycle();
			}
			contentEdit.setBackgroundDrawable(drawable);
			contentEdit.setHint(hint);
			// 0 clears the editor for the next picture; send and preview pass 1 to keep the text
			// on screen.
			if (defaultStyle == 0) {
				resetStyle();
				contentEdit.setTextColor(Color.parseColor(textColorHex));
				contentEdit.setTypeface(Typeface.DEFAULT, 0);
				contentEdit.setText("");
				contentEdit.requestFocus();
			}
			return;
		}
	}

	/**
	 * Resets the shared style fields, including two on MMSEditorActivity, and refreshes any
	 * existing font adapters so their selection marks follow.
	 */
	private void resetStyle() {
		fontFamily = "宋体";
		textColorHex = "#000000";
		fontExtra = "";
		MMSEditorActivity.sendStatus = 0;
		MMSEditorActivity.fontFlag = 0;
		if(colorAdapter != null) colorAdapter.notifyDataSetChanged();
		if(typefaceAdapter != null) typefaceAdapter.notifyDataSetChanged();
	}

	// Shows the paging arrows only when there are more than three pictures.
	static void updatePageArrows(MMSEditorActivityLong activity) {
		// With five pictures, index 0 disables the left arrow, index 4 disables the right one, and
		// any index in between enables both.
		if (activity.previewPics.size() <= 3) {
			activity.moreLeftButton.setVisibility(View.GONE);
			activity.moreRightButton.setVisibility(View.GONE);
		} else {
			activity.moreLeftButton.setVisibility(View.VISIBLE);
			activity.moreRightButton.setVisibility(View.VISIBLE);
			if (currentIndex == 0) {
				activity.moreLeftButton.setEnabled(false);
				activity.moreRightButton.setEnabled(true);
				activity.moreLeftButton.setSelected(false);
				activity.moreRightButton.setSelected(true);
			} else if (currentIndex == activity.previewPics.size() - 1) {
				activity.moreLeftButton.setEnabled(true);
				activity.moreRightButton.setEnabled(false);
				activity.moreLeftButton.setSelected(true);
				activity.moreRightButton.setSelected(false);
			} else {
				activity.moreLeftButton.setEnabled(true);
				activity.moreRightButton.setEnabled(true);
				activity.moreLeftButton.setSelected(true);
				activity.moreRightButton.setSelected(true);
			}
		}
	}
}
