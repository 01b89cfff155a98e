/*
 * Hosts the local library screen: a grid of books in the current folder plus a side list of
 * folders, with edit, delete, move, search, sort and folder management. onCreate keeps the
 * activity, onCreateView binds the views and wires the listeners, and onViewCreated creates the
 * data manager, download manager and both adapters. onResume then loads books and folders, so the
 * adapters exist before any data reaches them. Adapters and listener classes reach directly into
 * the package-visible fields here, such as the selection maps, colors, buttons and the static
 * currentFolderId. After each change to stored books or folders, the code reloads the books into
 * bookAdapter and calls folderAdapter.reload.
 */
package com.bratevel.readerforpad.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.bean.IssueBean;
import com.bratevel.common.database.UserMagDao;
import com.bratevel.common.download.DownloadManager;
import com.bratevel.common.download.FileDownloadCallback;
import com.bratevel.common.json.FileUtils;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.pdfreadlib.ReaderLauncher;
import com.bratevel.readerforpad.activity.FolderSelectActivity;
import com.bratevel.readerforpad.view.SortPopupMenu;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LocalFragment extends BaseFragment {
    Activity activity;
    BookAdapter bookAdapter;
    /**
     * Books currently shown in the grid; replaced by folder loads, sorting and search.
     */
    List books;
    /**
     * 当前显示的目录id
     */
    static int currentFolderId = 0;
    /**
     * Maps folder list position to folder id; rebuilt by FolderAdapter.reload.
     */
    SparseArray folderIdsByPosition = new SparseArray<Integer>();
    FolderAdapter folderAdapter;
    SortPopupMenu folderView;
    List folders;
    /**
     * 组件
     */
    ImageView addButton;
    TextView editButton;
    TextView deleteButton;
    EditText searchEditText;
    ImageView folderDeleteButton;
    TextView folderEditButton;
    TextView moveButton;
    /**
     * Separate from BookAdapter.editMode; FolderClickListener reads this flag.
     */
    boolean editMode = false;
    GridView gridView;
    ImageView sortButton;
    ImageView downloadButton;
    ImageView searchButton;
    private View searchRightView;
    RelativeLayout searchLayout;
    /**
     * Selected grid items keyed by adapter position, filled by BookAdapter and cleared after
     * delete, move or an edit-mode toggle. Selected folders are keyed by folder list position and
     * passed whole to deleteFolders.
     */
    Map selectedBooks = new HashMap<Integer, ArticleDetailBean>();
    Map selectedFolders = new HashMap<Integer, IssueBean>();
    /**
     * 记录列表项视图对应的目录id
     */
    Map viewFolderIds = new HashMap<View, Integer>();
    /**
     * 其他成员对象
     */
    UserMagDao dataManager;
    DownloadManager downloadManager;
    private DownloadListener downloadListener;
    private FileUtils fileManager;
    /**
     * Created on the thread that constructs the fragment; BookAdapter posts delayed cell work to
     * it.
     */
    public Handler handler = new Handler();
    /**
     * Background colors for unselected and selected cells, read in onViewCreated.
     */
    int whiteColor;
    int commentLineColor;
    private View topView;
    private View rightView;
    private View folderLayout;
    private ListView folderListView;

    // 将选中的书籍移动到指定目录
    @Deprecated
    private void moveSelectedBooks(int folderId) {
        // A selected series expands to all its sub-items' titles, and a single book adds only its
        // own title. Example: one series with 3 sub-items plus one single book gives 4 titles and
        // one batch move; exactly one title uses the single move. Afterwards the grid shows the
        // target folder rather than currentFolderId.
        if (!selectedBooks.isEmpty()) {
            List titles = new ArrayList();
            Iterator book = selectedBooks.values().iterator();
            while (book.hasNext()) {
                ArticleDetailBean items = (ArticleDetailBean) book.next();
                if (dataManager.countSubItems(items.getCategory()) > 1) {
                    List items1 = dataManager.getSubItems(items.getCategory());
                    for (Object item : items1) {
                        ArticleDetailBean items2 = (ArticleDetailBean) item;
                        titles.add(items2.getTitle());
                    }
                } else {
                    titles.add(items.getTitle());
                }
            }
            if (titles.size() > 1) {
                dataManager.moveAllToFolder(folderId, titles);
            } else if (titles.size() == 1) {
                dataManager.moveToFolder(folderId, (String) titles.get(0));
            }
            selectedBooks.clear();
            books = dataManager.getFolderItems(folderId);
            bookAdapter.setItems(books);
            folderAdapter.reload();
        }
    }

    /**
     * Puts a three-column grid and the top bar to the right of the folder panel and makes the
     * panel visible. Runs from onCreateView and on each configuration change; adding the same
     * rules again leaves the params as they were.
     */
    private void applyTabletLayout() {
        gridView.setNumColumns(3);
        RelativeLayout.LayoutParams topViewParams = (RelativeLayout.LayoutParams) topView.getLayoutParams();
        topViewParams.addRule(RelativeLayout.RIGHT_OF, R.id.at_local_right);
        topView.setLayoutParams(topViewParams);
        RelativeLayout.LayoutParams rightViewParams = (RelativeLayout.LayoutParams) rightView.getLayoutParams();
        rightViewParams.addRule(RelativeLayout.ALIGN_TOP, R.id.at_local_top);
        rightView.setLayoutParams(rightViewParams);
        RelativeLayout.LayoutParams gridViewParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
        gridViewParams.addRule(RelativeLayout.RIGHT_OF, R.id.at_local_right);
        gridView.setLayoutParams(gridViewParams);

        RelativeLayout.LayoutParams delteBtParams = (RelativeLayout.LayoutParams) deleteButton.getLayoutParams();
        delteBtParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        deleteButton.setLayoutParams(delteBtParams);
        folderLayout.setVisibility(View.VISIBLE);
        rightView.setVisibility(View.VISIBLE);

    }

    /**
     * 刪除选中的书籍
     */
    public final void deleteSelectedBooks() {
        // Titles are gathered first and the rows are deleted last: a batch delete for more than
        // one title, a single delete for exactly one.
        if (!selectedBooks.isEmpty()) {
            List titles = new ArrayList();
            for (Object o : selectedBooks.values()) {
                ArticleDetailBean items = (ArticleDetailBean) o;
                if (dataManager.countSubItems(items.getCategory()) > 1) {
                    List items1 = dataManager.getSubItems(items.getCategory());
                    for (Object item : items1) {
                        ArticleDetailBean items2 = (ArticleDetailBean) item;
                        titles.add(items2.getTitle());
                    }
                } else {
                    titles.add(items.getTitle());
                }
            }
            // Loops over the selection again to remove downloads, files and read records, before the
            // rows go, so a series still expands to its sub-items; only unfinished items have a task.
            for (Object o : selectedBooks.values()) {
                ArticleDetailBean items = (ArticleDetailBean) o;
                if (dataManager.countSubItems(items.getCategory()) > 1) {
                    List<ArticleDetailBean> items1 = dataManager.getSubItems(items.getCategory());
                    for (ArticleDetailBean items2 : items1) {
                        if (items2.getReadCount() != 2) {
                            downloadManager.removeTask(items2.getTitle());
                            downloadManager.cancelTask(items2.getTitle());
                        }
                        // A book's files are removed by deleting the whole parent directory of its
                        // thumb path.
                        File nameFile = new File(items2.getThumbUrl());
                        fileManager.deleteRecursively(nameFile.getParent());
                        ReaderLauncher.clearEntry(activity, items2.getTitle());
                    }
                } else {
                    if (items.getReadCount() != 2) {
                        downloadManager.removeTask(items.getTitle());
                        downloadManager.cancelTask(items.getTitle());
                    }
                    File nameFile = new File(items.getThumbUrl());
                    fileManager.deleteRecursively(nameFile.getParent());
                    ReaderLauncher.clearEntry(activity, items.getTitle());
                }
            }
            if (titles.size() > 1) {
                dataManager.deleteMagazines(titles);
            } else if (titles.size() == 1) {
                dataManager.deleteMagazine((String) titles.get(0));
            }
            selectedBooks.clear();
            // Selection is position-based, so it is cleared before the grid gets its new list.
            books = dataManager.getFolderItems(currentFolderId);
            bookAdapter.setItems(books);
            folderAdapter.reload();
        }
    }

    /**
     * 将书籍移到指定目录
     */
    public final void renameFolder(int folderId, String title) {
        // Moves one book, found by title, into folderId, then reloads the current folder, so the
        // moved book leaves the grid when the two folders differ.
        dataManager.moveToFolder(folderId, title);
        books = dataManager.getFolderItems(currentFolderId);
        bookAdapter.setItems(books);
        folderAdapter.reload();
    }

    /**
     * 打开目录选择文件夹
     */
    public final void openFolderSelect() {
        // onActivityResult handles request code 2 by moving the selected books to the chosen
        // folder.
        startActivityForResult(new Intent(activity, FolderSelectActivity.class), 2);
    }

    /**
     * 删除选中的文件夹
     */
    public final void deleteSelectedFolders() {
        if (!selectedFolders.isEmpty()) {
            dataManager.deleteFolders(selectedFolders);
            // After deletion, the grid shows the books of folder 0, the default folder.
            books = dataManager.getFolderItems(0);
            bookAdapter.setItems(books);
            selectedFolders.clear();
            folderAdapter.reload();
        }
    }

    /**
     * Returns the tags of every book in folder 0, which BookAdapter uses as cover images; the
     * result is empty if the data manager returns null. FolderAdapter.reload uses it for the
     * default folder's covers and count.
     */
    public final List getSelectedBookNames() {
        List result = new ArrayList();
        List items = dataManager.getFolderItems(0);
        if (items != null) {
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                ArticleDetailBean item = (ArticleDetailBean) iterator.next();
                result.add(item.getTags());
            }
        }
        return result;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("MainLocal", "onActivityResult invlok");
        // -1 is Activity.RESULT_OK; results without data are ignored.
        if (resultCode == -1 && data != null) {
            // Request 1 returns a folder name and id. An id of -1, or a missing id, creates a new
            // empty folder dated now; any other id renames that folder.
            if (requestCode == 1) {
                String folderName = data.getStringExtra("uName");
                int folderId = data.getIntExtra("uId", -1);
                if (folderId == -1) {
                    IssueBean folder = new IssueBean();
                    folder.setIssueCode(folderName);
                    folder.setPublishDate(new Date());
                    folder.setIssueName((String) null);
                    folder.setPageCount(0);
                    dataManager.insertFolder(folder);
                } else {
                    dataManager.renameFolder(folderId, folderName);
                }
                folderAdapter.reload();
            } else if (requestCode == 2) {
                int folderId = data.getIntExtra("folderId", -1);
                moveSelectedBooks(folderId);
            }
        }

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the tablet layout rules after configuration changes that the fragment handles
        // itself.
        applyTabletLayout();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_local_main, null);

        topView = rootView.findViewById(R.id.at_local_top);
        rightView = rootView.findViewById(R.id.at_local_right);
        folderLayout = rootView.findViewById(R.id.common_folder_rl);
        gridView = (GridView) rootView.findViewById(R.id.at_local_gridview);
        editButton = (TextView) rootView.findViewById(R.id.common_local_table_top_eidt_tv);
        deleteButton = (TextView) rootView.findViewById(R.id.common_local_table_top_delete_tv);
        moveButton = (TextView) rootView.findViewById(R.id.common_local_table_top_move_tv);
        folderListView = (ListView) rootView.findViewById(R.id.common_folder_list_lv);
        addButton = (ImageView) rootView.findViewById(R.id.common_folder_add_iv);
        folderDeleteButton = (ImageView) rootView.findViewById(R.id.common_folder_delete_iv);
        folderEditButton = (TextView) rootView.findViewById(R.id.common_folder_edit_tv);
        searchButton = (ImageView) rootView.findViewById(R.id.common_head_search_iv);
        searchEditText = (EditText) rootView.findViewById(R.id.common_head_search_et);
        searchRightView = rootView.findViewById(R.id.common_head_search_right);
        searchLayout = (RelativeLayout) rootView.findViewById(R.id.common_head_search_rl);
        sortButton = (ImageView) rootView.findViewById(R.id.common_head_sort_iv);
        downloadButton = (ImageView) rootView.findViewById(R.id.common_head_download_iv);

        //进入应用默认是显示搜索图标不是搜索输入框，所以输入框部分初始要隐藏
        searchLayout.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        // Anchors the sort button left of the search icon, the same non-edit layout that
        // toggleEditMode restores.
        RelativeLayout.LayoutParams downLayoutParams = (RelativeLayout.LayoutParams) sortButton.getLayoutParams();
        downLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.common_head_search_iv);
        sortButton.setLayoutParams(downLayoutParams);

        folderView = new SortPopupMenu(activity);
        folderView.setSortListener(new FolderChangeListener(this));
        // One listener instance handles every header and folder button.
        LocalFolderClickListener clickListener = new LocalFolderClickListener(this, (byte) 0);
        editButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        moveButton.setOnClickListener(clickListener);
        searchRightView.setOnClickListener(clickListener);
        sortButton.setOnClickListener(clickListener);
        downloadButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        folderEditButton.setOnClickListener(clickListener);
        folderDeleteButton.setOnClickListener(clickListener);
        searchEditText.setOnEditorActionListener(new SearchActionListener(this));

        // Runs only after all view fields are bound, because it reads topView, rightView,
        // gridView, deleteButton and folderLayout.
        applyTabletLayout();
        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        try {
            // Clears BaseFragment's private child fragment manager by reflection; if the
            // field is missing on this library version, the detach throws.
            Field e = BaseFragment.class.getDeclaredField("mChildFragmentManager");
            e.setAccessible(true);
            e.set(this, null);
        } catch (NoSuchFieldException ex) {
            throw new RuntimeException(ex);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Removing the download callback while paused stops updates to views that are off screen;
        // onResume attaches it again.
        downloadManager.setFileDownManager((FileDownloadCallback) null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in other screens appear here.
        books = dataManager.getFolderItems(currentFolderId);
        bookAdapter.setItems(books);
        folderAdapter.reload();
        downloadManager.setFileDownManager(downloadListener);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        whiteColor = getResources().getColor(R.color.white);
        commentLineColor = getResources().getColor(R.color.list_comment_line);

        dataManager = UserMagDao.getInstance();
        fileManager = new FileUtils();
        downloadManager = DownloadManager.getInstance();
        downloadListener = new DownloadListener(this, (byte) 0);
        bookAdapter = new BookAdapter(this);
        gridView.setAdapter(bookAdapter);
        // ColorDrawable(0) is fully transparent, so the grid draws no visible selector.
        gridView.setSelector(new ColorDrawable(0));
        folderAdapter = new FolderAdapter(this);
        folderListView.setAdapter(folderAdapter);
    }
}
