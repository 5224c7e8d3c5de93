/*
 * Draws a QR code for a string into a bitmap and places the app icon in its centre.
 */
package com.zennotro.doctor.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码图片
 */
public class BitmapUtil {

    /**
     * 生成二维码，中间画上应用图标（占边长的 1/5）；内容为空或编码失败返回 null
     */
    public static Bitmap createQRCodeBitmapWithLogo(Context context, String content, int width, int height) {
        // Empty content or a size that is not positive returns null before any encoding is
        // attempted.
        if (ZMStringUtil.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // 高容错，中间盖住一块仍可识别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Sets a quiet zone of one module around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // The matrix is copied pixel by pixel in row-major order at index y * width + x: black for
        // set modules, white for the rest.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        // A null context skips the logo, and the plain code is returned.
        Drawable logo = context == null ? null : context.getApplicationInfo().loadIcon(context.getPackageManager());
        if (logo != null) {
            // For example, a 500 by 400 bitmap gives a logo side of 400 / 5 = 80, placed at left
            // (500 - 80) / 2 = 210 and top (400 - 80) / 2 = 160.
            int logoSize = Math.min(width, height) / 5;
            int left = (width - logoSize) / 2;
            int top = (height - logoSize) / 2;
            logo.setBounds(left, top, left + logoSize, top + logoSize);
            // Drawing through a Canvas on the bitmap writes the icon into the returned bitmap
            // itself.
            logo.draw(new Canvas(bitmap));
        }
        return bitmap;
    }
}
