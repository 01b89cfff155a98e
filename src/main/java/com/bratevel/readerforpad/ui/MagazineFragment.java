/*
 * Main magazine screen: a category menu list beside a grid of magazines under a header view.
 * onCreateView wires the menu, the header grid, their adapters and the ApiClient.
 * onActivityCreated then starts one task for the header items and one for the categories; the
 * category task fills the menu and starts the first grid load for the home entry. Menu selection,
 * refresh and load-more all go through loadData, which keeps a single MagazineDataTask running.
 * onDetach cancels every task and drops the activity and service references.
 */
package com.bratevel.readerforpad.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bratevel.common.bean.ChannelBean;
import com.bratevel.common.bean.FollowListBean;
import com.bratevel.common.bean.Link;
import com.bratevel.common.bean.ShareBean;
import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.common.update.ApiClient;
import com.bratevel.common.util.LoadingPopup;
import com.bratevel.common.util.Logger;
import com.bratevel.common.util.Navigator;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.readerforpad.view.HeaderGridView;
import com.bratevel.readerforpad.view.BookHeaderView;
import com.bratevel.readerforpad.view.BookHeaderListener;

import java.util.Iterator;
import java.util.List;

public final class MagazineFragment extends BaseFragment implements
		BookHeaderListener {
	WebGridAdapter gridAdapter;
	/**
	 * Holds the last type 0 page result, whose nextUrl is overwritten by type 1 loads and drives
	 * load-more. It is null before the first load and after a failed one.
	 */
	FollowListBean currentPage;
	ChannelBean indexData;
	HeaderGridView gridView;
	Activity activity;
	int redColor;
	View rootView;
	private ListView listView;
	ApiClient dataService;
	List magazines;
	LoadingPopup loadingHelper;
	private AsyncTask indexTask;
	private AsyncTask listTask;
	private AsyncTask dataTask;
	/**
	 * Written by MagazineHeaderListener; WebGridAdapter requests covers only while this is 0.
	 */
	int scrollState = 0;
	/**
	 * MagazineIndexTask posts this with a 100 ms delay and MagazineDataTask removes it, so a first
	 * load that finishes sooner never shows the popup.
	 */
	Runnable showLoadingRunnable = new MagazineRefreshRunnable(this);
	/**
	 * Icons are assigned by list position, so the loaded category list must not exceed these seven
	 * entries, or assignMenuIcons throws ArrayIndexOutOfBoundsException.
	 */
	private int[] menuIcons = new int[]{
			R.drawable.menu_mag_shishang, R.drawable.menu_mag_yule,
			R.drawable.menu_mag_yundong, R.drawable.menu_mag_jiaoyu,
			R.drawable.menu_mag_shangye, R.drawable.menu_mag_xinwen,
			R.drawable.menu_mag_wenhua };
	/**
	 * "0" matches the url of the home entry added by addIndexEntry; selectMenu sets header mode 0
	 * for it and mode 1 for any other category.
	 */
	private String currentBrandId = "0";
	int childTitleColor;
	/**
	 * Passed to loadData as the page argument: 0 after a refresh, 1 after a load-more, and reused
	 * unchanged on menu selection.
	 */
	int loadMode = 0;
	private BookHeaderView headerView;
	private MenuAdapter menuAdapter;
	private String indexLabel = null;

	/** Puts the home entry in front of the loaded category list. */
	static ChannelBean addIndexEntry(MagazineFragment fragment, ChannelBean channel) {
		// Runs after assignMenuIcons, so the home entry keeps its own icon. The entry goes into
		// the same list in place, and a null channel or null entry list is returned unchanged.
		if (channel != null && channel.entries != null) {
			ShareBean homepageEntry = new ShareBean();
			homepageEntry.url = "0";
			homepageEntry.title = fragment.getIndexLabel();
			homepageEntry.imageUrl = "";
			homepageEntry.shareType = R.drawable.menu_souye;
			channel.entries.add(0, homepageEntry);
		}
		return channel;
	}

	final String getIndexLabel() {
		// getString throws when the fragment is not attached; the exception is caught, and null is
		// returned if the label was never cached.
		try {
			if (this.indexLabel == null) {
				this.indexLabel = getString(R.string.index_data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this.indexLabel;
	}

	private void cancelListTask() {
		if (this.listTask != null) {
			this.listTask.cancel(true);
		}
		this.listTask = null;
	}

	private void cancelDataTask() {
		if (this.dataTask != null) {
			this.dataTask.cancel(true);
		}
		this.dataTask = null;
	}

	private void cancelIndexTask() {
		if (this.indexTask != null) {
			this.indexTask.cancel(true);
		}
		this.indexTask = null;
	}

    private void updateColumns() {
		// Orientation 2 (landscape) gets 4 columns and 1 (portrait) gets 3; any other value keeps
		// the current column count.
		if (getResources().getConfiguration().orientation == 2) {
			this.gridView.setNumColumns(4);
		} else if (getResources().getConfiguration().orientation == 1) {
			this.gridView.setNumColumns(3);
		}
	}

	@Override
	public final void onRefresh() {
		this.loadingHelper.showAt(this.rootView);
		this.loadMode = 0;
		loadData(0, this.currentBrandId, this.loadMode);
	}

	/**
	 * Cancels the previous grid load first; its onPostExecute checks isCancelled, so a late result
	 * cannot overwrite the newer request's items.
	 */
	public final void loadData(int type, String id, int page) {
		cancelDataTask();
		this.dataTask = new MagazineDataTask(this, type, id, page);
		this.dataTask.execute(new Void[0]);
	}

	@Override
	public final void onLinkClick(Link link) {
		String target = link.title;
		switch (link.type) {
		case 1:
			Navigator.openBrowser(this.activity, target);
			break;
		case 2:
			Navigator.openUrl(this.activity, target);
			break;
		case 3:
			Navigator.openMagDetail(this.activity, target);
			break;
		case 4:
			Navigator.openBookDetail(this.activity, target);
			break;
		case 5:
			Navigator.openUrl(this.activity, target);
			break;
		default:
		    break;
		}
	}

	public final void selectMenu(ShareBean bannerData) {
		// The menu entry's url field holds the category ID.
		this.currentBrandId = bannerData.url;
		this.headerView.setMode((!this.currentBrandId.equals("0") ? 1 : 0));
		loadData(0, this.currentBrandId, this.loadMode);
		this.loadingHelper.showAt(this.rootView);
	}

	public final void setHeaderItems(List list) {
		this.headerView.setItems(list);
	}

	@Override
	public final void onLoadMore() {
		this.loadingHelper.showAt(this.rootView);
		this.loadMode = 1;
		loadData(0, this.currentBrandId, this.loadMode);
	}

	public final void assignMenuIcons(List list) {
		// Must run before addIndexEntry; otherwise the home entry at index 0 would take the first
		// icon and shift the rest.
		Iterator it = list.iterator();
		int i = 0;
		while (it.hasNext()) {
			((ShareBean) it.next()).shareType = this.menuIcons[i];
			i++;
		}
	}

	public final void setMenuList(List list) {
		this.menuAdapter.setItems(list);
	}

	public final void setGridItems(List list) {
		this.gridAdapter.setItems(list);
	}

	@Override
	public final void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// dataService, set in onCreateView, is needed by both tasks. Header items and categories
		// load side by side, and the grid load starts only once categories arrive.
		cancelListTask();
		this.listTask = new MagazineListTask(this);
		this.listTask.execute(new Void[0]);
		cancelIndexTask();
		this.indexTask = new MagazineIndexTask(this);
		this.indexTask.execute(new Void[0]);
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public final void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		updateColumns();
		this.headerView.updateLayout();
		Logger.error("mg", "fragment...onConfigurationChanged");
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater,
			ViewGroup viewGroup, Bundle bundle) {
		this.activity = getActivity();
		this.rootView = layoutInflater.inflate(
			R.layout.fragment_magzine_main, null);
		View viewContent = this.rootView;
		this.headerView = new BookHeaderView(this.activity);
		this.gridView = (HeaderGridView) viewContent.findViewById(R.id.fg_web_gridview);
		this.listView = (ListView) viewContent
				.findViewById(R.id.fg_web_listview);
		this.gridAdapter = new WebGridAdapter(this);
		this.menuAdapter = new MenuAdapter(this);
		this.listView.setAdapter(this.menuAdapter);
		this.headerView.setListener(this);
		this.loadingHelper = new LoadingPopup(this.activity);
		this.gridView.addHeaderView(this.headerView);
		this.gridView.setAdapter(this.gridAdapter);
		this.gridView.setOnScrollListener(ImageLoaderHelper.createRequest(this.gridView));
		updateColumns();
		// Load-more and scroll callbacks go to MagazineHeaderListener, which reads currentPage and
		// writes scrollState.
		this.gridView.setLoadMoreListener(new MagazineHeaderListener(this));
		this.childTitleColor = getResources().getColor(
				R.color.jx_mulu_child_title_color);
		this.redColor = getResources().getColor(R.color.red);
		this.dataService = ApiClient.getInstance(this.activity);
		return this.rootView;
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		Logger.error("mg", "onDetach");
		cancelListTask();
		cancelIndexTask();
		cancelDataTask();
		this.dataService = null;
		this.activity = null;
	}

	@Override
	public final void onStart() {
		super.onStart();
	}
}
