/*
 * Carries a terminal's general reply to a platform message: the answered flow id, the answered
 * message id and a result byte. encode writes and decode reads the same five bytes in the same
 * order.
 */
package com.zenvivio.resp;

import com.fenleno.core.FenleNo;
import com.zenvivio.core.MsgBody;

public class TerminalCommonResp extends MsgBody{

	// 应答的消息流水号
	public short flowId;
	// 应答的消息id
	public short msgId;

	/**
	 * 0：成功/确认；1：失败；2：消息有误；3：不支持
	 */
	public byte result;


	@Override
	public void decode(FenleNo buffer) {
		this.setFlowId(buffer.readShort());
		this.setMsgId(buffer.readShort());
		this.setResult(buffer.readByte());

	}

	@Override
	public void encode(FenleNo buffer) {
		buffer.writeShort(getFlowId());
		buffer.writeShort(getMsgId());
		buffer.writeByte(getResult());

	}

	public short getFlowId() {
		return flowId;
	}

	public short getMsgId() {
		return msgId;
	}

	public byte getResult() {
		return result;
	}

	public void setFlowId(short flowId) {
		this.flowId = flowId;
	}

	public void setMsgId(short msgId) {
		this.msgId = msgId;
	}

	public void setResult(byte result) {
		this.result = result;
	}

	/**
	 * Prints result first, unlike the wire order of flowId, msgId, result.
	 */
	@Override
	public String toString() {
		return "TerminalCommonResp{" +
				"result=" + result +
				", msgId=" + msgId +
				", flowId=" + flowId +
				'}';
	}
}
