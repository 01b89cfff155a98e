/*
 * Shows one magazine issue and lets the user act on it. onCreate reads the magId extra and closes
 * at once when it is empty; otherwise it starts the page and detail loads. Background work runs as
 * AsyncTask subclasses, one per field, and each starter cancels the task its field still holds
 * before making a new one. bindMagazineDetail takes a MagazineSubBean and sets the header texts,
 * the buy button, the favorite and follow buttons and the rows of the purchase menu. onClick,
 * showPage and onMenuItemClick then read the fields that bind stored, such as magazineInfo, magId,
 * rowActions and priceMap.
 */
package com.bratevel.readerforpad.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratevel.common.bean.ArticleDetailBean;
import com.bratevel.common.bean.BookItem;
import com.bratevel.common.bean.CardBean;
import com.bratevel.common.bean.FollowListBean;
import com.bratevel.common.bean.MagazineSubBean;
import com.bratevel.common.bean.PriceBean;
import com.bratevel.common.bean.ShareBean;
import com.bratevel.common.database.UserMagDao;
import com.bratevel.common.download.DownloadManager;
import com.bratevel.common.update.ApiClient;
import com.bratevel.common.json.RequestBuilder;
import com.bratevel.pdfreadlib.util.DeviceInfo;
import com.bratevel.common.util.LoadingPopup;
import com.bratevel.common.util.Logger;
import com.bratevel.common.util.Navigator;
import com.bratevel.common.util.UserInfo;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.readerforpad.ui.CommentFragment;
import com.bratevel.readerforpad.view.HeaderGridView;
import com.bratevel.readerforpad.view.menu.ActionMenuAdapter;
import com.bratevel.readerforpad.view.menu.ActionMenuListener;
import com.bratevel.share_library.ShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Receives purchase-menu row clicks through ActionMenuListener, while onClick handles the header
 * and detail buttons by view id.
 */
public class NewMagzineDetailActivity2 extends FragmentActivity implements ActionMenuListener {
	
	private LinearLayout detailBtnLayout;
	private ListView detailListView;
	private List<ShareBean> detailList;
	MenuListAdapter detailAdapter;
	private CommentFragment comFragment;
	private RelativeLayout contentLayout;
	private ImageView coverImg, favImg;
	private TextView nameText, issueText, typeText, companyText, onlineText, 
		followText, desText;
	TextView buyText;
	private LinearLayout desLayout;
	android.widget.ListView magListView;
	HeaderGridView magGridView;
	
	TextView noDataText;
	/**
	 * Hold the isFollow and isFavorite flags from the last bind; onClick reads them to choose add
	 * (1) or cancel (2).
	 */
	boolean followed = false, favorited;
	int cardIndex = 0;
	Activity activity;
	/**品牌下的期刊列表*/
	FollowListBean subMag;
	/**按期刊id加载的期刊列表*/
	FollowListBean historyMag;
	/**
	 * Labels for the four rows of the left menu built in onCreate; index i pairs with icons[i], so
	 * both arrays need at least four entries.
	 */
	String[] titles = {"精选文章", "过往期刊", "推荐阅读", "简介目录"};
	int[] icons = {R.drawable.ic_articles, R.drawable.ic_history_magazine, R.drawable.ic_recommend, R.drawable.ic_cataloglist};
	android.view.View rootLayout;
	private android.view.View divider;
	
	/**颜色值*/
	int blackColor, redColor, whiteColor, commentLineColor;
	
	com.bratevel.readerforpad.activity.ArticleListAdapter listAdapter;
	com.bratevel.readerforpad.activity.WebInfoGridAdapter gridAdapter;
	
	MagazineSubBean magazineInfo;
	String subMagId, magId;
	ApiClient cacheManager;
	UserMagDao downloadStore;
	DownloadManager downloadManager;//下载管理类
	String userId;
	
	/**用于支付*/
	private List priceList;
	/**
	 * Maps a purchase-menu row position to the key of the card shown in that row; only card rows
	 * get an entry.
	 */
	private Map priceMap = new HashMap();
	/**
	 * One action code per row of priceList, in the same order; onMenuItemClick switches on it by
	 * position.
	 */
	private List<Integer> rowActions = new ArrayList<Integer>();
	ActionMenuAdapter priceAdapter;
	LoadingPopup helper;
	
	

	
	/**根据屏幕方向决定换行数*/
	private void updateGridColumns() {
		// Landscape uses four columns and portrait three; any other orientation value leaves the
		// current count.
		if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
			magGridView.setNumColumns(4);
		} else if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
			magGridView.setNumColumns(3);
		}
	}
	
	/**
	 * 根据按钮，显示不同的内容主界面
	 * 
	 * @param showIndex
	 */
	void showPage(int showIndex) {
		// All three content views are hidden first so that exactly one shows afterwards; an index
		// outside 0 to 3 leaves them all hidden.
		contentLayout.setVisibility(android.view.View.GONE);
		desLayout.setVisibility(android.view.View.GONE);
		magGridView.setVisibility(android.view.View.GONE);
		switch (showIndex) {
		case 0:
			contentLayout.setVisibility(android.view.View.VISIBLE);
			break;
		case 1:
			magGridView.setVisibility(android.view.View.VISIBLE);
			// With the brand's list already loaded the grid is filled from it; otherwise a type 1
			// MagazineDataTask starts for the brand id, and nothing happens while that id is still
			// unknown.
			if (subMag != null && subMag.entries != null) {
				gridAdapter.setItems(subMag.entries, false);
			} else if (subMagId != null){
				toggleFollow(1, subMagId);
			}
			break;
		case 2:
			magGridView.setVisibility(android.view.View.VISIBLE);
			// Reuses the list loaded by magazine id, or else starts a type 0 MagazineDataTask for
			// magId.
			if (historyMag != null && historyMag.entries != null) {
				gridAdapter.setItems(historyMag.entries, true);
			} else {
				toggleFollow(0, magId);
			}
			break;
		case 3:
			desLayout.setVisibility(android.view.View.VISIBLE);
			break;
		}
	}
	
	/**第一个int 0为收藏，1为关注；第二个int 1为添加，2为取消*/
	private void loadDetailTab(int loadType, int loadPage) {
		// Only one favorite or follow change is held at a time. Example: tapping favorite while
		// favorited cancels any pending change and runs loadType 0, loadPage 2.
		cancelSubscribeTask();
		subscribeTask = new MagazineStateTask(this, loadType, loadPage);
		subscribeTask.execute();
	}
	
	
	private void addFragment(android.support.v4.app.Fragment fragment) {
		android.support.v4.app.FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.add(R.id.at_new_mag_des_control_rl, fragment);
		// commitAllowingStateLoss lets the add go through even after the activity state was saved,
		// at the cost of the change being lost if that state is restored.
		trans.commitAllowingStateLoss();
	}
	
	
	// 加载期刊的详细信息
	private AsyncTask loadDetailTask;

	private void loadMagDetail(String magId) {
		// Any earlier detail load is cancelled first, so only the newest task stays referenced.
		if (loadDetailTask != null) {
			loadDetailTask.cancel(true);
		}
		loadDetailTask = null;
		loadDetailTask = new MagazineRelatedTask(this, magId);
		loadDetailTask.execute();
	}
	


	// 加载期刊信息
	AsyncTask pageTask;
	Handler handler = new com.bratevel.readerforpad.activity.MagazineDetailHandler(this);

	private void loadPage(String magId, boolean first) {
		cancelPageTask();
		// The new task is only stored in pageTask here; the MagazineRefreshRunnable posted on the
		// handler runs 100 ms later.
		pageTask = new com.bratevel.readerforpad.activity.MagazineInfoLoadTask(this, magId, first);
		handler.postDelayed(new com.bratevel.readerforpad.activity.MagazineRefreshRunnable(this), 100);
	}
	
	private void cancelPageTask() {
		if (pageTask != null) {
			pageTask.cancel(true);
		}
		pageTask = null;
	}
	
	private android.os.AsyncTask cardTask;
	
	//根据卡类型加载
	private void loadCardType(String title) {

		// Cancels any earlier card lookup; title is the card key as text, passed in from
		// onMenuItemClick.
		if (cardTask != null) {
			cardTask.cancel(true);
		}

		cardTask = null;
		cardTask = new MagazineDownloadButtonTask(this, title);
		cardTask.execute();

	}
	

	private AsyncTask followTask;
	/**
	 * Starts a MagazineDataTask for follow and bizId after cancelling the previous one; showPage
	 * calls it with 1 and the brand id or with 0 and the magazine id to fill the grid.
	 */
	public final void toggleFollow(int follow, String bizId) {
		cancelFollowTask();
		followTask = new com.bratevel.readerforpad.activity.MagazineDataTask(this, follow, bizId);
		followTask.execute();
	}

	private void cancelFollowTask() {
		if (followTask != null) {
			followTask.cancel(true);
		}
		followTask = null;
	}


	private AsyncTask downloadTask;

	// 下载期刊
	private void cancelDownloadTask() {
		if (downloadTask != null) {
			downloadTask.cancel(true);
		}
		downloadTask = null;
	}
	


	// 收藏或关注状态的修改
	private AsyncTask subscribeTask;

	private void cancelSubscribeTask() {
		if (subscribeTask != null) {
			subscribeTask.cancel(true);
		}
		subscribeTask = null;
	}
	

	 final boolean handleBack() {
		// Without a comment panel the activity closes with a push-up exit and returns false.
		if (comFragment == null) {
			finish();
			overridePendingTransition(R.anim.fade_no, R.anim.push_up_out);
			return false;
		} else {
			// A showing panel is only removed and true is returned, keeping the activity open;
			// comFragment stays set, so a later comment tap adds the same instance again.
			if (comFragment.isVisible()) {
				CommentFragment temp = comFragment;
				android.support.v4.app.FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
				trans.remove(temp);
				trans.commitAllowingStateLoss();
				return true;
			} else {
				// A panel that exists but is not showing closes the activity with a slide-right
				// exit instead.
				finish();
				overridePendingTransition(R.anim.fade_no, R.anim.right_out_anim);
				return false;
			}
		}
	}
	
	public final void showMagInfo(BookItem book) {
		// Shows another issue in place: the cover is swapped at once and both loads restart for
		// the new id, with first set to false.
		com.bratevel.common.image.ImageLoaderHelper.display(coverImg, book.thumbnail);
		onlineText.setVisibility(View.GONE);
		magId = book.magazineId;
		loadPage(book.magazineId, false);
		loadMagDetail(book.magazineId);
	}
	
	
	public final void bindMagazineDetail(MagazineSubBean magInfo) {
		double price = magInfo.price;
		buyText.setVisibility(View.VISIBLE);
		// The local store is checked first, so a stored issue never shows a buy action whatever
		// its price.
		ArticleDetailBean magDetail = downloadStore.getMagazine(magInfo.magazineId);
		if (magDetail != null) { //已经下载
			// Read count 2 offers reading through ShareClickListener; any other count shows the
			// local label with CloseClickListener.
			if (magDetail.getReadCount() == 2) {
				buyText.setText(getResources().getString(R.string.local_reader));
				buyText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.button_library), null, null, null);
				buyText.setOnClickListener(new com.bratevel.readerforpad.activity.ShareClickListener(this, magDetail));
			} else {
				buyText.setText(getResources().getString(R.string.local));
				buyText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.button_library), null, null, null);
				buyText.setOnClickListener(new com.bratevel.readerforpad.activity.CloseClickListener(this));
			}
		} else { //未下载
			// price is compared exactly with zero, so any nonzero price, even 0.01, takes the paid
			// branch.
			if (price == 0) { //免费
				buyText.setText(getResources().getString(R.string.download_reader));
				buyText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.button_download), null, null, null);
				buyText.setOnClickListener(new com.bratevel.readerforpad.activity.ReloadClickListener(this));
			} else {//收费
				// purchased is a string flag: "1" means bought, "NO" or "0" not bought; any other
				// value leaves the button's earlier text and listener in place.
				if (magInfo.purchased.equals("1")) { //已经购买
					buyText.setText(getResources().getString(R.string.download_reader));
					buyText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.button_download), null, null, null);
					buyText.setOnClickListener(new com.bratevel.readerforpad.activity.RefreshClickListener(this));
				} else if (magInfo.purchased.equals("NO") || magInfo.purchased.equals("0")) { //尚未购买
					// An unpaid issue without payBean has nothing to offer, so the button is
					// hidden.
					if (magInfo.payBean != null) { //购买
						buyText.setText(getResources().getString(R.string.local_buy));
						buyText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.button_purchase), null, null, null);
						buyText.setOnClickListener(new com.bratevel.readerforpad.activity.OpenClickListener(this));
					} else {
						buyText.setVisibility(View.GONE);
					}
				}
			}
		}
		// every bind lists the rows afresh; rowActions keeps what each row orders (0 the issue,
		// 1 and 2 the brand for 6 or 12, 3 a card)
		priceList.clear();
		priceMap.clear();
		rowActions.clear();
		if (magInfo.payBean != null && magInfo.payBean.payInfo != null) {
			//只取key为2到4的价格
			int key = 2;
			// Keys 2, 3 and 4 become row actions 0, 1 and 2. Example: payInfo holding only keys 2
			// and 4 gives rows [currency of 2, currency of 4] with rowActions [0, 2].
			for (; key < 5; key++) {
				Log.i("msg", "key = " + key);
				if (magInfo.payBean.payInfo.get(key) != null) {
					String price2 = ((PriceBean) magInfo.payBean.payInfo.get(key)).currency;
					Log.i("msg", "price = " + price2);
					priceList.add(price2);
					rowActions.add(key - 2);
				}
			}
		}
		if (magInfo.cardBean != null) {
			// Each non-null card adds a "name,email" row after the price rows. Example: after two
			// price rows the first card lands at position 2, so priceMap gets 2 mapped to that
			// card's key.
			for (int key : (Set<Integer>) magInfo.cardBean.cards.keySet()) {
				if (magInfo.cardBean.cards.get(key) != null) {
					String title = ((com.bratevel.common.bean.UserInfo) magInfo.cardBean.cards.get(key)).getName() + "," + ((com.bratevel.common.bean.UserInfo) magInfo.cardBean.cards.get(key)).getEmail();
					priceList.add(title);
					rowActions.add(3);
					priceMap.put(priceList.size() - 1, key);
				}
			}
		}
		// The adapter is handed the same list object that was cleared and refilled above.
		priceAdapter.setItems(priceList);
		com.bratevel.common.image.ImageLoaderHelper.display(coverImg, magInfo.thumbnailSmall);
		nameText.setText(magInfo.title);
		issueText.setText(magInfo.issue);
		if (!android.text.TextUtils.isEmpty(magInfo.period)) {
			typeText.setVisibility(View.VISIBLE);
			typeText.setText(getResources().getString(R.string.period_, magInfo.period));
		} else {
			typeText.setVisibility(View.GONE);
		}
		// The press line and its divider are shown and hidden together.
		if (!android.text.TextUtils.isEmpty(magInfo.press)) {
			companyText.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			companyText.setText(getResources().getString(R.string.copyright_, magInfo.press));
		} else {
			companyText.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
		desText.setText(magInfo.des);
		// These fields are stored after the views are set; showPage, onClick and onMenuItemClick
		// read them later.
		magId = magInfo.magazineId;
		subMagId = magInfo.brandId;
		magazineInfo = magInfo;
		Logger.info("isFav",magazineInfo.isFavorite+"");
		
		
		// Only the value 1 counts as true, here and for isFollow below.
		favorited = magazineInfo.isFavorite == 1;
		
		updateFavButton(favorited); //更新收藏按钮
		
		if (magInfo.online == 1) {
			onlineText.setVisibility(View.VISIBLE);
		} else {
			onlineText.setVisibility(View.GONE);
		}
		followText.setVisibility(View.VISIBLE);
		followed = magInfo.isFollow == 1;
		updateFollowButton(followed);
	}
	
	public final void updateFollowButton(boolean followed) {
		if (followed) {
			followText.setText(getResources().getString(R.string.cancel_follow));
			followText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.button_unfollow_white_2x), null, null, null);
		} else {
			followText.setText(getResources().getString(R.string.add_follow));
			followText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.button_follow_white_2x), null, null, null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any successful result, whatever the request code, rereads the user, reloads the page and
		// swaps the buy button's listener for MagazineBuyClickListener.
		if (resultCode == RESULT_OK) {
			userId = UserInfo.getUserId(activity);
			loadPage(magId, false);
			buyText.setOnClickListener(new com.bratevel.readerforpad.activity.MagazineBuyClickListener(this));
		}
		// Request code 3 also records the login in the Setting preferences; commit writes
		// synchronously on this thread.
		if (requestCode == 3 && resultCode == RESULT_OK) {
			SharedPreferences preferences = getSharedPreferences("Setting", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("isLogin", true);
			editor.commit();
		}
		
		
	}

	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mag_detail_head_fav:
			// Favorite, follow and comment need a user; with none the login screen opens and
			// nothing else happens.
			if (userId == null) {
				Navigator.openLogin(activity);
				return;
			}
			if (favorited) {
				loadDetailTab(0, 2);
			} else {
				loadDetailTab(0, 1);
			}
			break;
		case R.id.mag_detail_head_share:
			String imageUrl = null;
			// The share text and link use magazineInfo, so a tap before any bind throws inside
			// this try and is only printed, with no dialog shown.
			try {
				if (magazineInfo.thumbnail != null) {
					imageUrl = com.bratevel.common.image.ImageLoaderHelper.resolveCachePath(magazineInfo.thumbnail);
					Logger.info("nb", imageUrl);
				}
				// The link is built by replacing the {$type} and {$id} placeholders with
				// "magazine" and magId.
				String time = "http://www.reader.example/{$type}/{$id}";
				time = time.replace("{$type}","magazine");
				time = time.replace("{$id}", magId);
				String content = "我现在正使用墨香书房阅读《"+magazineInfo.title+"》下载地址猛戳->";
				new ShareDialog(this).show( time,imageUrl, magazineInfo.title, content);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.mag_detail_head_back:
			handleBack();
			break;
		case R.id.mag_detail_head_comment:
			if (userId == null) {
				Navigator.openLogin(activity);
				return;
			}
			// A showing panel returns at once without reloading; a new or removed one is added
			// and, once detail is bound, pointed at this issue and loaded from page 1.
			if (comFragment == null) {
				if (comFragment == null) {
					comFragment = new CommentFragment();
					comFragment.setListener(new com.bratevel.readerforpad.activity.MagazineBackListener(this));
				}
				addFragment(comFragment);
			} else if (!comFragment.isVisible()) {
				addFragment(comFragment);
			} else {
				return;
			}
			if (magazineInfo != null) {
				comFragment.setNames(magazineInfo.magazineId, "mag");
				comFragment.loadPage(1, magazineInfo.magazineId);
			}
			break;
		case R.id.at_mag_detail_online:
			// Hands MagazineInfoPostRunnable to HttpClient2.execute rather than to an AsyncTask
			// field.
			com.bratevel.common.http.HttpClient2.execute(new com.bratevel.readerforpad.activity.MagazineInfoPostRunnable(this));
			break;
		case R.id.at_mag_detail_follow:
			if (userId == null) {
				Navigator.openLogin(activity);
				return;
			}
			if (followed) {
				loadDetailTab(1, 2);
			} else {
				loadDetailTab(1, 1);
			}
			break;
		default:
			break;
		}
	}

	
	public final void startDownload(MagazineSubBean bean) {
		// The earlier download task is cancelled before the checks, so even a refused tap stops
		// it.
		cancelDownloadTask();
		// An issue already in the local store, or a device without a unique id, is refused with a
		// toast and no task starts.
		if (downloadStore.hasMagazine(bean.magazineId)) {
			com.bratevel.common.util.ToastUtils.showMessage("已在下载列表...", activity);
			return;
		}
		if (DeviceInfo.getUniqueId(activity) == null) {
			com.bratevel.common.util.ToastUtils.showMessage("无法获取到机器识别码...", activity);
			return;
		}
		downloadTask = new com.bratevel.readerforpad.activity.MagazineDownloadTask(this, bean);
		downloadTask.execute();

	}
	
	public final void updateFavButton(boolean fav) {
		if (fav) {
			favImg.setImageResource(R.drawable.menu_favorited);
		} else {
			favImg.setImageResource(R.drawable.menu_favorite);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Read again on each resume so a login done in another screen takes effect here.
		userId = UserInfo.getUserId(activity);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) also asks each running task's background thread to be interrupted.
		cancelPageTask();
		cancelFollowTask();
		cancelSubscribeTask();
		cancelDownloadTask();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Back is always consumed here; handleBack decides between closing the comment panel and
		// finishing.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {		
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 期刊支付相关 点击具体项的 跳转到支付界面
	 * */
	private static final String MAG = "mag";
	private static final String SUBMAG = "submag";
	@Override
	public final void onMenuItemClick(int position) {
		if (userId == null) {
			Navigator.openLogin(activity);
			return;
		}
		// position indexes rowActions, which bindMagazineDetail fills in step with the menu rows.
		switch (rowActions.get(position)) {
			case 0:
				// Action 0 orders the single issue by its magazine id.
				String buildRequest = RequestBuilder.buildOrderRequest(activity, null, MAG, magazineInfo.magazineId, -1);
				Navigator.openBuy(activity, buildRequest);
				break;
			case 1:
			case 2:
				// Row action 1 orders a 6-unit brand subscription and 2 a 12-unit one; action 0
				// orders this single issue with -1.
				int key = 6;
				if (rowActions.get(position) == 1) {
					key = 6;
				} else if (rowActions.get(position) == 2) {
					key = 12;
				}
				buildRequest = RequestBuilder.buildOrderRequest(activity, null, SUBMAG, magazineInfo.brandId, key);
				Navigator.openBuy(activity, buildRequest);
				break;
			case 3:
			case 4:
			case 5:
				// A card row's key is looked up in priceMap by its position.
				String acceptTitle = priceMap.get(position) + "";
				// The key becomes text through + "", so a position without an entry would pass the
				// string "null".
				loadCardType(acceptTitle);
				Log.i("mg", "cardType = " + priceMap.get(position));
				break;
		}
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Android calls this only for changes the activity declares it handles itself; otherwise
		// the activity is recreated and onCreate sets the columns.
		updateGridColumns();
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		Intent intent = getIntent();
		// magId comes from the launching intent; an empty or missing value finishes the activity
		// after setup.
		magId = intent.getStringExtra("magId");
		setContentView(R.layout.activity_mag_detail_2);
		helper = new LoadingPopup(this);
		rootLayout = findViewById(R.id.at_new_mag_2_ll);
		divider = findViewById(R.id.at_mag_divider);
		nameText = (TextView) findViewById(R.id.at_mag_detail_name_tv);
		issueText = (TextView) findViewById(R.id.at_mag_detail_issue_tv);
		typeText = (TextView) findViewById(R.id.at_mag_detail_type_tv);
		companyText = (TextView) findViewById(R.id.at_mag_detail_copyright_tv);
		onlineText = (TextView) findViewById(R.id.at_mag_detail_online);
		buyText = (TextView) findViewById(R.id.at_mag_detail_buy);
		followText = (TextView) findViewById(R.id.at_mag_detail_follow);
		desText = (TextView) findViewById(R.id.at_mag_des_tv);
		coverImg = (ImageView) findViewById(R.id.at_mag_detail_cover);
		favImg = (ImageView) findViewById(R.id.mag_detail_head_fav);
		detailListView = (ListView) findViewById(R.id.at_mag_detail_listview);
		detailBtnLayout = (LinearLayout) findViewById(R.id.detail_btn_layout);
		onlineText.setVisibility(View.GONE); //默认隐藏拿走阅读
		magListView = (ListView) findViewById(R.id.at_mag_listview);
		magGridView = (HeaderGridView) findViewById(R.id.at_mag_headergridview);
		desLayout = (LinearLayout) findViewById(R.id.at_mag_des_view);
		contentLayout = (RelativeLayout) findViewById(R.id.at_mag_first_content_rl);
		noDataText = (TextView) findViewById(R.id.at_mag_nodata_tv);
		// Starts on the first tab; index 0 does not touch gridAdapter, which is created only on
		// the next line.
		showPage(0);
		gridAdapter = new com.bratevel.readerforpad.activity.WebInfoGridAdapter(this);
		detailList = new ArrayList<ShareBean>();
		// Builds the four left-menu rows from titles and icons; ShareBean carries the icon id in
		// shareType.
		for (int i = 0; i < 4; i++) {
			ShareBean bean = new ShareBean();
			bean.title = titles[i];
			bean.shareType = icons[i];
			detailList.add(bean);
		}
		detailAdapter = new com.bratevel.readerforpad.activity.MenuListAdapter(this);
		detailAdapter.setItems(detailList);
		detailListView.setAdapter(detailAdapter);
		listAdapter = new com.bratevel.readerforpad.activity.ArticleListAdapter(this);
		magListView.setAdapter(listAdapter);
		magGridView.setAdapter(gridAdapter);
		magGridView.setOnScrollListener(com.bratevel.common.image.ImageLoaderHelper.createRequest(magGridView));
		magGridView.setLoadMoreListener(new com.bratevel.readerforpad.activity.MagazineDetailListener(this));
		blackColor = getResources().getColor(R.color.black);
		redColor = getResources().getColor(R.color.red_press_color);
		whiteColor = getResources().getColor(R.color.white);
		commentLineColor = getResources().getColor(R.color.list_comment_line);
		userId = UserInfo.getUserId(activity);
		cacheManager = ApiClient.getInstance(activity);
		downloadStore = UserMagDao.getInstance();
		downloadManager = DownloadManager.getInstance();
		// priceList must exist before bindMagazineDetail runs, since that method clears it and
		// priceAdapter shares it.
		priceList = new ArrayList();
		priceAdapter = new ActionMenuAdapter(this, priceList, this);
		// Setup finishes either way, so only the loads are skipped for an empty id.
		if (TextUtils.isEmpty(magId)) {
			finish();
		} else {
			loadPage(magId, true);
			loadMagDetail(magId);
			updateGridColumns();
		}
		
	}
	
}
