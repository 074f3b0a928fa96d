/*
 * Shows a list of AdBean images in a ViewPager and advances one page every PLAY_INTERVAL
 * milliseconds on the main-thread Handler. showAd fills ads and installs a new adapter that
 * creates an ImageView per page, loaded through ImageUtils, with taps forwarded to the listener.
 * playTask posts itself again only while more than one ad exists. Attaching to a window restarts
 * the loop and detaching cancels it.
 */
package com.belvaro.common.views.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvaro.common.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播广告：多张图片每隔 PLAY_INTERVAL 自动切换，点击回调。
 */
public class AdView extends FrameLayout {

    /**
     * Delay in milliseconds, passed to postDelayed.
     */
    public static final long PLAY_INTERVAL = 4000;

    private final ViewPager viewPager;
    private final List<AdBean> ads = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IAdClickListener listener;
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 ads the task neither pages nor posts itself again, so the loop ends
            // until showAd or onAttachedToWindow posts it.
            if (ads.size() > 1) {
                // The modulo wraps the last page back to the first; with 3 ads, page 2 moves to 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % ads.size(), true);
                handler.postDelayed(this, PLAY_INTERVAL);
            }
        }
    };

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 显示广告并开始轮播 */
    public void showAd(List<AdBean> adList, IAdClickListener clickListener) {
        // The adapter reads ads, so clearing and refilling it here, before setAdapter, keeps
        // getCount and the click callbacks consistent with the new list.
        ads.clear();
        if (adList != null) {
            ads.addAll(adList);
        }
        this.listener = clickListener;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return ads.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageUtils.showImage(image, ads.get(position).getImagePath());
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The listener field is read at tap time, so a listener from a later
                            // showAd call applies. The position is the one captured when the page
                            // was created.
                            listener.onAdClick(ads.get(position), position);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Removing first keeps repeated showAd calls from stacking several loops, which would page
        // faster than PLAY_INTERVAL.
        handler.removeCallbacks(playTask);
        handler.postDelayed(playTask, PLAY_INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(playTask);
        handler.postDelayed(playTask, PLAY_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels pending posts so the task stops running while the view is off screen.
        handler.removeCallbacks(playTask);
    }
}
