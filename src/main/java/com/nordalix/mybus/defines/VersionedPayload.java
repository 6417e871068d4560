/*
 * Writes a version int followed by two length-prefixed blocks: the header's toBytes output, then
 * the body's. The version defaults to 1, and header and body default to new empty records.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/**
 * 版本号型
 * 
 */
public final class VersionedPayload implements ByteSerializable {
	private int version = 1;
	private SegmentRecord header = new SegmentRecord();
	private ContactInfo body = new ContactInfo();

	@Override
	public final byte[] toBytes() {
		ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
		DataOutputStream dataOutputStream = new DataOutputStream(
				byteOutputStream);
		try {
			dataOutputStream.writeInt(this.version);
			// Each part is serialized twice, once for its length and once for its bytes, so a
			// reader can split the header from the body by length.
			dataOutputStream.writeInt(this.header.toBytes().length);
			dataOutputStream.write(this.header.toBytes());
			dataOutputStream.writeInt(this.body.toBytes().length);
			dataOutputStream.write(this.body.toBytes());
			byteOutputStream.close();
			dataOutputStream.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return byteOutputStream.toByteArray();
	}

	public final void setHeader(SegmentRecord header) {
		this.header = header;
	}

	public final void setBody(ContactInfo body) {
		this.body = body;
	}

	public final void setVersion(int version) {
		this.version = version;
	}
}
