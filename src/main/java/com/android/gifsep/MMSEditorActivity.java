/*
 * Runs the screen where the user composes a picture message. The user picks recipients, writes
 * text over a GIF or picture background, sets a subject and a text frame, previews the result and
 * sends it. onCreate reads an optional MessageItem extra that decides the background source and
 * the mode: chengpinMode shows the text frame tab and hides the text editor, while the other mode
 * draws text over the image, using overlayEdit when fromLocalPic and contentEdit otherwise.
 * Recipients live in the static ContactCache. onPause, checkAndSend, doSend and showContactsPopup
 * each rebuild that cache from phoneEdit, and onResume redraws phoneEdit from it. startSend
 * snapshots the edited views to image files and starts SendCheckThread. checkAndSend validates
 * numbers and sign-in, and doSend packs MmsSendParams for SendMmsTask or sendHandler. Several
 * static fields (pendingText, timeSendDate, fontFamily, lastText) are shared beyond one instance
 * and are reset at fixed lifecycle points.
 */
package com.android.gifsep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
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
import com.android.gifsep.data.ImageInfo;
import com.android.gifsep.data.MessageItem;
import com.android.gifsep.data.ValueHolder;
import com.android.gifsep.gifmerge.GifMerger;
import com.android.gifsep.gifmerge.MergeCallback;
import com.android.gifsep.gifmerge.gifview.GifView;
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
import com.android.gifsep.util.text.ContactSpanBuilder;
import com.android.gifsep.util.text.PhoneNumberFilter;
import com.android.gifsep.util.text.PlainTextConverter;
import com.android.gifsep.util.text.PopupDialog;
import com.android.gifsep.util.text.SmileyCodec;
import com.android.gifsep.util.text.StampUtil;
import com.android.gifsep.util.text.TextInsertUtil;
import com.android.gifsep.util.text.ViewBitmapUtils;
import com.android.gifsep.util.view.QttEditText;
import com.android.gifsep.util.view.SendProgressDialog;
import com.android.gifsep.util.view.WaitLoadingDialog;
import cn.quaveza.mms.send.ProgressCounter;
import cn.quaveza.mms.send.SendCallback;
import cn.quaveza.mms.send.SendRequest;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

/**
 * MMSEditorActivity
 * Mms message editor
 */
public class MMSEditorActivity extends Activity implements TextWatcher, View.OnFocusChangeListener,
		AdapterView.OnItemClickListener {

	/**
	 * Holds contentEdit's text when handleBack lets the activity leave, so it outlives this
	 * instance.
	 */
	public static CharSequence lastText;
	/**
	 * Cleared on create, on exit through the back key and by CancelTimeSend.
	 */
	public static Date timeSendDate;
	/**
	 * Size in pixels of the picture editing area, computed in onCreate from the screen width.
	 */
	public static int editorWidth;
	public static int editorHeight;
	public static String sbjInput;
	/**
	 * Text carried in by the MessageItem extra. It is cleared in chengpinMode, replaced by the
	 * editor's text when a preview is built, and emptied at the end of doSend.
	 */
	public static CharSequence pendingText;
	/**
	 * Log tag used by sendSms.
	 */
	static final String pendingCode = MMSEditorActivity.class.getSimpleName();
	public static HashMap<String, View> viewCache = new HashMap<String, View>();
	/**
	 * Reset to 0 on every onCreate.
	 */
	public static int sendStatus = 0;
	/**
	 * Seeds the per-instance mode field.
	 */
	private static int initialMode = 1;
	public static String pendingPath = null;
	private static String cameraDir = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
	/**
	 * Column names for a call-log style phone query: row id, number and person.
	 */
	public static final String[] PHONE_PROJECTION = {"_id", "number", "person"};
	private static final String[] NAME_PROJECTION = {"_id", "name"};
	/**
	 * Font family passed into the text JSON by doSend and the preview. onCreate and onDestroy put
	 * it back to the default value.
	 */
	public static String fontFamily = "宋体";
	public static int fontFlag = 0;

	/**
	 * Request code that onActivityResult matches to read a picked contact.
	 */
	private static final int PICK_CONTACT_SUB_ACTIVITY = 10098;

	PopupWindow contactsPopup;
	AlertDialog.Builder errorDialogBuilder;
	GridView colorGrid;
	GridView typefaceGrid;
	ImageView typefaceImage;
	TextView typefaceText;
	LinearLayout typefaceLayout;
	LoadingStateView typefaceLoader;
	FontAdapter colorAdapter;
	FontAdapter typefaceAdapter;
	private RelativeLayout picGetLayoutInner;
	private View typefaceBtnLayout;
	private View subjectBtnLayout;
	private View textFrameBtnLayout;
	private View previewLayout;
	private Button previewButton;
	private Button textFrameButton;
	String mojiImgId;
	View picPreviewView;
	private View picGetLayout;
	List<String> numberList;
	private ImageView contactListButton;
	QttEditText contentEdit;
	Button contactsEditButton;
	private String origin;
	/**
	 * Builds the contact span text in the background while showLoadingDialog keeps a blocking
	 * dialog on screen.
	 */
	AsyncTask<Void, Integer, SpannableStringBuilder> contactSpanTask;
	List<ValueHolder> typefaces;
	QttEditText overlayEdit;
	View pageContentView;
	/**
	 * Window size and drag bounds, filled by initDragArea once layout has run. Drag bounds are in
	 * pageEditView's own coordinates.
	 */
	int windowWidth;
	int windowHeight;
	int contentMaxHeight;
	int dragMinX;
	int dragMaxX;
	int dragMinY;
	int dragMaxY;
	private Button subjectButton;
	private Button typefaceButton;
	ImageView subjectDot;
	ImageView textFrameDot;
	private ColorStateList tabTextColors;
	private View editorBg;
	View dialogPop;
	View dialogFace;
	View dialogPreview;
	View dialogSubject;
	View dialogTextFrame;
	View dialogTypeface;
	private View dialogPopBg;
	EditText subjectEdit;
	EditText textFrameEdit;
	private LinearLayout textFrameLayout;
	TextView previewSubject;
	private GifView previewPic;
	TextView previewTextFrame;
	private CheckBox shareCheckBox;
	private LayoutInflater inflater;
	My_MultiAutoCompleteTextView phoneEdit;
	TextView phoneOverflowText;
	Button sendButton;
	GifView contentGifView;
	/**
	 * Set by onStop after the GIF is released. onStart then loads the background again and clears
	 * it.
	 */
	private boolean needsReload;
	/**
	 * Path of the latest text snapshot, written by startSend or by the preview.
	 */
	String genGifPath;
	WaitLoadingDialog waitDialog;
	SendProgressDialog sendingDialog;
	boolean cancelled;
	String pendingTitle;
	String savedResult;
	private PopupWindow overflowPopup;
	private View contactsDialogView;
	ListView contactsList;
	List<ContactInfo> selectedContacts;
	private TextView contactsTitle;
	private Button checkSendButton;
	private Button usableButton;
	private Button errorButton;
	LinearLayout contactsBtnLayout;
	private TextView errorText;
	int textWidth;
	int textHeight;
	View pageEditView;
	ImageButton bottomMiddleHandle;
	ImageButton leftHandle;
	ImageButton leftBottomHandle;
	ImageButton leftTopHandle;
	ImageButton moveHandle;
	ImageButton rightHandle;
	ImageButton rightTopHandle;
	ImageButton topMiddleHandle;
	boolean dragged;
	String imageUri;
	String imageLocal;
	private String fileName;
	int imageRes;
	ImageInfo imageItem;
	private String jipingId;
	/**
	 * Taken from the MessageItem extra. When true, the typeface tab and text editor are hidden and
	 * the text frame tab is shown.
	 */
	boolean chengpinMode;
	String textProperty;
	private String contentZQ;
	String subjectStatus;
	String imageUrl;
	private TextView usableText;
	private PopupWindow pickPopup;
	private TextView titleText;
	int screenWidth;
	int screenHeight;
	Timer timer;
	MessageItem catchItem;
	PopupDialog popupHelper;
	Set<String> selectedNumbers = new HashSet<String>();
	private Map<String, List<Integer>> numberIndexes = new HashMap<String, List<Integer>>();
	private int mode = MMSEditorActivity.initialMode;
	private boolean resumeReset = false;
	/**
	 * maxLength starts at 100 and is raised or lowered by applyTextProperty only when the text
	 * property gives a positive word limit.
	 */
	private final int defaultMaxLength = 100;
	int maxLength = 100;
	boolean textChanged = false;
	boolean subjectChanged = false;
	String savedText = "";
	String savedSubject = "";
	String savedFrame = "";
	boolean active = false;
	Handler loadHandler = new ContactRefreshHandler(this);
	/**
	 * Copied from the MessageItem's sendFromLocalPic in onCreate. It selects overlayEdit over a
	 * local picture, or contentEdit over a GIF, in every editing, snapshot and preview path.
	 */
	boolean fromLocalPic = false;
	private boolean sendFromLocalPic = false;
	private BroadcastReceiver downloadCompleteReceiver = new DownloadReceiver(this);
	/**
	 * Guards against starting a second send. startSend sets it; validation failures and onRestart
	 * clear it.
	 */
	boolean sending = false;
	/**
	 * True while a send waits for sign-in. onRestart cancels such a send, and showWaitProgress
	 * clears the flag once the send goes on.
	 */
	boolean waitingForSend = false;
	/**
	 * Shared progress counter. Its state is set to 1 while checking and to 2 while recipients are
	 * being gathered for sending.
	 */
	ProgressCounter sendState = new ProgressTracker(this);
	Handler sendHandler = new MessageHandler(this);
	MergeCallback mergeCallback = new SendMergeCallback(this);
	SendCallback sendCallback = new RequestCallback(this);
	VerifyCallback sendStateListener = new DownloadStartCallback(this);
	ProgressDialog progressDialog = null;
	private BroadcastReceiver downloadSuccessReceiver = new DownloadMatchReceiver(this);
	private Handler resultHandler = new PendingActionHandler(this);
	ProgressDialog loadingDialog = null;
	Object lock = new Object();
	public Map<String, String> extraMap = new HashMap<String, String>();
	Map<String, Integer> indexMap = new HashMap<String, Integer>();
	public Html.ImageGetter imageGetter = new SmileyImageGetter(this);
	Handler mainHandler = new MmsEventHandler(this);
	/**
	 * Blocks a second preview build while one is in progress; clearPreviewBusy releases it.
	 */
	boolean previewBusy = false;
	/**
	 * Hex colour string fed to Color.parseColor for both edits and written into the text JSON.
	 */
	String textColor = "#000000";
	TextWatcher contentWatcher = new NoOpTextWatcher(this);

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The no-title feature has to be requested before setContentView or the window ignores it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		setContentView(R.layout.sdk_cm_mms_editor2);
		fontFamily = "宋体";
		fontFlag = 0;
		sendStatus = 0;
		// A zero count in the shared contact cache is bumped to 2 before the cache is reset for
		// this screen.
		if (ContactCache.count == 0) {
			ContactCache.count = 2;
		}
		inflater = LayoutInflater.from(this);
		ContactCache.reset();
		timeSendDate = null;
		pageEditView = findViewById(R.id.page_edittext);
		overlayEdit = (QttEditText) findViewById(R.id.et_content_text_x);
		// The same length-limit watcher type is attached to both text edits, so either editor
		// keeps to the limit.
		overlayEdit.addTextChangedListener(new LengthLimitWatcher(this, (byte) 0));
		picGetLayoutInner = (RelativeLayout) findViewById(R.id.pic_get_layout_inner);
		SDKCMActivity.initScreenSize(this);
		// editor area is a bit more than half the screen width, 5:4 high
		int size = SDKCMActivity.screenWidth / 2 + SDKCMActivity.screenWidth / 15;
		editorWidth = size;
		editorHeight = size + size / 4;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(editorWidth, editorHeight);
		picGetLayoutInner.setLayoutParams(params);
		contentEdit = (QttEditText) findViewById(R.id.et_content_text);
		phoneOverflowText = (TextView) findViewById(R.id.editor_phone_out500);
		contactsEditButton = (Button) findViewById(R.id.bt_contacts_edit);
		contactsEditButton.setOnClickListener(new AttachClickListener(this));
		contentEdit.addTextChangedListener(new LengthLimitWatcher(this, (byte) 0));
		picPreviewView = findViewById(R.id.pic_get_layout_inner);
		picGetLayout = findViewById(R.id.pic_get_layout);
		typefaceBtnLayout = findViewById(R.id.layout_bt_typeface);
		subjectBtnLayout = findViewById(R.id.layout_bt_subject);
		textFrameBtnLayout = findViewById(R.id.layout_bt_text_frame);
		previewLayout = findViewById(R.id.layout_preview);
		previewButton = (Button) findViewById(R.id.bt_preview);
		textFrameButton = (Button) findViewById(R.id.bt_text_frame);
		subjectButton = (Button) findViewById(R.id.bt_subject);
		typefaceButton = (Button) findViewById(R.id.bt_typeface);
		subjectDot = (ImageView) findViewById(R.id.dot_subject);
		textFrameDot = (ImageView) findViewById(R.id.dot_text_frame);
		editorBg = findViewById(R.id.mms_editor_bg);
		contentGifView = (GifView) findViewById(R.id.content_bg_gifview);
		phoneEdit = (My_MultiAutoCompleteTextView) findViewById(R.id.editor_phone);
		phoneEdit.setOnFocusChangeListener(this);
		phoneEdit.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
		sendButton = (Button) findViewById(R.id.editor_button_send);
		// The tag value 5 identifies the send button to whatever reads view tags.
		sendButton.setTag(Integer.valueOf(5));
		sendButton.setOnClickListener(new MmsSendButtonClickListener(this));
		dialogPop = findViewById(R.id.dialog_pop);
		dialogFace = findViewById(R.id.dialog_face);
		dialogPopBg = findViewById(R.id.dialog_pop_bg);
		dialogPreview = findViewById(R.id.dialog_preview);
		dialogSubject = findViewById(R.id.dialog_subject);
		dialogTextFrame = findViewById(R.id.dialog_textframe);
		dialogTypeface = findViewById(R.id.dialog_typeface);
		dialogPopBg.setOnClickListener(new PopBackgroundClickListener(this));
		subjectEdit = (EditText) findViewById(R.id.edittext_subject);
		subjectEdit.addTextChangedListener(new MmsTitleLengthWatcher(this));
		textFrameLayout = (LinearLayout) findViewById(R.id.dialog_text_frame);
		textFrameEdit = (EditText) findViewById(R.id.edittext_textframe);
		textFrameEdit.setOnKeyListener(new EnterKeyListener(this));
		textFrameEdit.addTextChangedListener(new TextVisibilityWatcher(this));
		previewSubject = (TextView) findViewById(R.id.preview_subject);
		previewPic = (GifView) findViewById(R.id.preview_pic);
		previewTextFrame = (TextView) findViewById(R.id.preview_text_frame);
		shareCheckBox = (CheckBox) findViewById(R.id.checkbox_share);
		phoneEdit.setOnKeyListener(new EnterKeyListener(this));
		subjectEdit.setOnKeyListener(new EnterKeyListener(this));
		subjectEdit.addTextChangedListener(new PicGroup(this));
		contactListButton = (ImageView) findViewById(R.id.editor_contact_list);
		// The contact list button is tagged 10 for the same purpose.
		contactListButton.setTag(Integer.valueOf(10));
		contactListButton.setOnClickListener(new ContactClickListener(this));
		contentEdit.addTextChangedListener(contentWatcher);
		overlayEdit.addTextChangedListener(contentWatcher);
		contentEdit.setTextColor(Color.parseColor(textColor));
		overlayEdit.setTextColor(Color.parseColor(textColor));
		// Without this extra every image field keeps its default, fromLocalPic stays false and no
		// background is loaded here.
		catchItem = (MessageItem) getIntent().getSerializableExtra("MmsCatchItem");
		if (catchItem != null) {
			imageUri = catchItem.ImageUri;
			imageLocal = catchItem.ImageLocal;
			fileName = catchItem.FileName;
			imageRes = catchItem.ImageRes;
			MMSEditorActivity.pendingText = catchItem.charSequence;
			imageItem = catchItem.image;
			jipingId = catchItem.jipingId;
			textProperty = catchItem.textProperty;
			chengpinMode = catchItem.isChengpin;
			sendFromLocalPic = catchItem.sendFromLocalPic;
			contentZQ = catchItem.ContentZQ;
			subjectStatus = catchItem.SubjectStatus;
		}
		fromLocalPic = sendFromLocalPic;
		if (catchItem != null) {
			// The contact list is fetched here and the result is discarded.
			ContactCache.getAllContacts();
			if (fromLocalPic) {
				if (chengpinMode) {
					// A local picture in chengpinMode is loaded only when its uri is a content
					// uri.
					if (imageUri.startsWith("content")) {
						contentGifView.setBackgroundDrawable(null);
						contentGifView.setSource(this, Uri.parse(imageUri));
					}
				} else if (imageUri != null && !imageUri.equals("")) {
					// A file uri is loaded only if the file at imageLocal still exists.
					if (imageUri.startsWith("file") && new File(imageLocal).exists()) {
						contentGifView.setBackgroundDrawable(null);
						contentGifView.setSource(this, Uri.parse(imageUri));
					}
				} else if (imageRes != 0) {
					contentGifView.setBackgroundDrawable(null);
					contentGifView.setSourceRes(imageRes);
				}
			} else if (chengpinMode) {
				mojiImgId = String.valueOf(imageItem.getImageMojiImgId());
				imageLocal = FileUtils.getBigPicPath(getApplicationContext(), imageItem);
				String url = ImageUrls.getGifUrl(imageItem);
				contentGifView.setBackgroundDrawable(null);
				contentGifView.setImageResource(R.drawable.ao_editor_bg_waiting);
				imageUrl = url;
				Map map = new HashMap<String, String>();
				map.put("url", url);
				map.put("local", imageLocal);
				new DownloadPicTask(this).execute(new Map[]{map});
			} else if (jipingId == null || !jipingId.equals("")) {
				if (MMSEditorActivity.pendingText != null && MMSEditorActivity.pendingText.equals("")) {
					showPreviewGif(stripImageSpans(MMSEditorActivity.pendingText));
				} else {
					// Same download as the chengpin branch: the image id is kept for the share
					// link and the send parameters.
					mojiImgId = String.valueOf(imageItem.getImageMojiImgId());
					imageLocal = FileUtils.getBigPicPath(getApplicationContext(), imageItem);
					String url = ImageUrls.getGifUrl(imageItem);
					contentGifView.setBackgroundDrawable(null);
					contentGifView.setImageResource(R.drawable.ao_editor_bg_waiting);
					imageUrl = url;
					Map map = new HashMap<String, String>();
					map.put("url", url);
					map.put("local", imageLocal);
					new DownloadPicTask(this).execute(new Map[]{map});
				}
			}
		}
		if (titleText == null) {
			titleText = (TextView) findViewById(R.id.tv_top_title);
		}
		// chengpinMode trades the typeface tab for the text frame tab; subject and preview tabs
		// show in both modes.
		if (chengpinMode) {
			typefaceBtnLayout.setVisibility(View.GONE);
			subjectBtnLayout.setVisibility(View.VISIBLE);
			textFrameBtnLayout.setVisibility(View.VISIBLE);
			previewLayout.setVisibility(View.VISIBLE);
		} else {
			typefaceBtnLayout.setVisibility(View.VISIBLE);
			subjectBtnLayout.setVisibility(View.VISIBLE);
			textFrameBtnLayout.setVisibility(View.GONE);
			previewLayout.setVisibility(View.VISIBLE);
		}
		// The subject field starts from the stored sign info, and the text frame starts empty.
		subjectEdit.setText(AppPrefs.getSignInfo(this));
		textFrameEdit.setText("");
		// In chengpinMode there is no text to draw, so the carried text is dropped and both text
		// editors are hidden.
		if (chengpinMode) {
			titleText.setText("\u7f16\u8f91\u56fe\u7247");
			MMSEditorActivity.pendingText = null;
			contentEdit.setText("");
			contentEdit.setVisibility(View.GONE);
			pageEditView.setVisibility(View.GONE);
			textFrameLayout.setVisibility(View.VISIBLE);
		} else {
			contentEdit.clearFocus();
			titleText.setText("\u7f16\u8f91\u56fe\u7247");
			textFrameLayout.setVisibility(View.GONE);
			// Work that needs measured view sizes waits for this global layout callback, because
			// sizes are still zero during onCreate.
			contentGifView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
		}
		// Typing in the phone field goes through SearchTextWatcher.
		phoneEdit.addTextChangedListener(new SearchTextWatcher(this));
		tabTextColors = getBaseContext().getResources().getColorStateList(R.drawable.ao_bt_tabhost_textbg);
	}

	/**
	 * Sets up the draggable text area once the layout has been measured.
	 */
	void initDragArea() {
		findHandles();
		// Only one text editor is visible at a time. overlayEdit sits inside pageEditView over a
		// local picture; contentEdit is used over a GIF.
		if (fromLocalPic) {
			overlayEdit.setVisibility(View.VISIBLE);
			contentEdit.setVisibility(View.GONE);
			pageEditView.setVisibility(View.VISIBLE);
		} else {
			overlayEdit.setVisibility(View.GONE);
			contentEdit.setVisibility(View.VISIBLE);
			pageEditView.setVisibility(View.GONE);
		}
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowWidth = windowManager.getDefaultDisplay().getWidth();
		windowHeight = windowManager.getDefaultDisplay().getHeight();
		pageContentView = findViewById(R.id.rl_page_content);
		// Height left for content once the measured editor chrome is taken off the window height.
		contentMaxHeight = windowHeight - findViewById(R.id.mms_editor).getMeasuredHeight();
		ImageButton button = (ImageButton) findViewById(R.id.ib_move);
		int[] location = new int[2];
		pageEditView.getLocationOnScreen(location);
		// Drag limits span pageEditView's measured size; for a 400 x 500 view, x runs 0..400 and y
		// runs 0..500.
		dragMinX = 0;
		dragMaxX = pageEditView.getMeasuredWidth();
		dragMinY = 0;
		dragMaxY = pageEditView.getMeasuredHeight();
		// The text box size is read after layout so resize touches start from real dimensions.
		textWidth = overlayEdit.getWidth();
		textHeight = overlayEdit.getHeight();
		overlayEdit.setOnTouchListener(new ResizeTouchListener(this));
		button.setOnTouchListener(new DragTouchListener(this));
	}

	void markDragged() {
		dragged = true;
	}

	/**
	 * Looks up all eight resize and move handles; only the move handle gets a click listener here.
	 */
	final void findHandles() {
		bottomMiddleHandle = (ImageButton) findViewById(R.id.ib_b_m);
		leftHandle = (ImageButton) findViewById(R.id.ib_l);
		leftBottomHandle = (ImageButton) findViewById(R.id.ib_l_b);
		leftTopHandle = (ImageButton) findViewById(R.id.ib_l_t);
		rightHandle = (ImageButton) findViewById(R.id.ib_r);
		rightTopHandle = (ImageButton) findViewById(R.id.ib_r_t);
		topMiddleHandle = (ImageButton) findViewById(R.id.ib_t_m);
		moveHandle = (ImageButton) findViewById(R.id.ib_move);
		moveHandle.setOnClickListener(new ToggleClickListener(this));
	}

	final void hideHandles() {
		// Handles are looked up lazily when initDragArea has not run yet.
		if (bottomMiddleHandle == null) {
			findHandles();
		}
		// A blank overlay gets a single space before the handles hide, and showHandles clears
		// blank text back to empty, so the two calls form a pair.
		if (TextUtils.isEmpty(overlayEdit.getText().toString().trim())) {
			overlayEdit.setText(" ");
		}
		bottomMiddleHandle.setVisibility(View.GONE);
		leftHandle.setVisibility(View.GONE);
		leftBottomHandle.setVisibility(View.GONE);
		leftTopHandle.setVisibility(View.GONE);
		moveHandle.setVisibility(View.GONE);
		rightHandle.setVisibility(View.GONE);
		rightTopHandle.setVisibility(View.GONE);
		topMiddleHandle.setVisibility(View.GONE);
	}

	void showHandles() {
		if (bottomMiddleHandle == null) {
			findHandles();
		}
		bottomMiddleHandle.setVisibility(View.VISIBLE);
		// Undoes the placeholder space that hideHandles puts in.
		if (TextUtils.isEmpty(overlayEdit.getText().toString().trim())) {
			overlayEdit.setText(null);
		}
		leftHandle.setVisibility(View.VISIBLE);
		leftBottomHandle.setVisibility(View.VISIBLE);
		leftTopHandle.setVisibility(View.VISIBLE);
		moveHandle.setVisibility(View.VISIBLE);
		rightHandle.setVisibility(View.VISIBLE);
		rightTopHandle.setVisibility(View.VISIBLE);
		topMiddleHandle.setVisibility(View.VISIBLE);
	}

	void scheduleTextTask(String text) {
		// One timer is created on first use. Each call adds a further task that runs on the
		// timer's thread 3000 ms later; earlier tasks are not cancelled.
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(new DelayedSearchTask(this, text), 3000L);
	}

	@Override
	protected void onDestroy() {
		// Frees the GIF decoder and clears the shared recipient cache and font so the next editor
		// starts clean.
		if (contentGifView != null) {
			contentGifView.release();
		}
		ContactCache.reset();
		fontFamily = "宋体";
		super.onDestroy();
	}

	void clearImageRes() {
		imageRes = 0;
	}

	void clearChengpinMode() {
		chengpinMode = false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKCMActivity.initScreenSize(this);
		resumeReset = false;
		// Contacts returned by PhoneNumberFilter.filterContacts are merged into
		// ContactCache.resultList, the list the recipients popup shows with ContactErrorAdapter.
		// Items already in it are skipped by equals, and an empty list takes them all.
		if (ContactCache.getAllContacts() != null && ContactCache.getAllContacts().size() > 0) {
			List<ContactInfo> filtered = PhoneNumberFilter.filterContacts(ContactCache.getAllContacts());
			if (ContactCache.resultList != null) {
				if (ContactCache.resultList.size() > 0) {
					for (int i = 0; i < filtered.size(); i++) {
						if (!ContactCache.resultList.contains(filtered.get(i))) {
							ContactCache.resultList.add(filtered.get(i));
						}
					}
				} else if (filtered != null) {
					ContactCache.resultList.addAll(filtered);
				}
			}
		}
		List<ContactInfo> l = ContactCache.getAllContacts();
		// The recipients count button stays hidden unless the cache has at least one contact.
		contactsEditButton.setVisibility(View.GONE);

		if (l != null) {
			AppLog.debug("TAG", l.size() + ";");
			if (l.size() > 0) {
				contactsEditButton.setVisibility(View.VISIBLE);
				// Below SDKCMActivity.maxItems, recipients are drawn as spans in phoneEdit. At or
				// above it, phoneEdit is hidden and a text view shows up to 15 names.
				if (l.size() < SDKCMActivity.maxItems) {
					phoneOverflowText.setVisibility(View.GONE);
					phoneEdit.setVisibility(View.VISIBLE);
					phoneEdit.setText("");
					// The button shows the recipient count followed by a fixed suffix, for example
					// 3 contacts give "3人".
					contactsEditButton.setText(ContactCache.getAllContacts().size() + "人");
					SpannableStringBuilder ssb = ContactSpanBuilder.buildContactSpans(l, phoneEdit);
					phoneEdit.append(ssb);
				} else {
					phoneOverflowText.setVisibility(View.VISIBLE);
					phoneEdit.setVisibility(View.GONE);
					phoneEdit.setText("");
					phoneEdit.clearContacts();
					contactsEditButton.setText(ContactCache.getAllContacts().size() + "人");
					phoneOverflowText.append(joinSelectedNames());
				}
			} else {
				// An empty or missing cache leaves a blank, editable phone field and no count
				// button.
				phoneOverflowText.setVisibility(View.GONE);
				phoneEdit.setVisibility(View.VISIBLE);
				phoneEdit.setText("");
				phoneEdit.clearContacts();
				phoneOverflowText.setText("");
				contactsEditButton.setVisibility(View.GONE);
			}
		} else {
			phoneOverflowText.setVisibility(View.GONE);
			phoneEdit.setVisibility(View.VISIBLE);
			phoneEdit.setText("");
			phoneEdit.clearContacts();
			phoneOverflowText.setText("");
			contactsEditButton.setVisibility(View.GONE);
		}
	}

	public void selectContacts(View view) {
		try {
			// Opens the system contact picker. The chosen row is read in onActivityResult, and any
			// exception from starting the picker is ignored.
			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent, PICK_CONTACT_SUB_ACTIVITY);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Both download receivers are registered here and unregistered in onStop, so
			// broadcasts are only handled while the screen is visible. Failures are ignored on
			// both sides.
			IntentFilter ittF = new IntentFilter("cn.quaveza.download.DOWNLOD_SUCCESS");
			registerReceiver(downloadSuccessReceiver, ittF);
		} catch (Exception e) {
		}
		try {
			IntentFilter ittF = new IntentFilter("cn.quaveza.intent.action.DOWNLOAD_COMPLETE");
			registerReceiver(downloadCompleteReceiver, ittF);
		} catch (Exception e) {
		}

		// After onStop released the GIF, the background is reloaded in priority order: local file
		// path, then uri, then drawable resource.
		if (needsReload) {
			if (imageLocal != null && imageLocal.trim().length() > 0) {
				contentGifView.setBackgroundDrawable(null);
				contentGifView.setSource(MMSEditorActivity.this, Uri.parse("file:" + imageLocal));
			} else if (imageUri != null && imageUri.trim().length() > 0) {
				contentGifView.setBackgroundDrawable(null);
				contentGifView.setSource(MMSEditorActivity.this, Uri.parse(imageUri));
			} else if (imageRes > 0) {
				contentGifView.setBackgroundDrawable(null);
				contentGifView.setSourceRes(imageRes);
			}
			needsReload = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			unregisterReceiver(downloadSuccessReceiver);
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(downloadCompleteReceiver);
		} catch (Exception e) {
		}

		// The smiley panel is closed when the screen stops.
		if (dialogFace.getVisibility() == View.VISIBLE) {
			dialogFace.setVisibility(View.GONE);
		}
		// Releasing the decoder frees memory while hidden; needsReload makes onStart load it
		// again.
		if (contentGifView != null) {
			contentGifView.release();
			needsReload = true;
		}
	}

	public void onClick(View v) {
		v.getId();
	}

	/**
	 * Renders the edited text into images and starts sending in the background.
	 */
	void startSend(View view) {
		// Progress restarts at zero and the counter enters state 1 before any check can return
		// early.
		sendState.progress = 0;
		sendState.setState(1);
		// When a catalogue image is in use, its big picture must already be downloaded or sending
		// stops with a toast.
		if (imageItem != null) {
			imageLocal = FileUtils.getBigPicPath(getApplicationContext(), imageItem);
			if (!new File(imageLocal).exists()) {
				Toast.makeText(this, "\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u8fd4\u56de\u91cd\u8bd5\uff01", Toast.LENGTH_LONG).show();
				return;
			}
		}
		// Needs either Wi-Fi or mobile data; otherwise only a toast is shown and sending does not
		// start.
		if (!NetworkUtils.isWifiConnected(this) && !NetworkUtils.isMobileConnected(this)) {
			Toast.makeText(this, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u94fe\u63a5\uff01", Toast.LENGTH_LONG).show();
		} else if (!sending) {
			sending = true;
			hideKeyboard();
			if (fromLocalPic) {
				if (!chengpinMode) {
					// A local picture outside chengpinMode is sent as a fresh snapshot, so
					// imageLocal is pointed at a new timestamped jpg under genGif.
					imageLocal = FileUtils.getSubDir(this, "genGif") + "/" + System.currentTimeMillis() + ".jpg";
				}
			} else {
				// A GIF background keeps its file, and the text is snapshotted to a timestamped
				// path ending in "_.qtt".
				genGifPath = FileUtils.getSubDir(this, "genGif") + "/" + System.currentTimeMillis() + "_.qtt";
			}
			// Backgrounds and hints are saved so the edit frames can be made transparent for the
			// snapshot and put back afterwards.
			Drawable background = overlayEdit.getBackground();
			CharSequence overlayHint = overlayEdit.getHint();
			CharSequence contentHint = contentEdit.getHint();
			overlayEdit.setBackgroundResource(R.drawable.ao_alpha_0);
			overlayEdit.clearFocus();
			contentEdit.setBackgroundResource(R.drawable.ao_alpha_0);
			contentEdit.clearFocus();
			// Resize handles are hidden so they do not appear in the captured image.
			hideHandles();
			if (fromLocalPic) {
				if (!chengpinMode) {
					// The whole picture area, background plus overlay text, is drawn into the jpg
					// that imageLocal now names.
					Bitmap bitmap = ViewBitmapUtils.fromView(picPreviewView);
					if (bitmap != null) {
						ViewBitmapUtils.saveBitmap(bitmap, imageLocal);
					}
				}
			} else {
				// Only the text editor is captured here; the GIF background is sent from its own
				// file.
				Bitmap bitmap = ViewBitmapUtils.fromView(contentEdit);
				if (bitmap != null) {
					ViewBitmapUtils.saveBitmap(bitmap, genGifPath);
				}
			}
			contentEdit.setHint(contentHint);
			contentEdit.setBackgroundDrawable(background);
			overlayEdit.setHint(overlayHint);
			overlayEdit.setBackgroundDrawable(background);
			// The send progress dialog is shown before the checking thread starts so the user
			// cannot edit while checks run.
			showSendProgress();
			hideKeyboard();
			new SendCheckThread(this, view).start();
		}
	}

	void clearWaitingForSend() {
		waitingForSend = false;
	}

	/**
	 * Called on the sign-in's thread once a send that waited for it goes on: the editor's return no
	 * longer cancels the send, and its progress shows on the editor's thread.
	 */
	static void showWaitProgress(MMSEditorActivity activity) {
		activity.clearWaitingForSend();
		// Message 15 asks mainHandler to show the progress on the editor's thread.
		activity.mainHandler.sendEmptyMessage(15);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen while a send still waits for sign-in cancels that send:
		// dialogs close and both flags clear.
		if (waitingForSend) {
			if (waitDialog != null && waitDialog.isShowing()) {
				waitDialog.dismiss();
			}
			dismissSendProgress();
			sending = false;
			waitingForSend = false;
		}
	}

	/**
	 * Checks the recipients' numbers and the account before sending.
	 */
	void checkAndSend() {
		String stamp;
		try {
			// A new stamp is stored as the message id for this send; a failed first attempt is
			// tried once more.
			stamp = StampUtil.create();
		} catch (Exception e) {
			stamp = StampUtil.create();
		}
		AppPrefs.setMessageId(this, stamp);
		// Recipients are rebuilt from what is in phoneEdit, so numbers typed by hand are included.
		phoneEdit.clearContacts();
		ContactCache.syncContacts(phoneEdit);
		ContactCache.removeResults();
		List<ContactInfo> contacts = ContactCache.getAllContacts();
		List<String> numbers = new ArrayList<String>();
		for (ContactInfo contact : contacts) {
			numbers.add(contact.getNumber());
		}
		// Spaces and dashes are removed before numbers are validated.
		List<String> formatted = DeviceInfo.stripSpacesAndDashes(numbers);
		sendState.setState(2);
		// Any number returned here stops the send. For invalid ["123","45"] the builder ends
		// "123,45," and the last comma is removed to leave "123,45".
		List<String> invalidNumbers = PhoneNumberFilter.filterNumbers(formatted);
		if (invalidNumbers != null && invalidNumbers.size() > 0) {
			StringBuilder builder = new StringBuilder("\u53d1\u9001\u5931\u8d25\uff0c\u5b58\u5728\u65e0\u6548\u53f7\u7801\uff1a");
			for (String number : invalidNumbers) {
				builder.append(number).append(",");
			}
			builder.deleteCharAt(builder.length() - 1);
			// The toast is posted through mainHandler so it runs on the main looper's thread.
			mainHandler.post(new PhoneNumberToastTask(this, builder.toString()));
			sending = false;
			return;
		}
		sendState.setState(1);
		// Without a signed-in session the send waits: PermissionCheckTask runs on the main thread
		// and waitingForSend lets onRestart cancel it.
		if (!LoginSession.isLoggedIn()) {
			waitingForSend = true;
			mainHandler.post(new PermissionCheckTask(this));
		} else {
			doSend();
		}
	}

	final void doSend() {
		// Recipients are gathered again here because the sign-in wait may have let the user change
		// the phone field.
		phoneEdit.clearContacts();
		ContactCache.syncContacts(phoneEdit);
		ContactCache.removeResults();
		List<ContactInfo> contacts = ContactCache.getAllContacts();
		sendState.setState(2);
		if (contacts != null && contacts.size() != 0) {
			String subject = subjectEdit.getText().toString();
			String textProperty2 = textProperty;
			CharSequence text = contentEdit.getText();
			// A null text becomes a single space, and so does a null plain-text result, so neither
			// the JSON nor the plain text is missing.
			if (text == null) {
				text = " ";
			}
			String plainText = PlainTextConverter.toPlainText(text);
			if (plainText == null) {
				plainText = " ";
			}
			// The text with its smileys is encoded as JSON segments carrying the text property,
			// font family and colour.
			String json = SmileyCodec.getInstance().toJsonSegments(text, textProperty2, fontFamily, textColor);
			String frameText = buildTextFrame();
			String imagePath = imageLocal;
			String imageId;
			// A blank mojiImgId falls back to a fixed default image id.
			if (mojiImgId != null && !"".equals(mojiImgId.trim())) {
				imageId = mojiImgId;
			} else {
				imageId = "3420";
			}
			List<String> numbers = new ArrayList<String>();
			for (ContactInfo contact : contacts) {
				numbers.add(contact.getNumber());
			}
			List<String> formatted = DeviceInfo.stripSpacesAndDashes(numbers);
			// The three branches build the same parameters. User type ordinal "0" runs
			// SendMmsTask, "1" posts message 100 to sendHandler, and any other value dispatches
			// nothing.
			if (chengpinMode) {
				MmsSendParams params = new MmsSendParams(this);
				params.plainText = plainText;
				params.contentJson = json;
				params.extraText = null;
				params.subject = subject;
				params.frameText = frameText;
				params.numbers = formatted;
				params.imagePath = imagePath;
				params.mojiImgId = imageId;
				// The subject status is attached only when it is non-empty.
				if (hasSubjectStatus()) {
					params.subjectStatus = subjectStatus;
				}
				if (AppPrefs.getUserTypeOrdinal(this).equals("0")) {
					new SendMmsTask(this).execute(new MmsSendParams[]{params});
				} else if (AppPrefs.getUserTypeOrdinal(this).equals("1")) {
					Message message = new Message();
					message.what = 100;
					message.obj = params;
					sendHandler.sendMessage(message);
				}
			} else if (json != null && json.trim().length() > 0) {
				MmsSendParams params = new MmsSendParams(this);
				params.plainText = plainText;
				params.contentJson = json;
				params.extraText = null;
				params.subject = subject;
				params.frameText = frameText;
				params.numbers = formatted;
				params.imagePath = imagePath;
				params.mojiImgId = imageId;
				if (hasSubjectStatus()) {
					params.subjectStatus = subjectStatus;
				}
				if (AppPrefs.getUserTypeOrdinal(this).equals("0")) {
					new SendMmsTask(this).execute(new MmsSendParams[]{params});
				} else if (AppPrefs.getUserTypeOrdinal(this).equals("1")) {
					Message message = new Message();
					message.what = 100;
					message.obj = params;
					sendHandler.sendMessage(message);
				}
			} else {
				MmsSendParams params = new MmsSendParams(this);
				params.plainText = plainText;
				params.contentJson = json;
				params.extraText = null;
				params.subject = subject;
				params.frameText = frameText;
				params.numbers = formatted;
				params.imagePath = imagePath;
				params.mojiImgId = imageId;
				if (hasSubjectStatus()) {
					params.subjectStatus = subjectStatus;
				}
				if (AppPrefs.getUserTypeOrdinal(this).equals("0")) {
					new SendMmsTask(this).execute(new MmsSendParams[]{params});
				} else if (AppPrefs.getUserTypeOrdinal(this).equals("1")) {
					Message message = new Message();
					message.what = 100;
					message.obj = params;
					sendHandler.sendMessage(message);
				}
			}
		} else {
			mainHandler.post(new PhoneNumberToastTask(this));
			sending = false;
		}
		// The carried text is emptied whether or not a send was dispatched.
		MMSEditorActivity.pendingText = "";
	}

	public static void initialize() {
	}

	public final void showEmailSendWarning(MmsSendParams params) {
		// The popup helper is created once and reused; here it is anchored on the sending dialog's
		// content.
		if (popupHelper == null) {
			popupHelper = new PopupDialog(this, R.layout.sdk_cm_popupwindyouxiang, null);
		}
		popupHelper.setTitle("\u64cd\u4f5c\u63d0\u793a");
		// The OK listener carries the prepared parameters so the user can choose to go on; cancel
		// goes to CancelClickListener.
		popupHelper.showPopup(sendingDialog.getContentView(), new EmailWarningOkClickListener(this, params), new CancelClickListener(this), 0,
				"\u5f69\u6f2b\u6682\u65f6\u65e0\u6cd5\u652f\u6301\u90ae\u7bb1\u6ce8\u518c\u53f7\u53d1\u9001\u529f\u80fd\uff0c\u8bf7\u4f7f\u7528\u79fb\u52a8\u53f7\u7801\u6ce8\u518c\u540e\u518d\u8fdb\u884c\u53d1\u9001\u3002\u60a8\u4e5f\u53ef\u4ee5\u4f7f\u7528\u672c\u673a\u53f7\u7801\u8fdb\u884c\u53d1\u9001\uff0c\u8d44\u8d39\u6309\u6b63\u5e38\u5f69\u4fe1\u8d44\u8d39\u6807\u51c6\u6536\u8d39\u3002");
	}

	public final void showShareWarning() {
		if (popupHelper == null) {
			// Type 1 with no OK listener: this popup only informs and is closed by
			// DismissClickListener.
			popupHelper = new PopupDialog(this, R.layout.sdk_cm_popupwindyouxiang, editorBg);
		}
		popupHelper.setTitle("\u64cd\u4f5c\u63d0\u793a");
		popupHelper.showPopup(findViewById(R.id.mms_editor), null, new DismissClickListener(this), 1,
				"\u5f69\u6f2b\u6682\u65f6\u65e0\u6cd5\u652f\u6301\u90ae\u7bb1\u6ce8\u518c\u53f7\u8fdb\u884c\u5f69\u6f2b\u5206\u4eab\uff0c\u8bf7\u4f7f\u7528\u79fb\u52a8\u53f7\u7801\u6ce8\u518c\u540e\u518d\u5206\u4eab\u5427\u3002");
	}

	/**
	 * Text frame content, with the share link appended when sharing is checked.
	 */
	final String buildTextFrame() {
		String s = textFrameEdit.getText().toString();
		if (shareCheckBox.isChecked()) {
			// With sharing checked, a non-blank frame gets "<br>" and a link, for example "Hi"
			// with contentZQ "Z" becomes "Hi<br>Z". A blank frame becomes the link alone. A stored
			// contentZQ is preferred over a built link.
			if (s != null && s.trim().length() != 0) {
				if (hasContentZQ()) {
					s = s + "<br>" + contentZQ;
				} else {
					s = s + "<br>" + buildShareLink();
				}
			} else if (hasContentZQ()) {
				s = "" + contentZQ;
			} else {
				s = "" + buildShareLink();
			}
		}
		return s;
	}

	private String buildShareLink() {
		StringBuilder builder = new StringBuilder("");
		// Query parameters are added only for non-local images. With mojiImgId 12, modify time 99
		// and a text-over-image send the result is "?mojiImgId=12&modifytimelong=99&imageType=0".
		// When mojiImgId is blank the string starts with "&".
		if (!fromLocalPic) {
			if (mojiImgId != null && !"".equals(mojiImgId.trim())) {
				builder.append("?mojiImgId=").append(mojiImgId);
			}
			builder.append("&modifytimelong=").append(imageItem.getModifyTimeLong());
			if (chengpinMode) {
				builder.append("&imageType=2");
			} else {
				builder.append("&imageType=0");
				String textProperty2 = textProperty;
				// A non-blank text property is URL-encoded in UTF-8; an encoding failure just
				// leaves it out.
				if (textProperty2 != null && textProperty2.trim().length() > 0) {
					try {
						builder.append("&textProperty=").append(URLEncoder.encode(textProperty2, "UTF-8"));
					} catch (Exception e) {
					}
				}
			}
		}
		// The query string is formatted into the last_frame_default string resource.
		return getString(R.string.last_frame_default, builder);
	}

	private boolean hasContentZQ() {
		return contentZQ != null && !contentZQ.equals("");
	}

	final boolean hasSubjectStatus() {
		return subjectStatus != null && !subjectStatus.equals("");
	}

	void dismissWaitDialog() {
		// The reference is cleared only when the dialog was showing, so a created but hidden
		// dialog is kept.
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
			waitDialog = null;
		}
	}

	void updateSendProgress(int step) {
		if (sendingDialog != null) {
			sendingDialog.setProgress(step);
		}
	}

	public final void showSendProgress() {
		// A new dialog is made on each call. It starts at the counter's current progress and
		// cannot be cancelled by the user.
		sendingDialog = new SendProgressDialog(this);
		sendingDialog.setProgress(sendState.progress);
		sendingDialog.showSendingText();
		sendingDialog.setCancelable(false);
		sendingDialog.show();
	}

	public final void dismissSendProgress() {
		if (sendingDialog != null && sendingDialog.isShowing()) {
			sendingDialog.dismiss();
			sendingDialog = null;
		}
	}

	public final void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Every managed dialog gets a dismiss listener that knows its id.
		dialog.setOnDismissListener(new DialogDismissListener(this, id));
	}

	/**
	 * Sends a text message, split into parts when longer than 70 characters.
	 */
	void sendSms(String text, String number) {
		// Null or blank text sends nothing.
		if (text != null && !"".equals(text.trim())) {
			SmsManager manager = SmsManager.getDefault();
			// The sent-status broadcast carries an empty intent, and no delivery report is
			// requested.
			PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, new Intent(), 0);
			AppLog.debug(pendingCode, "send text:" + text);
			// Text over 70 characters is split with divideMessage, and each part goes out as its
			// own message to the same number.
			if (text.length() > 70) {
				Iterator<String> iterator = manager.divideMessage(text).iterator();
				while (iterator.hasNext()) {
					manager.sendTextMessage(number, null, iterator.next(), broadcast, null);
				}
			} else {
				manager.sendTextMessage(number, null, text, broadcast, null);
			}
		}
	}

	void markCancelled() {
		cancelled = true;
	}

	/**
	 * Returns the text without its image spans.
	 */
	private static String stripImageSpans(CharSequence sequence) {
		// A null or empty input gives an empty string.
		if (sequence != null && !"".equals(sequence.toString())) {
			StringBuilder builder = new StringBuilder("");
			// Each character is checked as a one-character subsequence. It is kept only when that
			// subsequence is Spanned and carries no ImageSpan, so smiley images are dropped.
			for (int i = 0; i < sequence.length(); i++) {
				CharSequence one = sequence.subSequence(i, i + 1);
				if (one instanceof Spanned) {
					ImageSpan[] spans = ((Spanned) one).getSpans(0, one.length(), ImageSpan.class);
					if (spans == null || spans.length == 0) {
						builder.append(one.toString());
					}
				}
			}
			return builder.toString();
		}
		return "";
	}

	void showLoadingDialog() {
		// The loading dialog blocks touches and back until ContactTextTask finishes and
		// dismissLoadingDialog runs.
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("\u8bf7\u7a0d\u5019\u2026\u2026");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false);
		loadingDialog.show();
		contactSpanTask = new ContactTextTask(this);
		contactSpanTask.execute();
	}

	void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public static String joinNames(List<ContactInfo> list) {
		String names;
		// At most the first 15 display names are joined, each followed by a comma. Three contacts
		// A, B, C give "A,B,C," with the trailing comma kept.
		if (list.size() > 15) {
			names = "";
			for (int i = 0; i < 15; i++) {
				names = names + list.get(i).getDisplay_name() + ",";
			}
			return names;
		}
		names = "";
		for (int i = 0; i < list.size(); i++) {
			names = names + list.get(i).getDisplay_name() + ",";
		}
		return names;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes are checked first. Code 3 asks resultHandler to handle message 1; code 4
		// carries a new background path.
		switch (resultCode) {
		case 3:
			resultHandler.obtainMessage(1).sendToTarget();
			break;
		case 4:
			String bg_path = data.getStringExtra("bg_path");
			// A non-blank bg_path becomes imageLocal and is loaded as the background. A
			// gifIdInServer other than -1 replaces mojiImgId for later sends.
			if (bg_path != null && bg_path.trim().length() > 0) {
				try {
					imageLocal = bg_path;
					contentGifView.setVisibility(View.VISIBLE);
					contentGifView.setBackgroundDrawable(null);
					contentGifView.setSource(MMSEditorActivity.this, Uri.parse("file:" + imageLocal));
				} catch (Exception e) {
				}
				int gifId = data.getIntExtra("gifIdInServer", -1);
				if (gifId != -1) {
					mojiImgId = String.valueOf(gifId);
				}
			}
			break;
		default:
			break;
		}
		switch (requestCode) {
		// Only an OK result from the contact picker is read.
		case PICK_CONTACT_SUB_ACTIVITY:
			if (resultCode == RESULT_OK) {
				try {
					Uri uri = data.getData();
					ContentResolver contentResolver = getContentResolver();
					Cursor cursor = contentResolver.query(uri, null, null, null, null);
					// For each picked contact row, its phone rows are queried by contact_id and
					// the first number is taken. Each contact is added to the cache as its own
					// one-item list.
					while (cursor.moveToNext()) {
						String cName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
						String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
						Cursor numbers = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
								"contact_id=" + contactId, null, null);
						numbers.moveToFirst();
						String cNum = numbers.getString(numbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						List<ContactInfo> ciList = new ArrayList<ContactInfo>();
						ciList.add(new ContactInfo("", contactId, cName, cNum));
						ContactCache.addContacts(ciList);
						AppLog.debug("TAG", cName + ":" + contactId + ":" + cNum);
					}
					// Any exception while reading is swallowed, so contacts added before a failure
					// stay in the cache.
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				} catch (Exception e) {
				}
			}
			break;
		default:
			break;
		}
	}

	void enableContentInput() {
		sendButton.setClickable(true);
		// The cursor moves to the end of the text before the editor becomes focusable again.
		contentEdit.setSelection(contentEdit.length());
		contentEdit.setFocusable(true);
		contentEdit.setFocusableInTouchMode(true);
	}

	/**
	 * 收起键盘
	 */
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses contentEdit's window token, which belongs to this activity's window whichever
		// editor has focus.
		imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
	}

	void toggleKeyboard() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// When handleBack closed a popup or panel, the key is consumed by returning false.
			// Otherwise every send check is switched on again, the cache is reset and the activity
			// finishes.
			if (handleBack()) {
				result = false;
			} else {
				SendRequest.checkMonth = true;
				SendRequest.checkCost = true;
				SendRequest.checkImgTxt = true;
				SendRequest.checkValidSeq = true;
				if (contentGifView != null) {
					contentGifView.release();
				}
				timeSendDate = null;
				ContactCache.reset();
				finish();
			}
		} else {
			// Only a first back press is handled here; every other key gets default handling.
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * 处理返回事件, returns true when a popup or panel was closed
	 */
	final boolean handleBack() {
		// Closes the top-most layer first: the pick popup, then the bottom panel, then the whole
		// activity when it was opened from dialog_pop. Only when nothing was closed does it save
		// the text and return false.
		boolean isIntercept = true;
		if (pickPopup != null && pickPopup.isShowing()) {
			pickPopup.dismiss();
		} else if (View.VISIBLE == dialogPop.getVisibility()) {
			dialogPop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.downanim));
			dialogPop.setVisibility(View.GONE);
			dialogPopBg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alphaout));
			dialogPopBg.setVisibility(View.GONE);
			// The preview GIF is released with the panel so its decoder does not keep running.
			previewPic.release();
			if (dialogFace.getVisibility() == View.VISIBLE) {
				dialogFace.setVisibility(View.GONE);
			}
			hideKeyboard();
			// Every bottom tab goes back to unselected with default text colours.
			typefaceButton.setSelected(false);
			subjectButton.setSelected(false);
			textFrameButton.setSelected(false);
			previewButton.setSelected(false);
			typefaceButton.setTextColor(tabTextColors);
			subjectButton.setTextColor(tabTextColors);
			textFrameButton.setTextColor(tabTextColors);
			previewButton.setTextColor(tabTextColors);
			// The send button is made clickable again once the panel is gone.
			sendButton.setClickable(true);
		} else if (origin != null && "dialog_pop".equals(origin)) {
			finish();
		} else {
			lastText = contentEdit.getText();
			isIntercept = false;
		}
		return isIntercept;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		SmileyCodec codec = SmileyCodec.getInstance();
		// Only text that contains smiley codes is converted, from spans to text and back to a
		// smiley spannable through imageGetter.
		if (codec.countSmileys(s.toString()) > 0) {
			codec.textToSmileySpannable(codec.spansToText(s), imageGetter);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * 侦听表情点击事件，插入对应的文本
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid cell's tag holds the smiley code, which is mapped to an index and then to the
		// text that is inserted.
		int code = (Integer) view.getTag();
		SmileyCodec codec = SmileyCodec.getInstance();
		int index = codec.findCode(code);
		SmileyCodec codec2 = SmileyCodec.getInstance();
		String smileyText = codec2.getText(index);

		// The smiley goes into whichever editor fromLocalPic makes visible.
		if (fromLocalPic) {
			TextInsertUtil.insertText(overlayEdit, smileyText);
		} else {
			TextInsertUtil.insertText(contentEdit, smileyText);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}

	@Override
	protected void onPause() {
		// The cache is rebuilt from the phone field before the screen leaves, so resume can redraw
		// the same recipients.
		phoneEdit.clearContacts();
		ContactCache.syncContacts(phoneEdit);
		if (overflowPopup != null && overflowPopup.isShowing()) {
			overflowPopup.dismiss();
		}
		super.onPause();
	}

	public void menuDuanyu(View view) {
	}

	public void menuSetting(View view) {
	}

	/**
	 * Shows the recipients popup; type 0 lists the recipients, otherwise the invalid numbers.
	 */
	public final void showContactsPopup(int type) {
		// Recipients are rebuilt from the phone field before the lists are split.
		phoneEdit.clearContacts();
		ContactCache.syncContacts(phoneEdit);
		if ((ContactCache.getAllContacts() != null || ContactCache.resultList != null)
				&& (ContactCache.getAllContacts().size() > 0 || ContactCache.resultList != null)) {
			selectedContacts = ContactCache.getAllContacts();

			// Below the item limit, resultList is recomputed from the selected contacts.
			if (selectedContacts != null && selectedContacts.size() < SDKCMActivity.maxItems) {
				ContactCache.resultList.clear();
				ContactCache.resultList = PhoneNumberFilter.filterContacts(selectedContacts);
			}
			// Contacts that are in resultList are removed from selectedContacts, so the two tabs
			// do not share entries.
			if (selectedContacts != null && ContactCache.resultList != null) {
				for (ContactInfo contactInfo : ContactCache.resultList) {
					if (selectedContacts.contains(contactInfo)) {
						selectedContacts.remove(contactInfo);
					}
				}
			}
			// The popup opens only when either list has something to show.
			if (selectedContacts.size() > 0 || ContactCache.resultList != null && ContactCache.resultList.size() != 0) {
				// The popup and its views are built once and reused. For a 720 px display the
				// popup is 720 px wide and the list 720*9/10 = 648 px.
				if (contactsPopup == null) {
					if (contactsDialogView == null) {
						contactsDialogView = getLayoutInflater().inflate(R.layout.sdk_cm_newcaiman_dialog_edit_contacts, null);
						contactsList = (ListView) contactsDialogView.findViewById(R.id.lv_content);
						contactsTitle = (TextView) contactsDialogView.findViewById(R.id.lv_content_text);
						checkSendButton = (Button) contactsDialogView.findViewById(R.id.lv_CheckSend);
						usableButton = (Button) contactsDialogView.findViewById(R.id.lv_canuse);
						errorButton = (Button) contactsDialogView.findViewById(R.id.lv_error);
						contactsBtnLayout = (LinearLayout) contactsDialogView.findViewById(R.id.lv_linbtn);
						errorText = (TextView) contactsDialogView.findViewById(R.id.txt_error);
						usableText = (TextView) contactsDialogView.findViewById(R.id.txt_canuse);
					}
					int width = getWindowManager().getDefaultDisplay().getWidth();
					contactsPopup = new PopupWindow(contactsDialogView, width, LinearLayout.LayoutParams.MATCH_PARENT);
					contactsList.setLayoutParams(new LinearLayout.LayoutParams(width * 9 / 10, LinearLayout.LayoutParams.MATCH_PARENT));
					contactsPopup.setBackgroundDrawable(getResources().getDrawable(R.color.popwindow_bg));
					contactsPopup.setFocusable(true);
					contactsPopup.setOutsideTouchable(true);
					contactsPopup.update();
				}
				// Type 0 shows the two tabs and hides the check-send button; any other type is
				// titled as invalid numbers and shows that button instead.
				if (type == 0) {
					contactsTitle.setText("收件人");
					contactsBtnLayout.setVisibility(View.VISIBLE);
					checkSendButton.setVisibility(View.GONE);
				} else {
					contactsTitle.setText("无效号码");
					contactsBtnLayout.setVisibility(View.GONE);
					checkSendButton.setVisibility(View.VISIBLE);
					errorText.setBackgroundColor(Color.TRANSPARENT);
					usableText.setBackgroundColor(Color.TRANSPARENT);
				}

				checkSendButton.setOnClickListener(new SendClickListener(this, type));

				// For type 0, valid contacts are listed whenever there are any, with tab state 1.
				// Only when there are none is the invalid list shown, with tab state 0.
				if (type == 0) {
					if (selectedContacts.size() > 0 && ContactCache.resultList.size() == 0) {
						setErrorTabState(1);
						contactsList.setAdapter(new ContactEditAdapter(this, selectedContacts));
					} else if (selectedContacts.size() == 0 && ContactCache.resultList.size() > 0) {
						setErrorTabState(0);
						contactsList.setAdapter(new ContactErrorAdapter(this, ContactCache.resultList));
					} else if (selectedContacts.size() > 0 && ContactCache.resultList.size() > 0) {
						setErrorTabState(1);
						contactsList.setAdapter(new ContactEditAdapter(this, selectedContacts));
					}
				} else if (ContactCache.resultList.size() != 0) {
					contactsList.setAdapter(new ContactErrorAdapter(this, ContactCache.resultList));
				}

				usableButton.setOnClickListener(new ContactsTabClickListener(this));
				errorButton.setOnClickListener(new GroupsTabClickListener(this));

				// Shown centred over the editor root.
				contactsPopup.showAtLocation((View) findViewById(R.id.mms_editor), Gravity.CENTER, 0, 0);
			}
		}
	}

	public void UpdateErrorToUse(View view) {
		// The view's tag is the row index into ContactCache.resultList.
		int id = (Integer) view.getTag();
		ContactInfo contactInfo = ContactCache.resultList.get(id);
		String name = contactInfo.getDisplay_name();
		String phone = contactInfo.getNumber();
		EditText editText1 = new EditText(this);
		editText1.setText(phone);
		errorDialogBuilder = new AlertDialog.Builder(this);
		// A dialog with the contact's name lets the number be edited; ContactEditDialogListener
		// receives the edit box, the contact and the name. Cancel does nothing.
		errorDialogBuilder.setTitle(name)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setView(editText1)
				.setCancelable(false)
				.setPositiveButton("确定", new ContactEditDialogListener(this, editText1, contactInfo, name))
				.setNegativeButton("取消", null).show();
	}

	/**
	 * 切换可用/无效号码标签卡的背景
	 */
	final void setErrorTabState(int index) {
		// The highlighted tab is disabled and the other one enabled, so tapping the current tab
		// does nothing. State 0 marks the invalid tab; state 1 marks the usable tab.
		switch (index) {
		case 0:
			errorText.setBackgroundColor(Color.parseColor("#ff890e"));
			usableText.setBackgroundColor(Color.TRANSPARENT);
			usableButton.setClickable(true);
			usableButton.setEnabled(true);
			errorButton.setClickable(false);
			errorButton.setEnabled(false);
			usableButton.setTextColor(Color.parseColor("#3d4245"));
			errorButton.setTextColor(Color.parseColor("#ff890e"));
			break;

		case 1:
			usableText.setBackgroundColor(Color.parseColor("#ff890e"));
			errorText.setBackgroundColor(Color.TRANSPARENT);
			usableButton.setClickable(false);
			usableButton.setEnabled(false);
			errorButton.setClickable(true);
			errorButton.setEnabled(true);
			errorButton.setTextColor(Color.parseColor("#3d4245"));
			usableButton.setTextColor(Color.parseColor("#ff890e"));
			break;

		default:
			break;
		}
	}

	public void removeContact(View view) {
		// The tag is the row index. Out-of-range or null entries are ignored.
		int id = (Integer) view.getTag();
		if (selectedContacts != null && id < selectedContacts.size() && selectedContacts.get(id) != null) {
			selectedContacts.get(id);
			selectedContacts.remove(id);
			// The shortened list is written back as the cache's full contact list.
			ContactCache.setAllContacts(selectedContacts);
			AppLog.debug("TAG", ContactCache.getAllContacts().size() + "llll");
			// When both lists are empty the popup closes and the count button hides. When only
			// invalid numbers remain they are listed; otherwise the remaining valid contacts are
			// listed.
			if (selectedContacts.size() == 0 && ContactCache.resultList.size() == 0) {
				contactsPopup.dismiss();
				contactsEditButton.setVisibility(View.GONE);
			} else if (selectedContacts.size() == 0 && ContactCache.resultList.size() > 0) {
				setErrorTabState(1);
				contactsList.setAdapter(new ContactErrorAdapter(this, ContactCache.resultList));
				contactsEditButton.setText(ContactCache.getAllContacts().size() + "人");
			} else {
				setErrorTabState(1);
				contactsList.setAdapter(new ContactEditAdapter(this, selectedContacts));
				contactsEditButton.setText(ContactCache.getAllContacts().size() + "人");
			}
			// The phone field is redrawn from valid and invalid contacts together, or falls back
			// to the name list at the item limit.
			List<ContactInfo> l = new ArrayList<ContactInfo>(ContactCache.getAllContacts());
			if (ContactCache.resultList != null && ContactCache.resultList.size() > 0) {
				l.addAll(ContactCache.resultList);
			}
			if (ContactCache.getAllContacts().size() < SDKCMActivity.maxItems) {
				phoneEdit.setVisibility(View.VISIBLE);
				phoneOverflowText.setVisibility(View.GONE);
				phoneEdit.setText("");
				phoneEdit.appendContacts(l);
			} else {
				phoneEdit.setVisibility(View.GONE);
				phoneOverflowText.setVisibility(View.VISIBLE);
				phoneOverflowText.setText("");
				String s = joinSelectedNames();
				phoneOverflowText.setText(s);
			}
		}
	}

	public void btTypeFaceBtn(View v) {
		// Each tab button highlights its tab index and opens its panel: typeface 0 and 5, subject
		// 1 and 2, text frame 2 and 3, preview 3 and 4.
		selectBottomTab(0);
		showPanel(5);
	}

	public void btSubjectBtn(View v) {
		selectBottomTab(1);
		showPanel(2);
	}

	public void btTextFrameBtn(View v) {
		selectBottomTab(2);
		showPanel(3);
	}

	public void btPreviewBtn(View v) {
		// Preview opens only for a local picture or when the background file at imageLocal exists.
		if (fromLocalPic || new File(imageLocal).exists()) {
			selectBottomTab(3);
			showPanel(4);
		}
	}

	/** 底部菜单键高亮 */
	private void selectBottomTab(int tabIndex) {
		switch (tabIndex) {
			case 0:
				// Exactly one button is selected and coloured orange; the other three take the
				// default colour list.
				typefaceButton.setSelected(true);
				textFrameButton.setSelected(false);
				subjectButton.setSelected(false);
				previewButton.setSelected(false);
				typefaceButton.setTextColor(Color.parseColor("#ff6e00"));
				textFrameButton.setTextColor(tabTextColors);
				subjectButton.setTextColor(tabTextColors);
				previewButton.setTextColor(tabTextColors);
				break;
			case 1:
				typefaceButton.setSelected(false);
				textFrameButton.setSelected(false);
				subjectButton.setSelected(true);
				previewButton.setSelected(false);
				typefaceButton.setTextColor(tabTextColors);
				textFrameButton.setTextColor(tabTextColors);
				subjectButton.setTextColor(Color.parseColor("#ff6e00"));
				previewButton.setTextColor(tabTextColors);
				break;
			case 2:
				typefaceButton.setSelected(false);
				textFrameButton.setSelected(true);
				subjectButton.setSelected(false);
				previewButton.setSelected(false);
				typefaceButton.setTextColor(tabTextColors);
				textFrameButton.setTextColor(Color.parseColor("#ff6e00"));
				subjectButton.setTextColor(tabTextColors);
				previewButton.setTextColor(tabTextColors);
				break;
			case 3:
				typefaceButton.setSelected(false);
				textFrameButton.setSelected(false);
				subjectButton.setSelected(false);
				previewButton.setSelected(true);
				typefaceButton.setTextColor(tabTextColors);
				textFrameButton.setTextColor(tabTextColors);
				subjectButton.setTextColor(tabTextColors);
				previewButton.setTextColor(Color.parseColor("#ff6e00"));
				break;
			default:
				break;
		}
	}

	public void btBiaoqing(View v) {
	}

	/**
	 * Opens the bottom panel for the tab, or closes it when that panel is already shown.
	 */
	private void showPanel(int whichTab) {
		float newY = 0.0F;
		boolean isClose = false;

		// A hidden bottom panel is always opened. A visible one is closed only when the requested
		// child is the one already showing; otherwise the panel switches to that child.
		if (View.GONE == dialogPop.getVisibility()) {
			isClose = false;
		} else {
			switch (whichTab) {
				case 1:
					if (dialogFace.getVisibility() == View.VISIBLE) {
						dialogFace.setVisibility(View.GONE);
						dialogPop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.downanim));
						dialogPop.setVisibility(View.GONE);
						isClose = true;
					}
					break;
				case 2:
					if (dialogSubject.getVisibility() == View.VISIBLE) {
						dialogSubject.setVisibility(View.GONE);
						dialogPop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.downanim));
						dialogPop.setVisibility(View.GONE);
						isClose = true;
					}
					break;
				case 3:
					if (dialogTextFrame.getVisibility() == View.VISIBLE) {
						dialogTextFrame.setVisibility(View.GONE);
						dialogPop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.downanim));
						dialogPop.setVisibility(View.GONE);
						isClose = true;
					}
					break;
				case 4:
					if (dialogPreview.getVisibility() == View.VISIBLE) {
						dialogPreview.setVisibility(View.GONE);
						dialogPop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.downanim));
						dialogPop.setVisibility(View.GONE);
						isClose = true;
					}
					break;
				case 5:
					if (dialogTypeface.getVisibility() == View.VISIBLE) {
						dialogTypeface.setVisibility(View.GONE);
						dialogPop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.downanim));
						dialogPop.setVisibility(View.GONE);
						isClose = true;
					}
					break;
				default:
					break;
			}
		}

		// Closing also hides the keyboard, fades the backdrop and resets every tab.
		if (isClose) {
			hideKeyboard();
			dialogPopBg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alphaout));
			dialogPopBg.setVisibility(View.GONE);
			typefaceButton.setSelected(false);
			subjectButton.setSelected(false);
			textFrameButton.setSelected(false);
			previewButton.setSelected(false);
			typefaceButton.setTextColor(tabTextColors);
			subjectButton.setTextColor(tabTextColors);
			textFrameButton.setTextColor(tabTextColors);
			previewButton.setTextColor(tabTextColors);
		} else {
			// the preview has no slide-up animation
			if (whichTab != 4 && View.GONE == dialogPop.getVisibility()) {
				dialogPop.startAnimation(AnimationUtils.loadAnimation(this, R.anim.upanim));
				dialogPop.setVisibility(View.VISIBLE);
			}

			// The backdrop fades in on every open or switch.
			dialogPopBg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alphain));
			dialogPopBg.setVisibility(View.VISIBLE);

			switch (whichTab) {
				case 2:
					hideKeyboard();
					dialogFace.setVisibility(View.GONE);
					dialogSubject.setVisibility(View.VISIBLE);
					dialogTextFrame.setVisibility(View.GONE);
					dialogPreview.setVisibility(View.GONE);
					dialogTypeface.setVisibility(View.GONE);
					// Focus is requested 500 ms later, after the panel has started to slide up.
					new Handler().postDelayed(new InputFocusTask(this), 500L);
					break;

				case 3:
					hideKeyboard();
					dialogFace.setVisibility(View.GONE);
					dialogSubject.setVisibility(View.GONE);
					dialogTextFrame.setVisibility(View.VISIBLE);
					dialogPreview.setVisibility(View.GONE);
					dialogTypeface.setVisibility(View.GONE);
					new Handler().postDelayed(new SecondInputFocusTask(this), 500L);
					break;

				case 4:
					// previewBusy stops a second preview while a merge or copy is still running;
					// clearPreviewBusy resets it.
					if (!previewBusy) {
						previewBusy = true;
						waitDialog = new WaitLoadingDialog(this);
						waitDialog.setCancelable(false);
						waitDialog.show();
						// The background's current source uri is the starting point for the
						// preview.
						String bgPath = contentGifView.getSourceUri().toString();
						if (bgPath != null) {
							// copy content and resource uris to a local file first
							if (bgPath.startsWith("content") || bgPath.startsWith("android.resource")) {
								// Content and resource uris are copied to a timestamped file under
								// "progressing", so later steps can use a file path.
								String desname = System.currentTimeMillis() + ".qtt";
								String desPath = "file:" + FileUtils.getSubDir(this, "progressing") + "/" + desname;
								FileUtils.copyUri(this, Uri.parse(bgPath), Uri.parse(desPath));
								bgPath = desPath;
							}
							// "file:" is five characters long, so "file:/sdcard/a.gif" becomes
							// "/sdcard/a.gif".
							if (bgPath.startsWith("file")) {
								bgPath = bgPath.substring(5);
							}
						}
						// A local picture in chengpinMode has no overlay text, so the background
						// itself is previewed.
						if (fromLocalPic && chengpinMode) {
							showPreviewGif(bgPath);
							break;
						}
						String textProperty2 = textProperty;
						Editable ss = contentEdit.getText();
						MMSEditorActivity.pendingText = ss;
						PlainTextConverter.toPlainText(ss);
						String json = SmileyCodec.getInstance().toJsonSegments(ss, textProperty2, fontFamily, textColor);
						// A GIF background with no text segments is previewed as it is, without
						// merging.
						if (!fromLocalPic && (json == null || json.trim().length() == 0)) {
							showPreviewGif(bgPath);
							break;
						}
						// Text size is fixed at 16 for the snapshot, and focus moves to the phone
						// field so no cursor is drawn.
						contentEdit.setTextSize(16.0F);
						contentEdit.invalidate();
						phoneEdit.requestFocus();

						// hide the edit background while taking the snapshot
						Drawable bk = contentEdit.getBackground();
						contentEdit.setBackgroundResource(R.drawable.ao_alpha_0);
						contentEdit.clearFocus();
						overlayEdit.setBackgroundResource(R.drawable.ao_alpha_0);
						hideHandles();
						overlayEdit.clearFocus();

						// The hint is removed before capture so an empty editor does not render
						// hint text into the image.
						CharSequence text = contentEdit.getHint();
						if (text != null && text.length() > 0) {
							contentEdit.setHint(null);
						}
						String genJpgName;
						// For a local picture the whole preview area, picture plus text, is saved
						// as a jpg and previewed directly.
						if (fromLocalPic) {
							genJpgName = FileUtils.getSubDir(this, "genGif") + "/" + System.currentTimeMillis() + ".jpg";
							Bitmap bmBg = ViewBitmapUtils.fromView(picPreviewView);
							if (bmBg != null) {
								ViewBitmapUtils.saveBitmap(bmBg, genJpgName);
							}
						} else {
							genJpgName = null;
						}
						// For a GIF the text alone is captured to a timestamped path ending in
						// "_.qtt", to be merged frame by frame.
						genGifPath = FileUtils.getSubDir(this, "genGif") + "/" + System.currentTimeMillis() + "_.qtt";
						Bitmap bm = ViewBitmapUtils.fromView(contentEdit);
						if (bm != null) {
							ViewBitmapUtils.saveBitmap(bm, genGifPath);
						}

						contentEdit.setHint(text);
						contentEdit.setBackgroundDrawable(bk);
						overlayEdit.setBackgroundDrawable(bk);
						if (fromLocalPic) {
							showPreviewGif(genJpgName);
							break;
						}

						File oldFile = new File(bgPath);
						String gifPath = genGifPath;
						Bitmap tempBitmap;
						if (gifPath != null) {
							try {
								tempBitmap = BitmapFactory.decodeFile(gifPath);
							} catch (Exception e) {
								tempBitmap = null;
							}
						} else {
							tempBitmap = null;
						}
						// Text offsets from the property are doubled: a raw left of 30 gives newX
						// 60. Without a property both offsets stay 0.
						TextProperty tp = TextProperty.parse(textProperty2, contentGifView.getWidth(), contentGifView.getHeight());

						float newX;
						if (tp != null) {
							newX = tp.getRawLeft() * 2;
							newY = tp.getRawTop() * 2;
						} else {
							newX = 0.0F;
						}
						float oldWidth = contentGifView.getWidth();
						float oldHeight = contentGifView.getHeight();
						float newWidth = contentEdit.getWidth();
						float newHeight = contentEdit.getHeight();
						GifMerger merger = new GifMerger(this);
						merger.setCallback(new MergeResultListener(this));
						// GifMerger combines the background GIF with the text bitmap at the given
						// offsets and sizes; MergeResultListener receives the result.
						merger.splitGif(oldFile.getAbsolutePath(), tempBitmap, newX, newY, Boolean.valueOf(false), oldHeight,
								oldWidth, newHeight, newWidth);
					}
					break;

				case 5:
					hideKeyboard();
					dialogFace.setVisibility(View.GONE);
					dialogSubject.setVisibility(View.GONE);
					dialogTextFrame.setVisibility(View.GONE);
					dialogPreview.setVisibility(View.GONE);
					dialogTypeface.setVisibility(View.VISIBLE);
					// The typeface views are looked up on each open, and the loading-state helper
					// is created only once.
					typefaceLayout = (LinearLayout) findViewById(R.id.mms_edit_typeface_Image_Lin);
					typefaceText = (TextView) findViewById(R.id.mms_edit_typeface_Image_Txt);
					typefaceImage = (ImageView) findViewById(R.id.mms_edit_typeface_Image);
					colorGrid = (GridView) findViewById(R.id.mms_edit_typefaceColor);
					typefaceGrid = (GridView) findViewById(R.id.mms_edit_typeface);
					typefaceGrid.setVisibility(View.GONE);
					if (typefaceLoader == null) {
						typefaceLoader = new LoadingStateView(typefaceLayout, typefaceImage, typefaceText);
					}
					// Colour and font adapters act on whichever editor is visible.
					if (contentEdit.getVisibility() == View.VISIBLE) {
						colorAdapter = new FontAdapter(this, 1, null, screenHeight, screenWidth, contentEdit);
					} else if (overlayEdit.getVisibility() == View.VISIBLE) {
						colorAdapter = new FontAdapter(this, 1, null, screenHeight, screenWidth, overlayEdit);
					}
					// One column per colour in a grid half the screen wide.
					colorGrid.setNumColumns(FontAdapter.colors.length);
					colorGrid.setAdapter(colorAdapter);
					colorGrid.setLayoutParams(new FrameLayout.LayoutParams(screenWidth * 6 / 12, FrameLayout.LayoutParams.MATCH_PARENT));
					// With more than one typeface loaded, the font grid is shown at a quarter
					// screen width per font: 3 fonts on a 720 px screen make 540 px. Otherwise a
					// loading state is shown and LoadGridTask fetches them.
					if (typefaces != null && typefaces.size() > 1) {
						typefaceLoader.hide();
						typefaceGrid.setVisibility(View.VISIBLE);
						if (contentEdit.getVisibility() == View.VISIBLE) {
							typefaceAdapter = new FontAdapter(this, 2, typefaces, screenHeight, screenWidth, contentEdit);
						} else if (overlayEdit.getVisibility() == View.VISIBLE) {
							typefaceAdapter = new FontAdapter(this, 2, typefaces, screenHeight, screenWidth, overlayEdit);
						}
						typefaceGrid.setNumColumns(typefaces.size());
						typefaceGrid.setAdapter(typefaceAdapter);
						typefaceGrid.setLayoutParams(new FrameLayout.LayoutParams(screenWidth * typefaces.size() / 4,
								FrameLayout.LayoutParams.MATCH_PARENT));
					} else {
						typefaceLoader.showLoading(getResources().getString(R.string.dialog_loading), R.anim.sdk_anim_loading_jh);
						new LoadGridTask(this).execute();
					}

					colorGrid.setOnItemClickListener(new ColorPickerItemClickListener(this));
					break;

				default:
					break;
			}
		}
	}

	void clearPreviewBusy() {
		previewBusy = false;
	}

	/**
	 * @param url 彩漫图片的本地路径
	 */
	void showPreviewGif(String url) {
		// The given path is a plain file path; "file:" is added to make a uri.
		previewPic.setBackgroundDrawable(null);
		previewPic.setSource(this, Uri.parse("file:" + url));
		// ThemeUpdateTask runs 2000 ms after the preview source is set.
		mainHandler.postDelayed(new ThemeUpdateTask(this), 2000L);
	}

	String getSubjectOrDefault() {
		String subject = subjectEdit.getText().toString();
		// A blank subject is replaced by a fixed default subject.
		return subject == null || subject.trim().length() == 0 ? "\u5f69\u6f2b" : subject;
	}

	public void goToPictureLib(View view) {
	}

	public void btSelectLocalPic(View v) {
		if (pickPopup != null && pickPopup.isShowing()) {
			pickPopup.dismiss();
		}
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		// Request code 1204 marks a gallery pick.
		startActivityForResult(intent, 1204);
	}

	public void btSelectCamarPic(View v) {
		if (pickPopup != null && pickPopup.isShowing()) {
			pickPopup.dismiss();
		}
		try {
			Intent callCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes to camera_temppic.jpg in the app storage directory under request
			// code 5020. Any failure to start it shows a storage toast.
			callCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(FileUtils.getStorageDir(this), "camera_temppic.jpg")));
			startActivityForResult(callCameraIntent, 5020);
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "未检测到SD卡!", Toast.LENGTH_SHORT).show();
		}
	}

	public void btSelectPicLibBg(View v) {
		finish();
	}

	public void btTopCancel(View view) {
		DeviceInfo.hideSoftInput(this, phoneEdit);
		// Goes through the same back-key path as the hardware key, so popups close first.
		onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	public void btTopTimeSend(View view) {
	}

	public void CancelTimeSend(View view) {
		timeSendDate = null;
	}

	public void DisShowTimeLin(View view) {
	}

	/**
	 * Applies the text area layout described by the image's text property.
	 */
	void applyTextProperty(String property, int width, int height) {
		TextProperty tp = TextProperty.parse(property, width, height);
		// Without a text property, contentEdit's parent only gets a fixed padding of 5 on the
		// left, top and right.
		if (tp == null) {
			((RelativeLayout) contentEdit.getParent()).setPadding(5, 5, 5, 0);
		} else {
			try {
				// Only a positive word limit replaces maxLength.
				int length = tp.getMaxWord();
				if (length > 0) {
					maxLength = length;
				}
			} catch (Exception e) {
			}
			try {
				contentEdit.setHintTextColor(Color.parseColor(textColor));
				contentEdit.setTextColor(Color.parseColor(textColor));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// A font size of -1 keeps the current size.
				if (tp.getFontSize() != -1) {
					contentEdit.setTextSize(tp.getFontSize());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			RelativeLayout parent = (RelativeLayout) contentEdit.getParent();
			int left = tp.getLeft();
			int top = tp.getTop();
			int areaWidth = tp.getWidth();
			// Right padding is the space left of the width after left plus area width: width 400,
			// left 40, area 300 gives 60.
			parent.setPadding(left, top, width - (tp.getLeft() + areaWidth), 0);
		}
	}

	public void bt_SelectPic(View view) {
		DeviceInfo.hideSoftInput(this, phoneEdit);
	}

	public static String joinSelectedNames() {
		String jsn;
		// Same 15-name limit and trailing comma as joinNames, but read from the cached contact
		// list.
		if (ContactCache.getAllContacts().size() > 15) {
			jsn = "";
			for (int i = 0; i < 15; i++) {
				jsn = jsn + ContactCache.getAllContacts().get(i).getDisplay_name() + ",";
			}
			return jsn;
		}
		jsn = "";
		for (int i = 0; i < ContactCache.getAllContacts().size(); i++) {
			jsn = jsn + ContactCache.getAllContacts().get(i).getDisplay_name() + ",";
		}
		return jsn;
	}
}
