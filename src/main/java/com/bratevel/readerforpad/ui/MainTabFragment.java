/*
 * Hosts the top-level screen, which has three tabs and a search header. Tab 1 shows the magazine
 * fragment, tab 2 a MagazineMainFragment kept as bookFragment, and tab 3 the article list;
 * switchTab swaps each one into the control layout with a slide animation. onCreateView must run
 * before onViewCreated, which wires one TabClickListener2 to the three indicators and both search
 * views and commits the magazine tab as the first selection. Clicking the search icon places the
 * search page in a separate container, and closeSearch removes it. Child fragments are created
 * lazily and kept in fields, so returning to a tab reuses the same instance.
 */
package com.bratevel.readerforpad.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.common.app.MyApplication;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.readerforpad.view.MyPathBackgroudView;

import java.lang.reflect.Field;

public final class MainTabFragment extends BaseFragment {
	/**
	 * Display width in pixels, written in onCreate. It is static, so every instance and every
	 * other class sees the last value written.
	 */
	public static int screenWidth = 0;
	public static MainTabFragment instance = null;
	ImageView searchIcon;// 搜索图标
	EditText searchEdit;// 搜索内容框
	View searchRightView;// 搜索确定按钮
	View controlLayout;
	private TextView magTab, bookTab, articleTab;
	private MyPathBackgroudView magIndicator, bookIndicator, articleIndicator; // 下划线
	MagazineMainFragment bookFragment;
	ArticleListFragment articleFragment;
	SearchFragment searchFragment;
	/**
	 * Selected tab: 1 is magazine, 2 is book, 3 is article. It stays 0 until onViewCreated commits
	 * the magazine tab.
	 */
	private int currentTab;
	private int selectedColor;// 选中字体颜色
	private int normalColor;// 普通字体颜色
	Activity activity;
	boolean searchEnabled = true;

	/** 关闭搜索页，返回是否确实关闭了 **/
	boolean closeSearch() {
		// Returns true only when a visible search page was removed. It also restores the collapsed
		// header, undoing what the search icon click did.
		boolean closed = false;
		if (searchFragment.isVisible()) {
			searchEdit.setVisibility(View.GONE);
			searchRightView.setVisibility(View.GONE);
			searchIcon.setVisibility(View.VISIBLE);
			FragmentTransaction tran = getChildFragmentManager().beginTransaction();
			tran.remove(searchFragment);
			tran.commitAllowingStateLoss();
			closed = true;
		}
		return closed;
	}

	/** 获取搜索 Fragment **/
	SearchFragment getSearchFragment() {
		// Created once and kept. SearchEditorListener and TabClickListener2 build it the same way
		// when the field is still null, so every path shares one instance with its close listener.
		if (searchFragment == null) {
			searchFragment = new SearchFragment();
			searchFragment.setListener(new SearchCloseListener(this));
		}
		return searchFragment;
	}
	
	public final void switchTab(Fragment f, int newTab){
    	// 有动画的
    	if(newTab != currentTab){
    		// 上一个选择的tab字体颜色改变
			switch(currentTab){
			case 1:
				magTab.setTextColor(normalColor);
				magIndicator.setShowPath(false);
				break;
			case 2:
				bookTab.setTextColor(normalColor);
				bookIndicator.setShowPath(false);
				break;
			case 3:
				articleTab.setTextColor(normalColor);
				articleIndicator.setShowPath(false);
				break;
			}
			FragmentManager manager = getChildFragmentManager();
    		FragmentTransaction tran = manager.beginTransaction();
    		// 选中tab字体颜色改变
    		switch(newTab){
    		case 1:
    			tran.setCustomAnimations(R.anim.left_in_anim, R.anim.right_out_anim);
    			magTab.setTextColor(selectedColor);
    			magIndicator.setShowPath(true);
    			break;
    		case 2:
    			// Direction follows tab order. Reaching tab 2 from tab 3 slides in from the left,
    			// and from tab 1 it slides in from the right. Tab 1 always enters from the left
    			// and tab 3 from the right.
    			if(currentTab > newTab){
    				tran.setCustomAnimations(R.anim.left_in_anim, R.anim.right_out_anim);
    			}else if(currentTab < newTab){
    				tran.setCustomAnimations(R.anim.right_in_anim, R.anim.left_out_anim);
    			}
    			bookTab.setTextColor(selectedColor);
    			bookIndicator.setShowPath(true);
    			break;
    		case 3:
    			tran.setCustomAnimations(R.anim.right_in_anim, R.anim.left_out_anim);
    			articleTab.setTextColor(selectedColor);
    			articleIndicator.setShowPath(true);
    			break;
    		// Any other newTab value still replaces the fragment, but with no animation and no
    		// highlight.
    		default:
    			break;
    		}
    		// 替换为指定fragment
    		tran.replace(R.id.at_web_main_control_rl, f);
    		tran.commitAllowingStateLoss();
    		// The next call reads this value to clear this tab's highlight.
    		currentTab = newTab;
    	}
    }
	
	/** 获取杂志 Fragment**/
    final MagazineFragment getMagFragment(){
    	if (magFragment == null) {
    		magFragment = new MagazineFragment();
		}
    	return magFragment;
    }
    
	private MagazineFragment magFragment;

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		DisplayMetrics dm = new DisplayMetrics();
		activity
				.getWindowManager()
				.getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.activity_web_main, null);
		// Selected tabs use white text and unselected tabs black. Both colors must be read before
		// onViewCreated highlights the first tab.
		selectedColor = getResources().getColor(R.color.white);
		normalColor = getResources().getColor(R.color.black);
		controlLayout = root.findViewById(R.id.at_web_main_control_rl);
		magTab = (TextView) root.findViewById(R.id.common_tab_mag_tv);
		magIndicator = (MyPathBackgroudView) root.findViewById(R.id.common_tab_mag_view);
		bookTab = (TextView) root.findViewById(R.id.common_tab_book_tv);
		bookIndicator = (MyPathBackgroudView) root.findViewById(R.id.common_tab_book_view);
		articleTab = (TextView) root.findViewById(R.id.common_tab_article_tv);
		articleIndicator = (MyPathBackgroudView) root.findViewById(R.id.common_tab_article_view);
		searchIcon = (ImageView) root.findViewById(R.id.common_head_search_iv);
		searchEdit = (EditText) root.findViewById(R.id.common_head_search_et);
		searchRightView = root.findViewById(R.id.common_head_search_right);
		return root;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Clears BaseFragment's private child manager field by reflection so a later attach
	 * starts with a fresh one. Throws if the field name differs in the support library in use.
	 */
	@Override
	public final void onDetach() {
		super.onDetach();
		try {
		    // getDeclaredField only sees fields declared on that exact class, so the lookup names
		    // BaseFragment rather than this subclass.
		    Field childFragmentManager = BaseFragment.class.getDeclaredField("mChildFragmentManager");
		    childFragmentManager.setAccessible(true);
		    childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
		    throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
		    throw new RuntimeException(e);
		}

	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		searchEdit.setOnEditorActionListener(new SearchEditorListener(this));
		// 给点击tab添加点击监听事件
		TabClickListener2 listener = new TabClickListener2(this);
		magIndicator.setOnClickListener(listener);
		bookIndicator.setOnClickListener(listener);
		articleIndicator.setOnClickListener(listener);
		searchIcon.setOnClickListener(listener);
		searchRightView.setOnClickListener(listener);
		
		MyApplication application = new MyApplication();// 应用
		Fragment f = getMagFragment();// 取得杂志Fragment
		// 切换fragment
		FragmentManager manager = getChildFragmentManager();
		FragmentTransaction tran = manager.beginTransaction();
		// 选中和普通文字颜色更换
		magTab.setTextColor(selectedColor);
		magIndicator.setShowPath(true);
		tran.replace(R.id.at_web_main_control_rl, f);// 将原控件下内容替换
		tran.commitAllowingStateLoss();
		// Stored after the first commit, so a later click on the magazine indicator counts as the
		// current tab and switchTab ignores it.
		currentTab = 1;
	}
}
