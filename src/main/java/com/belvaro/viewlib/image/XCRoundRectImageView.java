/*
 * Clips an ImageView's drawing to a rounded rectangle or a circle. onDraw rebuilds the clip path
 * from the current size on every draw. It then saves the canvas, clips, lets ImageView draw, and
 * restores, so the clip never reaches later drawing on the same canvas.
 */
package com.belvaro.viewlib.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belvaro.viewlib.R;

/**
 * 圆角或圆形的图片。属性 borderRadius 为圆角半径，type 为 round（圆角，默认）或 circle（圆形）。
 */
public class XCRoundRectImageView extends ImageView {

    /**
     * Values of the XML attribute type: 0 draws a circle, 1 rounded corners.
     */
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private int type = TYPE_ROUND;
    /**
     * Corner radius in pixels, defaulting to 10dp.
     */
    private float borderRadius;
    /**
     * Path and rect are reused across draws instead of being allocated in onDraw.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public XCRoundRectImageView(Context context) {
        super(context);
        // 10 dp in pixels: on a screen of density 2 this is 20.
        borderRadius = 10 * getResources().getDisplayMetrics().density;
    }

    public XCRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderRadius = 10 * getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XCRoundRectImageView);
        // The XML value overrides the default, and the defaults stay when an attribute is absent.
        borderRadius = a.getDimension(R.styleable.XCRoundRectImageView_borderRadius, borderRadius);
        type = a.getInt(R.styleable.XCRoundRectImageView_type, TYPE_ROUND);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        if (type == TYPE_CIRCLE) {
            // Example: a 200 by 100 view gets radius 50 centred at (100, 50), so the circle fits
            // the shorter side.
            float r = Math.min(getWidth(), getHeight()) / 2f;
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        } else {
            // The same radius is used on both axes, so corners are circular arcs.
            clipPath.addRoundRect(rect, borderRadius, borderRadius, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
