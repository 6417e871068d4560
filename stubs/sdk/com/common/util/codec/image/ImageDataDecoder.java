/*
 * Stand-in for ImageDataDecoder (com.common.util.codec.image), which no registry serves: turns the
 * Base64 text of an image, as the server sends it, back into the image's bytes.
 */
package com.common.util.codec.image;

import android.util.Base64;

public class ImageDataDecoder {

	/** The bytes of the Base64 text; null for null. */
	public static byte[] decode(String text) {
		if (text == null) {
			return null;
		}
		return Base64.decode(text, Base64.DEFAULT);
	}
}
