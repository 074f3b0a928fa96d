/*
 * Shows the current user's message list and lets them clear it. Opening the screen first asks the
 * message service for unread messages, and that reply triggers a load of page 1 of read messages.
 * MessageListHandler merges each page into the shared messageResp, whose message list backs the
 * adapter. Pull-to-refresh reloads page 1, and load-more asks for the next page until the page
 * info's total is reached. The clear button sends a delete-all request, answered by
 * DeleteAllMessageHandler. Tapping a row opens that message's topic in
 * CircleMessageDetailActivity.
 */
package com.belvaro.fkhfriendcircles.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.entity.baseentity.PageInfo;
import com.belvaro.common.views.textviews.AutoSplitTextView;
import com.belvaro.common.widget.XListView;
import com.belvaro.fkhfriendcircles.R;
import com.belvaro.fkhfriendcircles.bean.SocialTopic;
import com.belvaro.fkhfriendcircles.bean.SocialUser;
import com.belvaro.fkhfriendcircles.bean.TopicMessage;
import com.belvaro.fkhfriendcircles.bean.resp.MessageResp;
import com.belvaro.fkhfriendcircles.service.ServiceGroup;
import com.belvaro.fkhfriendcircles.service.TimeFormater;
import com.belvaro.fkhfriendcircles.utils.ClickKit;
import com.belvaro.fkhfriendcircles.utils.ImageDownLoader;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

public class MyMessageActivity extends FriendsBaseActivity {
	@ViewResource("tv_title")
	public TextView titleText;
	
	@ViewResource("btn_top_right")
	public Button topRightButton;
	
	@ViewResource("lv_list_coupon")
	public XListView listView;
	
	public CommonAdapter<TopicMessage> adapter;
	
	/**
	 * Accumulates every loaded page; the result handlers write into it, and the adapter reads its
	 * messages, users and topic cache.
	 */
	public MessageResp messageResp = new MessageResp();
	
	public Handler deleteMessageHandler = new DeleteAllMessageHandler(this);
	
	public Handler messageListHandler = new MessageListHandler(this);

	// the new replies are marked read first, so the read list below shows them too
	public Handler unreadMessageHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// The reply's content is ignored; any message on this handler triggers a fresh load of
			// page 1.
			loadPage(1);
		}
	};
	
	
	public ImageDownLoader imageDownLoader;

	// lets the result handlers show a toast through this activity
	public static void showToast(MyMessageActivity activity, String message) {
		activity.toast(message);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Equivalent to resultCode == RESULT_CANCELED, so cancelling any activity started from
		// here, including the detail screen, also closes this one.
		if (RESULT_OK != resultCode && RESULT_CANCELED == resultCode) {
			onBackEvent();
		}
	}

	@OnClickEvent("btn_back")
	public void onBackBtnClicked(View view) {
		onBackEvent();
	}
	
	@OnClickEvent("btn_top_right")
	public void onCleanBtnClicked(View view) {
		if (ClickKit.canNotExecute()) {  
			return;  
		}
		
		showLoadingDialog();
		
		ServiceGroup.mMessageSerivce.deleteAllMessage(this, deleteMessageHandler, app.getUserId_2(), app.getUserType());
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message_list);
		ViewInjector.inject(this);
		// Stays disabled until a loaded page holds at least one message.
		topRightButton.setEnabled(false);
		imageDownLoader = new ImageDownLoader(this);
		messageResp.init();
		titleText.setText("消息");
		topRightButton.setText("清空");
		// The adapter is bound to the list returned by getMessages(), so the handlers change data
		// through messageResp and then call notifyDataSetChanged.
		adapter = new CommonAdapter<TopicMessage>(this, messageResp.getMessages(), R.layout.list_item_friends_message) {

			@Override
			public void convert(ViewHolder helper, final TopicMessage item) {
				helper.getConvertView().setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						if (ClickKit.canNotExecute()) {  
							return;  
						}  
						Intent intent = new Intent();
						intent.setClass(MyMessageActivity.this, CircleMessageDetailActivity.class);
						// Passes the topic cached under this message's topic id.
						intent.putExtra("SocialTopic_bean", messageResp.getCache().get(item.getTopicId()));
						startActivityForResult(intent, 12);
					}
				});
				// Messages sent by the current user take their name and avatar from app rather
				// than from the reply's user map.
				if (item.getSenderId() == app.getUserId_2()) {
					helper.setText(R.id.tv_user_name, app.getUserName());
					helper.setText(R.id.tv_message_content, item.getContent());
					ImageView img_header_icon = helper.getView(R.id.img_header_icon);
					helper.setText(R.id.tv_time, TimeFormater.formatFriendString(item.getCreateTime()  ));
					imageDownLoader.setImageView(img_header_icon, app.getUserAvatar(), R.drawable.common_user_avatar, false);
					
				} else {
					// The user map is keyed by the sender id as a string, so sender 42 is looked
					// up as "42".
					final SocialUser socialUser = messageResp.getUsers().get("" + item.getSenderId());
					// With no matching user, the name is left blank and the default avatar is
					// shown for this row.
					if (socialUser != null) {
						helper.setText(R.id.tv_user_name, socialUser.getNickName());
						helper.setText(R.id.tv_message_content, item.getContent());
						ImageView img_header_icon = helper.getView(R.id.img_header_icon);
						helper.setText(R.id.tv_time, TimeFormater.formatFriendString(item.getCreateTime()  ));
						imageDownLoader.setImageView(img_header_icon, socialUser.getUserIcon(), R.drawable.common_user_avatar, false);
					} else {
						helper.setText(R.id.tv_user_name, "");
						helper.setText(R.id.tv_message_content, item.getContent());
						helper.setText(R.id.tv_time, TimeFormater.formatFriendString(item.getCreateTime()  ));
						ImageView img_header_icon = helper.getView(R.id.img_header_icon);
						img_header_icon.setImageResource(R.drawable.common_user_avatar);
					}
				}

				
				SocialTopic socialTopic = messageResp.getCache().get(item.getTopicId());
				
				AutoSplitTextView textView = helper.getView(R.id.tv_topic_related);
				textView.setAutoSplitEnabled(true);
				ImageView img_topic_related = helper.getView(R.id.img_topic_related);
				if (socialTopic != null) {
					// A topic with photos is shown by its first photo only; a topic with a null or
					// empty photo list shows its text instead.
					if (null == socialTopic.getPhotos() || socialTopic.getPhotos().isEmpty()) {
						textView.setVisibility(View.VISIBLE);
						img_topic_related.setVisibility(View.GONE);
						textView.setText(socialTopic.getContent());
					} else {
						textView.setVisibility(View.GONE);
						img_topic_related.setVisibility(View.VISIBLE);
						
						imageDownLoader.setImageView(img_topic_related, socialTopic.getPhotos().get(0), R.drawable.common_user_avatar, false);
						
						
					}
					
				}
				
			}
		};
		
		listView.setXListViewListener(new XListView.IXListViewListener() {
			
			public void onRefresh() {
				loadPage(1);
			}
			
			public void onLoadMore() {
				PageInfo pageinfo = messageResp.getPageinfo();
				// Example: on page 2 of 5 this loads page 3 without clearing. On page 5 of 5, or
				// with no page info, it just stops the indicator and tells the user this is the
				// last page.
				if (null != pageinfo && pageinfo.getCurrentPage() < pageinfo.getTotalPages()) {
					loadPage(pageinfo.getCurrentPage() + 1, false);
				} else {
					listView.stopLoadMore();
					toast("已经是最后一页了");
				}
			}
		});
		
		listView.setAdapter(adapter);
		// Page 1 of the read list is loaded only after this request answers, through
		// unreadMessageHandler.
		ServiceGroup.mMessageSerivce.getUserUnReadMessages(this, unreadMessageHandler, app.getUserId_2(), app.getUserType());
	}
	
	private void loadPage(int pageNo) {
		loadPage(pageNo, true);
	}
	
	/**
	 * Pulling can't trigger another request until MessageListHandler re-enables the gestures.
	 * isReload goes to the service: true for page-1 loads and false for load-more.
	 */
	private void loadPage(int pageNo, boolean isReload) {
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		showLoadingDialog();
		ServiceGroup.mMessageSerivce.getUserReadedMessages(this, messageListHandler,
				isReload, app.getUserId_2(), app.getUserType(), pageNo);
	}

}
