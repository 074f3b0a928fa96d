/* Stand-in for the IM UI kit's ICustomMessageViewGroup (UI kit not served): the message row that a
 * custom message draws its content into. */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    void addMessageContentView(View view);
}
