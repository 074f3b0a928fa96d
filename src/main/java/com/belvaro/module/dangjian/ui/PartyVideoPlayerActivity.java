/*
 * Plays a video item passed in the launching intent and counts time toward a points reward.
 * onCreate reads the item, turns its limit into seconds, then starts playback and creates a
 * CountTimeUtil whose finish callback calls Util.getPoint with the item id and the current user
 * id; onDestroy tears that timer down.
 */
package com.belvaro.module.dangjian.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.driver.R;
import com.belvaro.module.dangjian.domain.VideoItem;
import com.belvaro.module.dangjian.utils.CountTimeUtil;
import com.belvaro.module.dangjian.utils.Util;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;

public class PartyVideoPlayerActivity extends CommonAbstractBaseActivity {

    @ViewResource("videoView")
    public VideoView videoView;

    public VideoItem videoItem;

    public CountTimeUtil countTimer;

    public long limitSeconds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_party_video);
        ViewInjector.inject(this);
        Intent intent = getIntent();
        videoItem = (VideoItem) intent.getSerializableExtra("data");
        // initData must run before playVideo, because startCountTimer passes limitSeconds to the
        // timer.
        initData();
        playVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countTimer.destory();
    }

    private void initData() {
        // The limit is in minutes; multiplying by 60L yields seconds as a long, e.g. a limit of 3
        // gives 180.
        limitSeconds = videoItem.getTimeLimit() * 60L;
    }

    private void playVideo() {
        if (null == videoItem)
            return;
        videoView.setVideoPath(videoItem.getContentUrl());
        MediaController mc = new MediaController(context);
        videoView.setMediaController(mc);
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false leaves VideoView's own error handling in place.
                return false;
            }
        });
        videoView.requestFocus();
        videoView.start();
        startCountTimer();
    }

    private void startCountTimer(){
        countTimer = new CountTimeUtil(new CountTimeUtil.OnTimeFinishListener() {
            @Override
            public void onTimeFinish(long timeConsuming) {
                grantPoints();
            }
        }, limitSeconds);
    }

    private void grantPoints(){
        // The final true is the only difference from the article screen's call, which passes
        // false.
        Util.getPoint(PartyVideoPlayerActivity.this, videoItem.getId(), app.getUserId_2(), true);
    }
}
