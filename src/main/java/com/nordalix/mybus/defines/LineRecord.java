/*
 * Line entry with an int code and two strings, encoded as UTF name, int code, UTF extra. toBytes
 * and fromBytes use the same order, so an encoded record reads back with equal fields.
 * LineRecordList nests these blocks behind length prefixes.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class LineRecord implements ByteSerializable {
    private int code;
    private String name = "";
    private String extra = "";

    /**
     * Writing stops at the first failure, such as a null name or extra. The exception is only
     * printed, and a shorter array is returned.
     */
    @Override
    public final byte[] toBytes() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeUTF(this.name);
            dataOutputStream.writeInt(this.code);
            dataOutputStream.writeUTF(this.extra);
            byteArrayOutputStream.close();
            dataOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Fields are read in the order toBytes writes them. On a short or malformed buffer the
     * exception is printed, and fields not yet read keep their defaults (code 0, empty strings). A
     * non-null buffer therefore always yields a record.
     */
    public static LineRecord fromBytes(byte[] data) {
        LineRecord lineRecord = new LineRecord();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        try {
            lineRecord.name = dataInputStream.readUTF();
            lineRecord.code = dataInputStream.readInt();
            lineRecord.extra = dataInputStream.readUTF();
            byteArrayInputStream.close();
            dataInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lineRecord;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }
}
