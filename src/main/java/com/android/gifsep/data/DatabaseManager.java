/*
 * Process-wide singleton holding an SQLiteOpenHelper and an AtomicInteger counter. initialize is
 * synchronized and keeps only the first helper it is given; later calls change nothing.
 */
package com.android.gifsep.data;

import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public final class DatabaseManager {
    private static DatabaseManager instance;

    private SQLiteOpenHelper helper;

    private AtomicInteger counter = new AtomicInteger();

    private DatabaseManager(SQLiteOpenHelper openHelper) {
        this.helper = openHelper;
    }

    public static synchronized void initialize(SQLiteOpenHelper openHelper) {
        if (instance == null)
            instance = new DatabaseManager(openHelper);
    }
}
