/*
 * Caches one record row's id, date, sum and status views, stored as the row's tag.
 */
package com.bratevel.readerforpad.ui;

import android.widget.TextView;

final class RechargeItemHolder {
	TextView idText;
	TextView dateText;
	TextView sumText;
	TextView statusText;
}
