/*
 * Builds every local storage path the app uses and offers small file, hash and time helpers.
 * Almost all paths are built as getAppDir() plus "cache" plus a fixed folder or file name, often
 * prefixed with an id and "_". downloadFile fetches a URL into such a path, creating its parent
 * folder first. md5 turns URLs into stable cache file names. Every method is static and stateless
 * apart from the static name fields.
 */
package com.bratevel.common.util;

import android.os.Environment;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileUtil {
	public static int pageSize = 100;
	
	public static int dbVersion = 19;
	
	/**
	 * Root folder under external storage; every path built below starts from it.
	 */
	private static String appDirName = "reader_pad";
	
	/**期刊分类列表*/
	private static String magCategoryList = "mag_category.list";
	/**图书分类列表*/
	private static String bookCategoryList = "book_category.list";
	
	private static String recommendCategoryList = "recommend_category.list";
	
	/**每种期刊的期刊列表 规则为 期刊id_"*/
	private static String magList = "mag.list";
	/**每种图书的图书列表 规则为 图书分类id_"*/
	private static String bookList = "book.list";
	/**所有封面图片存放地址*/
	private static String imageDirName = "image";
	private static String cacheDirName = "cache";
	
	private static String magWebDirName = "mag_web";
	private static String bookWebDirName = "book_web";
	
	private static String adListSuffix = "_ad.list";
	
	/**收藏夹列表*/
	private static String favList = "fav.list";
	/**关注列表*/
	private static String followList = "follow.list";
	
	/**订单列表*/
	private static String orderList = "order.list";
	
	/**
	 * 购买列表
	 */
	private static String purchaseList = "purchase.list";
	
	/**文章详情所在文件夹*/
	private static String articleDetailDirName = "article_detail";
	/**文章列表列表*/
	private static String articleList = "article.list";
	
	/**网络版期刊目录 **/
	private static String magOnlineDirName = "mag_online";
	/**网络版期刊单独列表文件 */
	private static String magOnlineList = "mag_online.list";
	
	/**期刊ID_des.list 及 期刊ID_overdue.list 存储路径*/
	private static String magDesDirName = "mag_des";
	/**期刊ID_des.list 存储路径*/
	private static String magDesDirNameAlt = "mag_des";
	
	/**已过期的期刊列表*/
	private static String overdueList = "overdue.list";
	
	/**期刊列表，在缓存下面*/
	private static String desList = "des.list";
	private static String desListAlt = "des.list";
	
	/**分享时图片存储位置*/
	private static String shareImageDirName = "share_img";
	
	/**
	 * 获取应用目录
	 * @return 外部存储下的应用根目录
	 */
	public static String getAppDir() {
		// Example: with external storage at /sdcard this returns /sdcard/reader_pad.
		return Environment.getExternalStorageDirectory().getPath() + File.separator + appDirName;
	}
	
	/**
	 * 获取目录下面imagecache
	 * 图片缓存路径
	 * @return
	 */
	public static String getImageCachePath(String url) {
		// The same URL always hashes to the same name, e.g. <app>/cache/image/ followed by 32 hex
		// characters.
		return getImageDir() + File.separator + md5(url);
	}
	
	
	/**
	 * Returns filePath on success and null on any failure, after deleting the partial file.
	 */
	public static String downloadFile(final String urlPath, String filePath) {
		// Creates the parent folder before RandomAccessFile opens the file, since opening would
		// fail without it.
		ensureParentDir(filePath);
		HttpURLConnection conn = null;
		File file = new File(filePath);
		try {
			URL url = new URL(urlPath);
			//得到connection对象。  
			conn = (HttpURLConnection) url.openConnection();
			//设置请求方式
			conn.setRequestMethod("GET");
			//连接超时为8秒  
			conn.setConnectTimeout(8000);
			conn.setRequestProperty("User-Agent", "NetFox");
			// Asks for the whole file from byte 0.
			conn.setRequestProperty("RANGE", "bytes=0-");
			
			 //得到输入流。 
			InputStream inputstream = conn.getInputStream();
			byte[] bs = new byte[1024];
			//每次读取的字节长度，放入len中 
			int len;
			//随机访问文件，可以指定断点续传的起始位置
			RandomAccessFile randomFile = new RandomAccessFile(file,"rw");
			// Truncating first means a shorter new download cannot leave stale bytes from an
			// older, longer file at its end.
			randomFile.setLength(0);
			randomFile.seek(0);
			//从输入流读取数据并写入到本地文件中
			while((len=inputstream.read(bs,0, bs.length))>0){  
				randomFile.write(bs, 0, len);
			}  
			 // 文件写入完成后，关闭流
			inputstream.close();
			randomFile.close();
		} catch (Exception e) {
			// 如果文件下载或写入过程中出现异常，要把下载未完成的文件删除
			e.printStackTrace();
			file.delete();
			// A null return is how callers can tell the download failed.
			filePath = null;
		} finally {
			// Runs on success and on failure, releasing the connection.
			if (conn != null) conn.disconnect();
		}
		return filePath;
	}
	
	/**
	 * 获取缓存目录
	 * @return
	 */
	public static String getCacheDir() {
		return getAppDir() + File.separator + cacheDirName;
	}
	
	/**
	 * 获取某一期刊列表的存储地址
	 * @param magId  期刊id
	 * @return
	 */
	public static String getMagListPath(String magId) {
		// Example: magId "12" gives <app>/cache/mag_web/12_mag.list.
		return getAppDir() + File.separator + cacheDirName + File.separator + magWebDirName + File.separator + magId + "_" + magList;
	}
	
	/**
	 * 获取封面图片保存目录
	 * @return
	 */
	public static String getImageDir() {
		return getAppDir() + File.separator + cacheDirName + File.separator + imageDirName;
	}
	
	/**
	 * 获取某一图书列表的存储地址
	 * @param bookId  图书分类id
	 * @return
	 */
	public static String getBookListPath(String bookId) {
		return getAppDir() + File.separator + cacheDirName + File.separator + bookWebDirName + File.separator + bookId + "_" + bookList;
	}
	
	
	
	/**
	 * 获取期刊分类列表
	 * @return
	 */
	public static String getMagCategoryPath() {
		return getAppDir() + File.separator + cacheDirName + File.separator + magCategoryList;
	}
	
	
	/**
	 * 网络版期刊列表
	 */
	public static String getMagOnlineListPath(String magId) {
		// Unlike most paths, magId is a folder here: <app>/cache/mag_online/12/mag_online.list.
		return getAppDir() + File.separator + cacheDirName + File.separator + magOnlineDirName + File.separator + magId + File.separator + magOnlineList;
	}
	
	
	/**
	 * 获取图书分类列表
	 * @return
	 */
	public static String getBookCategoryPath() {
		return getAppDir() + File.separator + cacheDirName + File.separator + bookCategoryList;
	}
	
	
	/**
	 * 从给定url解析出要保存成文件名字
	 * @param url  建立网络请求的url
	 * @return 解析得到的文件名
	 */
	public static String getFileName(String url) {
		// Returns the text after the last "/": a URL with no slash comes back whole, and one
		// ending in "/" gives "".
		return url.substring(url.lastIndexOf("/") + 1);
	}
	
	
	/**
	 * 推荐分类列表 存储为cache/recommend_category.list
	 * @return 
	 */
	public static String getRecommendCategoryPath() {
		return getAppDir() + File.separator + cacheDirName + File.separator + recommendCategoryList;
	}
	
	
	/**
	 * 获取某一期刊列表的存储地址
	 * @param magId  期刊id
	 * @return
	 */
	public static String getMagDesPath(String magId) {
		// Example: magId "12" gives <app>/cache/mag_des/12_des.list.
		return getAppDir() + File.separator + cacheDirName + File.separator + magDesDirName + File.separator + magId + "_" + desList;
	}
	
	/**
	 * 获取广告列表的存储地址
	 * @return
	 */
	public static String getAdListPath() {
		// The number 2 is concatenated as text, so the file is <app>/cache/2_ad.list.
		return getAppDir() + File.separator + cacheDirName + File.separator + 2 + adListSuffix;
	}
	/**
	 * 获取某一期刊列表的详情存储地址
	 * @param magId  期刊id
	 * @return
	 */
	public static String getDesPath(String magId) {
		// Because magDesDirNameAlt and desListAlt hold the same values as magDesDirName and
		// desList, this returns the same string as getMagDesPath.
		return getAppDir() + File.separator + cacheDirName + File.separator + magDesDirNameAlt + File.separator + magId + "_" + desListAlt;
	}  
	
	/**
	 * 获取存储article文章详情所在文件夹的地址
	 * @return
	 */
	public static String getArticleDetailDir() {
		return getAppDir() + File.separator + cacheDirName + File.separator + articleDetailDirName;
	}
	
	
	/**
	 * 过期期刊列表文件保存地址
	 * @param magId  期刊ID
	 * @return
	 */
	public static String getOverduePath(String magId) {
		// Shares the mag_des folder with getMagDesPath, e.g. 12_overdue.list beside 12_des.list.
		return getAppDir() + File.separator + cacheDirName + File.separator + magDesDirName + File.separator + magId + "_" + overdueList;
	}
	
	
	/**
	 * 获取订单列表地址
	 * @return
	 */
	public static String getOrderPath() {
		return getAppDir() + File.separator + cacheDirName + File.separator + orderList;
	}
	
	
	/**
	 * 期刊路径，精确到pdf
	 * @param magId  期刊id
	 * @return
	 */
	public static String getMagPdfPath(String magId) {
		// Example: magId "12" gives <app>/mag/12/magazine.pep2, outside the cache folder.
		return getAppDir() + File.separator + "mag" + File.separator + magId + "/" + "magazine.pep2";
	}
	
	
	/**
	 * 获取购买列表地址
	 * @return
	 */
	public static String getPurchasePath() {
		return getAppDir() + File.separator + cacheDirName + File.separator + purchaseList;
	}
	
	
	/**
	 * 保证 理想路径的上级目录是真实存在的．
	 * @param path 要操作路径
	 */
	public static void ensureParentDir(String path) {
		// Does nothing when the path already exists. The path must contain "/", since the parent
		// is everything before the last one.
		if (!new File(path).exists()) {
			int sub = path.lastIndexOf("/");
			String dir = path.substring(0, sub);
			new File(dir).mkdirs();
		}
	}
	
	/**
	 * 获取当前时间的秒数
	 * @return
	 */
	public static long getCurrentTimeSeconds() {
		// Integer division drops the milliseconds, e.g. 1234567 ms gives 1234.
		return System.currentTimeMillis() / 1000;
	}
	
	/**
	 * 对给定的字符串进行md5运算
	 * @param plainText
	 * @return
	 */
	public static String md5(String plainText) {
		StringBuffer buff = new StringBuffer();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Each char is cast to a byte, so only its low 8 bits go into the digest.
			char[] chars = plainText.toCharArray();
			byte[] bt = new byte[chars.length]; 
			for(int i = 0;i< chars.length;i++) {
				bt[i] = (byte)chars[i];
			}
			md.update(bt);
			
			byte[] digest = md.digest();
			int i;  
			for (int offset = 0; offset < digest.length; offset++) {  
				i = digest[offset];  
				// Turns the signed byte into 0-255 and pads to two digits, e.g. -1 gives "ff" and
				// 10 gives "0a"; the full result is 32 hex characters, or "" if MD5 throws.
				if (i < 0) i += 256;  
				if (i < 16) buff.append("0");  
				buff.append(Integer.toHexString(i));  
			}
		} 
        catch (Exception e) {
        	e.printStackTrace();
		} 
        return buff.toString(); 
	}
	
	/**获取临时目录*/
	public static String getTempDir() {
		return getAppDir() + File.separator + "temp";
	}
	
	/**
	 * 把传过来的时间转换成时间戳
	 * @param time 时间
	 * @return
	 */
	public static String parseDateToMillis(String time) {
		try {
			// The pattern includes literal text between the time and the year. Input that does not
			// match falls through to the catch, which returns the current time instead.
			SimpleDateFormat sf = new SimpleDateFormat("EEE MMM dd HH:mm:ss 格林尼治标准时间+0800 yyyy", Locale.ENGLISH);
			Date date = sf.parse(time);
			return date.getTime() + "";
		}
        catch (Exception e) {
			e.printStackTrace();
		}
        return System.currentTimeMillis() + "";
	}
	
	/**
	 * 文章列表的保存文件地址
	 * @param serviceMagId
	 * @return
	 */
	public static String getArticleListPath(String serviceMagId) {
		// The id is appended after the file name, e.g. <app>/cache/article.list_7.
		return getAppDir() + File.separator + cacheDirName + File.separator + articleList + "_" + serviceMagId;
	}
}
