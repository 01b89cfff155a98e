package com.bratevel.common.util;

import android.app.Activity;
import android.content.Intent;

import com.bratevel.article.activity.CopyArticleWebReadActivity;
import com.bratevel.article.activity.ImagePagerActivity;
import com.bratevel.padfordooland.reader.R;

/**
 * TEMPORARY BRIDGE, branch article only (kept under temporary/ so that the exclude line of the real
 * file does not drop it): the real src/main/java/com/bratevel/common/util/Navigator
 * is still on the exclude list, because the readerforpad activities it names do not compile yet.
 * This copy holds the three starters that article/** and articlelist/** call, with the same
 * intents; the magazine screen is named by class name since its class is not compiled. Delete this
 * file when Navigator.java comes off the exclude list (javac then reports a duplicate class).
 */
public final class Navigator {

	/**
	 * 打开期刊详情
	 */
	public static void openMagDetail(Activity activity, String magId) {
		Intent intent = new Intent();
		intent.setClassName(activity,
				"com.bratevel.readerforpad.activity.NewMagzineDetailActivity2");
		intent.putExtra("magId", magId);
		activity.startActivityForResult(intent, 10000);
		activity.overridePendingTransition(R.anim.push_up_in, R.anim.fade_no);
	}

	/**
	 * 打开图片浏览
	 */
	public static void openImagePager(Activity context, String[] imagesArray,
			int position) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("images", imagesArray);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}

	/**
	 * 打开文章
	 */
	public static void openArticle(Activity context, String articleId) {
		Intent intent = new Intent(context, CopyArticleWebReadActivity.class);
		intent.putExtra("articleId", articleId);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.push_up_in, R.anim.fade_no);
	}
}
