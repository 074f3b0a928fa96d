/*
 * FrameLayout holding one EmojiGrid. It forwards the click listener to the grid, scrolls the grid
 * back to the first cell, and redraws all cells on demand.
 */
package com.belvaro.ytxlib.ui.chatting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 表情面板
 */
public class SmileyPanel extends FrameLayout {

	private EmojiGrid emojiGrid;

	public SmileyPanel(Context context) {
		super(context);
		init(context);
	}

	public SmileyPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Created in both constructors, so the other methods can rely on emojiGrid not being null.
		emojiGrid = new EmojiGrid(context);
		addView(emojiGrid);
	}

	public void setOnEmojiItemClickListener(EmojiGrid.OnEmojiItemClickListener listener) {
		emojiGrid.setOnEmojiItemClickListener(listener);
	}

	/** 回到第一个表情 */
	public void reset() {
		emojiGrid.setSelection(0);
	}

	public void onResume() {
		// invalidateViews redraws every visible cell.
		emojiGrid.invalidateViews();
	}
}
