/*
 * Static helpers that open the app's screens. Each helper builds an Intent, puts the screen's
 * extras on it and starts it. The detail screens use startActivityForResult with request code
 * 10000, and login and buy use code 1, so the caller's onActivityResult receives those codes.
 * Several helpers follow the launch with the push_up_in/fade_no transition. openPdfReader also
 * records the magazine's last-read date.
 */
package com.bratevel.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bratevel.article.activity.CopyArticleWebReadActivity;
import com.bratevel.article.activity.ImagePagerActivity;
import com.bratevel.common.database.UserMagDao;
import com.bratevel.padfordooland.reader.R;
import com.bratevel.pdfreadlib.activity.MuPDFActivity;
import com.bratevel.readerforpad.activity.BrowseActivity;
import com.bratevel.readerforpad.activity.BuyActivity;
import com.bratevel.readerforpad.activity.DownLoadActivity;
import com.bratevel.readerforpad.activity.LoginActivity;
import com.bratevel.readerforpad.activity.NewBookDetailActivity2;
import com.bratevel.readerforpad.activity.NewMagzineDetailActivity2;
import com.bratevel.readerforpad.activity.RechargeActivityNew;

public final class Navigator {

	public static void openDownLoad(Activity context) {
		context.startActivity(new Intent(context, DownLoadActivity.class));
	}

	public final static void openRecharge(final Activity context,
			final double userMoney) {

		final Intent intent = new Intent(context, RechargeActivityNew.class);
		// The user's balance is sent under the "price" key.
		intent.putExtra("price", userMoney);
		context.startActivity(intent);
	}

	/**
	 * 打开期刊详情
	 */
	public static void openMagDetail(Activity activity, String magId) {

		Intent intent = new Intent(activity, NewMagzineDetailActivity2.class);
		intent.putExtra("magId", magId);
		// Same request code as openBookDetail.
		activity.startActivityForResult(intent, 10000);
		// Must follow startActivity for the animation to apply to this launch.
		activity.overridePendingTransition(R.anim.push_up_in, R.anim.fade_no);

	}

	/**
	 * 打开图片浏览
	 * 
	 * @param imagesArray
	 * @param position
	 */
	public static void openImagePager(Activity context, String[] imagesArray,
			int position) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("images", imagesArray);
		intent.putExtra("image_index", position);
		context.startActivity(intent);
	}

	/**
	 * 打开pdf阅读界面
	 */
	public static void openPdfReader(Context context, String magId,
			String pdfTitle, String mPdfpath, String shareUrl) {
		// context must be an Activity, because it is cast below to set the transition; any other
		// Context throws ClassCastException.
		Intent intent = new Intent(context, MuPDFActivity.class);
		intent.putExtra("magId", magId);
		intent.putExtra("title", pdfTitle);
		intent.putExtra("path", mPdfpath);
		intent.putExtra("url", shareUrl);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_up_in,
				R.anim.fade_no);

		// Runs after the launch and updates the last-read date of this magId.
		UserMagDao.getInstance().updateLastReadDate(magId);
	}

	public final static void openLogin(final Activity context) {
		final Intent intent = new Intent(context, LoginActivity.class);
		// 登录来源标记
		intent.putExtra("flag", 1);
		// Request code 1 is also used by openBuy.
		context.startActivityForResult(intent, 1);
	}

	/**
	 * 打开图书详情
	 */
	public static void openBookDetail(Activity context, String bookId) {
		Intent intent = new Intent(context, NewBookDetailActivity2.class);
		intent.putExtra("bookId", bookId);
		context.startActivityForResult(intent, 10000);
		context.overridePendingTransition(R.anim.push_up_in, R.anim.fade_no);

	}

	public static void openBrowser(Activity context, String url) {
		Intent intent = new Intent(context, BrowseActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.push_up_in, R.anim.fade_no);
	}

	public static void openUrl(final Activity context, final String url) {
		Intent intent = new Intent();
		// An implicit VIEW intent lets the system choose the handler. startActivity throws
		// ActivityNotFoundException if nothing can open the URI.
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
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

	public static void openBuy(Activity activity, String bookBuyJson) {
		Intent intent = new Intent(activity, BuyActivity.class);
		// The purchase data travels as a raw JSON string.
		intent.putExtra("jsonData", bookBuyJson);
		activity.startActivityForResult(intent, 1);
	}

}
