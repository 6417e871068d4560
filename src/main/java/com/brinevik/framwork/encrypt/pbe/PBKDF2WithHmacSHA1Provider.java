package com.brinevik.framwork.encrypt.pbe;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Provider;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A provider of the PBKDF2WithHmacSHA1 key factory (RFC 2898 PBKDF2 with HMAC-SHA1), for the
 * platforms that have none.
 */
public class PBKDF2WithHmacSHA1Provider extends Provider {

	public PBKDF2WithHmacSHA1Provider() {
		super("PBKDF2WithHmacSHA1Provider", 1.0, "PBKDF2 with HMAC-SHA1 key factory");
		put("SecretKeyFactory.PBKDF2WithHmacSHA1", KeyFactory.class.getName());
	}

	public static final class KeyFactory extends SecretKeyFactorySpi {

		@Override
		protected SecretKey engineGenerateSecret(KeySpec keySpec) throws InvalidKeySpecException {
			if (!(keySpec instanceof PBEKeySpec)) {
				throw new InvalidKeySpecException("PBEKeySpec needed");
			}
			PBEKeySpec spec = (PBEKeySpec) keySpec;
			try {
				byte[] password = new String(spec.getPassword()).getBytes("UTF-8");
				return new SecretKeySpec(derive(password, spec.getSalt(), spec.getIterationCount(),
						spec.getKeyLength() / 8), "PBKDF2WithHmacSHA1");
			} catch (UnsupportedEncodingException e) {
				throw new InvalidKeySpecException(e);
			} catch (GeneralSecurityException e) {
				throw new InvalidKeySpecException(e);
			}
		}

		@Override
		protected KeySpec engineGetKeySpec(SecretKey key, Class keySpec) throws InvalidKeySpecException {
			throw new InvalidKeySpecException("PBKDF2 keys give no key spec back");
		}

		@Override
		protected SecretKey engineTranslateKey(SecretKey key) throws InvalidKeyException {
			return key;
		}

		/**
		 * T1 || T2 || ... cut to length, Ti the XOR of U1..Uc, U1 = HMAC(P, S || INT(i)) and
		 * Uj = HMAC(P, Uj-1).
		 */
		private static byte[] derive(byte[] password, byte[] salt, int iterations, int length)
				throws GeneralSecurityException {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(password, "HmacSHA1"));
			int hLen = mac.getMacLength();
			byte[] result = new byte[length];
			for (int block = 1, offset = 0; offset < length; block++, offset += hLen) {
				mac.update(salt);
				mac.update(new byte[] { (byte) (block >>> 24), (byte) (block >>> 16), (byte) (block >>> 8), (byte) block });
				byte[] u = mac.doFinal();
				byte[] t = u.clone();
				for (int j = 1; j < iterations; j++) {
					u = mac.doFinal(u);
					for (int k = 0; k < t.length; k++) {
						t[k] ^= u[k];
					}
				}
				System.arraycopy(t, 0, result, offset, Math.min(hLen, length - offset));
			}
			return result;
		}
	}
}
