/*
 * Holds a vector of HistoryItem and serializes it as a four-byte count followed by, for each item,
 * a four-byte length and that item's bytes. fromBytes rebuilds the list and keeps the new vector
 * only when every entry was read.
 */
package com.nordalix.mybus.history;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

public final class HistoryList
{
    private Vector<HistoryItem> items;
    
    public HistoryList() {
        this.items = new Vector<HistoryItem>();
    }
    
    public final byte[] toBytes() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            // Example: two items of 20 bytes each give 4 + 2 × (4 + 20) = 52 bytes.
            dos.writeInt(this.items.size());
            for (int i=0; i<this.items.size(); ++i) {
                HistoryItem item = this.items.elementAt(i);
                dos.writeInt(item.toBytes().length);
                dos.write(item.toBytes());
            }
            bos.close();
            dos.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return bos.toByteArray();
    }
    
    public static HistoryList fromBytes(byte[] buffer) {
        HistoryList list = new HistoryList();
        Vector<HistoryItem> items = new Vector<HistoryItem>();
        ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
        DataInputStream dis = new DataInputStream(bis);
        try {
            for (int size = dis.readInt(), i = 0; i < size; ++i) {
                int length = dis.readInt();
                // A negative or too large length ends reading through the catch below before any
                // buffer of that size is allocated.
                if (length < 0 || length > dis.available()) {
                    throw new java.io.EOFException();
                }
                buffer = new byte[length];
                // The length has been checked against the bytes remaining, so read fills the
                // whole buffer.
                dis.read(buffer);
                items.addElement(HistoryItem.fromBytes(buffer));
            }
            // The vector is swapped in only after the loop, so any failure leaves the list empty
            // rather than partly filled.
            list.items = items;
            bis.close();
            dis.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }
    
    /**
     * Returns the live vector, so the caller's changes alter this list and its next toBytes.
     */
    public final Vector<HistoryItem> getItems() {
        return this.items;
    }
}
