/*
 * Holds one route result as public mutable fields and encodes it into a byte array with
 * DataOutputStream. The encoding is four big-endian ints followed by nine modified-UTF strings, in
 * the order the writes appear.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class BusRecord implements ByteSerializable {
    public int fromId;
    public int toId;
    public int transferCount;
    public int kind = 0;
    /**
     * Strings start empty so that writeUTF gets a value unless a caller assigns null.
     */
    public String title = "";
    public String startName = "";
    public String endName = "";
    public String lineNo = "";
    public String price = "";
    public String duration = "";
    public String distance = "";
    public String departure = "";
    public String arrival = "";

    /**
     * The field order here is the wire order, so any reader must consume the same sequence. A null
     * string, or one over 65535 encoded bytes, makes writeUTF throw. The exception is only
     * printed, and the result holds the bytes written before the failure.
     */
    @Override
    public final byte[] toBytes() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeInt(this.kind);
            dataOutputStream.writeInt(this.fromId);
            dataOutputStream.writeInt(this.toId);
            dataOutputStream.writeInt(this.transferCount);
            dataOutputStream.writeUTF(this.title);
            dataOutputStream.writeUTF(this.startName);
            dataOutputStream.writeUTF(this.endName);
            dataOutputStream.writeUTF(this.lineNo);
            dataOutputStream.writeUTF(this.price);
            dataOutputStream.writeUTF(this.duration);
            dataOutputStream.writeUTF(this.distance);
            dataOutputStream.writeUTF(this.departure);
            dataOutputStream.writeUTF(this.arrival);
            byteArrayOutputStream.close();
            dataOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }
}
