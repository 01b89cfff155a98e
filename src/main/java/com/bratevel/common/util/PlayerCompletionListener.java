/*
 * Releases the MediaPlayer once playback completes, so a played toast sound frees its player.
 */
package com.bratevel.common.util;

import android.media.MediaPlayer;

final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final ToastUtils toast;
	
	PlayerCompletionListener(ToastUtils toast) {
		this.toast = toast;
	}

	@Override
	public final void onCompletion(MediaPlayer player) {
		player.release();
	}
}
