/*
 * Holds one history record of ten string fields and converts it to and from a byte array. toBytes
 * writes the fields with DataOutputStream.writeUTF in a fixed order and fromBytes reads them back
 * in that same order, so the two methods must change together. HistoryList stores each item in
 * this form behind a length prefix.
 */
package com.nordalix.mybus.history;

import com.nordalix.mybus.defines.ByteSerializable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class HistoryItem implements ByteSerializable
{
    private String              url;
    private String              lineName;
    private String              stopName;
    private String              direction;
    private String              busCode;
    private String              stationId;
    private String              startStop;
    private String              endStop;
    private String              time;
    private String              date;
    
    /**
     * Every field starts as an empty string rather than null because writeUTF cannot write null;
     * an item with all fields empty serializes to 20 bytes, two length bytes per field.
     */
    public HistoryItem() {
        this.url = "";
        this.lineName = "";
        this.stopName = "";
        this.direction = "";
        this.busCode = "";
        this.stationId = "";
        this.startStop = "";
        this.endStop = "";
        this.time = "";
        this.date = "";
    }
    
    @Override
    public final byte[] toBytes() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            dos.writeUTF(this.url);
            dos.writeUTF(this.lineName);
            dos.writeUTF(this.stopName);
            dos.writeUTF(this.direction);
            dos.writeUTF(this.busCode);
            dos.writeUTF(this.stationId);
            // fromBytes reads these last four fields as optional, so they must stay after the
            // first six.
            dos.writeUTF(this.startStop);
            dos.writeUTF(this.endStop);
            dos.writeUTF(this.time);
            dos.writeUTF(this.date);
            bos.close();
            dos.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return bos.toByteArray();
    }
    
    /**
     * Fills a fresh item whose fields start empty, in the order toBytes wrote them. A buffer that
     * ends after stationId still yields an item: the inner try catches the end of data and leaves
     * startStop, endStop, time and date empty. If an earlier field fails, fields already read are
     * kept and the rest stay empty. A null buffer is not caught, because the stream is built
     * before the try.
     */
    public static HistoryItem fromBytes(byte[] buffer) {
        HistoryItem item = new HistoryItem();
        ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
        DataInputStream dis = new DataInputStream(bis);
        try {
            item.url = dis.readUTF();
            item.lineName = dis.readUTF();
            item.stopName = dis.readUTF();
            item.direction = dis.readUTF();
            item.busCode = dis.readUTF();
            item.stationId = dis.readUTF();
            try {
                item.startStop = dis.readUTF();
                item.endStop = dis.readUTF();
                item.time = dis.readUTF();
                item.date = dis.readUTF();
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
            bis.close();
            dis.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return item;
    }

    /**
     * The accessors read and write fields directly with no checks; setting a field to null makes a
     * later toBytes stop at that field.
     */
    public final String getStartStop() {
        return this.startStop;
    }
    
    public final void setStartStop(String v) {
        this.startStop = v;
    }
    
    public final String getEndStop() {
        return this.endStop;
    }
    
    public final void setEndStop(String v) {
        this.endStop = v;
    }
    
    public final String getTime() {
        return this.time;
    }
    
    public final void setTime(String v) {
        this.time = v;
    }
    
    public final String getDate() {
        return this.date;
    }
    
    public final void setDate(String v) {
        this.date = v;
    }
    
    public final String getUrl() {
        return this.url;
    }
    
    public final void setUrl(String v) {
        this.url = v;
    }
    
    public final String getLineName() {
        return this.lineName;
    }
    
    public final void setLineName(String v) {
        this.lineName = v;
    }
    
    public final String getStopName() {
        return this.stopName;
    }
    
    public final void setStopName(String v) {
        this.stopName = v;
    }
    
    public final String getDirection() {
        return this.direction;
    }
    
    public final void setDirection(String v) {
        this.direction = v;
    }
    
    public final String getBusCode() {
        return this.busCode;
    }
    
    public final String getStationId() {
        return this.stationId;
    }
    
    public final void setBusCode(String v) {
        this.busCode = v;
    }
    
    public final void setStationId(String v) {
        this.stationId = v;
    }
}
