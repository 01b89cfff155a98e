/*
 * Main magazine screen: a grid topped by a BookHeaderView, a side category list, and a loading
 * popup. onCreateView wires views, adapters and the ApiClient; onActivityCreated then starts
 * LoadCategoriesTask, held in gridTask, and ArticleInitTask, held in headerTask. Every later
 * content load goes through loadBooks, which cancels the running list task before starting a new
 * ArticleLoadTask, so at most one task of each slot runs. onDetach cancels all three and then
 * clears activity and dataManager.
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
import com.bratevel.readerforpad.view.BookHeaderListener;
import com.bratevel.readerforpad.view.BookHeaderView;
import com.bratevel.readerforpad.view.HeaderGridView;

import java.util.Iterator;
import java.util.List;

/**
 * 杂志主界面
 * 
 */
public final class MagazineMainFragment extends BaseFragment implements
		BookHeaderListener {

	HeaderGridView gridView;

	View contentView;
	private BookHeaderView headerView;
	private ListView listView;
	/**
	 * Package-private so MagazineHeaderListener2 can redraw it when scrolling stops.
	 */
	WebInfoAdapter gridAdapter;
	private MenuAdapter3 listAdapter;
	/**
	 * Category key passed to loadBooks; "0" is the index entry that addIndexChannel inserts.
	 */
	private String categoryId = "0";
	/**
	 * MagazineHeaderListener2 uses this entry's nextUrl for load-more; null turns load-more off
	 * there.
	 */
	FollowListBean selected;
	LoadingPopup loader;
	ChannelBean data;

	/**
	 * Assigned only in onCreateView and cleared in onDetach; the tasks read it on their background
	 * threads.
	 */
	ApiClient dataManager;

	/**
	 * One slot per task kind; each cancel helper cancels and empties its slot before a new task is
	 * stored.
	 */
	private AsyncTask headerTask;
	private AsyncTask gridTask;
	private AsyncTask listTask;
	/**
	 * Page index passed to loadBooks: onRefresh sets it to 0, onLoadMore to 1.
	 */
	int page = 0;
	Activity activity;

	/**
	 * Filled lazily by getIndexData; it stays null if reading the resource fails, and the next
	 * call tries again.
	 */
	private String indexData = null;

	/**
	 * 读取并缓存index_data字符串
	 * 
	 * @return
	 */
	final String getIndexData() {
		// Any exception while reading the string is printed and the current value, possibly null,
		// is returned.
		try {
			if (indexData == null)
				indexData = getString(R.string.index_data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return indexData;
	}

	/**
	 * Icons handed out in order by assignCoverIcons, one per category entry.
	 */
	private int[] covers = { R.drawable.menu_book_wenxue,
			R.drawable.menu_book_jinji, R.drawable.menu_book_shishang,
			R.drawable.menu_book_renwen, R.drawable.menu_book_jiaoyu,
			R.drawable.menu_book_shaoer };

	/**
	 * Last scroll state seen by MagazineHeaderListener2; starts at 0, the idle value of
	 * OnScrollListener.
	 */
	int scrollState = 0;

	Runnable refreshRunnable;

	List list;

	/**
	 * Resolved once from color resources in onCreateView, as is redColor.
	 */
	int childTitleColor;

	int redColor;

	public MagazineMainFragment() {
		this.refreshRunnable = new ArticleRefreshRunnable(this);
	}

	/**
	 * 在分类列表最前面插入首页项
	 */
	static ChannelBean addIndexChannel(MagazineMainFragment fragment, ChannelBean channel) {
		// Null channels or entry lists come back unchanged; otherwise the index entry is inserted
		// at position 0 of the same list, so a second call inserts it again. Its url "0" is the
		// value selectCategory treats as mode 0.
		if (channel != null && channel.entries != null) {
			ShareBean item = new ShareBean();
			item.url = "0";
			item.title = fragment.getIndexData();
			item.content = "";
			item.shareType = R.drawable.menu_souye;
			channel.entries.add(0, item);
		}
		return channel;
	}

	/**
	 * cancel(true) may interrupt the running task; clearing the slot lets a later cancel skip it.
	 */
	private void cancelGridTask() {
		if (gridTask != null)
			gridTask.cancel(true);
		gridTask = null;
	}

	private void cancelListTask() {
		if (listTask != null)
			listTask.cancel(true);
		listTask = null;
	}

	private void cancelHeaderTask() {
		if (headerTask != null)
			headerTask.cancel(true);
		headerTask = null;
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// Cancelling first keeps a second onActivityCreated from leaving the earlier task running
		// beside the new one.
		cancelGridTask();
		gridTask = new LoadCategoriesTask(this);
		gridTask.execute(new Void[0]);
		cancelHeaderTask();
		headerTask = new ArticleInitTask(this);
		headerTask.execute(new Void[0]);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public final void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// Recomputes grid columns for the new orientation and then lets the header relayout.
		this.updateColumns();
		headerView.updateLayout();
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater,
			ViewGroup viewgroup, Bundle bundle) {
		// Cached for navigation and the loading popup; onDetach sets it back to null.
		activity = getActivity();
		contentView = layoutinflater
				.inflate(R.layout.fragment_magzine_main, null);
		View view = contentView;
		headerView = new BookHeaderView(activity);
		gridView = (HeaderGridView) view.findViewById(R.id.fg_web_gridview);
		listView = (ListView) view.findViewById(R.id.fg_web_listview);
		gridAdapter = new WebInfoAdapter(this);
		listAdapter = new MenuAdapter3(this);
		listView.setAdapter(listAdapter);
		// Needs gridView, so it must come after the findViewById above.
		this.updateColumns();
		headerView.setListener(this);
		loader = new LoadingPopup(activity);
		gridView.addHeaderView(headerView);
		gridView.setAdapter(gridAdapter);
		// The image loader's listener takes the grid's scroll events, while paging goes through
		// the separate LoadMoreListener set below.
		gridView.setOnScrollListener(ImageLoaderHelper.createRequest(gridView));
		gridView.setLoadMoreListener(new MagazineHeaderListener2(this));
		childTitleColor = getResources().getColor(R.color.jx_mulu_child_title_color);
		redColor = this.getResources().getColor(R.color.red);
		// The lifecycle runs onCreateView before onActivityCreated, so dataManager is set before
		// the tasks started there read it.
		dataManager = ApiClient.getInstance(activity);
		return contentView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Logger.error("mg", "onDetach");
		cancelGridTask();
		cancelHeaderTask();
		cancelListTask();
		activity = null;
		dataManager = null;
	}

	@Override
	public void onLinkClick(Link link) {
		// The link's title is the argument for every type; types outside 1 to 5 do nothing.
		String value = link.title;
		switch (link.type) {
		case 1: // '\001'
			Navigator.openBrowser(activity, value);
			break;

		case 2: // '\002'
			Navigator.openUrl(activity, value);
			break;

		case 3: // '\003'
			Navigator.openMagDetail(activity, value);
			break;

		case 4: // '\004'
			Navigator.openBookDetail(activity, value);
			break;
		case 5: // '\005'
			Navigator.openBrowser(activity, value);
			break;
		}
	}

	@Override
	public void onLoadMore() {
		loader.showAt(contentView);
		// Load-more always asks for page 1 of the current category, while onRefresh asks for page
		// 0; both show the popup first.
		page = 1;
		loadBooks(0, categoryId, page);
	}


	@Override
	public void onRefresh() {
		loader.showAt(contentView);
		page = 0;
		loadBooks(0, categoryId, page);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * 设置表头数据
	 * 
	 * @param section
	 *            表头项目
	 */
	public void setHeaderItems(List section) {
		headerView.setItems(section);
	}

	/**
	 * 为分类项目依次分配图标
	 * 
	 * @param list
	 */
	public void assignCoverIcons(List list) {
		// The list must have no more entries than covers has icons; the i-th entry gets the i-th
		// icon, so the third entry gets covers[2].
		int i = 0;
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			ShareBean section = (ShareBean) iterator.next();
			section.shareType = covers[i];
			i++;
		}
	}

	/**
	 * 选择分类
	 * 
	 * @param channel
	 *            分类信息对象
	 */
	public void selectCategory(ShareBean channel) {
		// Category "0" is mode 0 and loads with the current page; any other category is mode 1 and
		// always loads page 1.
		int type = 0;
		categoryId = channel.url;
		if (categoryId.equals("0")) {
			type = 0;
		} else {
			type = 1;
		}
		headerView.setMode(type);
		if (type == 0)
			loadBooks(0, categoryId, page);
		else
			loadBooks(0, categoryId, 1);
		loader.showAt(contentView);
	}

	/**
	 * 设置列表数据
	 * 
	 * @param list
	 */
	public void setListData(List list) {
		listAdapter.setItems(list);
	}

	/**
	 * set gridView's content
	 * @param list
	 */
	public void setGridData(List list) {
		gridAdapter.setItems(list);
	}

	/**
	 * 更新Grid布局column数值
	 */
	private void updateColumns() {
		// Landscape gives 4 columns and portrait 3; any other orientation value leaves the count
		// unchanged.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			gridView.setNumColumns(4);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			gridView.setNumColumns(3);
		}
	}

	/**
	 * Cancelling first means only the newest request reaches onPostExecute; resultType and page go
	 * unchanged to ArticleLoadTask.
	 */
	public void loadBooks(int resultType, String category, int page) {
		cancelListTask();
		listTask = new ArticleLoadTask(this, resultType, category, page);
		listTask.execute(new Void[0]);
	}

}
