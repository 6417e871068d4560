package com.nordalix.mybus.ecard;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.defines.CustomDialogBuilder;
import com.nordalix.mybus.network.HttpRequestTask;
import com.nordalix.mybus.utils.HexUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

// 本机卡（SIM卡）未完成订单：取回该卡已付款未写卡的订单，逐笔重新写卡
public class JxFailNoteActivity extends BaseActivity implements SEService.CallBack {
	static JxFailNoteActivity instance;
	static HttpURLConnection connection = null;
	static List<RechargeOrder> orders = new ArrayList<RechargeOrder>(); // 未完成订单
	static FailNoteAdapter adapter;
	static RechargeOrder2 cardInfo; // 用户基本信息
	static CardSession cardSession; // 圈存初始化返回的信息
	static String amtExtraHead; // 充值金额（分）
	static String amtExtraBody;
	static String amtExtraTail; // 卡号
	static String requestUrl;
	static String currentOrderId;
	static String result;
	static String mac2;
	static String reqTime;
	static String posSeq;
	static String tac; // 圈存返回的TAC
	static SEService seService;
	private static Session session;
	private static Channel channel;
	private String appAid = "031345465131"; // 软件应用AID
	int orderIndex = 0;
	int attemptCount = 0;
	int maxAttempts = 3;
	String errorMessage = "";
	Handler handler = new FailNoteHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jx_ecard_failnote);
		instance = this;
		cardInfo = new RechargeOrder2();
		orders.clear();
		adapter = new FailNoteAdapter(this, (byte) 0);
		((ListView) findViewById(R.id.failnote_list)).setAdapter(adapter);
		showLoading(getResources().getString(R.string.is_reading_data));
		session = null;
		try {
			seService = new SEService(this, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 卡连接成功后读卡，再取回该卡的未完成订单
	public void serviceConnected(SEService service) {
		if (openChannel() != 0 || readCardInfo() != 0) {
			dismissLoading();
			showAlert(getResources().getString(R.string.notsupport_nfcsim), "知道了");
			return;
		}
		requestServer(AppUtil2.hcCardServerUrl + "/api?optype=04&mobile=" + HttpRequestTask.phoneId
				+ "&cardid=" + cardInfo.getCardId(), "2");
	}

	private int openChannel() {
		try {
			if (session == null || session.isClosed() || channel == null) {
				Reader[] readers = seService.getReaders();
				if (readers.length <= 0) {
					return 1;
				}
				session = readers[0].openSession();
				channel = session.openLogicalChannel(HexUtils.hexStringToBytes(appAid));
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}
	}

	private static String transmit(String apdu) throws Exception {
		return HexUtils.bytesToHexString(channel.transmit(HexUtils.hexStringToBytes(apdu)));
	}

	// 读取卡号、余额与有效期
	private int readCardInfo() {
		try {
			if (transmit("00A40000023F00").length() < 10) {
				return 1;
			}
			String userInfo = transmit("00B0850000");
			if (userInfo.length() < 60) {
				return 1;
			}
			cardInfo.setAmountHex(userInfo.substring(14, 16));
			cardInfo.setCardId(userInfo.substring(16, 24)
					+ HexUtils.padLeft(String.valueOf(Integer.parseInt(userInfo.substring(24, 32), 16)), 8));
			String masterFileInfo = transmit("00A40000023F01");
			if (masterFileInfo.length() < 60) {
				return 1;
			}
			cardInfo.setCardValDate(masterFileInfo.substring(92, 100));
			return 0;
		} catch (Exception e) {
			return 1;
		}
	}

	// 对一笔订单做圈存初始化，并向服务器申请写卡（optype=01）
	public final void startRecharge(String cost, String orderId) {
		currentOrderId = orderId;
		try {
			if (openChannel() != 0) {
				handler.sendEmptyMessage(7);
				return;
			}
			transmit("00A40000023F01");
			String cardNoHex = transmit("805C000204");
			amtExtraTail = HexUtils.padLeft(String.valueOf(Integer.parseInt(cardNoHex.substring(0, 8), 16)), 8);
			transmit("00200000021234");
			amtExtraHead = String.valueOf(Integer.parseInt(cost));
			amtExtraBody = amtExtraHead;
			String resp = transmit("805000020B01" + HexUtils.padLeft(Integer.toHexString(Integer.parseInt(cost)), 8)
					+ "73000000000110");
			cardSession = new CardSession();
			cardSession.setSeqNo(String.valueOf(Integer.parseInt(resp.substring(0, 8), 16)));
			cardSession.setCardSeq(String.valueOf(Integer.parseInt(resp.substring(8, 12), 16)));
			cardSession.setKeyPart1(resp.substring(12, 14));
			cardSession.setKeyPart2(resp.substring(14, 16));
			cardSession.setRand(resp.substring(16, 24));
			cardSession.setMac1(resp.substring(24, 32));
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(7);
			return;
		}
		requestUrl = AppUtil2.hcCardServerUrl + "/api?optype=01&cardid=" + cardInfo.getCardId() + "&cardseq="
				+ HexUtils.padLeft(cardSession.getCardSeq(), 6) + "&amt="
				+ HexUtils.padLeft(String.valueOf(Integer.parseInt(cardInfo.getAmountHex(), 16)), 8)
				+ HexUtils.padLeft(amtExtraHead, 8) + HexUtils.padLeft(amtExtraBody, 8) + amtExtraTail
				+ "&ka=" + cardSession.getKeyPart1() + cardSession.getKeyPart2() + "&rand=" + cardSession.getRand()
				+ "&mac1=" + cardSession.getMac1() + "&cardvaldate=" + cardInfo.getCardValDate() + "&orderid=" + orderId;
		requestServer(requestUrl, "1");
	}

	// 写卡（圈存），返回值0表示操作正常，1表示操作失败
	public static int debitCard(String asn, String terminalId) {
		try {
			String resp = transmit("805200000B" + terminalId + asn + "00");
			if (resp.length() >= 8) {
				tac = resp.substring(0, 8);
				session.close();
				channel.close();
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}

	public final void requestServer(String url, String type) {
		new FailNoteFetchThread(this, url, type).start();
	}

	public static void postOrderAsync(String url) {
		new UrlRequestThread(url).start();
	}

	static String readStream(InputStream in) {
		Scanner s = new Scanner(in).useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}

	public final void showLoading(String message) {
		showRetryDialog(false, message);
	}

	public final void dismissLoading() {
		dismissDialog();
	}

	public final void showAlert(String message, String button) {
		new CustomDialogBuilder(this).setTitle("提示").setMessage(message)
				.setPositiveButton(button, new DismissDialogListener()).setCancelable(true).show();
	}

	@Override
	protected void onDestroy() {
		if (seService != null && seService.isConnected()) {
			try {
				seService.shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}
}
