/*
 * Authentication body made of a single string in TPMSConsts.string_charset, written with no length
 * prefix or terminator. Because of that, decode treats every byte left in the buffer as part of
 * the string, and encode relies on the frame to record the body's length.
 */
package com.zenvivio.req;

import com.fenleno.core.FenleNo;
import com.zenvivio.constant.TPMSConsts;
import com.zenvivio.core.MsgBody;

public class TerminalAuthentication extends MsgBody {

    public String authenticationMsg;

    public TerminalAuthentication() {
    }

    @Override
    public void decode(FenleNo com) {
        setAuthenticationMsg(com.readString(com.limit() - com.position(), TPMSConsts.string_charset));
    }

    @Override
    public void encode(FenleNo com) {
        // A null message writes nothing, which leaves an empty body.
        if (authenticationMsg != null) {
            com.writeString(getAuthenticationMsg(), TPMSConsts.string_charset);
        }
    }

    public String getAuthenticationMsg() {
        return authenticationMsg;
    }

    public void setAuthenticationMsg(String authenticationMsg) {
        this.authenticationMsg = authenticationMsg;
    }

    @Override
    public String toString() {
        return "TerminalAuthentication{" +
                "authenticationMsg='" + authenticationMsg + '\'' +
                '}';
    }
}
