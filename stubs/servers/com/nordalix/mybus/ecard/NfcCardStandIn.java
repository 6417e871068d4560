/*
 * Stand-in for a contactless transit card (a device): the ISO-DEP card NfcCardHelper talks to,
 * with the data it holds (issuer, serial number, balance, validity, transaction records). tag()
 * hands it out as the Tag of an NFC intent; the IsoDep of that tag (the Robolectric shadow
 * IsoDepShadow, named in a test's @Config) passes each APDU to it. It answers select (3F00, 3F01),
 * read binary of the issuer file (SFI 05), verify PIN, get balance (805C), read record of the
 * transaction file (SFI 18; 6A83 past the last) and initialize for load (8050: balance, online
 * sequence, a random of this load and a MAC1 over them). It has no load key, so it takes no load
 * (credit for load and all else: 6D00).
 */
package com.nordalix.mybus.ecard;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import com.nordalix.mybus.utils.HexUtils;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBasicTagTechnology;

public class NfcCardStandIn {
	private static final Map<String, NfcCardStandIn> CARDS = new ConcurrentHashMap<String, NfcCardStandIn>();
	private static final String OK = "9000";

	private final String issuer;
	private final int serial;
	private final String validTo;
	private int balance;
	private int onlineSeq = 0;
	/** amount in fen, type, date yyyyMMdd, time HHmmss; newest first */
	private final List<String[]> records = new ArrayList<String[]>();
	private final SecureRandom random = new SecureRandom();
	private boolean pinVerified;

	/** issuer: eight hex digits; balance in fen; validTo: yyyyMMdd */
	public NfcCardStandIn(String issuer, int serial, int balance, String validTo) {
		this.issuer = issuer;
		this.serial = serial;
		this.balance = balance;
		this.validTo = validTo;
	}

	/** A transaction, newest first: amount in fen, type (06 purchase, 02 load), date, time. */
	public synchronized void addRecord(int amount, String type, String date, String time) {
		records.add(0, new String[] { String.valueOf(amount), type, date, time });
	}

	/** The card as the Tag an NFC intent carries (ISO-DEP). */
	public Tag tag() {
		byte[] id = HexUtils.hexStringToBytes(hex(serial, 8));
		CARDS.put(hex(serial, 8), this);
		return Tag.createMockTag(id, new int[] { 3 /* TagTechnology.ISO_DEP */ }, new Bundle[] { new Bundle() }, 0);
	}

	private static String hex(long value, int digits) {
		String s = Long.toHexString(value).toUpperCase();
		while (s.length() < digits) {
			s = "0" + s;
		}
		return s;
	}

	private static String zeros(int bytes) {
		return hex(0, bytes * 2);
	}

	public synchronized byte[] transceive(byte[] apdu) throws IOException {
		String c = HexUtils.bytesToHexString(apdu).toUpperCase();
		String answer;
		if (c.equals("00A40000023F00")) {
			answer = OK;
		} else if (c.equals("00A40000023F01")) {
			pinVerified = false;
			// file control information: MAC state (byte 30), issue date (42-45), validity (46-49)
			answer = zeros(30) + "00" + zeros(11) + "20250101" + validTo + OK;
		} else if (c.equals("00B0850000")) {
			// city, reserved, deposit, issuer, serial, type, version, issue date, reserved
			answer = "0791" + zeros(5) + "00" + issuer + hex(serial, 8) + "0101" + "20250101" + zeros(6) + "0000" + OK;
		} else if (c.equals("00200000021234")) {
			pinVerified = true;
			answer = OK;
		} else if (c.equals("805C000204")) {
			answer = pinVerified ? hex(balance, 8) + OK : "6982";
		} else if (c.startsWith("00B2") && c.endsWith("C400") && c.length() == 10) {
			int n = Integer.parseInt(c.substring(4, 6), 16);
			if (n < 1 || n > records.size()) {
				answer = "6A83";
			} else {
				String[] r = records.get(n - 1);
				answer = hex(n, 4) + zeros(3) + hex(Integer.parseInt(r[0]), 8) + r[1] + "730000000001" + r[2] + r[3] + OK;
			}
		} else if (c.startsWith("805000020B01") && c.length() == 34) {
			if (!pinVerified) {
				answer = "6982";
			} else {
				String rand = hex(random.nextInt() & 0xffffffffL, 8);
				String head = hex(balance, 8) + hex(onlineSeq, 4) + "01" + "00" + rand;
				answer = head + mac1(head + c.substring(12, 20)) + OK;
			}
		} else {
			answer = "6D00";
		}
		return HexUtils.hexStringToBytes(answer);
	}

	/** MAC1 of an initialize for load, with a card key of the project's own */
	private String mac1(String data) throws IOException {
		try {
			byte[] d = MessageDigest.getInstance("SHA-256").digest(("stand-in-card" + issuer + serial + data).getBytes("UTF-8"));
			return HexUtils.bytesToHexString(new byte[] { d[0], d[1], d[2], d[3] }).toUpperCase();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}

	/** IsoDep of a tag this card handed out: connect and close as Robolectric keeps them, APDUs to the card. */
	@Implements(IsoDep.class)
	public static class IsoDepShadow extends ShadowBasicTagTechnology {
		private NfcCardStandIn card;

		@Implementation
		protected void __constructor__(Tag tag) {
			card = CARDS.get(HexUtils.bytesToHexString(tag.getId()).toUpperCase());
		}

		@Implementation
		protected byte[] transceive(byte[] data) throws IOException {
			if (!isConnected() || card == null) {
				throw new IOException("Tag was lost.");
			}
			return card.transceive(data);
		}
	}
}
