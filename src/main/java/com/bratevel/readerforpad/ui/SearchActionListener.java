/*
 * Searches stored magazines with the field's full text whenever the search field fires any editor
 * action. The grid's books are replaced by the results and the keyboard is hidden.
 */
package com.bratevel.readerforpad.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.bratevel.common.util.KeyboardUtils;

final class SearchActionListener implements TextView.OnEditorActionListener {
    final LocalFragment fragment;

    SearchActionListener(LocalFragment localFragment) {
        fragment = localFragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
        fragment.books = fragment.dataManager.searchMagazines(view.getText().toString());
        fragment.bookAdapter.setItems(fragment.books);
        KeyboardUtils.hideKeyboard(fragment.activity);
        // Returning true consumes the action for every action id.
        return true;
    }
}
