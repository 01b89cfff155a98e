/*
 * Switches HomeActivity between its shop, library and person tabs by the clicked view's id. The
 * person tab needs a stored user. When UserInfo.loadUser returns null, LoginActivity is started
 * for result with request code 3 instead.
 */
package com.bratevel.readerforpad.activity;

import android.content.Intent;
import android.view.View;

import com.bratevel.common.util.UserInfo;
import com.bratevel.padfordooland.reader.R;

final class HomeTabClickListener implements View.OnClickListener {

    final HomeActivity activity;

    private HomeTabClickListener(final HomeActivity homeActivity) {
        activity = homeActivity;
    }

    HomeTabClickListener(final HomeActivity homeActivity, byte b) {
        this(homeActivity);
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        switch (id) {
        case R.id.at_home_tab_shop:
            activity.showShop();
            break;
        case R.id.at_home_tab_library:
            activity.showLibrary();
            break;
        case R.id.at_home_tab_person:
            // The user is loaded again on every click, so a change to the stored user takes effect
            // at the next tap.
            if (UserInfo.loadUser(activity) != null) {
                activity.showPerson();
            } else {
                final Intent intent = new Intent(activity,
                        LoginActivity.class);
                activity.startActivityForResult(intent, 3);
            }
            break;
        }
    }
}
