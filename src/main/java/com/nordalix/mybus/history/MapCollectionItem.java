/*
 * Holds one saved map place, made of a name, integer latitude, longitude and zoom, and an address,
 * and converts it to and from bytes. toBytes writes name, the three ints and the address in that
 * order, and fromBytes reads the same order, so both must change together.
 */
package com.nordalix.mybus.history;

import com.nordalix.mybus.defines.ByteSerializable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class MapCollectionItem implements ByteSerializable
{
    /**
     * name and address start as null and writeUTF cannot write null, so both must be set before
     * toBytes or the output stops at the first null field.
     */
    private String name;
    private int latitude;
    private int longitude;
    private int zoom;
    private String address;
    
    @Override
    public final byte[] toBytes() {
        // Example: name "ab" and an empty address give 2+2 + 3×4 + 2 = 18 bytes.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            dos.writeUTF(this.name);
            dos.writeInt(this.latitude);
            dos.writeInt(this.longitude);
            dos.writeInt(this.zoom);
            dos.writeUTF(this.address);
            bos.close();
            dos.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return bos.toByteArray();
    }
    
    /**
     * Any read failure, such as a short buffer, is printed and the partly filled item is returned,
     * with unread ints left at 0 and unread strings null.
     */
    public static MapCollectionItem fromBytes(byte[] buffer) {
        MapCollectionItem item = new MapCollectionItem();
        ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
        DataInputStream dis = new DataInputStream(bis);
        try {
            item.name = dis.readUTF();
            item.latitude = dis.readInt();
            item.longitude = dis.readInt();
            item.zoom = dis.readInt();
            item.address = dis.readUTF();
            bis.close();
            dis.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return item;
    }
    
    public final String getName() {
        return this.name;
    }
    
    public final void setName(String v) {
        this.name = v;
    }
    
    public final int getLatitude() {
        return this.latitude;
    }
    
    public final void setLatitude(int v) {
        this.latitude = v;
    }
    
    public final int getLongitude() {
        return this.longitude;
    }
    
    public final void setLongitude(int v) {
        this.longitude = v;
    }
    
    public final int getZoom() {
        return this.zoom;
    }
    
    public final void setZoom(int v) {
        this.zoom = v;
    }
    
    public final String getAddress() {
        return this.address;
    }
    
    public final void setAddress(String v) {
        this.address = v;
    }
}
