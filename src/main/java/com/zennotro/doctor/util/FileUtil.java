/*
 * Writes bitmaps either into the shared image store through MediaStore or as PNG files in the app
 * cache directory, and asks the media scanner to index a file. Both save methods return early on a
 * null context or bitmap, and both build file names from the current millisecond time.
 */
package com.zennotro.doctor.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存与相册刷新
 */
public class FileUtil {

    /**
     * 保存到系统相册
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        saveImageToGallery(context, bitmap, null);
    }

    /**
     * 保存到系统相册，成功后执行 callback
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap, Runnable callback) {
        if (context == null || bitmap == null) {
            return;
        }
        // insertImage returns the new entry's URI string, or null on failure. The callback runs
        // only when an entry was created, so a failed save gives no signal.
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), null);
        if (url != null && callback != null) {
            callback.run();
        }
    }

    /**
     * 存为应用缓存目录下的 png，返回文件路径；失败返回 null
     */
    public static String saveImage(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return null;
        }
        // The file goes in the app's private cache directory, so the returned path is not visible
        // in the gallery until it is copied or scanned.
        File file = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 通知相册扫描新文件
     */
    public static void refreshAlbum(Context context, String filePath, String fileName) {
        // The scanner target is filePath/fileName when that file exists, and otherwise filePath
        // alone, so callers can also pass a full file path as filePath.
        File file = new File(filePath, fileName);
        if (!file.exists()) {
            file = new File(filePath);
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }
}
