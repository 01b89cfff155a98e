/*
 * Lets a caller hear when an update check begins and when its reply arrives.
 */
package com.bratevel.common.update;

public interface UpdateCallback {

	public void onStart();

	public void onResult();
}
