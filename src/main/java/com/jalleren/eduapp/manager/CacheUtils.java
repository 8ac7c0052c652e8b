/*
 * Measures and clears the app's internal and external cache directories. getTotalCacheSize adds up
 * the recursive getFolderSize of the internal cache dir, plus the external one only when external
 * storage is mounted, then turns the byte count into text with formatSize. The clear methods
 * remove each directory tree bottom-up through deleteDirectory, which also deletes the cache
 * directory itself.
 */
package com.jalleren.eduapp.manager;

import android.content.Context;
import android.os.Environment;

import com.jalleren.eduapp.utils.CommonUtils;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }

    public static void clearInternalCache(Context context) {
        deleteDirectory(context.getCacheDir());
    }

    public static void clearExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = context.getExternalCacheDir();
            deleteDirectory(dir);
        }
    }

    /**
     * Works depth-first and returns false for null or at the first child that fails, leaving the
     * remaining entries in place. The directory is deleted only after its children, since
     * File.delete fails on a non-empty directory.
     */
    private static boolean deleteDirectory(File dir) {
        boolean success = false;
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            // 递归删除目录中的子目录下
            for (int i = 0; i < children.length; i++) {
                success = deleteDirectory(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }

    /**
     * Any exception, including the NullPointerException raised when listFiles returns null for a
     * non-directory, is printed and the total counted so far is returned.
     */
    public static long getFolderSize(File dir) throws Exception {
        long size = 0;
        try {
            File[] fileList = dir.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by 1024 at each step and stops at the first unit whose value is at least 1 while the
     * next would be below 1. Amounts under 1024 bytes go through CommonUtils.trimTrailingZeros and
     * get "B". Larger amounts are rounded half-up to two decimals. For example, 1536 bytes gives a
     * kilobyte value of 1.5 and a megabyte value below 1, so the result is "1.50K".
     */
    public static String formatSize(double size) {
        String fileSizeString = "";
        double kilobyte = size / 1024;
        if (kilobyte < 1) {
            fileSizeString = CommonUtils.trimTrailingZeros("" + size) + "B";
            return fileSizeString;
        }
        double megabyte = kilobyte / 1024;
        if (megabyte < 1) {
            // Double.toString gives BigDecimal the short decimal text instead of the double's full
            // binary expansion.
            fileSizeString = new BigDecimal(Double.toString(kilobyte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "K";
            return fileSizeString;
        }
        double gigabyte = megabyte / 1024;
        if (gigabyte < 1) {
            fileSizeString = new BigDecimal(Double.toString(megabyte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "M";
            return fileSizeString;
        }
        double terabyte = gigabyte / 1024;
        if (terabyte < 1) {
            fileSizeString = new BigDecimal(Double.toString(gigabyte)).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "G";
            return fileSizeString;
        }
        fileSizeString = new BigDecimal(terabyte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";
        return fileSizeString;
    }
}
