/*
 * Base for the detail view of one push message type: a subclass supplies the request, the layout
 * and the data binding, and this class runs the flow. requestPushMsgDetail sends
 * createMsgRequest(type) through HttpClient. Successful responses and other non-null ones reach
 * handleMsgDetailResp, as does a response already in hand through handlePushMsgJson. From there
 * setPushMsgCargoDetailResp first makes sure the content view exists, then onSetPushMsgCargoDetail
 * binds the message, so binding always sees initialized views.
 */
package com.belvaro.message.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belvaro.common.interfaces.INetObserver;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.message.api.IMessageService;
import com.belvaro.message.domain.PushMsgCargoDetailResp;

/**
 * 一类推送消息的详情显示：请求消息详情，填充到自己的内容视图中
 */
public abstract class MessageTemplateHolder {

	public final Context context;
	public final int messageType;
	public final String messageName;
	private View contentView;

	public MessageTemplateHolder(Context context, int messageType) {
		this(context, messageType, null);
	}

	public MessageTemplateHolder(Context context, int messageType, String messageName) {
		this.context = context;
		this.messageType = messageType;
		// Null when the two-argument constructor is used.
		this.messageName = messageName;
	}

	/** 消息详情的请求，type&lt;=1 为系统消息 */
	public abstract HttpServicesHolder<IMessageService, PushMsgCargoDetailResp> createMsgRequest(int type);

	public abstract int getContentViewResId();

	public abstract void initBodyView(View parentView);

	public void initFooterView() {
	}

	public void bindBodyData(com.belvaro.message.domain.PushMsg pushMsg) {
	}

	/** 详情到达：默认把消息本身显示出来 */
	public void onSetPushMsgCargoDetail(PushMsgCargoDetailResp pushMsgCargoDetailResp) {
		// The response is dereferenced here, so callers must pass a non-null one. A response
		// without pushMsg binds nothing.
		if (pushMsgCargoDetailResp.getPushMsg() != null) {
			bindBodyData(pushMsgCargoDetailResp.getPushMsg());
		}
	}

	public void setPushMsgCargoDetailResp(PushMsgCargoDetailResp pushMsgCargoDetailResp) {
		// Called for its side effect of inflating the view before any binding.
		getContentView();
		onSetPushMsgCargoDetail(pushMsgCargoDetailResp);
	}

	public void handleMsgDetailResp(PushMsgCargoDetailResp pushMsgCargoDetailResp) {
		setPushMsgCargoDetailResp(pushMsgCargoDetailResp);
	}

	/** 已有消息JSON（如推送带来的）时直接处理 */
	public void handlePushMsgJson(PushMsgCargoDetailResp pushMsgCargoDetailResp) {
		if (pushMsgCargoDetailResp != null) {
			handleMsgDetailResp(pushMsgCargoDetailResp);
		}
	}

	public void requestPushMsgDetail(INetObserver observer, int type) {
		HttpClient.sendRequest(observer, createMsgRequest(type), new BaseHttpObserver<PushMsgCargoDetailResp>() {
			@Override
			public void handleResultOkResp(PushMsgCargoDetailResp resp) {
				handleMsgDetailResp(resp);
			}

			@Override
			public void handleResultOtherResp(PushMsgCargoDetailResp resp) {
				if (resp != null) {
					handleMsgDetailResp(resp);
				}
			}
		});
	}

	public View getContentView() {
		// Inflated once per holder, with initBodyView running before initFooterView; later calls
		// return the same view.
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(getContentViewResId(), null);
			initBodyView(contentView);
			initFooterView();
		}
		return contentView;
	}
}
