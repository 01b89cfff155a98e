/*
 * Fetches the user's profile in the background through the fragment's ApiClient. Back on the UI
 * thread, it writes the balance and VIP text into the header, or shows the server's error as a
 * toast.
 */
package com.bratevel.readerforpad.ui;

import android.os.AsyncTask;

import com.bratevel.common.bean.AccountResult;
import com.bratevel.common.util.Logger;
import com.bratevel.common.util.ToastUtils;
import com.bratevel.padfordooland.reader.R;

final class UserInfoTask extends AsyncTask {
	final PersonalCenterFragment fragment;
	final String userId;

	UserInfoTask(PersonalCenterFragment fragment, String userId) {
		this.fragment = fragment;
		this.userId = userId;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		AccountResult userProfile = fragment.userRepository.getUserProfile(userId);
		return userProfile;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		final AccountResult result = (AccountResult) obj;
		super.onPostExecute(result);
		// A cancelled task leaves the header untouched, so an older request cannot overwrite a
		// newer one.
		if (isCancelled())
			return;
		// A null result or a fragment no longer added is ignored. Status 1 counts as success, and
		// any other status shows result.error.
		if ((result != null) && (fragment.isAdded()))
			if (result.status == 1) {
				fragment.accountText.setText(fragment.getResources().getString(R.string.personal_account) + ":"
						+ result.accountBalance + "元");
				fragment.expireText.setText(result.vipDes);
				Logger.info("userInfo", "request userInfo end");
			} else {
				ToastUtils.showMessage(result.error, fragment.activity);
			}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

}
