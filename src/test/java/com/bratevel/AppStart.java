package com.bratevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratevel.backend.BackendServer;
import com.bratevel.readerforpad.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The start: the host's part of running the app, no more. It starts the backend stand-in, lets
 * Robolectric be a tablet (its application is the manifest's MyApplication, run by
 * MountedApplication with storage mounted and a device id), launches SplashActivity, runs the main
 * looper past the splash into the screen it starts, saves that screen as target/start.png and
 * prints the texts it shows. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		// The backend must be up before the splash asks it for anything.
		BackendServer.start();
		// frames are drawn as the clock moves on, so the splash's endless fade runs as on a device
		ShadowChoreographer.setPaused(true);
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// 400 rounds of 50 ms move the clock on 20 seconds; each round picks up the screen the
		// current one started.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// A short real pause lets work on other threads catch up between steps of the clock.
			Thread.sleep(5);
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				// Only the latest started activity is followed; it is built with its own intent so
				// it gets its extras.
				Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				screen = Robolectric.buildActivity(type, next).setup().get();
			}
		}
		View root = screen.getWindow().getDecorView();
		// The decor view's laid-out size, so the image covers the whole window.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The app shows " + screen.getClass().getSimpleName() + " (" + png.getPath() + "):");
		print(root);
	}

	private static void print(View view) {
		// A hidden view and everything beneath it is skipped; empty texts are not printed either.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
