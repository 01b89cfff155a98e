/*
 * Routes clicks on the book detail header and buy button to the owning activity: back, favorite,
 * comment, share, and buy or download. Favorite and comment need a non-null activity.userId and
 * open login otherwise. The buy button reads login state from UserInfo.loadUser instead.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

import com.bratevel.common.util.Navigator;
import com.bratevel.common.util.UserInfo;
import com.bratevel.padfordooland.reader.R;

final class BookDetailActionListener implements View.OnClickListener {

	final NewBookDetailActivity2 activity;

	private BookDetailActionListener(NewBookDetailActivity2 activity) {
		this.activity = activity;
	}

	BookDetailActionListener(NewBookDetailActivity2 activity, byte unused) {
		this(activity);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.mag_detail_head_back:
			activity.handleBack();
			break;
		case R.id.mag_detail_head_fav:
			// With a logged-in user, favorite calls runAction with 2 when the book is already
			// favorited and 1 when it is not.
			if (this.activity.userId == null) {
				Navigator.openLogin(this.activity.activity);
			} else {
				if (this.activity.isFavorited) {
					this.activity.runAction(2);
				} else {
					this.activity.runAction(1);
				}
			}
			break;
		case R.id.mag_detail_head_comment:
			if (this.activity.userId == null) {
				Navigator.openLogin(this.activity.activity);
			} else {
				this.activity.showCommentFragment();
			}
			break;
		case R.id.mag_detail_head_share:
			this.activity.shareBook();
			break;
		case R.id.at_mag_detail_buy:
			// A purchased value of "1" downloads at once, with no login check.
			if(activity.bookInfo.purchased.equals("1")){
				this.activity.startDownload(this.activity.bookInfo);
			}else{
			if(UserInfo.loadUser(this.activity.activity)==null){
				Navigator.openLogin(this.activity.activity);
			}else{
				// Only an unpurchased ("0") book with a nonzero price opens the purchase popup
				// anchored on the buy button. Any other purchased value, or a price of 0.0,
				// downloads directly.
				if (activity.bookInfo.purchased.equals("0") && activity.bookInfo.price!=0.0) {
					activity.actionAdapter.show(this.activity.buyButton);
				} else {
					this.activity.startDownload(this.activity.bookInfo);
				}
			}
			}
			break;
		}
	}

}
