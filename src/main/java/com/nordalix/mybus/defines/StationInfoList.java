/*
 * Holds a Vector of StationInfo with a framed encoding: an int count, then each station as an int
 * length followed by its bytes. fromBytes passes each block to StationInfo.fromBytes. It replaces
 * the empty default list only after every block has decoded.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.util.Vector;

public final class StationInfoList {
    private Vector<StationInfo> stations = new Vector<>();

    public final byte[] toBytes() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeInt(this.stations.size());
            for (int i = 0; i < this.stations.size(); i++) {
                StationInfo station = this.stations.elementAt(i);
                // Each station is encoded twice, once to measure and once to write. One default
                // station adds 4 + 31 = 35 bytes, so a list holding only that station encodes to
                // 39 bytes.
                dataOutputStream.writeInt(station.toBytes().length);
                dataOutputStream.write(station.toBytes());
            }
            byteArrayOutputStream.close();
            dataOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }

    public static StationInfoList fromBytes(byte[] data) {
        StationInfoList stationInfoList = new StationInfoList();
        Vector<StationInfo> stations = new Vector<>();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        try {
            int count = dataInputStream.readInt();
            for (int i = 0; i < count; i++) {
                int length = dataInputStream.readInt();
                // A negative length, or one beyond the remaining bytes, throws EOFException. The
                // catch prints it, and the list returned is empty rather than partial.
                if (length < 0 || length > dataInputStream.available()) {
                    throw new EOFException();
                }
                byte[] buffer = new byte[length];
                // Because available() covered the length, a single read on the
                // ByteArrayInputStream fills the buffer.
                dataInputStream.read(buffer);
                stations.addElement(StationInfo.fromBytes(buffer));
            }
            stationInfoList.stations = stations;
            byteArrayInputStream.close();
            dataInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stationInfoList;
    }

    public final Vector<StationInfo> getStations() {
        return this.stations;
    }
}
