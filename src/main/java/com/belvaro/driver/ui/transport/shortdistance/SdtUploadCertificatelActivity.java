/*
 * Abstract base screen where a driver attaches a voucher photo and enters a net weight, then
 * confirms a submission that each subclass sends in its own way. initView reads the intent extras
 * and creates the cache folder. Tapping the image asks for storage permission, and the subclass's
 * perSucccess then opens SelectPicActivity through selectPhotoToUpload. onActivityResult
 * compresses the picked picture, shows it and uploads it, keeping the returned URL in slot 0 of
 * uploadFileRefund. onViewClicked checks the photo and weight using messages the subclass
 * supplies, then calls onSubmitClick after confirmation. onDestroy empties the cache folder.
 */
package com.belvaro.driver.ui.transport.shortdistance;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obnotia.support.ui.activity.BaseActivity;
import com.belvaro.common.constant.RegexFilters;
import com.belvaro.common.entity.UploadFileRefund;
import com.belvaro.common.network.ObserverImpl;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.resp.ImageUploadResp;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.ui.photo.SelectPicActivity;
import com.belvaro.common.utils.ImageUtils;
import com.belvaro.common.utils.PermissionUtil;
import com.belvaro.common.utils.PhotoUploadHelper;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.fileUtils.FileUtils;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.upload.FormUploadUtil;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.dialog.LoadingDialog;
import com.belvaro.common.views.edit.ClearEditText;
import com.belvaro.common.views.titleview.TitleBar;
import com.belvaro.driver.R;
import com.belvaro.driver.config.ApiResourceConst;
import com.tools.permission.interfaces.IPermissionCallback;

import java.io.File;
import java.util.Set;

import kr.co.namee.permissiongen.PermissionGen;

public abstract class SdtUploadCertificatelActivity extends BaseActivity {

    /**
     * Messages that subclasses return from getInput0Text (RIGHT_*, weight not above zero),
     * getEmptyText (*_NT, weight empty) and getSureNetMsg (SURE_SUBMIT_*, confirmation prompt).
     */
    public static final String RIGHT_REVICE = "请填写正确的收货净重";
    public static final String RIGHT_SEND = "请填写正确的发货净重";
    public static final String REVICE_NT = "请完善收货净重后重新提交!";
    public static final String SEND_NT = "请完善发货净重后重新提交!";
    public static final String SURE_SUBMIT_SEND = "您是否确认提交装车凭证?";
    public static final String SURE_SUBMIT_REVICE = "您是否确认提交卸车凭证?";

    /**
     * Set in initView. It supplies the user id for the upload URL and requests, and the location
     * that subclasses put into the submission.
     */
    public CommonBaseApplication app;

    /**
     * These view fields are filled by SdtUploadCertificatelActivity_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(R.id.toolBar)
    public TitleBar toolBar;
    @BindView(R.id.img_first)
    public ImageView imgFirst;
    @BindView(R.id.tv_label)
    public TextView tvLabel;
    @BindView(R.id.tv_label_send_neg)
    public TextView tvLabelSendNeg;
    @BindView(R.id.et_send_neg)
    public ClearEditText etSendNeg;
    @BindView(R.id.btn_commit)
    public Button    btnCommit;
    @BindView(R.id.imageLay)
    public View      imageLay;

    /**
     * Slot 0 holds the URL of the uploaded photo. It stays empty until an upload succeeds, and
     * onViewClicked submits whatever it holds.
     */
    public UploadFileRefund uploadFileRefund = new UploadFileRefund();
    /**
     * When true, imageLay is shown and onViewClicked refuses to submit without an uploaded photo.
     */
    public boolean isNeedImage   = false;//是否需要上传图片
    /**
     * Both ids default to 0 when the extra is missing. waybillCarId goes into the submit request,
     * and waybillId goes to the location report in the subclasses.
     */
    public long    waybillCarId  = 0L;
    public long    waybillId     = 0L;
    public File    billFolder;
    public static final int SELECT_PHOTO = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_tsf_upload_certificates;
    }

    @Override
    public void initView() {
        app = (CommonBaseApplication) getApplication();
        isNeedImage = getIntent().getBooleanExtra("isNeedImage", false);
        waybillCarId = getIntent().getLongExtra("waybillCarId", 0L);
        waybillId = getIntent().getLongExtra("WAYBILL_ID", 0L);
        // Compressed copies are written here, so the folder must exist before the first
        // PhotoUploadHelper.compress call.
        billFolder = new File(getAppCacheUrl());
        if (!billFolder.exists()) {
            billFolder.mkdirs();
        }
        etSendNeg.setFilters(RegexFilters.SInputFilter_number_value_1);
        if (isNeedImage) imageLay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three cases are handled: a picked photo, a request to drop the current photo, and a
        // request to view the uploaded photo full size.
        if (resultCode == RESULT_OK && requestCode == SELECT_PHOTO) {
            final String photoPath = data.getStringExtra("photo_path");
            if (StringUtils.isNotEmpty(photoPath)) {
                //此处要进行压缩
                PhotoUploadHelper.compress(billFolder, photoPath, new PhotoUploadHelper.PictureSelectListener() {
                    @Override
                    public void onPictureIsSelected(Bitmap bitmap, String filePath) {
                        imgFirst.setImageBitmap(bitmap);
                        //拍照或选择照相成功后，上传照相
                        uploadPhoto(photoPath);
                    }

                    @Override
                    public boolean deleteOrgPicture() {
                        // Returning false asks the helper to keep the original picture, which
                        // uploadPhoto still reads by photoPath.
                        return false;
                    }
                });
            } else {
                Log.d("fkh", ">>> picPath is empty!!!");
                ToastUtil.showMessage("获取图片失败，请重试");
            }
        } else if (resultCode == 1 && requestCode == 1) {
            delOldPicFile();
        } else if (resultCode == 2) {
            showBigImage(data.getStringExtra("URL"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the compressed copies made during this screen's life. The folder itself is left
        // in place.
        com.obnotia.engine.utils.util.FileUtils.deleteFilesInDir(billFolder);
    }


    @OnClick(R.id.img_first)
    public void onImgFirstClicked() {
        // Nothing happens on denial here. On success the subclass's perSucccess continues.
        PermissionUtil.applyFileStorePermission(this, new IPermissionCallback() {
            @Override
            public void onPermissionResult(boolean isSuccess, Set<String> deniedPermissions) {
                if (isSuccess) {
                    perSucccess();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Hands the result to PermissionGen so that the subclass methods marked with
        // @PermissionSuccess and @PermissionFail for request code 100 are called.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Subclasses override this to report the location first and then call onsubmit.
     */
    public void onSubmitClick(String netWeight, String photo) {
        onsubmit(netWeight, photo);
    }


    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        // The checks run in order: missing photo (only when isNeedImage), empty weight, then
        // weight not above zero. For example, "0.000" passes the empty check, parses to 0, and
        // shows getInput0Text.
        final String weight = ViewUtil.getText(etSendNeg);
        final String photo = uploadFileRefund.getPhotoUrl(0);

        if (isNeedImage && android.text.TextUtils.isEmpty(photo)) {
            DialogUtils.alert(this, "请至少上传一张凭证");
            return;
        }

        if (android.text.TextUtils.isEmpty(weight)) {
            DialogUtils.alert(this, getEmptyText());
            return;
        }

        if (DigitUtil.parseDouble(weight, 3) <= 0) {
            DialogUtils.alert(this, getInput0Text());
            return;
        }
        // The positive button starts the submission. A null negative listener just closes the
        // dialog.
        DialogUtils.alert(this, true, "提示", getSureNetMsg(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onSubmitClick(weight, photo);
            }
        }, null);
    }

    /**
     * 跳转到照相模块
     */
    public void selectPhotoToUpload() {
        //将已上传的图片URL传递到下个页面,删除图片的话通知此页删除图片
        Intent intent = new Intent(this, SelectPicActivity.class);
        // When a photo was already uploaded, the picker also offers cancelling it and viewing it
        // large, with its URL passed along.
        if (StringUtils.isNotEmpty(uploadFileRefund.getPhotoUrl(0))) {
            intent.putExtra("cancelPhoto", true);
            //设置查看大图的事件
            intent.putExtra("HIDE_VIEW_Photo", false);
            intent.putExtra("URL", uploadFileRefund.getPhotoUrl(0));
            intent.putExtra("btn_view_photo_text", "查看大图");
        }
        intent.putExtra("HidePickPhoto", false);
        // Restricts the picker to these file extensions.
        intent.putExtra("expect_type", new String[]{".jpg", ".png", ".jpeg"});
        // The result returns to onActivityResult under SELECT_PHOTO.
        startActivityForResult(intent, SELECT_PHOTO);
    }

    public void setLableText(String text) {
        tvLabel.setText(text);
    }

    //为空的提示语
    public String getEmptyText(){
        return "";
    }
    //输入不大于0的提示语
    public String getInput0Text(){
        return "";
    }

    public String getSureNetMsg(){
        return "";
    }

    private void showBigImage(String photo) {
        ImageUtils.showBigImageView(this, photo);
    }

    private void delOldPicFile() {
        try {
            // Deletes the file at the photo1 URL if one is set and clears that URL, then restores
            // the unselected placeholder. Any exception is printed and swallowed.
            if (StringUtils.isNotEmpty(uploadFileRefund.getPhoto1Url())) {
                FileUtils.delFile(uploadFileRefund.getPhoto1Url());
                uploadFileRefund.setPhoto1Url("");
            }
            imgFirst.setImageResource(R.drawable.refund_upfile_unselected);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //上传照片
    private void uploadPhoto(String picPath) {
        // The loading dialog is hidden again in onError or onCompleted.
        LoadingDialog.show(this);
        // The upload endpoint is built from the user id.
        FormUploadUtil.uploadPhoto(new File(picPath), ApiResourceConst.DRIVER_UPLOAD_CERTIFICATES_PHOTO(app.getUserId_2()), new ObserverImpl<ImageUploadResp>() {
            /**
             * 显示Toast消息提示用户
             */
            public void showToast(String message){
                ToastUtil.showMessage(message);
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialog.hide();
                showToast(e != null ? e.getMessage() : "网络异常,上传失败");
            }

            @Override
            public void onCompleted() {
                LoadingDialog.hide();
            }

            @Override
            public void onNext(ImageUploadResp uploadResp) {
                // On any code other than PASS_OK, the server message is shown and the URL is left
                // unchanged. A photo-required submit therefore stays blocked.
                if (uploadResp.getRescode() != ResultCode.PASS_OK.getId()) {
                    showToast(uploadResp.getMessage());
                    return;
                }
                uploadFileRefund.setPhotoUrl(0, uploadResp.getImageUrl());
            }
        });
    }

    /**
     * Subclasses send the weight and photo URL to the server here.
     */
    public abstract void onsubmit(String netWeight, String photo);

    /**
     * Called once storage permission is granted. Both subclasses open the photo picker here.
     */
    public abstract void perSucccess();

}
