/*
 * Keeps recipients as comma-separated entries in the field's own text. appendContacts writes each
 * new contact as a span carrying name and number annotations, then a ", " separator. parseNumbers
 * reads the text back into distinct entries and resolves each one to a ContactInfo through the
 * cache or a query. It adds those to the shared contacts list, which only parseNumbers grows,
 * setContacts replaces and clearContacts empties. getContacts runs parseNumbers first, so the list
 * covers everything in the text.
 */
package com.android.gifsep.mms.editmms;

import android.content.Context;
import android.text.Annotation;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

import com.android.gifsep.contact.ContactCache;
import com.android.gifsep.contact.ContactInfo;
import com.android.gifsep.contact.ContactQueries;
import com.android.gifsep.util.AppLog;
import com.android.gifsep.util.text.PhoneNumberFilter;

import java.util.ArrayList;
import java.util.List;

public class My_MultiAutoCompleteTextView extends MultiAutoCompleteTextView {

	/**
	 * Starts null and is created lazily by parseNumbers; removing an entry from the text does not
	 * remove its ContactInfo from this list.
	 */
	private List<ContactInfo> contacts;

	private Context context;

    public My_MultiAutoCompleteTextView(Context context) {
        super(context);
        this.context=context;
    }

    public My_MultiAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
    }

    public My_MultiAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

	public final void appendContacts(List<ContactInfo> newContacts) {

		if (newContacts == null || newContacts.isEmpty()) return;

		String hint = "输入收件人号码";

		// Placeholder text left in the field is treated as an empty field, so it is cleared before
		// appending.
		if (hint.equals(this.getText().toString().trim())) {
			this.setText("");
		}

		String hasText = this.getText().toString().trim();

		// A separator is added only when earlier text exists and does not already end in a comma,
		// so entries never run together.
		if (!"".equals(hasText) && ! hasText .endsWith(",")) {
			this.append(", ");
		}

		// do not append duplicate numbers
		List<String> existingNumbers = parseNumbers();

		for (ContactInfo contactInfo : newContacts) {

			if (contactInfo == null) continue;

			String number = contactInfo.getNumber();

			String display = contactInfo.getDisplay_name();

			// Skips a contact whose number is already among the parsed entries, with or without
			// the "+86" prefix; for example number "123" is skipped when "+86123" is already
			// present.
			if (existingNumbers.contains(number)
					|| existingNumbers.contains("+86" + number)
					|| existingNumbers.contains(number.replace("+86",""))) {

				continue;

			}

			if (TextUtils.isEmpty(display)) display = number;

			// Commas, including the full-width comma, are turned into spaces so a name cannot be
			// split into several entries by parseNumbers.
			display = display.replace(", ", " ").replace(",", " ").replace("，", " ");

			SpannableString text = new SpannableString(display);

			int length = text.length();

			// Both annotations cover the whole display text; parseNumbers later uses the span end
			// to jump past this entry.
			text.setSpan(new Annotation("name", display), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			text.setSpan(new Annotation("number", number), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			this.append(text);

			this.append(", ");

		}

	}

	public final void clearContacts() {

		if (contacts != null) contacts.clear();

	}

    // 设置联系人set
	public final void setContacts(List<ContactInfo> contacts2) {
		this.contacts = contacts2;
	}

    // 获取联系人set
	public final List<ContactInfo> getContacts() {

		parseNumbers();

		// Returns a copy, so callers can change it without touching the shared list.
		return new ArrayList<ContactInfo>(contacts);
	}

	/**
	 * Splits the text on ',', full-width comma, ';' and end of text, trims each piece, and returns
	 * the distinct pieces in order. Numeric pieces are looked up as phone numbers and other pieces
	 * as display names. A piece with no match becomes a bare ContactInfo holding the piece as its
	 * number. For "Bob, 123" the result is ["Bob", "123"].
	 */
	public final List<String> parseNumbers() {

		// List<String> 号码List
		List<String> numbers = new ArrayList<String>();
		int p0 = 0;

		// 获取编辑框文本
		Spanned pStr = this.getText();

		int pLen = pStr.length();

		if (contacts == null) {
			contacts = new ArrayList<ContactInfo>();
		}

		// An empty field or one holding only the placeholder yields an empty list, and contacts is
		// left unchanged.
		if (TextUtils.isEmpty(pStr.toString()) || "输入收件人号码".equals(pStr.toString().trim())) {
			
			return numbers;
		}

        // 按','分割
		for (int i = 0; i < pLen + 1; i++) {

			// The extra pass at i == pLen closes the last entry when the text has no trailing
			// separator.
			if (i == pLen || pStr.charAt(i) == ',' || pStr.charAt(i) == '，' || pStr.charAt(i) == ';') {

				// Back-to-back separators such as ",," give an empty piece, which is skipped.
				if (i > p0) {

					String number = pStr.toString().substring(p0, i).trim();

					if (!numbers.contains(number)) {

						numbers.add(number);

						ContactInfo contactInfo;

						if (PhoneNumberFilter.isNumeric(number)) {  //是号码

							if (!ContactCache.containsNumber(number)) {
								contactInfo = ContactQueries.findByPhoneNumber(context, number);
								
								AppLog.debug("TAG", "phoneNum:" + number);
							} else {
								contactInfo = ContactCache.findByNumber(number);
								
								// A cached entry whose name equals its number has no real name, so
								// the phone lookup is tried again and its result is kept only if
								// one is found.
								if (contactInfo.getDisplay_name().equals(number)) {
									ContactInfo found = ContactQueries.findByPhoneNumber(context, number);
									if (found != null) contactInfo = found;
								}
								AppLog.debug("TAG", "phoneName:" + contactInfo.getDisplay_name());
							}

						} else {  //输入的是联系人名字

							contactInfo = ContactQueries.findByDisplayName(context, number);
						}

						if (contactInfo == null) {
							contactInfo = new ContactInfo("", "", number, "");
						}

						// A ContactInfo is added only if no contact with the same number is
						// already listed, so repeated parsing does not duplicate entries.
						if (!hasContactNumber(contactInfo.getNumber())) contacts.add(contactInfo);

					}

					int pEnd = 0;

					// If an annotation lies in this piece and ends past the separator, parsing
					// resumes at the annotation's end; otherwise it resumes at the separator.
					Annotation[] spans = pStr.getSpans(p0, i, Annotation.class);

					// 跳过注解所覆盖的文本
					if (spans.length > 0) {
						pEnd = pStr.getSpanEnd(spans[0]);
					}

					if (pEnd <= i) {
						pEnd = i;
					}

					p0 = pEnd;

				} else {

					p0 = i;

				}

                // 跳过字符串的空格
				p0++;

				// Spaces after the separator are skipped; setting i to p0 - 1 makes the loop's i++
				// land on the next entry's first character.
				while (p0 < pLen && pStr.charAt(p0) == ' ') {
					p0++;
				}

				i = p0 - 1;
			}

		}

		return numbers;
	}

	private boolean hasContactNumber(String number) {
		for (ContactInfo c : contacts) {
			// TextUtils.equals also matches two null numbers without throwing.
			if (c != null && TextUtils.equals(c.getNumber(), number)) return true;
		}
		return false;
	}

}
