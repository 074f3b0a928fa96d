/*
 * Decodes GIF data with the platform Movie class and draws the frame for a given playback time
 * into one reusable ARGB_8888 bitmap. read must succeed first; until then the size and duration
 * getters return 0 and getGifFrameAt returns null.
 */
package com.belvaro.fkhfriendcircles.view.gif.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.InputStream;

/**
 * GIF解码：按播放时间取出当前的一帧
 */
public class GifImageDecoder {

	private Movie movie;
	private Bitmap frameBitmap;
	private Canvas frameCanvas;

	/**
	 * 读入GIF数据，成功返回true
	 */
	public boolean read(InputStream is) {
		movie = Movie.decodeStream(is);
		if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
			movie = null;
			return false;
		}
		// The bitmap and canvas are made once per successful read, and every later frame request
		// redraws into them.
		frameBitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
		frameCanvas = new Canvas(frameBitmap);
		return true;
	}

	public int getGifWidth() {
		return movie == null ? 0 : movie.width();
	}

	public int getGifHeight() {
		return movie == null ? 0 : movie.height();
	}

	/** 播放一遍的总时长（毫秒） */
	public int getTotalMillisecond() {
		return movie == null ? 0 : movie.duration();
	}

	/** 第time毫秒显示的帧 */
	public GifFrame getGifFrameAt(int time) {
		if (movie == null) {
			return null;
		}
		int duration = movie.duration();
		// Clamps time into 0..duration: with duration 1000, time 1500 gives 1000 and time -20
		// gives 0. A zero duration always draws time 0.
		int at = duration > 0 ? Math.min(Math.max(time, 0), duration) : 0;
		movie.setTime(at);
		// Clears to transparent so pixels of the previous frame do not stay under transparent
		// areas of this one.
		frameBitmap.eraseColor(0);
		movie.draw(frameCanvas, 0, 0);
		return new GifFrame(frameBitmap, at, 0);
	}
}
