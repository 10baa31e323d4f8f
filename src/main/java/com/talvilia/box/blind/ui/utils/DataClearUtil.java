/*
 * Measures and empties the app's cache folders. Both public methods cover the internal cache
 * folder and, only while external storage is mounted, the external one, using the recursive
 * getFolderSize and deleteDir.
 */
package com.talvilia.box.blind.ui.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache folders (internal and, when mounted, external).
 */
public class DataClearUtil {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void cleanAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Sums file lengths recursively. A null or missing entry counts 0, and a folder whose listing
     * fails (listFiles returns null) adds nothing.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        // Children are deleted depth first, so each subfolder is already empty when its own delete
        // runs. The cache folders themselves stay.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDir(f);
                }
                f.delete();
            }
        }
    }

    /**
     * Bytes as text: below 1 KB "123Byte", then KB, MB, GB with two decimals, e.g. "1.50MB".
     */
    public static String getFormatSize(double size) {
        if (size < 1024) {
            return (long) size + "Byte";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        // For example, 2048 bytes gives 2.0, which is below 1024, so the result is "2.00KB". Three
        // times 1024^3 bytes is divided twice more and gives "3.00GB". The loop stops at TB, so
        // larger sizes stay in TB.
        double value = size / 1024;
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
