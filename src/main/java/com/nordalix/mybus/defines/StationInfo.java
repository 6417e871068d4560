/*
 * Station entry that serves both as a BusItem for display and as a byte-encoded record. toBytes
 * writes an int id, eight strings, an int type and two more strings. fromBytes reads the id and
 * the eight strings first. It then reads the last three fields separately, so a block that ends
 * after time still decodes. StationInfoList frames these blocks with length prefixes.
 */
package com.nordalix.mybus.defines;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class StationInfo implements BusItem, ByteSerializable {
    private int id;
    /**
     * bitmap lives only in memory; neither toBytes nor fromBytes touches it. A decoded station has
     * a null bitmap until setBitmap is called.
     */
    private Bitmap bitmap = null;
    private String name = "";
    private String address = "";
    private String cityCode = "";
    private String extra = "";
    private String title = "";
    /**
     * secondary, phone and time default to the string "0" rather than empty. An unset or unread
     * value is returned as that text.
     */
    private String secondary = "0";
    private String phone = "0";
    private String time = "0";
    private String photoUrl = "";
    /**
     * This default is also what fromBytes keeps when the block ends before the type field.
     */
    private int type = AppUtil2.TYPE_ROUTE;
    private String remark = "";
    private String pad = "";

    /**
     * A default station encodes to 31 bytes: 4 for id, 2 for each of the five empty strings before
     * the three "0" strings, 3 for each of those, 4 for type and 2 each for photoUrl and remark. A
     * null string makes writeUTF throw; the exception is printed, and the output is cut short at
     * that point.
     */
    @Override
    public final byte[] toBytes() {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            dataOutputStream.writeInt(this.id);
            dataOutputStream.writeUTF(this.name);
            dataOutputStream.writeUTF(this.address);
            dataOutputStream.writeUTF(cityCode);
            dataOutputStream.writeUTF(this.extra);
            dataOutputStream.writeUTF(this.title);
            dataOutputStream.writeUTF(this.secondary);
            dataOutputStream.writeUTF(this.phone);
            dataOutputStream.writeUTF(this.time);
            dataOutputStream.writeInt(this.type);
            dataOutputStream.writeUTF(this.photoUrl);
            dataOutputStream.writeUTF(this.remark);
            byteArrayOutputStream.close();
            dataOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * If one of the first nine reads fails, the outer catch prints it and returns what was read so
     * far, with the trailing fields never tried. For a default station, the 23 bytes up to time
     * decode to the same values as the full 31-byte block.
     */
    public static StationInfo fromBytes(byte[] data) {
        StationInfo stationInfo = new StationInfo();
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        try {
            stationInfo.id = dataInputStream.readInt();
            stationInfo.name = dataInputStream.readUTF();
            stationInfo.address = dataInputStream.readUTF();
            stationInfo.cityCode = dataInputStream.readUTF();
            stationInfo.extra = dataInputStream.readUTF();
            stationInfo.title = dataInputStream.readUTF();
            stationInfo.secondary = dataInputStream.readUTF();
            stationInfo.phone = dataInputStream.readUTF();
            stationInfo.time = dataInputStream.readUTF();
            // The trailing fields may be missing; a failed read keeps their defaults.
            try {
                // If this readInt succeeds but a later readUTF fails, type keeps the decoded value
                // while the remaining strings stay at their defaults.
                stationInfo.type = dataInputStream.readInt();
                stationInfo.photoUrl = dataInputStream.readUTF();
                stationInfo.remark = dataInputStream.readUTF();
            } catch (Exception e) {
                e.printStackTrace();
            }
            byteArrayInputStream.close();
            dataInputStream.close();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return stationInfo;
    }

    @Override // com.nordalix.mybus.defines.BusItem
    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * remark is filled only by decoding, so a block without the trailing fields leaves it empty.
     */
    public final String getRemark() {
        return this.remark;
    }

    @Override // com.nordalix.mybus.defines.BusItem
    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    @Override // com.nordalix.mybus.defines.BusItem
    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    @Override // com.nordalix.mybus.defines.BusItem
    public final String getSecondary() {
        return this.secondary;
    }

    public final void setSecondary(String secondary) {
        this.secondary = secondary;
    }

    @Override // com.nordalix.mybus.defines.BusItem
    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    @Override // com.nordalix.mybus.defines.BusItem
    public final String getAddress() {
        return this.address;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    /**
     * cityCode and extra have no setters, so outside fromBytes they stay empty.
     */
    public final String getCityCode() {
        return this.cityCode;
    }

    @Override // com.nordalix.mybus.defines.BusItem
    public final String getTime() {
        return this.time;
    }

    public final String getExtra() {
        return this.extra;
    }
}
