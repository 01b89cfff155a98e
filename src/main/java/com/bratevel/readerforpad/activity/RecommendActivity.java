/*
 * Shows a grid with a header view above it, filled through RecommendAdapter with ten NameValue
 * items built in onCreate. The header shows an issue count and a release cycle, and grid item
 * clicks go to a RecommendItemClickListener bound to this activity.
 */
package com.bratevel.readerforpad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratevel.common.bean.NameValue;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.readerforpad.view.HeaderGridView;

import java.util.ArrayList;

/**
 * 推荐位
 */
public class RecommendActivity extends Activity {

	private HeaderGridView gridView;
	private RecommendAdapter adapter;
	private ArrayList items;
	private View headView;
	private TextView titleText;
	private TextView commitText;
	private TextView publishText;
	private TextView releaseCycleText;
	private TextView contentText;
	private LinearLayout containerLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Activity自带的Titlebar
		setContentView(R.layout.activity_recommend);	
		adapter = new RecommendAdapter(this,this);
		items = new ArrayList();
		// Every one of the ten entries gets the same name and value strings.
		for (int i = 0; i < 10; i++) {
			NameValue nameValue = new NameValue();
			nameValue.setName("扎克");
			nameValue.setValue("2014-5号");
			items.add(nameValue);
		}
		gridView = (HeaderGridView) findViewById(R.id.at_recommend_grid);
		containerLayout = (LinearLayout) findViewById(R.id.recommend_contain);
		gridView.setOnItemClickListener(new RecommendItemClickListener(this));
		LayoutInflater layoutInflater = this.getLayoutInflater();
		// With a null parent, the header root's layout params are not applied at inflation;
		// addHeaderView attaches it to the grid afterwards.
		View headView = layoutInflater.inflate(R.layout.recommend_headview, null);
		titleText = (TextView) headView.findViewById(R.id.recommend_head_title);
		commitText = (TextView) headView.findViewById(R.id.recommend_head_commit);
		publishText = (TextView) headView.findViewById(R.id.recommend_head_publish_tv);
		releaseCycleText = (TextView) headView.findViewById(R.id.recommend_head_release_cycle_tv);
		contentText = (TextView) headView.findViewById(R.id.recommend_head_cont_tv);
		// Only the issue count and release cycle lines get text here; the title, commit and
		// content views keep whatever the layout gives them.
		publishText.setText("发布总量：" + 14 +"期");
		releaseCycleText.setText("发行周期：" + "月刊");
		this.headView = headView;
		// The header goes in before setAdapter, and the items are handed to the adapter last.
		gridView.addHeaderView(headView);
		gridView.setAdapter(adapter);
		adapter.setItems(items);
	}
}
