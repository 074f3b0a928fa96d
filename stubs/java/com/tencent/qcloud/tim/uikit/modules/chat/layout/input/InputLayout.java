/* Stand-in for the IM UI kit's InputLayout (UI kit not served), built in code: a text box with a send
 * button, and a "+" button that opens the row of extra actions the screen added. The kit's own photo,
 * video and file actions are not offered. */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;

import java.util.ArrayList;
import java.util.List;

public class InputLayout extends LinearLayout {
    public interface MessageHandler {
        void sendMessage(String text);
    }

    private final EditText textInput;
    private final Button sendButton;
    private final Button moreButton;
    private final LinearLayout moreGroup;
    private final List<InputMoreActionUnit> actions = new ArrayList<>();
    private boolean sendFileDisabled;
    private boolean videoRecordDisabled;
    private MessageHandler messageHandler;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        textInput = new EditText(context);
        sendButton = new Button(context);
        sendButton.setText("发送");
        moreButton = new Button(context);
        moreButton.setText("+");
        row.addView(textInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(sendButton);
        row.addView(moreButton);
        addView(row);
        moreGroup = new LinearLayout(context);
        moreGroup.setOrientation(HORIZONTAL);
        moreGroup.setVisibility(GONE);
        addView(moreGroup);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = textInput.getText().toString();
                if (TextUtils.isEmpty(text.trim()) || messageHandler == null) {
                    return;
                }
                messageHandler.sendMessage(text);
                textInput.setText("");
            }
        });
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moreGroup.setVisibility(moreGroup.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public EditText getInputText() {
        return textInput;
    }

    public Button getSendButton() {
        return sendButton;
    }

    /**
     * The flag is stored but never read in this stub, so it changes nothing, unlike the kit, where
     * disabling it leaves the file action out of the extra-actions panel.
     */
    public void disableSendFileAction(boolean disable) {
        sendFileDisabled = disable;
    }

    /**
     * Likewise stored and never read here, while the kit leaves the video-record action out when
     * it is disabled.
     */
    public void disableVideoRecordAction(boolean disable) {
        videoRecordDisabled = disable;
    }

    public void addAction(InputMoreActionUnit action) {
        actions.add(action);
        Button button = new Button(getContext());
        if (action.getTitleId() != 0) {
            button.setText(action.getTitleId());
        }
        if (action.getIconResId() != 0) {
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
        }
        button.setOnClickListener(action.getOnClickListener());
        moreGroup.addView(button);
    }
}
