/* Stand-in for the IM UI kit's PopActionClickListener (UI kit not served). */
package com.tencent.qcloud.tim.uikit.component.action;

public interface PopActionClickListener {
    void onActionClick(int position, Object data);
}
