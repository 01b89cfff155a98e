/*
 * Switches the personal center's content when a menu row is clicked. It records the new selected
 * index, redraws the menu, and shows the fragment for that position, creating it on first use.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

final class MenuItemClickListener implements View.OnClickListener {
	final MenuAdapter2 adapter;
	final int position;
	
	MenuItemClickListener(MenuAdapter2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// A click on the row already selected does nothing, so the fragment on show is not
		// replaced.
		if (position != adapter.fragment.selectedIndex) {
			adapter.fragment.selectedIndex = position;
			adapter.notifyDataSetChanged();
			PersonalCenterFragment personalFragment = adapter.fragment;
			int i = position;
			// Positions 1 to 4 create their fragment lazily, keep it in the field tested and reuse
			// it later. Position 0 uses the default fragment. Any other position only changes the
			// selection.
			switch (i) {
			case 0:
				personalFragment.showFragment(personalFragment.getDefaultFragment());
				break;
			case 1:
				if (personalFragment.orderFragment == null) personalFragment.orderFragment = new PurchasedFragment();
				personalFragment.showFragment(personalFragment.orderFragment);
				break;
			case 2:
				if (personalFragment.purchasedFragment == null) personalFragment.purchasedFragment = new FollowFragment();
				personalFragment.showFragment(personalFragment.purchasedFragment);
				break;
			case 3:
				if (personalFragment.followFragment == null) personalFragment.followFragment = new FavoriteFragment();
				personalFragment.showFragment(personalFragment.followFragment);
				break;
			case 4:
				if (personalFragment.chargeFragment == null) personalFragment.chargeFragment = new RechargeFragment();
				
				personalFragment.showFragment(personalFragment.chargeFragment);
				break;
			}
		}
	}

}
