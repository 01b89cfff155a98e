/*
 * Fixed view ids plus aliases. updateContent reuses contentViewId, while the cancel and confirm
 * ids come from the generated R class.
 */
package com.bratevel.ids;

import com.bratevel.padfordooland.reader.R;

public final class IdRes {
	public static final int rootViewId = 2131624423;
	public static final int contentViewId = 2131624424;
	public static final int titleViewId = 2131624421;
	public static final int updateContent = contentViewId;
	public static final int updateCancel = R.id.update_cancel;
	public static final int updateConfirm = R.id.update_confirm;
}
