/*
 * Shows a QR code in an ImageView. Each update overload forwards to the four-argument update. That
 * method clears the image when the content is empty, picks a pixel size, asks QRCodeHelper for a
 * bitmap and shows it, or clears the image if encoding throws.
 */
package com.belvaro.common.widget.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belvaro.common.widget.qrcode.uitl.QRCodeHelper;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;

import java.util.Hashtable;

/**
 * 显示二维码的 ImageView。未给出尺寸时按控件宽度，控件尚未测量时用 DEFAULT_SIZE。
 */
public class QRCodeView extends ImageView {

    public static final int DEFAULT_SIZE = 400;

    public QRCodeView(Context context) {
        super(context);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(String content) {
        update(content, 0, null);
    }

    public void update(String content, int size) {
        update(content, size, null);
    }

    public void update(String content, Hashtable<EncodeHintType, Object> hints) {
        update(content, 0, hints);
    }

    /** 按内容生成二维码并显示；内容为空时清空图片 */
    public void update(String content, int size, Hashtable<EncodeHintType, Object> hints) {
        if (TextUtils.isEmpty(content)) {
            setImageBitmap(null);
            return;
        }
        // A size of zero or below means no size was given. The code then uses the measured width,
        // or DEFAULT_SIZE (400) before layout, when getWidth() still returns 0.
        if (size <= 0) {
            size = getWidth() > 0 ? getWidth() : DEFAULT_SIZE;
        }
        try {
            Bitmap bitmap = QRCodeHelper.createQRCode(content, size, hints);
            setImageBitmap(bitmap);
        } catch (WriterException e) {
            setImageBitmap(null);
        }
    }
}
