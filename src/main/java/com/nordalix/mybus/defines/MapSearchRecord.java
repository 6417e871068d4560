/*
 * Flat route-search record of 36 private fields, 16 ints and 20 strings, with matching encode and
 * decode methods. toBytes writes every field in declaration order, ints with writeInt and strings
 * with writeUTF. fromBytes reads them back in that same order into a fresh instance, so the two
 * methods must always be edited together. RouteList decodes length-prefixed blocks of this layout.
 * Six string fields have accessors; the rest are set only by fromBytes and read only by toBytes.
 */
package com.nordalix.mybus.defines;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class MapSearchRecord implements ByteSerializable {
    /**
     * Every field starts at 0 or the empty string. fromBytes leaves these values in place for any
     * field it cannot reach.
     */
    private int routeId = 0;
    private int lineId = 0;
    private String lineName = "";
    private int startStationId = 0;
    private String startStationName = "";
    private int endStationId = 0;
    private String endStationName = "";
    private int direction = 0;
    private String directionName = "";
    private int stationCount = 0;
    private String firstStation = "";
    private int interval = 0;
    private int firstTime = 0;
    private int lastTime = 0;
    private int status = 0;
    private int price = 0;
    private int type = 0;
    private String remark = "";
    private int sequence = 0;
    private int distance = 0;
    private int duration = 0;
    private String city = "";
    private String startTime = "";
    private String endTime = "";
    private String lastStop = "";
    private String nextStop = "";
    private String vehicleNo = "";
    private String vehicleType = "";
    private String ticketInfo = "";
    private String fareInfo = "";
    private String transferInfo = "";
    private String note = "";
    private int timeSpan = 0;
    private String mapUrl = "";
    private String imageUrl = "";
    private String extraInfo = "";

    /**
     * With all strings empty the output is 104 bytes: 16 ints of 4 bytes, plus 20 strings that
     * each carry a 2-byte length and no content. A null string, or one above 65535 encoded bytes,
     * makes writeUTF throw. The exception is printed, and the returned array holds only the fields
     * written before it.
     */
    @Override
    public final byte[] toBytes() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            // Ints and strings are interleaved, and each is read back by its type. Moving a write
            // here without the same change in fromBytes would misparse every later field.
            dataOutputStream.writeInt(this.routeId);
            dataOutputStream.writeInt(this.lineId);
            dataOutputStream.writeUTF(this.lineName);
            dataOutputStream.writeInt(this.startStationId);
            dataOutputStream.writeUTF(this.startStationName);
            dataOutputStream.writeInt(this.endStationId);
            dataOutputStream.writeUTF(this.endStationName);
            dataOutputStream.writeInt(this.direction);
            dataOutputStream.writeUTF(this.directionName);
            dataOutputStream.writeInt(this.stationCount);
            dataOutputStream.writeUTF(this.firstStation);
            dataOutputStream.writeInt(this.interval);
            dataOutputStream.writeInt(this.firstTime);
            dataOutputStream.writeInt(this.lastTime);
            dataOutputStream.writeInt(this.status);
            dataOutputStream.writeInt(this.price);
            dataOutputStream.writeInt(this.type);
            dataOutputStream.writeUTF(this.remark);
            dataOutputStream.writeInt(this.sequence);
            dataOutputStream.writeInt(this.distance);
            dataOutputStream.writeInt(this.duration);
            dataOutputStream.writeUTF(this.city);
            dataOutputStream.writeUTF(this.startTime);
            dataOutputStream.writeUTF(this.endTime);
            dataOutputStream.writeUTF(this.lastStop);
            dataOutputStream.writeUTF(this.nextStop);
            dataOutputStream.writeUTF(this.vehicleNo);
            dataOutputStream.writeUTF(this.vehicleType);
            dataOutputStream.writeUTF(this.ticketInfo);
            dataOutputStream.writeUTF(this.fareInfo);
            dataOutputStream.writeUTF(this.transferInfo);
            dataOutputStream.writeUTF(this.note);
            // timeSpan sits between note and mapUrl in both methods; the format depends on this
            // position.
            dataOutputStream.writeInt(this.timeSpan);
            dataOutputStream.writeUTF(this.mapUrl);
            dataOutputStream.writeUTF(this.imageUrl);
            dataOutputStream.writeUTF(this.extraInfo);
            byteArrayOutputStream.close();
            dataOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Reads field by field in toBytes order. When the buffer ends early, the EOFException is
     * printed and the later fields keep their defaults. RouteList therefore gets a partly filled
     * record rather than none. A null argument throws before the try block is entered.
     */
    public static MapSearchRecord fromBytes(byte[] data) {
        MapSearchRecord record = new MapSearchRecord();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        try {
            // The first eight bytes are always the two leading ints, so a buffer shorter than that
            // leaves every field at its default.
            record.routeId = dataInputStream.readInt();
            record.lineId = dataInputStream.readInt();
            record.lineName = dataInputStream.readUTF();
            record.startStationId = dataInputStream.readInt();
            record.startStationName = dataInputStream.readUTF();
            record.endStationId = dataInputStream.readInt();
            record.endStationName = dataInputStream.readUTF();
            record.direction = dataInputStream.readInt();
            record.directionName = dataInputStream.readUTF();
            record.stationCount = dataInputStream.readInt();
            record.firstStation = dataInputStream.readUTF();
            record.interval = dataInputStream.readInt();
            record.firstTime = dataInputStream.readInt();
            record.lastTime = dataInputStream.readInt();
            record.status = dataInputStream.readInt();
            record.price = dataInputStream.readInt();
            record.type = dataInputStream.readInt();
            record.remark = dataInputStream.readUTF();
            record.sequence = dataInputStream.readInt();
            record.distance = dataInputStream.readInt();
            record.duration = dataInputStream.readInt();
            record.city = dataInputStream.readUTF();
            record.startTime = dataInputStream.readUTF();
            record.endTime = dataInputStream.readUTF();
            record.lastStop = dataInputStream.readUTF();
            record.nextStop = dataInputStream.readUTF();
            record.vehicleNo = dataInputStream.readUTF();
            record.vehicleType = dataInputStream.readUTF();
            record.ticketInfo = dataInputStream.readUTF();
            record.fareInfo = dataInputStream.readUTF();
            record.transferInfo = dataInputStream.readUTF();
            record.note = dataInputStream.readUTF();
            record.timeSpan = dataInputStream.readInt();
            record.mapUrl = dataInputStream.readUTF();
            record.imageUrl = dataInputStream.readUTF();
            record.extraInfo = dataInputStream.readUTF();
            byteArrayInputStream.close();
            dataInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return record;
    }

    /**
     * The accessors below cover only string fields that appear late in the layout. They change the
     * in-memory value, which toBytes then writes at its fixed position.
     */
    public final String getNextStop() {
        return this.nextStop;
    }

    public final void setNextStop(String nextStop) {
        this.nextStop = nextStop;
    }

    public final String getFirstStation() {
        return this.firstStation;
    }

    public final void setFirstStation(String firstStation) {
        this.firstStation = firstStation;
    }

    public final String getLineName() {
        return this.lineName;
    }

    public final void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public final String getLastStop() {
        return this.lastStop;
    }

    public final void setLastStop(String lastStop) {
        this.lastStop = lastStop;
    }

    public final String getTicketInfo() {
        return this.ticketInfo;
    }

    public final void setTicketInfo(String ticketInfo) {
        this.ticketInfo = ticketInfo;
    }

    public final String getFareInfo() {
        return this.fareInfo;
    }

    public final void setFareInfo(String fareInfo) {
        this.fareInfo = fareInfo;
    }
}
