/*
 * Serializable value object for one phone entry of a contact. It is filled either with every field
 * or, by the four-argument constructor, with ids, name and number only, which leaves type 0 and
 * the rest null. Both constructors store the number as the display name when none is given;
 * setDisplay_name applies no such fallback. It inherits Object.equals and hashCode, so two
 * instances with identical fields are still separate list entries.
 */
package com.android.gifsep.contact;

import java.io.Serializable;

public final class ContactInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String contactId;
	private int type;
	private String number;
	private String label;
	private String displayName;
	private String sortKeyAlt;
	private String sortKey;
	private String photoId;
	/**
	 * The photo and pinyin arrays are kept by reference from the constructor or setters and
	 * returned as they are, so writing into a returned array changes this object.
	 */
	private byte[] photo;
	private String[] pinyin;// 拼音显示

	public final String[] getPinyin() {
		return pinyin;
	}

	public final void setPinyin(String[]   pinyin) {
		this.pinyin = pinyin;
	}

	public ContactInfo(final String id, final String contactId,
			final int type, String number,
			final String label, String displayName,
			final String photoId, byte[] photo,String[]  pinyin) {
		this.id = id;
		this.contactId = contactId;
		this.type = type;
		this.number = number;
		this.label = label;
		// Example: a null displayName with number "5550100" gives the display name "5550100". An
		// empty string is kept as it is, since only null triggers the fallback.
		this.displayName = (displayName == null ? number : displayName);
		this.number=number;
		this.photoId = photoId;
		this.photo = photo;
		this.pinyin = pinyin;
	}

	public  ContactInfo(final String id, final String contactId,String displayName, String number) {
		this.id = id;
		this.contactId = contactId;
		this.displayName = (displayName == null ? number : displayName);
		this.number=number;
}
	public final String get_id() {
		return id;
	}

	public final void set_id(String id) {
		this.id = id;
	}

	public final String getContact_id() {
		return contactId;
	}

	public final void setContact_id(String contactId) {
		this.contactId = contactId;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final String getNumber() {
		return number;
	}

	public final void setNumber(String number) {
		this.number = number;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getDisplay_name() {
		return displayName;
	}

	public final void setDisplay_name(String displayName) {
		this.displayName = displayName;
	}

	public final String getSort_key_alt() {
		return sortKeyAlt;
	}

	public final void setSort_key_alt(String sortKeyAlt) {
		this.sortKeyAlt = sortKeyAlt;
	}

	public final String getSort_key() {
		return sortKey;
	}

	public final void setSort_key(String sortKey) {
		this.sortKey = sortKey;
	}

	public final String getPhoto_id() {
		return photoId;
	}

	public final void setPhoto_id(String photoId) {
		this.photoId = photoId;
	}

	public final byte[] getPhoto() {
		return photo;
	}

	public final void setPhoto(byte[] photo) {
		this.photo = photo;
	}
}
