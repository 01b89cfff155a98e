/*
 * Defines the SQLite schema for a magazine table and a folder table under one database name,
 * creating both on first open. On upgrade it adds the lastReadDate column only when a probe shows
 * it missing, then backfills it and raises the stored version.
 */
package com.bratevel.common.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bratevel.common.database2.AbstractDatabaseHelper;

/**
 * SQLite helper for the database named bratevel_db_new_pad.
 */
public final class DatabaseHelper extends AbstractDatabaseHelper {


	public DatabaseHelper() {
		super("bratevel_db_new_pad");
	}

	/**
	 * Reads the column names from a full-table query cursor. Any exception, such as a missing
	 * table, counts as the column being absent.
	 */
	private static boolean hasColumn(SQLiteDatabase db, String tableName,
			String columnName) {
		boolean hasColumn = true;
		Cursor cursor = null;
		try {
			cursor = db.query(tableName, null, null, null, null, null, null);
			if (-1 == cursor.getColumnIndex(columnName)) {
				hasColumn = false;
			}
		} catch (Exception e) {
			hasColumn = false;
			e.printStackTrace();
			if (null != cursor) {
				cursor.close();
			}
		}
		return hasColumn;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db
				.execSQL(createMagTableSql);
		db
				.execSQL(createFolderTableSql);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int newVersion) {
		try {
			// The probe keeps the ALTER from running twice on a table that already has the column.
			// The backfill stamps every row with the millisecond time captured when this helper
			// object was built, not when the upgrade runs.
			if (!(hasColumn(db, "user_mag_table", "lastReadDate"))) {
				db.execSQL(addLastReadDateSql);
				db.execSQL(updateLastReadSql);
			}
			// Sits inside the try, so if the ALTER or backfill throws, the version is not
			// advanced.
			db.setVersion(newVersion);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Already includes lastReadDate, so a fresh install never takes the ALTER path in onUpgrade.
	 */
	private final String createMagTableSql = "CREATE TABLE IF NOT EXISTS user_mag_table  (thumbnailURL TEXT(100),fileId TEXT(20)  PRIMARY KEY,attribution TEXT(100),createDate Date,encryptType integer,icon TEXT(100),path TEXT(100),protectKey TEXT(100),protectType integer,state integer,superId TEXT(20),title TEXT(100),type TEXT(100),url TEXT(100),fileSize float,folderId integer,fileType integer,readProgress integer,lastReadDate String)";
	private final String createFolderTableSql = "CREATE TABLE IF NOT EXISTS  user_folder_table (_id INTEGER  PRIMARY KEY AUTOINCREMENT,content TEXT(1000) ,name TEXT(100),createDate Date ,parentId integer)";
	private final String addLastReadDateSql = "ALTER TABLE user_mag_table add lastReadDate String";
	private final String updateLastReadSql = "update user_mag_table set lastReadDate = "
			+ System.currentTimeMillis();
}
