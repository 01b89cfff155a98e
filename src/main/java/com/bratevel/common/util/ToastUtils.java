/*
 * Shows a full-width custom toast with a message near the bottom of the screen, and pairs each
 * toast with its own MediaPlayer. showMessage inflates the layout, configures the toast and calls
 * the overridden show. That method either plays the sound or releases the player right away,
 * depending on soundEnabled.
 */
package com.bratevel.common.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bratevel.padfordooland.reader.R;

public final class ToastUtils extends Toast{
	private boolean soundEnabled = false;
	private MediaPlayer player;
	private ToastUtils(Context context) {
		super(context);
		// Every toast creates a player here, so show must end it either way: it releases it
		// directly, or the completion listener releases it after playback.
		player = MediaPlayer.create(context, R.raw.newdatatoast);
		player.setOnCompletionListener(new PlayerCompletionListener(this));
	}
	public static void showMessage(String msg,Context context){
		ToastUtils toast = new ToastUtils(context);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        View toastView = inflater.inflate(R.layout.toast_new_data_, null);
        // Stretches the toast view to the full screen width in pixels.
        toastView.setMinimumWidth(metrics.widthPixels);
        TextView msgView = (TextView)toastView.findViewById(R.id.new_data_toast_message);
        msgView.setText(msg);
        toast.setView(toastView);
        toast.setDuration(100);
        // The bottom offset is 50 dp in pixels; for example, a density of 2.0 gives 100 px.
        toast.setGravity(Gravity.BOTTOM, 0, (int)(metrics.density*50));
        toast.show();
	}
	@Override
	public final void show(){
		super.show();
		// soundEnabled starts false, so by default the player is released without playing.
		if (soundEnabled) {
			player.start();
		} else {
			player.release();
		}
	}
}
