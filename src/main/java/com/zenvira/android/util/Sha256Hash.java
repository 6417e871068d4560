/*
 * Hashes text with SHA-256 and returns the digest as lowercase hex.
 */
package com.zenvira.android.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha256Hash
{
	public static String sha256( String text )
	{
		if ( text != null )
			try
			{
				MessageDigest messageDigest = MessageDigest.getInstance( "SHA-256" );
				byte[] digest = messageDigest.digest( text.getBytes( "UTF-8" ) );
				String hex = "";
				for ( int i = 0; i < digest.length; i++ )
				{
					// Masking with 0xFF turns a negative byte such as -1 into 255, which gives
					// "ff". A single digit such as "a" is padded to "0a", so the result is always
					// 64 characters.
					String byteHex = Integer.toHexString( digest[i] & 0xFF );

					if ( byteHex.length() == 1 )
						hex = hex + "0";
					hex = hex + byteHex;
				}
				text = hex;
			}
			catch ( NoSuchAlgorithmException e )
			{
				AgentLog.error( "MobileAgent", "catch exception: " + e.toString() );
			}
			catch ( UnsupportedEncodingException e )
			{
				AgentLog.error( "MobileAgent", "catch exception: " + e.toString() );
			}
		// A null input returns null. If hashing fails, the original text comes back unchanged.
		return text;
	}

}
