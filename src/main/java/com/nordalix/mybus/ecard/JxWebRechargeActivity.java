/*
 * Reads a transit card through the SIM Alliance Open Mobile API secure element, then shows a web
 * payment page and, once the page reports a successful payment, writes the recharge to the card.
 * When SEService binds, serviceConnected calls openCardChannel to fill cardInfo and then loads a
 * payment URL built from it. The page calls the "handler" bridge, which runs startRecharge, and
 * startRecharge sends the card's reply to the server through RechargeOrderThread. Session,
 * channel, card data and server results are static fields, so the static debitCard can use the
 * channel that startRecharge left open. openCardChannel closes its session when it finishes, so
 * startRecharge opens a new one.
 */
package com.nordalix.mybus.ecard;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.utils.HexUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Scanner;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

// 网页充值卡操作类
public class JxWebRechargeActivity extends BaseActivity implements
		SEService.CallBack {
	static SEService seService; // 卡操作对象
	private static Channel logicalChannel; // 卡通道对象
	static Session session; // 卡会话对象
	static String cardNo;
	static String amount;
	static String amountText;
	static String amountCopy;
	static String amountTextCopy;
	static String responseCode;
	/**
	 * Filled by openCardChannel from the card's user-info record. Its card id and validity date
	 * are reused later in the payment URL and in rechargeUrl.
	 */
	static RechargeOrder2 cardInfo;
	/**
	 * Set by startRecharge from the recharge command's reply. The sequence numbers are stored as
	 * decimal strings and the other fields as hex text.
	 */
	static CardSession keyInfo;
	/**
	 * Overwritten by every debitCard call with the APDU it sends.
	 */
	private static String lastApdu = "805200000B20141208142925"; // 最后一次调用的apdu指令
	static HttpURLConnection httpConnection = null;
	static String rechargeUrl = "";
	WebView webView; //网页显示控件
	/**
	 * Set in onCreate so that static code can reach the live Activity.
	 */
	static JxWebRechargeActivity instance; //当前Activity
	static String statusText; // 操作状态返回值
	private byte[] aidBytes; // 非接触式ASK卡AID
	private String appAid = "031345465131"; // 软件应用AID
	private String selectMasterFile = "00A40000023F01"; // 主文件目录
	private String getBalanceCommand = "805C000204"; // 获取余额指令
	private String rechargeCommand = "805000020B010000271073000000000110"; // 充值卡处理指令
	private String verifyPinCommand = "00200000021234"; // PIN校验指令
	private String selectRootCommand = "00A40000023F00"; // 选择根目录
	private String readRecordCommand = "00B0850000"; // 用户信息读取指令
	static String orderId; //订单流水号
	static String reqTime; // 服务器返回的写卡时间
	static String posSeq; // 服务器返回的流水号
	static String macResult; // 服务器校验结果
	boolean pageLoaded = false; // 支付页是否加载完毕
	static String cardSn;
	String cost = "0"; //充值金额
	/**
	 * When false, onBackPressed ignores the key and the secure element service keeps running.
	 */
	boolean backEnabled = true;
	private String payType = "1"; //支付方式
	/**
	 * Starts true and is cleared by the JavaScript bridge before it starts the recharge, so the
	 * card is written at most once per Activity.
	 */
	boolean paymentPending = true; //是否完成支付确认
	Handler resultHandler = new WebRechargeHandler(this); //支付结果通知消息处理器
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ymm_web_recharge);
		webView = (WebView)findViewById(R.id.web_view_recharge);
		// A fresh RechargeOrder2 and a null session on each start make openCardChannel open a new
		// session instead of reusing static state from an earlier instance.
		cardInfo = new RechargeOrder2();
		session = null;
		try{
			Bundle bundle = this.getIntent().getExtras();
			if(bundle!=null){
				// The extras replace the defaults "0" and "1" only when the launching intent
				// carries a bundle. cost must be a decimal integer string because both the URL and
				// the bridge use it that way.
				cost = bundle.getString("cost");
				payType = bundle.getString("payType");
			}
		}catch(Exception ex){}
		try {
			Log.i("SES", "creating SEService object");
			// The Activity is passed as the callback, so serviceConnected runs once the service
			// binds. If construction throws, only a log line is written and the page is never
			// loaded.
			seService = new SEService(this, this);
		} catch (Exception ex) {
			Log.e("SES", "Exception: " + ex.getMessage());
		}
		instance = this; //当前Activity实例
		this.showRetryDialog(false, this.getResources().getString(R.string.str_nfc_reading_guide));
	}

	@Override
	// 操作卡回调函数，卡连接成功后触发
	public void serviceConnected(SEService service) {
		// The card must be read before the page loads because the URL carries cardInfo's card id.
		// Any nonzero result leaves the WebView empty.
		if (openCardChannel() != 0) { // 打开通道
			return;
		}
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// JavaScript on the page reaches JxWebRechargeActivity$GetMessage.show by calling
		// handler.show(text). This works only because JavaScript was enabled on the line above.
		webView.addJavascriptInterface(new JxWebRechargeActivity$GetMessage(this), "handler");
		webView.setWebChromeClient(new WebRechargeChromeClient(this));
		webView.setWebViewClient(new RechargeWebViewClient(this));
		// A payType of "1" selects RechargeServlet and any other value selects HeRechargeServlet.
		// Both receive the same cost, phone and cardid query parameters.
		String url = "1".equals(payType)?AppUtil2.hcCardServerUrl+"/RechargeServlet?cost="+cost+"&phone="+com.nordalix.mybus.network.HttpRequestTask.phoneId+"&cardid="+cardInfo.getCardId():AppUtil2.hcCardServerUrl+"/HeRechargeServlet?cost="+cost+"&phone="+com.nordalix.mybus.network.HttpRequestTask.phoneId+"&cardid="+cardInfo.getCardId();
		webView.loadUrl(url); 
	}

	// 打开逻辑通道
	private int openCardChannel() {
		// 读卡器列表为空，安全元件通道不可用
		Reader[] readers = null;
		// Returns 0 when the user-info record and the master-file data were read into cardInfo,
		// and 1 on any failure. A session is opened only when none exists or the previous one is
		// closed, and its channel selects the application by appAid.
		try {
			if (session == null || session.isClosed()) {
				readers = seService.getReaders();
				// An empty reader list means no secure element is reachable, so the method fails
				// at once.
				if (readers.length <= 0) {
					return 1;
				}
				session = readers[0].openSession();
				aidBytes = HexUtils.hexStringToBytes(appAid);
				logicalChannel = session.openLogicalChannel(aidBytes);
			}
		} catch (Exception ex) {
			// The return in finally overrides everything in the try, so every exception while
			// opening yields 1.
			try {
				ex.printStackTrace();
			} catch (Exception e) {
				return 1;
			} finally {
				return 1;
			}
		}
		try {
			// 处理卡片基本信息
			if (session != null && !session.isClosed()
					&& logicalChannel != null) {
				byte[] apduSelect = HexUtils.hexStringToBytes(selectRootCommand);
				byte[] selectResponse = null;
				try {
					selectResponse = logicalChannel.transmit(apduSelect);
				} catch (Exception e1) {
					e1.printStackTrace();
					return 1;
				}
				String selectData = HexUtils.bytesToHexString(selectResponse);
				// Each byte becomes two hex characters, so these length checks count characters;
				// for example, 10 means at least 5 response bytes.
				if (selectData.length() >= 10) {
					byte[] apduReadRecord = HexUtils.hexStringToBytes(readRecordCommand);
					byte[] readResponse = null;
					try {
						readResponse = logicalChannel.transmit(apduReadRecord);
					} catch (Exception e) {
						e.printStackTrace();
						return 1;
					}
					String userInfo = HexUtils.bytesToHexString(readResponse);
					if (userInfo.length() >= 60) {
						// Offsets are character positions in the hex string, two per byte. The
						// card id joins characters 16–24 unchanged with characters 24–32 read in
						// base 16 and written in decimal, e.g. "000001F4" gives 500, widened to 8
						// characters by padLeft. Values above 7FFFFFFF make parseInt throw, and
						// the catch below returns 1.
						cardInfo.setOrderNo(userInfo.substring(0, 4));
						cardInfo.setReqTime(userInfo.substring(4, 8));
						cardInfo.setMac2(userInfo.substring(8, 12));
						cardInfo.setAmountHex(userInfo.substring(14, 16));
						cardInfo.setCardId(userInfo.substring(16, 24)
								+ HexUtils.padLeft(String.valueOf(Integer.parseInt(
										userInfo.substring(24, 32), 16)), 8));
						cardInfo.setMac1(userInfo.substring(32, 34));
						cardInfo.setRandomNum(userInfo.substring(34, 36));
						cardInfo.setCardSeq(userInfo.substring(36, 44));
						cardInfo.setTac(userInfo.substring(44, 56));
						cardInfo.setKeyAlias(userInfo.substring(56, 60));
						byte[] apduMasterFile = HexUtils.hexStringToBytes(selectMasterFile);
						byte[] masterResponse = null;
						try {
							masterResponse = logicalChannel.transmit(apduMasterFile);
						} catch (Exception e3) {
							e3.printStackTrace();
							return 1;
						}
						String masterFileInfo = HexUtils.bytesToHexString(masterResponse);
						if (masterFileInfo.length() >= 60) {
							cardInfo.setCardValDate(masterFileInfo.substring(92,
									100));
							cardInfo.setResult(masterFileInfo
									.substring(84, 92));
						} else {
							return 1;
						}
					} else {
						return 1;
					}
				} else {
					return 1;
				}
				// Both are closed after reading, so the next startRecharge finds the session
				// closed and opens a fresh session and channel.
				session.close();
				logicalChannel.close();
			} else {
				return 1;
			}
		} catch (Exception exp) {
			return 1;
		}
		return 0;
	}

	// 卡充值操作
	public final int startRecharge(String rechargeAmount, String rechargeOrderId) {
		// 读卡器列表为空，安全元件通道不可用
		Reader[] readers = null;
		// Returns 0 once the card has answered the recharge command and the upload thread has
		// started, and 1 otherwise; it does not wait for the server. The session and channel are
		// reopened as in openCardChannel and are left open for debitCard.
		try {
			if (session == null || session.isClosed()) {
				readers = seService.getReaders();
				if (readers.length <= 0) {
					return 1;
				}
				session = readers[0].openSession();
				aidBytes = HexUtils.hexStringToBytes(appAid);
				logicalChannel = session.openLogicalChannel(aidBytes);
			}
		} catch (Exception ex) {
			try {
				ex.printStackTrace();
			} catch (Exception e) {
				return 1;
			} finally {
				// As in openCardChannel, this finally turns every error while opening into 1.
				return 1;
			}
		}

		try {
			// 已经连接上，查询余额
			if (session != null && !session.isClosed()
					&& logicalChannel != null) {
				byte[] apduMasterFile = HexUtils.hexStringToBytes(selectMasterFile);
				byte[] masterResponse = null;
				try {
					masterResponse = logicalChannel.transmit(apduMasterFile);
				} catch (Exception e1) {
					e1.printStackTrace();
					return 1;
				}
				String masterFileInfo = HexUtils.bytesToHexString(masterResponse);
				if (masterFileInfo.length() >= 60) {
					byte[] apduBalance = HexUtils.hexStringToBytes(getBalanceCommand);
					byte[] balanceResponse = null;
					try {
						balanceResponse = logicalChannel.transmit(apduBalance);
					} catch (Exception e) {
						e.printStackTrace();
						return 1;
					}
					String cardNoHex = HexUtils.bytesToHexString(balanceResponse);
					if (cardNoHex.length() >= 10) {
						// The first 4 bytes of the balance reply are read in base 16 and stored in
						// decimal as cardNo, e.g. "00000064" gives "100", before padLeft widens it
						// to 8 characters.
						cardNo = String.valueOf(Integer.parseInt(cardNoHex.substring(0, 8), 16));
						// 格式化卡号
						cardNo = HexUtils.padLeft(cardNo, 8);
						byte[] apduVerifyPin = HexUtils.hexStringToBytes(verifyPinCommand);
						byte[] verifyResponse = null;
						try {
							verifyResponse = logicalChannel.transmit(apduVerifyPin);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						String verifyVal = HexUtils.bytesToHexString(verifyResponse);
						// Recharging continues only when the whole PIN reply is exactly the
						// success status 9000. Any extra data or any other status returns 1.
						if (verifyVal.equals("9000")) {
							// The amount goes into the command as hex, e.g. "2000" gives "7d0",
							// which padLeft widens to 8 characters. The decimal form is kept
							// twice, in amountText and amountTextCopy, for the upload URL.
							String rechargeAmountHex = Integer.toHexString(Integer.parseInt(rechargeAmount));
							// 格式化充值金额
							rechargeAmountHex = HexUtils.padLeft(rechargeAmountHex, 8);
							amountText = String.valueOf(Integer.parseInt(rechargeAmount)); //保存充值金额
							amountTextCopy = String.valueOf(Integer.parseInt(rechargeAmount)); //保存充值金额
							// This overwrites the field's initial value, so rechargeCommand always
							// holds the command for the most recent amount sent.
							rechargeCommand = "805000020B01" + rechargeAmountHex + "73000000000110";
							byte[] apduRecharge = HexUtils.hexStringToBytes(rechargeCommand);
							byte[] rechargeResponse = null;
							try {
								rechargeResponse = logicalChannel.transmit(apduRecharge);
							} catch (Exception e) {
								e.printStackTrace();
								return 1;
							}
							String rechargeReturn = HexUtils.bytesToHexString(rechargeResponse);
							if (rechargeReturn.length() >= 30) {
								keyInfo = new CardSession();
								// The sequence number and the card sequence are converted from
								// base 16 to decimal strings. The key parts, the random value and
								// MAC1 stay as hex text.
								keyInfo.setSeqNo(String.valueOf(Integer.parseInt(
										rechargeReturn.substring(0, 8), 16)));
								keyInfo.setCardSeq(String.valueOf(Integer.parseInt(
										rechargeReturn.substring(8, 12), 16)));
								keyInfo.setKeyPart1(rechargeReturn.substring(12, 14));
								keyInfo.setKeyPart2(rechargeReturn.substring(14, 16));
								keyInfo.setRand(rechargeReturn.substring(16, 24));
								keyInfo.setMac1(rechargeReturn.substring(24, 32));
								// The amt parameter joins four fields with no separators: the
								// card's amount byte in decimal, the recharge amount twice, and
								// cardNo, each 8 characters wide. cardseq is widened to 6
								// characters. The URL is stored in a static field, so it stays
								// readable after the method returns.
								rechargeUrl = AppUtil2.hcCardServerUrl+"/api?optype=01" + "&cardid="
										+ cardInfo.getCardId() + "&cardseq="
										+ HexUtils.padLeft(keyInfo.getCardSeq(), 6) + "&amt="
										+ HexUtils.padLeft((String.valueOf(Integer.parseInt(cardInfo.getAmountHex(), 16))),8)+HexUtils.padLeft(amountText,8)+HexUtils.padLeft(amountTextCopy,8) 
										+ cardNo + "&ka="
										+ keyInfo.getKeyPart1() + keyInfo.getKeyPart2()
										+ "&rand=" + keyInfo.getRand() + "&mac1="
										+ keyInfo.getMac1() + "&cardvaldate="
										+ cardInfo.getCardValDate() + "&orderid="
										+ rechargeOrderId;
								String requestUrl = rechargeUrl;
								// 将充值结果上送服务器，记录充值流水
								RechargeOrderThread postThread = new RechargeOrderThread(this, requestUrl);
								postThread.start();
							} else {
								return 1;
							}
						} else {
							return 1;
						}
					} else {
						return 1;
					}
				} else {
					return 1;
				}
			} else {
				return 1;
			}
		} catch (Exception exp) {
			return 1;
		}

		return 0;
	}

	// 解灰指令(返回值0表示操作正常，1表示操作失败)
	public static int debitCard(String asn, String terminal_id) {
		// Needs the session and channel that startRecharge left open. It sends one APDU built from
		// terminal_id and asn, both given as hex text, stores the first 4 reply bytes in
		// responseCode, and closes both. It returns 1 when the send fails, when the reply is
		// shorter than 4 bytes, or when anything else throws, and in those cases nothing is closed
		// here.
		int result = 1;
		try {
			lastApdu = "805200000B" + terminal_id + asn
					+ "00";
			byte[] apduRecharge = HexUtils.hexStringToBytes(lastApdu);
			byte[] rechargeResponse = null;
			try {
				rechargeResponse = logicalChannel.transmit(apduRecharge);
			} catch (Exception e) {
				e.printStackTrace();
				return 1;
			}
			String rechargeReturn = HexUtils.bytesToHexString(rechargeResponse);
			if (rechargeReturn.length() >= 8) {
				responseCode = rechargeReturn.substring(0, 8);
				session.close();
				logicalChannel.close();
				result = 0;
			}
		} catch (Exception exp) {

		}

		return result;
	}
	
    @Override
	protected void onDestroy() {
		// Shutdown is called only on a connected service. Errors are logged and the Activity is
		// still destroyed.
		if (seService != null && seService.isConnected()) {
            try {
            	seService.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
		super.onDestroy();
	}

	// 将输入流整体读取为字符串
	static String convertStreamToString(InputStream stream) {
		// The \A delimiter matches only at the start of the input, so next() returns the whole
		// stream as one token. An empty stream gives "".
		Scanner scanner = new Scanner(stream).useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}

	@Override
	public void onBackPressed() {
		if (backEnabled) {
			if (seService != null && seService.isConnected()) {
	            try {
	            	seService.shutdown();
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
			}
			// Clearing session makes the next openCardChannel open a new session, even though this
			// static field outlives the Activity.
			session = null;
			finish();
		}
	}

	/**
	 * 激活网络请求线程
	 * @param url 网络连接路径
	 */
	public static void postOrderAsync(String url) {
		// Returns right after starting RechargeUrlThread; any result is handled on that thread.
		RechargeUrlThread rechargeThread = new RechargeUrlThread(url);
		rechargeThread.start();
	}
}
