/*
 * Formats byte counts as megabytes and computes download progress. formatSizeRatio shows two sizes
 * as "cur/sumM" text, percent gives a whole-number percentage, and getFileSize reads a file's
 * length, returning 0 when the file is missing or unreadable.
 */
package com.bratevel.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

/**
 * 大小的工具方法
 * 
 */
public final class SizeUtil {

	/**
	 * 得到  M   级别的大小
	 * @param fileSize  文件大小  单位：字节
	 * @return
	 */
	private static String formatSize(long fileSize) {
		double newSize = 0;
		// Zero returns "0" rather than "0.0".
		if (fileSize == 0) return "0";
		// Example: 1572864 bytes is 1.5 MB and formats as "1.5"; the pattern keeps one decimal and
		// at least one integer digit.
		newSize = fileSize / (1024.0 * 1024);
		DecimalFormat decimalFormat = new DecimalFormat("#0.0");
		return "" + decimalFormat.format(newSize);
	}
	
	public static String formatSizeRatio(long curSize, long sumSize) {
		// Example: 524288 and 1048576 give "0.5M/1.0M".
		return formatSize(curSize) + "M/" + formatSize(sumSize) + "M";
	}
	
	public static long getFileSize(String filePath) {
		long fileSize = 0;
		File file = new File(filePath);
		try {
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				// For a FileInputStream just opened, available() is the file's byte count,
				// returned as an int.
				fileSize = fis.available();
				fis.close();
			}
		}
        catch (Exception e) {
			e.printStackTrace();
		}
        return fileSize;
	}
	
	public static int percent(long curSize, long sumSize) {
		if (sumSize == 0) return 0;
		// The float ratio is scaled and truncated, e.g. 1 of 3 gives 33; a zero total returns 0
		// above instead of dividing by zero.
		return (int) (curSize * 1.0F / sumSize * 100);
	}
}
