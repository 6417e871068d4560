/*
 * Builds the text for a recipient field from a list of contacts. Each contact becomes its display
 * name carrying two Annotation spans, "name" and "number", followed by ", ". Each contact's number
 * is also added to the list returned by the input view's parseNumbers().
 */
package com.android.gifsep.util.text;

import android.text.Annotation;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.android.gifsep.contact.ContactInfo;
import com.android.gifsep.mms.editmms.My_MultiAutoCompleteTextView;

import java.util.List;

public final class ContactSpanBuilder {

	/**
	 * 构造联系人串的Spans
	 * @param ---(List<ContactInfo>)--- candidates
	 * @return ---(SpannableStringBuilder)--- SpannableStringBuilder
	 */
	public static SpannableStringBuilder buildContactSpans(List<ContactInfo> candidates,My_MultiAutoCompleteTextView phoneInput) {

		
		List<String> lts = phoneInput.parseNumbers();
		
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// Null or empty input returns an empty builder, but only after parseNumbers() has already
		// been called.
		if (candidates == null || candidates.isEmpty()) {
			return builder;
		}
		for (ContactInfo candidate: candidates) {
			if (candidate == null) {
				continue;
			}
			String name = candidate.getNumber();// 移动号码
			String display_name = candidate.getDisplay_name();// 名字
			lts.add(name);
			// A null name becomes empty, so that contact yields a zero-length span and adds only
			// ", " to the builder.
			display_name = display_name==null?"":display_name;
			// Commas become spaces, ASCII first with its trailing space and then full-width, e.g.
			// "Li, Wei" becomes "Li Wei", so the only commas in the output are the separators.
			display_name = display_name.replace(", ", " ").replace(",", " ")
					.replace("，", " ");
			int len = display_name.length();
			SpannableString spannableString = new SpannableString(display_name);
			Annotation nameAnnotation = new Annotation("name", display_name);
			Annotation numberAnnotation = new Annotation("number", name);
			// Both annotations cover the whole name with EXCLUSIVE_EXCLUSIVE, so text typed at
			// either edge is not pulled into them.
			spannableString.setSpan(nameAnnotation, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(numberAnnotation, 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.append(spannableString);
			builder.append(", ");
		}
		return builder;
	}
}
