/*
 * Tops up a card in a secure element through the Open Mobile API. Creating the SEService leads to
 * serviceConnected, which reads the card info and, only on success, starts an order request.
 * chargeCard reads the balance, checks the PIN, sends a charge command and starts a send request
 * built from the reply. updateCardKey must follow it on the same open channel. Session, channel
 * and card data are static so the static updateCardKey can reach them; card methods return 0 on
 * success and 1 on failure.
 */
package com.nordalix.mybus.ecard;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.nordalix.mybus.R;
import com.nordalix.mybus.defines.ApiUrls;
import com.nordalix.mybus.defines.BaseActivity;
import com.nordalix.mybus.user.UserInfo;
import com.nordalix.mybus.utils.HexUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Scanner;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

public class JxECardHePayActivity extends BaseActivity implements
		SEService.CallBack {
	static SEService seService;
	private static Channel logicalChannel;
	static Session session;

	private byte[] aid;

	private String aidHex = "031345465131";
	private String selectFileCommand = "00A40000023F01";
	private String getBalanceCommand = "805C000204";
	/**
	 * Overwritten by chargeCard with the requested amount before it is sent.
	 */
	private String chargeCommand = "805000020B010000271073000000000110";
	private String verifyPinCommand = "00200000021234";
	private String selectMasterCommand = "00A40000023F00";
	private String readBinaryCommand = "00B0850000";
	/**
	 * Rebuilt by updateCardKey from its arguments before each send.
	 */
	private static String selectCommand = "805200000B20141208142925";

	static JxECardHePayActivity instance;
	static String cardBalance;
	static String cardAmountHex;
	static String cardAmountDec;
	static CardInfo cardInfo;

	static HttpURLConnection conn = null;
	static String cardResult;
	static String cardSequence;
	static String cardMac;
	static String cardRandom;
	static String cardKeyData;

	String resultText = "";

	static String cardSerialNo;
	String cost = "0";
	private boolean canExit = true;
	private String payType = "1";
	boolean canPay = true;
	static CardKeyData cardKeyInfo;
	static String payUrl = "";

	IPOSUtils api_posUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecard_activity_webview);

		api_posUtils = new IPOSUtils(this);

		cardInfo = new CardInfo();
		// Reset so that the first card read opens a new session instead of reusing one left by an
		// earlier activity.
		session = null;
		try {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				cost = bundle.getString("cost");
				payType = bundle.getString("payType");
			}
		} catch (Exception e) {
		}

		try {
			Log.i("SES", "creating SEService object");

			// Passing this as callback makes serviceConnected run once the service is bound; a
			// failure here is only logged.
			seService = new SEService(this, this);
		} catch (Exception e) {
			Log.e("SES", "Exception: " + e.getMessage());
		}
		instance = this;

		createMessage(false,
				getResources().getString(R.string.is_reading_data));
	}

	@Override
	public void serviceConnected(SEService paramSEService) {
		// No order is requested unless the card read succeeds.
		if (readCardInfo() != 0) {
			Log.e("SES", "card read failed");
			return;
		}
		startOrderTask(ApiUrls.eCardOrderUrl
				+ "?cost=" + cost + "&phone=" + UserInfo.phone + "&cardid="
				+ cardInfo.getCardNo());
	}

	@Override
	protected void onDestroy() {
		api_posUtils.onDestroy();
		// Only a connected service is shut down; a shutdown error is printed and destruction
		// continues.
		if (seService != null && seService.isConnected()) {
			try {
				seService.shutdown();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

	/**
	 * Opens a session and logical channel if none is usable, then sends selectMasterCommand,
	 * readBinaryCommand and selectFileCommand in that order, and each step needs enough reply hex
	 * characters to go on.
	 */
	public int readCardInfo() {
		String resultText;
		try {
			if (session == null || session.isClosed()) {
				Reader[] readers;
				try {
					readers = seService.getReaders();
				} catch (Exception e1) {
					return 1;
				}
				// An empty reader list fails at once; only the first reader is ever used.
				if (readers.length < 1) {
					return 1;
				}
				try {
					session = readers[0].openSession();
					aid = HexUtils.hexStringToBytes(aidHex);
					logicalChannel = session.openLogicalChannel(aid);
				} catch (Exception e) {
					try {
						e.printStackTrace();
						return 1;
					} catch (Exception e1) {
					}
				}
			}
			// This also fails when openLogicalChannel returned null, since all read steps are
			// skipped and 1 is returned.
			if (session != null && !session.isClosed()
					&& logicalChannel != null) {
				byte[] command = HexUtils.hexStringToBytes(selectMasterCommand);
				byte[] response;
				try {
					response = logicalChannel.transmit(command);
				} catch (Exception e2) {
					e2.printStackTrace();
					return 1;
				}
				resultText = HexUtils.bytesToHexString(response);
				if (resultText.length() >= 10) {// 数据长度不小于10
					command = HexUtils.hexStringToBytes(readBinaryCommand);
					try {
						response = logicalChannel.transmit(command);
					} catch (Exception e2) {
						e2.printStackTrace();
						return 1;
					}
					resultText = HexUtils.bytesToHexString(response);
					// The reply has two hex characters per byte, so 60 characters means at least
					// 30 bytes; characters 12 to 14 are not stored.
					if (resultText.length() >= 60) {
						cardInfo.setIssuerCode(resultText.substring(0, 4));
						cardInfo.setCityCode(resultText.substring(4, 8));
						cardInfo.setIndustryCode(resultText.substring(8, 12));
						cardInfo.setCardType(resultText.substring(14, 16));
						// The card number joins characters 16 to 24 as they stand with the decimal
						// value of characters 24 to 32, padded to 8; for example, 0000007B becomes
						// 123 before padding. Values of 80000000 and above overflow parseInt, and
						// the outer catch returns 1.
						cardInfo.setCardNo(resultText.substring(16, 24)
								+ HexUtils.padLeft(
										String.valueOf(Integer.parseInt(
												resultText.substring(24, 32), 16)),
										8));
						cardInfo.setCardVersion(resultText.substring(32, 34));
						cardInfo.setCardStatus(resultText.substring(34, 36));
						cardInfo.setIssueDate(resultText.substring(36, 44));
						cardInfo.setIssueDeviceNo(resultText.substring(44, 56));
						cardInfo.setExtraCode(resultText.substring(56, 60));
						command = HexUtils.hexStringToBytes(selectFileCommand);
						try {
							response = logicalChannel.transmit(command);
						} catch (Exception e2) {
							e2.printStackTrace();
							return 1;
						}
						resultText = HexUtils.bytesToHexString(response);
						if (resultText.length() >= 60) {
							cardInfo.setValidDate(resultText.substring(92, 100));
							cardInfo.setStartDate(resultText.substring(84, 92));
							// A successful read closes the session, so the next chargeCard opens a
							// fresh one.
							session.close();
							logicalChannel.close();
							return 0;
						}
					}
				}
			}
		} catch (Exception e) {
			return 1;
		}
		return 1;
	}

	/**
	 * Needs readCardInfo to have filled cardInfo first, because the URL uses its card number, card
	 * type and valid date. money is a decimal string. The method returns 0 as soon as the send
	 * thread starts and leaves the channel open for updateCardKey.
	 */
	public int chargeCard(String money, String payResult) {
		String resultText;
		try {
			if (session == null || session.isClosed()) {
				Reader[] readers;
				try {
					readers = seService.getReaders();
				} catch (Exception e1) {
					return 1;
				}
				if (readers.length < 1) {
					return 1;
				}
				try {
					session = readers[0].openSession();
					aid = HexUtils.hexStringToBytes(aidHex);
					logicalChannel = session.openLogicalChannel(aid);
				} catch (Exception e) {
					try {
						e.printStackTrace();
						return 1;
					} catch (Exception e1) {
					}
				}
			}
			if (session != null && !session.isClosed()
					&& logicalChannel != null) {
				byte[] command = HexUtils.hexStringToBytes(selectFileCommand);
				byte[] response;
				try {
					response = logicalChannel.transmit(command);
				} catch (Exception e2) {
					e2.printStackTrace();
					return 1;
				}
				resultText = HexUtils.bytesToHexString(response);
				if (resultText.length() >= 60) {
					command = HexUtils.hexStringToBytes(getBalanceCommand);
					try {
						response = logicalChannel.transmit(command);
					} catch (Exception e2) {
						e2.printStackTrace();
						return 1;
					}
					resultText = HexUtils.bytesToHexString(response);
					if (resultText.length() >= 10) {
						// The first 8 hex characters of the balance reply are read as a number,
						// for example 000003E8 gives 1000, then padded to 8 characters.
						cardBalance = String.valueOf(Integer.parseInt(
								HexUtils.bytesToHexString(response).substring(0, 8), 16));
						cardBalance = HexUtils.padLeft(cardBalance, 8);
						command = HexUtils.hexStringToBytes(verifyPinCommand);
						try {
							response = logicalChannel.transmit(command);
						} catch (Exception e2) {
							e2.printStackTrace();
						}
						resultText = HexUtils.bytesToHexString(response);
						// The charge goes ahead only if the reply string is exactly 9000.
						if (resultText.equals("9000")) {
							// For example, money 100 becomes hex 64, is padded to 8 characters and
							// placed between the fixed command parts; a non-numeric money ends in
							// the outer catch and returns 1.
							String chargeMoney1 = Integer
									.toHexString(Integer.parseInt(money));
							chargeMoney1 = HexUtils.padLeft(chargeMoney1, 8);
							// Both amount fields hold the decimal text of money, so 0100 becomes
							// 100.
							cardAmountHex = String.valueOf(Integer.parseInt(
									money));
							cardAmountDec = String.valueOf(Integer.parseInt(
									money));
							chargeCommand = "805000020B01" + chargeMoney1
									+ "73000000000110";
							command = HexUtils.hexStringToBytes(chargeCommand);
							try {
								response = logicalChannel.transmit(command);
							} catch (Exception e2) {
								e2.printStackTrace();
								return 1;
							}
							resultText = HexUtils.bytesToHexString(response);
							if (resultText.length() >= 30) {
								cardKeyInfo = new CardKeyData();
								// The charge reply gives balance and trade sequence as hex turned
								// into decimal, then key version, algorithm id, random and mac1
								// kept as hex text.
								cardKeyInfo.setBalance(String.valueOf(Integer.parseInt(
										resultText.substring(0, 8), 16)));
								cardKeyInfo.setTradeSeq(String.valueOf(Integer.parseInt(
										resultText.substring(8, 12), 16)));
								cardKeyInfo.setKeyVersion(resultText.substring(12, 14));
								cardKeyInfo.setAlgorithmId(resultText.substring(14, 16));
								cardKeyInfo.setRandom(resultText.substring(16, 24));
								cardKeyInfo.setMac1(resultText.substring(24, 32));
								// amt chains the card type as decimal, both amount strings and the
								// balance, each 8 characters wide, so card type 02 and money 100
								// put 2, 100 and 100 padded ahead of the balance.
								payUrl = ApiUrls.eCardServerUrl +
										"/api?"
										+ "optype=01&cardid="
										+ cardInfo.getCardNo()
										+ "&cardseq="
										+ HexUtils.padLeft(cardKeyInfo.getTradeSeq(), 6)
										+ "&amt="
										+ HexUtils.padLeft(
												String.valueOf(Integer.parseInt(
														cardInfo.getCardType(), 16)), 8)
										+ HexUtils.padLeft(String.valueOf(cardAmountHex),
												8) + HexUtils.padLeft(cardAmountDec, 8)
										+ cardBalance + "&ka="
										+ cardKeyInfo.getKeyVersion() + cardKeyInfo.getAlgorithmId()
										+ "&rand=" + cardKeyInfo.getRandom() + "&mac1="
										+ cardKeyInfo.getMac1() + "&cardvaldate="
										+ cardInfo.getValidDate() + "&orderid=" + payResult;
								startSendTask(payUrl);
								return 0;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			return 1;
		}
		return 1;
	}

	/**
	 * Never opens a channel itself, so it needs the one chargeCard left open; without it the
	 * transmit fails and 1 is returned. The command is 805200000B, then payResult1, then
	 * payResult, then 00. The first 8 reply hex characters go into cardKeyData before the session
	 * closes.
	 */
	static public int updateCardKey(String payResult, String payResult1) {
		String resultText;
		try {
			selectCommand = "805200000B" + payResult1 + payResult + "00";
			byte[] command = HexUtils.hexStringToBytes(selectCommand);
			byte[] response;
			try {
				response = logicalChannel.transmit(command);
			} catch (Exception e) {
				e.printStackTrace();
				return 1;
			}
			resultText = HexUtils.bytesToHexString(response);
			if (resultText.length() >= 8) {
				cardKeyData = resultText.substring(0, 8);
				session.close();
				logicalChannel.close();
				return 0;
			}
		} catch (Exception e) {
			return 1;
		}
		return 1;
	}

	Handler handler = new HePayHandler(this);

	public static void startAuthTask(String url, String msg) {
		new AuthThread(url).start();
	}

	public void startOrderTask(String url) {
		new OrderThread(this, url).start();
	}

	public void startSendTask(String url) {
		new SendCommandThread(this, url).start();
	}

	/**
	 * The \\A delimiter makes the whole stream one token, and an empty stream gives an empty
	 * string.
	 */
	static String readStream(InputStream is) {
		Scanner scanner = new Scanner(is).useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}

	@Override
	public void onBackPressed() {
		if (canExit) {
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

}
