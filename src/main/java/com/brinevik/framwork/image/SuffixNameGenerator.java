/*
 * Names disk-cache files by passing each image URI to Utils.getNameWithSuffix.
 */
package com.brinevik.framwork.image;

import com.brinevik.android.utils.Utils;

final class SuffixNameGenerator implements com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator {
	@Override
	public final String generate(String imageUri) {
		return Utils.getNameWithSuffix(imageUri);
	}
}
