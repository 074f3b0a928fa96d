/*
 * Renders a location message as an address line plus a map picture, and opens a map display page
 * when the message is tapped. The picture comes from a router provider that turns coordinates into
 * an image URL; if no such provider is found, a fixed location icon is shown instead. The click
 * handler reads the same coordinates and zoom from the message data.
 */
package com.tools.fkhimlib.widget.message;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.common.constant.NameSpace;
import com.belvaro.common.entity.mapentity.Location;
import com.belvaro.common.image.ImageUtils;
import com.belvaro.common.interfaces.IDataConvert;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tools.fkhimlib.R;
import com.tools.fkhimlib.domain.MessageDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * 位置消息渲染器
 */
public class LocationMessageRender implements IMessageRender {
    /**
     * These are the keys read from the message data for longitude, address, latitude and zoom.
     */
    public static final String LOCATION_LNG = "LNG";
    public static final String LOCATION_ADD = "ADD";
    public static final String LOCATION_LAT = "LAT";
    public static final String ZOOM_LEVEL = "zoom";

    @Override
    public void onDraw(ICustomMessageViewGroup parent, LayoutInflater inflater, final MessageDefine define) {
        View view = inflater.inflate(R.layout.custom_message_layout_location, null, false);
        // The view is added to the message bubble before its fields are filled.
        parent.addMessageContentView(view);

        TextView nameText = view.findViewById(R.id.tv_location_name);
        ImageView locationImg = view.findViewById(R.id.img_location);

        nameText.setText(define.getString(LOCATION_ADD));
        Object o = ARouter.getInstance().build("/lbs/map/static/provider").navigation();
        // The route may return nothing or an object of another type; in either case the fallback
        // icon below is used.
        if (o instanceof IDataConvert) {

            Map<String, Object> params = new HashMap<>();
            params.put(NameSpace.lat, define.getDouble(LOCATION_LAT));
            params.put(NameSpace.lng, define.getDouble(LOCATION_LNG));

            // A view that was just inflated has not been laid out, so its width and height are
            // usually 0 here; the size keys are added only when they are positive.
            int width = locationImg.getWidth();
            if (width > 0) {
                params.put(NameSpace.width, width);
            }
            int height = locationImg.getHeight();
            if (height > 0) {
                params.put(NameSpace.height, height);
            }

            params.put(NameSpace.lng, define.getDouble(LOCATION_LNG));
            params.put(NameSpace.zoom, define.getFloat(ZOOM_LEVEL));

            // The converter's output map must hold the image address under "url".
            params = ((IDataConvert) o).convert(params);
            ImageUtils.cacheAndDisplayImage(locationImg, (String) params.get("url"));
        } else {
            locationImg.setImageResource(R.drawable.chat_location_normal);
        }

        view.setClickable(true);
        // The listener captures define, so a tap reopens the map with this message's coordinates,
        // address and zoom.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Location location = new Location();
                location.setLat(define.getDouble(LOCATION_LAT));
                location.setLng(define.getDouble(LOCATION_LNG));
                location.setLocality(define.getString(LOCATION_ADD));

                ARouter.getInstance().build("/lbs/location/display").withSerializable("location", location)
                        .withFloat(NameSpace.zoom, define.getFloat(ZOOM_LEVEL)).navigation();
            }
        });
    }
}
