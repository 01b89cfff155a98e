/*
 * Closes BuyActivity when its top bar is clicked, and clicks on any other view do nothing.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

import com.bratevel.padfordooland.reader.R;

final class BuyClickListener implements View.OnClickListener {

    final BuyActivity activity;

    private BuyClickListener(BuyActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored and only selects this package-visible overload over the private
     * constructor.
     */
    BuyClickListener(BuyActivity buyActivity, byte syntheticAccessor) {
        this(buyActivity);
    }

    @Override
    public final void onClick(View v) {
        switch(v.getId()){
            case R.id.at_buy_top : {
                activity.finish();
            } break;
        }
    }
}
