/*
 * A comment input bar that joins an emoji-capable text field, a smiley panel that can take the
 * soft keyboard's place, and a send button. It posts either a top-level comment on a topic or a
 * reply to an existing reply. The caller picks the mode with one of the handleSendSocialTopicReply
 * overloads, which installs a SendTaskExcutor. Pressing send runs that executor, which posts
 * through ServiceGroup.mCircleService; on a PASS_OK response it adds a locally built TopicReply to
 * the topic and notifies the caller. Keyboard and panel switching depend on short postDelayed
 * delays, and the panel height comes from the last keyboard height saved in "sys_variable"
 * SharedPreferences.
 */
package com.belvaro.fkhfriendcircles.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.logic.NetResultHandler;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.fkhfriendcircles.R;
import com.belvaro.fkhfriendcircles.bean.SocialTopic;
import com.belvaro.fkhfriendcircles.bean.SocialUser;
import com.belvaro.fkhfriendcircles.bean.TopicPersonReply;
import com.belvaro.fkhfriendcircles.bean.TopicReply;
import com.belvaro.fkhfriendcircles.bean.resp.ReplyResp;
import com.belvaro.fkhfriendcircles.builder.EntityBuilder;
import com.belvaro.fkhfriendcircles.service.ServiceGroup;
import com.belvaro.fkhfriendcircles.utils.ClickKit;
import com.belvaro.fkhfriendcircles.utils.DImenUtil;
import com.belvaro.ytxlib.ui.chatting.base.EmojiconEditText;
import com.belvaro.ytxlib.ui.chatting.view.EmojiGrid;
import com.belvaro.ytxlib.ui.chatting.view.SmileyPanel;

public class SendMessageView extends LinearLayout {
	public EmojiconEditText tv_send_msg;
	public ImageView img_send, img_keyboard;
	public FrameLayout fl_smiley_panel;
	public View message_container, ll_msg_send_container;
	public SmileyPanel smiley_panel;
	public OnlyView change_onlyView;
	public SendTaskExcutor mSendTaskExcutor = null;
	public View.OnClickListener mOnSendClickListener;
	public IMessageListener mMessageListener = null;
	public int boxViewHeight;
	public InputMethodManager inputMethodManager;
	public IFreeSpaceClickListener mFreeSpaceClickListener = null;
	public OnVisibilityChangedListner mOnVisibilityChangedListner = null;
	public Button img_change_to_keyborad;
	/**
	 * Emoji clicks insert the emoji text at the cursor through input(), replacing any selection.
	 */
	public final EmojiGrid.OnEmojiItemClickListener mEmojiItemClickListener = new EmojiGrid.OnEmojiItemClickListener() {
		@Override
		public void onEmojiItemClick(int position, String emotionStr) {
			SendMessageView.input(tv_send_msg, emotionStr);
		}

		/**
		 * 删除光标前的字符
		 */
		@Override
		public void onEmojiDelClick() {
			// A full ACTION_DOWN then ACTION_UP pair is sent, so the input connection sees one
			// complete press of the delete key.
			tv_send_msg.getInputConnection().sendKeyEvent(
					new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
			tv_send_msg.getInputConnection().sendKeyEvent(
					new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
		}
	};

	/**
	 * Checks run in a fixed order: ClickKit's repeat-click guard, then the blank-text check, then
	 * the installed executor, then the external listener. An early return skips everything after
	 * it.
	 */
	final class ProxySendClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if (ClickKit.canNotExecute()){
				return;
			}
			// Blank or whitespace-only text stops here, so neither the executor nor
			// mOnSendClickListener runs.
			if (StringUtils.isBlank(tv_send_msg.getText().toString())) {
				Toast.makeText(getContext(), "消息不能为空", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// If no mode was installed through handleSendSocialTopicReply, nothing is posted, but
			// mOnSendClickListener still fires.
			if (mSendTaskExcutor != null) {
				mSendTaskExcutor.execute();
			}
			if (mOnSendClickListener != null) {
				mOnSendClickListener.onClick(v);
			}
		}
	}

	public SendMessageView(Context context) {
		this(context, null);
	}

	/**
	 * The layout must be inflated into this view before init(), because init() finds every child
	 * by id. Both constructors pass 0, 0 as init's style arguments.
	 */
	public SendMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View.inflate(context, R.layout.view_content_comment, this);
		init(context, attrs, 0, 0);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public SendMessageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View.inflate(context, R.layout.view_content_comment, this);
		init(context, attrs, 0, 0);
	}

	/**
	 * 根据context and attrs 进行一系列的初始化操作
	 */
	private void init(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		// init view
		message_container = findViewById(R.id.message_container);
		ll_msg_send_container = findViewById(R.id.ll_msg_send_container);
		tv_send_msg = (EmojiconEditText) findViewById(R.id.tv_send_msg);
		img_send = (ImageView) findViewById(R.id.img_send);
		img_keyboard = (ImageView) findViewById(R.id.img_keyboard);
		change_onlyView = (OnlyView) findViewById(R.id.change_onlyView);
		img_change_to_keyborad = (Button) findViewById(R.id.img_change_to_keyborad);
		fl_smiley_panel = (FrameLayout) findViewById(R.id.fl_smiley_panel);
		smiley_panel = (SmileyPanel) findViewById(R.id.smiley_panel);

		// Tapping the free area makes the container non-clickable and non-focusable before it
		// notifies the listener, so later taps pass through. The container is enabled again by
		// onKeyboardShow or by the show/hide runnables below. Nothing changes when no listener is
		// set.
		message_container.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mFreeSpaceClickListener != null) {
					message_container.setClickable(false);
					message_container.setFocusable(false);
					mFreeSpaceClickListener.onFreeSpaceClicked(v);
				}
			}
		});
		// The send listener is attached to img_change_to_keyborad only while the text is
		// non-blank; with blank text the button has no listener at all. A new
		// ProxySendClickListener is attached on every text change.
		tv_send_msg.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
			                          int count) {
				if (StringUtils.isNotBlank(tv_send_msg.getText()
						.toString())) {
					img_change_to_keyborad.setOnClickListener(new ProxySendClickListener());
				} else {
					img_change_to_keyborad.setOnClickListener(null);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
			                              int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// img_send hides the keyboard and opens the smiley panel, and img_keyboard does the
		// reverse.
		img_send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInputAndShowBoxView();
			}
		});
		img_keyboard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showSoftInputAndHideBoxView();
			}
		});

		smiley_panel.setOnEmojiItemClickListener(mEmojiItemClickListener);
		if (smiley_panel != null) {
			smiley_panel.reset();
			smiley_panel.onResume();
		}
	}

	/**
	 * Replaces the current selection with the string, or inserts it at the cursor when the
	 * selection is empty. min/max allow for a selection made backwards. Example: "abc" with the
	 * selection from 2 to 1 and "x" gives "axc". A negative start, meaning no cursor, appends to
	 * the end. A null argument does nothing.
	 */
	public static void input(EditText editText, String empty) {
		if (editText == null || empty == null) {
			return;
		}
		int start = editText.getSelectionStart();
		int end = editText.getSelectionEnd();
		if (start < 0) {
			editText.append(empty);
		} else {
			editText.getText().replace(Math.min(start, end),
					Math.max(start, end), empty, 0, empty.length());
		}
	}

	/**
	 * Set only inside the delayed runnables of showSoftKeyboard and hideSoftKeyboard, so it
	 * reflects the last request made here, not keyboard events. onKeyboardShow reads it.
	 */
	public boolean keyBoardShow = false;

	/**
	 * Asks for the keyboard on tv_send_msg with SHOW_FORCED after 100 ms, using the field-level
	 * manager through SendMessageView.this.
	 */
	private void showSoftKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		postDelayed(new Runnable() {
			public void run() {
				SendMessageView.this.inputMethodManager.showSoftInput(tv_send_msg,
						InputMethodManager.SHOW_FORCED);
				keyBoardShow = true;
			}
		}, 100);
	}

	private void hideSoftKeyboard() {
		postDelayed(new Runnable() {
			public void run() {
				inputMethodManager.hideSoftInputFromWindow(
						tv_send_msg.getWindowToken(), 0);
				keyBoardShow = false;
			}
		}, 100);
	}

	/**
	 * Resolves the height lazily and treats 0 as unknown: first the cached field, then the saved
	 * "virtual_keyboard_height", then a 230dp default. onKeyboardMeasure replaces the cached
	 * value.
	 */
	private int getBoxViewHeight() {
		if (boxViewHeight == 0) {
			SharedPreferences sp = getContext().getSharedPreferences(
					"sys_variable", Context.MODE_PRIVATE);
			boxViewHeight = sp.getInt("virtual_keyboard_height", 0);
			if (boxViewHeight == 0) {
				// 尚未测得键盘高度时使用默认高度
				boxViewHeight = DImenUtil.dip2px(getContext(), 230);
			}
		}
		return boxViewHeight;
	}

	private void showBoxView() {
		if (fl_smiley_panel == null) {
			return;
		}
		// The cast expects the panel's parent to be a LinearLayout. The height is set on every
		// show so that a newly measured keyboard height takes effect.
		LinearLayout.LayoutParams params = (LayoutParams) fl_smiley_panel
				.getLayoutParams();
		params.height = getBoxViewHeight();
		fl_smiley_panel.setLayoutParams(params);
		fl_smiley_panel.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns false only when the panel view is missing.
	 */
	public boolean hideBoxView() {
		if (fl_smiley_panel == null) {
			return false;
		}
		fl_smiley_panel.setVisibility(View.GONE);
		return true;
	}

	public void showFocuseOnInput() {
	}

	public void hideFocuseFromInput() {
	}

	/**
	 * Both the hide request and the callback are posted with a 100 ms delay, and the hide is
	 * posted first, so the callback follows the hide request. The method always returns false.
	 */
	public boolean hideSoftInput(Runnable runAfterHideSoft) {
		hideSoftKeyboard();
		if (runAfterHideSoft != null) {
			postDelayed(runAfterHideSoft, 100);
		}
		return false;
	}

	/**
	 * The keyboard and panel are hidden after the delay, but the OnlyView switches to img_send at
	 * once.
	 */
	public void hideSoftInput() {
		hideSoftInput(new Runnable() {
			@Override
			public void run() {
				hideBoxView();
			}
		});
		change_onlyView.setChildView(img_send);
	}

	/**
	 * The callback, posted at 80 ms, runs before the keyboard request, posted at 100 ms, so the
	 * panel closes before the keyboard is asked for. Focus is requested at once.
	 */
	public void showSoftInput() {
		showSoftInput(new Runnable() {
			@Override
			public void run() {
				hideBoxView();
				message_container.setClickable(true);
				message_container.setFocusable(true);
				change_onlyView.setChildView(img_send);
			}
		});
		tv_send_msg.requestFocus();
	}

	/**
	 * Once the keyboard hide has been requested, opens the panel, re-enables the container and
	 * shows img_keyboard so the user can switch back.
	 */
	private void hideSoftInputAndShowBoxView() {
		hideSoftInput(new Runnable() {
			@Override
			public void run() {
				showBoxView();
				message_container.setClickable(true);
				message_container.setFocusable(true);
				change_onlyView.setChildView(img_keyboard);
			}
		});
	}

	private void showSoftInputAndHideBoxView() {
		showSoftInput(new Runnable() {
			@Override
			public void run() {
				hideBoxView();
				message_container.setClickable(true);
				message_container.setFocusable(true);
				change_onlyView.setChildView(img_send);
			}
		});
		tv_send_msg.requestFocus();
	}

	public void switchKeyboard() {
	}

	/**
	 * The callback is posted before showSoftKeyboard and with a shorter delay (80 ms against 100
	 * ms), so it runs first.
	 */
	public void showSoftInput(Runnable runAfterShowSoft) {
		if (runAfterShowSoft != null) {
			postDelayed(runAfterShowSoft, 80);
		}
		showSoftKeyboard();
	}

	/**
	 * If keyBoardShow is still false, the keyboard appeared without showSoftKeyboard's runnable
	 * having set the flag. In that case the panel is closed and img_send is shown, so the panel
	 * and the keyboard are not both open.
	 */
	public void onKeyboardShow(int keyboardHeight) {
		message_container.setClickable(true);
		message_container.setFocusable(true);
		if (!keyBoardShow) {
			hideBoxView();
			change_onlyView.setChildView(img_send);
		}
	}

	/**
	 * Saves the height under the key that getBoxViewHeight reads and updates the cache, so the
	 * next panel opening matches the keyboard. apply() writes asynchronously.
	 */
	public void onKeyboardMeasure(int keyboardHeight) {
		SharedPreferences sp = getContext().getSharedPreferences("sys_variable",
				Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putInt("virtual_keyboard_height", keyboardHeight);
		edit.apply();
		boxViewHeight = keyboardHeight;
		hideBoxView();
	}

	/**
	 * Disables the container so free-space clicks stop while the keyboard is hidden.
	 */
	public void onKeyboardDismiss() {
		message_container.setClickable(false);
		message_container.setFocusable(false);
	}

	public boolean isBoxViewShow() {
		if (fl_smiley_panel == null) {
			return false;
		}
		return fl_smiley_panel.getVisibility() == View.VISIBLE;
	}

	/**
	 * Only logs the bounds and the position in the window; it does not change the layout.
	 */
	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		Log.d("SendMessageView", String.format("l:%d, t:%d, r:%d, b:%d", l, t,
				r, b));
		int[] location = new int[2];
		getLocationInWindow(location);
		Log.d("SendMessageView", String.format("lx:%d, ly:%d", location[0],
				location[1]));
	}

	/**
	 * Reply mode: replies to an existing TopicReply and sets the hint to "回复: " plus the user's
	 * nickname when a user is given. personReply is reused for every send and overwritten each
	 * time. execute does nothing when reply is null.
	 */
	private class SendReplyTaskExcutor implements SendTaskExcutor {

		public TopicPersonReply personReply = new TopicPersonReply();
		public SocialTopic topic;
		public SocialUser user;
		public TopicReply reply;
		public OnSendReplyListener listener;

		public SendReplyTaskExcutor(SocialTopic topic, TopicReply reply,
		                            SocialUser user, OnSendReplyListener listener) {
			super();
			this.topic = topic;
			this.reply = reply;
			this.user = user;
			this.listener = listener;
			if (user != null) {
				tv_send_msg.setHint(String.format("回复: %s", user.getNickName()));
			}
		}

		@Override
		public void execute() {
			if (reply != null) {
				personReply.setUserId(FkhApplicationHolder.getFkhApplication()
						.getUserId_2());
				personReply.setUserType(FkhApplicationHolder
						.getFkhApplication().getUserType());
				personReply.setTopicId(reply.getTopicId());
				personReply.setContent(tv_send_msg.getText().toString());
				personReply.setParentReplyId(reply.getId());
				// Repeats the blank check on the copied text, with a comment-specific message.
				if (StringUtils.isBlank(personReply.getContent())) {
					Toast.makeText(getContext(), "评论不能为空", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				ServiceGroup.mCircleService.saveTopicsReplay(getContext(),
						resultHandler, personReply);
			}
		}

		/**
		 * A response string is parsed into a ReplyResp; a null result means it could not be parsed
		 * or nothing arrived. A non-PASS_OK code goes to the base exception handling.
		 * onNetResponsed notifies mMessageListener and clears the hint.
		 */
		public Handler resultHandler = new NetResultHandler() {

			@Override
			public void onRecivedResultData(Message msg) {
				ReplyResp resp = EntityBuilder.getReplyResp((String) msg.obj);
				if (resp != null) {
					// On success, and only if a listener is set, a local copy of the sent reply is
					// built: status 1, creation time equal to update time, and the id from
					// resp.getIds(). It is added to the topic so the list can update without
					// reloading, and then the field is cleared.
					if (resp.getRescode() == ResultCode.PASS_OK.getId()) {
						if (listener != null) {
							TopicReply reply = new TopicReply();
							reply.setTopicId(topic.getId());
							reply.setUserType(FkhApplicationHolder
									.getFkhApplication().getUserType());
							reply.setUserId(FkhApplicationHolder
									.getFkhApplication().getUserId_2());
							reply.setParentReplyId(SendReplyTaskExcutor.this.reply
									.getId());
							reply.setContent(personReply.getContent());
							reply.setStatus(1);
							reply.setLastUpdateTime(System.currentTimeMillis());
							reply.setCreateTime(reply.getLastUpdateTime());
							reply.setId(resp.getIds());
							topic.addTopicReply(reply);
							listener.onSendSocialTopicSuccess(topic,
									SendReplyTaskExcutor.this.reply, user);
							tv_send_msg.setText("");
						}
					} else {
						super.handleExcptionResult(resp);
					}
				} else {
					ToastUtil.showMessage("服务器未知异常或网络异常");
				}
			}

			@Override
			public void onNetResponsed(Message msg) {
				if (mMessageListener != null) {
					mMessageListener.onMessageSendSuccess(SendMessageView.this);
				}
				tv_send_msg.setHint("");
			}
		};

		@Override
		public void clearHint() {
			tv_send_msg.setHint("");
		}

	}

	/**
	 * Comment mode: posts a top-level comment on the topic with the hint "评论". The local copy gets
	 * an empty parentReplyId, and success adds it to the topic even when there is no listener
	 * check.
	 */
	private class SendCommentTaskExcutor implements SendTaskExcutor {

		public TopicPersonReply personReply = new TopicPersonReply();
		public SocialTopic topic;
		public OnSendCommentListener listener;

		public SendCommentTaskExcutor(SocialTopic topic,
		                              OnSendCommentListener listener) {
			super();
			this.topic = topic;
			this.listener = listener;
			tv_send_msg.setHint("评论");
		}

		@Override
		public void execute() {
			if (topic != null) {
				personReply.setUserId(FkhApplicationHolder.getFkhApplication()
						.getUserId_2());
				personReply.setUserType(FkhApplicationHolder
						.getFkhApplication().getUserType());
				personReply.setTopicId(topic.getId());
				personReply.setContent(tv_send_msg.getText().toString());
				if (StringUtils.isBlank(personReply.getContent())) {
					Toast.makeText(getContext(), "评论不能为空", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				ServiceGroup.mCircleService.saveTopicsReplay(getContext(),
						resultHandler, personReply);
			}
		}

		public Handler resultHandler = new NetResultHandler() {

			@Override
			public void onRecivedResultData(Message msg) {
				ReplyResp resp = EntityBuilder.getReplyResp((String) msg.obj);
				if (resp != null) {
					if (resp.getRescode() == ResultCode.PASS_OK.getId()) {
						TopicReply reply = new TopicReply();
						reply.setTopicId(topic.getId());
						reply.setUserType(FkhApplicationHolder
								.getFkhApplication().getUserType());
						reply.setUserId(FkhApplicationHolder
								.getFkhApplication().getUserId_2());
						reply.setParentReplyId("");
						reply.setContent(personReply.getContent());
						reply.setStatus(1);
						reply.setLastUpdateTime(System.currentTimeMillis());
						reply.setCreateTime(reply.getLastUpdateTime());
						reply.setId(resp.getIds());
						topic.addTopicReply(reply);
						listener.onSendSocialTopicSuccess(topic);
						tv_send_msg.setText("");
					} else {
						super.handleExcptionResult(resp);
					}
				} else {
					ToastUtil.showMessage("服务器未知异常或网络异常");
				}
			}

			@Override
			public void onNetResponsed(Message msg) {
				if (mMessageListener != null) {
					mMessageListener.onMessageSendSuccess(SendMessageView.this);
				}
				tv_send_msg.setHint("");
			}
		};

		@Override
		public void clearHint() {
			tv_send_msg.setHint("");
		}

	}

	/**
	 * The old executor's hint is cleared before the new executor is created. The reply constructor
	 * may set its own hint, and clearing afterwards would wipe it.
	 */
	public void handleSendSocialTopicReply(SocialTopic topic,
	                                       TopicReply reply, SocialUser user, OnSendReplyListener listener) {
		if (mSendTaskExcutor != null) {
			mSendTaskExcutor.clearHint();
		}
		mSendTaskExcutor = new SendReplyTaskExcutor(topic, reply, user, listener);
	}

	public void handleSendSocialTopicReply(SocialTopic topic,
	                                       OnSendCommentListener listener) {
		if (mSendTaskExcutor != null) {
			mSendTaskExcutor.clearHint();
		}
		mSendTaskExcutor = new SendCommentTaskExcutor(topic, listener);
	}

	public interface OnSendCommentListener {
		public void onSendSocialTopicSuccess(SocialTopic topic);
	}

	public interface OnSendReplyListener {
		void onSendSocialTopicSuccess(SocialTopic topic, TopicReply reply,
		                              SocialUser user);
	}

	public void setOnSendClickListener(View.OnClickListener l) {
		mOnSendClickListener = l;
	}

	public void setMessageListener(IMessageListener l) {
		mMessageListener = l;
	}

	public interface IMessageListener {
		public void onMessageSendSuccess(View v);
	}

	public void setFreeSpaceClickListener(IFreeSpaceClickListener l) {
		mFreeSpaceClickListener = l;
	}

	public interface IFreeSpaceClickListener {
		public void onFreeSpaceClicked(View v);
	}

	/**
	 * clearHint lets a mode remove its own hint when it is replaced. execute posts the current
	 * text.
	 */
	interface SendTaskExcutor {
		public void clearHint();

		public void execute();
	}

	public void setOnVisibilityChangedListner(OnVisibilityChangedListner l) {
		mOnVisibilityChangedListner = l;
	}

	public interface OnVisibilityChangedListner {
		public void onVisibilityChanged(int visibility);
	}

	/**
	 * The listener is called only on a real change and before super applies it, so getVisibility()
	 * still returns the old value inside the callback.
	 */
	@Override
	public void setVisibility(int visibility) {
		if (mOnVisibilityChangedListner != null
				&& getVisibility() != visibility) {
			mOnVisibilityChangedListner.onVisibilityChanged(visibility);
		}
		super.setVisibility(visibility);
	}
}
