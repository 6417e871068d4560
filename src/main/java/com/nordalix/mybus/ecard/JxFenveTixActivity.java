/*
 * Lets the user find a wristband over Bluetooth LE, read its card data through a secure-element
 * service, and start a top-up of a fixed or typed amount. Clicks enter through onClick: the find
 * button fills devices and shows a picker, and the recharge button checks Bluetooth, a connected
 * seService and a read card id, builds a pay URL and hands it to a RechargeThread. Card I/O runs
 * on worker threads in readCardInfo, readCardSerial, prepareRecharge and initCardSession. These
 * share the static session, logicalChannel and card fields, so later steps depend on earlier ones
 * having filled cardInfo and cardSeqHex. A countdown thread counts idle seconds and, past 180, has
 * ShutdownHandler stop the swiper and the service.
 */
package com.nordalix.mybus.ecard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.bluetoothapi.IChannel;
import com.chinamobile.bluetoothapi.IReader;
import com.chinamobile.bluetoothapi.ISEService;
import com.chinamobile.bluetoothapi.ISession;
import com.chinamobile.bluetoothapi.icapdu.DeviceController;
import com.chinamobile.bluetoothapi.impl.SeServiceType;
import com.brinofen.b2c.api.core.IPOSUtils;
import com.fenvetix.cswiper6.bluetooth.CSwiperController;
import com.nordalix.mybus.MainTabHostActivity;
import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.ApiUrls;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.DialogHelper;
import com.nordalix.mybus.user.UserInfo;
import com.nordalix.mybus.utils.HexUtils;
import com.nordalix.mybus.utils.ToastUtils;
import com.newland.mtype.module.common.emv.EmvTransInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The instance is published in the static field instance during onCreate, and most card state is
 * static, so helper tasks and the static initCardSession can reach it without holding a reference.
 */
@SuppressLint("NewApi")
public class JxFenveTixActivity extends BaseActivity implements View.OnClickListener,
		CSwiperController.a, CSwiperController.b {

	/**
	 * UI控制
	 */
	private Button recordsButton, rechargeButton, receiveButton, failButton,
			confirmButton;
	TextView balanceView;
	View cardNumberLayout;
	TextView cardNumberView;
	View moneyLayout;
	private View mainView;
	private LayoutInflater layoutInflater;
	AutoCompleteTextView moneyEdit;
	private RadioGroup rechargeGroup;

	private AlertDialog.Builder dialogBuilder;

	/**
	 * Set by readCardSerial to the first eight hex digits of the reply, kept as hex text rather
	 * than converted.
	 */
	String cardSerial;
	private IPOSUtils posUtils;
	/**
	 * Delay before the ScanTimeoutTask posted by startScan runs; 10000 ms is ten seconds.
	 */
	private static final long SCAN_TIMEOUT_MS = 10000;

	/**
	 * 蓝牙相关
	 */
	BluetoothAdapter bluetoothAdapter;
	/**
	 * Created in initViews; onResume does nothing while it is null.
	 */
	public static CSwiperController swiperController;
	private DeviceController deviceController;
	String bluetoothAddress, deviceSn;

	/**
	 * 手环相关
	 */
	private byte[] aidBytes;

	/**
	 * onClick and onResume treat a null or disconnected service as "no wristband connected".
	 */
	public static ISEService seService;
	/**
	 * Each read method opens it on the session of readers[0] using aidBytes; readCardSerial also
	 * nulls it after closing, which prepareRecharge checks.
	 */
	private static IChannel logicalChannel;
	private static ISession session;

	
	
	
	/**
	 * Replaced with an empty CardInfo in onCreate and filled by readCardInfo; onClick needs its
	 * card id and an activate status of "01" before a top-up starts.
	 */
	static CardInfo cardInfo;
	static String cardTypeCode, keyInfo, transCode, serialNo, initResult;
	public static String reserveValue;
	/**
	 * Built by prepareRecharge from the reply to the recharge command.
	 */
	static CardKeyData cardKeyData;

	/**
	 * Converted to bytes to open the logical channel in every read method.
	 */
	private String aidHex = "031345465131";
	private String selectFileApdu = "00A40000023F01";
	private String readCardApdu = "805C000204";
	/**
	 * Only an initial value; prepareRecharge rebuilds it with the requested amount before sending.
	 */
	private String rechargeApdu = "805000020B010000271073000000000110";
	private String verifyPinApdu = "00200000021234";
	private String selectMasterApdu = "00A40000023F00";
	private String readBalanceApdu = "00B0850000";
	/**
	 * Overwritten by initCardSession with the time and date strings before it is sent.
	 */
	private static String lastApdu = "805200000B20141208142925";
	static String rechargeUrl = "";
	/**
	 * Used as the top-up amount while rechargeMode is not 2; in mode 2 onClick replaces it with
	 * the typed value.
	 */
	String rechargeAmount = "50";
	/**
	 * onBackPressed does nothing while this is false.
	 */
	private boolean exitAllowed = true;
	private boolean connectEnabled = true;

	/**
	 * Cleared by startScan at the start of each scan and read by showDeviceList and
	 * DeviceListAdapter.
	 */
	List<DeviceEntry> devices = new ArrayList<DeviceEntry>();
	/**
	 * appendLog prepends each line, so the newest entry comes first.
	 */
	private String logText = "";

	private Handler uiHandler = new Handler();
	static HttpURLConnection connection = null;
	/**
	 * 2 selects a typed amount, validated in onClick; any other value keeps rechargeAmount.
	 */
	int rechargeMode = 1;

	/**
	 * Loop flag of CountdownRunnable; set true in onResume and false in onPause, onDestroy or
	 * after the idle timeout.
	 */
	boolean running = true;

	/** 页面停留秒数，超过180秒后断开设备 */
	int idleSeconds = 0;

	String pendingText = "";

	public Handler handler = new ActivityHandler(this);
	BluetoothAdapter.LeScanCallback scanCallback = new LeScanListener(this);
	DialogHelper.DefineHolder dialog = null;
	static JxFenveTixActivity instance;
	private ShutdownHandler shutdownHandler;
	static String cardBalance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The session is nulled so the first card operation opens a fresh one, and instance is set
		// before initViews wires the listeners.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jx_ecard_mainlayout);
		layoutInflater=LayoutInflater.from(this);
		posUtils=new IPOSUtils(this);
		setHeaderTitle("手环充值");
		initHeader();
		setHeaderRightVisibility(View.GONE);
		setHeaderRightEnabled(false);
		
		// The static CardInfo is replaced so a card id from an earlier visit cannot satisfy the
		// checks in onClick.
		cardInfo = new CardInfo();
		session = null;
		instance = this;
		initViews();
	}

	public void initViews() {
		// Created here on the UI thread, so its messages are handled on the main looper.
		shutdownHandler = new ShutdownHandler();

		TextView serviceHint = (TextView) findViewById(R.id.tv_nfchelp);
		serviceHint.setVisibility(View.VISIBLE);
		serviceHint.setText("温馨提示：\n" + "1.充值仅支持移动智能支付手环，如拉卡拉手环等\n"
				+ "2.充值时，请保持手环在手机直线距离3米内\n"
				+ "3.如充值未到账，可点击“未到账补充”，详询12580");

		mainView = findViewById(R.id.ecard_main);
		mainView.setOnClickListener(this);

		receiveButton = (Button) findViewById(R.id.btn_receive);
		receiveButton.setText("充值/使用记录");
		receiveButton.setOnClickListener(this);

		failButton = (Button) findViewById(R.id.btn_gofail);
		failButton.setVisibility(View.VISIBLE);
		failButton.setOnClickListener(this);

		recordsButton = (Button) findViewById(R.id.btn_records);
		rechargeButton = (Button) findViewById(R.id.btn_recharge);
		rechargeButton.setOnClickListener(this);
		recordsButton.setText("查找手环");
		recordsButton.setOnClickListener(this);

		balanceView = (TextView) findViewById(R.id.tv_balance);

		cardNumberLayout = findViewById(R.id.ll_cardnumber);
		cardNumberView = (TextView) findViewById(R.id.tv_cardnumber);

		moneyLayout = findViewById(R.id.ll_money);
		moneyLayout.setOnClickListener(this);
		moneyEdit = (AutoCompleteTextView) findViewById(R.id.edt_money);
		moneyEdit.setOnFocusChangeListener(new MoneyFocusListener(this));

		// 充值方式
		rechargeGroup = (RadioGroup) findViewById(R.id.recharge_group);
		rechargeGroup.setOnCheckedChangeListener(new RechargeModeListener(this));
		// getDefaultAdapter returns null on hardware without Bluetooth; checkBluetoothEnabled
		// handles that case before any scan.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		// A failure here is only printed; swiperController keeps its prior static value, which may
		// be null, and onResume then skips all work.
		try {
			swiperController = new CSwiperController(this, this, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开始扫描终端设备
	 */
	@SuppressLint("NewApi")
	
	private void startScan(int scanType) {
		// The timeout task is posted before the LE scan starts and carries scanType with it; any
		// exception, such as a null adapter, is swallowed, so the scan simply does not happen.
		try {
			if (devices != null) {
				devices.clear();
			}
			showStatus("开始搜索设备...");
			uiHandler.postDelayed(new ScanTimeoutTask(this, scanType),
					SCAN_TIMEOUT_MS);
			bluetoothAdapter.startLeScan(scanCallback);
		} catch (Exception e) {
		}
	}

	public void appendLog(String text) {
		// Keeps the whole log in logText while only the new line is posted to the UI; with logText
		// "b", appendLog("c") leaves "c\nb".
		logText = text + "\n" + logText;
		runOnUiThread(new AppendLogTask(this, text));
	}

	public void showStatus(String text) {
		runOnUiThread(new ShowStatusTask(this, text));
	}

	public void showMessage(String text) {
		runOnUiThread(new ShowMessageTask(this, text));
	}

	public void showDeviceList(int type) {
		// With no devices found, only a toast is shown and no dialog is built; otherwise the rows
		// come from DeviceListAdapter over devices, and the dialog is shown through
		// ShowDeviceListTask on the UI thread.
		dismissProgress();
		String[] deviceNames = new String[devices.size()];
		int idx = 0;
		for (DeviceEntry entry : devices) {
			deviceNames[idx++] = entry.name + " " + entry.address;
		}
		if (devices.size() == 0) {
			ToastUtils.showToast(this, "未搜索到蓝牙设备");
			return;
		}
		dialog = new DialogHelper.DefineHolder(this)
				.setTitle("请选择需要充值配对的手环").setCancelable(true);
		
		View view = layoutInflater.inflate(R.layout.layout_fenvetix_buletoouch_adapter, null);
		dialog.setView(view);
		ListView listView = (ListView) view.findViewById(R.id.my_listview);
		listView.setAdapter(new DeviceListAdapter());
		
		runOnUiThread(new ShowDeviceListTask(this));
	}

	void updateDeviceList(String[] deviceNames) {
		runOnUiThread(new UpdateDeviceListTask(this, deviceNames));
	}

	/**
	 * The CSwiperController callbacks below have empty bodies, except e(EmvTransInfo), which only
	 * appends a log line.
	 */
	@Override
	public void a(boolean success, EmvTransInfo transInfo) throws Exception {
	}

	@Override
	public void e(EmvTransInfo transInfo) throws Exception {
		appendLog("pboc fallback!");
	}

	@Override
	public void d(EmvTransInfo transInfo) throws Exception {
	}

	@Override
	public void c(EmvTransInfo transInfo) throws Exception {
	}

	@Override
	public void a(EmvTransInfo transInfo) throws Exception {
	}

	@Override
	public void b(EmvTransInfo transInfo) throws Exception {
	}

	@Override
	public void j() {
	}

	@Override
	public void a(String cardNo, String tradeAmount, String ecashBalance,
			int year, int month, int day, String subType, String merchantNo,
			String terminalNo, String orderNo) {
	}

	@Override
	public void a(CSwiperController.DecodeResult decodeResult) {
	}

	@Override
	public void i() {
	}

	@Override
	public void I_() {
	}

	@Override
	public void l() {
	}

	@Override
	public void J_() {
	}

	@Override
	public void K_() {
	}

	@Override
	public void a(String message) {
	}

	@Override
	public void g() {
	}

	@Override
	public void k() {
	}

	@Override
	public void a(String info, String detail, int code) {
	}

	@Override
	public void L_() {
	}

	@Override
	public void e() {
	}

	@Override
	public void M_() {
	}

	@Override
	public void f() {
	}

	/**
	 * One scanned device; showDeviceList joins name and address with a space.
	 */
	class DeviceEntry {
		public String name = "";
		public String address = "";

		DeviceEntry(String name, String address) {
			this.name = name;
			this.address = address;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ecard_main:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// 如果软键盘已经显示，则隐藏
			imm.hideSoftInputFromWindow(moneyEdit.getWindowToken(), 0);
			break;
		case R.id.btn_recharge:
			// Every button resets idleSeconds, which postpones the 180-second disconnect.
			idleSeconds = 0;
			// Returns false both when Bluetooth is off and when the phone has no adapter.
			if (!checkBluetoothEnabled()) {
				return;
			}

			// Without a connected service there is nothing to read, so a scan starts instead of a
			// top-up.
			if (seService == null || !seService.isConnected()) {
				showStatus("请先连接手环");
				startScan(1);
				return;
			}
		
			// An empty card id means readCardInfo has not succeeded since onCreate reset cardInfo.
			if (cardInfo.getCardId() == null
					|| "".equals(cardInfo.getCardId().trim())) {
				showStatus("请先连接手环");
				startScan(1);
				return;

			}
			// Typed amounts are parsed as whole integers; blank or "0" is rejected, as is any
			// value under the minimum, e.g. a minimum of 10 rejects "5" with a toast.
			if (rechargeMode == 2) {

				if (moneyEdit.getText().toString().trim().equals("")) {
					Toast.makeText(this, "请输入金额", Toast.LENGTH_LONG).show();
					return;
				} else if (moneyEdit.getText().toString().trim().equals("0")) {
					Toast.makeText(this, "请输入金额", Toast.LENGTH_LONG).show();
					return;
				} else if (Integer
						.parseInt(moneyEdit.getText().toString().trim()) < MainTabHostActivity
						.getMinRechargeAmount(this)) {
					Toast.makeText(
							this,
							"单次充值金额不能低于"
									+ MainTabHostActivity
											.getMinRechargeAmount(this) + "元",
							Toast.LENGTH_LONG).show();
					return;
				}
				rechargeAmount = moneyEdit.getText().toString().trim();
			}
			// The pay URL carries cost, phone and card id, e.g. a 50 amount gives
			// "?cost=50&phone=...&cardid=...".
			String payUrl = ApiUrls.payUrl + "?cost=" + rechargeAmount
					+ "&phone=" + UserInfo.getPhone() + "&cardid="
					+ cardInfo.getCardId();
			// Only activate status "01" starts the recharge task; any other status is only logged.
			if ("01".equals(cardInfo.getActivateStatus())) {
				showStatus(getResources().getString(R.string.is_reading_data));
				startRechargeTask(payUrl);
			} else {
				appendLog("卡片未激活");
			}
			break;
		case R.id.btn_receive:
			idleSeconds = 0;
			Intent rechargeIntent = new Intent(this, JxFenveTixNoteActivity.class);
			startActivity(rechargeIntent);
			break;
		case R.id.btn_gofail:
			idleSeconds = 0;
			Intent failIntent = new Intent(this,
					JxFenveTixFailNoteActivity.class);
			startActivity(failIntent);
			break;

		case R.id.btn_records:
			idleSeconds = 0;
			if (!checkBluetoothEnabled()) {
				return;
			}
			startScan(1);
			break;
		case R.id.ll_money:
			idleSeconds = 0;
			InputMethodManager inputManager = (InputMethodManager) moneyEdit
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(moneyEdit, 0);
			break;
		}
	}

	/**
	 * Any message it receives stops the swiper and shuts down a connected service;
	 * CountdownRunnable sends one after the idle timeout.
	 */
	class ShutdownHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (swiperController != null) {
				swiperController.b();
			}

			if (seService != null && seService.isConnected()) {
				try {
					seService.shutdown();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Rows come straight from devices; getItem and getItemId are not used by this code and return
	 * null and 0.
	 */
	class DeviceListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return (devices.size());
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View rowView = convertView;
			// A recycled row view is reused, so only the name and click listener are reset for the
			// new position.
			if (rowView == null) {
				rowView = layoutInflater.inflate(R.layout.item_fenvetix, null);
			}
			TextView tvName = (TextView) rowView.findViewById(R.id.tv_name);
			View myView = rowView.findViewById(R.id.my_view);
			tvName.setText(devices.get(position).getName());
			myView.setOnClickListener(new DeviceClickListener(this, position));
			return (rowView);
		}

	}

	/**
	 * The "\\A" delimiter makes next() return the whole stream as one token; an empty stream
	 * yields "".
	 */
	static String readStream(InputStream is) {
		Scanner scanner = new Scanner(is).useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}

	@Override
	public void onBackPressed() {
		if (exitAllowed) {
			// 退出前断开手环服务并清空会话
			if (seService != null && seService.isConnected()) {
				try {
					seService.shutdown();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			session = null;
			finish();
		}
	}

	/**
	 * Decimal value of the first eight hex digits of the readCardApdu reply, padded to 8 by
	 * padLeft; set in prepareRecharge.
	 */
	static String cardSeqHex;
	static String amount;
	static String amountStr;

	/**
	 * 圈存初始化，成功后发起充值请求
	 * 
	 * @param rechargeAmount 充值金额
	 * @param orderNo 订单号
	 */
	public int prepareRecharge(String rechargeAmount, String orderNo) {
		// Returns 0 once the recharge command reply is long enough and the HTTP request thread has
		// started, without waiting for that request; every failed step, and any exception caught
		// by the outer catch, returns 1.
		try{
		// An open session is reused; since readCardInfo closes its session, this branch usually
		// opens a new one.
		if (session == null || session.isClosed()) {
			try {
				IReader[] readers = seService.getReaders();
				if (readers.length < 1) {

					return (1);
				}
				try {
					session = readers[0].openSession();
					aidBytes = HexUtils.hexStringToBytes(aidHex);
					logicalChannel = session.openLogicalChannel(aidBytes);
				} catch (Exception e1) {
					e1.printStackTrace();
					return (1);
				}
			} catch (Exception e) {
			}
		}
		if (session == null || session.isClosed()) {
			return 1;
		}
		if (logicalChannel == null) {
			return (1);
		} else {

			byte[] result;
			byte[] sendApdu = HexUtils.hexStringToBytes(selectFileApdu);
			try {
				result = logicalChannel.transmit(sendApdu);
			} catch (Exception e) {
				e.printStackTrace();
				return 1;
			}
			// Lengths are counted in hex digits, so 60 here means a reply of at least 30 bytes.
			int rlen = HexUtils.bytesToHexString(result).length();
			if (rlen < 60) {
				return (1);
			}
			sendApdu = HexUtils.hexStringToBytes(readCardApdu);
			try {
				result = logicalChannel.transmit(sendApdu);
			} catch (Exception e) {
				e.printStackTrace();
				return 1;
			}
			rlen = HexUtils.bytesToHexString(result).length();
			if (rlen < 10) {
				return (1);
			}
			Integer num;
			if (HexUtils.bytesToHexString(result).length() >= 10) {
				// The first eight hex digits become a decimal string, e.g. "0000001A" gives "26"
				// before padding; a value above Integer.MAX_VALUE throws and ends in the outer
				// catch with 1.
				num = Integer.parseInt(HexUtils.bytesToHexString(result)
						.substring(0, 8), 16);
				cardSeqHex = String.valueOf(num);
				cardSeqHex = HexUtils.padLeft(cardSeqHex, 8);
			}
			sendApdu = HexUtils.hexStringToBytes(verifyPinApdu);
			try {
				result = logicalChannel.transmit(sendApdu);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The top-up proceeds only when the reply is exactly "9000".
			if (HexUtils.bytesToHexString(result).equals("9000")) {
				num = Integer.parseInt(rechargeAmount);
				amount = String.valueOf(Integer.parseInt(rechargeAmount));
				amountStr = String.valueOf(Integer.parseInt(rechargeAmount));
				// The amount goes into the command as hex padded to 8 digits, e.g. "50" becomes
				// "32" and then padLeft of that, between the fixed prefix and suffix.
				rechargeApdu = "805000020B01"
						+ HexUtils.padLeft(Integer.toHexString(num), 8)
						+ "73000000000110";
				sendApdu = HexUtils.hexStringToBytes(rechargeApdu);
				try {
					result = logicalChannel.transmit(sendApdu);
				} catch (Exception e) {
					e.printStackTrace();
					return 1;
				}
				// The reply is split by hex-digit offsets: 0–8 balance as decimal, 8–12 sequence
				// as decimal, 12–14 and 14–16 the two ka parts, 16–24 the random value, and 24–32
				// mac1.
				if (HexUtils.bytesToHexString(result).length() >= 30) {
					cardKeyData = new CardKeyData();
					cardKeyData.setBalance(String.valueOf(Integer.parseInt(
							HexUtils.bytesToHexString(result).substring(0, 8), 16)));
					cardKeyData.setCardSeq(String.valueOf(Integer.parseInt(
							HexUtils.bytesToHexString(result).substring(8, 12), 16)));
					cardKeyData.setKa1(HexUtils
							.bytesToHex(result).substring(12, 14));
					cardKeyData.setKa2(HexUtils
							.bytesToHex(result).substring(14, 16));
					cardKeyData.setRandom(HexUtils
							.bytesToHex(result).substring(16, 24));
					cardKeyData.setMac1(HexUtils
							.bytesToHex(result).substring(24, 32));
					// The amt parameter joins four parts: the card status parsed from hex and
					// padded to 8, the amount padded to 8 twice, then cardSeqHex; with amount
					// "50", each amount part is padLeft("50", 8).
					rechargeUrl = ApiUrls.baseUrl + "/api?optype=01" + "&cardid="
							+ cardInfo.getCardId() + "&cardseq="
							+ HexUtils.padLeft(cardKeyData.getCardSeq(), 6)
							+ "&amt="
							+ HexUtils.padLeft(String.valueOf(Integer.parseInt(cardInfo.getCardStatus(), 16)), 8)
							+ HexUtils.padLeft(amount, 8)
							+ HexUtils.padLeft(amountStr, 8) + cardSeqHex
							+ "&ka=" + cardKeyData.getKa1()
							+ cardKeyData.getKa2() + "&rand="
							+ cardKeyData.getRandom() + "&mac1="
							+ cardKeyData.getMac1() + "&cardvaldate="
							+ cardInfo.getExpiryDate() + "&orderid=" + orderNo;

					startHttpRequest(rechargeUrl);
				} else {
					return (1);
				}
				return (0);
			} else {
				return (1);
			}
		}
		}catch(Exception e){
			
		}
		return (1);
	}

	/**
	 * 打开会话并读取卡片信息
	 * 
	 * @return 0 成功，1 失败
	 */
	public int readCardInfo() {
		// Unlike prepareRecharge, this always opens a new session, runs two commands, parses both
		// replies into cardInfo, then closes the session and channel.
		try {
			try {
				IReader[] readers = seService.getReaders();
				if (readers.length < 1) {
					return 1;
				}
				try {
					session = readers[0].openSession();
					aidBytes = HexUtils.hexStringToBytes(aidHex);
					logicalChannel = session.openLogicalChannel(aidBytes);
				} catch (Exception e) {
					e.printStackTrace();
					return (1);
				}
			} catch (Exception e) {
			}
			if (session == null || session.isClosed() || logicalChannel == null) {
				return 1;
			}
			byte[] sendApdu = HexUtils.hexStringToBytes(selectMasterApdu);
			byte[] result;
			try {
				result = logicalChannel.transmit(sendApdu);
			} catch (Exception e) {
				e.printStackTrace();

				return 1;
			}
			int rlen = HexUtils.bytesToHexString(result).length();
			if (rlen < 10) {
				return 1;
			}
			sendApdu = HexUtils.hexStringToBytes(readBalanceApdu);
			try {
				result = logicalChannel.transmit(sendApdu);
			} catch (Exception e) {
				e.printStackTrace();

				return 1;
			}
			String info = HexUtils.bytesToHexString(result);
			rlen = info.length();
			if (rlen < 60) {
				return 1;
			}
			// Offsets are in hex digits of the readBalanceApdu reply, which must be at least 60
			// digits long.
			cardInfo.setCardVersion(info.substring(0, 4));
			cardInfo.setIssuerCode(info.substring(4, 8));
			cardInfo.setCityCode(info.substring(8, 12));
			cardInfo.setCardState(info.substring(14, 16));
			// The card id keeps digits 16–24 as they are and appends the decimal value of digits
			// 24–32 padded to 8, e.g. "000000FF" adds "255" before padding.
			cardInfo.setCardId(info.substring(16, 24)
					+ HexUtils.padLeft(
							String.valueOf(Integer.parseInt(
									info.substring(24, 32), 16)), 8));
			cardInfo.setCardType(info.substring(32, 34));
			cardInfo.setCardCategory(info.substring(34, 36));
			cardInfo.setIssueDate(info.substring(36, 44));
			cardInfo.setCardSerialNo(info.substring(44, 56));
			cardInfo.setCardAppNo(info.substring(56, 60));
			sendApdu = HexUtils.hexStringToBytes(selectFileApdu);
			try {
				result = logicalChannel.transmit(sendApdu);
			} catch (Exception e) {
				e.printStackTrace();
				return 1;
			}
			info = HexUtils.bytesToHexString(result);
			rlen = info.length();
			if (rlen < 60) {
				return 1;
			}
			// These slices reach digit 100; a shorter reply makes substring throw, and the outer
			// catch returns 1.
			cardInfo.setExpiryDate(info.substring(92, 100));
			cardInfo.setAppVersion(info.substring(84, 92));
			cardInfo.setActivateStatus(info
					.substring(60, 62));
			// Closing here means any later operation must open its own session; prepareRecharge
			// does so because session.isClosed() is then true.
			session.close();
			logicalChannel.close();
			return 0;
		} catch (Exception e) {
			return (1);
		}
	}

	/**
	 * 读取计数器
	 * 
	 * @return 0 成功，1 失败
	 */
	public int readCardSerial() {
		// The outer catch covers only opening the session; later failures are reported by the null
		// and closed checks and by the length checks, each returning 1.
		try {
			IReader[] readers = seService.getReaders();
			if (readers.length < 1) {
				return 1;
			}
			try {
				session = readers[0].openSession();
				aidBytes = HexUtils.hexStringToBytes(aidHex);
				logicalChannel = session.openLogicalChannel(aidBytes);
			} catch (Exception e1) {
				e1.printStackTrace();
				return 1;
			}
		} catch (Exception e) {
		}

		if (session == null || session.isClosed() || logicalChannel == null) {
			return 1;
		}
		byte[] sendApdu = HexUtils.hexStringToBytes(selectFileApdu);
		byte[] result;
		try {
			result = logicalChannel.transmit(sendApdu);
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
		int rlen = HexUtils.bytesToHexString(result).length();
		if (rlen < 60) {
			return 1;
		}
		sendApdu = HexUtils.hexStringToBytes(readCardApdu);
		try {
			result = logicalChannel.transmit(sendApdu);
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
		rlen = HexUtils.bytesToHexString(result).length();
		if (rlen < 10) {
			return 1;
		}
		HexUtils.bytesToHexString(result).substring(0, 8);
		// Stored as raw hex text, whereas prepareRecharge turns the same digits into a padded
		// decimal.
		cardSerial = HexUtils.bytesToHexString(result).substring(0, 8);
		session.close();
		logicalChannel.close();
		// Nulling the channel makes prepareRecharge fail its null check unless it opens a new
		// session first.
		logicalChannel = null;
		return 0;
	}

	/**
	 * Static, and it relies on the session and logicalChannel left open by a previous step; any
	 * exception, including a null channel, returns 1.
	 */
	public static int initCardSession(String rechargeDateStr, String rechargeTimeStr) {
		try {
			// The command is built from the time string, then the date string, then "00".
			lastApdu = "805200000B" + rechargeTimeStr + rechargeDateStr+ "00";
			byte[] sendApdu = HexUtils.hexStringToBytes(lastApdu);
			byte[] result;
			try {
				result = logicalChannel.transmit(sendApdu);
			} catch (Exception e) {
				e.printStackTrace();
				return 1;
			}
			int rlen = HexUtils.bytesToHexString(result).length();
			if (rlen < 8) {
				return 1;
			}
			String info = HexUtils.bytesToHexString(result);
			// Keeps the first eight hex digits of the reply as raw hex text; a reply shorter than
			// 8 digits returns 1 earlier.
			cardBalance = info.substring(0, 8);
			session.close();
			logicalChannel.close();
			return 0;
		} catch (Exception e) {
			return 1;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the swiper, releases posUtils, ends the countdown loop and shuts down a connected
		// service before the activity goes away.
		if (swiperController != null) {
			swiperController.b();
		}
		posUtils.onDestroy();
		running = false;
		if (seService != null && seService.isConnected()) {
			try {
				seService.shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		super.onDestroy();
	}

	public void initDeviceController() {
		// bluetoothAddress and deviceSn must be set before this call; the phone comes from
		// UserInfo and the IMSI is a fixed string; DeviceCallback receives the controller's
		// results.
		Map<String, String> params = new HashMap<String, String>();
		params.put("KEY_BTADDR", bluetoothAddress);
		params.put("KEY_SN", deviceSn);
		params.put("KEY_MOBILE_NO", UserInfo.getPhone());
		params.put("KEY_IMSI", "EEEEEEEEEEEEEEE");
		deviceController = new DeviceController(SeServiceType.BLUETOOTH,
				params, this, new DeviceCallback(this));
	}

	public void startReaderThread() {

		// Returns at once; ReaderRunnable runs on its own thread.
		Thread thread = new Thread(new ReaderRunnable(this));
		thread.start();
	}

	public void startHttpRequest(String rechargeUrl2) {

		// Returns at once; prepareRecharge reports success before this request completes.
		HttpRequestThread thread = new HttpRequestThread(this, rechargeUrl2);
		thread.start();
	}

	/**
	 * Static so code without an activity reference can start a sync; only urlString is passed to
	 * the thread.
	 */
	public static void startSyncTask(final String urlString,
			final String syncCardTag) {
		SyncThread thread = new SyncThread(urlString);
		thread.start();
	}

	public void startRechargeTask(final String urlString) {
		RechargeThread thread = new RechargeThread(this, urlString);
		thread.start();
	}

	public boolean checkBluetoothEnabled() {
		// Returns true only when an adapter exists and is enabled; a disabled adapter opens the
		// system enable request and returns false.
		if (bluetoothAdapter == null) { // 未支持蓝牙的手机
			Toast.makeText(this, "本机没有找到蓝牙硬件或驱动！", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (!bluetoothAdapter.isEnabled()) {
				Intent intent = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivity(intent);
				Toast.makeText(this, "请先打开蓝牙",
				Toast.LENGTH_SHORT).show();
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the countdown loop after its current one-second sleep.
		running = false;
	}
	
	public void resumeActivity(Context context) {
		// Calls onResume directly, so the same checks and threads apply; the context argument is
		// not used.
		onResume();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Nothing runs until a swiper exists and the service is connected.
		if (swiperController == null || seService == null || !seService.isConnected()) {

			return;
		}
		running = true;
		idleSeconds = 0;
		// Each successful resume resets idleSeconds and starts a new countdown thread.
		Thread countDown = new Thread(new CountdownRunnable());
		countDown.start();

		// Runs card I/O on a worker thread during resume.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Card I/O runs off the UI thread; ResumeUiTask is posted to the UI thread
				// whatever readCardSerial returns.
				readCardSerial();
				runOnUiThread( new ResumeUiTask(JxFenveTixActivity.this));
			}
		}).start();
		}

	/**
	 * Ticks once a second while running; after 181 ticks, with no click resetting idleSeconds, 181
	 * > 180, so the loop stops and message 1 is sent to shutdownHandler.
	 */
	class CountdownRunnable implements Runnable {

		@Override
		public void run() {
			while (running) {
				try {
					Thread.sleep(1000);
					idleSeconds++;
					if (idleSeconds > 180) {
						running = false;
						shutdownHandler.sendEmptyMessage(1);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}
	}

	
}
