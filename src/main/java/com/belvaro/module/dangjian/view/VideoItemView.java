/*
 * A compound item view that inflates the party video layout into itself and keeps its title text
 * and cover image. showView sets the title and hands the image URL to ImageUtils with options
 * built from the dj_default_imag drawable.
 */
package com.belvaro.module.dangjian.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.common.image.ImageUtils;
import com.belvaro.driver.R;

public class VideoItemView extends LinearLayout {

    public TextView videoTitle;
    public ImageView videoImage;

    public VideoItemView(Context context){
        super(context);
        init(context);
    }

    public VideoItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.list_item_party_video_part, this);
        videoTitle = (TextView) findViewById(R.id.videoTitle);
        videoImage = (ImageView) findViewById(R.id.videoImage);
        // This right padding of 15 is in raw pixels, not dp, so its visual width changes with
        // screen density.
        setPadding(0,0,15,0);
    }

    public void showView(String title, String imageUrl) {
        videoTitle.setText(title);
        // The title is set immediately, while the image load goes through ImageUtils with the
        // dj_default_imag options.
        ImageUtils.showImage(videoImage, imageUrl,ImageUtils.getOptions(R.drawable.dj_default_imag));
    }
}
