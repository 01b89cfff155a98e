/*
 * Switches the result list between the two adapters when a tab is clicked and moves the cursor
 * image under the chosen tab; any other view id is ignored. Both adapters keep their items, so
 * switching needs no new search.
 */
package com.bratevel.readerforpad.ui;

import android.view.View;

import com.bratevel.padfordooland.reader.R;

final class SearchTabClickListener implements View.OnClickListener {
	final SearchFragment owner;

	SearchTabClickListener(SearchFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.fm_search_magazine:
			owner.resultList.setAdapter(owner.magazineAdapter);
			owner.bookCursor.setVisibility(View.INVISIBLE);
			owner.magazineCursor.setVisibility(View.VISIBLE);
			break;
		case R.id.fm_search_books:
			owner.resultList.setAdapter(owner.bookAdapter);
			owner.magazineCursor.setVisibility(View.INVISIBLE);
			owner.bookCursor.setVisibility(View.VISIBLE);

			break;
		}
	}
}
