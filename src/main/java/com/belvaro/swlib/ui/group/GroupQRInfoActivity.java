/*
 * Shows a room's QR code: the room id and group name arrive as Intent extras, the QR view is sized
 * to a square 80% of the screen width, and the code content is the TDES-encrypted text "roomID:"
 * followed by the room id, shown under the group name.
 */
package com.belvaro.swlib.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvaro.common.net.encrypt.TDESDigestUtils;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.ui.TemplateTitleUtil;
import com.belvaro.common.widget.qrcode.QRCodeView;
import com.tools.fkhimlib.R;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;

/**
 * 房间二维码
 */
public class GroupQRInfoActivity extends CommonAbstractBaseActivity {
    public static final String GROUP_NAME = "group_name";
    public static final String ROOM_ID = "room_id";
    String groupName;
    String roomId;

    @ViewResource("tv_group_name")
    TextView groupNameView;

    @ViewResource("qr_View")
    QRCodeView qrView;

    @Override
    public void getIntentParamter(Intent intent) {
        groupName = intent.getStringExtra(GROUP_NAME);
        roomId = intent.getStringExtra(ROOM_ID);
    }

    @Override
    public boolean checkExtraData() {
        // A missing or empty room id makes this check return true at once without consulting the
        // base check; any other value defers to the base class.
        if (TextUtils.isEmpty(roomId)) {
            return true;
        }
        return super.checkExtraData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_qrinfo);
        // Runs after setContentView and before groupNameView and qrView are used, since it fills
        // those fields from their @ViewResource ids.
        ViewInjector.inject(this);
        TemplateTitleUtil.setTitle(this, "房间二维码");
        TemplateTitleUtil.registerBackEnvent(this);
        // For a 1080-pixel-wide screen this gives 864, the side of the square view; the QR is then
        // drawn at 844, 20 less than the view.
        int width = (int) ((ActivityUtils.getScreenWidthPixels(context) * 0.8));
        setViewSquareSize(qrView, width);
        setText(groupNameView, groupName);
        qrView.update(TDESDigestUtils.encrypt("TDES_KEY_PLACEHOLDER", "roomID:" + roomId), width - 20);
    }

    /**
     * Forces the view to a square; when it has no layout params yet a fresh pair is created, and
     * either way they are set back on the view.
     */
    private void setViewSquareSize(View view, int widthAndHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = widthAndHeight;
            params.width = widthAndHeight;
        } else {
            params = new ViewGroup.LayoutParams(widthAndHeight, widthAndHeight);
        }

        view.setLayoutParams(params);
    }
}
