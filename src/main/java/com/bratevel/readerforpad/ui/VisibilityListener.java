/*
 * Callback interface with a single method that receives the new visibility as a boolean.
 */
package com.bratevel.readerforpad.ui;

public abstract interface VisibilityListener {
	public abstract void onVisibilityChanged(boolean visible);
}
