/*
 * Shows the comments for one item and lets a logged-in user send one. loadPage and refresh each
 * cancel their earlier task of the same kind before starting a new one, so there is one current
 * load and one current refresh. onDetach cancels both. onCreateView binds the views, and the load
 * task and the click listeners read those views through this fragment.
 */
package com.bratevel.readerforpad.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratevel.common.json.JsonResponseParser;
import com.bratevel.common.update.ApiClient;
import com.bratevel.common.util.UserInfo;
import com.bratevel.padfordooland.reader.R;

import java.util.ArrayList;

/**评论界面*/
public final class CommentFragment extends BaseFragment {

	private View background;

	private View rightBackground;

	private View rootView;

	/**
	 * Id of the item whose comments are loaded; loadPage and setNames both overwrite it.
	 */
	String id;

	 /**
	  * Null means no logged-in user, and send clicks then open login. It is read again on each
	  * resume, so a login made elsewhere is picked up.
	  */
	 String userId;

	String name;

	ApiClient repository;

	CommentAdapter adapter;

	private AsyncTask loadTask;

	private AsyncTask refreshTask;

	 JsonResponseParser service;

	int page;

	ListView list;

	TextView hint;

	EditText input;

	private ArrayList comments;

	Refreshable listener;

	 Activity activity;

	private Runnable placeholder = new NoopRunnable(this);

	

	private void cancelLoad() {
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		loadTask = null;
	}

	private void cancelRefresh() {
		if (refreshTask != null) {
			refreshTask.cancel(true);
		}
		refreshTask = null;
	}

	public final void refresh() {
		cancelRefresh();
		refreshTask = new CommentPostTask(this);
		refreshTask.execute();
	}

	public final void loadPage(int page, String id) {
		this.id = id;
		this.page = page;
		// Cancelling before completion makes AsyncTask skip onPostExecute, so a slow earlier page
		// cannot overwrite this one.
		cancelLoad();
		loadTask = new LoadCommentsTask(this,
				page, id);
		loadTask.execute();
	}

	public final void setListener(Refreshable listener) {
		this.listener = listener;
	}

	public final void setNames(String id, String username) {
		this.name = username;
		this.id = id;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new CommentAdapter(this, getActivity());
		service = new JsonResponseParser();
		repository = ApiClient.getInstance(getActivity());
		activity = getActivity();
		userId = UserInfo.getUserId(activity);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so layout params from the container are not applied to the
		// root.
		rootView = inflater.inflate(R.layout.fragment_comment, null);
		View rootView = this.rootView;

		background = rootView.findViewById(R.id.fg_commnet_bg_view);
		rightBackground = rootView.findViewById(R.id.fg_comment_bg_view_right);
		hint = (TextView) rootView.findViewById(R.id.at_comment_hint_tv);
		list = (ListView) rootView.findViewById(R.id.at_comment_list);
		input = (EditText) rootView.findViewById(R.id.at_comment_et);
		sendButton = (TextView) rootView.findViewById(R.id.at_comment_btn);

		list.setAdapter(adapter);
		adapter.setComments(comments);
		background.setOnClickListener(new BackClickListener(this));
		// A listener that does nothing still makes the right panel clickable, so taps on it are
		// consumed and do not reach the background listener.
		rightBackground.setOnClickListener(new NoopClickListener(this));
		sendButton.setOnClickListener(new SendClickListener(this));
		return rootView;
	}

	 TextView sendButton;

	@Override
	public final void onDetach() {
		super.onDetach();
		// Both tasks hold this fragment, so they are cancelled when it leaves its activity.
		cancelRefresh();
		cancelLoad();
	}

	@Override
	public final void onResume() {
		super.onResume();
		userId = UserInfo.getUserId(activity);
	}

}
