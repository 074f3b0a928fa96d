/*
 * Holds a registration reply body: a flow id, a one-byte result and, only when the result is 0, an
 * authorization code. decode reads the fields in the same order encode writes them, so the two
 * must change together.
 */
package com.zenvivio.resp;

import com.fenleno.core.FenleNo;
import com.zenvivio.constant.TPMSConsts;
import com.zenvivio.core.MsgBody;

/**
 * 终端注册响应消息
 *
 */
public class CmdRegisterRespMsg extends MsgBody{
	public short flowId;
	public byte result;
	
	// 0x00 成功
	// 0x01 已注册
	// 0x02 无对应车辆
	// 0x03 已注册
	// 0x04 无对应终端
	
	
	// 仅在结果为成功时才有鉴权码
	public String authCode;

	@Override
	public void decode(FenleNo buffer) {
		this.setFlowId(buffer.readShort());
		this.setResult(buffer.readByte());
		if (getResult() == 0) {
			// The code takes every byte left between position and limit, so it must stay the last
			// field of the body.
			this.setAuthCode(buffer.readString(buffer.limit() - buffer.position(), TPMSConsts.string_charset));
		}
	}

	@Override
	public void encode(FenleNo buffer) {
		buffer.writeShort(getFlowId());
		buffer.writeByte(getResult());
		if (getResult() == 0) {
			buffer.writeString(getAuthCode(), TPMSConsts.string_charset);
		}
	}

	public String getAuthCode() {
		return authCode;
	}

	public short getFlowId() {
		return flowId;
	}

	public byte getResult() {
		return result;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	public void setFlowId(short flowId) {
		this.flowId = flowId;
	}

	public void setResult(byte result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "CmdRegisterRespMsg{" +
				"flowId=" + flowId +
				", result=" + result +
				", authCode='" + authCode + '\'' +
				'}';
	}
}
