/*
 * Flattens text to a plain string, dropping every character covered by an ImageSpan and turning
 * each "\n" and "\r" into a space. Null or empty input returns null, not "".
 */
package com.android.gifsep.util.text;

import android.text.Spanned;
import android.text.style.ImageSpan;

public final class PlainTextConverter {
	public static String toPlainText(CharSequence sequene) {
		StringBuilder builder = new StringBuilder();
		if ((sequene == null) || (sequene.length() == 0)) {
			return null;
		}

		for (int i = 0, temo = sequene.length(); i < temo; ++i) {
			// A one-character subsequence of spanned text keeps the spans that overlap it, so the
			// ImageSpan check is made per character.
			CharSequence temp = sequene.subSequence(i, i + 1);
			if (temp instanceof Spanned) {
				// Spanned.
				Spanned outSpanned = (Spanned) temp;
				ImageSpan[] spans = outSpanned.getSpans(0, temp.length(), ImageSpan.class);
				if ((spans != null) && (spans.length > 0)) {
					continue;
				}

				builder.append(temp);
			} else {
				builder.append(temp);
			}
		}

		return builder.toString().replaceAll("\n", " ").replaceAll("\r", " ");
	}
}
