/*
 * Dispatches each click on the recharge screen by view id: fixed-amount buttons open recharge for
 * 50, 100, 200 or 500, the two tabs swap which panel and underline are shown, and the two submit
 * buttons start a custom recharge or a card activation.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

import com.bratevel.common.util.Navigator;
import com.bratevel.common.util.ToastUtils;
import com.bratevel.common.util.UserInfo;
import com.bratevel.padfordooland.reader.R;

final class RechargeClickListener implements View.OnClickListener {
	final RechargeFragment owner;

	RechargeClickListener(RechargeFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.at_recharge_50:
			Navigator.openRecharge(owner.activity, 50);
			break;
		case R.id.at_recharge_100:
			Navigator.openRecharge(owner.activity, 100);
			break;
		case R.id.at_recharge_200:
			Navigator.openRecharge(owner.activity, 200);
			break;
		case R.id.at_recharge_500:
			Navigator.openRecharge(owner.activity, 500);
			break;
		case R.id.activity_recharge_activate_tv:
			// Activation tab: line1 and the activation panel show and the recharge ones hide; the
			// next case is the mirror image.
			owner.line1.setVisibility(View.VISIBLE);
			owner.line2.setVisibility(View.GONE);
			owner.activeView.setVisibility(View.VISIBLE);
			owner.rechargeView.setVisibility(View.GONE);
			break;
		case R.id.activity_rehcharge_tv:
			owner.line1.setVisibility(View.GONE);
			owner.line2.setVisibility(View.VISIBLE);
			owner.activeView.setVisibility(View.GONE);
			owner.rechargeView.setVisibility(View.VISIBLE);
			break;
		case R.id.at_rechareg_submit:
			owner.submitRecharge();
			break;
		case R.id.at_rechareg_activate_submit:
			// Both fields must be non-empty; whitespace alone counts as filled.
			if ("".equals(owner.snEdit.getText().toString()) || "".equals(owner.pwdEdit.getText().toString())) {
				ToastUtils.showMessage("请填写好序列号和密码", owner.activity);
			} else {
				String sn = UserInfo.getUserId(owner.activity);
				// Cancelling the earlier task before starting a new one means only the latest
				// result updates the screen, since CardActivateTask ignores cancelled results.
				if (owner.activateTask != null) {
					owner.activateTask.cancel(true);
				}
				owner.activateTask = null;
				owner.activateTask = new CardActivateTask(owner, sn, owner.snEdit.getText().toString(), owner.pwdEdit
						.getText().toString());
				owner.activateTask.execute();
			}
			break;
		default:
			break;

		}
	}
}
