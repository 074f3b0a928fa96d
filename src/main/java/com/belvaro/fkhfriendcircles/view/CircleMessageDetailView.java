/*
 * Shows a single topic in detail form, hiding the expand link so the full text is visible, and
 * always coloring the category prefix. After the parent has bound the topic it clears the praise
 * and egg texts and marks praise as selected, which blocks new votes through the parent's click
 * checks.
 */
package com.belvaro.fkhfriendcircles.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import com.belvaro.fkhfriendcircles.R;
import com.belvaro.fkhfriendcircles.bean.Category;
import com.belvaro.fkhfriendcircles.bean.SocialTopic;
import com.belvaro.fkhfriendcircles.service.CirclesRuntime;

public class CircleMessageDetailView extends CircleItemView   {
	
	@Override
	public void dispaly(SocialTopic mSocialTopic) {
		super.dispaly(mSocialTopic);
		
		tv_praise.setText("");//默认设置 设置文本为空
		tv_throw_egg.setText("");//同上
		
		// With praise marked selected, the parent's click logic sends neither a praise request nor
		// an egg request.
		tv_praise.setSelected(true);

	}
	
	@Override
	public void init(Context mContext, AttributeSet attrs, int defStyle,
					 int defStyleRes) {
		super.init(mContext, attrs, defStyle, defStyleRes);
		tv_message_open.setVisibility(View.GONE);
	}

	@Override
	public CharSequence processTopicContent() {
		// Adds the category prefix when the topic's category is in CirclesRuntime.mCategoryMap;
		// otherwise the content is shown without a prefix.
		Category mCategory = CirclesRuntime.mCategoryMap.get(mSocialTopic.getCategoryId());
		// An empty prefix makes the span below cover 0 to 0, so the text keeps its default color.
		String categoryString = mCategory == null ? "" : "#" + mCategory.getName() + "#";

		SpannableString mSpannableString = new SpannableString(categoryString + mSocialTopic.getContent());

		mSpannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_18adc8_blue)), 0, categoryString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		// Hidden here as well as in init, because a measure pass through the parent's proxy can
		// make the link visible again.
		tv_message_open.setVisibility(View.GONE);
		return mSpannableString;
	}
	
	public CircleMessageDetailView(Context mContext) {
		this(mContext, null);
	}
	
	public CircleMessageDetailView(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
	}
}
