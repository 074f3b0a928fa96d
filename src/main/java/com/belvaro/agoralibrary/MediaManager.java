/*
 * Plays a looping sound from the app's assets through one lazily created MediaPlayer, and handles
 * that player's completion, error and buffering callbacks. play opens the named asset, prepares it
 * synchronously, starts it and turns on looping. pause, resume, seekTo and stop all act on that
 * same player. The int field nCurrentState tracks the player's state and decides what resume and
 * seekTo do, and both callbacks reset the player and leave the state STOPPED. release frees the
 * player, and the next play or resume builds a new one.
 */
package com.belvaro.agoralibrary;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

/** 
 * 文 件 名：MediaManager.java 
 * 描    述：播放音频MediaManager
 */
public class MediaManager implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
{
    private static final String TAG = "MediaManager";

    /**
     * Values for nCurrentState. They are this class's own bookkeeping and are never passed to
     * MediaPlayer.
     */
    private static final int STATE_IDLE = 0; // 初始状态
    private static final int STATE_STOPPED = 1; // 停止状态
    private static final int STATE_PREPARED = 2; // 就绪状态
    private static final int STATE_PREPARING = 3; // 准备中
    private static final int STATE_STARTED = 4; //已开始
    private static final int STATE_PLAYING = 5; //播放中
    private static final int STATE_PAUSED = 6; // 暂停
    private static final int STATE_NEEDS_RELOAD = 7; // 需要重新加载
    private static final int STATE_COMPLETED = 8; // 结束状态

    private static final int STATE_ERROR = 9; //错误

    // 当前状态
    private int nCurrentState;

    // 音频播放器
    private MediaPlayer player;

    /**
     * Creates the player only when none exists, so the listeners are registered once per player. A
     * player made here starts in STATE_IDLE.
     */
    private void initPlayer()
    {
        if (null == player)
        {
            player = new MediaPlayer();
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            player.setOnBufferingUpdateListener(this);
            nCurrentState = STATE_IDLE;
        }
    }

    /**
     * stop followed by reset returns the player to its idle state, so a new data source can be set
     * on it, and the state becomes STOPPED. With no player the method only logs.
     */
    private void stopPlayback()
    {
        Log.d("iCallback","begin stop play music");
        if (player != null)
        {
           Log.d("iCallback" , "stop play music");
            player.stop();
            player.reset();
            nCurrentState = STATE_STOPPED;
        }
    }

    public void stop()
    {
        stopPlayback();
    }

    /**
     * An empty or null asset name returns at once. Any exception from opening, preparing or
     * starting the asset is swallowed and leaves the state IDLE, so callers get no error back.
     */
    public void play(Context context, String strRingUrl)
    {
        if (TextUtils.isEmpty(strRingUrl))
        {
            return;
        }

        Log.d("iCallback" , "begin start play music");

        initPlayer();

        if (player != null)
        {
            // Stopping and resetting a playing or paused player first lets the new data source be set on it.
            if (player.isPlaying() || nCurrentState == STATE_PAUSED)
            {
                stopPlayback();
            }
            try
            {
                // prepareAsset prepares synchronously, so start can follow right away.
                prepareAsset(context, strRingUrl, player);
                Log.d("iCallback" , "start play music");
                player.start();
                // With looping on, the sound repeats until stop, pause or release is called.
                player.setLooping(true);
                nCurrentState = STATE_PLAYING;
            }
            catch (Exception e)
            {
                nCurrentState = STATE_IDLE;
            }
        }
    }

    /**
     * Does nothing while playing. A paused player is started again; otherwise it restarts only
     * when the state is NEEDS_RELOAD, preparing the data source already set on the player.
     */
    public void resume()
    {
        if (player != null && player.isPlaying())
        {
            return;
        }

        // After release this makes a new player in state IDLE, which matches neither branch below,
        // so resume then does nothing.
        initPlayer();

        if (nCurrentState == STATE_PAUSED)
        {
            player.start();
            nCurrentState = STATE_PLAYING;
            return;
        }

        /**
         * 需要重新加载时，重新准备并播放
         */
        if (nCurrentState == STATE_NEEDS_RELOAD)
        {
            try
            {
                // prepare uses the data source already set on the player, and no asset is opened
                // here.
                player.prepare();

                player.start();

                player.setLooping(true);

                nCurrentState = STATE_PLAYING;
            }
            catch (Exception e)
            {
                Log.e(TAG, "reload music failure!");

                nCurrentState = STATE_IDLE;
            }
        }
    }

    /**
     * Only a playing player is paused, and nCurrentState is then set to PAUSED.
     */
    public void pause()
    {
        if (player != null && player.isPlaying())
        {
            player.pause();
            nCurrentState = STATE_PAUSED;
        }
    }

    /**
     * Seeks only in the four listed states. In any other state the call is ignored without notice.
     */
    public void seekTo(int nSeekTo)
    {
        switch (nCurrentState)
        {
            case STATE_STARTED:
            case STATE_PLAYING:
            case STATE_PAUSED:
            case STATE_COMPLETED:

                if (player != null)
                {
                    player.seekTo(nSeekTo);
                }

                break;

            default:

                break;
        }
    }

    public void release()
    {
        if (player != null)
        {
            player.release();
        }

        // Clearing the reference makes initPlayer build a new player on the next play or resume.
        player = null;
        nCurrentState = STATE_IDLE;
    }

    /**
     * Buffering progress is ignored.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent)
    {

    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        nCurrentState = STATE_COMPLETED;

        if (player != null)
        {
            // reset puts the player back in idle so that play can set a new source. The state ends
            // as STOPPED.
            player.reset();
        }

        nCurrentState = STATE_STOPPED;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
        nCurrentState = STATE_ERROR;

        if (player != null)
        {
            player.reset();
        }

        nCurrentState = STATE_STOPPED;

        // Returning false reports the error as unhandled, so MediaPlayer also calls onCompletion,
        // which resets the player again.
        return false;
    }

    private void prepareAsset(Context context, String fileName, MediaPlayer mp) throws Exception
    {
        AssetManager assetManager = context.getAssets();
        // openFd throws if the asset cannot be opened, and play catches that exception.
        AssetFileDescriptor afd = assetManager.openFd(fileName);
        try
        {
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        }
        finally
        {
            // The descriptor is closed in finally, so it is released even when setDataSource
            // throws.
            afd.close();
        }
        // Synchronous prepare: it blocks until the source is ready, or it throws.
        mp.prepare();

        nCurrentState = STATE_PREPARED;
    }
}
