/*
 * Runs a transit-card campaign screen that talks to a card applet on the phone's secure element
 * through the Open Mobile API, and to a campaign server over HTTP. onCreate builds the views and
 * starts an SEService. When the service binds, serviceConnected reads the balance and the card
 * file, then queries the server in the background. Card access shares static session and channel
 * fields: every card method except authenticate opens a session on the first reader and a logical
 * channel to aid when none is open, sends APDUs in a fixed order, and closes both on success.
 * Clicks re-check the secure element before starting further background requests, each tagged with
 * a type string.
 */
package com.nordalix.mybus.ecard;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordalix.mybus.NewsTitleService;
import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.defines.StationInfo;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.HexUtils;
import com.nordalix.mybus.utils.ToastUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Scanner;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

/**
 * Implements SEService.CallBack so that serviceConnected runs after the service binds. Most state
 * is static and shared with the static authenticate and postInBackground methods.
 */
public class JxCampaignActivity extends BaseActivity implements
		View.OnClickListener, SEService.CallBack {
	/**
	 * Channel opened together with seSession and closed after each successful card exchange, so
	 * every reader must reopen it before transmitting.
	 */
	private static Channel logicalChannel;
	/**
	 * Filled by readCardInfo from the card file. Its card id and MAC result gate the enroll and
	 * draw requests.
	 */
	static RechargeOrder2 cardInfo;
	static String cardId;
	static String authCode;
	static String amountStr;
	static String maxDrawAmount;
	static String lastAmount;
	/**
	 * Created by startPurchase from the fields of the init-purchase response.
	 */
	static CardSession transactionInfo;
	static SEService seService;
	static Session seSession;
	private byte[] aid;
	private String aidHex = "031345465131";
	private String selectMfApdu = "00A40000023F01";
	private String getBalanceApdu = "805C000204";
	private String initPurchaseApdu = "805000020B010000271073000000000110";
	private String verifyPinApdu = "00200000021234";
	private String selectMasterApdu = "00A40000023F00";
	private String readFileApdu = "00B0850000";
	/**
	 * Overwritten by authenticate with the command built from its arguments.
	 */
	private static String lastCommand = "805200000B20141208142925";
	static String lastOrder;
	String status;
	static String requestUrl = "";
	static HttpURLConnection connection = null;
	/**
	 * Set in onCreate. onClick uses it as the context for its draw toasts.
	 */
	static JxCampaignActivity instance;
	private static Button enrollButton;
	private String balanceLimit = "0";
	static String balanceText;
	static TextView balanceView;
	String balanceYuan = "0";
    static View progressView2;
    static View cardView;
    /**
     * Checked by the draw click. When false, the click shows the upper-limit toast instead of
     * requesting a draw.
     */
    boolean canDraw = true;
    View noticeView;
    static boolean enrolled;
    static String cardStatus;
    static String transAmount;
    private static ImageView drawImageView;
    private View enrollView;
    private View loginHintView;
    
    String drawHint = "";
    private Button hostButton, ruleButton;
    /**
     * While false, a draw click only shows drawHint.
     */
    boolean drawReady = false;
    Handler handler = new CampaignResultHandler(this);
   
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the base class's onCreate runs with these
		// views already inflated.
		setContentView(R.layout.campaign_layout);
		super.onCreate(savedInstanceState);
		instance = this;
		
		 cardInfo = new RechargeOrder2();
		 balanceView = (TextView)findViewById(R.id.balance_view);
		 enrollButton = (Button)findViewById(R.id.enroll_button);
		 drawImageView = (ImageView)findViewById(R.id.draw_imageview);
		 enrollButton.setOnClickListener(this);
		 drawImageView.setOnClickListener(this);
		 progressView2 = (View)findViewById(R.id.progressView2);
		
		cardView = (View)findViewById(R.id.card_view);
		noticeView = (View)findViewById(R.id.notice_view);
		enrollView = (View)findViewById(R.id.hint_view2);
		enrollView.setOnClickListener(this);
		loginHintView = (View)findViewById(R.id.hint_view);
		loginHintView.setOnClickListener(this);
		hostButton = (Button)findViewById(R.id.extra_button);
		hostButton.setOnClickListener(this);
		ruleButton = (Button)findViewById(R.id.extra_button2);
		ruleButton.setOnClickListener(this);
		
		
		// The static session may survive from an earlier instance. Resetting it makes the first
		// card check open a fresh session.
		seSession = null;
		try {
			Log.i("SES", "creating SEService object");
			// Binding is asynchronous, and serviceConnected is called later with this activity as
			// callback. A failure is only logged; while seService is null, every card check
			// reports unavailable.
			seService = new SEService(this, this);
		} catch (Exception e) {
			Log.e("SES", "Exception: " + e.getMessage());      
		}
		
		// Without a phone id, the activity opens registration and finishes. With one, an
		// unavailable secure element sets the title, hides the notice and shows the campaign text.
		if(HttpRequestTask.isPhoneIdSet()){
		if(!isSeAvailable()){
			this.setTitleText("绿色出行");
			noticeView.setVisibility(View.INVISIBLE);
		
		// Shows the city-code text of the first news entry named "绿色出行"; the return then ends
		// onCreate.
		if (NewsTitleService.defaultNews != null) {
			for (int i = 0; i < NewsTitleService.defaultNews.size(); i++) {
				StationInfo si = (StationInfo) NewsTitleService.defaultNews
						.elementAt(i);
				if (si.getName().equals("绿色出行")) {
					showAlert(this,si.getCityCode());
					return;
				}
			}
		}
		}
		}else{
			
			AppUtil2.openRegister(this);
			finish();
		}
	}

	/**
	 * Opens a session on the first reader and a channel to aid when none is open, then closes
	 * both. It returns true only if opening and closing succeed, and any exception gives false.
	 * Because it always closes, each later card method must reopen the session.
	 */
	private boolean isSeAvailable() {

		try {
			if (seSession == null || seSession.isClosed()) {
				if(seService == null ){

					return false;
	
				}
				Reader[] readers = seService.getReaders();
				if (readers == null || readers.length <= 0)
					return false;

				try {
					 seSession = readers[0].openSession();
					aid = HexUtils.hexStringToBytes(aidHex);
					logicalChannel = seSession.openLogicalChannel(aid);
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
			try {
				seSession.close();
				logicalChannel.close();
				return true;
			} catch (Exception e) {
				return false;
			}
		} catch (IllegalStateException e) {
		} catch (Exception e) {
		}
		return false; 
	}

	@Override
	public void serviceConnected(SEService service) {
		// The probe leaves the session closed, so readBalance and readCardInfo each reopen it.
		// readBalance's result is ignored. Only a successful readCardInfo (0) starts the
		// enrollment query, tagged "2", with the phone id and card id.
		if (isSeAvailable()) {
        	loginHintView.setVisibility(View.GONE);
        	showRetryDialog(false, getResources().getString(R.string.ems_card_reading_hint));
    			readBalance();
    			hostButton.setVisibility(View.VISIBLE);
    		if ( readCardInfo() == 0) {
				fetchInBackground(AppUtil2.hcCardServerUrl+"/MyBusActivityInterface?isdo=isenro&phone="+HttpRequestTask.phoneId+"&cardno="+cardInfo.getCardId(), "2");								
			} 
        } else {
        	loginHintView.setVisibility(View.VISIBLE);
        }
	}

	/**
	 * Shows info under a fixed title through showDialog.
	 */
	private static void showAlert(Context activity, String info){
		showDialog(activity,"提示",info);
	}
	
	/**
	 * Builds a non-cancelable dialog with one dismiss button. Any exception from show is ignored,
	 * so the dialog just does not appear.
	 */
	private static void showDialog(Context activity, String tilte, String info) {
		CustomDialogBuilder builder = new CustomDialogBuilder(activity);
		Dialog dialog = builder.setTitle(tilte).setMessage(info)
				.setCentered(false)
				.setPositiveButton("知道了", new DismissDialogListener())
				.setCancelable(false).create();
		try {
			dialog.show();
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View view) {
		// isRouteSwapped is inherited from BaseActivity and is reset on every click.
		isRouteSwapped = false;
		switch (view.getId()) {
		case R.id.hint_view2:
		case R.id.enroll_button:
			if (isSeAvailable()) {
				// Comparing from the literal keeps this false rather than throwing when no MAC
				// result was stored.
				if ("01".equals(cardInfo.getMacResult())) {
					this.showRetryDialog(false, getResources().getString(R.string.ems_card_reading_hint));
					fetchInBackground(AppUtil2.hcCardServerUrl+"/MyBusActivityInterface?isdo=enroll&phone="+HttpRequestTask.phoneId+"&cardno="+cardInfo.getCardId(), "3");
				} else {
					// A duration of 1 is the value of Toast.LENGTH_LONG.
					Toast.makeText(this, getResources().getString(R.string.ems_card_fail), 1).show();
				}
			} else {
				Toast.makeText(this, getResources().getString(R.string.ems_card_not_available), 1).show();
			}
			break;
		case R.id.draw_imageview:
			// A draw passes these checks in order: drawReady, secure element available, canDraw,
			// maxDrawAmount not "0", secure element again, MAC result "01". Only then is the
			// request sent, tagged "4".
			if(!drawReady){
				Toast.makeText(instance, 
						drawHint, Toast.LENGTH_LONG)
						.show();
				break;
			}
			if (isSeAvailable()) {
				if(canDraw){
					// A null maxDrawAmount does not match here and lets the draw go ahead.
					if("0".equals(maxDrawAmount)){
						Toast.makeText(instance,"无可领取金额", Toast.LENGTH_LONG).show();
						break;
					}
				
				if (isSeAvailable()) {
					if ("01".equals(cardInfo.getMacResult())) {
						showRetryDialog(false, getResources().getString(R.string.ems_card_reading_hint));
						fetchInBackground(AppUtil2.hcCardServerUrl+"/MyBusActivityInterface?isdo=drawing&phone="+HttpRequestTask.phoneId+"&cardno="+cardInfo.getCardId(), "4");
					} else {
						Toast.makeText(this, getResources().getString(R.string.ems_card_fail), 1).show();
					}
				} else {
					Toast.makeText(this, getResources().getString(R.string.ems_card_not_available), 1).show();
				}
				}else{
					ToastUtils.showToast(this, "本机卡总金额上限为1000元，请先消费后再来领取");
				}
			} else {
				Toast.makeText(this, getResources().getString(R.string.ems_card_not_available), 1).show();
			}
			break;
		case R.id.extra_button:
			// Opens JxECardHostActivity and finishes this screen, so going back does not return
			// here.
			Intent intent = new Intent(this, JxECardHostActivity.class);
			startActivity(intent);
			
			finish();
			break;
			case R.id.extra_button2:
				// Shows the first matching entry's text under a rules title. The inner break
				// leaves only the loop, and the case's own break ends the switch.
				if (NewsTitleService.defaultNews != null) {
					for (int i = 0; i < NewsTitleService.defaultNews.size(); i++) {
						StationInfo si = (StationInfo) NewsTitleService.defaultNews
								.elementAt(i);
						if (si.getName().equals("绿色出行")) {
							showDialog(this,"活动规则",si.getCityCode());
							break;
						}
					}
				}
				
				break;
			case R.id.hint_view:
				if (NewsTitleService.defaultNews != null) {
					for (int i = 0; i < NewsTitleService.defaultNews.size(); i++) {
						StationInfo si = (StationInfo) NewsTitleService.defaultNews
								.elementAt(i);
						if (si.getName().equals("绿色出行")) {
							String content = si.getCityCode();						
							// Entries that are empty or lack the marker are skipped with continue,
							// so later entries with the same name are still tried.
							if(content ==null || content.isEmpty()){
								continue;
							}
							
							int startIndex = content.indexOf("换卡营业厅：");
							if(startIndex==-1){
								continue;
							}
							// The text runs from after the marker to the next "。", or to the end
							// if there is none. Example: "…换卡营业厅：\nA路1号。其他" yields "\nA路1号".
							int endIndex = content.indexOf("。", startIndex);
							if(endIndex==-1){
								endIndex = content.length();
							}
							String hostContent = content.substring(startIndex+"换卡营业厅：".length(), endIndex);
							if(hostContent==null||hostContent.isEmpty())
								continue;
							// Each replaceFirst removes one occurrence. For "\r\nX", the first
							// call gives "\rX" and the second gives "X"; the "\r\n" call then
							// finds nothing.
							hostContent = hostContent.replaceFirst("\n", "");
							hostContent = hostContent.replaceFirst("\r", "");
							hostContent = hostContent.replaceFirst("\r\n", "");
							showDialog(this,"换卡营业厅",hostContent);
							break;
						}
					}
				}
				break;
		}
	}

	
	@Override
	protected void onDestroy() {
		// Releases the service binding if it is still connected. Errors are only printed.
		if (seService != null && seService.isConnected()) {
			try {
				seService.shutdown();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Returns 0 on success and 1 otherwise. It sends selectMasterApdu and needs at least 10 hex
	 * chars back, then readFileApdu and needs at least 60. It then slices the fields, sends
	 * selectMfApdu, and stores the validity date, result and MAC result. The session and channel
	 * are closed only on success; after a failure they may stay open for the next caller to reuse.
	 */
	private int readCardInfo() {

		try {
			if (seSession == null || seSession.isClosed()) {
				if(seService == null ){

					return 1;
	
				}
				Reader[] readers;
				try {
					readers = seService.getReaders();
				
				if (readers == null || readers.length <= 0)
					return 1;
				} catch (Exception ex) {
					return 1;
				}
				try {
					 seSession = readers[0].openSession();
					aid = HexUtils.hexStringToBytes(aidHex);
					logicalChannel = seSession.openLogicalChannel(aid);
				} catch (Exception e) {
					e.printStackTrace();
					return 1;
				}
			}
			try {
			if (seSession != null && !seSession.isClosed()
					&& logicalChannel != null) {
				byte[] selectMasterCmd = HexUtils
						.hexStringToBytes(selectMasterApdu);
				byte[] responseBytes = null;
				try {
					responseBytes = logicalChannel.transmit(selectMasterCmd);
				} catch (Exception e2) {
					e2.printStackTrace();
					return 1;
				}
				int len = HexUtils.bytesToHexString(responseBytes).length();
				if (len >= 10) {

					byte[] readFileCmd = HexUtils
							.hexStringToBytes(readFileApdu);
					try {
						responseBytes = logicalChannel.transmit(readFileCmd);
					} catch (Exception e2) {
						e2.printStackTrace();
						return 1;
					}

					String cardInfoString = HexUtils
							.bytesToHexString(responseBytes);
					len = cardInfoString.length();
					// Offsets count hex characters, two per byte. 4*15 = 60 characters means 30
					// bytes, and substring(4*3+2, 4*4) takes characters 14 to 16, the eighth byte.
					if (len >= 4 * 15) {

						cardInfo.setOrderNo(cardInfoString.substring(0, 4));
						cardInfo.setReqTime(cardInfoString.substring(4, 8));
						cardInfo.setMac2(cardInfoString.substring(8, 12));
						cardInfo.setAmountHex(cardInfoString
								.substring(4 * 3 + 2, 4 * 4));

						// card id: hex prefix followed by the decimal value of the next four bytes
						cardInfo.setCardId(cardInfoString.substring(4 * 4,
								4 * 6) 
								+ HexUtils.padLeft(""+Integer.parseInt(cardInfoString.substring(4*6, 4*8),16), 8)
								);

						// The MAC1 slice is one byte (characters 32 to 34), and the random number
						// is the following three bytes up to character 36.
						cardInfo.setMac1(cardInfoString.substring(8 * 4,
								4 * 8 + 2));
						cardInfo.setRandomNum(cardInfoString.substring(8 * 4
								+ 2, 4 * 9));
						cardInfo.setCardSeq(cardInfoString.substring(4 * 9,
								4 * 9 + 8));
						cardInfo.setTac(cardInfoString.substring(4 * 11,
								4 * 14));

						cardInfo.setKeyAlias(cardInfoString.substring(4 * 14,
								4 * 15));

						byte[] selectMfCmd = HexUtils
								.hexStringToBytes(selectMfApdu);
						try {
							responseBytes = logicalChannel.transmit(selectMfCmd);
						} catch (Exception e2) {
							e2.printStackTrace();
							return 1;
						}
						cardInfoString = HexUtils.bytesToHexString(responseBytes);
						len = cardInfoString.length();
						if (len >= 60) {
							cardInfo.setCardValDate(cardInfoString.substring(23 * 4,
									25 * 4));
							cardInfo.setResult(cardInfoString.substring(21 * 4,
									23 * 4));
							cardInfo.setMacResult(cardInfoString.substring(15 * 4,
									15 * 4+2));
							seSession.close();
							logicalChannel.close();
							return 0;
						}

					}
				}
			}
			}catch (Exception e) {
			}
			return 1;
		} catch (Exception e1) {
		}

		return 1;
	}
	
	/**
	 * command is a decimal amount string. It returns 0 once the server request has started, before
	 * any reply arrives, and 1 on any card or parse failure. A non-numeric command throws in
	 * parseInt and is caught by the outer try.
	 */
	public final int startPurchase(String command, String order) {
		try {
			if (seSession == null || seSession.isClosed()) {
				if(seService == null ){

					return 1;
	
				}
				Reader[] readers;
				try {
					readers = seService.getReaders();
				
				if (readers == null || readers.length <= 0)
					return 1;
				} catch (Exception ex) {
					return 1;
				}
				try {
					 seSession = readers[0].openSession();
					aid = HexUtils.hexStringToBytes(aidHex);
					logicalChannel = seSession.openLogicalChannel(aid);
				} catch (Exception e) {
					e.printStackTrace();
					return 1;
				}
			}
			try {
			if (seSession != null && !seSession.isClosed()
					&& logicalChannel != null) {
				byte[] selectMfCmd = HexUtils
						.hexStringToBytes(selectMfApdu);
				byte[] responseBytes = null;
				try {
					responseBytes = logicalChannel.transmit(selectMfCmd);
				} catch (Exception e) {
					e.printStackTrace();
					return 1;
				}
				int len = HexUtils.bytesToHexString(responseBytes).length();
				// Proceeds only when the selectMfApdu response has at least 60 hex characters.
				if (len >= 60) {

					//获取余额
					selectMfCmd = HexUtils.hexStringToBytes(getBalanceApdu);
					try {
						responseBytes = logicalChannel.transmit(selectMfCmd);
					} catch (Exception e) {
						e.printStackTrace();
						return 1;
					}
					len = HexUtils.bytesToHexString(responseBytes).length();
					if (len >= 10) {
						// Takes the first 4 bytes of the balance response as an unsigned value in
						// decimal. Example: "000003E8" gives "1000", which padLeft widens to 8
						// characters.
						cardId = ""+Integer.parseInt(HexUtils.bytesToHexString(responseBytes).substring(0, 8), 16);
						cardId = HexUtils.padLeft(cardId, 8);
					
					
					
					
					//验证
					selectMfCmd = HexUtils.hexStringToBytes(verifyPinApdu);
					try {
						responseBytes = logicalChannel.transmit(selectMfCmd);
					} catch (Exception e) {
						e.printStackTrace();
					
					}
					// Only an exact "9000" response lets the purchase go on.
					if (HexUtils.bytesToHexString(responseBytes).equals("9000")) {

						// Example: command "500" becomes hex "1f4", padded to 8 characters and
						// spliced into initPurchaseApdu between its fixed prefix and suffix.
						String clise = Integer.toHexString(Integer.parseInt(command));
						clise = HexUtils.padLeft(clise, 8);

						amountStr = ""+Integer.parseInt(command);

						transAmount = ""+Integer.parseInt(command);

						initPurchaseApdu = "805000020B01" + clise
								+ "73000000000110";

						selectMfCmd = HexUtils.hexStringToBytes(initPurchaseApdu);
						try {
							responseBytes = logicalChannel.transmit(selectMfCmd);
						} catch (Exception e) {
							e.printStackTrace();
							return 1;
						}

						String hex = HexUtils.bytesToHexString(responseBytes);
						len = hex.length();
						if (len >= 15 * 2) {
							transactionInfo = new CardSession();
							// Parses the sequence number (characters 0–8) and card sequence (8–12)
							// as decimal. The two key parts are one byte each (12–16), followed by
							// rand (16–24) and mac1 (24–32).
							transactionInfo.setSeqNo(""+Integer.parseInt(hex.substring(0, 8), 16));

							transactionInfo.setCardSeq(""+Integer.parseInt(hex.substring(8, 8+4), 16));

							transactionInfo.setKeyPart1(hex.substring(12, 12+2));
							transactionInfo.setKeyPart2(hex.substring(14, 14+2));
							transactionInfo.setRand(hex.substring(16, 16+8));
							transactionInfo.setMac1(hex.substring(24, 24+8));
							
							// The amt value joins the card's stored amount, amountStr and
							// transAmount, each padded to 8, followed directly by cardId. The
							// request is sent tagged "1".
							requestUrl = AppUtil2.hcCardServerUrl+"/api?optype=01&cardid="
									+cardInfo.getCardId() + "&cardseq="
									+ HexUtils.padLeft(transactionInfo.getCardSeq(), 6) + "&amt="
									+ HexUtils.padLeft(""+Integer.parseInt(cardInfo.getAmountHex(), 16), 8)+ HexUtils.padLeft(amountStr, 8) +HexUtils.padLeft(transAmount, 8)
									+cardId
									+"&ka="
									+ transactionInfo.getKeyPart1()
									+ transactionInfo.getKeyPart2() + "&rand="
									+ transactionInfo.getRand() + "&mac1="
									+ transactionInfo.getMac1()+ "&cardvaldate="+cardInfo.getCardValDate()+"&orderid="+order;
							fetchInBackground(requestUrl, "1");

							// The session and channel are left open here. authenticate then
							// transmits on them and closes them.
							return 0;
						}
					}
				}
			}
			}
			}catch (Exception e) {
			}
			return 1;
		} catch (Exception e1) {
		
		}

		return 1;
	}

	/**
	 * Does not reopen anything; it relies on the channel left open by startPurchase. If no channel
	 * is open, transmit fails inside the inner try and 1 is returned. On success it keeps the
	 * first 8 hex characters (4 bytes) as authCode and closes the session and channel.
	 */
	public static int authenticate(String dateTime,String command) {

		try {
			
			lastCommand = "805200000B" + command +
					 dateTime + "00";
			byte[] authenticateCmd = HexUtils.hexStringToBytes(lastCommand);
			byte[] responseBytes = null;
			try {
				responseBytes = logicalChannel.transmit(authenticateCmd);
			} catch (Exception e2) {
				e2.printStackTrace();
				return 1;
			}
			String authcode = HexUtils.bytesToHexString(responseBytes);
			int len = authcode.length();
			if (len >= 8) {
				authCode = authcode.substring(0, 8);
				seSession.close();
				logicalChannel.close();
				return 0;
			}
		} catch (Exception e) {

		}
		return 1;
	}

	/**
	 * Starts a new CampaignQueryThread for each call and returns at once. type is passed through
	 * unchanged as the request's tag.
	 */
	private void fetchInBackground(String url, String type) {
		CampaignQueryThread queryThread = new CampaignQueryThread(this, url,type);
		queryThread.start();
	}

	/**
	 * The "\\A" delimiter makes the whole stream one token, and an empty stream returns "".
	 */
	static String convertStreamToString(InputStream is) {
		Scanner scanner = new Scanner(is).useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}

	@Override
	public void onBackPressed() {
		// Shuts down the service and clears seSession so a later instance opens a fresh one. The
		// activity then finishes without calling super.
		if (seService != null && seService.isConnected()) {
			try {
				seService.shutdown();
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		seSession = null;
		this.finish();
	}
	
	/**
	 * Starts a fire-and-forget CampaignUrlThread for url and returns at once.
	 */
	public static void  postInBackground(String url) {
		CampaignUrlThread urlThread = new CampaignUrlThread(url);
		urlThread.start();
	}

	
	/**
	 * Uses the same open-then-transmit pattern: it needs at least 60 hex characters from
	 * selectMfApdu and at least 10 from getBalanceApdu. The first 4 bytes are divided by 100.0.
	 * Example: "000003E8" gives 1000, stored as "10.0" in balanceYuan.
	 */
	private int readBalance() {

		try {
			if (seSession == null || seSession.isClosed()) {
				if(seService == null ){

					return 1;
	
				}
				Reader[] readers;
				try {
					readers = seService.getReaders();
				
				if (readers == null || readers.length <= 0)
					return 1;
				} catch (Exception ex) {
					return 1;
				}
				try {
					 seSession = readers[0].openSession();
					aid = HexUtils.hexStringToBytes(aidHex);
					logicalChannel = seSession.openLogicalChannel(aid);
				} catch (Exception e) {
					e.printStackTrace();
					return 1;
				}
			}
			try {
			if (seSession != null && !seSession.isClosed()
					&& logicalChannel != null) {
				byte[] selectMfCmd = HexUtils
						.hexStringToBytes(selectMfApdu);
				byte[] responseBytes = null;
				try {
					responseBytes = logicalChannel.transmit(selectMfCmd);
				} catch (Exception e) {
					e.printStackTrace();
					return 1;
				}
				int len = HexUtils.bytesToHexString(responseBytes).length();
				if (len >= 60) {

					//获取余额
					selectMfCmd = HexUtils.hexStringToBytes(getBalanceApdu);
					try {
						responseBytes = logicalChannel.transmit(selectMfCmd);
					} catch (Exception e) {
						e.printStackTrace();
						return 1;
					}
					len = HexUtils.bytesToHexString(responseBytes).length();
					if (len >= 10) {
						balanceYuan = ""+Integer.parseInt(HexUtils.bytesToHexString(responseBytes).substring(0, 8), 16)/100.0;
				
						seSession.close();
						logicalChannel.close();
						return 0;
					}
				}
			}
			}
			 catch (Exception e) {
				}			
			return 1;
		} catch (Exception e1) {
		}

		return 1;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is matched by onOptionsItemSelected to show the campaign text.
		menu.add(0,1,0,"活动规则");
		super.onCreateOptionsMenu(menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()){
		case 1:
			if (NewsTitleService.defaultNews != null) {
				for (int i = 0; i < NewsTitleService.defaultNews.size(); i++) {
					StationInfo si = (StationInfo) NewsTitleService.defaultNews
							.elementAt(i);
					if (si.getName().equals("绿色出行")) {
						showAlert(this,si.getCityCode());
						break;
					}
				}
			}
			
			
			break;
		}
		// super still runs after case 1, so the base class sees every selected item.
		return super.onOptionsItemSelected(item);
	}
	
	
}
