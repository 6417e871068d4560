package com.brinevik.framwork.encrypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brinevik.framwork.encrypt.pbe.PBKDF2WithHmacSHA1Provider;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CiphersTest {

	/** The user token ("time##userId##extra") comes back whole; what is no token gives "". */
	@Test
	public void qdDecryptsWhatItEncrypts() throws Exception {
		String token = "1700000000000##10086##漫画";
		String sealed = new QD().encrypt(token);
		assertFalse(sealed.contains("10086"));
		assertEquals(token, new QD().decrypt(sealed));
		assertEquals("", new QD().decrypt("bm90IGEgdG9rZW4="));
	}

	/** Encoded on one line (the stream URL signature strips only + / =), decoded back. */
	@Test
	public void base64RoundTripsOnOneLine() {
		byte[] data = new byte[200];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i * 7);
		}
		String text = Base64.encode(data);
		assertFalse(text.contains("\n"));
		assertArrayEquals(data, Base64.decode(text));
	}

	@Test
	public void md5GivesTheKnownDigests() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getInstance().getMD532("abc"));
		assertEquals("3cd24fb0d6963f7d", MD5.getInstance().getMD516("abc"));
		assertArrayEquals(new byte[] { (byte) 0x90, 0x01, 0x50 }, MD5.hex2byte("900150"));
	}

	/** RFC 6070's vector (2 rounds), and AESUtils keying its cipher with the provider. */
	@Test
	public void pbkdf2GivesTheRfcKeyAndServesAesUtils() throws Exception {
		byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1", new PBKDF2WithHmacSHA1Provider())
				.generateSecret(new PBEKeySpec("password".toCharArray(), "salt".getBytes(), 2, 160)).getEncoded();
		assertEquals("EA6C014DC72D6F8CCD1ED92ACE1D41F0D8DE8957", AESUtils.toHex(key));

		String sealed = AESUtils.encrypt("local-key", "13800138000");
		assertEquals("13800138000", AESUtils.decrypt("local-key", sealed));
	}
}
