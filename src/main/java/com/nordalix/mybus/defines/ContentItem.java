/*
 * Holds one content record of strings and ints with a fixed binary layout. toBytes writes every
 * field in declaration order with DataOutputStream, and fromBytes reads them back in the same
 * order, so the field list and both methods must change together. All strings start as "" rather
 * than null because writeUTF cannot write null. copy uses Object.clone, which shares the String
 * objects; since strings are immutable, the copy behaves independently.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class ContentItem implements ByteSerializable, Cloneable {
	private int id = 0;
	private String name = "";
	private int count = 0;
	private String title = "";
	private String icon = "";
	private String url = "";
	private String summary = "";
	private String date = "";
	private String address = "";
	private String phone = "";
	private String email = "";
	private String image = "";
	private String extraA = "";
	private String extraB = "";
	private String extraC = "";
	private String extraD = "";
	private String extraE = "";
	private String extraF = "";
	private String extraG = "";

	/**
	 * Defaults to 2. It is the last value written, and fromBytes keeps 2 when the data ends before
	 * it.
	 */
	private int level = 2;

	/**
	 * Starts with a fresh default item, so a failed clone still returns a usable object. Because
	 * the class implements Cloneable, clone succeeds and copies every field.
	 */
	public final ContentItem copy() {
		ContentItem dx = new ContentItem();
		try {
			dx = (ContentItem) this.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return dx;
	}

	@Override
	public final byte[] toBytes() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream daos = new DataOutputStream(baos);
		try {
			daos.writeInt(this.id);
			daos.writeUTF(this.name);
			daos.writeInt(this.count);
			daos.writeUTF(this.title);
			daos.writeUTF(this.icon);
			daos.writeUTF(this.url);
			daos.writeUTF(this.summary);
			daos.writeUTF(this.date);
			daos.writeUTF(this.address);
			daos.writeUTF(this.phone);
			daos.writeUTF(this.email);
			daos.writeUTF(this.image);
			daos.writeUTF(this.extraA);
			daos.writeUTF(this.extraB);
			daos.writeUTF(this.extraC);
			daos.writeUTF(this.extraD);
			daos.writeUTF(this.extraE);
			daos.writeUTF(this.extraF);
			daos.writeUTF(this.extraG);
			daos.writeInt(this.level);
			// Closing in-memory streams does not discard the buffer, so toByteArray still returns
			// the full output.
			baos.close();
			daos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return baos.toByteArray();
	}

	/**
	 * Reads fields in toBytes order. On short or corrupt data the exception is caught and the
	 * remaining fields keep their defaults, so a partial item is returned, never null.
	 */
	public static ContentItem fromBytes(byte[] data) {
		ContentItem cItem = new ContentItem();
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dais = new DataInputStream(bais);
		try {
			cItem.id = dais.readInt();
			cItem.name = dais.readUTF();
			cItem.count = dais.readInt();
			cItem.title = dais.readUTF();
			cItem.icon = dais.readUTF();
			cItem.url = dais.readUTF();
			cItem.summary = dais.readUTF();
			cItem.date = dais.readUTF();
			cItem.address = dais.readUTF();
			cItem.phone = dais.readUTF();
			cItem.email = dais.readUTF();
			cItem.image = dais.readUTF();
			cItem.extraA = dais.readUTF();
			cItem.extraB = dais.readUTF();
			cItem.extraC = dais.readUTF();
			cItem.extraD = dais.readUTF();
			cItem.extraE = dais.readUTF();
			cItem.extraF = dais.readUTF();
			cItem.extraG = dais.readUTF();
			// Guarded on its own so data that ends right after extraG still loads, with level left
			// at 2.
			try {
				cItem.level = dais.readInt();
			} catch (Exception e1) {
			}
			
			bais.close();
			dais.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return cItem;
	}

	public final int getLevel() {
		return level;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getIcon() {
		return icon;
	}

	public final void setIcon(String icon) {
		this.icon = icon;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getSummary() {
		return summary;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final String getAddress() {
		return address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getEmail() {
		return email;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final String getImage() {
		return image;
	}

	public final void setImage(String image) {
		this.image = image;
	}

	public final String getExtraA() {
		return extraA;
	}

	public final void setExtraA(String extraA) {
		this.extraA = extraA;
	}

	public final String getExtraB() {
		return extraB;
	}

	public final void setExtraB(String extraB) {
		this.extraB = extraB;
	}

	public final String getExtraC() {
		return extraC;
	}

	public final void setExtraC(String extraC) {
		this.extraC = extraC;
	}

	public final String getExtraD() {
		return extraD;
	}

	public final void setExtraD(String extraD) {
		this.extraD = extraD;
	}
}
