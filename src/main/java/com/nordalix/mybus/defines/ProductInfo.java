/*
 * A BusItem record that converts to and from bytes. toBytes writes kindCode and rank as ints, then
 * seven strings with writeUTF in a fixed order, and fromBytes reads them back in that same order.
 * The icon, iconRes and extra fields are not written, so a round trip keeps only their defaults.
 * The getters map fields onto the BusItem interface under other names, e.g. getTitle returns
 * remark and getAddress returns name.
 */
package com.nordalix.mybus.defines;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class ProductInfo implements BusItem, ByteSerializable {
	private String name = "";
	private String detail = "";
	private String summary = "";
	private String address = "";
	private String phone = "";
	private String time = "";
	private String remark = "";
	private String extra = "";
	/**
	 * getType returns this default type, and no method here changes it.
	 */
	private int iconRes = AppUtil2.TYPE_ROUTE;
	private int rank;
	private int kindCode;
	private Bitmap icon = null;

	@Override
	public final byte[] toBytes() {
		final ByteArrayOutputStream bios = new ByteArrayOutputStream();
		final DataOutputStream dios = new DataOutputStream(bios);
		// writeUTF throws on a null string or one over 65535 encoded bytes. The catch then logs
		// the error, and the returned bytes stop before the failing field.
		try {
			dios.writeInt(this.kindCode);
			dios.writeInt(this.rank);
			dios.writeUTF(this.name);
			dios.writeUTF(this.detail);
			dios.writeUTF(this.summary);
			dios.writeUTF(this.address);
			dios.writeUTF(this.phone);
			dios.writeUTF(this.time);
			dios.writeUTF(this.remark);
			bios.close();
			dios.close();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return bios.toByteArray();
	}

	public static ProductInfo fromBytes(final byte[] src) {
		final ProductInfo result = new ProductInfo();
		final ByteArrayInputStream bis = new ByteArrayInputStream(src);
		final DataInputStream dis = new DataInputStream(bis);
		// On short or malformed input, parsing stops at the failing field; earlier fields keep
		// their read values and later ones keep their defaults.
		try {
			result.kindCode = dis.readInt();
			result.rank = dis.readInt();
			result.name = dis.readUTF();
			result.detail = dis.readUTF();
			result.summary = dis.readUTF();
			result.address = dis.readUTF();
			result.phone = dis.readUTF();
			result.time = dis.readUTF();
			result.remark = dis.readUTF();
			bis.close();
			dis.close();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public final int getType() {
		return this.iconRes;
	}

	@Override
	public final Bitmap getBitmap() {
		return this.icon;
	}

	public final void setIcon(final Bitmap icon) {
		this.icon = icon;
	}

	@Override
	public final String getTitle() {
		return this.remark;
	}

	public final String getDetail() {
		return this.detail;
	}

	public final int getRank() {
		return this.rank;
	}

	@Override
	public final int getId() {
		return this.kindCode;
	}

	@Override
	public final String getSecondary() {
		return this.phone;
	}

	/**
	 * getImageUrl reads the time field, and getTime below reads the address field.
	 */
	public final String getImageUrl() {
		return this.time;
	}

	@Override
	public final String getTime() {
		return this.address;
	}

	public final String getSummary() {
		return this.summary;
	}

	@Override
	public final String getAddress() {
		return this.name;
	}
}
