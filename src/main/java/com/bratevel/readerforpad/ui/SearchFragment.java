/*
 * Shows search results in one list with two tabs, each backed by its own adapter. onCreate builds
 * the api client and both adapters; onCreateView binds the views and the tab and background
 * listeners, and starts on magazineAdapter with an empty list. search starts a SearchTask,
 * cancelling any earlier one, and that task fills both adapters at once; the tab listener only
 * swaps which adapter the list shows. onDetach cancels the search and dismisses the loading popup.
 */
package com.bratevel.readerforpad.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.common.update.ApiClient;
import com.bratevel.common.util.LoadingPopup;
import com.bratevel.padfordooland.reader.R;

import java.util.ArrayList;

public final class SearchFragment extends BaseFragment {
	Activity activity;
	View rootView;
	ApiClient api;// 网络抓取数据
	LoadingPopup progress;

	private ArrayList results;// 结果

	private TextView magazineTab;// 杂志tab
	private TextView booksTab;// 书tab
	/**
	 * Filled from result.tags by SearchTask and shown by default.
	 */
	BookSearchAdapter magazineAdapter;
	/**
	 * Filled from result.rows and shown on the books tab.
	 */
	MagazineSearchAdapter bookAdapter;

	private View rightPart;
	private View searchBackground;
	ImageView magazineCursor;
	ImageView bookCursor;
	ListView resultList;
	/**
	 * Null until setListener is called; SearchBackClickListener checks for that.
	 */
	SearchCallback listener;

	private AsyncTask searchTask;

	/**
	 * Only the newest search can deliver results, since cancelled tasks skip their onPostExecute
	 * work.
	 */
	private void cancelSearch() {
		if (searchTask != null) {
			searchTask.cancel(true);
		}
		searchTask = null;
	}

	/**
	 * 显示隐藏回调接口
	 */
	public final void setListener(SearchCallback listener) {
		this.listener = listener;
	}

	/**
	 * 搜索
	 */
	public final void search(String keyword) {
		cancelSearch();
		searchTask = new SearchTask(this, keyword);
		searchTask.execute();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = getActivity();
		progress = new LoadingPopup(activity);

		api = ApiClient.getInstance(activity);
		// Built here, before onCreateView hands magazineAdapter to the list.
		magazineAdapter = new BookSearchAdapter(this, activity);
		bookAdapter = new MagazineSearchAdapter(this, activity);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_search, null);

		searchBackground = rootView.findViewById(R.id.fm_search_bg_view);
		rightPart = rootView.findViewById(R.id.fm_search_right_part);
		magazineCursor = (ImageView) rootView.findViewById(R.id.cursor1);
		bookCursor = (ImageView) rootView.findViewById(R.id.cursor2);
		resultList = (ListView) rootView.findViewById(R.id.fm_search_magazine_list);
		booksTab = (TextView) rootView.findViewById(R.id.fm_search_books);
		magazineTab = (TextView) rootView.findViewById(R.id.fm_search_magazine);

		SearchTabClickListener tabListener = new SearchTabClickListener(this);
		booksTab.setOnClickListener(tabListener);
		magazineTab.setOnClickListener(tabListener);
		searchBackground.setOnClickListener(new SearchBackClickListener(this));
		rightPart.setOnClickListener(new NoOpClickListener(this));

		results = new ArrayList();
		magazineAdapter.setItems(results);// 设置杂志的列表
		resultList.setVisibility(View.VISIBLE);
		resultList.setAdapter(magazineAdapter);

		return rootView;
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		cancelSearch();
		// progress is null only if onCreate never ran.
		if (progress != null) {
			progress.dismissSafely();
		}
	}

}
