/*
 * Deletes a file or a directory tree recursively and reports whether every single deletion
 * succeeded.
 */
package com.telnotix.utils;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtil {

    /**
     * 删除文件或目录下的全部内容；deleteSelf 为 true 时目录本身也删除。
     * 返回是否全部删掉了。
     */
    public static boolean deleteFile(String path, boolean deleteSelf) {
        if (path == null) {
            return false;
        }
        return delete(new File(path), deleteSelf);
    }

    private static boolean delete(File file, boolean deleteSelf) {
        if (!file.exists()) {
            return true;
        }
        boolean ok = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // The non-short-circuit &= keeps deleting the remaining children after one
                    // fails, while the result still turns false.
                    ok &= delete(child, true);
                }
            }
        }
        // A plain file is removed even when deleteSelf is false; only a directory is kept,
        // emptied.
        if (deleteSelf || file.isFile()) {
            ok &= file.delete();
        }
        return ok;
    }
}
