/*
 * Test screen for the chat module. It logs an account in with a signature generated on the device,
 * swaps the two account fields, and opens the session list, the contact list or a chat with the
 * other account. Leaving the screen ends the IM session.
 */
package com.tools.fkhimlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tools.fkhimlib.helper.GenerateTestUserSig;
import com.tools.fkhimlib.ui.chat.ChatActivity;
import com.tools.fkhimlib.ui.function.ContactActivity;
import com.tools.fkhimlib.ui.function.SessionActivity;

public class MainActivity extends Activity {

    EditText accountEdit;
    EditText otherAccountEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        accountEdit = (EditText) findViewById(R.id.tv_account);
        otherAccountEdit = (EditText) findViewById(R.id.tv_other_account);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs out on every destroy, so the IM session lasts only as long as this screen; errors
        // are ignored.
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.toastShortMessage("登出成功");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }

    public void startSession(View view){
        startActivity(new Intent(this, SessionActivity.class));
    }

    /**
     * Opens a chat with the account in the second field, using the same "chatInfo" extra and type
     * 1 as IMApplication.startChattingAction but with a fixed title; an empty field is not
     * checked.
     */
    public void startChat(View view){
        String otherAccount = otherAccountEdit.getText().toString();
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        chatInfo.setId(otherAccount);
        chatInfo.setChatName("和别人的聊天");
        startActivity(new Intent(this, ChatActivity.class).putExtra("chatInfo", chatInfo));
    }

    public void startContact(View view){
        startActivity(new Intent(this, ContactActivity.class));
    }

    /**
     * Swaps the two fields so the next login uses the other account.
     */
    public void startSwitch(View view){
        String account = accountEdit.getText().toString();
        String otherAccount = otherAccountEdit.getText().toString();
        accountEdit.setText(otherAccount);
        otherAccountEdit.setText(account);
    }

    public void startLogin(View view){
        String account = accountEdit.getText().toString();
        // Signs in with a signature computed locally by GenerateTestUserSig instead of one fetched
        // from a server as in IMApplication.login.
        TUIKit.login(account, GenerateTestUserSig.genTestUserSig(account), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.toastShortMessage("登录成功");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage("登录失败: " + errCode + " " + errMsg);
            }
        });
    }



}
