/*
 * Tests UserMagDao on the user's library, using ArticleDetailBean fields as the carriers of its
 * columns. item() puts the file id in title, the display name in author, the folder id in
 * sortOrder and the series key in category, while readCount holds the download state. The tests
 * cover listing and moving by folder, grouping a series into one folder entry, state changes with
 * last-read ordering, and moving rows from the old MagazineDatabase into the library when the
 * application starts.
 */
package com.bratevel.common.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;


import com.bratevel.common.app.MyApplication;
import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.database2.MagazineDatabase;
import com.bratevel.common.util.FileUtil;

import java.io.File;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user's library: items in folders, series, download state and reading date. */
@RunWith(RobolectricTestRunner.class)
public class UserMagDaoTest {

	private static ArticleDetailBean item(String fileId, String title, int folderId, String superId) {
		ArticleDetailBean bean = new ArticleDetailBean();
		bean.setTitle(fileId);
		bean.setAuthor(title);
		bean.setSortOrder(folderId);
		// Every item starts in download state 1; items still at 1 appear in getPendingItems, and
		// an item set to 2 does not.
		bean.setReadCount(1);
		bean.setCommentCount(1);
		bean.setCategory(superId);
		return bean;
	}

	private static String fileIdsOf(List items) {
		StringBuilder ids = new StringBuilder();
		for (Object o : items) {
			ids.append(((ArticleDetailBean) o).getTitle()).append(' ');
		}
		// trim drops the trailing space, so a single item reads "m1" exactly.
		return ids.toString().trim();
	}

	@Test
	public void savedItemsAreListedByFolderAndMove() {
		UserMagDao dao = UserMagDao.getInstance();
		dao.insertMagazine(item("m1", "Cars", 3, null));
		dao.insertMagazine(item("m2", "Boats", 0, null));

		assertEquals("m1", fileIdsOf(dao.getFolderItems(3)));
		// m2 moves from folder 0 into folder 3, which then holds two items.
		dao.moveAllToFolder(3, Arrays.asList("m2"));
		assertEquals(2, dao.countInFolder(3));
		dao.moveToFolder(0, "m1");
		assertEquals("m2", fileIdsOf(dao.getFolderItems(3)));
		assertTrue(dao.hasMagazine("m1"));
	}

	@Test
	public void aSeriesStandsOnceInItsFolderAndListsItsIssues() {
		UserMagDao dao = UserMagDao.getInstance();
		dao.insertMagazine(item("s1", "Weekly 1", 5, "weekly"));
		dao.insertMagazine(item("s2", "Weekly 2", 5, "weekly"));

		// Two issues that share the series key "weekly" take one entry in folder 5, while
		// getSubItems and countSubItems still see both.
		assertEquals(1, dao.getFolderItems(5).size());
		assertEquals(2, dao.getSubItems("weekly").size());
		assertEquals(2, dao.countSubItems("weekly"));
		assertEquals(5, dao.getSuperFolderId("weekly"));
	}

	@Test
	public void downloadStateAndLastReadDateAreKept() {
		UserMagDao dao = UserMagDao.getInstance();
		dao.insertMagazine(item("d1", "News", 0, null));
		dao.insertMagazine(item("d2", "Art", 0, null));

		dao.updateStateById("d1", 2);
		assertEquals(2, dao.getMagazine("d1").getReadCount());
		String pending = fileIdsOf(dao.getPendingItems());
		assertTrue(pending.contains("d2") && !pending.contains("d1"));
		// After this call, d2, which was still in state 1, reads back 0.
		dao.updateState(1, 0);
		assertEquals(0, dao.getMagazine("d2").getReadCount());

		dao.updateLastReadDate("d1");
		// The ordering check runs with dbVersion set to 17, and the finally block puts back 19 so
		// that later code sees the usual value.
		FileUtil.dbVersion = 17;
		try {
			// d1 was just marked as read, so it must come first, followed by a separating space.
			assertTrue(fileIdsOf(dao.getFolderItems(0)).startsWith("d1 "));
		} finally {
			FileUtil.dbVersion = 19;
		}
	}

	@Test
	public void theOldDatabaseIsCarriedOverAtStart() {
		// A row is written into the old database first, so that the application's start-up can
		// carry it over.
		SQLiteDatabase old = new MagazineDatabase().getWritableDatabase();
		ContentValues row = new ContentValues();
		row.put("id", "old7");
		row.put("title", "Old issue");
		row.put("magType", "magz");
		row.put("status", "0");
		row.put("downDate", "2014-01-01");
		old.insert("magazine", null, row);
		old.close();

		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// Running onCreate again triggers the carry-over: the row must then be in UserMagDao, and
		// the bratevel_db file must be gone.
		app.onCreate();

		assertTrue(UserMagDao.getInstance().hasMagazine("old7"));
		assertFalse(new File(FileUtil.getAppDir(), "bratevel_db").exists());
	}
}
