package com.bratevel.pdfreadlib.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bratevel.pdfreadlib.bean.Bookmark;
import com.bratevel.pdfreadlib.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The reader's records, per document id: how far it has been read, the page it was left at, and
 * its bookmarks with their notes. They live in a database under the reader's root folder.
 */
public final class PdfReadStore {
	private static final String DB_NAME = "pdfread.db";
	private static PdfReadStore instance;

	/**
	 * Reused while its path matches the current root and the file exists; see db.
	 */
	private SQLiteDatabase database;
	private String databasePath;

	private PdfReadStore() {
	}

	/**
	 * Created on first use, then one store for the process.
	 */
	public static synchronized PdfReadStore getInstance() {
		if (instance == null) {
			instance = new PdfReadStore();
		}
		return instance;
	}

	/**
	 * The open database, opened again when the root folder has moved (ReaderLauncher.prepare) or
	 * the file is gone.
	 */
	private synchronized SQLiteDatabase db() {
		File dir = new File(StoragePaths.getRootDir());
		String path = new File(dir, DB_NAME).getPath();
		if (database != null && database.isOpen() && path.equals(databasePath) && new File(path).exists()) {
			return database;
		}
		if (database != null) {
			database.close();
		}
		// The folder must exist before openOrCreateDatabase can create the file in it.
		dir.mkdirs();
		database = SQLiteDatabase.openOrCreateDatabase(path, null);
		databasePath = path;
		// Tables are created on every reopen, so a new or recreated file gets them again.
		database.execSQL("CREATE TABLE IF NOT EXISTS read_record (file_id TEXT PRIMARY KEY, "
				+ "progress REAL NOT NULL DEFAULT 0, page INTEGER NOT NULL DEFAULT 0)");
		// One bookmark per document and page; addBookmark replaces one already there.
		database.execSQL("CREATE TABLE IF NOT EXISTS bookmark (file_id TEXT NOT NULL, "
				+ "page INTEGER NOT NULL, des TEXT, type INTEGER NOT NULL DEFAULT 0, "
				+ "PRIMARY KEY (file_id, page))");
		return database;
	}

	private void ensureRecord(SQLiteDatabase db, String id) {
		// Creates the row with default progress and page, so the UPDATE that follows has a row to
		// change. An existing row is left as it is.
		db.execSQL("INSERT OR IGNORE INTO read_record (file_id) VALUES (?)", new Object[] { id });
	}

	/** Percent read, 0 when never opened. */
	public final synchronized float getReadProgress(String id) {
		Cursor c = db().rawQuery("SELECT progress FROM read_record WHERE file_id = ?", new String[] { id });
		try {
			return c.moveToFirst() ? c.getFloat(0) : 0f;
		} finally {
			c.close();
		}
	}

	/**
	 * percent is stored as given; no range is enforced here.
	 */
	public final synchronized void saveReadProgress(String id, float percent) {
		SQLiteDatabase db = db();
		ensureRecord(db, id);
		db.execSQL("UPDATE read_record SET progress = ? WHERE file_id = ?", new Object[] { percent, id });
	}

	/** Saves the page the reader was left at, counted from 1. */
	public final synchronized void saveCurrentPage(String id, int page) {
		SQLiteDatabase db = db();
		ensureRecord(db, id);
		db.execSQL("UPDATE read_record SET page = ? WHERE file_id = ?", new Object[] { page, id });
	}

	/** The page to resume at, counted from 0 (pages are saved counted from 1). */
	public final synchronized int getCurrentPage(String id) {
		Cursor c = db().rawQuery("SELECT page FROM read_record WHERE file_id = ?", new String[] { id });
		try {
			// A stored 0 or below also resumes at page 0.
			return c.moveToFirst() ? Math.max(0, c.getInt(0) - 1) : 0;
		} finally {
			c.close();
		}
	}

	/** Forgets the document's progress, page and bookmarks. */
	public final synchronized void deleteFileRecords(String id) {
		SQLiteDatabase db = db();
		db.delete("read_record", "file_id = ?", new String[] { id });
		db.delete("bookmark", "file_id = ?", new String[] { id });
	}

	public final synchronized boolean hasBookmark(String id, int page) {
		// The page is bound as a string; the INTEGER column's affinity converts it before the
		// comparison.
		Cursor c = db().rawQuery("SELECT 1 FROM bookmark WHERE file_id = ? AND page = ?",
				new String[] { id, String.valueOf(page) });
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	public final synchronized void addBookmark(Bookmark bookmark) {
		ContentValues values = new ContentValues();
		values.put("file_id", bookmark.fileId);
		values.put("page", bookmark.pageNum);
		values.put("des", bookmark.des);
		values.put("type", bookmark.type);
		// CONFLICT_REPLACE overwrites the note and type of a bookmark already on that page.
		db().insertWithOnConflict("bookmark", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public final synchronized void deleteBookmark(String id, int page) {
		db().delete("bookmark", "file_id = ? AND page = ?", new String[] { id, String.valueOf(page) });
	}

	public final synchronized void updateBookmarkDesc(String id, int page, String desc) {
		ContentValues values = new ContentValues();
		values.put("des", desc);
		// Changes nothing when that page has no bookmark.
		db().update("bookmark", values, "file_id = ? AND page = ?", new String[] { id, String.valueOf(page) });
	}

	/** The document's bookmarks by page; empty when there are none. */
	public final synchronized List getBookmarks(String id) {
		List<Bookmark> marks = new ArrayList<Bookmark>();
		Cursor c = db().rawQuery("SELECT page, des, type FROM bookmark WHERE file_id = ? ORDER BY page",
				new String[] { id });
		try {
			while (c.moveToNext()) {
				Bookmark mark = new Bookmark();
				mark.fileId = id;
				mark.pageNum = c.getInt(0);
				mark.des = c.getString(1);
				mark.type = c.getInt(2);
				marks.add(mark);
			}
		} finally {
			c.close();
		}
		return marks;
	}
}
