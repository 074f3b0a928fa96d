/*
 * Builds an alert dialog entirely in code. Chained setters fill public fields, and onCreate reads
 * them once to lay out a header image, optional waiting and hotline lines, the message, and two
 * equal-width buttons. The views are built only in onCreate, which runs when the dialog is first
 * shown, so settings changed afterwards do not reach the screen. The left button always dismisses;
 * the right one goes to the listener if one is set and otherwise dismisses.
 */
package com.obnotia.support.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.common.ui.CallActivity;
import com.belvaro.common.ui.app_relate.ContactUsActivity;

/**
 * 异常提示框：顶部背景图和图标、内容、右侧按钮（点击交给 setOnClickListener 的监听），
 * 可选“审核中”提示和“联系客服”。左侧“关闭”按钮关闭提示框。
 */
public class ExceptionDialog extends Dialog {

	public int headBgRes;
	public int headIconRes;
	public CharSequence content;
	public String rightBtnText = "确定";
	public boolean showKf;
	public boolean showWaiting;
	public DialogInterface.OnClickListener onClickListener;

	public ExceptionDialog(Context context) {
		super(context);
	}

	public ExceptionDialog setHeadBgImage(int resId) {
		headBgRes = resId;
		return this;
	}

	public ExceptionDialog setHeadIconImage(int resId) {
		headIconRes = resId;
		return this;
	}

	public ExceptionDialog setContent(CharSequence content) {
		this.content = content;
		return this;
	}

	public ExceptionDialog setRightBtnText(String text) {
		rightBtnText = text;
		return this;
	}

	/** 显示“联系客服” */
	public ExceptionDialog setShowKf(boolean showKf) {
		this.showKf = showKf;
		return this;
	}

	/** 显示“审核中，请等待”提示 */
	public ExceptionDialog setShowWaiting(boolean showWaiting) {
		this.showWaiting = showWaiting;
		return this;
	}

	public void setOnClickListener(DialogInterface.OnClickListener listener) {
		onClickListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Context context = getContext();
		// Converts 16 dp to pixels for all paddings. At density 2.0 this is 32 px, and text lines
		// get 16 px above and below.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		ImageView head = new ImageView(context);
		head.setPadding(pad, pad, pad, pad);
		// Zero means no resource was set, because Android never issues 0 as a resource id; the
		// header then keeps no background or icon.
		if (headBgRes != 0) {
			head.setBackgroundResource(headBgRes);
		}
		if (headIconRes != 0) {
			head.setImageResource(headIconRes);
		}
		root.addView(head, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		if (showWaiting) {
			addText(root, "审核中", pad);
		}
		addText(root, content, pad);
		if (showKf) {
			// The hotline line is tappable and hands the number from ContactUsActivity to
			// CallActivity.makeCall.
			addText(root, "联系客服：" + ContactUsActivity.SERVICE_PHONE, pad).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CallActivity.makeCall(getContext(), ContactUsActivity.SERVICE_PHONE);
				}
			});
		}

		LinearLayout buttons = new LinearLayout(context);
		Button close = new Button(context);
		close.setText("关闭");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		buttons.addView(close, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button right = new Button(context);
		right.setText(rightBtnText);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a listener set, the dialog stays open, so the listener must call dismiss
				// itself to close it. The listener receives BUTTON_POSITIVE as the button code.
				if (onClickListener != null) {
					onClickListener.onClick(ExceptionDialog.this, DialogInterface.BUTTON_POSITIVE);
				} else {
					dismiss();
				}
			}
		});
		buttons.addView(right, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
	}

	/**
	 * Adds a centred text line at the bottom of the vertical root and returns it, so callers can
	 * attach a click handler.
	 */
	private TextView addText(LinearLayout root, CharSequence text, int pad) {
		TextView view = new TextView(getContext());
		view.setGravity(Gravity.CENTER);
		view.setPadding(pad, pad / 2, pad, pad / 2);
		view.setText(text);
		root.addView(view);
		return view;
	}
}
