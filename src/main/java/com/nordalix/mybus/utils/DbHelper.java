/*
 * Opens the database named by AppUtil2.databaseName at schema version 1, and on first creation
 * builds a station table and a route table. Each table has a version text column and a blob
 * column, and is seeded with one row with version "0.0" holding a serialized sample list. The
 * recreate methods wipe and reseed one table on an already open database. onUpgrade does nothing,
 * so raising dbVersion alone leaves existing tables untouched.
 */
package com.nordalix.mybus.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nordalix.mybus.defines.AppUtil2;
import com.nordalix.mybus.defines.BusLineRecord;
import com.nordalix.mybus.defines.RecordCollection;
import com.nordalix.mybus.defines.StringListData;

import java.util.Vector;

public final class DbHelper extends SQLiteOpenHelper {
    private static int dbVersion = 1;

    public DbHelper(Context context) {
        super(context, AppUtil2.databaseName, null, dbVersion);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        createStationTable(sqLiteDatabase);
        createLineTable(sqLiteDatabase);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * The drop throws when the table does not exist; that error is swallowed so the create below
     * still runs.
     */
    public static void recreateStationTable(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL("drop table " + AppUtil2.getStationTableName());
        }
        catch(Exception exp) {

        }

        createStationTable(sqLiteDatabase);
    }


    /**
     * Any failure is swallowed, including a create on a table that already exists, which also
     * skips the seed insert. Callers get no signal, and the table may be left without its row.
     */
    private static void createStationTable(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL("create table " + AppUtil2.getStationTableName() +
                    "(version varchar(20), bytearray BLOB)");
            StringListData listData = new StringListData();
            Vector<Object> items = new Vector<Object>();
            items.addElement("中山路站");
            items.addElement("市政府站");
            items.addElement("莲花路口站");
            listData.setItems(items);
            // The three station names go into one blob built by StringListData.toBytes, not one
            // row per station.
            byte[] dataBytes = listData.toBytes();
            ContentValues values = new ContentValues();
            values.put("version", "0.0");
            values.put("bytearray", dataBytes);
            sqLiteDatabase.insert(AppUtil2.getStationTableName(), null, values);
        }
        catch(Exception exp) {

        }
    }

    public static void recreateLineTable(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL("drop table " + AppUtil2.getRouteTableName());
        }
        catch(Exception exp) {

        }

        createLineTable(sqLiteDatabase);
    }

    private static void createLineTable(SQLiteDatabase sqLiteDatabase) {
        try {
            sqLiteDatabase.execSQL("create table " + AppUtil2.getRouteTableName() +
                    "(version varchar(20), bytearray BLOB)");
            RecordCollection lineCollection = new RecordCollection();
            Vector<BusLineRecord> lines = new Vector<BusLineRecord>();
            BusLineRecord record = new BusLineRecord();
            record.setName("1路");
            record.setFirstTime("1");
            record.setInterval("火车站");
            lines.addElement(record);
            lineCollection.setItems(lines);
            // The single sample line is stored as one blob from RecordCollection.toBytes in the
            // route table's only row.
            byte[] dataBytes = lineCollection.toBytes();
            ContentValues values = new ContentValues();
            values.put("version", "0.0");
            values.put("bytearray", dataBytes);
            sqLiteDatabase.insert(AppUtil2.getRouteTableName(), null, values);
        }
        catch(Exception exp) {

        }
    }
}
