/*
 * Empties the internal and external cache directories, including nested folders.
 */
package com.zennotro.doctor.util;

import android.content.Context;

import java.io.File;

/**
 * 缓存清理
 */
public class CacheUtil {

    /**
     * 删除内部与外部缓存目录中的全部文件
     */
    public static void clearCache(Context context) {
        deleteChildren(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable, and
        // deleteChildren returns on null.
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null for a path that is not a readable directory.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children are deleted first because File.delete cannot remove a directory that
                // still has contents. The two cache root directories themselves are kept.
                deleteChildren(file);
            }
            file.delete();
        }
    }
}
