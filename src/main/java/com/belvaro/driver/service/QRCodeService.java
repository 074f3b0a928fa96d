/*
 * Builds a QR code image with the app icon over its centre and writes it as a PNG to external
 * storage. generateQRCode is the entry point: it stops when there is no SD card or the content is
 * empty, deletes any earlier file of the same name, encrypts the content, decodes the app icon,
 * then passes the result to createQRBitmap and saveBitmap. createQRBitmap encodes the text into a
 * bit matrix and paints a pixel array from it, and saveBitmap compresses that bitmap to PNG under
 * qrCodeDir. The colours and the directory are public mutable statics, so changing them affects
 * every later call.
 */
package com.belvaro.driver.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.image.ImageUtils;
import com.belvaro.common.utils.fileUtils.FileUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Hashtable;

public class QRCodeService {

    /**
     * Opaque ARGB black, painted where the bit matrix has a set module; since the field is public
     * and mutable, changing it alters every code generated afterwards.
     */
    public static int blackColor = 0xFF000000;
    public static int whiteColor = 0xFFFFFFFF;
    /**
     * Resolved once when the class loads; saveBitmap writes here and generateQRCode deletes old
     * files here, so both always agree on the location.
     */
    public static String qrCodeDir = Environment.getExternalStorageDirectory() + "/FKH/qrcode/";

    /**
     * Half-width in pixels of the square centre window that the logo replaces; for a 300-pixel
     * matrix the window covers 131 to 169 on each axis.
     */
    public final static int logoSize = 20;

    /**
     * 生成二维码位图
     *
     * @param content   二维码信息
     * @param logoImage 二维码的logo图片
     * @throws WriterException
     */
    public static Bitmap createQRBitmap(String content, Bitmap logoImage)
            throws WriterException {

        // 二维码的logo图片
        Bitmap logo = ImageUtils.zoomBitmap(logoImage, logoSize);

        // 设置二维码相关配置,生成BitMatrix(位矩阵)对象
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        // Level H lets the code still scan even though the logo hides its centre modules.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 设置二维码的容错性
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码
        hints.put(EncodeHintType.MARGIN, 1); // 设置边框空白区域的大小
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300, hints);

        // 根据位矩阵，生成位图的像素数组
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int mWidth = width / 2 - logoSize;
        int nWidth = width / 2 + logoSize;
        int mHeight = height / 2 - logoSize;
        int nHeight = height / 2 + logoSize;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The strict bounds give 2*logoSize-1 = 39 pixels per side, read from logo
                // coordinates 1 to 39, so the scaled logo must be at least 40 pixels wide and high
                // or getPixel throws.
                if (x > mWidth && x < nWidth && y > mHeight && y < nHeight) {
                    pixels[y * width + x] = logo.getPixel(x - mWidth, y - mHeight);
                } else if (matrix.get(x, y)) {
                    pixels[y * width + x] = blackColor; // 黑色像素
                } else {
                    pixels[y * width + x] = whiteColor; // 白色像素
                }
            }
        }

        // 根据像素数组生成二维码位图
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 保存二维码位图至磁盘
     *
     * @param fileName 要保存的文件名
     */
    public static boolean saveBitmap(String fileName, Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect; the bytes are then written
        // in one call under qrCodeDir.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        File imageFile = FileUtils.createSDFile(baos.toByteArray(), qrCodeDir, fileName);
        return imageFile.exists();
    }

    /**
     * 生成二维码
     *
     * @param fileName 要保存的文件名
     * @param content  二维码信息
     */
    public static void generateQRCode(Context context, String fileName, String content) {
        // 检测sd卡、内容
        if (!FileUtils.hasSdcard() || !StringUtils.isNotEmpty(content))
            return;

        // 删除同名的二维码
        File file = new File(qrCodeDir, fileName);
        // Removing an older file of the same name first means a failed generation below leaves no
        // stale code behind.
        if (file.exists()) {
            file.delete();
        }

        // 生成二维码，保存二维码至sd卡
        try {
            // 二维码内容加密
            String key = "YOUR_TDES_KEY";
            // The QR code carries this encrypted text rather than the raw content.
            String qrCodeContent = com.belvaro.common.net.encrypt.TDESDigestUtils.encrypt(key, content);
            Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), FkhApplicationHolder.getFkhApplication().getAppIcon());
            Bitmap qrBitmap = createQRBitmap(new String(qrCodeContent.getBytes(), "UTF-8"), logoBitmap);
            saveBitmap(fileName, qrBitmap);
        } catch (Exception e) {
            // Any failure in encryption, icon decoding, encoding or saving ends here; it is logged
            // and swallowed, so the caller gets no signal.
            Log.e("FKH", ">>> generate qrcode failed! e: " + e.getLocalizedMessage());
        }
    }

}
