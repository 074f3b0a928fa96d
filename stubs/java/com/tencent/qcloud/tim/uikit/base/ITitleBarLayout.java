/* Stand-in for the IM UI kit's ITitleBarLayout (UI kit not served). */
package com.tencent.qcloud.tim.uikit.base;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface ITitleBarLayout {
    enum POSITION {
        LEFT, MIDDLE, RIGHT
    }

    void setOnLeftClickListener(View.OnClickListener listener);

    void setOnRightClickListener(View.OnClickListener listener);

    void setTitle(String title, POSITION position);

    TextView getLeftTitle();

    TextView getRightTitle();

    LinearLayout getRightGroup();
}
