/*
 * Shows a friend-circle topic in a compact form, reusing the parent item view but hiding the
 * location row, the update time and the expand link. It overrides content building to color the
 * message background by whether the topic has photos, and it keeps the image grid hidden when
 * there are none.
 */
package com.belvaro.fkhfriendcircles.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;

import com.belvaro.fkhfriendcircles.R;
import com.belvaro.fkhfriendcircles.bean.SocialTopic;

import java.util.List;

public class CircleBrifeView extends CircleItemView{

	@Override
	public void dispaly(SocialTopic mSocialTopic) {
		super.dispaly(mSocialTopic);
		if(mSocialTopic == null){
			return ;
		}
		// Builds the content again through the overridden processTopicContent, which also sets the
		// message background for this topic's photo state.
		CharSequence mSpannableString = processTopicContent();

		tv_message_content.setText(mSpannableString);
		tv_praise.setText(String.format("%d", mSocialTopic.getPraises()));
		tv_throw_egg.setText(String.format("%d", mSocialTopic.getEggs()));
		tv_comment.setText(String.format("%d", mSocialTopic.getReplycount()));
		//显示 照片布局
		List<String> photos = mSocialTopic.getPhotos();
		if(photos == null || photos.isEmpty()){
			al_images_content.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void processLocation() {
		//图签不显示
	}
	
	
	@Override
	public void init(Context mContext, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super.init(mContext, attrs, defStyle, defStyleRes);
		
		// The compact form never shows location, time or the expand link, so they are hidden once
		// here, right after the parent has found the views.
		rl_location_content.setVisibility(View.GONE);
		tv_time_promite.setVisibility(View.GONE);
		tv_message_open.setVisibility(View.GONE);
	}
	
	
	@Override
	public CharSequence processTopicContent() {
		// The cast holds because the parent implementation builds a SpannableString in both of its
		// branches.
		SpannableString mSpannableString = (SpannableString)super.processTopicContent();

		// The background uses one color for topics without photos and another when photos follow
		// the text.
		if (mSocialTopic.getPhotos() == null || mSocialTopic.getPhotos().isEmpty()) {
			tv_message_content.setBackgroundColor(getContext().getResources().getColor(R.color.color_ebebeb_white));
		} else {
			tv_message_content.setBackgroundColor(getContext().getResources().getColor(R.color.color_ffffff_white));
		}

		return mSpannableString;
	}

	public CircleBrifeView(Context mContext) {
		this(mContext, null);
	}
	
	public CircleBrifeView(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
	}
}
