/*
 * A LinearLayout compound view that shows the feedback under one social topic: a row with praise
 * and egg counts, then one styled, clickable text line per reply. dispaly stores the topic and the
 * user map in fields. It hides the whole view when there is nothing to show; otherwise it renders
 * both parts and shows the divider only when both are visible. Name spans open a profile page, and
 * line clicks go either to the external OnReplyClickListener or to a delete dialog. A confirmed
 * delete removes the reply from the stored topic and calls renderReplyPart again with the stored
 * fields, so dispaly must have run first.
 */
package com.belvaro.fkhfriendcircles.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.logic.NetResultHandler;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.utils.JSONUtil;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.fkhfriendcircles.R;
import com.belvaro.fkhfriendcircles.bean.SocialTopic;
import com.belvaro.fkhfriendcircles.bean.SocialUser;
import com.belvaro.fkhfriendcircles.bean.TopicReply;
import com.belvaro.fkhfriendcircles.service.ServiceGroup;
import com.belvaro.fkhfriendcircles.ui.MyHomePageActivity;
import com.belvaro.ytxlib.ui.chatting.base.EmojiconTextView;

import java.util.HashMap;
import java.util.List;

public class ReplyAlternatelyView  extends LinearLayout {
	
	public View ll_alternatly_container;
	 
	public View  rl_praise_container;
	
	public TextView 	tv_reply_great_count ;
	
	public TextView  tv_reply_throw_egg_count ;
	
	public View   rl_reply_container ;
	
	public LinearLayout ll_reply_message_container ;
	
	public View v_depart_line ;
	
	/**
	 * Topic from the last dispaly call; the click listeners and the re-render after a delete read
	 * this field when they run, not when they were created.
	 */
	public SocialTopic  mSocialTopic ; 
	
	/**
	 * User map keyed by the user id turned into a decimal string, since every lookup builds its
	 * key as "" + id.
	 */
	public HashMap<String, SocialUser>  mSocialUser ; 

	public OnReplyClickListener mOnReplyClickListener  = null;

	/**
	 * Callback for taps on a reply line whose speaker is not the current user, or whose parent
	 * reply is gone; it gets the tapped view, the current topic, the reply and the speaker.
	 */
	public interface OnReplyClickListener {
		void onReplyClicked(View v, SocialTopic mSocialTopic, TopicReply rreply,SocialUser user);
	}

	/**
	 * Finds the child views of the layout inflated into this view, so it must run after
	 * View.inflate, as both inflating constructors do; the context, attrs and style arguments are
	 * not used.
	 */
	private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

		ll_alternatly_container = findViewById(R.id.ll_alternatly_container);
		
		rl_praise_container = findViewById(R.id.rl_praise_container);
		
		tv_reply_great_count = (TextView) findViewById(R.id.tv_reply_great_count);
		
		tv_reply_throw_egg_count = (TextView) findViewById(R.id.tv_reply_throw_egg_count);
		// 砸蛋
		
		rl_reply_container = findViewById(R.id.rl_reply_container);
		
		ll_reply_message_container = (LinearLayout) findViewById(R.id.ll_message_container);
		
		v_depart_line = findViewById(R.id.v_depart_line);
		
	}

	/**
	 * Delegates to the two-argument constructor, which is where the layout is inflated.
	 */
	public ReplyAlternatelyView(Context context) 
	{
		this(context , null);
	}
	
	public void  dispaly( SocialTopic   mSocialTopic ,  HashMap<String, SocialUser> userHashMap)
	{
		this.mSocialTopic =  mSocialTopic ; 
		
		this.mSocialUser = userHashMap ;
		
		// True means praises, eggs and reply count are all zero or below and the view is already
		// GONE, so nothing else is rendered.
		boolean     isRenderingdDisplay =   computeAndJudgeNeedRenderView(mSocialTopic) ;
		
		if( isRenderingdDisplay )
		{
			return ;
		}
		
		boolean  isPraisePartShown =	renderPraisePart( mSocialTopic) ;
		
		boolean  isReplyPartShown = renderReplyPart(mSocialTopic,mSocialTopic.getReplys() , mSocialTopic.getTopicReplyHashMap(), userHashMap);
		
		// The divider separates the two parts, so it is shown only when both the praise row and
		// the reply list are visible.
		if(isPraisePartShown &&  isReplyPartShown)
		{
			v_depart_line.setVisibility(View.VISIBLE);
		}
		else 
		{
			v_depart_line.setVisibility(View.GONE);
		}
	} 
	
	/**
	 * Returns true, after hiding this view, when there is nothing to display at all. Example:
	 * praises 0, eggs 0, reply count 2 makes the view VISIBLE and returns false.
	 */
	private boolean   computeAndJudgeNeedRenderView(SocialTopic  mSocialTopic)
	{
		if ((mSocialTopic.getPraises() <= 0) && (mSocialTopic.getEggs() <= 0)
				&& (mSocialTopic.getReplycount() <= 0)) {

			this.setVisibility(View.GONE);
		 return  true ; 
		} 
		else 
		{
			this.setVisibility(View.VISIBLE);
			return  false ; 
		}
	}
	
	 
	/*****
	 * 渲染  点赞  和  砸蛋 
	 */
	private boolean   renderPraisePart(SocialTopic  mSocialTopic)
	{
		if ((mSocialTopic.getPraises() <= 0) && (mSocialTopic.getEggs() <= 0)) {

			rl_praise_container.setVisibility(View.GONE);
			return  false ; 
		} else {
			rl_praise_container.setVisibility(View.VISIBLE);
		}
		 // 点 赞 
		if (mSocialTopic.getPraises() > 0) {
			tv_reply_great_count.setVisibility(View.VISIBLE);
			tv_reply_great_count.setText(String.format("%d人点赞", mSocialTopic.getPraises()));
		} else {
			tv_reply_great_count.setVisibility(View.GONE);
		}
		// 砸 蛋
		if (mSocialTopic.getEggs() > 0) 
		{
			tv_reply_throw_egg_count.setVisibility(View.VISIBLE);
			tv_reply_throw_egg_count.setText(String.format("%d人扔蛋", mSocialTopic.getEggs()));
		} 
		else 
		{
			tv_reply_throw_egg_count.setVisibility(View.GONE);
		}
		
		return  true ; 
	}
	
	/**
	 * Repeats the whole-view visibility test because the delete handlers call it directly, without
	 * dispaly. Returns true only when the reply container is shown. The test uses the topic's
	 * reply count, but the lines come from the replys list.
	 */
	final  boolean 	renderReplyPart( SocialTopic  mSocialTopic ,  List<TopicReply> replys , 
							  HashMap<String, TopicReply>   replysHashMap ,  HashMap<String, SocialUser>  users )
	{
		if  ((mSocialTopic.getReplycount()<= 0 ) && 
					(mSocialTopic.getPraises() <= 0)	&&  (mSocialTopic.getEggs() <= 0) ) 
		{
			this.setVisibility(View.GONE);
			return  false ; 
		} 
		else
		{
			this.setVisibility(View.VISIBLE);
			
			if ( mSocialTopic.getReplycount()<=0 ) 
			{
				rl_reply_container.setVisibility(View.GONE);
				return  false ; 
			} 
			else
			{
				rl_reply_container.setVisibility(View.VISIBLE);
				
				// Every call rebuilds the list from scratch; without this, a re-render after a
				// delete would append duplicate lines.
				ll_reply_message_container.removeAllViews();
				
				// The current user's id and name are read once per render. A blank name becomes ""
				// so the later formatting and span offsets still work.
				long  myUserId = FkhApplicationHolder.getFkhApplication().getUserId_2();
			
				String  myName = FkhApplicationHolder.getFkhApplication().getUserName();
				
				if( StringUtils.isBlank(myName) )
				{
					myName = "" ;
				}
				
				// Each reply becomes one EmojiconTextView. msgType records the layout chosen below
				// and selects which spans and listeners are attached.
				for (TopicReply reply : replys) 
				{
					EmojiconTextView alternatelyView = new EmojiconTextView(getContext());
					String  msg  = "" ; 
					int     msgType = 1 ; 
					
					SocialUser atUser = null  ; 
					
					SocialUser  replyUser = null ; 
					
					// A reply with a parent id answers another reply; the parent is looked up by
					// that id in the topic's reply map.
					if( StringUtils.isNotBlank(reply.getParentReplyId()))
					{
						TopicReply  parentReply =  replysHashMap.get(reply.getParentReplyId());
						
						// When the parent is missing, the line is just "nick: content" with the
						// speaker's name clickable. If the speaker is not in the user map, the
						// reply gets no line. The continue skips the shared colouring and styling
						// below.
						if( parentReply == null  )
						{
							/************
							 * parent reply is already deleted, 
							 * 
							 *   just show it 
							 */
							replyUser  = users.get(""+ reply.getUserId());
							
							if( replyUser != null )
							{
								String  userName  = String.format("%s:", replyUser.getNickName()) ;  
								
								msg = String.format("%s %s", userName , reply.getContent()) ; 
						
								SpannableString spannableString = new SpannableString(msg) ;
					
								 // The span covers only the nickname, stopping before the colon.
								 spannableString.setSpan(new UserClickeable(replyUser, reply), 0, replyUser.getNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						 	  				 
								 alternatelyView.setOnClickListener(new  ReplyTextClickListener(reply,  replyUser) );
								 
								 alternatelyView.setHighlightColor(getContext().getResources().getColor(R.color.color_000000_black));
								 alternatelyView.setMovementMethod(LinkMovementMethod.getInstance());
								 alternatelyView.setText(spannableString);
								 alternatelyView.setTag(reply);
								 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										 ViewGroup.LayoutParams.MATCH_PARENT,
										ViewGroup.LayoutParams.WRAP_CONTENT);
								 
								ll_reply_message_container.addView(alternatelyView, params);
							}
							continue;
						}
						else
						{
							// The four cases depend on whether the speaker and the parent's author
							// are the current user: 1 is me to me, 2 me to someone, 3 someone to
							// me, 4 someone to someone.
							long   parentUserId  = parentReply.getUserId();
							
							if (reply.getUserId() == myUserId ) 
							{
								if (parentUserId == myUserId) 
								{
									// The prefix is fixed text with no names, so case 1 adds no
									// name spans.
									msg = String.format("我 回复 我:");
									msgType  = 1 ; 
								} 
								else
								{
									atUser = users.get(""+parentUserId);
									
									atUser = SocialUser.createOtherSocialUser(atUser) ;
									
									msg = String.format("%s 回复 %s:", myName, atUser.getNickName());
									
									msgType  = 2 ; 
								}
							} 
							else
							{
								if (parentUserId == myUserId) 
								{
									replyUser = users.get("" + reply.getUserId());
									
									replyUser = SocialUser.createOtherSocialUser(replyUser);
									
									msg = String.format("%s 回复 %s:", replyUser.getNickName(), myName);
									
									msgType  = 3 ; 
								} 
								else
								{
									replyUser = users.get("" + reply.getUserId());
									
									atUser = users.get("" + parentUserId);
									
									atUser = SocialUser.createOtherSocialUser(atUser) ; 
									
									replyUser = SocialUser.createOtherSocialUser(replyUser) ; 
									
									msg = String.format("%s 回复 %s:", replyUser.getNickName() , atUser.getNickName() );
									
									msgType  = 4 ; 
								}
							}
						}
					}
					else
					{
						// A reply with no parent is a direct reply: type 5 when the speaker is the
						// current user, otherwise type 6.
						if( reply.getUserId() == FkhApplicationHolder
									.getFkhApplication().getUserId_2() )
						{
							msg = String.format("%s:", myName);
							msgType  = 5 ; 
						}
						else
						{
							replyUser = users.get("" + reply.getUserId()); 
							
							replyUser = SocialUser.createOtherSocialUser(replyUser);
							 
							msg = String.format("%s:", replyUser.getNickName());
							
							msgType  = 6 ; 
						}
					}
						
					// The full line is prefix, a space, then the content. Example: prefix "Ann 回复
					// Bo:" has length 10, so [0,10) is coloured black and [10,end), the space plus
					// the content, is grey.
					String  totalMsg  = String.format("%s %s", msg , reply.getContent() ); 
					
					SpannableString spannableString = new SpannableString(totalMsg) ;
					
					int  startFoucsIndex  =  0  ; 
					int  endFocusIndex  = 0 ;
					
					endFocusIndex  = msg.length() ;
					
					
					spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_000000_black)), 
							startFoucsIndex, endFocusIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					
					spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_666666_black)), 
							endFocusIndex, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				
					// Adds name spans and click handlers per type. Only the current user's own
					// replies (types 1, 2 and 5) get the long-press delete, and only types 2 and 5
					// get the tap delete.
					switch (msgType) 
					{
						// 我 回复 我:  
						case 1  :
							alternatelyView.setOnLongClickListener(new  OnReplyTextLongClickListener()); 
							break;
						// 我 回复 某人: 
						case 2  :
							// Offset where the target's name starts, the length of "name 回复 ".
							// With myName "Ann" it is 7, so a target "Bo" is spanned over [7,9),
							// leaving the colon out.
							int   indexOfMeNickName = String.format("%s 回复 ", myName).length() ; 
							// 添加  我自己的 名字 
							spannableString.setSpan(new  MeClickeable() , 0 , myName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							// 添加  回复的人的名字 
							spannableString.setSpan(new  UserClickeable(atUser, replysHashMap.get(reply.getParentReplyId())), 
									indexOfMeNickName, indexOfMeNickName+ atUser.getNickName().length(), 
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							
							alternatelyView.setOnLongClickListener(new  OnReplyTextLongClickListener()); 
							
							alternatelyView.setOnClickListener(new  MyReplyTextClickListener(reply));
							break;
							//  某人  回复  我 
						case 3  : 
							// 回复人 的名字 
							int   indexOfNickName = String.format("%s 回复 ", replyUser.getNickName()).length() ; 
							// The reply itself is passed, so tapping the speaker's name opens the
							// speaker's profile.
							spannableString.setSpan(new  UserClickeable(replyUser, reply), 0, replyUser.getNickName().length(), 
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							spannableString.setSpan(new MeClickeable(), indexOfNickName, indexOfNickName +  
									myName.length() , 
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							alternatelyView.setOnClickListener(new  ReplyTextClickListener(reply,  replyUser) );
							break ; 
							// 某人  回复  某人 
						case 4 : 
							indexOfNickName = String.format("%s 回复 ", replyUser.getNickName()).length() ;
							
							spannableString.setSpan(new  UserClickeable(replyUser, reply), 0,
									replyUser.getNickName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							
							spannableString.setSpan(new UserClickeable(atUser, replysHashMap.get(reply.getParentReplyId())),
									indexOfNickName, indexOfNickName + atUser.getNickName().length(), 
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							
							alternatelyView.setOnClickListener(new  ReplyTextClickListener(reply,  replyUser) );
							break ;
							// 自己 的直接回复 
						case 5 : 
							spannableString.setSpan(new  MeClickeable(), 0, myName.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							alternatelyView.setOnClickListener(new  MyReplyTextClickListener(reply));
							alternatelyView.setOnLongClickListener(new  OnReplyTextLongClickListener());
							break ;
							// 某人 的直接回复 
						case 6 : 
							// 用户名 
							spannableString.setSpan(new  UserClickeable(replyUser, reply), 0, replyUser.getNickName().length() , 
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							alternatelyView.setOnClickListener(new  ReplyTextClickListener(reply,  replyUser) );
							break ;
						default:
							break; 
					}
						
				    
				    // LinkMovementMethod is what routes taps to the ClickableSpans; the highlight
				    // colour sets how a pressed span looks.
				    alternatelyView.setHighlightColor(getContext().getResources().getColor(R.color.color_000000_black));
					
				    alternatelyView.setMovementMethod(LinkMovementMethod.getInstance());
				    
				    alternatelyView.setText(spannableString);
				    
				    // The reply is stored as the tag because OnReplyTextLongClickListener reads it
				    // back from the view.
				    alternatelyView.setTag(reply);
				    
				    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							 ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
				    
					ll_reply_message_container.addView(alternatelyView, params);
				}
				
				return  true  ; 
			}
		}
	}
	
	/**
	 * Forwards a line tap with the reply and speaker it was built with; it does nothing while no
	 * external listener is set.
	 */
	class ReplyTextClickListener  implements  View.OnClickListener
	{
		
		public  TopicReply   reply ;
		
		public  SocialUser   user ; 
		
		public ReplyTextClickListener( TopicReply   reply , SocialUser    user )
		{
			this.reply = reply; 
			
			this.user = user ; 
		}

		@Override
		public void onClick(View v) 
		{
			if (mOnReplyClickListener != null) 
			{ 
				mOnReplyClickListener.onReplyClicked(v, mSocialTopic, reply ,user );
			}
		}
		
	}
	 
	 /**
	  * Shows the delete dialog on a long press, but only for replies whose user id matches the
	  * current user; for others it consumes the press and does nothing. It returns true in both
	  * cases, so the long press is always consumed.
	  */
	 class   OnReplyTextLongClickListener implements  View.OnLongClickListener
	 {
		public OnReplyTextLongClickListener()
		{
		}

		@Override
		public boolean onLongClick(View v) 
		{
			
			// The tag is set to the reply when each line is built, so this cast matches how the
			// lines are made.
			final  TopicReply   tag = (TopicReply) v.getTag() ; 
			
			if( tag.getUserId() != FkhApplicationHolder.getFkhApplication().getUserId_2() )
				return  true ; 
			
			ActivityUtils.alert(getContext(),false, "",
					"你确定要删除该条回复吗?" , "确定" , 
					"取消", new DialogInterface.OnClickListener() 
			{
				// Parses msg.obj as a BaseResp. Only a PASS_OK result code removes the reply and
				// re-renders; a null response or any other code leaves the list unchanged.
				Handler handler = new NetResultHandler() {

					@Override
					public void onRecivedResultData(Message msg) 
					{
						BaseResp    resp =  JSONUtil.getTemplateResult((String) msg.obj,
								BaseResp.class);
						if( resp != null )
						{
							if( resp.getRescode() == ResultCode.PASS_OK.getId() )
							{
								mSocialTopic.removeTopicReply(tag);
								// 再次渲染 
								renderReplyPart( mSocialTopic ,
										mSocialTopic.getReplys(), 
										mSocialTopic.getTopicReplyHashMap(), mSocialUser);
							}
						}
					}
				};


				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					// 点击 确认删除回复
					ServiceGroup.mCircleService.deleteTopicReply(getContext(),
							 handler , FkhApplicationHolder.getFkhApplication().getUserId_2(), 
							FkhApplicationHolder.getFkhApplication().getUserType(), tag.getId(), tag.getTopicId() );
				}
			}, new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					
				}
			});
			
			return true ;
		}
	 }
	 
	 
	 /**
	  * The same delete flow, started by a plain tap and using the reply captured at construction.
	  * There is no ownership check here; it is attached only to types 2 and 5, where the speaker
	  * is the current user.
	  */
	 class MyReplyTextClickListener  implements  View.OnClickListener
	 {
		
		public TopicReply reply;

		public MyReplyTextClickListener(TopicReply   reply )
		{
			this.reply = reply; 
		}

		@Override
		public void onClick(View v) 
		{
			
			ActivityUtils.alert(getContext(),false, "",
					"你确定要删除该条回复吗?" , "确定" , 
					"取消", new DialogInterface.OnClickListener() 
			{
				Handler handler = new NetResultHandler() {

					@Override
					public void onRecivedResultData(Message msg) 
					{
						BaseResp    resp =  JSONUtil.getTemplateResult((String) msg.obj,
								BaseResp.class);
						if( resp != null )
						{
							if( resp.getRescode() == ResultCode.PASS_OK.getId() )
							{
								// Removes the reply and rebuilds the list from the topic's updated
								// list and map, together with the stored user map.
								mSocialTopic.removeTopicReply(reply);
								// 再次渲染 
								renderReplyPart( mSocialTopic ,
										mSocialTopic.getReplys(), 
										mSocialTopic.getTopicReplyHashMap(), mSocialUser);
							}
						}
					}
				};


				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					// 点击 确认删除回复
					ServiceGroup.mCircleService.deleteTopicReply(getContext(),
							 handler , FkhApplicationHolder.getFkhApplication().getUserId_2(), 
							FkhApplicationHolder.getFkhApplication().getUserType(), reply.getId(), reply.getTopicId() );
				}
			}, new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					
				}
			});
			
			
		}
	 }
	 
	 /**
	  * Name span that opens another user's page through the ARouter path, passing the user id,
	  * user type, nickname and icon in a Bundle.
	  */
	 class UserClickeable extends ClickableSpan 
	 {
		public  SocialUser  user ; 

		public  TopicReply  reply ;
		
		public  UserClickeable(SocialUser user , TopicReply reply )
		{
			this.user = user; 
			this.reply = reply ; 
		}
		 
		@Override
		public void onClick(View arg0) 
		{
			Log.d("", "onTextClick........");  
			
			SocialTopic       mSocialTopicOfMe  ;
			
			// With a reply, a new SocialTopic is used only to carry that reply's user id and type;
			// without one, the current topic is used instead.
			if( reply != null )
			{
				mSocialTopicOfMe =  new  SocialTopic() ; 
				
				mSocialTopicOfMe.setUserId(reply.getUserId());
				mSocialTopicOfMe.setUserType(reply.getUserType());
			}
			else
			{
				mSocialTopicOfMe = mSocialTopic ; 
			}
			
			// A missing user, or a null fallback topic, shows a toast instead of navigating.
			if( ( mSocialTopicOfMe == null ) || ( user== null ) )
			{
				ToastUtil.showMessage("数据格式错误！");
				return ; 
			}
			
			Bundle bundle = new Bundle();
			bundle.putLong("socialTopicUserId", mSocialTopicOfMe.getUserId());
			bundle.putInt("socialTopicUserType", mSocialTopicOfMe.getUserType());
			bundle.putString("socialUserNickName", user.getNickName());
			bundle.putString("socialUserIcon", user.getUserIcon());
			ARouter.getInstance().build("/friends/cycle/home/other").
					with(bundle).navigation();
		}
		
		/**
		 * Keeps the name black and removes the default link underline.
		 */
		@Override
		public void updateDrawState(TextPaint ds)
		{
			super.updateDrawState(ds);
			ds.setColor(ReplyAlternatelyView.this.getContext().getResources().
						getColor( R.color.color_000000_black) );
			ds.setUnderlineText(false);
		}
		
	}
	 
	 /**
	  * Span over the current user's own name; it opens MyHomePageActivity with an explicit intent
	  * and no extras.
	  */
	 class  MeClickeable extends ClickableSpan
	 {
		public MeClickeable()
		{
		}
		 
		@Override
		public void onClick(View arg0) 
		{
			Log.d("", "onTextClick........");  
			Intent intent = new Intent();
			intent.setClass(ReplyAlternatelyView.this.getContext(), MyHomePageActivity.class);
			ReplyAlternatelyView.this.getContext().startActivity(intent);
		} 
		
		@Override
		public void updateDrawState(TextPaint ds)
		{
			super.updateDrawState(ds);
			ds.setColor(ReplyAlternatelyView.this.getContext().
					getResources().getColor( R.color.color_000000_black) );
			ds.setUnderlineText(false);
		}
	 }
	 
	
	public ReplyAlternatelyView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		// Inflates the layout with this view as its parent; init can find the children only after
		// this.
		View.inflate(context, R.layout.view_content_alternately , this);
		
		init(context, attrs, 0 , 0);
	}

	public ReplyAlternatelyView(Context context, AttributeSet attrs, int defStyleAttr) 
	{
		super(context, attrs, defStyleAttr);
		
		View.inflate(context, R.layout.view_content_alternately , this);

		init(context, attrs, defStyleAttr, 0);
	}

	/**
	 * Passing null stops line taps being forwarded.
	 */
	public void setOnReplyClickListener(OnReplyClickListener l)
	{
		mOnReplyClickListener =  l ; 
	}
}
