package com.belvaro.common.ui.template;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 列表模板页面共用的、用代码创建的视图：标题栏、空提示，以及在布局中查找列表控件。
 */
class TemplateViews {

	/** 标题栏的子视图依次为：返回、标题、功能按钮 */
	static final int INDEX_BACK = 0;
	static final int INDEX_TITLE = 1;
	static final int INDEX_FUNCTION = 2;

	static LinearLayout vertical(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		return layout;
	}

	/** 返回按钮、居中的标题、右侧功能按钮（默认隐藏） */
	static LinearLayout titleBar(Context context, View.OnClickListener onBack, View.OnClickListener onFunction) {
		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(Color.parseColor("#2B7BE5"));
		int height = dp(context, 48);

		TextView back = barText(context, "返回");
		back.setOnClickListener(onBack);
		bar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));

		TextView title = barText(context, null);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		bar.addView(title, new LinearLayout.LayoutParams(0, height, 1));

		TextView function = barText(context, null);
		function.setVisibility(View.INVISIBLE);
		function.setOnClickListener(onFunction);
		bar.addView(function, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
		return bar;
	}

	private static TextView barText(Context context, String text) {
		TextView view = new TextView(context);
		view.setTextColor(Color.WHITE);
		view.setGravity(Gravity.CENTER);
		view.setPadding(dp(context, 12), 0, dp(context, 12), 0);
		view.setText(text);
		return view;
	}

	/** 列表为空时的提示，默认隐藏 */
	static TextView emptyText(Context context) {
		TextView view = new TextView(context);
		view.setText("暂无数据");
		view.setTextColor(Color.parseColor("#999999"));
		view.setGravity(Gravity.CENTER);
		view.setVisibility(View.GONE);
		return view;
	}

	/** 布局中的第一个列表控件 */
	static ListView findListView(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ListView found = findListView(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** 按 id 名查找，没有时为 null */
	static View findByName(View root, String idName) {
		Context context = root.getContext();
		int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
		return id == 0 ? null : root.findViewById(id);
	}

	static int dp(Context context, int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}
}
