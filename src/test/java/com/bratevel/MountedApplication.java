package com.bratevel;

import android.Manifest;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.bratevel.common.app.MyApplication;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The device part of the host: external storage is mounted, the phone-state permission that the
 * manifest asks for is granted, the telephony service has a device id, and the media player plays
 * the app's sounds, before the app's own start runs.
 */
public class MountedApplication extends MyApplication {
	@Override
	public void onCreate() {
		// These run before super.onCreate, because the app's own start reads storage and the
		// device id and plays sounds.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Shadows.shadowOf(this).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Shadows.shadowOf((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).setDeviceId("358240051111110");
		// Every sound source gets media info, so the player can prepare any of them.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		super.onCreate();
	}
}
