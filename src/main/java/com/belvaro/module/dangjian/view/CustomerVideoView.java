/*
 * A VideoView that sizes itself purely from the parent's measure specs, ignoring the video's own
 * dimensions.
 */
package com.belvaro.module.dangjian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomerVideoView extends VideoView {

    public CustomerVideoView(Context context){
        super(context);
    }

    public CustomerVideoView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public CustomerVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //这里不能调用super.onMeasure 直接在重写measure功能定制
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);

        // getDefaultSize with minimum 0 returns the spec size for AT_MOST and EXACTLY and 0 for
        // UNSPECIFIED, so the view fills whatever box it is given.
        setMeasuredDimension(width,height);
    }
}
