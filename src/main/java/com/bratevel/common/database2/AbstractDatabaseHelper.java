/*
 * Opens and caches one SQLite database, kept in the app directory on external storage or in memory
 * when the name is null, and sets up its tables. getWritableDatabase opens the file and compares
 * its stored version with the fixed version 1. It runs onCreate when the stored version is 0 and
 * onUpgrade otherwise, both inside a transaction. getReadableDatabase reuses the cached database
 * or falls back to opening the file directly. All three public methods are synchronized, and the
 * initializing flag rejects calls made back into the helper while a database is being opened.
 */
package com.bratevel.common.database2;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;

import com.bratevel.common.util.FileUtil;

import java.io.File;

/**
 * SQLite数据库帮助类
 *
 */
public abstract class AbstractDatabaseHelper {
    private final String name;

    private final int version;
    private final SQLiteDatabase.CursorFactory factory;

    /**
     * Cached database shared by both getters. It is replaced only after a successful open and
     * cleared by close.
     */
    private SQLiteDatabase database = null;

    /**
     * True while a getter is opening a database, so a getter or close called from onCreate or
     * onUpgrade throws IllegalStateException.
     */
    private boolean initializing = false;


    /**
     * @param name Database name
     */
    public AbstractDatabaseHelper(String name) {
        this.name = name;
        this.factory = null;
        this.version = 1;
    }

    /**
     * Get the database file in the app directory on external storage.
     */
    private static File getDatabaseFile(String databaseName) {
        String path = null;
        // create the directory if it does not exist
        if (Environment.getExternalStorageState().equals("mounted")) {
            path = FileUtil.getAppDir() + File.separator;
            File f = new File(path);
            if (!f.exists()) {
                f.mkdirs();
            }
        }
        return new File(path + databaseName);
    }

    /**
     * Creates the tables of a new database.
     */
    public abstract void onCreate(SQLiteDatabase db);

    /**
     * Brings the tables of an older database up to the new version.
     */
    public void onUpgrade(SQLiteDatabase db, int newVersion) {
    }

    /**
     * Opens the database for writing, creating the tables on first use.
     */
    public final synchronized SQLiteDatabase getWritableDatabase() {
        // A cached read-only database is not returned. The open below replaces it and closes it in
        // the finally block.
        if (database != null && database.isOpen() && !database.isReadOnly()) {
            return database;
        }
        if (initializing) {
            throw new IllegalStateException(
                    "getWritableDatabase called recursively");
        }

        boolean success = false;
        SQLiteDatabase db = null;
        try {
            initializing = true;
            if (name == null) {
                // With no name, the database lives only in memory and is lost when closed.
                db = SQLiteDatabase.create(null);
            } else {
                db = SQLiteDatabase.openOrCreateDatabase(getDatabaseFile(name)
                        .getPath(), factory);
            }

            int version = db.getVersion();
            if (version != this.version) {
                // Create or upgrade and the version stamp share one transaction. If onCreate
                // throws, the transaction ends without success, the version stays 0 and the next
                // open runs onCreate again.
                db.beginTransaction();
                try {
                    if (version == 0) {
                        onCreate(db);
                    } else {
                        onUpgrade(db, this.version);
                    }
                    db.setVersion(this.version);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }

            success = true;
            return db;
        } finally {
            initializing = false;
            if (success) {
                if (database != null) {
                    try {
                        database.close();
                    } catch (Exception e) {
                        // ignored
                    }
                }
                database = db;
            } else {
                // On failure the newly opened database is closed and the cached one is left as it
                // was.
                if (db != null)
                    db.close();
            }
        }
    }

    /**
     * Returns the open database, falling back to opening the file directly
     * when it cannot be opened through getWritableDatabase.
     */
    public final synchronized SQLiteDatabase getReadableDatabase() {
        if (database != null && database.isOpen()) {
            return database;
        }

        if (initializing) {
            throw new IllegalStateException(
                    "getReadableDatabase called recursively");
        }


        try {
            // Normally the writable open succeeds and is returned. Only a SQLiteException on a
            // named database falls through to the direct open below.
            return getWritableDatabase();
        } catch (SQLiteException e) {
            if (name == null)
                throw e;
        }


        SQLiteDatabase db = null;
        try {
            initializing = true;
            String path = getDatabaseFile(name).getPath();


            // Opens the existing file without running onCreate or onUpgrade, so a version mismatch
            // becomes an error rather than an upgrade.
            db = SQLiteDatabase.openDatabase(path, factory,
                    SQLiteDatabase.OPEN_READWRITE);

            if (db.getVersion() != version) {
                throw new SQLiteException(
                        "Can't upgrade read-only database from version "
                                + db.getVersion() + " to " + version + ": "
                                + path);
            }

            database = db;
            return database;
        } finally {

            initializing = false;
            // Closes the new database only when it did not become the cached one, which is the
            // case when the version check threw.
            if (db != null && db != database) {
                db.close();
            }
        }
    }

    /**
     * Closes the open database.
     */
    public final synchronized void close() {
        if (initializing) {
            throw new IllegalStateException("Closed during initialization");
        }

        // After this, the next getter call opens the database again.
        if (database != null && database.isOpen()) {
            database.close();
            database = null;
        }
    }
}
