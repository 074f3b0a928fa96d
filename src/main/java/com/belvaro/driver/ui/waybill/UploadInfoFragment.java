/*
 * Collects a set of photos and three weight values. A PictureViewGroup draws each slot from URLs
 * kept in an UploadRefundReasonEntity, and a tap opens SelectPicActivity for that slot. The tapped
 * slot index is stored in the entity as its photo type and read back in onActivityResult. There a
 * chosen picture is compressed, shown, recorded as the slot's local path and uploaded, and the
 * returned URL is stored under the same index. Edits to the total and tail fields recompute the
 * neg field, and the host configures and reads everything through public methods.
 */
package com.belvaro.driver.ui.waybill;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.common.network.ObserverImpl;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.resp.ImageUploadResp;
import com.belvaro.common.ui.CommonAbstractBaseFragment;
import com.belvaro.common.ui.photo.SelectPicActivity;
import com.belvaro.common.utils.ImageUtils;
import com.belvaro.common.utils.PhotoUploadHelper;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.fileUtils.FileUtils;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DataFormatUtil;
import com.belvaro.common.utils.upload.FormUploadUtil;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.edit.ClearEditText;
import com.belvaro.common.views.textviews.TextWatcherImpl;
import com.belvaro.common.widget.PictureViewGroup;
import com.belvaro.driver.R;
import com.belvaro.driver.config.ApiResourceConst;
import com.belvaro.driver.entity.UploadRefundReasonEntity;
import com.tools.logger.Logger;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;

import java.io.File;

public class UploadInfoFragment extends CommonAbstractBaseFragment {
    @ViewResource("pictureViewGroup")
    public PictureViewGroup pictureViewGroup;
    /**
     * Created in onCreateView from getAppCacheUrl; pictures are compressed into it, and a
     * request-100 OK result passes it to FileUtils.syncCleanFolder.
     */
    public File cacheFile;
    /**
     * Holds the local and remote URLs for each slot plus the last tapped slot; it is restored from
     * saved state or created empty in onCreateView.
     */
    public UploadRefundReasonEntity refundReason;

    public PictureViewGroup.PictureViewGroupListener pictureListener =

            new PictureViewGroup.PictureViewGroupListener() {

                @Override
                public boolean interceptClickEvent(PictureViewGroup pictureViewGroup, int groupIndex,
                                                   int index, ImageView imageView) {
                    // Records the tapped slot, so onActivityResult can tell from getPhotoType()
                    // which slot the result belongs to.
                    refundReason.setPhotoType(index);

                    Intent intent = new Intent(context, SelectPicActivity.class);
                    intent.putExtra("HidePickPhoto", false);

                    intent.putExtra("expect_type", new String[]{".jpg", ".png", ".jpeg"});

                    // cancelPhoto is offered only when the slot has both a local file path and an
                    // uploaded URL.
                    if (StringUtils.isNotEmpty(refundReason.getPhotoLocalUrl(index)) && StringUtils.isNotEmpty(refundReason.getPhotoUrl(index))) {
                        intent.putExtra("cancelPhoto", true);
                    }

                    // With a non-blank uploaded URL, the picker also gets that URL and a 查看大图
                    // label; a result code of 2 later brings the URL back for showBigImage.
                    if (StringUtils.isNotBlank(refundReason.getPhotoUrl(index))) {
                        intent.putExtra("HIDE_VIEW_Photo", false);
                        intent.putExtra("URL", refundReason.getPhotoUrl(index));
                        intent.putExtra("btn_view_photo_text", "查看大图");
                    }

                    // onActivityResult matches request code 1 for picker results.
                    startActivityForResult(intent, 1);
                    return true;
                }

                @Override
                public String provideOriginalUrl(PictureViewGroup pictureViewGroup, int groupIndex,
                                                 int index) {
                    return refundReason.getPhotoLocalUrl(index);
                }

                @Override
                public String provideThumbnailUrl(PictureViewGroup pictureViewGroup,
                                                  int groupIndex, int index) {
                    // Thumbnails use the uploaded URL when there is one and fall back to the local
                    // path, so a slot still shows its picture while the upload is pending.
                    if (!TextUtils.isEmpty(refundReason.getPhotoUrl(index))) {
                        return refundReason.getPhotoUrl(index);
                    }
                    return refundReason.getPhotoLocalUrl(index);
                }

                @Override
                public int provideDefaultResId(PictureViewGroup pictureViewGroup, int groupIndex,
                                               int index) {
                    return R.drawable.refund_upfile_unselected;
                }

            };
    @ViewResource("ll_bill_info")
    public View billInfoLayout;
    @ViewResource("tv_label")
    public TextView labelText;
    @ViewResource("ll_total_weight")
    public View totalWeightLayout;
    @ViewResource("tv_label_total_weight")
    public TextView totalWeightLabel;
    @ViewResource("et_total_weight")
    public ClearEditText totalWeightEdit;
    @ViewResource("ll_tail_weight")
    public View tailWeightLayout;
    @ViewResource("tv_label_tail_weight")
    public TextView tailWeightLabel;
    @ViewResource("et_tail_weight")
    public ClearEditText tailWeightEdit;
    @ViewResource("ll_neg_weight")
    public View negWeightLayout;
    @ViewResource("tv_label_neg_weight")
    public TextView negWeightLabel;
    @ViewResource("et_neg_weight")
    public ClearEditText negWeightEdit;


    public UploadRefundReasonEntity getRefundReason() {
        return refundReason;
    }

    /**
     * These accessors and the setters below use injected views, so the host may call them only
     * after onCreateView has bound the layout.
     */
    public String getTotalWeightData() {
        return ViewUtil.getText(totalWeightEdit);
    }

    public void setTotalWeightData(CharSequence weight) {
        ViewUtil.setText(totalWeightEdit, weight);
    }

    public String getTailWeightData() {
        return ViewUtil.getText(tailWeightEdit);
    }

    public void setTailWeightData(CharSequence weight) {
        ViewUtil.setText(tailWeightEdit, weight);
    }

    public String getNegWeightData() {
        return ViewUtil.getText(negWeightEdit);
    }

    public void setNegWeightData(CharSequence weight) {
        ViewUtil.setText(negWeightEdit, weight);
    }

    public void setTotalLabelAndHint(String label, String hint) {
        totalWeightLabel.setText(label);
        totalWeightEdit.setHint(hint);
    }

    public void setTailLabelAndHint(String label, String hint) {
        tailWeightLabel.setText(label);
        tailWeightEdit.setHint(hint);
    }

    public void setNegLabelAndHint(String label, String hint) {
        negWeightLabel.setText(label);
        negWeightEdit.setHint(hint);
    }

    public void setTotalWeightLayoutVisibility(int visibility) {
        ViewUtil.setVisibility(totalWeightLayout, visibility);
    }

    public void setTailWeightLayoutVisibility(int visibility) {
        ViewUtil.setVisibility(tailWeightLayout, visibility);
    }

    public void setNegWeightLayoutVisibility(int visibility) {
        ViewUtil.setVisibility(negWeightLayout, visibility);
    }

    public void setTotalFilter(InputFilter[] filters) {
        totalWeightEdit.setFilters(filters);
    }

    public void setTailFilter(InputFilter[] filters) {
        tailWeightEdit.setFilters(filters);
    }

    public void setNegFilter(InputFilter[] filters) {
        negWeightEdit.setFilters(filters);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The listener must be set before loadPictureByProvider, which asks it for each slot's
        // URLs; by then refundReason is already non-null.
        pictureViewGroup.setPictureViewGroupListener(pictureListener);
        pictureViewGroup.setNetObserver(this);
        pictureViewGroup.loadPictureByProvider();

        // Only total and tail get the watcher, so typing into the neg field triggers no
        // recomputation.
        totalWeightEdit.addTextChangedListener(weightWatcher);
        tailWeightEdit.addTextChangedListener(weightWatcher);
    }

    /**
     * Encodes which of total and tail parse to a positive number: 0 for neither, 1 for only tail,
     * 2 for only total, 3 for both. Zero or below counts as absent, so total 12.5 with tail 0
     * gives 2.
     */
    public int isTotalAndTailOnlyOneData() {
        double totalWeight = DigitUtil.orgParseDouble(getTotalWeightData());
        double tailWeight = DigitUtil.orgParseDouble(getTailWeightData());
        boolean totalFlag = totalWeight > 0.00D;
        boolean tailFlag = tailWeight > 0.00D;

        if(totalFlag || tailFlag){
            if (totalFlag) {
                if (!tailFlag) {
                    return 2;
                }
                return 3;
            }
            return 1;
        }
         return 0;

    }

    public TextWatcherImpl weightWatcher = new TextWatcherImpl() {
        @Override
        public void afterTextChanged(Editable s) {
            // The neg field is filled only when both values are positive: total 30 and tail 10.5
            // give 19.5 before DF_31_42 formatting. A tail above the total gives a negative
            // result, since nothing clamps it. In every other case the neg field is emptied,
            // discarding anything typed there.
            if (isTotalAndTailOnlyOneData() == 3) {
                String total = getTotalWeightData();
                String tail = getTailWeightData();
                double neg = DigitUtil.orgParseDouble(total);
                neg -= DigitUtil.orgParseDouble(tail);
                negWeightEdit.setText(DataFormatUtil.DF_31_42.format(neg));
            } else {
                negWeightEdit.setText("");
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK is -1, so the custom result codes 1 and 2 never collide with it; code 2 is
        // matched for any request code.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            FileUtils.syncCleanFolder(cacheFile);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // A type extra of 1 deletes the tapped slot's current local file first.
            int requestType = data.getIntExtra("type", 0);
            if (requestType == 1) {
                deleteLocalPhoto(refundReason.getPhotoType());
            }

            String picPath = data.getStringExtra("photo_path");
            if (StringUtils.isNotEmpty(picPath)) {
                // Compression writes into cacheFile. The callback then shows the bitmap, records
                // the path under the tapped slot and starts that slot's upload.
                PhotoUploadHelper.compress(cacheFile, picPath, new PhotoUploadHelper.PictureSelectListener() {
                    @Override
                    public boolean deleteOrgPicture() {
                        return false;
                    }

                    @Override
                    public void onPictureIsSelected(Bitmap bmp, String picPath) {
                        pictureViewGroup.displayBitmapAtIndex(refundReason.getPhotoType(), bmp);
                        refundReason.setPhotoLocalUrl(refundReason.getPhotoType(), picPath);

                        // The slot index is passed by value, so the upload keeps this slot even if
                        // a later tap changes photoType.
                        uploadPhoto(refundReason.getPhotoType(), picPath);
                        Logger.postLog("选择图片成功，准备上传！"+picPath);
                    }
                });
            } else {
                Log.e("FKH", ">>> picPath is empty!!!");
            }
        } else if (resultCode == 1 && requestCode == 1) {
            if (null != data) {
                int requestType = data.getIntExtra("type", 0);
                if (requestType == 1) {
                    deleteLocalPhoto(refundReason.getPhotoType());
                }
            }
            // After resetUrl on the tapped slot, only that slot is reloaded through the provider
            // methods above.
            refundReason.resetUrl(refundReason.getPhotoType());
            pictureViewGroup.loadPictureByProvider(refundReason.getPhotoType());
        } else if (resultCode == 2) {
            String url = data.getStringExtra("URL");
            showBigImage(url);
        }
        // The superclass call runs after every branch, including results that match none of them.
        super.onActivityResult(requestCode, resultCode, data);

    }


    private void showBigImage(String url) {
        ImageUtils.showBigImageView(getActivity(), url);
    }

    /**
     * photoType is final, so the anonymous observer stores the URL under the slot the picture was
     * chosen for.
     */
    private void uploadPhoto(final int photoType, String picPath) {
        showLoadingDialog();
        FormUploadUtil.uploadPhoto(new File(picPath), ApiResourceConst.DRIVER_UPLOAD_CERTIFICATES_PHOTO(app.getUserId_2()),
                new ObserverImpl<ImageUploadResp>(){
                    @Override
                    public void onCompleted() {
                        // Both completion and error close the loading dialog opened at the start.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        // A null throwable falls back to a generic network failure message.
                        String errMsg = e != null ? e.getMessage() : "网络异常,上传失败";
                        onUploadFailed(errMsg);
                    }

                    @Override
                    public void onNext(ImageUploadResp imageUploadResp) {
                        // Only a PASS_OK reply stores the remote URL; any other code shows the
                        // server message and removes the local file.
                        if (imageUploadResp.getRescode() == ResultCode.PASS_OK.getId()) {
                            refundReason.setPhotoUrl(photoType, imageUploadResp.getImageUrl());
                        } else {
                            onUploadFailed(imageUploadResp.getMessage());
                        }
                    }

                    public void onUploadFailed(String errMsg){
                        ToastUtil.showMessage(errMsg);
                        deleteLocalPhoto(photoType);
                    }
                });
    }

    /**
     * Deletes only the file on disk, not the entity's URLs. Any exception from the delete is
     * caught and ignored, so callers never see a failure.
     */
    private void deleteLocalPhoto(int index) {
        String url = refundReason.getPhotoLocalUrl(index);
        try {
            if (StringUtils.isNotEmpty(url)) {
                FileUtils.delFile(url);
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection comes right after inflation because initViews and every view accessor use the
        // bound fields.
        View rootView = inflater.inflate(R.layout.fragement_upload_info_fill, container, false);
        ViewInjector.inject(this, rootView);

        onInit(getActivity());

        // cacheFile must be set before any picker result arrives, since compression writes into
        // it.
        cacheFile = new File(getAppCacheUrl());

        // Saved state takes precedence over an entity passed to setUploadRefundReasonEntity; an
        // empty entity is created only when neither supplies one.
        if (savedInstanceState != null) {
            refundReason = ((UploadRefundReasonEntity) savedInstanceState.getSerializable("refundReason"));
        }

        if (refundReason == null) {
            refundReason = new UploadRefundReasonEntity();
        }

        // initViews runs only once refundReason is non-null, because the picture provider
        // dereferences it.
        this.initViews();
        // refreshData runs once when the inherited mRefreshFlag is set; clearing the flag stops a
        // later view recreation from running it again.
        if (mRefreshFlag) {
            refreshData();
            mRefreshFlag = false;
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The entity is saved as a Serializable so the slot URLs and the tapped slot survive
        // recreation.
        outState.putSerializable("refundReason", refundReason);
    }


    public void setUploadRefundReasonEntity(UploadRefundReasonEntity enity) {
        this.refundReason = enity;
    }

    /**
     * Flags 1 and 2 set the header and all three labels and hints, with weightToast in
     * parentheses: flag 1 with kg shows 发货毛重(kg). Flags 3 and 4 change only the header and the neg
     * label and hint. Any other flag changes nothing.
     */
    public void switchLabelByFlag(int flag, String weightToast) {
        switch (flag) {
            case 1:
                ViewUtil.setText(labelText, "装车单据");
                ViewUtil.setText(totalWeightLabel, "发货毛重(" + weightToast + ")");
                ViewUtil.setText(tailWeightLabel, "发货皮重(" + weightToast + ")");
                ViewUtil.setText(negWeightLabel, "发货净重(" + weightToast + ")");
                ViewUtil.setHint(totalWeightEdit, "请填写发货毛重");
                ViewUtil.setHint(tailWeightEdit, "请填写发货皮重");
                ViewUtil.setHint(negWeightEdit, "");
                break;
            case 2:
                ViewUtil.setText(labelText, "卸车单据");
                ViewUtil.setText(totalWeightLabel, "收货毛重(" + weightToast + ")");
                ViewUtil.setText(tailWeightLabel, "收货皮重(" + weightToast + ")");
                ViewUtil.setText(negWeightLabel, "收货净重(" + weightToast + ")");
                ViewUtil.setHint(totalWeightEdit, "请填写收货毛重");
                ViewUtil.setHint(tailWeightEdit, "请填写收货皮重");
                ViewUtil.setHint(negWeightEdit, "");
                break;
            case 3:
                ViewUtil.setText(labelText, "装车单据");
                ViewUtil.setText(negWeightLabel, "发货数量(" + weightToast + ")");
                ViewUtil.setHint(negWeightEdit, "请填写发货数量");
                break;
            case 4:
                ViewUtil.setText(labelText, "卸车单据");
                ViewUtil.setText(negWeightLabel, "收货数量(" + weightToast + ")");
                ViewUtil.setHint(negWeightEdit, "请填写收货数量");
                break;
        }
    }
}
