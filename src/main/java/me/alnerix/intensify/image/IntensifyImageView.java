package me.alnerix.intensify.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows a large image file. The bitmap is decoded at a sample size that fits the screen; the
 * maximum zoom factor is kept for the zoom gestures.
 */
public class IntensifyImageView extends ImageView {

    private static final String TAG = "IntensifyImageView";

    public float maximumScale = 3.0f;

    public IntensifyImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public IntensifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    /**
     * Decodes the file at a power-of-two sample so that neither side exceeds twice the screen size.
     */
    public void setImage(File file) {
        if (file == null || !file.exists()) {
            Logger.info(TAG, "image file missing: " + file);
            setImageDrawable(null);
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int maxWidth = getResources().getDisplayMetrics().widthPixels * 2;
        int maxHeight = getResources().getDisplayMetrics().heightPixels * 2;
        int sample = 1;
        while (maxWidth > 0 && maxHeight > 0 && (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        setImageBitmap(bitmap);
    }
}
