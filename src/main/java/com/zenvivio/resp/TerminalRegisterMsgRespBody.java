/*
 * Carries a registration reply body: the answered flow id, a result code and an authorization
 * token. The token has no length prefix and fills the rest of the body, so decode reads whatever
 * bytes remain after the first three.
 */
package com.zenvivio.resp;

import com.fenleno.core.FenleNo;
import com.zenvivio.constant.TPMSConsts;
import com.zenvivio.core.MsgBody;

/**
 * 终端注册应答消息体
 */
public class TerminalRegisterMsgRespBody extends MsgBody{

	public final static byte success = 0;
	public final static byte car_already_registered = 1;
	public final static byte car_not_found = 2; 
	public final static byte terminal_already_registered = 3; 
	public final static byte terminal_not_found = 4;
	
	// 应答流水号 
	public short replyFlowId;
	// 结果 
	public byte replyCode;
	
	// 鉴权码
	public String replyToken;

	@Override
	public void decode(FenleNo buffer) {
		this.setReplyFlowId(buffer.readShort());
		this.setReplyCode(buffer.readByte());
		// Read whatever replyCode holds. With no bytes left, the length passed is zero.
		this.setReplyToken(buffer.readString(buffer.limit() - buffer.position(), TPMSConsts.string_charset));
	}

	@Override
	public void encode(FenleNo buffer) {
		buffer.writeShort(getReplyFlowId());
		buffer.writeByte(getReplyCode());
		// A null token writes nothing, so the body ends after the three-byte flow id and code.
		if(replyToken!=null) {
			buffer.writeString(replyToken, TPMSConsts.string_charset);
		}
	}

	public byte getReplyCode() {
		return replyCode;
	}

	public short getReplyFlowId() {
		return replyFlowId;
	}

	public String getReplyToken() {
		return replyToken;
	}

	public void setReplyCode(byte replyCode) {
		this.replyCode = replyCode;
	}

	public void setReplyFlowId(short replyFlowId) {
		this.replyFlowId = replyFlowId;
	}

	public void setReplyToken(String replyToken) {
		this.replyToken = replyToken;
	}

	@Override
	public String toString() {
		return "TerminalRegisterMsgResp [replyFlowId=" + replyFlowId + ", replyCode=" + replyCode + ", replyToken="
				+ replyToken + "]";
	}
	
	
	
	
}
