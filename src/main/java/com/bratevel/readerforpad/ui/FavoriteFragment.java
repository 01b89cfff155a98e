/*
 * Lists favorites in a grid and lets them be selected and deleted. onCreateView inflates the
 * layout, attaches one EditDeleteClickListener to both buttons and sets up the adapter.
 * onActivityCreated reads the colours, the ApiClient and the user id, then prepares a
 * LoadFavoritesTask that a StartLoadRunnable executes 500 ms later. toggleEditMode switches
 * between browsing and selecting, and startDelete runs a DeleteTask on the selection. onDetach
 * dismisses the popup, clears the selection and cancels both tasks.
 */
package com.bratevel.readerforpad.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bratevel.common.image.ImageLoaderHelper;
import com.bratevel.common.update.ApiClient;
import com.bratevel.common.util.LoadingPopup;
import com.bratevel.common.util.UserInfo;
import com.bratevel.padfordooland.reader.R;

import java.util.HashMap;
import java.util.Map;

public final class FavoriteFragment extends BaseFragment {
  TextView deleteButton;
  ApiClient storage;
  TextView editButton;
  AsyncTask loadTask;
  AsyncTask deleteTask;
  LoadingPopup progress;
  boolean editMode;
  /**
   * Maps an adapter position to its BookItem. FavoriteAdapter reads it to draw checks, and
   * DeleteTask submits it and then clears it.
   */
  Map selected;
  private GridView gridView;
  View root;
  FavoriteAdapter adapter;
  LayoutInflater inflater;
  /**
   * These are the background colours for selected and normal cells, read from resources in
   * onActivityCreated.
   */
  int lineColor;
  int bgColor;
  Activity activity;
  private final String magType = "mag";
  private final String bookType = "book";

  
  public FavoriteFragment() {
    this.editMode = false;
    this.selected = new HashMap();
  }
  
  /**
   * cancel(true) may interrupt a running load. The reference is dropped either way, since an
   * AsyncTask can execute only once.
   */
  private void cancelLoad() {
    if (this.loadTask != null) {
      this.loadTask.cancel(true);
    }
    this.loadTask = null;
  }
  
  // Switches between browsing and selecting favorites for deletion
  static void toggleEditMode(final FavoriteFragment fragment) {
    // Leaving edit mode drops the selection, so no hidden checks carry over to the next edit
    // session.
    if (fragment.editMode) {
      fragment.editButton.setText(fragment.getResources().getText(R.string.local_eidt));
      fragment.deleteButton.setVisibility(View.GONE);
      fragment.selected.clear();
    }
    else {
      fragment.editButton.setText(fragment.getResources().getText(R.string.common_title_cancel));
      fragment.deleteButton.setVisibility(View.VISIBLE);
    }
    fragment.editMode = !fragment.editMode;
    // Every cell rebinds, so each one shows or hides its checkbox under the new mode.
    fragment.adapter.notifyDataSetChanged();
  }
  
  final void cancelDelete() {
    if (this.deleteTask != null) {
      this.deleteTask.cancel(true);
    }
    this.deleteTask = null;
  }
  
  static void startDelete(final FavoriteFragment fragment) {
    // Any earlier delete is cancelled first, and a fresh DeleteTask is created because a task can
    // execute only once.
    fragment.cancelDelete();
    fragment.deleteTask = new DeleteTask(fragment);
    fragment.deleteTask.execute();
  }

	@Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    this.bgColor = getResources().getColor(R.color.white);
    this.lineColor = 
        getResources().getColor(R.color.list_comment_line);
    this.storage = 
        ApiClient.getInstance(activity);
    String userName = 
        UserInfo.getUserId(activity);
    this.cancelLoad();
    this.loadTask = 
        new LoadFavoritesTask(this,userName);
    // The task runs from the root view's queue after 500 ms rather than here, so onCreateView must
    // already have set root.
    this.root.postDelayed(new StartLoadRunnable(this),500L);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
  	this.activity = getActivity();
    this.inflater = inflater;
    this.root = inflater.inflate(R.layout.fragment_fav, null);
    this.editButton = 
        this.root.findViewById(R.id.fg_fav_edit_tv);
    this.deleteButton = 
        this.root.findViewById(R.id.fg_fav_delete_tv);
    this.gridView = 
        this.root.findViewById(R.id.fg_fav_gridview);
    EditDeleteClickListener
      listener = 
        new EditDeleteClickListener(this,(byte)0);
    this.editButton.setOnClickListener(listener);
    this.deleteButton.setOnClickListener(listener);
    this.editMode = false;
    this.adapter = 
        new FavoriteAdapter(this);
    this.gridView.setAdapter(adapter);
    this.gridView.setOnScrollListener(ImageLoaderHelper.createRequest(gridView));
    this.progress = 
        new LoadingPopup(this.activity);
    return root;
  }
  
  public void onDetach() {
    super.onDetach();
    this.progress.dismissSafely();
    this.selected.clear();
    this.cancelLoad();
    this.cancelDelete();
  }
}
