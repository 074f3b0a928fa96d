/*
 * Remembers the tallest height the layout has had and reads a later shrink of more than 150 px as
 * the soft keyboard showing, reporting its height. A return to within 150 px after that is
 * reported as hidden.
 */
package com.belvaro.fkhfriendcircles.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 根据高度变化判断软键盘的弹出和收起
 */
public class KeyboardMeasureLayout extends FrameLayout {

	/** 高度减少超过此值认为软键盘弹出 */
	public static final int MIN_KEYBOARD_HEIGHT = 150;

	private OnSoftKeyboardListener onSoftKeyboardListener;
	private int maxHeight = 0;
	private boolean keyboardShown = false;

	public KeyboardMeasureLayout(Context context) {
		super(context);
	}

	public KeyboardMeasureLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
		this.onSoftKeyboardListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// maxHeight only grows, so the tallest layout seen becomes the reference and never drops.
		if (h > maxHeight) {
			maxHeight = h;
		}
		if (onSoftKeyboardListener == null) {
			return;
		}
		// Fires on every size change once a listener is set, before any shown or hidden callback.
		onSoftKeyboardListener.onMeasureFinished();
		int keyboardHeight = maxHeight - h;
		// onShown repeats on each resize while the keyboard is shown. keyboardShown makes onHidden
		// fire once per showing.
		if (keyboardHeight > MIN_KEYBOARD_HEIGHT) {
			keyboardShown = true;
			onSoftKeyboardListener.onShown(keyboardHeight);
		} else if (keyboardShown) {
			keyboardShown = false;
			onSoftKeyboardListener.onHidden();
		}
	}

	public interface OnSoftKeyboardListener {
		void onMeasureFinished();

		void onShown(int keyboardHeight);

		void onHidden();
	}
}
