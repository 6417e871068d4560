package com.zenvira.android.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Sha256Hash
{
	public static String sha256( String paramString )
	{
		if ( paramString != null )
			try
			{
				MessageDigest localMessageDigest = MessageDigest.getInstance( "SHA-256" );
				byte[] arrayOfByte = localMessageDigest.digest( paramString.getBytes( "UTF-8" ) );
				String localObject = "";
				for ( int i = 0; i < arrayOfByte.length; i++ )
				{
					String localObject1 = Integer.toHexString( arrayOfByte[i] & 0xFF );

					if ( localObject1.length() == 1 )
						localObject = localObject + "0";
					localObject = localObject + localObject1;
				}
				paramString = localObject;
			}
			catch ( NoSuchAlgorithmException localNoSuchAlgorithmException )
			{
				AgentLog.error( "MobileAgent", "catch exception: " + localNoSuchAlgorithmException.toString() );
			}
			catch ( UnsupportedEncodingException localUnsupportedEncodingException )
			{
				AgentLog.error( "MobileAgent", "catch exception: " + localUnsupportedEncodingException.toString() );
			}
		return paramString;
	}

}
