/*
 * Routes clicks on the local-shelf toolbar to the owning BrandMagListActivity: back closes it,
 * move and delete act on the current selection, and edit toggles the grid adapter's edit mode.
 */
package com.bratevel.readerforpad.activity;

import android.view.View;

import com.bratevel.padfordooland.reader.R;

final class BrandMagToolbarClickListener implements View.OnClickListener {
    final BrandMagListActivity activity;

    private BrandMagToolbarClickListener(BrandMagListActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this package-visible overload only forwards to the private
     * constructor.
     */
    BrandMagToolbarClickListener(BrandMagListActivity activity, byte marker) {
        this(activity);
    }

    @Override
    public final void onClick(View v) {
        // A view with any other id falls through without effect.
        switch (v.getId()) {
            case R.id.at_show_local_back_iv:
                activity.closeActivity();
                break;
            case R.id.at_show_local_move_tv: {
                activity.moveSelected();
                break;
            }
            case R.id.at_show_local_delete_tv: {
                activity.deleteSelected();
                break;
            }
            case R.id.at_show_local_eidt_tv: {
                activity.gridAdapter.toggleEditMode();
                break;
            }
        }
    }
}
