/*
 * Sums file sizes under a path recursively and turns a byte count into a short B/KB/MB/GB string
 * in 1024-based units.
 */
package com.telnotix.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 目录占用的空间
 */
public class DirectorySizeUtil {

    /** 文件或目录（含子目录）的总字节数；不存在为 0 */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles gives null for an unreadable directory, which then counts as 0 bytes.
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /** 路径占用的空间，格式如 "0B"、"12.5KB"、"3.20MB"、"1.05GB" */
    public static String getFormattedSize(String path) {
        return formatSize(path == null ? 0 : getSize(new File(path)));
    }

    public static String formatSize(long bytes) {
        // "#.##" keeps up to two decimals and drops trailing zeros, so 1536 bytes gives "1.5KB";
        // the decimal sign follows the default locale.
        DecimalFormat df = new DecimalFormat("#.##");
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024L * 1024) {
            return df.format(bytes / 1024.0) + "KB";
        } else if (bytes < 1024L * 1024 * 1024) {
            return df.format(bytes / (1024.0 * 1024)) + "MB";
        }
        return df.format(bytes / (1024.0 * 1024 * 1024)) + "GB";
    }
}
