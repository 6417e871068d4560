/*
 * Opens the database sdb at schema version 10 and creates its one table from SQL held in a string
 * resource. Any upgrade drops that table and recreates it, so stored rows are lost on every
 * version increase.
 */
package com.android.gifsep.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.gifsep.sdk.R;

public final class DatabaseHelper extends SQLiteOpenHelper {
    private Context context;
    //       onCreate 当找不到数据库时候才会触发
    //       onUpgrade 当数据库版本号升高时触发

    public DatabaseHelper(Context context) {
        // Raising this version number makes existing installs run onUpgrade on the next open.
        super(context, "sdb", null, 10);
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(context.getString(R.string.create_table_collectdata));

    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        if (newVersion > oldVersion) {
            sqLiteDatabase.execSQL(context.getString(R.string.drop_table_collectdata));
            onCreate(sqLiteDatabase);
        }

    }
}
