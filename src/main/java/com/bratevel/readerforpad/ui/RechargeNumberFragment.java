/*
 * Recharge screen that switches between an amount picker and an embedded WebView. A preset button,
 * or the OK button with a typed amount, calls recharge, which hides the picker, builds the request
 * body with RequestBuilder and posts it to a user-specific URL in the WebView. The WebView clients
 * then show load progress and watch for a success URL. The visible flag records which half is
 * shown and is reapplied whenever onCreateView rebuilds the view.
 */
package com.bratevel.readerforpad.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bratevel.common.json.RequestBuilder;
import com.bratevel.common.util.Logger;
import com.bratevel.common.util.ToastUtils;
import com.bratevel.common.util.UserInfo;
import com.bratevel.padfordooland.reader.R;

public final class RechargeNumberFragment extends BaseFragment{

	/** 点50充值 */
	public final void recharge50() {
		recharge(50);
	}

	/** 点100充值 */
	public final void recharge100() {
		recharge(100);
		// Logs after the request has already been posted.
		Logger.error("mg", "do100");
	}

	/** 点200充值 */
	public final void recharge200() {
		recharge(200);
	}

	/** 点500充值 */
	public final void recharge500() {
		recharge(500);
	}

	/** 点1000充值 */
	public final void recharge1000() {
		recharge(1000);
	}

	/** 点2000充值 */
	public final void recharge2000() {
		recharge(2000);
	}

	/** 执行充值操作，传入充值金额 */
	private void recharge(double money) {
		// Switches to the web half before the request is sent, so the picker is hidden while the
		// page loads.
		setVisible(false);
		String param = RequestBuilder.buildAmountRequest(activity,
				money);
		// The {$userId} placeholder is replaced with the current user's id.
		String rechargeUrl = "http://public.example/v1/User/doRecharge/id/{$userId}/"
				.replace("{$userId}", UserInfo.getUserId(activity));
		// The body from RequestBuilder is sent as the POST payload, encoded with the platform
		// default charset by getBytes.
		webView.postUrl(rechargeUrl, param.getBytes());
	}

	private View webContainer;
	/**
	 * Also read by RechargeWebViewClient2 for its toast.
	 */
	Activity activity;
	private View moneyLayout;
	private TextView okButton;
	private EditText moneyInput;
	private WebView webView;
	private RechargeListener listener;
	/**
	 * Package-private so RechargeWebChromeClient2 can update it.
	 */
	ProgressBar progressBar;

	/**
	 * True means the amount picker is shown and the web view hidden; it starts true, so the picker
	 * comes first.
	 */
	private boolean visible = true;

	public final void setListener(RechargeListener rechargelistener) {
		listener = rechargelistener;
	}

	/**
	 * Touches views found in onCreateView, so it must not run before that.
	 */
	public final void setVisible(boolean visible) {
		if (visible) {
			webContainer.setVisibility(View.GONE);
			moneyLayout.setVisibility(View.VISIBLE);
		} else {
			webContainer.setVisibility(View.VISIBLE);
			moneyLayout.setVisibility(View.GONE);
		}
		this.visible = visible;
	}

	public final boolean isMoneyLayoutVisible() {
		return visible;
	}

	/**
	 * Only makes the field visible; its text and focus are left as they are.
	 */
	public final void showMoneyInput() {
		moneyInput.setVisibility(View.VISIBLE);
	}
	
	public final void submitRecharge() {
		try {
			// Empty or non-numeric input throws and is only printed. For example, "12.5" posts
			// 12.5, while "0" or "-3" shows the positive-amount toast.
			double money = Double.valueOf(moneyInput.getText().toString());
			if (money > 0) {
				recharge(money);
			} else {
				ToastUtils.showMessage("充值的金额必须大于0", activity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public RechargeNumberFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater,
			ViewGroup viewgroup, Bundle bundle) {
		activity = getActivity();
		View view = layoutinflater.inflate(R.layout.fragment_recharge_number,
				null);
		moneyLayout = view.findViewById(R.id.fg_recharge_money_ll);
		okButton = (TextView) view.findViewById(R.id.fg_recharge_ok_tv);
		moneyInput = (EditText) view.findViewById(R.id.fg_recharge_money_et);
		// One instance serves all six preset buttons and dispatches on the view id.
		RechargeAmountClickListener clickListener = new RechargeAmountClickListener(this);
		TextView buttons[] = {(TextView) view
				.findViewById(R.id.recharge_value50), (TextView) view
				.findViewById(R.id.recharge_value100),
				(TextView) view.findViewById(R.id.recharge_value200),
				(TextView) view.findViewById(R.id.recharge_value500),
				(TextView) view.findViewById(R.id.recharge_value1000),
				(TextView) view.findViewById(R.id.recharge_value2000) };
		int bc = buttons.length;
		int bi = 0;
		while (bi < bc) {
			TextView button = buttons[bi];
			button.setOnClickListener(clickListener);
			bi++;
		}
		okButton.setOnClickListener(new RechargeOkClickListener(this));
		webContainer = view.findViewById(R.id.fg_recharge_wb_rl);
		webView = (WebView) view.findViewById(R.id.fg_recharge_webview);
		progressBar = (ProgressBar) view.findViewById(R.id.fg_recharge_pbar);
		// The recharge page runs with JavaScript enabled and is allowed to open windows.
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new RechargeWebViewClient2(this));
		webView.setWebChromeClient(new RechargeWebChromeClient2(this));
		// Reapplies the stored mode, so a rebuilt view shows the same half as before.
		setVisible(visible);
		return view;
	}

	@Override
	public final void onDetach() {
		super.onDetach();
	}

}
