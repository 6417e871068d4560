package com.brinevik.framwork.image;

import com.brinevik.android.utils.Utils;

/**
 * Cache file names come from the image uri with its suffix kept, so cached files keep their
 * extension.
 */
final class SuffixNameGenerator implements com.d.a.a.a.b.a {
	@Override
	public final String a(String imageUri) {
		return Utils.getNameWithSuffix(imageUri);
	}
}
