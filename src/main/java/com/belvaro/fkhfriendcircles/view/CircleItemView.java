/*
 * Binds one friend-circle topic to an inflated item layout: the text with an optional colored
 * category prefix, the praise, egg and reply counters, the update time, the location row and a
 * grid of photo thumbnails. Calls flow from dispaly into the content, counter, location and image
 * steps, which subclasses may override. Praise and egg taps go through proxy listeners that send a
 * request and, on success, mark the button selected, record the vote in the shared mUserPraises
 * map, bump the topic's counter and notify the caller. A measure proxy collapses long text to a
 * line limit until the user taps the expand link.
 */
package com.belvaro.fkhfriendcircles.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.logic.NetResultHandler;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.utils.JSONUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.views.average.AverageLayout;
import com.belvaro.fkhfriendcircles.R;
import com.belvaro.fkhfriendcircles.bean.Category;
import com.belvaro.fkhfriendcircles.bean.SocialTopic;
import com.belvaro.fkhfriendcircles.bean.UserPraises;
import com.belvaro.fkhfriendcircles.bean.requ.TopicPraise;
import com.belvaro.fkhfriendcircles.service.CirclesRuntime;
import com.belvaro.fkhfriendcircles.service.ServiceGroup;
import com.belvaro.fkhfriendcircles.service.TimeFormater;
import com.belvaro.fkhfriendcircles.ui.photo.NetworkPhotoPreviewActivity;
import com.belvaro.fkhfriendcircles.utils.ClickKit;
import com.belvaro.fkhfriendcircles.utils.ImageDownLoader;
import com.belvaro.ytxlib.ui.chatting.base.EmojiconTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CircleItemView extends LinearLayout{
	public EmojiconTextView tv_message_content;
	public AverageLayout    al_images_content;
	public RelativeLayout   rl_location_content;
	public TextView   tv_location_info;
	public TextView   tv_time_promite;
	public TextView   tv_praise;
	public TextView   tv_throw_egg;
	public TextView   tv_comment;
	public TextView   tv_message_open;
	
	
	/**
	 * Votes made by this user, keyed by topic id; dispaly creates an empty map when none was
	 * given, and successful vote responses add to it.
	 */
	public HashMap<String, UserPraises> mUserPraises;
	/**
	 * Topic currently shown; click handlers and the measure proxy read it, so it changes whenever
	 * the view is rebound.
	 */
	public SocialTopic  mSocialTopic;
	/**
	 * Left null in the layout editor because init returns before creating it.
	 */
	public ImageDownLoader  mImageDownLoader;
	/**
	 * Full-size photo URLs handed to the preview screen; proessImage refills it for each topic.
	 */
	public ArrayList<String> list = new ArrayList<String>();
	
	public void dispaly(SocialTopic mSocialTopic){
		this.mSocialTopic = mSocialTopic;
		if(mSocialTopic == null){
			return ;
		}
		if(mUserPraises == null){
			mUserPraises = new HashMap<String, UserPraises>();
		}
		// Content, counters and location run before the images, and processLocation is the hook
		// subclasses use to skip the location row.
		proessContent(mSocialTopic);
		proessParise(mSocialTopic);
		processLocation();
		List<String> photos = mSocialTopic.getPhotos();
		if(photos != null && !photos.isEmpty()){
			al_images_content.setVisibility(View.VISIBLE);
			// Old thumbnails are removed first so that a recycled view does not keep the previous
			// topic's images.
			al_images_content.removeAllViews();
			proessImage();
		}else{
			al_images_content.setVisibility(View.GONE);
		}
	}

	
	private void proessContent(SocialTopic mSocialTopic) {
		CharSequence content = processTopicContent();


		tv_message_content.setText(content);
	}
	
	private void proessImage() {
		int mPosition = 0;
		// Cleared before the loop so that the preview list lines up one-to-one with the thumbnails
		// added below.
		list.clear();
		for (String photo : mSocialTopic.getPhotos()) {
			// The preview gets the full-size path, made by swapping the thumbnail path segment,
			// while the grid loads the thumbnail URL itself.
			list.add(photo.replace("thumbnail/thumbnail_", "images/social/"));
			ImageView mImageView = new ImageView(getContext());
			mImageDownLoader.setImageView(mImageView, photo, R.drawable.common_user_avatar, false);
			// Each thumbnail remembers its index, 0, 1, 2 and so on, so the preview opens on the
			// photo that was tapped.
			mImageView.setOnClickListener(new PhotoClickListener(mPosition++));
			mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			al_images_content.addView(mImageView);			
		}
	}
	
	private void proessParise(SocialTopic mSocialTopic) {
		tv_praise.setText(String.format("%d", mSocialTopic.getPraises()));
		tv_throw_egg.setText(String.format("%d", mSocialTopic.getEggs()));
		tv_comment.setText(String.format("%d", mSocialTopic.getReplycount()));
		String formatString = TimeFormater.formatFriendString(mSocialTopic.getLastUpdateTime());
		tv_time_promite.setText(formatString);
	}

	/**
	 * For a category named "News" the prefix is "#News#" (6 characters), so the blue span covers
	 * indices 0 to 6 and the topic text starts at index 6; with no category in
	 * CirclesRuntime.mCategoryMap the plain content is returned.
	 */
	public CharSequence processTopicContent() {
		SpannableString mSpannableString;
		Category mCategory = CirclesRuntime.mCategoryMap.get(mSocialTopic.getCategoryId());

		if(mCategory != null){
			String categoryString = "#" + mCategory.getName() + "#";
			mSpannableString = new SpannableString(categoryString + mSocialTopic.getContent());
			mSpannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_18adc8_blue)), 0, categoryString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}else{
			mSpannableString = new SpannableString(mSocialTopic.getContent());
		}
		return mSpannableString;
	}
	
	private void setmImageBitmap(final ImageView mImageView, String photo){
		mImageView.setVisibility(View.VISIBLE);
		
		final ImageDownLoader.AsyncImageLoaderListener mAsyncImageLoaderListener = new ImageDownLoader.AsyncImageLoaderListener() {
			
			@Override
			public void onImageLoader(Bitmap bitmap) {
				if(bitmap != null){
					mImageView.setImageBitmap(bitmap);
				}else{
					mImageView.setImageResource(R.drawable.common_user_avatar);
				}
				mImageView.setTag(bitmap);
			}
		};
		Bitmap  mBitmap = mImageDownLoader.getBitmapCache(photo);
		if(mBitmap != null){
			mImageView.setImageBitmap(mBitmap);
			mImageView.setTag(mBitmap);
		}else{
			mImageDownLoader.loadImage(photo,1280,720, mAsyncImageLoaderListener);
		}
	}
	
	/**
	 * The row is hidden when the locality is blank or matches the placeholder text noted below,
	 * and shown with the locality otherwise.
	 */
	public void processLocation() {
		//"添加位置" 为未选择位置时的占位文字
		if(StringUtils.isBlank(mSocialTopic.getLocality()) || "\u6dfb\u52a0\u4f4d\u7f6e".equals(mSocialTopic.getLocality().trim())){
			rl_location_content.setVisibility(View.GONE);
		}else{
			rl_location_content.setVisibility(View.VISIBLE);
			tv_location_info.setText(mSocialTopic.getLocality());
		}
	}
	
	public void  setOnCommentClickeListener(OnSendMesssageListener mOnClickListener){
		tv_comment.setOnClickListener(new ProxyOnCommentClickeListener(mOnClickListener));
	}
	
	public void  setOnPraiseClickeListener(OnSocialTopicChangedListener mOnClickListener){
		tv_praise.setOnClickListener(new ProxyOnClickListener(ProxyOnClickListener.TYPE_PRAISE,mOnClickListener));
	}
	
	public void  setOnThrowEggClickeListener(OnSocialTopicChangedListener mOnClickListener){
		tv_throw_egg.setOnClickListener(new ProxyOnClickListener(ProxyOnClickListener.TYPE_THROW_EGG,mOnClickListener));
	}
	
	
	public interface OnSocialTopicChangedListener{
		void onSocialTopicChanged(SocialTopic socialTopic);
	}
	

	private class ProxyOnCommentClickeListener implements OnClickListener{
		public OnSendMesssageListener listener = null;
		public ProxyOnCommentClickeListener(OnSendMesssageListener listener){
			this.listener = listener;
		}
		@Override
		public void onClick(View v) {
			if(null !=listener)
				listener.onSendSocialTopicReply(mSocialTopic);
			else
				System.err.println("mOnClickListener is null");
		}
	}
	
	
	
	
	
	/**
	 * Shared handler for the praise and egg buttons, where type picks which request is built and
	 * which counter grows on success.
	 */
	private class ProxyOnClickListener implements OnClickListener{
		public static final int TYPE_PRAISE     = 1;
		public static final int TYPE_THROW_EGG  = 2;
		
		public int  type          = 0;
		public OnSocialTopicChangedListener listener = null;
		/**
		 * Topic that was shown when praise was tapped, kept so the response updates that topic
		 * even if the view has been rebound to another one since then.
		 */
		private SocialTopic pendingTopic = null;
		
		public ProxyOnClickListener(int type,OnSocialTopicChangedListener listener){
			this.type = type;
			this.listener = listener;
		}
		
		@Override
		public void onClick(View v) {
			// ClickKit decides whether this tap may proceed, and returns early otherwise.
			if(ClickKit.canNotExecute()){
				return ;
			}
			switch (type) {
			case TYPE_PRAISE:
				// A vote is sent only while neither button is selected, so a user who already
				// praised or threw an egg on this topic cannot vote again from this view.
				if(!ProxyOnClickListener.this.getOuter().tv_throw_egg.isSelected() && !tv_praise.isSelected()){
					pendingTopic = mSocialTopic;
					final TopicPraise mTopicPraise = TopicPraise.createPraiseTopicPraise(mSocialTopic.getId());
					ServiceGroup.mCircleService.saveTopicsPraise(getContext(), handler, mTopicPraise);
				}
				break;
			case TYPE_THROW_EGG:
				if(!tv_praise.isSelected() && !tv_throw_egg.isSelected()){
					final TopicPraise mTopicPraise = TopicPraise.createEggTopicPraise(mSocialTopic.getId());
					ServiceGroup.mCircleService.saveTopicsPraise(getContext(), handler, mTopicPraise);
				}				
				break;
			default:
				break;
			}
		}
		

		
		final CircleItemView getOuter() {
			return CircleItemView.this;
		}

		/** 点赞/扔鸡蛋请求结果处理器 */
		public Handler handler = new NetResultHandler(){
			@Override
			public void onNetResponsed(Message msg) {
				super.onNetResponsed(msg);
				// msg.obj is read as a JSON string and parsed into BaseResp; when parsing yields
				// null the response is ignored.
				BaseResp result = JSONUtil.getTemplateResult((String) msg.obj, BaseResp.class);
				if(result != null){
					if(result.getRescode() == ResultCode.PASS_OK.getId()){
						switch (type) {
						case TYPE_PRAISE:
								SocialTopic tappedTopic = pendingTopic;
								// The button is marked only if the view still shows the tapped
								// topic, but the vote map and the counter are updated either way.
								if(tappedTopic == getOuter().mSocialTopic){
									CircleItemView.this.tv_praise.setSelected(true);
								}
								UserPraises mUserPraises = new UserPraises();
								mUserPraises.setPraise(1);
								CircleItemView.this.mUserPraises.put(tappedTopic.getId(), mUserPraises);
								tappedTopic.setPraises(tappedTopic.getPraises() + 1);
								if(listener != null){
									listener.onSocialTopicChanged(tappedTopic);
								}
							break;
						case TYPE_THROW_EGG:
								CircleItemView.this.tv_throw_egg.setSelected(true);
								UserPraises  mUserPraises2 = new UserPraises();
								mUserPraises2.setEgg(1);
								mSocialTopic.setEggs(mSocialTopic.getEggs() +1);
								CircleItemView.this.mUserPraises.put(mSocialTopic.getId(), mUserPraises2);
								if(listener != null){
									listener.onSocialTopicChanged(getOuter().mSocialTopic);
								}
							break;
						default:
							break;
						}
					}else{
						//2007 不做处理
						if(result.getRescode() ==  2007){
							
						}else{
							// Result codes other than success and 2007 go to the
							// NetResultHandler's shared failure handling.
							super.handleExcptionResult(result);
						}
					}
				}
			}
		};
	}
	
	/**
	 * Binds through dispaly(SocialTopic), which may be a subclass override, then clears the
	 * counter texts and both selections before restoring the selection from the given map by topic
	 * id; a null map leaves both buttons unselected.
	 */
	public void dispaly( SocialTopic mSocialTopic,HashMap<String, UserPraises> mUserPraises){
		this.mUserPraises = mUserPraises;
		dispaly(mSocialTopic);
		
		tv_throw_egg.setSelected(false);
		tv_praise.setSelected(false);
		
		tv_throw_egg.setText("");
		tv_praise.setText("");
		tv_comment.setText("");
		
		if(mUserPraises == null){
			return ;
		}

		
		UserPraises userPraises = mUserPraises.get(mSocialTopic.getId());
		if(userPraises != null){
			if(userPraises.getEgg() >0 ){
				tv_throw_egg.setSelected(true);
			}
			if(userPraises.getPraise() > 0){
				tv_praise.setSelected(true);
			}
		}
	}

	
	final class PhotoClickListener implements OnClickListener {
		public int position = 0;
		public PhotoClickListener(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			if(ClickKit.canNotExecute())
				return;
			
			Intent intent = new Intent();
			intent.setClass(getContext(), NetworkPhotoPreviewActivity.class);
			// The extra carries the full-size URL list filled by proessImage for the topic
			// currently bound.
			intent.putStringArrayListExtra("PARAM_PHOTO_LIST", list);
			intent.putExtra("PARAM_PHOTO_POSITION", position);
			getContext().startActivity(intent);
		}
	}
	
	public interface  OnSendMesssageListener{
		void onSendSocialTopicReply(SocialTopic mSocialTopic);
	}
	
	
	/**
	 * Wraps the caller's measure listener: it takes the line limit from that delegate and decides
	 * whether the expand link shows and how many lines the text may use.
	 */
	private class ProxyOnMeasureTextAttrListener implements EmojiconTextView.OnMeasureTextAttrListener{

		public EmojiconTextView.OnMeasureTextAttrListener delegate = null;
		
		public ProxyOnMeasureTextAttrListener (EmojiconTextView.OnMeasureTextAttrListener delegate){
			this.delegate = delegate; 
		}
		
		public boolean overLimit = false;

		@Override
		public boolean shouldReMeasure(int mLineCount) {
			// Once the user has expanded the topic, the full text stays shown and no re-measure is
			// requested.
			if(mSocialTopic.isHideManmel()){
				tv_message_open.setVisibility(View.GONE);
				tv_message_content.setMaxLines(Integer.MAX_VALUE);
				return false;
			}
			// With a limit of 3, a 5-line text is cut to 3 lines and the expand link appears; a
			// 2-line text shows in full unless an earlier measure was already over the limit.
			boolean result = mLineCount > getLimitLine();
			if(result){
				overLimit = true;
				tv_message_open.setVisibility(View.VISIBLE);
				tv_message_content.setMaxLines(getLimitLine());
			}else if(!overLimit){
				tv_message_open.setVisibility(View.GONE);
				tv_message_content.setMaxLines(Integer.MAX_VALUE);
			}
			return result;
		}

		@Override
		public void onContentMeasured(int height, int lineCount) {
			if(delegate != null)
				delegate.onContentMeasured(height, lineCount);
		}

		@Override
		public int getLimitLine() {
			// With no delegate the limit is 0, so any text with at least one line counts as over
			// the limit.
			int limitLine = 0;
			if(delegate != null){
				limitLine = delegate.getLimitLine();
			}
			return limitLine;
		}

		@Override
		public void preparMeasure() {
			tv_message_open.setVisibility(View.VISIBLE);
			tv_message_content.setMaxLines(getLimitLine());
		}
	}
	
	
	public void setOnMeasureTextAttrListener(EmojiconTextView.OnMeasureTextAttrListener listener){
		tv_message_content.setOnMeasureTextAttrListener(new ProxyOnMeasureTextAttrListener(listener));
	}
	
	
	public CircleItemView(Context mContext, AttributeSet attrs) {
		super(mContext, attrs);
		// The layout is inflated before init so that its findViewById calls can find the child
		// views.
		View.inflate(mContext, R.layout.view_content_circle, this);
		init(mContext, attrs, 0, 0);
	}

	public CircleItemView(Context mContext) {
		this(mContext, null);
	}
	
	public void init(Context mContext, AttributeSet attrs, int defStyle,int defStyleRes) {
		tv_message_content = (EmojiconTextView) findViewById(R.id.tv_message_content);
		al_images_content  = (AverageLayout) findViewById(R.id.al_images_content);
		rl_location_content = (RelativeLayout) findViewById(R.id.rl_location_content);
		tv_location_info    = (TextView) findViewById(R.id.tv_location_info);
		tv_time_promite     = (TextView) findViewById(R.id.tv_time_promite);
		
		tv_praise  = (TextView) findViewById(R.id.tv_praise);
		tv_throw_egg = (TextView) findViewById(R.id.tv_throw_egg);
		tv_comment = (TextView) findViewById(R.id.tv_comment);
		tv_message_open   = (TextView) findViewById(R.id.tv_message_open);
		tv_message_open.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Records the expansion on the topic so that later measures and rebinds of the
				// same topic keep the full text.
				mSocialTopic.setIsHideManmel(true);
				tv_message_open.setVisibility(View.GONE);
				tv_message_content.setMaxLines(Integer.MAX_VALUE);
			}
		});
		if(isInEditMode()){
			return ;
		}
		mImageDownLoader = new ImageDownLoader(mContext);
	}
}
