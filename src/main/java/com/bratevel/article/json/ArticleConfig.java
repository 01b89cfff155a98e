package com.bratevel.article.json;

/**
 * Shared mutable layout settings. lineSpacing is 0 until assigned, and paint text sizes are
 * multiplied by it.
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
}
