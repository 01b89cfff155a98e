/*
 * Hosts the recharge screen, which has a card activation panel and a recharge panel with fixed
 * amounts, a custom amount and a record list. onCreateView binds views and routes all clicks to
 * one RechargeClickListener; onViewCreated then creates the api client and starts a
 * RechargeInfoTask that fills the record adapter. The package-private fields are read by that
 * listener, the tasks and the web clients, so they must be set before those run. Only one query
 * task runs at a time, and onDetach cancels it.
 */
package com.bratevel.readerforpad.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bratevel.common.update.ApiClient;
import com.bratevel.common.util.LoadingPopup;
import com.bratevel.common.util.Navigator;
import com.bratevel.common.util.ToastUtils;
import com.bratevel.common.util.UserInfo;
import com.bratevel.padfordooland.reader.R;

public final class RechargeFragment extends BaseFragment {
	Activity activity;
	ApiClient api;
	private View rootView;
	private LayoutInflater inflater;
	private LoadingPopup progress;
	
	/**
	 * Read by RechargeClickListener for card activation and cleared by CardActivateTask on
	 * success.
	 */
	EditText snEdit, pwdEdit;
	private EditText moneyEdit;

	private TextView activateTab, rechargeTab;
	View activeView, rechargeView;
	View line1, line2;
	private Button submitButton;// 充值
	private Button activateButton;// 激活

	private ListView recordList;
	RechargeRecordAdapter recordAdapter;

	private RadioButton amount50Button;
	private RadioButton amount100Button;
	private RadioButton amount200Button;
	private RadioButton amount500Button;
	
	/**
	 * Kept so a new activation click can cancel the previous one.
	 */
	AsyncTask activateTask;
	private AsyncTask queryTask;

	/**
	 * Cancels and forgets any running query; with none, it just leaves the field null.
	 */
	private void cancelQuery() {
		if (queryTask != null) {
			queryTask.cancel(true);
		}
		queryTask = null;
	}

	private View webContainer;
	ProgressBar progressBar;
	private WebView webView;

	public final void submitRecharge() {
		try {
			// Non-numeric text throws and is caught below, so nothing happens but a stack trace.
			// Examples: "0" or "-5" give the must-be-positive toast, "20000000" gives the
			// too-large toast, "10000000" itself passes, and "50.5" opens recharge for 50.5.
			double m = Double.valueOf(moneyEdit.getText().toString());
			if (m > 10000000) {
				ToastUtils.showMessage("充值数额过大，暂不支持", activity);
			} else if (m > 0.0) {
				Navigator.openRecharge(activity, m);
			} else {
				ToastUtils.showMessage("充值的金额必须大于0", activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		this.inflater = inflater;

		// Inflated without a parent, so the container's layout params are not applied.
		rootView = inflater.inflate(R.layout.activity_recharge_vip, null);
		View rootView = this.rootView;

		progress = new LoadingPopup(activity);
		
		RechargeClickListener clickListener = new RechargeClickListener(this);
		
		snEdit = (EditText) rootView.findViewById(R.id.at_recharge_sn_et);
		pwdEdit = (EditText) rootView.findViewById(R.id.at_rechare_pwd_et);
		moneyEdit = (EditText) rootView.findViewById(R.id.at_recharge_money_et);
		activeView = rootView.findViewById(R.id.activity_active_view);
		rechargeView = rootView.findViewById(R.id.activity_recharge_view);
		activateTab = (TextView) rootView.findViewById(R.id.activity_recharge_activate_tv);
		rechargeTab = (TextView) rootView.findViewById(R.id.activity_rehcharge_tv);
		line1 = rootView.findViewById(R.id.at_recharge_line1);
		line2 = rootView.findViewById(R.id.at_recharge_line2);
		submitButton = (Button) rootView.findViewById(R.id.at_rechareg_submit);
		activateButton = (Button) rootView.findViewById(R.id.at_rechareg_activate_submit);
		recordList = (ListView) rootView.findViewById(R.id.recharge_item_listview);
		// The activation tab's underline starts visible, matching the activation panel shown at
		// the end.
		line1.setVisibility(View.VISIBLE);
		line2.setVisibility(View.GONE);

		amount50Button = (RadioButton) rootView.findViewById(R.id.at_recharge_50);
		amount100Button = (RadioButton) rootView.findViewById(R.id.at_recharge_100);
		amount200Button = (RadioButton) rootView.findViewById(R.id.at_recharge_200);
		amount500Button = (RadioButton) rootView.findViewById(R.id.at_recharge_500);
		
		amount50Button.setOnClickListener(clickListener);
		amount100Button.setOnClickListener(clickListener);
		amount200Button.setOnClickListener(clickListener);
		amount500Button.setOnClickListener(clickListener);

		activateTab.setOnClickListener(clickListener);
		rechargeTab.setOnClickListener(clickListener);

		submitButton.setOnClickListener(clickListener);
		activateButton.setOnClickListener(clickListener);

		View webRoot = this.rootView;

		webContainer = webRoot.findViewById(R.id.fg_recharge_wb_rl);
		webView = (WebView) webRoot.findViewById(R.id.fg_recharge_webview);
		progressBar = (ProgressBar) webRoot.findViewById(R.id.fg_recharge_pbar);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);

		// Page loading stays in this WebView, and progress goes to progressBar through these two
		// clients.
		webView.setWebViewClient(new RechargeWebViewClient(this));
		webView.setWebChromeClient(new RechargeWebChromeClient(this));

		// Starts on the activation panel with the web area hidden.
		rechargeView.setVisibility(View.GONE);
		activeView.setVisibility(View.VISIBLE);
		webContainer.setVisibility(View.GONE);
		return rootView;
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		progress.dismissSafely();
		cancelQuery();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// api is created here, after onCreateView, so no task that uses it may run before this
		// point.
		api = ApiClient.getInstance(activity);
		recordAdapter = new RechargeRecordAdapter(this);
		recordList.setAdapter(recordAdapter);
		String sn = UserInfo.getUserId(activity);
		cancelQuery();
		queryTask = new RechargeInfoTask(this, sn);
		queryTask.execute();
	}

}
