/*
 * Filters phone numbers and contacts, keeping only entries that are not plain numbers of the kinds
 * dropped here. Both filters return null, not an empty list, for null or empty input. isNumeric
 * ignores dashes and spaces before matching digits.
 */
package com.android.gifsep.util.text;

import com.android.gifsep.contact.ContactInfo;
import com.android.gifsep.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class PhoneNumberFilter {

	public static List<String> filterNumbers(List<String> numbers) {
		if (numbers == null || numbers.size() == 0) {
			return null;
		}
		List<String> newNumbers = new ArrayList<String>();
		String temp = null;
		for (String number : numbers) {
			temp = number;
			// Drops "+86" numbers and numeric ones, e.g. "138-0000 0000" is numeric once stripped
			// and is dropped, while "abc" is kept.
			if (temp.startsWith("+86") || isNumeric(temp)) {
				continue;
			}
			newNumbers.add(number);
		}
		return newNumbers;
	}

	public static List<ContactInfo> filterContacts(List<ContactInfo> contacts) {
		if (contacts == null || contacts.size() == 0) {
			return null;
		}
		List<ContactInfo> newContacts = new ArrayList<ContactInfo>();
		String temp = null;
		for (ContactInfo number : contacts) {
			temp = number.getNumber();
			temp = temp.replaceAll("-", "");
			temp = temp.replaceAll(" ", "");
			// The check uses the raw number, so any contact whose number starts with "+86" is
			// always skipped.
			if (number.getNumber().startsWith("+86")) {
				if(temp.length() > 3){//contact中号码为+86号码 
					temp = temp.substring(3,temp.length());
				}
				continue;
			}
			// Non-numeric numbers are kept; numeric ones are kept only when
			// DeviceInfo.isChinaMobileNumber rejects them.
			if(!isNumeric(temp)){
				newContacts.add(number);
			}else if(!DeviceInfo.isChinaMobileNumber(temp)){
				newContacts.add(number);
			}
		}
		return newContacts;
	}
	
	
	public static boolean isNumeric(String str) {
		boolean isNum = false;
		if (str == null || "".equals(str.trim())) {
			return false;
		}
		String regStr = str;
		regStr = regStr.replaceAll("-", "");
		regStr = regStr.replaceAll(" ", "");
		// The optional leading minus allows "-123", but dashes are already stripped, so in
		// practice only digits match, and "12a" fails.
		Pattern pattern = Pattern.compile("^-?\\d+$");
		if (regStr != null) {
			isNum = pattern.matcher(regStr).matches();
		}
		return isNum;
	}
}
