/*
 * Plays one asset sound at a time through a single static MediaPlayer. playSound and release both
 * lock the class, so a new sound releases the previous player before it starts. The completion
 * callback frees the player when playback ends.
 */
package com.belvaro.common.service.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.belvaro.common.service.music.holder.AssertMusicDataSourceHolder;

import java.io.IOException;

/**
 * 播放 assets 中的提示音，播完释放；同一时间只播一个，新的会停掉旧的
 */
public class LocalMusicPlayService {

    public static final String TAG = "LocalMusicPlayService";

    private static MediaPlayer player;

    public static synchronized void playSound(Context context, AssertMusicDataSourceHolder.FkhVoiceNotifyType type) {
        // Releasing first means a new call cuts off whatever sound is playing.
        release();
        AssetFileDescriptor fd = null;
        try {
            fd = context.getAssets().openFd(type.getAssetPath());
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Synchronized release cannot interleave with a playSound call that is
                    // running.
                    release();
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Stored only after start succeeds, so release never sees a half-built player.
            player = mediaPlayer;
        } catch (IOException e) {
            Log.w(TAG, "cannot play " + type.getAssetPath(), e);
        } finally {
            // The descriptor is closed whether or not playback started.
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static synchronized void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
