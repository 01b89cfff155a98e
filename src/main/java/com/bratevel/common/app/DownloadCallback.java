/*
 * Forwards download events to the shared MyApplication.database: finished and changed items are
 * updated by id, while pause and resume change the state of many rows at once.
 */
package com.bratevel.common.app;

import com.bratevel.common.download.DownloadStateListener;

final class DownloadCallback implements DownloadStateListener
{
	final MyApplication owner;

	DownloadCallback(MyApplication application)
	{
		owner = application;
	}

	@Override
	public final void onFinished(String s)
	{
		MyApplication.database.updateStateById(s, 2);
	}

	@Override
	public final void onResumed()
	{
		MyApplication.database.updateState(0, 1);
	}

	@Override
	public final void onStateChanged(String s, int i)
	{
		MyApplication.database.updateStateById(s, i);
	}

	@Override
	public final void onPaused()
	{
		// Passes the same two states as onResumed, in reverse order.
		MyApplication.database.updateState(1, 0);

	}
}
