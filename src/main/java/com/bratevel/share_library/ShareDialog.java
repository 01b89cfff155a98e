/*
 * Sends a share intent through the system chooser. It carries the text and link, and attaches a
 * cached image as a stream only when that file exists.
 */
package com.bratevel.share_library;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bratevel.padfordooland.reader.R;

import java.io.File;

/**
 * 分享：用系统的分享选择器发送链接、标题、文字和本地缓存的图片
 */
public class ShareDialog {
	private final Activity activity;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @param url
	 *            分享的链接，跟在文字后面
	 * @param imagePath
	 *            缓存图片的本地路径；为 null 或文件还不存在时只分享文字
	 * @param title
	 *            标题
	 * @param content
	 *            文字
	 */
	public void show(String url, String imagePath, String title, String content) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// The link follows the text, separated by one space.
		intent.putExtra(Intent.EXTRA_TEXT, content + " " + url);
		File image = (imagePath == null) ? null : new File(imagePath);
		// If the image is missing, the intent falls back to plain text, and no stream is attached.
		if (image != null && image.exists()) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
		} else {
			intent.setType("text/plain");
		}
		activity.startActivity(Intent.createChooser(intent,
				activity.getText(R.string.send_title)));
	}
}
