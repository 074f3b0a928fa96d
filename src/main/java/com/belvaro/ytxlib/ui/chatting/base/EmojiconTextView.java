/*
 * TextView whose measuring a listener can steer. Without a listener it measures normally. With
 * one, it tells the listener measuring is starting, lifts the line limit and measures to learn the
 * full line count. If the listener asks, it measures again, then reports the final height and line
 * count.
 */
package com.belvaro.ytxlib.ui.chatting.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示带表情文字的TextView；测量时可由监听决定行数限制（如朋友圈正文的"全文/收起"）
 */
public class EmojiconTextView extends TextView {

	private OnMeasureTextAttrListener onMeasureTextAttrListener;

	public EmojiconTextView(Context context) {
		super(context);
	}

	public EmojiconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnMeasureTextAttrListener(OnMeasureTextAttrListener listener) {
		this.onMeasureTextAttrListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Reads the field once so the whole pass uses the same listener.
		OnMeasureTextAttrListener listener = onMeasureTextAttrListener;
		if (listener == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		listener.preparMeasure();
		// Lifting the limit makes getLineCount after the first measure count every line of the
		// text.
		setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Any second measure uses whatever limit is in force at that point; without a true result
		// the unlimited measure stands.
		if (listener.shouldReMeasure(getLineCount())) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		// After a re-measure, the height and line count reported here reflect the limited layout.
		listener.onContentMeasured(getMeasuredHeight(), getLineCount());
	}

	public interface OnMeasureTextAttrListener {
		/** 测量前 */
		void preparMeasure();

		/** 全部文字的行数；返回true时按新的行数限制重新测量 */
		boolean shouldReMeasure(int lineCount);

		int getLimitLine();

		void onContentMeasured(int height, int lineCount);
	}
}
