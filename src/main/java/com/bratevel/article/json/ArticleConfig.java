package com.bratevel.article.json;

/**
 * Shared mutable layout settings. lineSpacing is 0 until assigned (ArticleActivity sets it to the
 * screen density), and paint text sizes are multiplied by it.
 */
public final class ArticleConfig {
	public static boolean enableCache = true;
	public static boolean showImages = true;
	public static float defaultTextSize = 20F;
	public static int pageCount = 1;
	public static String titleText = "";
	public static String tagText = "";
	public static String contentText = "";
	public static int contentTextSize = 20;
	public static int titleTextSize = 32;
	public static int tagTextSize = 18;
	public static float lineSpacing;
	/**
	 * Reading mode; ArticleActivity resets it to 0 on every create.
	 */
	public static int mode = 0;
	/**
	 * WholeView adds its bottom bar only when both are set; when toolbarMode is off each page gets
	 * its own header instead.
	 */
	public static boolean toolbarEnabled = true;
	public static boolean toolbarMode = true;
	/**
	 * Banner and title of the zoom container (WholeViewBackup).
	 */
	public static boolean bannerEnabled = false;
	public static boolean titleEnabled = false;
}
