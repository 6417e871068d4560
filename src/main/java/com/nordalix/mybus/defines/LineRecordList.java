/*
 * Holds a Vector of LineRecord with a framed encoding: an int count, then for each record an int
 * byte length followed by that record's bytes. fromBytes reverses this and passes each block to
 * LineRecord.fromBytes.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

public final class LineRecordList implements ByteSerializable {
    Vector<LineRecord> records = new Vector<>();

    public final Vector<LineRecord> getRecords() {
        return this.records;
    }

    public final void setRecords(Vector<LineRecord> records) {
        this.records = records;
    }

    @Override
    public final byte[] toBytes() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            // An empty list encodes as just the four bytes of a zero count.
            dataOutputStream.writeInt(this.records.size());
            for (int i = 0; i < this.records.size(); i++) {
                LineRecord record = this.records.elementAt(i);
                // toBytes runs twice per record, once for the prefix and once for the body. Both
                // calls must produce the same bytes for the length to match the block.
                dataOutputStream.writeInt(record.toBytes().length);
                dataOutputStream.write(record.toBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }

    public static LineRecordList fromBytes(byte[] data) {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        LineRecordList lineRecordList = new LineRecordList();
        try {
            // A count of zero or less skips the loop and yields an empty list.
            int count = dataInputStream.readInt();
            Vector<LineRecord> records = new Vector<>();
            for (int i = 0; i < count; i++) {
                int length = dataInputStream.readInt();
                // On a ByteArrayInputStream, available() is the number of bytes left, so this
                // rejects a block that would run past the end. The EOFException is printed, and
                // any records parsed so far are dropped, because the list is assigned only after
                // the loop.
                if (length < 0 || length > dataInputStream.available()) {
                    throw new EOFException();
                }
                byte[] buffer = new byte[length];
                dataInputStream.read(buffer, 0, buffer.length);
                records.addElement(LineRecord.fromBytes(buffer));
            }
            lineRecordList.records = records;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lineRecordList;
    }
}
