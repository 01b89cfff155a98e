/*
 * Shows the activity_local_main layout and nothing else; onCreate only calls super and sets that
 * content view.
 */
package com.bratevel.readerforpad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.bratevel.padfordooland.reader.R;

public class TestActivity extends Activity {

	private int counter = 0;
	private Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_main);
	}
}
