/*
 * Encodes text as a QR code with ZXing and copies the module matrix into a black-and-white ARGB
 * bitmap of exactly the requested size. If a logo is given, it is drawn over the middle.
 */
package com.telnotix.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class BarcodeUtils {

    /**
     * 内容的二维码，width × height 像素；logo 不为空时画在中央（占五分之一）。
     * 内容为空或无法编码时得 null。
     */
    public static Bitmap createQrCode(String content, int width, int height, Bitmap logo) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        // With a logo the highest correction level, H, is used, so the code stays readable
        // although the logo covers part of it; without a logo, level M.
        hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            LogUtil.error("BarcodeUtils: " + e.getMessage());
            return null;
        }
        // One int per pixel in row order: pixel (x, y) sits at y * width + x.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            // The logo covers a fifth of each side; for 500 × 500 it is drawn into the square from
            // 200,200 to 300,300.
            int w = width / 5;
            int h = height / 5;
            Canvas canvas = new Canvas(bitmap);
            Rect dst = new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
            // A null source rectangle draws the whole logo, scaled to fit dst.
            canvas.drawBitmap(logo, null, dst, null);
        }
        return bitmap;
    }
}
