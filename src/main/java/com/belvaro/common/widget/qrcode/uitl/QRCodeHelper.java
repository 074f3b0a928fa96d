/*
 * Turns text into a black-and-white QR code bitmap. createQRCode gets a BitMatrix from encode,
 * which calls ZXing's QRCodeWriter with the caller's hints, or with makeDefaultParam's defaults
 * when hints is null. It then copies the matrix into an ARGB pixel array.
 */
package com.belvaro.common.widget.qrcode.uitl;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 二维码生成。
 */
public class QRCodeHelper {

    /** 默认参数：UTF-8、纠错等级 M、边距 1 */
    public static Hashtable<EncodeHintType, Object> makeDefaultParam() {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, 1);
        return hints;
    }

    /** 把内容编码为 size×size 的点阵 */
    public static BitMatrix encode(String content, int size, Hashtable<EncodeHintType, Object> hints)
            throws WriterException {
        // A non-null hints table is used exactly as given, so it replaces the defaults entirely
        // rather than merging with them.
        return new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size,
                hints == null ? makeDefaultParam() : hints);
    }

    /** 生成黑白二维码图片 */
    public static Bitmap createQRCode(String content, int size, Hashtable<EncodeHintType, Object> hints)
            throws WriterException {
        BitMatrix matrix = encode(content, size, hints);
        // The matrix size is read back instead of reusing size, because the writer can return a
        // larger matrix when the requested size is too small for the code.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row, so pixel (x, y) goes to index y * width + x. For
                // example, x=3, y=2 in a width-10 matrix lands at 23, which matches the stride
                // passed to setPixels.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
