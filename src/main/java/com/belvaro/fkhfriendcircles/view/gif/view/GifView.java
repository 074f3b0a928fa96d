/*
 * Plays a GIF decoded by GifImageDecoder inside an ImageView, using a state machine that onDraw
 * advances. loadResource decodes a raw resource and moves NOTINIT to INIT. playResource then sets
 * START. After that, each onDraw picks the frame for the elapsed time, calls invalidate to
 * schedule another draw, and steps through PLAY, END and STOP. The listener hears about each stage
 * from the drawing pass, together with the canvas just drawn on. The GIF plays once, then its last
 * frame stays on screen.
 */
package com.belvaro.fkhfriendcircles.view.gif.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.belvaro.fkhfriendcircles.view.gif.core.GifFrame;
import com.belvaro.fkhfriendcircles.view.gif.core.GifImageDecoder;

/**
 * <p>
 * GIF 显示组件, 可以直接与ImageView 一起使用
 *
 */
public class GifView extends ImageView {

	/**
	 * GIF 播放状态
	 * 
	 */
	enum PlayStatues {
		/** 未初始化 */
		NOTINIT,

		/** 初始化完成 */
		INIT,

		/** 播放开始 */
		START,

		/** 播放中 */
		PLAY,

		/** 播放结束 */
		END,
		
		/** 停止状态 */
		STOP
	}

	/**
	 * GIF 播放监听器
	 * 
	 */
	public interface OnGifPlayListener {
		/**
		 * 播放开始
		 * 
		 * @param gifView
		 *            GifView
		 */
		void onPlayStart(View gifView, Canvas canvas);

		/**
		 * 播放结束
		 * 
		 * @param gifView
		 *            GifView
		 */
		void onPlayEnd(View gifView, Canvas canvas);

		/**
		 * 播放停止
		 * 
		 * @param gifView
		 *            GifView
		 */
		void onStop(View gifView, Canvas canvas);

		/**
		 * 正在播放
		 * 
		 * @param gifView
		 *            GifView
		 */
		void onPlaying(View gifView, Canvas canvas, int time);

	}

	/** 开始播放的时间 */
	public long mMovieStart;

	/** GIF 播放的总长度 */
	public int duration;

	/** GIF播放监听器 */
	public OnGifPlayListener mOnGifPlayListener = null;

	/** 当前 GIF 的状态 */
	public PlayStatues mPlayStatues = PlayStatues.NOTINIT;

	/** GIF 解码器 */
	public GifImageDecoder mGifImageDecoder = null;
	
	/** current resource id */
	public int currentResourceId = 0;

	public GifView(Context context) {
		this(context, null);
	}

	public GifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mGifImageDecoder = new GifImageDecoder();

	}
	
	/**
	 * 将图片绘制在canvas 上
	 * @param bmp
	 * @param canvas
	 */
	private void drawImgaeToCanvas(Bitmap bmp, Canvas canvas){
		canvas.drawBitmap(bmp, 0, 0, null);
	}

	/**
	 * 保存当前的画布状态
	 */
	private void saveStatus() {
	}

	/**
	 * 恢复画布的状态
	 */
	private void restoreStatus() {
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Until a resource decodes, the view draws as a plain ImageView; a failed loadResource
		// also ends up here.
		if (null == mGifImageDecoder || mPlayStatues == PlayStatues.NOTINIT) {
			super.onDraw(canvas);
			return;
		}
		// 保存画布的状态
		saveStatus();
		// 不同状态下不同处理
		switch (mPlayStatues) {
		// START stamps the clock origin for frame timing and has no break, so the same draw falls
		// into INIT and shows frame 0; PLAY takes over on the next draw.
		case START:
			mMovieStart = SystemClock.uptimeMillis();
			if (null != mOnGifPlayListener) {
				mOnGifPlayListener.onPlayStart(this, canvas);
			}
			mPlayStatues = PlayStatues.PLAY;
		case INIT:
			/* initialized */
			duration = mGifImageDecoder.getTotalMillisecond();
			// A zero total length becomes 1000 ms, so the modulo in PLAY never divides by zero.
			duration = duration == 0 ? 1000 : duration;
			GifFrame frame = mGifImageDecoder.getGifFrameAt(0);
			if(null != frame) {
				Bitmap bmp = frame.image;
				if(null!= bmp) {
					drawImgaeToCanvas(bmp, canvas);
				}
			}
			// While in INIT this keeps repainting frame 0 until playResource sets START.
			invalidate();
			break;
		case PLAY:
			/* start play */
			long now = SystemClock.uptimeMillis();
			// 得到当前在一次播放周期内的时间点
			int currentTime = (int) ((now - mMovieStart) % duration);
			System.out.println("currentTime:" + currentTime);
			// 通过当前时间得到当前时间的帧
			frame = mGifImageDecoder.getGifFrameAt(currentTime);
			if(null != frame) {
				Bitmap bmp = frame.image;
				if(null!= bmp) {
					drawImgaeToCanvas(bmp, canvas);
				}
			}

			// For example, with duration 800 ms, at 300 ms elapsed frame 300 is drawn and
			// onPlaying is reported; the first draw at 800 ms or later switches to END, so the GIF
			// plays only once.
			if ((now - mMovieStart) < duration) {
				/* is playing */
				if (null != mOnGifPlayListener) {
					mOnGifPlayListener.onPlaying(this, canvas, currentTime);
				}

			} else {
				mPlayStatues = PlayStatues.END;
			}
			invalidate();
			break;
		case END:
			/* play end */

			frame = mGifImageDecoder.getGifFrameAt(duration);
			if(null != frame) {
				Bitmap bmp = frame.image;
				if(null!= bmp) {
					drawImgaeToCanvas(bmp, canvas);
				}
			}
			
			if (null != mOnGifPlayListener) {
				mOnGifPlayListener.onPlayEnd(this, canvas);
			}
			// The STOP branch does not call invalidate, so the draw loop ends there; any later
			// redraw repaints the last frame and calls onStop again.
			mPlayStatues = PlayStatues.STOP;
			invalidate();
			break;
		case STOP:
			frame = mGifImageDecoder.getGifFrameAt(duration);
			if(null != frame) {
				Bitmap bmp = frame.image;
				if(null!= bmp) {
					drawImgaeToCanvas(bmp, canvas);
				}
			}
			if (null != mOnGifPlayListener) {
				mOnGifPlayListener.onStop(this, canvas);
			}
			break;
		default:
			break;
		}

		// 恢复画布状态
		restoreStatus();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(mGifImageDecoder != null) {
			// Replaces the parent's measure result with the GIF's own pixel size, whatever the
			// layout constraints are.
			this.setMeasuredDimension(mGifImageDecoder.getGifWidth(), mGifImageDecoder.getGifHeight());
		}
	}

	/**
	 * 设置GIF 监听器
	 * 
	 * @param listener
	 *            GIF 监听器
	 */
	public void setOnGifPlayListener(OnGifPlayListener listener) {
		mOnGifPlayListener = listener;
	}
	

	
	public void loadResource(int resourceId) {
		try {
			// Only the first resource is decoded; once currentResourceId is set, later calls skip
			// reading and keep the current state.
			if(currentResourceId == 0) {
				mGifImageDecoder.read(getResources().openRawResource(resourceId));
				currentResourceId = resourceId;
				mPlayStatues = PlayStatues.INIT;
			}
			requestLayout();
		} catch (Exception e) {
			e.printStackTrace();
			mPlayStatues = PlayStatues.NOTINIT;
		}
		invalidate();
	}
	
	/**
	 * 播放本地的图片资源
	 * 
	 * @param resourceId
	 *            本地资源ID
	 */
	public void playResource(int resourceId) {
		loadResource(resourceId);
		// START is set only when decoding succeeded; the clock starts on the next onDraw.
		if(mPlayStatues != PlayStatues.NOTINIT) {
			mPlayStatues = PlayStatues.START;
		}
		invalidate();
	}

}
