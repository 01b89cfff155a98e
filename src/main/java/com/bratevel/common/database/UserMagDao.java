/*
 * Reads and writes magazine rows (user_mag_table) and folder rows (user_folder_table) through a
 * lazily created singleton that shares one DatabaseHelper. Each method asks the helper for a
 * database on demand, and bulk writes wrap their loop in one transaction. Rows map into
 * ArticleDetailBean and IssueBean fields under different names, such as fileId into title, and the
 * insert methods write those fields back in the inverse order. Folder membership is the folderId
 * column, and series grouping is the superId column. Folder listings merge one row per series with
 * the single items.
 */
package com.bratevel.common.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.bean.IssueBean;
import com.bratevel.common.util.FileUtil;
import com.bratevel.common.util.Logger;
import com.bratevel.common.util.NameComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class UserMagDao {

	private DatabaseHelper dbHelper;

	private static UserMagDao instance;

	/**
	 * Opening a writable database once forces the helper's create or upgrade to run before any
	 * query. Closing it afterwards is fine because later methods reopen through the same helper.
	 */
	private UserMagDao() {
		dbHelper = new DatabaseHelper();
		// opening once creates or upgrades the tables
		dbHelper.getWritableDatabase();
		dbHelper.close();
	}

	/**
	 * Created on the first call and reused by every later caller.
	 */
	public static UserMagDao getInstance() {
		if (instance == null) {
			instance = new UserMagDao();
		}
		return instance;
	}

	/**
	 * Takes IssueBean folders from the map's values, where issueNo is the folder's _id. A positive
	 * sortOrder, which getFoldersWithCounts sets to the item count, first moves that folder's
	 * magazines to folderId 0. Example: folder 5 with sortOrder 3 has its three rows reassigned to
	 * 0, then row _id 5 is deleted. setTransactionSuccessful is reached only if every step
	 * succeeds.
	 */
	public final void deleteFolders(Map folderMap) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			Iterator it = folderMap.values().iterator();
			while (it.hasNext()) {
				IssueBean folder = (IssueBean) it.next();
				if (folder.getSortOrder() > 0) {
					ContentValues values = new ContentValues();
					values.put("folderId", 0);
					int flag = db.update("user_mag_table", values,
							"folderId=?", new String[] { "" + folder.getIssueNo() });
					Logger.error("mg", "updateOfflineMagSubeanById: " + flag);

				}
				Logger.error("mg",
						"fb:" + folder.getIssueNo() + "==>"
								+ folder.getIssueCode());
				int delFlag = db.delete("user_folder_table", "_id=?",
						new String[] { "" + folder.getIssueNo() });
				Logger.error("mg", "updateMultipleOfflineMagSubBean:  "
						+ delFlag);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void deleteMagazine(String fileId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int flag = db.delete("user_mag_table", "fileId=?", new String[] { fileId });
		Logger.error("mg", "delete...flag:" + flag);
	}

	/**
	 * Each list element is cast to String and treated as a fileId. All deletes share one
	 * transaction.
	 */
	public final void deleteMagazines(List magIds) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			for (Iterator it = magIds.iterator(); it.hasNext();) {
				int delFlag = db.delete("user_mag_table", "fileId=?",
						new String[] { (String) it.next() });
				Logger.error("mg", "deleteMultipleOfflineMagSubBean:  "
						+ delFlag);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Folders come newest createDate first, mapped as _id to issueNo, content to issueName, name
	 * to issueCode and parentId to pageCount. Column 3 (createDate) is selected but not stored. On
	 * an exception, the folders read so far are returned.
	 */
	public final List getAllFolders() {
		List backList = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			Cursor cursor = db
					.rawQuery(
							"select _id,content,name,createDate,parentId from user_folder_table order by createDate DESC",
							null);
			while (cursor.moveToNext()) {
				IssueBean folder = new IssueBean();
				folder.setIssueNo(cursor.getInt(0));
				folder.setIssueName(cursor.getString(1));
				folder.setIssueCode(cursor.getString(2));
				folder.setPageCount(cursor.getInt(4));
				backList.add(folder);
			}
			if (null != cursor) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return backList;
	}

	/**
	 * Folders come oldest first. A second pass fills each folder's pages with its items' thumbnail
	 * URLs and sets sortOrder to their count, the value deleteFolders later checks. Example: a
	 * folder holding two magazines gets sortOrder 2.
	 */
	public final List getFoldersWithCounts() {
		List folders = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			Cursor cursor = db
					.rawQuery(
							"select _id,content,name,createDate,parentId from user_folder_table order by createDate ",
							null);
			while (cursor.moveToNext()) {
				IssueBean folder = new IssueBean();
				folder.setIssueNo(cursor.getInt(0));
				folder.setIssueName(cursor.getString(1));
				folder.setIssueCode(cursor.getString(2));
				folder.setPageCount(cursor.getInt(4));
				folders.add(folder);
			}
			for (Iterator it = folders.iterator(); it.hasNext();) {
				IssueBean folder = (IssueBean) it.next();
				List tags = queryThumbnailUrls(db, folder.getIssueNo());
				folder.setPages(tags);
				folder.setSortOrder(tags.size());
			}
			if (null != cursor) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return folders;
	}

	/**
	 * Counts the rows whose folderId matches by collecting their thumbnail URLs. It uses the same
	 * query as queryThumbnailUrls.
	 */
	public final int countInFolder(int folderId) {
		List tags = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select fileId,thumbnailURL from user_mag_table where folderId=? order by createDate DESC",
						new String[] { String.valueOf(folderId) });
		tags = new ArrayList();
		while (cursor.moveToNext()) {
			tags.add(cursor.getString(1));
		}
		return tags.size();
	}

	/**
	 * Returns thumbnail URLs newest first; an empty folder gives an empty list. The cursor is
	 * closed before returning.
	 */
	private static List queryThumbnailUrls(SQLiteDatabase sqliteDatabase,
			int folderId) {
		Cursor cursor = sqliteDatabase
				.rawQuery(
						"select fileId,thumbnailURL from user_mag_table where folderId=? order by createDate DESC",
						new String[] { String.valueOf(folderId) });
		List tags = new ArrayList();
		try {
			while (cursor.moveToNext()) {
				tags.add(cursor.getString(1));
			}
		} finally {
			cursor.close();
		}
		return tags;
	}

	/**
	 * Both queries take the pattern %keyword%, so "art" matches any title containing it. The first
	 * query returns items with no superId. The second collapses each series to one row with GROUP
	 * BY superId. Singles come first in the result. Mapping: fileId to title, thumbnailURL to
	 * tags, state to readCount, path to thumbUrl, title to author, fileSize to timestamp,
	 * readProgress to level, superId to category. createDate is only logged.
	 */
	public final List searchMagazines(String keyword) {
		List backList = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String singleSql = "select fileId,thumbnailURL,state, url, path, title, fileSize, createDate, readProgress, superId from user_mag_table where  title Like ? and superId is null order by createDate DESC";
		String seriesSql = "select fileId,thumbnailURL,state, url, path, title, fileSize, createDate, readProgress, superId from user_mag_table where  title Like ? and superId is not null group by superId order by createDate DESC";
		String[] args = new String[] { "%" + keyword + "%" };
		Cursor cursor = db.rawQuery(singleSql, args);
		while (cursor.moveToNext()) {
			ArticleDetailBean magBean = new ArticleDetailBean();
			magBean.setTitle(cursor.getString(0));
			magBean.setTags(cursor.getString(1));
			magBean.setReadCount(cursor.getInt(2));
			magBean.setUrl(cursor.getString(3));
			magBean.setThumbUrl(cursor.getString(4));
			magBean.setAuthor(cursor.getString(5));
			magBean.setTimestamp(cursor.getLong(6));
			magBean.setLevel(cursor.getInt(8));
			magBean.setCategory(cursor.getString(9));
			Logger.error("mg", "-->" + cursor.getString(7));
			backList.add(magBean);
		}
		Cursor seriesCursor = db.rawQuery(seriesSql, args);
		while (seriesCursor.moveToNext()) {
			ArticleDetailBean magBean = new ArticleDetailBean();
			magBean.setTitle(seriesCursor.getString(0));
			magBean.setTags(seriesCursor.getString(1));
			magBean.setReadCount(seriesCursor.getInt(2));
			magBean.setUrl(seriesCursor.getString(3));
			magBean.setThumbUrl(seriesCursor.getString(4));
			magBean.setAuthor(seriesCursor.getString(5));
			magBean.setTimestamp(seriesCursor.getLong(6));
			magBean.setLevel(seriesCursor.getInt(8));
			magBean.setCategory(seriesCursor.getString(9));
			Logger.error("mg", "-->" + seriesCursor.getString(7));
			backList.add(magBean);
		}
		if (null != seriesCursor) {
			try {
				seriesCursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return backList;
	}

	/**
	 * Series rows come before single items. Only when FileUtil.dbVersion is 19 is the merged list
	 * re-sorted with NameComparator. Otherwise each half keeps its own SQL order.
	 */
	public final List getFolderItems(int folderId) {
		List backList = getSeriesItems(folderId);
		List singles = getSingleMagazines(folderId);
		backList.addAll(singles);
		if (FileUtil.dbVersion == 19) {
			Collections.sort(backList, new NameComparator());
		}
		return backList;
	}

	/**
	 * With FileUtil.dbVersion 17, items are ordered by most recent lastReadDate. Otherwise they
	 * are ordered by newest createDate. Unlike the search mapping, sortOrder receives the
	 * requested folderId and source receives lastReadDate.
	 */
	private List getSingleMagazines(int folderId) {
		List backList = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "";
		if (FileUtil.dbVersion == 17) {
			sql = "select  fileId,thumbnailURL,  state,url,  path,title,  fileSize,createDate,  readProgress,superId,  lastReadDate from user_mag_table where folderId=? and superId is NULL order by lastReadDate DESC";
		} else {
			sql = "select  fileId,thumbnailURL,  state,url,  path,title,  fileSize,createDate,  readProgress,superId,  lastReadDate from user_mag_table where folderId=? and superId is NULL order by createDate DESC";
		}
		Cursor cursor = db.rawQuery(sql, new String[] { String
				.valueOf(folderId) });
		while (cursor.moveToNext()) {
			ArticleDetailBean magBean = new ArticleDetailBean();
			magBean.setTitle(cursor.getString(0));
			magBean.setTags(cursor.getString(1));
			magBean.setReadCount(cursor.getInt(2));
			magBean.setUrl(cursor.getString(3));
			magBean.setThumbUrl(cursor.getString(4));
			magBean.setAuthor(cursor.getString(5));
			magBean.setTimestamp(cursor.getLong(6));
			magBean.setLevel(cursor.getInt(8));
			magBean.setCategory(cursor.getString(9));
			magBean.setSortOrder(folderId);
			magBean.setSource(cursor.getString(10));
			Logger.error("mg", "-->" + cursor.getString(7));
			backList.add(magBean);
		}
		if (null != cursor) {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return backList;
	}

	/**
	 * The inner select narrows to the folder and orders it ascending. The outer GROUP BY then
	 * yields one row per superId, ordered descending by the same date column chosen by dbVersion
	 * (17 uses lastReadDate).
	 */
	private List getSeriesItems(int folderId) {
		List folders = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "";
		if (FileUtil.dbVersion == 17) {
			sql = "select fileId,thumbnailURL,state,url,path ,title,fileSize , createDate, readProgress, superId, lastReadDate from (select * from user_mag_table where folderId=? order by lastReadDate asc) where superId is not NULL group by superId order by lastReadDate desc";
		} else {
			sql = "select fileId,thumbnailURL,state,url,path ,title,fileSize , createDate, readProgress, superId, lastReadDate from (select * from user_mag_table where folderId=? order by createDate asc) where superId is not NULL group by superId order by createDate desc";
		}
		Cursor mainCursor = db.rawQuery(sql, new String[] { String
				.valueOf(folderId) });
		while (mainCursor.moveToNext()) {
			ArticleDetailBean magBean = new ArticleDetailBean();
			magBean.setTitle(mainCursor.getString(0));
			magBean.setTags(mainCursor.getString(1));
			magBean.setReadCount(mainCursor.getInt(2));
			magBean.setUrl(mainCursor.getString(3));
			magBean.setThumbUrl(mainCursor.getString(4));
			magBean.setAuthor(mainCursor.getString(5));
			magBean.setTimestamp(mainCursor.getLong(6));
			magBean.setLevel(mainCursor.getInt(8));
			magBean.setCategory(mainCursor.getString(9));
			magBean.setSortOrder(folderId);
			magBean.setSource(mainCursor.getString(10));
			Logger.error("mg", "-->" + mainCursor.getString(7));
			folders.add(magBean);
		}
		if (null != mainCursor) {
			try {
				mainCursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return folders;
	}

	/**
	 * Returns every item of one series, newest createDate first, with the same mapping as the
	 * folder listings except sortOrder.
	 */
	public final List getSubItems(String seriesId) {
		List backList = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select   fileId,thumbnailURL,  state,url,  path,title,  fileSize,createDate,  readProgress,superId,  lastReadDate from user_mag_table where superId=? order by createDate DESC",
						new String[] { seriesId });
		while (cursor.moveToNext()) {
			ArticleDetailBean magBean = new ArticleDetailBean();
			magBean.setTitle(cursor.getString(0));
			magBean.setTags(cursor.getString(1));
			magBean.setReadCount(cursor.getInt(2));
			magBean.setUrl(cursor.getString(3));
			magBean.setThumbUrl(cursor.getString(4));
			magBean.setAuthor(cursor.getString(5));
			magBean.setTimestamp(cursor.getLong(6));
			magBean.setLevel(cursor.getInt(8));
			magBean.setCategory(cursor.getString(9));
			magBean.setSource(cursor.getString(10));
			Logger.error("mg", "-->" + cursor.getString(7));
			backList.add(magBean);
		}
		if (null != cursor) {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return backList;
	}

	/**
	 * Inverse of the read mapping: title to fileId, tags to thumbnailURL, thumbUrl to path, author
	 * to title, timestamp to fileSize, sortOrder to folderId, readCount to state, commentCount to
	 * fileType, category to superId. createDate becomes the current millis as text, and
	 * lastReadDate starts at 0. A reused fileId breaks the primary key, and execSQL's exception
	 * reaches the caller.
	 */
	public final void insertMagazine(ArticleDetailBean magazine) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db
				.execSQL(
						"insert into user_mag_table(fileId,thumbnailURL,url,path,title,createDate,fileSize,folderId,state,fileType,superId,lastReadDate) values (?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] { magazine.getTitle(),
								magazine.getTags(), magazine.getUrl(),
								magazine.getThumbUrl(), magazine.getAuthor(),
								System.currentTimeMillis() + "",
								magazine.getTimestamp(),
								Integer.valueOf(magazine.getSortOrder()),
								Integer.valueOf(magazine.getReadCount()),
								Integer.valueOf(magazine.getCommentCount()),
								magazine.getCategory(), 0 });
	}

	/**
	 * Uses the same mapping as insertMagazine, but createDate comes from getPubDate and superId
	 * and lastReadDate are left unset. If any row throws, such as on a duplicate fileId, the loop
	 * stops before setTransactionSuccessful. The finally block then ends the transaction, rolling
	 * back the whole batch.
	 */
	public final void insertMagazines(List magazines) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			for (Iterator it = magazines.iterator(); it.hasNext();) {
				ArticleDetailBean magazine = (ArticleDetailBean) it.next();
				db.execSQL(
						"insert into user_mag_table(fileId,thumbnailURL,url,path,title,createDate,fileSize,folderId,state,fileType) values (?,?,?,?,?,?,?,?,?,?)",
						new Object[] { magazine.getTitle(),
								magazine.getTags(), magazine.getUrl(),
								magazine.getThumbUrl(), magazine.getAuthor(),
								magazine.getPubDate(), magazine.getTimestamp(),
								Integer.valueOf(magazine.getSortOrder()),
								Integer.valueOf(magazine.getReadCount()),
								Integer.valueOf(magazine.getCommentCount()) });
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Reassigns one item by fileId. Folder 0 is the value deleteFolders uses for items left
	 * without a folder.
	 */
	public final void moveToFolder(int folderId, String fileId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("folderId", folderId);
		int flag = db.update("user_mag_table", values, "fileId=?",
				new String[] { fileId });
		Logger.error("mg", "delete...flag:" + flag);
	}

	/**
	 * Applies the same folderId to every fileId in the list inside one transaction.
	 */
	public final void moveAllToFolder(int folderId, List fileIds) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			for (Iterator it = fileIds.iterator(); it.hasNext();) {
				ContentValues values = new ContentValues();
				values.put("folderId", folderId);
				String fileId = (String) it.next();
				int flag = db.update("user_mag_table", values, "fileId=?",
						new String[] { fileId });
				Logger.error("mg", "updateMultipleOfflineMagSubBean:  " + flag);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * _id is assigned by AUTOINCREMENT. The fields map inversely to getAllFolders: issueName to
	 * content, issueCode to name, publishDate to createDate, pageCount to parentId.
	 */
	public final void insertFolder(IssueBean folder) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db
				.execSQL(
						"insert into user_folder_table (content,name,createDate,parentId) values (?,?,?,?)",
						new Object[] { folder.getIssueName(),
								folder.getIssueCode(), folder.getPublishDate(),
								Integer.valueOf(folder.getPageCount()) });
	}

	public final void renameFolder(int folderId, String name) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("name", name);
		int flag = db.update("user_folder_table", values, "_id=?",
				new String[] { String.valueOf(folderId) });
		Logger.error("mg", "updateFolder... " + flag);
	}

	/**
	 * Converts each entry's text date with FileUtil.parseDateToMillis and writes it back by
	 * fileId, all in one transaction. Only fixCreateDates calls it, and only with a non-empty
	 * list.
	 */
	private void updateCreateDates(List<FileDateEntry> list) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			FileDateEntry bean;
			for (Iterator localIterator = list.iterator(); localIterator
					.hasNext();) {
				bean = (FileDateEntry) localIterator.next();
				ContentValues valuesMag = new ContentValues();
				valuesMag.put("createDate",
						FileUtil.parseDateToMillis(bean.createDate));
				int magFlag = db.update("user_mag_table", valuesMag,
						"fileId=?", new String[] { bean.fileId + "" });
				Logger.error("mg", "updateMultipleOfflineMagSubBean:  "
						+ magFlag);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stamps the current millis. Under dbVersion 17, the folder listings sort by this column, so
	 * the item moves to the front.
	 */
	public final void updateLastReadDate(String fileId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("lastReadDate", System.currentTimeMillis());
		db.update("user_mag_table", values, "fileId=?",
				new String[] { fileId });
	}

	/**
	 * Rewrites the state of every row whose state equals the first argument. Example:
	 * updateState(1, 0) turns all state-1 rows into state 0.
	 */
	public final void updateState(int state, int toState) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("state", toState);
		int flag = db.update("user_mag_table", values, "state=?",
				new String[] { String.valueOf(state) });
		Logger.error("mg", "updateOfflineMagSubeanById: " + flag);
	}

	public final void updateStateById(String magId, int state) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("state", state);
		int flag = db.update("user_mag_table", values, "fileId=?",
				new String[] { magId });
		Logger.error("mg", "updateOfflineMagSubeanById: " + flag);
	}

	/**
	 * Selects rows whose state is 0 or 1, newest first, filling only the first seven mapped
	 * fields.
	 */
	public final List getPendingItems() {
		List backList = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "select fileId,thumbnailURL,state,url,path ,title,fileSize from user_mag_table where state=? or state=? order by createDate DESC";
		Cursor cursor = db.rawQuery(sql, new String[] { "0", "1" });
		while (cursor.moveToNext()) {
			ArticleDetailBean magBean = new ArticleDetailBean();
			magBean.setTitle(cursor.getString(0));
			magBean.setTags(cursor.getString(1));
			magBean.setReadCount(cursor.getInt(2));
			magBean.setUrl(cursor.getString(3));
			magBean.setThumbUrl(cursor.getString(4));
			magBean.setAuthor(cursor.getString(5));
			magBean.setTimestamp(cursor.getLong(6));
			backList.add(magBean);
		}
		if (null != cursor) {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return backList;
	}

	/**
	 * fileId is the primary key, so the count here is 0 or 1.
	 */
	public final boolean hasMagazine(String fileId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery("select fileId from user_mag_table where fileId=?",
						new String[] { fileId });
		int count = cursor.getCount();
		if (null != cursor) {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return count > 0;
	}

	/**
	 * Returns null when no row matches. category and source stay unset here, unlike in the list
	 * queries.
	 */
	public final ArticleDetailBean getMagazine(String fileId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select fileId,thumbnailURL,state,url,path ,title,fileSize , createDate, readProgress from user_mag_table where fileId=?",
						new String[] { fileId });
		ArticleDetailBean magBean = null;
		if (cursor.moveToNext()) {
			magBean = new ArticleDetailBean();
			magBean.setTitle(cursor.getString(0));
			magBean.setTags(cursor.getString(1));
			magBean.setReadCount(cursor.getInt(2));
			magBean.setUrl(cursor.getString(3));
			magBean.setThumbUrl(cursor.getString(4));
			magBean.setAuthor(cursor.getString(5));
			magBean.setTimestamp(cursor.getLong(6));
			magBean.setLevel(cursor.getInt(8));

			Logger.error("mg", "-->" + cursor.getString(7));
		}
		if (null != cursor) {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return magBean;
	}

	/**
	 * Rows arrive newest first, and the loop overwrites id on each row. The result is therefore
	 * the folderId of the oldest item in the series, or 0 when there are none. Example: rows with
	 * folderId 3 (newest) then 7 (oldest) return 7.
	 */
	public final int getSuperFolderId(String superId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select folderId from user_mag_table where superId = ? order by createDate DESC",
						new String[] { superId });
		int id = 0;
		if (0 != cursor.getCount()) {
			while (cursor.moveToNext()) {
				id = cursor.getInt(0);
			}
		}
		return id;
	}

	/**
	 * Counts every row belonging to the series.
	 */
	public final int countSubItems(String superId) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select fileId from user_mag_table where superId = ? order by createDate DESC",
						new String[] { superId });

		return cursor.getCount();
	}

	// converts createDate values stored as formatted text (containing ':') to millis
	public final void fixCreateDates() {
		// The LIKE '%:%' filter picks only dates still stored as text containing a colon. Values
		// already stored as millis contain no colon and are skipped.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"select fileId,createDate  from user_mag_table where createDate like '%:%'",
						null);
		// All matches are gathered and the cursor closed before any update runs, so the read and
		// the writes never overlap on one cursor.
		List items = new ArrayList();
		while (cursor.moveToNext()) {
			FileDateEntry entry = new FileDateEntry();
			entry.fileId = cursor.getString(0);
			entry.createDate = cursor.getString(1);
			items.add(entry);
		}
		if (null != cursor) {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Logger.error("mg", "items.:" + items.size());
		if (!items.isEmpty()) {
			updateCreateDates(items);
		}
	}

	/**
	 * Holds one fileId and its text createDate between fixCreateDates and updateCreateDates.
	 */
	final class FileDateEntry {
		public String fileId;
		public String createDate;

		FileDateEntry() {
		}
	}
}
