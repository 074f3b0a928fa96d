/*
 * Grid of seven columns showing the fixed emoji list as text, followed by one delete cell. Each
 * cell is a centred text view at 22sp. A click on the last position calls onEmojiDelClick; any
 * other position passes its index and emoji string to the listener.
 */
package com.belvaro.ytxlib.ui.chatting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情格子：最后一格为删除
 */
public class EmojiGrid extends GridView {

	/**
	 * Text of the last cell.
	 */
	public static final String DELETE = "⌫";
	/**
	 * 35 emoji; a cell's position equals its index here.
	 */
	public static final String[] EMOJIS = {"😀", "😁", "😂", "😃", "😄", "😅", "😆", "😉", "😊", "😋", "😎", "😍",
			"😘", "😐", "😑", "😶", "😏", "😣", "😥", "😮", "😪", "😫", "😴", "😌", "😛", "😜", "😝", "😒",
			"😓", "😔", "😕", "😲", "👍", "👌", "🙏"};

	private OnEmojiItemClickListener onEmojiItemClickListener;

	public EmojiGrid(Context context) {
		super(context);
		init(context);
	}

	public EmojiGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// 35 emoji plus delete make 36 cells: five full rows, with the delete cell alone on a
		// sixth.
		setNumColumns(7);
		// Final so the click listener can read the same list the adapter shows.
		final List<String> items = new ArrayList<String>();
		for (String emoji : EMOJIS) {
			items.add(emoji);
		}
		items.add(DELETE);
		setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses the platform's single-line list item and only restyles it.
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setGravity(Gravity.CENTER);
				view.setTextSize(22);
				return view;
			}
		});
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clicks are ignored until a listener is set.
				if (onEmojiItemClickListener == null) {
					return;
				}
				// Example: position 35 is the delete cell; position 0 passes "😀".
				if (position == items.size() - 1) {
					onEmojiItemClickListener.onEmojiDelClick();
				} else {
					onEmojiItemClickListener.onEmojiItemClick(position, items.get(position));
				}
			}
		});
	}

	public void setOnEmojiItemClickListener(OnEmojiItemClickListener listener) {
		this.onEmojiItemClickListener = listener;
	}

	public interface OnEmojiItemClickListener {
		void onEmojiItemClick(int position, String emotionStr);

		void onEmojiDelClick();
	}
}
