/*
 * Builds a selection dialog in code: an optional centred title above a scrollable column with one
 * clickable text row per PayActionBean. Clicking a row dismisses the dialog and reports the bean
 * and its index to PayActionListener.onAction. Closing the dialog by cancelling reports onOther
 * instead. Both listener calls are skipped when no listener was given.
 */
package com.belvaro.paylib.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

/**
 * 选择支付方式/银行卡的对话框，点击一项后回调并关闭
 */
public class PayActionDialog extends Dialog {

	private final TextView titleView;

	public PayActionDialog(Context context, final List<PayActionBean> actions, final PayActionListener listener) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		titleView = new TextView(context);
		titleView.setTextSize(18);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(20, 30, 20, 30);
		// Stays hidden until setTitle receives a non-empty title.
		titleView.setVisibility(View.GONE);
		root.addView(titleView);
		LinearLayout list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		// A null list produces a dialog with no rows.
		if (actions != null) {
			for (int i = 0; i < actions.size(); i++) {
				final PayActionBean bean = actions.get(i);
				// Copied into a final local so each click listener reports its own row index.
				final int position = i;
				TextView item = new TextView(context);
				// The bank type, when set, is appended right after the content with no separator:
				// "Bank card" and "(debit)" show as "Bank card(debit)".
				item.setText(bean.getContent() + (bean.bankType == null ? "" : bean.bankType));
				item.setTextSize(16);
				item.setPadding(30, 30, 30, 30);
				// An icon of 0 means no drawable; any other resource id is drawn to the left of
				// the text.
				if (bean.icon != 0) {
					item.setCompoundDrawablesWithIntrinsicBounds(bean.icon, 0, 0, 0);
				}
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// dismiss does not run the cancel listener, so picking a row never also
						// triggers onOther.
						dismiss();
						if (listener != null) {
							listener.onAction(bean, position);
						}
					}
				});
				list.addView(item);
			}
		}
		// Runs only when the dialog is cancelled, for example with the back key, and not on
		// dismiss.
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(android.content.DialogInterface dialog) {
				if (listener != null) {
					listener.onOther();
				}
			}
		});
		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(list);
		root.addView(scrollView);
		setContentView(root);
	}

	public void setTitle(String title) {
		titleView.setText(title);
		// A null or empty title hides the title row again.
		titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public interface PayActionListener {
		void onAction(PayActionBean bean, int postion);

		/** 没有选择任何一项就关闭了对话框 */
		void onOther();
	}

	/**
	 * Serializable, so a chosen bean can be put into an Intent or Bundle extra.
	 */
	public static class PayActionBean implements Serializable {
		public String content;
		public int icon;
		public String bankType;

		public PayActionBean() {
		}

		public PayActionBean(String content, int icon) {
			this.content = content;
			this.icon = icon;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setIcon(int icon) {
			this.icon = icon;
		}

		public void setBankType(String bankType) {
			this.bankType = bankType;
		}
	}
}
