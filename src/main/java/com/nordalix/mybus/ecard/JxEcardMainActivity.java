/*
 * Shows a transit card held on the phone's secure element through the Open Mobile API, and
 * launches the recharge, campaign and record screens. When SEService reports a connection,
 * serviceConnected checks the reader with connectReader. It then calls readBalance and
 * readCardInfo, and each of them opens a session and logical channel to the card AID, sends hex
 * command APDUs, parses fixed hex offsets of the replies, and closes the session. The static
 * session and channel are shared by these readers; a null or closed session makes the next caller
 * reopen one, and onResume clears it. Server requests run on MainRequestThread, with an integer
 * flag naming the request, and onRecordsLoaded turns the chosen payment method into a
 * JxWebRechargeActivity launch.
 */
package com.nordalix.mybus.ecard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.GeneralHelpActivity;
import com.nordalix.mybus.MainTabHostActivity;
import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.RecordsCallback;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.HexUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

@SuppressWarnings("deprecation")
public class JxEcardMainActivity extends BaseActivity implements View.OnClickListener,  RecordsCallback, SEService.CallBack {
	/**
	 * Set in onCreate to the latest created activity, so other classes can reach it statically.
	 */
	static JxEcardMainActivity instance;
	private TextView cardNumberText;
	private TextView balanceText;
	private LinearLayout cardNumberLayout;
	private RadioGroup rechargeGroup;
	private Button rechargeButton;
	private Button receiveButton;
	private Button recordsButton;
	LinearLayout moneyLayout;
	/**
	 * Static and filled by readCardInfo; onClick reads its status and card number, so recharge
	 * depends on a read done earlier in serviceConnected.
	 */
	static CardInfo cardInfo;
	double balance;
	private SEService seService = null;
	/**
	 * Shared by readCardInfo, readBalance and connectReader; each one reopens it when it is null
	 * or closed, and each closes it before returning success.
	 */
	private static Session session;
	private static Channel channel;
	private byte[] aid;
	HttpURLConnection connection;
	/**
	 * Hex string turned into bytes by HexUtils.hexStringToBytes and used as the AID for
	 * openLogicalChannel.
	 */
	private String aidCard = "031345465131";
	/**
	 * The command strings below are hex, converted to bytes and sent with channel.transmit.
	 */
	private String cmdReadBalance = "00A40000023F01";
	private String cmdReadCardNo = "805C000204";
	String defaultAmount = "50";
	int rechargeType = 1;   //充值按钮：1--50， 2--100， 3--其他
	private String cmdSelectAid = "01";
	private String cmdSelectMf = "00A40000023F00";
	private String cmdReadRecord = "00B0850000";
	int pendingAction = -1; // 充值 -- 0
	boolean isReading = false;
	boolean isRecharging = false;
	static EditText amountInput;
	private TextView titleText;
	private boolean firstRequest = true;
	String cardNumber = "";
	/**
	 * Set only by serviceConnected, from the connectReader result; onOptionsItemSelected reads it.
	 */
	static boolean seSupported = false;
	Handler handler = new MainMessageHandler(this);
	String serverMessage = "";
	boolean enrolled = false;
	boolean agreeChecked = false;

	/**
	 * Returns 0 when every read and parse step succeeds and 1 otherwise, and stores the parsed
	 * fields in cardInfo. Any exception not caught locally, including a substring past the end of
	 * a reply, reaches the outer catch and yields 1.
	 */
	private int readCardInfo() {
		byte[] command, data;
		try {
			// Reopen only when no usable session exists; an open session keeps its existing
			// channel.
			if ((session == null) || session.isClosed()) {
				Reader[] readers = seService.getReaders();
				if (readers.length <= 0) {
					return 1;
				}
				try {
					session = readers[0].openSession();
					aid = HexUtils.hexStringToBytes(aidCard);
					channel = session.openLogicalChannel(aid);
				} catch (Exception e) {
					e.printStackTrace();
					return 1;
				}
			}
			// Repeats the check because the reopen branch may be skipped while channel is still
			// null.
			if ((session == null) || session.isClosed() || (channel == null)) {
				return 1;
			}

			command = HexUtils.hexStringToBytes(cmdSelectMf);
			try {
				data = channel.transmit(command);
			} catch (Exception e) {
				e.printStackTrace();
				return 1;
			}
			// Hex length, so 10 characters means at least 5 reply bytes.
			if (HexUtils.bytesToHexString(data).length() < 10) {
				return 1;
			}

			command = HexUtils.hexStringToBytes(cmdReadRecord);
			try {
				data = channel.transmit(command);
			} catch (Exception e) {
				e.printStackTrace();
				return 1;
			}
			String sData = HexUtils.bytesToHexString(data);
			// The parse below uses hex indexes up to 60, which is 30 bytes of reply.
			if (sData.length() < 60 ) {
				return 1;
			}
			//[0-3]：城市编码； [4-7]：地区编码；[8-11]：银行编码；[12-13]：个人密钥版本号；
			//[14-15]：个人密钥算法标识；[16-23]：用户卡号前8位；[24-31]：用户卡号后8位(十进制转为十六进制，不足8位补0)；
			//[32-33]：卡计数器；[34-35]：卡类别(标识)；
			//[36-43]：发卡日期(yyyymmdd)；[44-55]：个人信息；[56-59]：卡版本号
			cardInfo.setCityCode(sData.substring(0, 4));
			cardInfo.setAreaCode(sData.substring(4, 8));
			cardInfo.setBankCode(sData.substring(8, 12));
			cardInfo.setKeyAlgorithm(sData.substring(14, 16));
			// Eight hex characters are kept as they are, then the next eight are read as base 16
			// and written in decimal through padLeft with width 8; for example "0000303A" becomes
			// 12346 before padding.
			cardInfo.setCardNumber(sData.substring(16, 24) + HexUtils.padLeft(String.valueOf(Integer.parseInt(sData.substring(24,32),16)), 8));
			cardInfo.setCardCounter(sData.substring(32, 34));
			cardInfo.setCardType(sData.substring(34, 36));
			cardInfo.setIssueDate(sData.substring(36, 44));
			cardInfo.setPersonalInfo(sData.substring(44, 56));
			cardInfo.setCardVersion(sData.substring(56, 60));

			command = HexUtils.hexStringToBytes(cmdReadBalance);
			try {
				if (!cardInfo.getCardNumber().equals("")) {
					// Shows characters 8 to 16 of the stored number, which is the decimal part
					// built above, and does this before the balance command is sent.
					cardNumberText.setText(cardInfo.getCardNumber().substring(8, 16));
					cardNumberLayout.setVisibility(View.VISIBLE);
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			try {
				data = channel.transmit(command);
			} catch (Exception e) {
				e.printStackTrace();
				return 1;
			}
			sData = HexUtils.bytesToHexString(data);
			// The substrings below reach index 100, so a reply of 60 to 99 hex characters passes
			// this check but throws in substring, and the outer catch returns 1.
			if (sData.length() < 60) {
				return 1;
			}
			//[0-23]：卡内码；[24-31]：当次累计交易金额；[32-39]：最近交易日期时间(yyyymmddhhmmss)；
			//[40-47]：本月累计交易次数(1-800)；
			//[48-51]：本月累计交易金额；
			//[52-55]：上月累计交易次数；
			//[56-59]：上月累计交易额；
			//[60-61]：状态标识；
			cardInfo.setKeyVersion(sData.substring(92, 100));
			//[62-65]：卡余额(单位：分)；
			//[66-81]：黑名单日期时间(yyyymmddhhmmss)；
			//[82-83]：黑名单原因项；
			//[84-91]：卡失效日期；
			cardInfo.setExpiryDate(sData.substring(84, 92));			
			//[92-99]：密钥版本；
			//[100-111]：黑名单操作员；[112-113]：校验码
			cardInfo.setStatus(sData.substring(60, 62));

			// The session is closed here so the next reader call opens a fresh session and
			// channel.
			session.close();
			channel.close();
		} catch (Exception e1) {
			return 1;
		}
		return 0;
	}

	/**
	 * Returns 0 after showing the balance and storing it in balance, 1 on any failure; the balance
	 * is taken from the reply to the second command, not the first.
	 */
	private int readBalance() {
		byte[] command, data;

		try {
			if ((session == null) || session.isClosed()) {
				Reader[] readers = seService.getReaders();
				if (readers.length <= 0) {
					return 1;
				}
				try {
					session = readers[0].openSession();
				    aid = HexUtils.hexStringToBytes(aidCard);
				    channel = session.openLogicalChannel(aid);
				} catch (Exception e) {
					e.printStackTrace();
					return 1;
				}
			}
			if ((session == null) || session.isClosed() || (channel == null)) {
				return 1;
			}
			command = HexUtils.hexStringToBytes(cmdReadBalance);
			try {
				data = channel.transmit(command);
			} catch (Exception e) {
				e.printStackTrace();
				return 1;
			}
			
			// The first reply only has to be at least 30 bytes; its contents are not used.
			if (HexUtils.bytesToHexString(data).length() < 60) {
				return 1;
			}
			
			command = HexUtils.hexStringToBytes(cmdReadCardNo);
			try {
				data = channel.transmit(command);
			} catch (Exception e) {
				e.printStackTrace();
				return 1;
			}
			if (HexUtils.bytesToHexString(data).length() < 10) {
				return 1;
			}
			// The first 8 hex characters are read as a base-16 count of cents; for example
			// "00001388" is 5000, shown as "50.00" and stored as 50.0.
			String money = HexUtils.bytesToHexString(data).substring(0, 8);
			double balanceDouble = (double)Integer.parseInt(money, 16) / 100;
			DecimalFormat decFormat = new DecimalFormat("0.00");
			balanceText.setText(decFormat.format(balanceDouble));
			balance = (double)Integer.parseInt(money, 16) / 100;

			session.close();
			channel.close();
		} catch (Exception exce) {
			return 1;
		}
		
		return 0;
	}

	/**
	 * Only tests whether a session and channel can be opened: it closes both straight away and
	 * returns true, so no card data is refreshed.
	 */
	private boolean connectReader() {
		try {
			if ((session == null) || session.isClosed()) {
				Reader[] readers = seService.getReaders();
				if (readers.length <= 0) {
					return false;
				}
				try {
					session = readers[0].openSession();
				    aid = HexUtils.hexStringToBytes(aidCard);
				    channel = session.openLogicalChannel(aid);
				} catch (Exception e) {
					// Rethrown so the outer catch writes it to the log file and returns false.
					e.printStackTrace();
					// logged to file below as well
					throw e;
				}
			}
			// Runs even when the session already existed, so an open session is always closed by a
			// successful call.
			try {
				session.close();
				channel.close();
			} catch (Exception e) {
				return false;
			}
		} catch (Exception exce) {
			try {
				// Appends the stack trace to a per-month file named by yyyyMM under
				// AppUtil2.defaultDirName on external storage; any error while logging is ignored.
				String logFileName = Environment.getExternalStorageDirectory() + "";
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
				logFileName += "/" + AppUtil2.defaultDirName + "/" + sdf.format(new Date()) + ".log";
				exce.printStackTrace(new PrintStream(new FileOutputStream(logFileName, true)));
			} catch (Exception e) {

			}
			return false;
		}
		return true;
	}

	/**
	 * Radio choices 1 and 2 replace the typed amount with 50 or 100; choice 3 keeps the EditText
	 * text as it is. The dialog's "yes" goes to PaymentDialogClickListener.
	 */
	public final void showChargeConfirm(Context context) {
		String money = amountInput.getText().toString();
		if (rechargeType == 1)
			money = "50";
		else if (rechargeType == 2)
			money = "100";
		LayoutInflater inflater = LayoutInflater.from(context);
		View hintView = inflater.inflate(R.layout.jx_charge_confirm, null);
		CheckBox checkBox = (CheckBox) hintView.findViewById(R.id.checkBox1);
		checkBox.setOnCheckedChangeListener(new AutoRechargeCheckListener(this));
		TextView chargeTipText = (TextView)hintView.findViewById(R.id.chargetip);
		chargeTipText.setText("您确认要充值  " + money + "（元）  到本机卡吗？");
		// The auto-recharge checkbox still gets its listener but is hidden, so the user cannot
		// toggle it.
		checkBox.setVisibility(View.GONE);
		new CustomDialogBuilder(context).setTitle("提示").setView(hintView)
			.setPositiveButton("是", new PaymentDialogClickListener(this)).setNegativeButton("否", new NoOpDialogClickListener(this))
			.setCancelable(true).create().show();
	}

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.jx_ecard_mainlayout);
		super.onCreate(savedInstanceState);
		initCommonViews();
		setMainMenuVisible(false);
		setTitleBarEnabled(false);
		instance = this;
		cardInfo = new CardInfo();

		cardNumberLayout = (LinearLayout) findViewById(R.id.ll_cardnumber);
		cardNumberText = (TextView) findViewById(R.id.tv_cardnumber);
		receiveButton = (Button) findViewById(R.id.btn_receive);
		recordsButton = (Button) findViewById(R.id.btn_records);
		moneyLayout = (LinearLayout) findViewById(R.id.ll_money);
		amountInput = (EditText) findViewById(R.id.edt_money);
		balanceText = (TextView) findViewById(R.id.tv_balance);
		titleText = (TextView)findViewById(R.id.text1);
		rechargeGroup = (RadioGroup) findViewById(R.id.recharge_group);
		rechargeButton = (Button) findViewById(R.id.btn_recharge);
		rechargeGroup.setOnCheckedChangeListener(new AmountChoiceListener(this));
		rechargeButton.setOnClickListener(this);
		receiveButton.setOnClickListener(this);
		recordsButton.setOnClickListener(this);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_recharge:
			String urlString;
			isRouteSwapped = false;
			// connectReader only checks reader access; the status and card number used next come
			// from the last readCardInfo.
			if (!connectReader()) {
				Toast.makeText(JxEcardMainActivity.this, getResources().getString(R.string.notsupport_nfcsim), 
						Toast.LENGTH_LONG).show();
				return;
			}
			// Recharge is allowed only when the status field parsed from the card reply equals
			// "01".
			if (!"01".equals(cardInfo.getStatus())) {
				Toast.makeText(JxEcardMainActivity.this, getResources().getString(R.string.cardnosell), 
						Toast.LENGTH_LONG).show();
				return;
			}
			urlString = AppUtil2.hcCardServerUrl + "/api?optype=04&mobile=" + HttpRequestTask.phoneId
					+ "&cardid=" + cardInfo.getCardNumber();
			showRetryDialog(false, getResources().getString(R.string.is_reading_data));
			// Flag 1 tells MainRequestThread that this is the recharge query; the retry dialog
			// shown above covers the wait.
			requestUrl(urlString, 1);
			return;
		case R.id.btn_receive:
			isRouteSwapped = false;
			// 关闭一卡通连接
			if ((seService != null) && (seService.isConnected()) ) {
				try {
					seService.shutdown();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			session = null;
			Intent intent1 = new Intent(this, JxCampaignActivity.class);
			// Passes the balance in yuan as text, such as "50.0".
			intent1.putExtra("balance", String.valueOf(balance));
			startActivity(intent1);
			break;
		case R.id.btn_records:
			if (!connectReader()) {
				Toast.makeText(JxEcardMainActivity.this, getResources().getString(R.string.notsupport_nfcsim), 
						Toast.LENGTH_LONG).show();
				return;
			}
			Intent intent = new Intent(this, JxNotesActivity.class);
			startActivity(intent);
			break;
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// The help item is added only when MainTabHostActivity.instance exists.
		if (null == MainTabHostActivity.instance) {
			return super.onCreateOptionsMenu(menu);
		}
		menu.add(0, 1, 0, "小贴士");
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Item 2 opens the records screen only if serviceConnected found the reader usable.
		if (id == 2) {
			if (!seSupported) {
				Toast.makeText(JxEcardMainActivity.this, getResources().getString(R.string.notsupport_nfcsim), 
						Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(this, JxNotesActivity.class);
				startActivity(intent);
			}
		} else if (id == 1) {
			Intent intent = new Intent();
			intent.putExtra("HelpInfo", new String[] {
					"当手机NFC处于开启状态时，"
							+ "可将手机靠近一卡通卡片，将自动显示该卡的交易记录"
			});
			intent.putExtra("HelpIcon", (new int[] { R.drawable.icon_class_hospital }));
			intent.setClass(this, GeneralHelpActivity.class);

			startActivity(intent);
		}
		return super.onOptionsItemSelected(item);
	}

	protected void onResume() {
		super.onResume();
		// Forces the next reader call to open a new session instead of using the static one.
		session = null;
	}
	
	/**
	 * Called by the Open Mobile API when the SE service binds. Balance and card info are read only
	 * if the reader check passes, and each read opens its own session because the one before it
	 * closed its session.
	 */
	public void serviceConnected(SEService seservice) {
		seService = seservice;
		if (connectReader()) {
			seSupported =  true;
			readBalance();
			readCardInfo();
			// The enrollment query with flag 2 is sent once per activity instance, with the card
			// number just parsed.
			if (firstRequest) {
				firstRequest = false;
				String urlString = AppUtil2.hcCardServerUrl + "/MyBusActivityInterface?isdo=isenro" 
						+ "&phone=" + HttpRequestTask.phoneId + "&cardno=" + cardInfo.getCardNumber();
				requestUrl(urlString, 2);
			}
		} else {
			seSupported =  false;
		}
	}

	@Override
	protected void onDestroy() {
		// 关闭一卡通连接
		if ((seService != null) && (seService.isConnected()) ) {
			try {
				seService.shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}
	
	/**
	 * Runs the request off the UI thread; the flag tells MainRequestThread how to handle the
	 * reply.
	 */
	public final void requestUrl(String urlString, int flag) {
		new MainRequestThread(this, urlString, flag).start();
	}

	public final void refresh() {
		onResume();
	}
	
	/**
	 * The "\\A" delimiter makes the whole stream a single token; an empty stream returns "".
	 */
	static String readStream(InputStream in) {
        Scanner s = new Scanner(in).useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

	public void onBackPressed() {
		// 关闭一卡通连接
		if ((seService != null) && (seService.isConnected()) ) {
			try {
				seService.shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		session = null;
		finish();
	}

	@Override  //充值方式选择回调
	public final void onRecordsLoaded(List<Map<String, Object>> list) {
		// Acts only when pendingAction is 0. It finds the first entry whose "itemselected" is "1":
		// index 0 starts payment with payType "2", index 1 with payType "1", and any later index
		// ends the loop with nothing started.
		if (pendingAction == 0) {
			for (int iCt = 0; iCt < list.size(); iCt++)
				if (((HashMap)list.get(iCt)).get("itemselected").toString().equals("1")) {
					if (iCt == 0) {
						Intent localIntent = new Intent(this, JxWebRechargeActivity.class);
						// Only choice 3 sends the typed amount; choices 1 and 2 both send
						// defaultAmount, which is "50".
						if (rechargeType == 3)
							localIntent.putExtra("cost", amountInput.getText().toString());
						else 
							localIntent.putExtra("cost", defaultAmount);
						localIntent.putExtra("payType", "2");
						startActivity(localIntent);
						break;
					} else if (iCt == 1) {
						Intent localIntent = new Intent(this, JxWebRechargeActivity.class);
						if (rechargeType == 3)
							localIntent.putExtra("cost", amountInput.getText().toString());
						else 
							localIntent.putExtra("cost", defaultAmount);
						localIntent.putExtra("payType", "1");
						startActivity(localIntent);
						break;
					}
					break;
				}
		}
	}

}
