/*
 * A vertical layout with a title and an AverageLayout grid of picture slots: one slot per entry in
 * items, plus a trailing add slot while there are fewer than MAX_COUNT items and
 * newImageBackground is nonzero. A tap stores the slot index in currentPos and passes the listener
 * an Intent for SelectPicActivity. The host starts that activity and, on its result, calls
 * afterResultUploadSelectPicture or afterResultProcCancelPicture, and both act on the stored
 * index. Every change to items goes through refresh, which rebuilds all slot views. The save and
 * restore methods keep the state under keys prefixed with viewFlag.
 */
package com.belvaro.common.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.common.entity.UploadImageEntity;
import com.belvaro.common.image.ImageUtils;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.resp.ImageUploadResp;
import com.belvaro.common.ui.photo.SelectPicActivity;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.UrlUtil;
import com.belvaro.common.utils.upload.FormUploadUtil;
import com.belvaro.common.views.average.AverageLayout;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 一组凭证图片：标题、已有图片和一个“添加”格。点击某格交给监听者打开选图界面，
 * 选图结果由 afterResultUploadSelectPicture 上传后替换该格（或追加），
 * afterResultProcCancelPicture 删除该格。uiHandler 收到 1 显示加载框、2 关闭、3 上传成功。
 */
public class PictureSelectView extends LinearLayout {

    /**
     * These message codes go to uiHandler through sendEmptyMessage; nothing is sent while no
     * handler is set.
     */
    public static final int MSG_SHOW_LOADING = 1;
    public static final int MSG_HIDE_LOADING = 2;
    public static final int MSG_UPLOAD_SUCCESS = 3;
    /**
     * At 9 items the add slot is no longer drawn, so slot indices stop at 8.
     */
    public static final int MAX_COUNT = 9;

    public interface OnPictureItemClickedListener {
        /** intent 为打开选图界面的 Intent，由监听者补充参数后启动 */
        void onPictureItemClicked(PictureSelectView hostView, int pos, UploadImageEntity item, Intent intent);
    }

    private final TextView titleView;
    private final AverageLayout pictureLayout;
    /**
     * Slot i shows items.get(i); index items.size() is the add slot when it is drawn.
     */
    private ArrayList<UploadImageEntity> items = new ArrayList<>();
    private String viewFlag = "";
    private Handler uiHandler;
    private OnPictureItemClickedListener onPictureItemClickedListener;
    private int newImageBackground;
    /**
     * Set true by a successful upload or a deletion; reset to false when server pictures are
     * loaded.
     */
    private boolean edited = false;
    /**
     * -1 until a slot is tapped. The value is kept after a result, so it always holds the last
     * tapped slot.
     */
    private int currentPos = -1;

    public PictureSelectView(Context context) {
        this(context, null);
    }

    public PictureSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 12dp converted to pixels: at density 3 this gives 36px, and the title's bottom gets half
        // of it, 18px.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        titleView = new TextView(context);
        titleView.setPadding(pad, pad, pad, pad / 2);
        addView(titleView);
        pictureLayout = new AverageLayout(context);
        pictureLayout.setPadding(pad, 0, pad, pad);
        addView(pictureLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Default image for the add slot, so a new view is editable until setNewImageBackground(0,
        // ...) is called.
        newImageBackground = android.R.drawable.ic_input_add;
        refresh();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** 保存状态时的键前缀，同一界面多个本控件时区分 */
    public void setViewFlag(String viewFlag) {
        this.viewFlag = viewFlag == null ? "" : viewFlag;
    }

    public void setUiHandler(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    public void setOnPictureItemClickedListener(OnPictureItemClickedListener listener) {
        this.onPictureItemClickedListener = listener;
    }

    /** “添加”格的图片；为 0 时不显示“添加”格（只读） */
    public void setNewImageBackground(int normalRes, int pressedRes) {
        this.newImageBackground = normalRes;
        // The refresh applies the change at once, so passing 0 removes the add slot immediately.
        refresh();
    }

    /** 以分隔符连接的服务端图片地址 */
    public void setCommasServerPictures(String pictures, String separator) {
        // Replaces all items. Each non-blank piece becomes an entity with only serverUrl set, and
        // no local file.
        items.clear();
        if (!TextUtils.isEmpty(pictures)) {
            // Pattern.quote makes the separator literal, so "a.jpg| b.jpg||" split on "|" keeps
            // "a.jpg" and "b.jpg" after trimming and dropping blanks.
            for (String url : pictures.split(java.util.regex.Pattern.quote(separator))) {
                if (!TextUtils.isEmpty(url.trim())) {
                    UploadImageEntity item = new UploadImageEntity();
                    item.serverUrl = url.trim();
                    items.add(item);
                }
            }
        }
        // Loading server data does not count as a user edit.
        edited = false;
        refresh();
    }

    /** 已上传图片的服务端地址，以分隔符连接 */
    public String buildServerString(String separator) {
        // Entries without serverUrl are skipped, and the separator goes only between kept entries:
        // urls a, empty and b with "," give "a,b".
        StringBuilder sb = new StringBuilder();
        for (UploadImageEntity item : items) {
            if (!TextUtils.isEmpty(item.serverUrl)) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(item.serverUrl);
            }
        }
        return sb.toString();
    }

    public boolean isEdited() {
        return edited;
    }

    /** 选图界面返回图片：上传，成功后放到点击的格子 */
    public void afterResultUploadSelectPicture(Intent data, File cacheFolder, final int uploadType) {
        // The picker returns the local file path under "photo_path". Without a path nothing is
        // uploaded and no loading message is sent.
        final String path = data == null ? null : data.getStringExtra("photo_path");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The slot is captured before the asynchronous upload, so a later tap that changes
        // currentPos cannot redirect this result.
        final int pos = currentPos;
        sendUi(MSG_SHOW_LOADING);
        FormUploadUtil.uploadPhoto(new File(path), UrlUtil.getBillsUploadUrl(uploadType), new Observer<ImageUploadResp>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ImageUploadResp resp) {
                // A missing response, a rescode other than PASS_OK, or an empty image url counts
                // as failure: a toast is shown, items are left untouched, and hiding the loading
                // box is left to onComplete.
                if (resp == null || resp.getRescode() != ResultCode.PASS_OK.getId() || TextUtils.isEmpty(resp.getImageUrl())) {
                    ToastUtil.showUploadImageFail();
                    return;
                }
                UploadImageEntity item = new UploadImageEntity();
                item.localUrl = path;
                item.serverUrl = resp.getImageUrl();
                // An existing slot is replaced. The add slot's index equals items.size(), so it
                // falls to the else branch and the picture is appended.
                if (pos >= 0 && pos < items.size()) {
                    items.set(pos, item);
                } else {
                    items.add(item);
                }
                edited = true;
                refresh();
                // Sent after refresh, so the handler sees the updated grid.
                sendUi(MSG_UPLOAD_SUCCESS);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showUploadImageFail();
                sendUi(MSG_HIDE_LOADING);
            }

            @Override
            public void onComplete() {
                sendUi(MSG_HIDE_LOADING);
            }
        });
    }

    /** 选图界面选择“删除”：去掉点击的格子 */
    public void afterResultProcCancelPicture() {
        // Tapping the add slot and then cancelling leaves currentPos equal to items.size(), so
        // nothing is removed.
        if (currentPos >= 0 && currentPos < items.size()) {
            items.remove(currentPos);
            edited = true;
            refresh();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // The prefix keeps two of these views in one Bundle apart; for example, flags "front" and
        // "back" give the keys "frontitems" and "backitems".
        outState.putSerializable(viewFlag + "items", items);
        outState.putBoolean(viewFlag + "edited", edited);
        outState.putInt(viewFlag + "currentPos", currentPos);
        outState.putInt(viewFlag + "newImageBackground", newImageBackground);
    }

    @SuppressWarnings("unchecked")
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Object saved = savedInstanceState.getSerializable(viewFlag + "items");
        // The list is replaced only when a list is found under the key. Otherwise the current
        // items stay, while the other fields fall back to their defaults.
        if (saved instanceof ArrayList) {
            items = (ArrayList<UploadImageEntity>) saved;
        }
        edited = savedInstanceState.getBoolean(viewFlag + "edited", false);
        currentPos = savedInstanceState.getInt(viewFlag + "currentPos", -1);
        newImageBackground = savedInstanceState.getInt(viewFlag + "newImageBackground", newImageBackground);
        refresh();
    }

    private void sendUi(int what) {
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(what);
        }
    }

    private void onItemClicked(int pos) {
        currentPos = pos;
        // The add slot has no entity yet, so the listener receives a new empty one.
        UploadImageEntity item = pos < items.size() ? items.get(pos) : new UploadImageEntity();
        if (onPictureItemClickedListener != null) {
            onPictureItemClickedListener.onPictureItemClicked(this, pos, item,
                    new Intent(getContext(), SelectPicActivity.class));
        }
    }

    private void refresh() {
        pictureLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            UploadImageEntity item = items.get(i);
            ImageView image = newSlot(i);
            // A local file is preferred while it still exists. Otherwise the server url, mapped
            // through findWaybillUrlBy, is loaded.
            if (!TextUtils.isEmpty(item.localUrl) && new File(item.localUrl).exists()) {
                Bitmap bitmap = ImageUtils.decodeFile(item.localUrl);
                image.setImageBitmap(bitmap);
            } else {
                ImageUtils.showImage(image, UrlUtil.findWaybillUrlBy(item.serverUrl));
            }
        }
        if (newImageBackground != 0 && items.size() < MAX_COUNT) {
            newSlot(items.size()).setImageResource(newImageBackground);
        }
    }

    /**
     * Each slot captures its own index. Because refresh rebuilds every slot after any change,
     * these indices always match positions in items.
     */
    private ImageView newSlot(final int pos) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(pos);
            }
        });
        pictureLayout.addView(image);
        return image;
    }
}
