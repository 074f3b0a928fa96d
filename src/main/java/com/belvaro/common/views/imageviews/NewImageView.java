/*
 * ImageView that can draw an upload progress overlay on top of its image. setLoadingProgress
 * clamps the value to 0–100 and redraws. Below 100, onDraw covers the unfinished part with a
 * translucent mask and writes the percentage in the middle.
 */
package com.belvaro.common.views.imageviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带上传进度的图片：进度在 0 到 99 之间时，用半透明遮罩盖住未完成的部分并显示百分比。
 */
public class NewImageView extends ImageView {

    /**
     * Starts at 100, so no overlay is drawn until a lower progress is set.
     */
    private int progress = 100;
    private final Paint maskPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NewImageView(Context context) {
        super(context);
        init();
    }

    public NewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        maskPaint.setColor(Color.parseColor("#88000000"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size uses scaledDensity, so 14 follows the user's font scale like sp.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** 上传进度，0~100 */
    public void setLoadingProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 100) {
            int height = getHeight();
            // The mask covers the top part in proportion to what is left: with height 200 and
            // progress 30, it runs from 0 to 140.
            canvas.drawRect(0, 0, getWidth(), height * (100 - progress) / 100f, maskPaint);
            // The y value is the text baseline, so the percentage sits slightly above the vertical
            // centre.
            canvas.drawText(progress + "%", getWidth() / 2f, height / 2f, textPaint);
        }
    }
}
