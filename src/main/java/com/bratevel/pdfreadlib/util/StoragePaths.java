/*
 * Builds the on-disk paths for downloaded magazine and book pages, and offers md5 and file-copy
 * helpers. Every path is external storage, then the root folder, then cache, then mag_online or
 * book_online, then the item's folder and the last segment of the url. Temp paths add a temp_
 * prefix in the same folder. A root set through setRootDir replaces reader_pad for every later
 * path. Example: folder m1 and url a/b/p1.jpg give reader_pad/cache/mag_online/m1/p1.jpg, with
 * temp_p1.jpg beside it.
 */
package com.bratevel.pdfreadlib.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;

// 文件路径表
public final class StoragePaths {


    // 全局设定
    private static String customRoot;
    private static String rootDirName = "reader_pad";
    private static String cacheDirName = "cache";
    private static String magazineDirName = "mag_online";
    private static String bookDirName = "book_online";


    // 获得SDCard 下的根目录
    public static String getRootDir() {
        // A null or empty custom root falls back to reader_pad.
        if (!TextUtils.isEmpty(customRoot)) {
            return Environment.getExternalStorageDirectory().getPath() + File.separator + customRoot;
        } else {
            return Environment.getExternalStorageDirectory().getPath() + File.separator + rootDirName;
        }
    }

    // 杂志临时文件路径
    public static String getMagazineTempPath(String parentDirName, String url) {
        return getRootDir() + File.separator + cacheDirName + File.separator
                + magazineDirName + File.separator + parentDirName + File.separator + "temp_" + fileName(url);
    }

    // 设置文件路径
    public static void setRootDir(String path) {
        customRoot = path;
    }


    // 计算字符串的MD5，返回32位的16进制字符串
    public static String md5(String pwd) {
        String mdPwd = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");

            // Each char is cast to a byte, which keeps only its low 8 bits, so characters above
            // that range hash as their low byte.
            char[] charArray = pwd.toCharArray();
            byte[] byteArray = new byte[charArray.length];
            for (int i = 0; i < charArray.length; i++) {
                byteArray[i] = (byte) charArray[i];
            }
            //计算摘要
            byte[] md5Bytes = digest.digest(byteArray);
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                int val = ((int) md5Bytes[i]) & 0xff;
                // Pads single-digit bytes so each byte gives two characters, 0x0a becoming 0a, for
                // 32 characters in all.
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            mdPwd = hexValue.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //返回32位的16进制字符串，失败时为空串
        return mdPwd;
    }

    // 书籍临时路径
    public static String getBookTempPath(String parentDirName, String url) {
        return getRootDir() + File.separator + cacheDirName + File.separator
                + bookDirName + File.separator + parentDirName + File.separator + "temp_" + fileName(url);
    }

    // 根据URL获取文件名
    private static String fileName(String url) {
        // With no slash, lastIndexOf gives -1, so the whole string is returned.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    // 杂志路径
    public static String getMagazinePath(String parentDirName, String url) {
        return getRootDir() + File.separator + cacheDirName + File.separator
                + magazineDirName + File.separator + parentDirName + File.separator + fileName(url);
    }

    // 书籍路径
    public static String getBookPath(String parentDirName, String url) {
        return getRootDir() + File.separator + cacheDirName + File.separator
                + bookDirName + File.separator + parentDirName + File.separator + fileName(url);
    }

    // 复制文件，成功返回0，失败返回-1
    public static int copyFile(String src, String dest) {
        int res = 0;
        File desFile = new File(dest);
        // The parent folder is everything before the last slash, and it is created only when dest
        // doesn't exist yet.
        if (!desFile.exists()) {
            String tempPath = dest.substring(0, dest.lastIndexOf("/"));
            File temp = new File(tempPath);
            temp.mkdirs();
        }

        try {
            FileInputStream is = new FileInputStream(src);
            FileOutputStream os = new FileOutputStream(dest);
            int byteCount = 0;
            byte[] buffer = new byte[1024];

            // Any open, read or write error returns -1; an existing dest is overwritten.
            while ((byteCount = is.read(buffer)) > 0) {
                os.write(buffer, 0, byteCount);
            }
            is.close();
            os.close();
            res = 0;
        } catch (Exception e) {
            res = -1;
        }
        return res;
    }
}
