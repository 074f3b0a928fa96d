/*
 * A FrameLayout that holds a ViewPager of ad images and a 24dp close button in the top-right
 * corner. initUI copies the ad list, stores the token and listener, and installs an adapter with
 * one ImageView page per ad. startPlay and stopPlay control a Runnable on a main-looper Handler
 * that advances the pager every PLAY_INTERVAL while playing is true. Closing stops playback, hides
 * the view and notifies the listener. Detaching from the window also stops playback, so no task
 * stays posted.
 */
package com.belvaro.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.common.ad.AdEntity;
import com.belvaro.common.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页横幅广告轮播，右上角“×”关闭。允许跳转的广告点击时回调其编号、链接和用户 token。
 */
public class SlideShowView extends FrameLayout {

    /**
     * Milliseconds between slides, also used as the first delay after startPlay.
     */
    public static final long PLAY_INTERVAL = 5000;

    public interface AdClickListener {
        void onAdClick(String adId, String url, String token);

        void onAdClose();
    }

    private final ViewPager viewPager;
    /**
     * Owned by this view: initUI clears and refills it and then sets a new adapter that reads from
     * it.
     */
    private final List<AdEntity> ads = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String token;
    private AdClickListener listener;
    private boolean playing = false;
    /**
     * Advances and then reposts itself while playing. With 0 or 1 ad it keeps ticking without
     * moving. With 3 ads, page 2 wraps to (2 + 1) % 3 = 0.
     */
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (playing && ads.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % ads.size(), true);
            }
            if (playing) {
                handler.postDelayed(this, PLAY_INTERVAL);
            }
        }
    };

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.parseColor("#66000000"));
        close.setGravity(Gravity.CENTER);
        // 24dp converted to pixels for the square close button.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(close, new LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlay();
                setVisibility(GONE);
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
    }

    public void initUI(Context context, List<AdEntity> adList, String token, AdClickListener clickListener) {
        ads.clear();
        if (adList != null) {
            ads.addAll(adList);
        }
        this.token = token;
        this.listener = clickListener;
        // An empty list hides the whole view, although an adapter with zero pages is still
        // installed.
        setVisibility(ads.isEmpty() ? GONE : VISIBLE);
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
            public Object instantiateItem(ViewGroup container, int position) {
                final AdEntity ad = ads.get(position);
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageUtils.showImage(image, ad.getImageUrl());
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only ads that allow redirect report clicks. The token is read when the
                        // click happens, so it is the one from the latest initUI.
                        if (listener != null && ad.isAllowRedirect()) {
                            listener.onAdClick(ad.getAdid(), ad.getLinkUrl(), SlideShowView.this.token);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are removed when the pager discards them and rebuilt through
                // instantiateItem when they come back.
                container.removeView((View) object);
            }
        });
    }

    public void startPlay() {
        // The guard keeps a second call from posting the task twice, which would advance two pages
        // per interval.
        if (!playing) {
            playing = true;
            handler.postDelayed(playTask, PLAY_INTERVAL);
        }
    }

    public void stopPlay() {
        playing = false;
        // removeCallbacks drops the pending post. Clearing playing first also stops a run that is
        // already executing from reposting itself.
        handler.removeCallbacks(playTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPlay();
    }
}
