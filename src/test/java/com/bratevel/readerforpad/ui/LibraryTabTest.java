/*
 * Exercises the library tab of HomeActivity, against the local BackendServer, over issues recorded
 * and downloaded the way the magazine detail screen does it. download asks ApiClient for the link,
 * fills the record fields the shelf reads, and can queue the file with DownloadManager; state
 * reads the readCount back, and the tests wait on it. openLibrary builds the home screen and
 * switches to the library tab, after which tests act on LocalFragment and the activities it
 * starts. The database, folders, tasks and reader entries persist between tests, so they are
 * emptied before and after each one.
 */
package com.bratevel.readerforpad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.os.Looper;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.backend.BackendServer;
import com.bratevel.common.bean.AccountResult;
import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.bean.ArticleListWrapper;
import com.bratevel.common.bean.IssueBean;
import com.bratevel.common.database.UserMagDao;
import com.bratevel.common.download.DownloadManager;
import com.bratevel.common.download.DownloadTask;
import com.bratevel.common.update.ApiClient;
import com.bratevel.common.util.FileUtil;
import com.bratevel.common.util.UserInfo;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.pdfreadlib.ReaderLauncher;
import com.bratevel.pdfreadlib.activity.MuPDFActivity;
import com.bratevel.pdfreadlib.db.PdfReadStore;
import com.bratevel.readerforpad.activity.BrandMagListActivity;
import com.bratevel.readerforpad.activity.DownLoadActivity;
import com.bratevel.readerforpad.activity.FolderSelectActivity;
import com.bratevel.readerforpad.activity.HomeActivity;
import com.bratevel.readerforpad.activity.InputActivity;
import com.bratevel.readerforpad.activity.ShowFolderLocalActivity;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.util.ReflectionHelpers;

/**
 * The library tab of the home screen with issues downloaded from the backend the way the magazine
 * detail screen records and queues them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class LibraryTabTest {
	/**
	 * app is set in startBackend, while home and shelf are only filled by openLibrary, so the
	 * helpers that use them need openLibrary called first.
	 */
	private Application app;
	private ActivityController<HomeActivity> home;
	private LocalFragment shelf;

	@Before
	public void startBackend() {
		BackendServer.start();
		BackendServer.reset();
		app = RuntimeEnvironment.getApplication();
		// currentFolderId is static and would otherwise carry a folder from an earlier test into
		// this one.
		LocalFragment.currentFolderId = 0;
		// Clearing ApiClient's singleton makes it be built again with this test's application.
		ReflectionHelpers.setStaticField(ApiClient.class, "instance", null);
		// emptyLibrary also runs here, because records left by a failed earlier test would
		// otherwise show on the shelf.
		emptyLibrary();
	}

	/** The library's database outlives a test in this sandbox: emptied before and after, as the app would. */
	@After
	public void emptyLibrary() {
		// dbVersion is set before UserMagDao.getInstance is called.
		FileUtil.dbVersion = 19;
		UserMagDao dao = UserMagDao.getInstance();
		dao.deleteMagazines(Arrays.asList("1001", "1002", "1003", "1004", "1005", "1006"));
		// deleteFolders takes a map, so each folder is keyed by its position: 0, 1, 2 and so on.
		Map<Integer, Object> all = new HashMap<Integer, Object>();
		for (Object folder : dao.getAllFolders()) {
			all.put(all.size(), folder);
		}
		dao.deleteFolders(all);
		for (String id : Arrays.asList("1001", "1002", "1003", "1004", "1005", "1006")) {
			DownloadManager.getInstance().removeTask(id);
			DownloadManager.getInstance().cancelTask(id);
			ReaderLauncher.clearEntry(app, id);
		}
	}

	/** What MagazineDownloadTask does: ask for the link, save the record, queue the file (if start). */
	private void download(String magId, String brandId, String name, boolean start) {
		// The backend must answer with count 1, and the article it returns becomes the shelf
		// record.
		ArticleListWrapper link = ApiClient.getInstance(app).getMagazineDownload(magId);
		assertEquals(1, link.count);
		ArticleDetailBean record = link.article;
		// The record's fields are reused: title holds the id, category the brand, tags the cover
		// URL, author the title the shelf shows, and thumbUrl the PDF path.
		record.setTitle(magId);
		record.setCategory(brandId);
		record.setTags(BackendServer.BASE + "/img/mag-" + magId + ".png");
		record.setAuthor(name);
		record.setThumbUrl(FileUtil.getMagPdfPath(magId));
		// readCount is the download state: 1 when recorded, 2 once the file is done, and 0 after a
		// pause or a failure, as the tests below wait for and assert.
		record.setReadCount(1);
		record.setCommentCount(1);
		UserMagDao.getInstance().insertMagazine(record);
		// With start false the record exists but nothing is queued, as when the app closed before
		// the download ran.
		if (start) {
			DownloadManager.getInstance().enqueueAndStart(
					new DownloadTask(app, magId, record.getUrl(), FileUtil.getMagPdfPath(magId)));
		}
	}

	private static int state(String magId) {
		ArticleDetailBean item = UserMagDao.getInstance().getMagazine(magId);
		// -1 marks an issue with no record, distinct from the read counts 0, 1 and 2.
		return item == null ? -1 : item.getReadCount();
	}

	/**
	 * Gives up after 20 seconds. Each round runs 50 ms of main-looper time, and once the condition
	 * holds, 300 ms more let the UI rebind to the change.
	 */
	private static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle(50);
		}
		idle(300);
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		// The real 20 ms sleep lets download threads progress between looper rounds.
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	private void openLibrary() {
		// setup takes the home activity through create, start and resume; the tab click then puts
		// LocalFragment into at_home_container.
		home = Robolectric.buildActivity(HomeActivity.class).setup();
		home.get().findViewById(R.id.at_home_tab_library).performClick();
		idle(300);
		shelf = (LocalFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.at_home_container);
	}

	/** Back on the home screen after another screen: the fragment resumes and reloads. */
	private void comeBack() {
		home.pause().resume();
		// 500 ms lets the reload and the rebinding of the cells finish.
		idle(500);
	}

	private ListView folders() {
		return (ListView) home.get().findViewById(R.id.common_folder_list_lv);
	}

	private View cell(int position) {
		// getChildAt indexes visible children, not adapter positions; the two match only while the
		// grid is scrolled to the top, which matters after setSelection below.
		return shelf.gridView.getChildAt(position);
	}

	private String text(View cell, int id) {
		return ((TextView) cell.findViewById(id)).getText().toString();
	}

	private String titleAt(int position) {
		return text(cell(position), R.id.grid_local_info_item_title_tv);
	}

	private Intent nextStarted() {
		return shadowOf(home.get()).getNextStartedActivity();
	}

	private static MuPDFActivity openReader(Intent intent) {
		MuPDFActivity reader = Robolectric.buildActivity(MuPDFActivity.class, intent).setup().get();
		// Waits until the reader either finishes or has hidden its toolbar; the assert after it
		// fails if it finished.
		waitFor(() -> reader.isFinishing() || ReflectionHelpers.getField(reader, "toolbar") != null
				&& ((View) ReflectionHelpers.getField(reader, "toolbar")).getVisibility() == View.GONE);
		assertFalse(reader.isFinishing());
		return reader;
	}

	/** A fast swipe across the reader by dx pixels. */
	private static void swipe(View view, float dx) {
		// Starts at the centre and moves dx in four steps within 50 ms; -0.8 of the width, as used
		// below, turns one page.
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y, 0));
		idle(600);
	}

	@Test
	public void shelfShowsDownloadsWithCoversProgressAndFolders() {
		// 1001 is finished and 1004 only recorded, so the first cell shows the ready text and the
		// second its progress bar and download icon.
		download("1001", "10", "City Style2015-01", true);
		waitFor(() -> state("1001") == 2);
		download("1004", "20", "Gadget Monthly2015-02", false);
		openLibrary();

		assertEquals(2, shelf.gridView.getCount());
		assertEquals("City Style2015-01", titleAt(0));
		assertEquals("点击开始阅读", text(cell(0), R.id.grid_local_info_item_progress_tv));
		waitFor(() -> ((ImageView) cell(0).findViewById(R.id.grid_local_info_item_pic_iv)).getDrawable() != null);
		assertEquals("Gadget Monthly2015-02", titleAt(1));
		assertEquals(View.VISIBLE, cell(1).findViewById(R.id.grid_local_info_item_progress_view).getVisibility());
		assertEquals(View.VISIBLE, cell(1).findViewById(R.id.grid_local_info_item_down_iv).getVisibility());

		// The first folder row is the default folder, counting both issues.
		View folder = folders().getChildAt(0);
		assertEquals("默认", text(folder, R.id.list_folder_item_name_tv));
		assertEquals("2本", text(folder, R.id.list_folder_item_num_tv));
	}

	@Test
	public void foldersAreAddedFilledByMoveAndDragAndOpened() {
		download("1001", "10", "City Style2015-01", true);
		download("1004", "20", "Gadget Monthly2015-02", true);
		waitFor(() -> state("1001") == 2 && state("1004") == 2);
		openLibrary();

		// Adding a folder goes through InputActivity; its result intent is delivered to home by
		// hand with receiveResult, as Robolectric does not pass results between activities built
		// separately.
		shelf.addButton.performClick();
		Intent asked = nextStarted();
		assertEquals(InputActivity.class.getName(), asked.getComponent().getClassName());
		InputActivity input = Robolectric.buildActivity(InputActivity.class, asked).setup().get();
		((EditText) input.findViewById(R.id.item_input_device_id_et)).setText("Favourites");
		input.findViewById(R.id.item_input_iv_ok).performClick();
		assertTrue(input.isFinishing());
		shadowOf(home.get()).receiveResult(asked, Activity.RESULT_OK, shadowOf(input).getResultIntent());
		idle(100);
		List all = UserMagDao.getInstance().getAllFolders();
		assertEquals(1, all.size());
		IssueBean added = (IssueBean) all.get(0);
		assertEquals("Favourites", added.getIssueCode());
		// The folder list now has two rows: the default one and the new one.
		assertEquals(2, folders().getCount());

		// In edit mode a cell click selects it. Move then asks FolderSelectActivity for a target,
		// which lists only the one user folder.
		shelf.editButton.performClick();
		cell(0).performClick();
		shelf.moveButton.performClick();
		Intent pick = nextStarted();
		assertEquals(FolderSelectActivity.class.getName(), pick.getComponent().getClassName());
		FolderSelectActivity select = Robolectric.buildActivity(FolderSelectActivity.class, pick).setup().get();
		idle(600);
		ListView list = (ListView) select.findViewById(R.id.at_folder_select_listview);
		assertEquals(1, list.getCount());
		list.getChildAt(0).performClick();
		// The folder chosen in the selector becomes the target; exactly one issue is then in the
		// new folder.
		shadowOf(home.get()).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		idle(100);
		List moved = UserMagDao.getInstance().getFolderItems(added.getIssueNo());
		assertEquals(1, moved.size());
		// The second click on edit leaves edit mode, so the next folder click opens rather than
		// selects.
		shelf.editButton.performClick();

		// the other cover, long-pressed in the default folder and dropped on the new folder
		folders().getChildAt(0).performClick();
		idle(100);
		assertEquals(1, shelf.gridView.getCount());
		String second = ((ArticleDetailBean) shelf.bookAdapter.getItem(0)).getTitle();
		// The clip text carries the title between semicolons, in the form the folder row's drop
		// listener reads here.
		ClipData clip = ClipData.newPlainText(second, "filedId;" + second + ";0");
		DragEvent drop = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setClipData(clip).build();
		View target = folders().getChildAt(1);
		// The drop listener is read from View's internal mListenerInfo, so the drop can be
		// delivered without a real drag.
		View.OnDragListener onDrop = ReflectionHelpers.getField(ReflectionHelpers.getField(target, "mListenerInfo"), "mOnDragListener");
		onDrop.onDrag(target, drop);
		idle(100);
		assertEquals(2, UserMagDao.getInstance().getFolderItems(added.getIssueNo()).size());
		// The new folder row now counts both issues.
		assertEquals("2本", text(folders().getChildAt(1), R.id.list_folder_item_num_tv));

		folders().getChildAt(1).performClick();
		Intent open = nextStarted();
		assertEquals(ShowFolderLocalActivity.class.getName(), open.getComponent().getClassName());
		// The folder screen receives the folder's issue number as folderId.
		assertEquals(added.getIssueNo(), open.getIntExtra("folderId", -1));
		ShowFolderLocalActivity folder = Robolectric.buildActivity(ShowFolderLocalActivity.class, open).setup().get();
		idle(100);
		GridView grid = (GridView) folder.findViewById(R.id.at_show_local_gridview);
		assertEquals(2, grid.getCount());
	}

	@Test
	public void seriesOpensItsIssuesWithProgressAndDeletes() {
		AccountResult user = new AccountResult();
		user.id = BackendServer.USER_ID;
		user.username = BackendServer.USER_NAME;
		UserInfo.saveUser(app, user);
		BackendServer.grantPurchase(BackendServer.USER_ID, BackendServer.PAID_MAGAZINE);
		// 1001 and 1002 share brand 10, so the shelf groups them into one cell with a count
		// instead of progress.
		download("1001", "10", "City Style2015-01", true);
		download("1002", "10", "City Style2015-02", true);
		waitFor(() -> state("1001") == 2 && state("1002") == 2);
		// Only 1001 has progress, 25%. The brand list shows the newer 1002 first and unread, then
		// 1001 with its percentage.
		PdfReadStore.getInstance().saveReadProgress("1001", 25f);
		openLibrary();

		assertEquals(1, shelf.gridView.getCount());
		assertEquals("共2本", text(cell(0), R.id.grid_local_info_item_progress_tv));
		cell(0).performClick();
		Intent series = nextStarted();
		assertEquals(BrandMagListActivity.class.getName(), series.getComponent().getClassName());
		assertEquals("10", series.getStringExtra("brandId"));
		BrandMagListActivity list = Robolectric.buildActivity(BrandMagListActivity.class, series).setup().get();
		idle(300);
		GridView grid = (GridView) list.findViewById(R.id.at_show_local_gridview);
		assertEquals(2, grid.getCount());
		assertEquals("City Style2015-02", text(grid.getChildAt(0), R.id.grid_local_info_item_title_tv));
		assertEquals("点击开始阅读", text(grid.getChildAt(0), R.id.grid_local_info_item_progress_tv));
		assertEquals("已阅读：25.0%", text(grid.getChildAt(1), R.id.grid_local_info_item_progress_tv));

		// Edit, select the second cell (1001) and delete: its record, PDF and saved progress are
		// gone, while 1002's file stays.
		list.findViewById(R.id.at_show_local_eidt_tv).performClick();
		idle(100);
		grid.getChildAt(1).performClick();
		list.findViewById(R.id.at_show_local_delete_tv).performClick();
		idle(100);
		assertEquals(1, grid.getCount());
		assertNull(UserMagDao.getInstance().getMagazine("1001"));
		assertFalse(new File(FileUtil.getMagPdfPath("1001")).exists());
		assertTrue(new File(FileUtil.getMagPdfPath("1002")).exists());
		assertEquals(0f, ReaderLauncher.getProgress(app, "1001"), 0f);
	}

	@Test
	public void deleteRemovesItemsFilesTasksAndReadRecords() {
		download("1001", "10", "City Style2015-01", true);
		waitFor(() -> state("1001") == 2);
		PdfReadStore.getInstance().saveReadProgress("1001", 50f);
		download("1004", "20", "Gadget Monthly2015-02", false);
		openLibrary();

		// Both cells are selected: the finished 1001 with 50% progress, and 1004, which is only
		// recorded.
		shelf.editButton.performClick();
		cell(0).performClick();
		cell(1).performClick();
		shelf.deleteButton.performClick();
		idle(100);
		assertEquals(0, shelf.gridView.getCount());
		assertNull(UserMagDao.getInstance().getMagazine("1001"));
		assertNull(UserMagDao.getInstance().getMagazine("1004"));
		// The whole directory of the PDF is removed, not only the file.
		assertFalse(new File(FileUtil.getMagPdfPath("1001")).getParentFile().exists());
		assertEquals(0f, ReaderLauncher.getProgress(app, "1001"), 0f);
		// the queued task is gone: resuming everything downloads nothing
		DownloadManager.getInstance().resumeAll();
		idle(500);
		assertFalse(new File(FileUtil.getMagPdfPath("1004")).exists());
	}

	@Test
	public void searchFindsByTitleAndSortOrdersTheShelf() {
		download("1001", "10", "City Style2015-01", true);
		waitFor(() -> state("1001") == 2);
		download("1006", "30", "Travel Notes2015-Q1", true);
		waitFor(() -> state("1006") == 2);
		download("1004", "20", "Gadget Monthly2015-02", true);
		waitFor(() -> state("1004") == 2);
		openLibrary();

		// The search matches on the shown title; the right-hand search button applies it.
		shelf.searchButton.performClick();
		shelf.searchEditText.setText("Travel");
		shelf.getView().findViewById(R.id.common_head_search_right).performClick();
		idle(100);
		assertEquals(1, shelf.gridView.getCount());
		assertEquals("Travel Notes2015-Q1", titleAt(0));

		// The sort list belongs to the popup's content view, so it can be fetched before the popup
		// is shown, and the same list serves every sort below.
		ListView sorts = (ListView) shelf.folderView.popupWindow.getContentView().findViewById(R.id.pop_listview);
		shelf.sortButton.performClick();
		assertTrue(shelf.folderView.popupWindow.isShowing());
		sorts.performItemClick(null, 0, 0);
		idle(100);
		// Sort row 0 brings back all three issues, with 1004 first and 1001 third; row 1 puts 1001
		// first; row 2 gives the titles in alphabetical order.
		assertEquals("Gadget Monthly2015-02", titleAt(0));
		assertEquals("City Style2015-01", titleAt(2));
		// Outside edit mode, a finished cell opens MuPDFActivity.
		cell(2).performClick();
		assertEquals(MuPDFActivity.class.getName(), nextStarted().getComponent().getClassName());
		shelf.sortButton.performClick();
		sorts.performItemClick(null, 1, 1);
		idle(100);
		assertEquals("City Style2015-01", titleAt(0));
		shelf.sortButton.performClick();
		sorts.performItemClick(null, 2, 2);
		idle(100);
		assertEquals("City Style2015-01", titleAt(0));
		assertEquals("Gadget Monthly2015-02", titleAt(1));
		assertEquals("Travel Notes2015-Q1", titleAt(2));
	}

	@Test
	public void downloadsPauseAndResumeOnTheShelfAndInTheList() {
		// recorded by the detail screen before the app last closed: home queues them again
		download("1001", "10", "City Style2015-01", false);
		download("1004", "20", "Gadget Monthly2015-02", false);
		// Opening home queues both recorded issues again; the download list shows 1004 above 1001.
		openLibrary();
		idle(500);
		assertEquals("City Style2015-01", titleAt(0));
		assertEquals(View.VISIBLE, cell(0).findViewById(R.id.grid_local_info_item_down_iv).getVisibility());

		shelf.downloadButton.performClick();
		Intent listed = nextStarted();
		assertEquals(DownLoadActivity.class.getName(), listed.getComponent().getClassName());
		DownLoadActivity downloads = Robolectric.buildActivity(DownLoadActivity.class, listed).setup().get();
		ListView rows = (ListView) downloads.findViewById(R.id.at_download_listview);
		waitFor(() -> rows.getCount() == 2);
		assertEquals("Gadget Monthly2015-02", text(rows.getChildAt(0), R.id.list_down_item_title_tv));
		// Pause-all sets both records to state 0, and the row's progress text shows the paused
		// label.
		downloads.findViewById(R.id.common_title_top_all_paure_tv).performClick();
		idle(300);
		assertEquals(0, state("1001"));
		assertEquals(0, state("1004"));
		assertTrue(text(rows.getChildAt(0), R.id.list_down_item_show_progress_tv).contains("已暂停"));

		// Back on home, clicking the paused 1001 cell resumes only that download; 1004 stays at 0
		// until start-all in the download list.
		comeBack();
		cell(0).performClick();
		waitFor(() -> state("1001") == 2);
		assertTrue(new File(FileUtil.getMagPdfPath("1001")).exists());
		assertEquals("点击开始阅读", text(cell(0), R.id.grid_local_info_item_progress_tv));
		assertEquals(0, state("1004"));

		downloads.findViewById(R.id.common_title_top_all_start_tv).performClick();
		waitFor(() -> state("1004") == 2);
		assertTrue(new File(FileUtil.getMagPdfPath("1004")).exists());
	}

	@Test
	public void aFinishedIssueOpensInTheReaderWhereItWasLeft() {
		download("1001", "10", "City Style2015-01", true);
		waitFor(() -> state("1001") == 2);
		openLibrary();

		// The intent carries the PDF path as "path"; a page swipe moves the reader to currentPage
		// 1.
		cell(0).performClick();
		Intent read = nextStarted();
		assertEquals(FileUtil.getMagPdfPath("1001"), read.getStringExtra("path"));
		MuPDFActivity reader = openReader(read);
		View pages = ReflectionHelpers.getField(reader, "readerView");
		swipe(pages, -pages.getWidth() * 0.8f);
		assertEquals(1, (int) ReflectionHelpers.getField(reader, "currentPage"));
		// Back finishes the reader and saves the progress, which the shelf then shows as "…"
		// followed by the same percentage that ReaderLauncher returns.
		reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(reader.isFinishing());
		comeBack();
		assertEquals("已阅读：" + ReaderLauncher.getProgress(app, "1001") + "%",
				text(cell(0), R.id.grid_local_info_item_progress_tv));
		assertTrue(ReaderLauncher.getProgress(app, "1001") > 0f);

		// Opened again, the reader restores page 1.
		cell(0).performClick();
		assertEquals(1, (int) ReflectionHelpers.getField(openReader(nextStarted()), "currentPage"));
	}

	/** Five issues recorded for download; the purchases of the paid three go before their files are fetched. */
	private void recordIssuesOfWhichThreeWillFail() {
		AccountResult user = new AccountResult();
		user.id = BackendServer.USER_ID;
		user.username = BackendServer.USER_NAME;
		UserInfo.saveUser(app, user);
		// Each paid issue needs its grant when download asks for its link. reset follows only
		// after all five records exist, with no task queued.
		for (String paid : Arrays.asList("1002", "1003", "1005")) {
			BackendServer.grantPurchase(BackendServer.USER_ID, paid);
		}
		download("1001", "10", "City Style2015-01", false);
		// Distinct brands for 1002, 1003 and 1005 keep every issue in its own cell instead of
		// grouping them with 1001 or 1004.
		download("1002", "40", "City Style2015-02", false);
		download("1003", "50", "City Style2015-03", false);
		download("1004", "20", "Gadget Monthly2015-02", false);
		download("1005", "60", "Gadget Monthly2015-03", false);
		BackendServer.reset();
	}

	/** A download that fails while its cell is scrolled out of sight shows as stopped once back, on the shelf and in a folder. */
	@Test
	@Config(qualifiers = "w1280dp-h320dp-land")
	public void aDownloadFailingOutOfSightShowsAsStoppedWhenScrolledBack() {
		recordIssuesOfWhichThreeWillFail();
		openLibrary();
		// At this height only three cells are on screen, so 1005's cell is out of sight while its
		// download fails.
		assertEquals(3, shelf.gridView.getChildCount());
		DownloadManager.getInstance().resumeAll();
		// Waits for 1005 to fall back to 0 after failing and for 1004 to finish.
		waitFor(() -> state("1005") == 0 && state("1004") == 2);
		// Scrolling to position 3 makes 1005 the second visible child, whose icon must be the
		// plain download icon again.
		shelf.gridView.setSelection(3);
		idle(300);
		assertEquals("Gadget Monthly2015-03", titleAt(1));
		ImageView failed = (ImageView) cell(1).findViewById(R.id.grid_local_info_item_down_iv);
		assertEquals(R.drawable.iv_download, shadowOf(failed.getDrawable()).getCreatedFromResId());

		// the same in a folder's own screen, four to a row, opened over the library
		emptyLibrary();
		recordIssuesOfWhichThreeWillFail();
		IssueBean added = new IssueBean();
		added.setIssueCode("Favourites");
		UserMagDao.getInstance().insertFolder(added);
		int folderId = ((IssueBean) UserMagDao.getInstance().getAllFolders().get(0)).getIssueNo();
		// All five issues go into the one user folder, which ShowFolderLocalActivity shows four to
		// a row.
		UserMagDao.getInstance().moveAllToFolder(folderId, Arrays.asList("1001", "1002", "1003", "1004", "1005"));
		openLibrary();
		home.pause();
		Intent open = new Intent(app, ShowFolderLocalActivity.class).putExtra("folderId", folderId);
		ShowFolderLocalActivity folder = Robolectric.buildActivity(ShowFolderLocalActivity.class, open).setup().get();
		idle(300);
		GridView grid = (GridView) folder.findViewById(R.id.at_show_local_gridview);
		// Four cells are visible, so the fifth, 1005, starts out of sight.
		assertEquals(4, grid.getChildCount());
		DownloadManager.getInstance().resumeAll();
		waitFor(() -> state("1005") == 0 && state("1004") == 2);
		// Selecting position 4 scrolls until 1005 is the first visible child.
		grid.setSelection(4);
		idle(300);
		assertEquals("Gadget Monthly2015-03", text(grid.getChildAt(0), R.id.grid_local_info_item_title_tv));
		failed = (ImageView) grid.getChildAt(0).findViewById(R.id.grid_local_info_item_down_iv);
		assertEquals(R.drawable.iv_download, shadowOf(failed.getDrawable()).getCreatedFromResId());
	}
}
