/*
 * Carries a platform general reply: the answered flow id and message id, then a one-byte result,
 * laid out as two shorts and a byte. decode and encode use the same field order, giving a fixed
 * five-byte body.
 */
package com.zenvivio.resp;

import com.fenleno.core.FenleNo;
import com.zenvivio.core.MsgBody;

/**
 * 平台通用应答
 */
public class ServerCommonRespMsg extends MsgBody{

	/**
	 * These are the values meant for replyCode, matching the 0 to 4 list below. decode does not
	 * check that a code it reads falls in this range.
	 */
	public final static byte success = 0;
	public final static byte failure =1;
	public final static byte msg_error =2;
	public final static byte unsupported =3;
	public final static byte warnning_msg_ack =4;
	
	// 0 成功/确认 1 失败 2 消息有误 3 不支持 4 报警消息确认
	
	
	// 应答流水号 
	public short replyFlowId;
	// 应答id 
	public short replyId;
	// 结果 
	public byte replyCode;

	@Override
	public void decode(FenleNo buffer) {
		
		this.setReplyFlowId(buffer.readShort());
		this.setReplyId(buffer.readShort());
		this.setReplyCode(buffer.readByte());
		
	}

	@Override
	public void encode(FenleNo buffer) {
		
		buffer.writeShort(getReplyFlowId());
		buffer.writeShort(getReplyId());
		buffer.writeByte(getReplyCode());
	}

	public byte getReplyCode() {
		return replyCode;
	}

	public short getReplyFlowId() {
		return replyFlowId;
	}

	public short getReplyId() {
		return replyId;
	}

	public void setReplyCode(byte replyCode) {
		this.replyCode = replyCode;
	}

	public void setReplyFlowId(short replyFlowId) {
		this.replyFlowId = replyFlowId;
	}

	public void setReplyId(short replyId) {
		this.replyId = replyId;
	}

	
	@Override
	public String toString() {
	
		return "[应答流水号="+replyFlowId+", 应答id="+replyId+", 结果="+replyCode+"]";
	}
	
	
}
