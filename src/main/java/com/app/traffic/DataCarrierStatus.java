/*
 * Tracks daily Wi-Fi and mobile usage against limits and keeps a 22-byte record in a
 * "data_carrier_status" file. load starts from defaults, then reads the file and keeps its usage
 * only if the record belongs to the current day. applyConfig parses a JSON configuration, notifies
 * the listener, and rewrites the file. Days start at midnight UTC+8. resetIfNewDay runs before
 * every usage read, usage write, persist and transfer check, so usage is zeroed once a day
 * boundary passes.
 */
package com.app.traffic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Process;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONObject;

public final class DataCarrierStatus
{

    private DataCarrierStatus(Context context1)
    {
        context = null;
        enabled = true;
        wifiLimit = 1270;
        mobileLimit = 310;
        segmentCount = 4;
        segmentSize = 200;
        priority = 1;
        wifiUsed = 0;
        mobileUsed = 0;
        dayStart = 0L;
        listener = null;
        context = context1;
    }

    /**
     * Reads four bytes at offset i as a little-endian int: 0x10, 0x27, 0, 0 gives 10000. This
     * mirrors intToBytes.
     */
    private static int readInt(byte bytes[], int i)
    {
        int j = 0;
        for(int k = 0; k < 4; k++)
        {
            int l = bytes[k + i];
            j += (l & 0xff) << (k << 3);
        }

        return j;
    }

    /**
     * Always reads the eight bytes at 14-21 as a little-endian long, mirroring longToBytes.
     */
    private static long readLong(byte bytes[])
    {
        long l = 0L;
        for(int i = 0; i < 8; i++)
        {
            int j = bytes[i + 14];
            l += (long)(j & 0xff) << (i << 3);
        }

        return l;
    }

    protected static DataCarrierStatus load(Context context1)
    {
        DataCarrierStatus datacarrierstatus = new DataCarrierStatus(context1);
        datacarrierstatus.wifiUsed = 0;
        datacarrierstatus.mobileUsed = 0;
        // start of the current day in UTC+8
        datacarrierstatus.dayStart = ((System.currentTimeMillis() + 28800000L) / 0x5265c00L) * 0x5265c00L;
        FileInputStream fileinputstream = null;
        try
        {
            fileinputstream = new FileInputStream(new File((new StringBuilder(String.valueOf(getStatusDir(context1)))).append(File.separator).append("data_carrier_status").toString()));
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            byte buffer[] = new byte[32];
            do
            {
                int j = fileinputstream.read(buffer);
                if(j == -1)
                {
                    bytearrayoutputstream.flush();
                    byte data[] = bytearrayoutputstream.toByteArray();
                    // layout: flags and limits in bytes 0-5, wifi usage 6-9, mobile usage 10-13, day start 14-21
                    if(data != null && data.length >= 22)
                    {
                        datacarrierstatus.enabled = data[0] != 0;
                        // Multiplication binds before the shift, so the limit is data[1] * 10240:
                        // a stored 5 gives 51200.
                        datacarrierstatus.wifiLimit = data[1] * 10 << 10;
                        datacarrierstatus.mobileLimit = data[2] * 10 << 10;
                        datacarrierstatus.segmentCount = data[3];
                        datacarrierstatus.segmentSize = data[4] * 10;
                        // Priority 1500 does not fit in a byte, so the writer stores (byte)1500.
                        // This comparison maps that byte back to 1500.
                        datacarrierstatus.priority = data[5] == (byte)1500 ? 1500 : data[5];
                        long l = readLong(data);
                        // Saved usage is adopted only when the record's day start is less than one
                        // day behind today's. A record from exactly one day earlier gives a
                        // difference of 86400000 and is discarded, leaving usage at zero.
                        if(datacarrierstatus.dayStart - l < 0x5265c00L)
                        {
                            datacarrierstatus.dayStart = l;
                            datacarrierstatus.wifiUsed = readInt(data, 6);
                            datacarrierstatus.mobileUsed = readInt(data, 10);
                        }
                    }
                    bytearrayoutputstream.close();
                    break;
                } else
                {
                    bytearrayoutputstream.write(buffer, 0, j);
                }
            } while(true);
        }
        catch(Exception exception)
        {
        }
        finally
        {
            if(fileinputstream != null)
            {
                try
                {
                    fileinputstream.close();
                }
                catch(Exception exception2) { }
            }
        }
        return datacarrierstatus;
    }

    private static byte[] longToBytes(long l)
    {
        long l1 = l;
        byte bytes[] = new byte[8];
        for(int i = 0; i < 8; i++)
            bytes[i] = (byte)(int)((l1 >> (i << 3)) & 255L);

        return bytes;
    }

    private static String getStatusDir(Context context1)
    {
        boolean mounted = false;
        File file = null;
        // external storage is not used when running as the system uid
        if(Process.myUid() != 1000)
            file = StorageUtil.getStorageDir(context1);
        try
        {
            mounted = "mounted".equals(Environment.getExternalStorageState());
        }
        catch(Exception exception) { }
        // && binds before ||: internal storage is used when no external dir was found, or when
        // storage is unmounted and StorageUtil.isMountRequired() is true.
        if(!mounted && StorageUtil.isMountRequired() || file == null)
            return context1.getFilesDir().getPath();
        else
            return file.getPath();
    }

    /**
     * Little-endian: byte j holds bits 8j to 8j+7 of i, matching readInt.
     */
    private static byte[] intToBytes(int i)
    {
        byte bytes[] = new byte[4];
        for(int j = 0; j < 4; j++)
        {
            int k = i;
            bytes[j] = (byte)(k >> (j << 3));
        }

        return bytes;
    }

    private void resetIfNewDay()
    {
        long l = System.currentTimeMillis();
        long l1 = l + 28800000L;
        // The shifted time must pass one full day after dayStart. At exactly dayStart + 86400000
        // nothing resets until a millisecond later, and dayStart then moves to that boundary.
        if(l1 - dayStart > 0x5265c00L)
        {
            dayStart = (l1 / 0x5265c00L) * 0x5265c00L;
            wifiUsed = 0;
            mobileUsed = 0;
        }
    }

    protected final void setWifiUsed(int i)
    {
        resetIfNewDay();
        int j = i;
        // Negative counts are clamped to 0.
        if(i < 0)
            j = 0;
        wifiUsed = j;
    }

    protected final void setListener(StatusListener statuslistener)
    {
        listener = statuslistener;
    }

    protected final boolean isTransferAllowed()
    {
        resetIfNewDay();
        // TYPE_WIFI is 1, so a connected Wi-Fi network is checked against the Wi-Fi limit and any
        // other connected type against the mobile limit. With no connection, only the enabled flag
        // decides.
        NetworkInfo networkinfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
        if(networkinfo != null && networkinfo.isConnected())
        {
            if(networkinfo.getType() == 1)
                return enabled && wifiUsed < wifiLimit;
            return enabled && mobileUsed < mobileLimit;
        }
        return enabled;
    }

    protected final boolean applyConfig(String s)
    {
        boolean result;
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            if(jsonobject.has("e"))
            {
                boolean flag2 = jsonobject.getInt("e") != 0;
                enabled = flag2;
            }
            // "d" packs the limits: bits 0-6 wifi, 7-11 mobile, 12-18 segment count, 19-25 segment size, 26-30 priority
            if(jsonobject.has("d"))
            {
                // Example: d = 0x185 gives wifiLimit 5 * 10240 = 51200 and mobileLimit 3 * 10240 =
                // 30720. A priority field of all ones, 31, becomes 1500.
                int k = jsonobject.getInt("d");
                wifiLimit = (k & 0x7f) * 10 << 10;
                mobileLimit = ((k & 0xf80) >> 7) * 10 << 10;
                segmentCount = (k & 0x7f000) >> 12;
                segmentSize = ((0x3f80000 & k) >> 19) * 10;
                priority = (0x7c000000 & k) >> 26;
                if(priority == 31)
                    priority = 1500;
                if(listener != null)
                {
                    StatusListener statuslistener = listener;
                    try
                    {
                        // The listener is told only when "d" is present, and any exception it
                        // throws is swallowed.
                        statuslistener.callback.onConfigUpdated();
                    }
                    catch(Exception exception) { }
                }
            }
            if(jsonobject.has("u"))
                result = jsonobject.getInt("u") != 0;
            else
                result = false;
        }
        catch(Exception exception)
        {
            // On a parse failure, fields set before the error keep their new values, and the
            // method returns false.
            result = false;
        }
        FileOutputStream fileoutputstream = null;
        try
        {
            // The file is rewritten whether or not parsing succeeded. Usage is brought up to date
            // first, so a stale day is never saved.
            resetIfNewDay();
            fileoutputstream = new FileOutputStream(new File((new StringBuilder(String.valueOf(getStatusDir(context)))).append(File.separator).append("data_carrier_status").toString()));
            byte wifiBytes[] = intToBytes(wifiUsed);
            byte mobileBytes[] = intToBytes(mobileUsed);
            byte dayBytes[] = longToBytes(dayStart);
            // Same layout that load reads back: limits divided by 10240, segment size divided by
            // 10, priority truncated to a byte, then usage and day start in little-endian order.
            fileoutputstream.write(new byte[] {
                (byte)(enabled ? 1 : 0), (byte)(wifiLimit / 10240), (byte)(mobileLimit / 10240), (byte)segmentCount, (byte)(segmentSize / 10), (byte)priority, wifiBytes[0], wifiBytes[1], wifiBytes[2], wifiBytes[3], 
                mobileBytes[0], mobileBytes[1], mobileBytes[2], mobileBytes[3], dayBytes[0], dayBytes[1], dayBytes[2], dayBytes[3], dayBytes[4], dayBytes[5], 
                dayBytes[6], dayBytes[7]
            });
        }
        catch(Exception exception1)
        {
        }
        finally
        {
            if(fileoutputstream != null)
            {
                try
                {
                    fileoutputstream.close();
                }
                catch(Exception exception2) { }
            }
        }
        return result;
    }

    /**
     * These configuration getters do not call resetIfNewDay, since only usage depends on the day.
     */
    protected final int getSegmentCount()
    {
        return segmentCount;
    }

    /**
     * Negative counts are clamped to 0, as in setWifiUsed.
     */
    protected final void setMobileUsed(int i)
    {
        resetIfNewDay();
        int j = i;
        if(i < 0)
            j = 0;
        mobileUsed = j;
    }

    protected final int getSegmentSize()
    {
        return segmentSize;
    }

    protected final int getPriority()
    {
        return priority;
    }

    protected final int getWifiUsed()
    {
        resetIfNewDay();
        return wifiUsed;
    }

    protected final int getMobileUsed()
    {
        resetIfNewDay();
        return mobileUsed;
    }

    private Context context;
    private boolean enabled;
    /**
     * Start of the current UTC+8 day in epoch milliseconds; usage counts only from this point.
     */
    private long dayStart;
    private int mobileLimit;
    private int mobileUsed;
    private int segmentCount;
    /**
     * Wi-Fi and mobile limits are held in the same units as the usage counts and are stored on
     * disk divided by 10240.
     */
    private int wifiLimit;
    private StatusListener listener;
    private int priority;
    private int segmentSize;
    private int wifiUsed;
}
