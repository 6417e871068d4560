/*
 * Creates and upgrades the downloads.db schema at version 5 for DownloadDatabase. Both onCreate
 * and onUpgrade drop and recreate the two tables, so moving to a new version discards every stored
 * download and header instead of migrating them.
 */
package cn.quaveza.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.gifsep.util.AppLog;

final class DownloadDbHelper extends SQLiteOpenHelper {
	final DownloadDatabase database;

	public DownloadDbHelper(DownloadDatabase database, Context context) {
		super(context, "downloads.db", null, 5);
		this.database = database;
	}

	@Override
	public final void onCreate(SQLiteDatabase paramSQLiteDatabase) {
		createDownloadsTable(paramSQLiteDatabase);
		createRequestHeadersTable(paramSQLiteDatabase);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase paramSQLiteDatabase,
			int paramInt1, int paramInt2) {
		createDownloadsTable(paramSQLiteDatabase);
		createRequestHeadersTable(paramSQLiteDatabase);
	}

	private static void createDownloadsTable(SQLiteDatabase db) {
		// Failures while creating downloads are logged and swallowed, so onCreate still goes on to
		// build request_headers.
		try {
			db.execSQL("DROP TABLE IF EXISTS downloads");
			/**
			 * Please appends new column at end.
			 */
			db.execSQL("CREATE TABLE downloads(_id INTEGER PRIMARY KEY AUTOINCREMENT,uri TEXT, method INTEGER, "
					+ "no_integrity BOOLEAN, hint TEXT, otaupdate BOOLEAN, _data TEXT, mimetype TEXT, "
					+ "destination INTEGER, no_system BOOLEAN, visibility INTEGER, control INTEGER, "
					+ "status INTEGER, numfailed INTEGER, lastmod BIGINT, cookiedata TEXT, useragent TEXT, "
					+ "referer TEXT, total_bytes INTEGER, current_bytes INTEGER, etag TEXT, title TEXT, "
					+ "deleted BOOLEAN NOT NULL DEFAULT 0, boardcast_progress BOOLEAN NOT NULL DEFAULT 0, "
					+ "retry_count INTEGER DEFAULT 0, hint_cache TEXT, description TEXT);");
		} catch (Exception e) {
			AppLog.error("Download",
					"couldn't create table in downloads database");
		}
	}

	private static void createRequestHeadersTable(SQLiteDatabase db) {
		// Unlike createDownloadsTable, this has no try block, so an SQL failure here propagates
		// out of onCreate or onUpgrade.
		db.execSQL("DROP TABLE IF EXISTS request_headers");
		// download_id holds a downloads._id value written by DownloadDatabase.insertDownload.
		// Every column is NOT NULL, so a header with a null value fails to insert.
		db.execSQL("CREATE TABLE request_headers(id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "download_id INTEGER NOT NULL,"
					+ "header TEXT NOT NULL,"
					+ "value TEXT NOT NULL" + ");");
	}
}
