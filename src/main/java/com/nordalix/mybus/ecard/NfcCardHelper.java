/*
 * Talks to a contactless card through Android's IsoDep API, using the tag carried in an NFC
 * intent, and keeps every result in public static fields shared by callers. readCardInfo,
 * readCardSerial and readRecords each connect, send their APDUs and close on their own.
 * authenticateCard and debitCard form a pair: authenticateCard stores a connected IsoDep in isoDep
 * and leaves it open, and debitCard sends through it and then closes it. setupForegroundDispatch
 * must run before startForegroundDispatch or stopForegroundDispatch, because those use the
 * adapter, intent and filters it stores.
 */
package com.nordalix.mybus.ecard;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;

import com.nordalix.mybus.utils.HexUtils;

import java.util.ArrayList;
import java.util.List;

// NFC卡操作类
public final class NfcCardHelper {
	public static String cardNumber = "";
	public static String cardSerial = "";
	public static List<String> rawRecords = new ArrayList<String>();
	public static List<TransactionRecord> records = new ArrayList<TransactionRecord>();
	/**
	 * True only after readCardInfo has parsed both replies. Any exception in readCardInfo sets it
	 * to false.
	 */
	public static boolean cardRead = false;
	/**
	 * Set by authenticateCard and used by debitCard.
	 */
	public static IsoDep isoDep;
	public static NfcAdapter nfcAdapter;
	public static PendingIntent nfcPendingIntent;
	public static IntentFilter[] intentFilters;
	public static String[][] techLists;
	public static String valueDecimal; //充值金额
	/**
	 * Set by authenticateCard to the same value as valueDecimal.
	 */
	public static String valueDecimalSecond;
	public static String debitResult; //解灰结果
	/**
	 * Holds the decimal serial widened to 8 characters by padLeft; set by readCardSerial.
	 */
	public static String cardSerialHex;
	public static CardSession keyInfo;
	public static RechargeOrder2 cardInfo; //用户基本信息
	
	/**
	 * 获取NFC卡用户基本信息
	 * @param intent NFC卡意图
	 * @return 用户基本信息
	 */
	public static String readCardInfo(Intent intent) {
		// Returns cardNumber, which is assigned only after the whole user-info record has parsed.
		// On failure, the previous static value is returned and cardRead is false, so callers
		// should check cardRead.
		try {
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			IsoDep isoDep1 = IsoDep.get(tag);
			// iso-dep command HEX
			String cmdSelectMaRoot = "00A40000023F00"; // 选择根目录
			String cmdGetCardInfo = "00B0850000";

			isoDep1.connect();
			byte[] recv = null;
			recv = isoDep1.transceive(HexUtils.hexStringToBytes(cmdSelectMaRoot));
			String sSelRootResp = HexUtils.bytesToHexString(recv);
			recv = isoDep1.transceive(HexUtils.hexStringToBytes(cmdGetCardInfo));
			String userInfo = HexUtils.bytesToHexString(recv);
			// Uses the same offsets as JxWebRechargeActivity.openCardChannel, two hex characters
			// per byte. The second half of the card id is characters 24–32 read in base 16 and
			// written in decimal. A reply shorter than 60 characters makes substring throw, which
			// lands in the catch.
			cardInfo = new RechargeOrder2();
			cardInfo.setOrderNo(userInfo.substring(0, 4));
			cardInfo.setReqTime(userInfo.substring(4, 8));
			cardInfo.setMac2(userInfo.substring(8, 12));
			cardInfo.setAmountHex(userInfo.substring(14, 16));
			cardInfo.setCardId(userInfo.substring(16, 24) + HexUtils.padLeft(String.valueOf(Integer.parseInt(userInfo.substring(24, 32), 16)), 8));
			cardInfo.setMac1(userInfo.substring(32, 34));
			cardInfo.setRandomNum(userInfo.substring(34, 36));
			cardInfo.setCardSeq(userInfo.substring(36, 44));
			cardInfo.setTac(userInfo.substring(44, 56));
			cardInfo.setKeyAlias(userInfo.substring(56, 60));
			// cardNumber repeats that decimal part on its own, e.g. "00000100" gives 256 before
			// padLeft widens it.
			cardNumber = HexUtils.padLeft(String.valueOf(Integer.parseInt(userInfo.substring(24, 32), 16)), 8);
			// The tag is closed and connected again before the master-file select.
			if (isoDep1.isConnected()) {
				isoDep1.close();
			}
			// 查询主目录文件信息
			isoDep1.connect();
			String cmdSelectMaFile = "00A40000023F01"; // 选择主目录文件
			recv = isoDep1.transceive(HexUtils.hexStringToBytes(cmdSelectMaFile));
			String sSelResp = HexUtils.bytesToHexString(recv);
			// These reads need a master-file reply of at least 100 characters. cardRead becomes
			// true only after all three succeed.
			cardInfo.setCardValDate(sSelResp.substring(92, 100));
			cardInfo.setResult(sSelResp.substring(84, 92));
			cardInfo.setMacResult(sSelResp.substring(60, 62));
			cardRead = true; // 设置状态为已读取
			if (isoDep1.isConnected()) {
				isoDep1.close();
			}
		} catch (Exception e) {
			cardRead = false; // 设置状态为未成功读取
			e.printStackTrace();
		}
		return cardNumber;
	}

	/**
	 * 获取NFC卡卡序列号
	 * @param intent NFC卡意图
	 * @return 卡序列号
	 */
	public static String readCardSerial(Intent intent) {
		// Returns the serial in decimal without padding, or "" on any failure. cardSerial keeps
		// the 8 raw hex characters.
		String cardSerial2 = "";
		Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		IsoDep isoDep1 = IsoDep.get(tag);
		try {
			isoDep1.connect();
			// 选择目标文件
			byte[] recv = null;
			String cmdSelectMainFile = "00A40000023F01"; // 主文件

			recv = isoDep1.transceive(HexUtils.hexStringToBytes(cmdSelectMainFile));
			HexUtils.bytesToHexString(recv);

			// 校验PIN
			String cmdVerifyPin = "00200000021234";
			recv = isoDep1.transceive(HexUtils.hexStringToBytes(cmdVerifyPin));
			HexUtils.bytesToHexString(recv);
			// 读取卡序列号
			String cmdCardSerialNumber = "805C000204";
			recv = isoDep1.transceive(HexUtils.hexStringToBytes(cmdCardSerialNumber));
			String cardSerialResp = HexUtils.bytesToHexString(recv);
			cardSerial = cardSerialResp.substring(0, 8);
			if (isoDep1.isConnected()) {
				isoDep1.close();
			}
			// For example, "000003E8" gives 1000. cardSerialHex receives it widened to 8
			// characters, while the return value stays unpadded.
			cardSerialHex = HexUtils.padLeft(String.valueOf(Integer.parseInt(cardSerial, 16)), 8);
			cardSerial2 = String.valueOf(Integer.parseInt(cardSerial, 16));
		} catch (Exception e) {
			e.printStackTrace();
			cardSerial2 = "";
		}
		return cardSerial2;
	}

	/**
	 * 读取NFC卡交易记录细节
	 * @param intent NFC卡意图
	 * @return NFC卡交易记录集合
	 */
	public static List<TransactionRecord> readRecords(Intent intent) {
		// Clears and refills the shared rawRecords and records lists, then returns records itself,
		// so a later call changes a list that a caller may still hold. Records that cannot be
		// parsed are left out.
		Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		IsoDep isoDep1 = IsoDep.get(tag);
		try {
			isoDep1.connect();
			String cmdSelectMasterFile = "00A40000023F01";
			byte[] recv = isoDep1.transceive(HexUtils.hexStringToBytes(cmdSelectMasterFile));
			HexUtils.bytesToHexString(recv);
			rawRecords.clear();
			records.clear();
			// 读取累计10条,挨个读取
			for (int i = 1; i < 11; i++) {
				String cmd;
				if (i <= 9) {
					cmd = "00B2" + "0" + i + "C400";
				} else {
					cmd = "00B2" + "0A" + "C400";
				}
				String recordData;
				try {
					recv = isoDep1.transceive(HexUtils.hexStringToBytes(cmd));
				} catch (Exception exp) {
					exp.printStackTrace();
				}
				recordData = HexUtils.bytesToHexString(recv);
				// 判断记录是否读完
				if ("6a83".equals(recordData) || "6a82".equals(recordData)) {
					break;
				}
				rawRecords.add(recordData);
			}
			for (int i = 0; i < rawRecords.size(); i++) {
				String record = rawRecords.get(i);
				// A record needs at least 46 hex characters. A shorter one makes substring throw
				// and is skipped without stopping the others.
				try {
					TransactionRecord tRecord = new TransactionRecord();
					// 解析指定的记录数据
					tRecord.setTerminalId(record.substring(0, 4));
					tRecord.setTransSeq(record.substring(4, 10));
					tRecord.setAmountHex(record.substring(10, 18));
					tRecord.setTypeCode(record.substring(18, 20));
					tRecord.setBalance(record.substring(20, 32));
					tRecord.setDate(record.substring(32, 40));
					tRecord.setTime(record.substring(40, 46));
					records.add(tRecord);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (isoDep1.isConnected()) {
				isoDep1.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return records;
	}

	/**
	 * 设置NFC前台发布调度参数
	 * @param activity 对应的Activity
	 */
	public static void setupForegroundDispatch(Activity activity) {
		// getDefaultAdapter returns null on devices without NFC, and startForegroundDispatch would
		// then throw on nfcAdapter.
		nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
		// SINGLE_TOP lets the tag intent reach the running Activity instead of starting a new
		// copy. FLAG_MUTABLE lets the system add the tag extra that the read methods take from
		// NfcAdapter.EXTRA_TAG.
		nfcPendingIntent = PendingIntent.getActivity(
				activity,
				0,
				new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);

		IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
		IntentFilter ndefDetected = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
		IntentFilter tagDetected = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
		try {
			// Matching every MIME type lets the NDEF filter catch any NDEF tag. A malformed type
			// is turned into an unchecked exception.
			ndef.addDataType("*/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new RuntimeException("fail", e);
		}
		intentFilters = new IntentFilter[] { ndef, ndefDetected, tagDetected };
		// A single inner array means a tech-discovered tag must support NfcA, Ndef and IsoDep all
		// together.
		techLists = new String[][] { new String[] { NfcA.class.getName(),
				Ndef.class.getName(), IsoDep.class.getName() } };
	}

	/**
	 * 开启NFC前台发布调度
	 * @param activity 对应的Activity
	 */
	public static void startForegroundDispatch(Activity activity) {
		// Android allows this only while the Activity is in the foreground, typically from
		// onResume.
		nfcAdapter.enableForegroundDispatch(activity, nfcPendingIntent,
				intentFilters, techLists);
	}

	/**
	 * 关闭NFC前台发布调度
	 * @param activity 对应的Activity
	 */
	public static void stopForegroundDispatch(Activity activity) {
		// Must be called before the Activity leaves the foreground, to pair with
		// startForegroundDispatch.
		nfcAdapter.disableForegroundDispatch(activity);
	}

	/**
	 * 充值接口验证
	 * @param amount 充值金额
	 * @param intent NFC卡意图
	 * @return 1-验证失败，0-验证成功
	 */
	public static int authenticateCard(String amount, Intent intent) {
		// Returns 0 once the recharge command's reply has been parsed into keyInfo, and 1
		// otherwise. On success, the static isoDep stays connected for debitCard.
		try {
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			isoDep = IsoDep.get(tag);
		} catch (Exception ex) {
			ex.printStackTrace();
			return 1;
		}
		try {
			isoDep.connect();
			// 选择目标文件
			byte[] recv = null;
			String cmdSelectMainFile = "00A40000023F01"; // 主文件
			recv = isoDep.transceive(HexUtils.hexStringToBytes(cmdSelectMainFile));
			HexUtils.bytesToHexString(recv);
			// 校验PIN
			String cmdVerifyPin = "00200000021234";
			recv = isoDep.transceive(HexUtils.hexStringToBytes(cmdVerifyPin));
			HexUtils.bytesToHexString(recv);
			// 发送充值指令
			String valueHex = Integer.toHexString(Integer.parseInt(amount));
			valueHex = HexUtils.padLeft(valueHex, 8);
			valueDecimal = String.valueOf(Integer.parseInt(amount)); //保存充值金额
			valueDecimalSecond = String.valueOf(Integer.parseInt(amount));
			String cmdRecharge = "805000020B01" + valueHex
					+ "73000000000110";
			recv = isoDep.transceive(HexUtils.hexStringToBytes(cmdRecharge));
			String rechargeResp = HexUtils.bytesToHexString(recv);
			keyInfo = new CardSession();
			// The reply needs at least 32 characters. The two sequence numbers become decimal
			// strings, and the other fields stay as hex text.
			keyInfo.setSeqNo(String.valueOf(Integer.parseInt(
					rechargeResp.substring(0, 8), 16)));
			keyInfo.setCardSeq(String.valueOf(Integer.parseInt(
					rechargeResp.substring(8, 12), 16)));
			keyInfo.setKeyPart1(rechargeResp.substring(12, 14));
			keyInfo.setKeyPart2(rechargeResp.substring(14, 16));
			keyInfo.setRand(rechargeResp.substring(16, 24));
			keyInfo.setMac1(rechargeResp.substring(24, 32));
			return 0;
		} catch (Exception e) {
			return 1;
		}
	}

	/**
	 * 解灰接口,返回结果在debitResult变量中
	 * @return 1-验证失败，0-验证成功
	 */
	public static int debitCard(String asn, String terminal_id) {
		// Uses the connection that authenticateCard left open. asn and terminal_id are hex text
		// joined into one APDU. Returns 0 and closes the connection only when the reply has at
		// least 4 bytes, whose first 4 are stored in debitResult.
		try {
			byte[] apduRecharge = HexUtils.hexStringToBytes("805200000B" + terminal_id + asn
					+ "00");
			byte[] rechargeResponse = null;
			try {
				rechargeResponse = isoDep.transceive(apduRecharge);
			} catch (Exception e) {
				e.printStackTrace();
				return 1;
			}
			String rechargeReturn = HexUtils.bytesToHexString(rechargeResponse);
			if (rechargeReturn.length() >= 8) {
				debitResult = rechargeReturn.substring(0, 8);
				if (isoDep.isConnected()) {
					isoDep.close();
				}
				return 0;
			}
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		return 1;
	}
}
