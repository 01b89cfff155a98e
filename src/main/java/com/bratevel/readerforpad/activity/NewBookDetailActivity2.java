/*
 * Shows a book's detail screen: onCreate binds the views, builds a two-entry side menu and a
 * recommendation grid, then calls loadDetail for the book id passed in the launching intent.
 * showBookDetail fills the header from a loaded BookInfo. It picks the buy button's label and
 * click handler from the local store and the price and purchase flags, and builds action-menu rows
 * from price entries and cards. Background work runs through five AsyncTask fields, each cancelled
 * before being replaced. A comment fragment can overlay the detail area, and the back key removes
 * it before it closes the screen.
 */
package com.bratevel.readerforpad.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.bean.BookInfo;
import com.bratevel.common.bean.PriceBean;
import com.bratevel.common.bean.ShareBean;
import com.bratevel.common.database.UserMagDao;
import com.bratevel.common.download.DownloadManager;
import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.common.json.RequestBuilder;
import com.bratevel.common.update.ApiClient;
import com.bratevel.pdfreadlib.util.DeviceInfo;
import com.bratevel.common.util.LoadingPopup;
import com.bratevel.common.util.Logger;
import com.bratevel.common.util.Navigator;
import com.bratevel.common.util.ToastUtils;
import com.bratevel.common.util.UserInfo;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.readerforpad.ui.CommentFragment;
import com.bratevel.readerforpad.view.HeaderGridView;
import com.bratevel.readerforpad.view.menu.ActionMenuAdapter;
import com.bratevel.readerforpad.view.menu.ActionMenuListener;
import com.bratevel.share_library.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements ActionMenuListener so the adapter built in showBookDetail reports row clicks back
 * through onMenuItemClick.
 */
public class NewBookDetailActivity2 extends FragmentActivity implements ActionMenuListener {
    /**
     * Page indices for showPage, matching positions in menuTitles and menuIcons: index 0 is the
     * recommendation grid, index 1 the description layout.
     */
    private static final int DETAIL_MENU_RECOM_READ = 0;
    private static final int DETAIL_MENU_DESC_CATALOG = 1;

    private ImageView backButton;
    TextView buyButton;
    private ImageView commentButton;
    private ImageView shareButton;
    private ImageView favButton;
    private ImageView coverImage;
    private TextView nameText;
    public TextView copyrightText;
    private TextView publishText;
    private ListView listView;
    private TextView descText;
    private LinearLayout descLayout;
    private HeaderGridView gridView;

    int blackColor;
    int redColor;
    private int whiteColor;
    private int lineColor;

    BookInfo bookInfo;
    /**
     * Side-menu entries built in onCreate, one per title in menuTitles.
     */
    private List catalogItems;
    ApiClient favoriteManager;
    private AsyncTask favTask;
    boolean isFavorited = false;
    WebInfoAdapter gridAdapter;
    CommentFragment descFragment;
    String userId;
    private AsyncTask purchaseTask;
    private AsyncTask commentTask;
    UserMagDao bookStore;
    String bookId;
    DownloadManager downloadManager;
    LoadingPopup sessionHelper;
    View contentView;
    Activity activity;
    AsyncTask detailTask, actionTask;
    /**
     * Maps an action-menu row position to the key of the card shown in that row. Only card rows
     * get an entry, so a missing key marks a price row; rebuilt on each showBookDetail.
     */
    private Map itemIndexMap = new HashMap();
    ActionMenuAdapter actionAdapter;
    /**
     * menuTitles and menuIcons are read in parallel by index, so both arrays must keep the same
     * length and order.
     */
    String[] menuTitles = {"推荐阅读", "简介目录"};
    int[] menuIcons = {R.drawable.ic_recommend, R.drawable.ic_cataloglist};

    /**
     * Used to defer task starts by 100 ms in loadDetail and runAction.
     */
    private Handler handler = new BookDetailHandler(this);

    /**
     * Four columns in landscape, three in portrait; any other orientation value leaves the column
     * count unchanged.
     */
    private void updateGridColumns() {
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
            gridView.setNumColumns(4);
        else if (config.orientation == Configuration.ORIENTATION_PORTRAIT)
            gridView.setNumColumns(3);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes grid columns when the orientation changes while this instance stays alive.
        updateGridColumns();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        bookId = this.getIntent().getStringExtra("bookId");
        sessionHelper = new LoadingPopup(this);
        setContentView(R.layout.activity_book_detail_2);
        contentView = findViewById(R.id.at_new_mag_2_ll);
        backButton = (ImageView) findViewById(R.id.mag_detail_head_back);
        buyButton = (TextView) findViewById(R.id.at_mag_detail_buy);
        commentButton = (ImageView) findViewById(R.id.mag_detail_head_comment);
        shareButton = (ImageView) findViewById(R.id.mag_detail_head_share);
        favButton = (ImageView) findViewById(R.id.mag_detail_head_fav);
        coverImage = (ImageView) findViewById(R.id.at_mag_detail_cover);
        nameText = (TextView) findViewById(R.id.at_mag_detail_name_tv);
        copyrightText = (TextView) findViewById(R.id.at_mag_detail_copyright_tv);
        publishText = (TextView) findViewById(R.id.at_mag_detail_publish_tv);
        listView = (ListView) findViewById(R.id.at_mag_detail_listview);
        descText = (TextView) findViewById(R.id.at_mag_des_tv);
        descLayout = (LinearLayout) findViewById(R.id.at_mag_des_view);
        gridView = (HeaderGridView) findViewById(R.id.at_mag_headergridview);

        // Each side-menu entry reuses ShareBean, with shareType holding the icon's drawable
        // resource id rather than a share type.
        catalogItems = new ArrayList();
        for (int ii = 0; ii < menuTitles.length; ii++) {
            ShareBean menu = new ShareBean();
            menu.title = menuTitles[ii];
            menu.shareType = menuIcons[ii];
            catalogItems.add(menu);
        }
        MagMenuAdapter magMenuAdapter = new MagMenuAdapter(this);
        magMenuAdapter.setItems(catalogItems);
        listView.setAdapter(magMenuAdapter);
        gridAdapter = new WebInfoAdapter(this);
        // Columns are set from the current orientation here because onConfigurationChanged only
        // reacts to later changes.
        updateGridColumns();
        gridView.setAdapter(gridAdapter);

        gridView.setOnScrollListener(ImageLoaderHelper.createRequest(gridView));
        // Opens on page 0, the recommended-reading grid.
        showPage(0);

        // One listener instance serves all four header buttons, and showBookDetail gives an
        // equivalent one to the buy button when the book is not stored locally.
        BookDetailActionListener listener = new BookDetailActionListener(this, (byte) 0);
        commentButton.setOnClickListener(listener);
        shareButton.setOnClickListener(listener);
        favButton.setOnClickListener(listener);
        backButton.setOnClickListener(listener);

        blackColor = getResources().getColor(R.color.black);
        redColor = getResources().getColor(R.color.red_press_color);
        whiteColor = getResources().getColor(R.color.white);
        lineColor = getResources().getColor(R.color.list_comment_line);

        // userId is cached here and refreshed in onResume and after a request-code-1 result.
        userId = UserInfo.getUserId(activity);
        favoriteManager = ApiClient.getInstance(activity);
        bookStore = UserMagDao.getInstance();
        downloadManager = DownloadManager.getInstance();
        loadDetail(bookId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending tasks so they stop with the screen; cancel(true) also interrupts a task
        // whose background work is already running.
        cancelDetailTask();
        cancelFavTask();
        cancelPurchaseTask();
        cancelActionTask();
    }

    /**
     * Each cancel helper clears its field after cancelling, so calling it again is a no-op and the
     * old task is no longer referenced.
     */
    private void cancelFavTask() {
        if (favTask != null) {
            favTask.cancel(true);
        }
        favTask = null;
    }

    private void cancelDetailTask() {
        if (detailTask != null) {
            detailTask.cancel(true);
        }
        detailTask = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed here, whatever handleBack returns.
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true only when it removed a visible comment fragment. Otherwise it finishes, sliding
     * up out when no fragment was ever created and out to the right when one exists but is not
     * visible.
     */
    final boolean handleBack() {
        boolean handled = false;
        if (descFragment == null) {
            finish();
            overridePendingTransition(R.anim.fade_no, R.anim.push_up_out);
        } else if (descFragment.isVisible()) {
            CommentFragment v4Fragment = descFragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(v4Fragment);
            // Allows the commit even after state has been saved, at the cost of this change being
            // lost if the activity is later restored.
            transaction.commitAllowingStateLoss();
            handled = true;
        } else {
            finish();
            overridePendingTransition(R.anim.fade_no, R.anim.right_out_anim);
        }
        return handled;
    }

    /**
     * Shows the comment fragment for the current book unless it is already visible.
     */
    final void showCommentFragment() {
        if (descFragment == null || !descFragment.isVisible()) {
            // The fragment is created once and reused, so its listener is set only on first
            // creation.
            if (descFragment == null) {
                descFragment = new CommentFragment();
                descFragment.setListener(new BookDetailCallback(this));
            }
            // Before the detail has loaded, bookInfo is null and the fragment is still added, just
            // without book names or a page load.
            if (bookInfo != null) {
                descFragment.setNames(bookInfo.bookId, "book");
                descFragment.loadPage(2, bookInfo.bookId);
            }
            CommentFragment fragment = descFragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.at_new_mag_des_control_rl, fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Reads bookInfo.title unconditionally, so it must only be called after showBookDetail has set
     * bookInfo.
     */
    final void shareBook() {
        String imagePath = null;
        // A local cached image path is attached only when the book has a thumbnail URL; otherwise
        // imagePath stays null.
        if (bookInfo.thumbnail != null) {
            imagePath = ImageLoaderHelper.resolveCachePath(bookInfo.thumbnail);
            Logger.debug("nb", imagePath);
        }
        // The template's placeholders are filled with the fixed type "book" and the current
        // bookId.
        String url = "http://www.bookshare.example/{$type}/{$id}".replace("{$type}", "book").replace("{$id}", bookId);
        String text = "我现在正使用晨光书房阅读《" + bookInfo.title
                + "》下载地址猛戳->";
        new ShareDialog(this).show(url, imagePath, bookInfo.title, text);
    }

    public final void showBookDetail(BookInfo bean) {
        copyrightText.setText(getResources().getString(R.string.pub_date, bean.pubDate));
        publishText.setText(getResources().getString(R.string.publish, bean.pressName));
        ImageLoaderHelper.display(coverImage, bean.thumbnailSmall);
        // bookId is overwritten with the loaded book's id, so later reloads, share links and
        // purchase results use that value.
        bookId = bean.bookId;
        this.bookInfo = bean;
        nameText.setText(bean.title);
        descText.setText(bean.bookDes);

        // A locally stored book gets the library icon: a read count of 2 opens it through
        // BookInfoClickListener, any other value gets BookDetailCloseListener.
        ArticleDetailBean mag = bookStore.getMagazine(bean.bookId);
        if (mag != null) {
            if (mag.getReadCount() == 2) {
                buyButton.setText(getResources().getString(R.string.local_reader));
                buyButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.button_library), null, null, null);
                buyButton.setOnClickListener(new BookInfoClickListener(this, mag));
            }else{
                buyButton.setText(getResources().getString(R.string.local));
                buyButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.button_library), null, null, null);
                buyButton.setOnClickListener(new BookDetailCloseListener(this));
            }
        } else {
            buyButton.setOnClickListener(new BookDetailActionListener(this, (byte) 0));
            // Buy is shown only for a non-zero price with purchased "NO" or "0"; for example price
            // 3.0 with purchased "YES" gets the download label and icon. The buy label keeps
            // whatever icon the button already has.
            if (bean.price != 0d && (bean.purchased.equals("NO") || bean.purchased.equals("0"))) {
                buyButton.setText("购买");
            } else {
                buyButton.setText(getResources().getString(R.string.download_reader));
                buyButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.button_download), null, null, null);
            }
        }

        List list = new ArrayList();
        // Cleared first so entries from an earlier load cannot point at rows of the new list.
        itemIndexMap.clear();
        if (bean.payBean != null) {
            if (bean.payBean.payInfo != null) {
                Set keySet = bean.payBean.payInfo.keySet();
                Iterator ie = keySet.iterator();
                while (ie.hasNext()) {
                    // Price keys are cast to Integer and each non-null entry adds its currency
                    // text as a row, with no itemIndexMap entry.
                    int pos = ((Integer) ie.next()).intValue();
                    if (bean.payBean.payInfo.get(pos) != null) {
                        list.add(((PriceBean) bean.payBean.payInfo.get(pos)).currency);
                    }
                }
            }
        }
        // Card rows are added after price rows as "name,email"; with two price rows, the first
        // card lands at position 2 and itemIndexMap maps 2 to that card's key.
        if (bean.cardBean != null) {
            Set keys = bean.cardBean.cards.keySet();
            Iterator<Integer> it = keys.iterator();
            while (it.hasNext()) {
                int pos = it.next();
                if (bean.cardBean.cards.get(pos) != null) {
                    list.add(((com.bratevel.common.bean.UserInfo) bean.cardBean.cards.get(pos)).getName() + "," + ((com.bratevel.common.bean.UserInfo) bean.cardBean.cards.get(pos)).getEmail());
                    itemIndexMap.put(list.size() - 1, pos);
                }
            }
        }

        // The adapter is stored in actionAdapter; this method does not attach it to any view.
        ActionMenuAdapter localActionMenuAdapter = new ActionMenuAdapter(this, list, this);
        actionAdapter = localActionMenuAdapter;

        // Only an isFavorite value of 1 counts as favourited; any other value shows the plain
        // icon.
        isFavorited = (bookInfo.isFavorite == 1);
        setFavorited(isFavorited);
    }

    public final void setFavorited(boolean isFav) {
        if (isFav)
            favButton.setImageResource(R.drawable.menu_favorited);
        else
            favButton.setImageResource(R.drawable.menu_favorite);
    }

    /**
     * Replaces any earlier detail task. The new task is not executed here; starting it is left to
     * BookDetailStartRunnable, posted 100 ms later.
     */
    private void loadDetail(String paramString) {
        cancelDetailTask();
        detailTask = new BookLoadTask(this,paramString);
        handler.postDelayed(new BookDetailStartRunnable(this), 100L);
    }

    private void loadComments(String bookId) {
        cancelCommentTask();
        // Unlike loadDetail and runAction, this task is executed at once rather than through the
        // handler.
        commentTask = new BookStatusTask(this,bookId);
        commentTask.execute(new Void[0]);
    }

    public final void loadFavStatus(String id) {
        cancelFavTask();
        favTask = new BookDetailLoadTask(this,id);
        favTask.execute(new Void[0]);
    }

    void showPage(int page) {
        // Both pages are hidden first so only the chosen one shows; an index other than 0 or 1
        // leaves both hidden.
        descLayout.setVisibility(View.GONE);
        gridView.setVisibility(View.GONE);
        switch (page) {
        case DETAIL_MENU_DESC_CATALOG:
            descLayout.setVisibility(View.VISIBLE);
            break;
        case DETAIL_MENU_RECOM_READ:
            gridView.setVisibility(View.VISIBLE);
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads userId on every resume so a change made on another screen is picked up.
        userId = UserInfo.getUserId(activity);
    }

    public final void startDownload(BookInfo bean) {
        // Any previous purchaseTask is cancelled first, even when the new request is then refused.
        cancelPurchaseTask();
        // Refuses with a toast when the book is already in the local store or no device id is
        // available; otherwise runs a new task at once.
        if (bookStore.hasMagazine(bean.bookId)) {
        	ToastUtils.showMessage("已在下载列表...", activity);
        } else if (DeviceInfo.getUniqueId(activity) == null) {
        	ToastUtils.showMessage("无法获取到机器识别码...", activity);
        } else {
        	purchaseTask = new BookDetailDownloadTask(this,bean);
        	purchaseTask.execute(new Void[0]);
        }
    }

    private void cancelCommentTask() {
        if (commentTask != null) {
            commentTask.cancel(true);
        }
        commentTask = null;
    }

    private void cancelPurchaseTask() {
    	if (purchaseTask != null) {
    		purchaseTask.cancel(true);
    	}
    	purchaseTask = null;
    }

    private void cancelActionTask() {
        if (actionTask != null) {
            actionTask.cancel(true);
        }
        actionTask = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with OK reloads the detail and user id. Any other request code returning
        // OK starts the download for the current book, but only if a user can be loaded.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadDetail(bookId);
            userId = UserInfo.getUserId(activity);
        } else if (resultCode == Activity.RESULT_OK
                && UserInfo.loadUser(activity) != null) {
            startDownload(bookInfo);
        }
    }

    public final void runAction(int actionType) {
        cancelActionTask();
    	// Same deferral as loadDetail: the task is built here and BookDetailTaskStarter is posted
    	// to run 100 ms later.
    	actionTask = new BookDetailFavoriteTask(this,actionType);
        handler.postDelayed(new BookDetailTaskStarter(this), 100L);
    }

    @Override
    public final void onMenuItemClick(int position) {
        // the price rows come first, then the cards (itemIndexMap holds a card row's key)
        switch (itemIndexMap.containsKey(position) ? 1 : 0) {
        case 1:
            // Card row: the card's key is passed to loadComments as text, so a row mapped to key 7
            // passes "7".
            loadComments("" + itemIndexMap.get(Integer.valueOf(position)));
            return;
        case 0:
            // A row with no map entry is a price row and opens an order for the whole book; this
            // needs bookInfo to be loaded.
            String url = RequestBuilder.buildOrderRequest(activity,
                    null, "book", bookInfo.bookId, -1);
            Navigator.openBuy(activity, url);
            return;
        // Never reached, since the switch value is only ever 0 or 1.
        default:
            return;
        }
    }
    
}
