/*
 * Builds article pages for an ArticlePagerView, each pairing a slice of the article list with a
 * layout sized to the current width and height. onCreateView creates the pager, the loading popup
 * and the ApiClient, and onActivityCreated starts an InitTask. onLoadMore starts a
 * LoadMagazineTask while hasMore allows it. buildPages cuts a list into random page sizes, each
 * with a random layout variant, and relayoutPages rebuilds those layouts with the same type and
 * variant. refresh messages the LoadHandler once a size is known and otherwise posts a delayed
 * SetVisibleRunnable.
 */
package com.bratevel.readerforpad.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratevel.articlelist.article.view.ArticlePagerView;
import com.bratevel.articlelist.article.view.LoadMoreListener;
import com.bratevel.articlelist.layout.PageLayoutFactory;
import com.bratevel.articlelist.model.ArticleLayoutGroup;
import com.bratevel.articlelist.model.ArticlePage;
import com.bratevel.common.bean.ArticleBean;
import com.bratevel.common.update.ApiClient;
import com.bratevel.common.util.LoadingPopup;
import com.bratevel.common.util.Logger;
import com.bratevel.padfordooland.reader.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class ArticleListFragment extends BaseFragment implements 
			LoadMoreListener {
  Activity activity;
  ArticlePagerView listView;
  ApiClient storage;
	private PageLayoutFactory model;
  List items;
  List sections;
  List pages;
  LoadingPopup dialog;
  boolean loading = false;
  String category = null;  
  Runnable updateRunnable = new ReloadRunnable(this);
  private Handler handler;  
  private AsyncTask loadTask;  
  private AsyncTask moreTask; 
  /**
   * onLoadMore clears this before it starts a task, so later calls start nothing until something
   * sets it true again.
   */
  boolean hasMore = true;
  /**
   * setSize stores the width less the circle_point_width dimension. A zero width or height means
   * no size is known yet, which is the state after onConfigurationChanged or onDetach.
   */
  int width;
  int height;
  public VisibilityListener adapter;
  LoadMoreListener listener;

  
  public ArticleListFragment() {
    super();
    handler = new LoadHandler(this);
  }
  
  
  /**
   * Builds a page layout for a page holding type articles; type is 1 to 7 (fewer than three use the three-article layout). A variant of -1 picks
   * one at random; any other value rebuilds that exact variant.
   */
  ArticleLayoutGroup createGroup(final int type, int variant) {
  	ArticleLayoutGroup result = null;
  	switch(type) {
  	case 7:
  		if(variant == -1) {
  			// randomInRange(1, 1) yields 1 or 2 with equal chance, so each layout of this type is
  			// equally likely.
  			variant = randomInRange(1, 1);
  		}
  		if (variant == 1) {
  			result = PageLayoutFactory.buildLayout1(this.width,this.height);
  			result.type = 7;
  			result.variant = 1;
  		}
  		else {  			
  			result = PageLayoutFactory.buildLayout2(this.width,this.height);
  			result.type = 7;
  			result.variant = 2;
  		}
  		break;
  	case 1:
  	case 2:
  	case 3:
			// Sizes 1 to 3 share one layout and are stored as type 3, variant 1, so a rebuild
			// through relayoutPages lands here again.
			result = PageLayoutFactory.buildLayout10(this.width,this.height);
			result.type = 3;
			result.variant=1;
			break;
  	case 6:
  		if(variant == -1) {
  			// randomInRange(2, 1) yields 1, 2 or 3, which covers the three layouts below.
  			variant = randomInRange(2, 1);
  		}
  		if (variant == 1) {
  			result = PageLayoutFactory.buildLayout3(this.width,this.height);
  			result.type = 6;
  			result.variant=1;  			
  		}
  		else if (variant == 2){
  			result = PageLayoutFactory.buildLayout4(this.width,this.height);
  			result.type = 6;
  			result.variant=2;
  		}  		
  		else {  			  			
  			result = PageLayoutFactory.buildLayout5(this.width,this.height);
  			result.type = 6;
  			result.variant = 3;
  		}
  		break;
  	case 5:
  		if(variant == -1) {
  			variant = randomInRange(1, 1);
  		}
  		if (variant == 1) {
  			result = PageLayoutFactory.buildLayout6(this.width,this.height);
  			result.type = 5;
  			result.variant=1;
  		}
  		else {
  			result = PageLayoutFactory.buildLayout7(this.width,this.height);
  			result.type=5;
  			result.variant = 2;
  		}
  		break;
  	case 4:
  		if(variant == -1) {
  			variant = randomInRange(1, 1);
  		}
  		if (variant == 1) {
  			result = PageLayoutFactory.buildLayout8(this.width,this.height);
  			result.type=4;
  			result.variant=1;
  		}
  		else {  			  			
  			result = PageLayoutFactory.buildLayout9(this.width,this.height);
  			result.type=4;
  			result.variant=2;
  		}
  		break;
  	}
  	return result;
  }
  
  // Splits the article count into random page sizes; the remainder is merged into the last page
  private static List splitIntoChunks(final int totalCount) {
  	int count = totalCount;
  	List result = new ArrayList();
  	// Each pass draws from a narrower range as fewer articles remain. Above 7 a page takes 5 to 7
  	// articles, at 7 it takes 4 to 6, at 6 it takes 3 to 5, and at 4 or 5 it takes 3 or 4, so the
  	// loop always reaches 0 to 3 left. A total of 0 or less gives an empty list.
  	while(count > 0) {
  		int val = randomInRange(2,5);
  		if(count > 7) {
  			result.add(val);
  			count = count - val;
  		}
  		else {
  			val = randomInRange(2,4);
  			if(count > 6) {
  				result.add(val);
  				count = count - val;
  			}
  			else {
  				val = randomInRange(2,3);
  				if(count > 5) {
  					result.add(val);
  					count = count - val;
  				}
  				else {
  					val = randomInRange(1,3);
  					if(count >= 4) {
  						result.add(val);
  						count = count - val;
  					}
  					else if (result.isEmpty()) {
  						// a last page of one to three articles has nothing to merge into
  						result.add(count);
  						break;
  					}
  					else {  						
  						// Example: with 10 articles, a first draw of 6 leaves 4; a draw of 3
  						// leaves 1, and that 1 merges into the 3 to give [6, 4].
  						val = result.size() -1;
  						int last = (Integer)result.get(val);
  						int split = last + count;
  						result.remove(val);
  						// A merged total of 7 or more becomes that total less 3, plus a page of 3.
  						// For example, a last page of 7 with 1 left gives 8, which is stored as 5
  						// and 3.
  						if(split >= 7) {
  							split = split - 3;
  							result.add(split);
  							result.add(3);
  						}
  						else {
  							result.add(split);
  						}
  						break;
  					}
  				}
  			}
  		}
  	}
  	return result;
  }
  
  /**
   * Copies count articles starting at offset and moves those with a thumbnail to the front in
   * reverse order; the rest keep their order behind them. For example, A (image), B, C (image)
   * becomes C, A, B. offset plus count must stay within the list.
   */
  private static List sortByFlag(final List items,
  		final int offset, final int count) {
  	List result = new ArrayList();
  	LinkedList sorted = new LinkedList();
  	for (int i = offset; i < (offset+count);i++) {
  		ArticleBean item = (ArticleBean)items.get(i);
  		if (TextUtils.isEmpty(item.thumbnail)) {
  			sorted.addLast(item);
  		}
  		else {
  			sorted.addFirst(item);
  		}
  	}  	
  	result.addAll(sorted);
  	return result;
  }
  
  /**
   * Returns start plus a uniform whole number from 0 to width, so (2, 5) yields 5, 6 or 7; the
   * first argument is a span, not a pixel width.
   */
  private static int randomInRange(final int width,final int start) {
    return (int)((Math.random()*(double)(width+1))+(double)start);
  }
  
  /**
   * cancel(true) may interrupt a running task. The reference is dropped either way so a new task
   * is created next time, since an AsyncTask can execute only once.
   */
  private void cancelLoad() {
    if (this.loadTask != null) {
      this.loadTask.cancel(true);
    }
    this.loadTask = null;
  }
  
  // Groups the articles into pages of random size, each with a fresh layout
  static List buildPages(final ArticleListFragment fragment, final List articles) {
  	List result = new ArrayList();
  	List chunks = splitIntoChunks(articles.size());
  	int offset = 0;
  	for (int i = 0; i < chunks.size(); i++) {
  		ArticlePage page = new ArticlePage();
  		// offset advances by each chunk and the chunks sum to the list size, so the slices never
  		// overlap and the last one ends exactly at the end of the list.
  		int count = (Integer)chunks.get(i);
  		List pageItems = sortByFlag(articles, offset, count);
  		offset += count;
  		page.articles = pageItems;
  		// The page size is passed as the layout type, so createGroup relies on sizes staying in
  		// 1-7.
  		page.layout = fragment.createGroup(count, -1);
  		result.add(page);
  	}
  	return result;
  }
  
  private void cancelMore() {
    if (this.moreTask != null) {
      this.moreTask.cancel(true);
    }
    this.moreTask = null;
  }
  
  // Rebuilds each page's layout for the current size, keeping its type and variant
  static List relayoutPages(final ArticleListFragment fragment, final List pages) {
  	for (ArticlePage page : (List<ArticlePage>)pages) {
  		ArticleLayoutGroup group = page.layout;
  		page.layout = fragment.createGroup(group.type, group.variant);
  	}
  	return pages;
  }
  
  public void onLoadMore() {
    if (this.hasMore) {
      this.hasMore = false;
      String lastId = this.category;
      this.cancelMore();
      this.moreTask = new LoadMagazineTask(this,lastId);
      this.moreTask.execute();    
    }  
    Logger.error("mg", "isMore "+String.valueOf(this.hasMore));
  }
  
  public final void setSize(final int width,final int height, final boolean isOld) {
    // The dimension is a float, so the result is truncated after the subtraction; for example,
    // 1024 less 20.5 stores 1003.
    this.width = (int) (width - this.activity.getResources().getDimension(R.dimen.circle_point_width));
    this.height = height;
    this.refresh(isOld);
  }
  
  public final void refresh(final boolean value) {
    this.loading = value;
    // With no size yet, the work goes to a SetVisibleRunnable posted on the list view 300 ms
    // later; otherwise message 0 goes to the LoadHandler at once.
    if ((this.width == 0) || (this.height == 0)) {
      this.listView.postDelayed(new SetVisibleRunnable(this,value),300L);
    }
    else {
      this.handler.sendEmptyMessage(0);
    }
  }
  
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    this.cancelLoad();
    this.loadTask = new InitTask(this);
    this.loadTask.execute();
  }


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Zeroing the size sends refresh(true) down its delayed path, and removing the page views
		// means none are kept at the old dimensions.
		this.height = 0;
		this.width = 0;
		this.listView.removeAllViews();
		Logger.error("mg", "onConfigurationChanged: Fragment,,");
		this.refresh(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.activity = getActivity();
		this.dialog = new LoadingPopup(this.activity);
		this.model = new PageLayoutFactory();
		this.listView = new ArticlePagerView(activity);
		this.storage = ApiClient.getInstance(activity);
		this.listener = this;	
		return listView;
	}
	
  public void onDetach() {
    super.onDetach();
    // Both tasks are cancelled and the size is zeroed, so a later refresh posts to the list view
    // instead of messaging the handler.
    this.cancelLoad();
    this.cancelMore();
    this.dialog.dismissSafely();
    this.storage = null;
    this.width=this.height=0;
  }

}
