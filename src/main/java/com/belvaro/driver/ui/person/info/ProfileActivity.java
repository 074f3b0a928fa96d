/*
 * Shows the signed-in user's profile page, titled for a driver or a car owner, and lets the user
 * replace the avatar. onCreate fills the page from cached app values. loadDriverInfo then fetches
 * driver details through a callback into updateDriverUi, and for a driver loadStatistics runs an
 * HTTP request on a worker thread whose reply comes back to mHandler. Changing the avatar runs
 * from a dialog to the gallery or camera, then to a crop activity, with each result arriving in
 * onActivityResult, and ends in uploadAvatar, whose progress comes back through uploadHandler.
 * photoFileName, photoFile and cropImageUri carry state between these separate activity-result
 * calls.
 */
package com.belvaro.driver.ui.person.info;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.engine.utils.util.UriUtils;
import com.belvaro.common.constant.NameSpace;
import com.belvaro.common.entity.driverbean.CarOwner;
import com.belvaro.common.entity.driverbean.Driver;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.image.BitmapUtils;
import com.belvaro.common.image.ImageUtils;
import com.belvaro.common.interfaces.ICallBack;
import com.belvaro.common.logic.upload.CertificatesLogic;
import com.belvaro.common.logic.upload.ImageUploadHandler;
import com.belvaro.common.net.HttpResourceRequestService;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.net.entity.ResponseInfo;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.utils.AppCacheUtils;
import com.belvaro.common.utils.PermissionUtil;
import com.belvaro.common.utils.PromptInfoUtils;
import com.belvaro.common.utils.RealPathUtils;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.UrlUtil;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.fileUtils.FileUtils;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.upload.FileRequestInfo;
import com.belvaro.common.utils.upload.FormFile;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.driver.R;
import com.belvaro.driver.auth.AuthUtils;
import com.belvaro.driver.builder.EntityBuilder;
import com.belvaro.driver.config.Constants;
import com.belvaro.driver.logic.AuthFunctionLimit;
import com.belvaro.driver.net.HttpHeadersService;
import com.belvaro.driver.resp.DriverResp;
import com.belvaro.driver.resp.StatisticsResp;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.belvaro.driver.ui.driver.ModifyDriverInfo;
import com.belvaro.rating.constant.ERatingType;
import com.belvaro.rating.ui.RatingPagerActivity;
import com.tools.permission.interfaces.IPermissionCallback;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Set;

// 个人资料界面
public class ProfileActivity extends AbstractBaseActivity {

    /**
     * Set by updateDriverUi on each successful driver-info callback, even when the response code
     * is not PASS_OK. The car-info and certification handlers return early while it is still null.
     */
    public DriverResp driverResp = null;//司机详细信息

    @ViewInject(R.id.tv_title)
    public TextView titleView;

    @ViewInject(R.id.iv_user_avatar)
    public ImageView avatarView;

    @ViewInject(R.id.tv_userName)
    public TextView userNameView;

    @ViewInject(R.id.tv_user_mobile)
    public TextView mobileView;

    @ViewInject(R.id.ll_more_info)
    public View moreInfoLayout;

    @ViewInject(R.id.rb_credit)
    public RatingBar creditBar;

    @ViewInject(R.id.tv_user_online_time)
    public TextView onlineTimeView;

    @ViewInject(R.id.tv_waybill_num)
    public TextView waybillNumView;

    @ViewInject(R.id.tv_car_owner)
    public TextView carOwnerView;

    @ViewInject(R.id.car_info_line)
    public View carInfoLine;

    @ViewInject(R.id.ll_car_info)
    public ViewGroup carInfoLayout;

    @ViewInject(R.id.tv_athen_status)
    public TextView authStatusView;


    /**
     * Avatar address last shown: first the app's cached value from initViews, then the server
     * value from updateDriverUi.
     */
    public String avatarUrl;

    /**
     * Set in onCreate from getAppCacheUrl(). The camera writes into this directory, and the
     * REQUEST_CAMERA result reads back from it.
     */
    public File photoDir;

    public File photoFile;

    /**
     * Timestamp name fixed when the instance is built. onSaveInstanceState and onCreate carry it
     * across recreation, so the camera result still finds the file written under the old name. The
     * cropped avatar's cache file reuses the same name.
     */
    public String photoFileName = System.currentTimeMillis() + ".jpg";

    /**
     * URI returned by BitmapUtils.cropPhoto when the crop is launched. The REQUEST_CROP branch
     * reads the cropped image from it, so it must be set before that result arrives.
     */
    public Uri cropImageUri;

    /**
     * These three request codes tell apart the camera, gallery and crop results in
     * onActivityResult.
     */
    public static final int REQUEST_CAMERA = 1;

    public static final int REQUEST_GALLERY = 2;

    public static final int REQUEST_CROP = 3;

    /**
     * Handles replies posted by loadStatistics. Each message first closes the loading dialog. An
     * arg1 of 200 or 304 counts as success, with the JSON body in obj, and arg2 then chooses the
     * consumer: 1 goes to updateStatisticData, and any other value only reaches onUpdateUI, which
     * logs it.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                dismissLoadingDialog();

                if (msg.arg1 == 200 || msg.arg1 == 304) {
                    String json = (String) msg.obj;

                    switch (msg.arg2) {
                        case 1: {
                            updateStatisticData(json);
                        }
                        break;
                        default:
                            onUpdateUI(json, true);
                            break;
                    }
                } else if (msg.arg1 == 202) {
                    // A 202 status only prints a marker to standard output and leaves the page
                    // unchanged.
                    System.out.println("+++++++");
                } else {
                    // 错误处理
                    String errorMsg = PromptInfoUtils.getDefaultErrorPrompt(msg.arg1);
                    // Any other status becomes a user message, which PromptInfoUtils derives from
                    // the code in arg1.
                    Toast.makeText(ProfileActivity.this.context, errorMsg, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                // A failure while parsing or updating is reported. When obj holds a non-empty
                // string, that raw body is reported too, with the user name. The user sees the
                // generic prompt for code 0, and the stack trace is printed only in dev mode.
                ExceptionCollecter.collect(e);
                if (msg != null) {
                    Object rawMsg = msg.obj;
                    if (rawMsg != null && rawMsg instanceof String) {
                        String errMsg = (String) rawMsg;
                        if (StringUtils.isNotEmpty(errMsg)) {
                            ExceptionCollecter.collect(ProfileActivity.this.context, errMsg, "" + ProfileActivity.this.app.getUserName());
                        }
                    }
                }
                String errorMsg = PromptInfoUtils.getDefaultErrorPrompt(0);
                Toast.makeText(ProfileActivity.this.context, errorMsg, Toast.LENGTH_SHORT).show();
                if (Constants.isDevMode) {
                    e.printStackTrace();
                }
            }
        }

    };


    @OnClick(R.id.btn_back)
    public void btnBackOnClickListener(View view) {
        // Returns early when RepeatClickUtils.check() is true; each click handler here starts with
        // this guard.
        if (RepeatClickUtils.check()){
            return;
        }
        onBackEvent();
    }

    @Override
    public void onBackEvent() {
        finish();
    }

    @OnClick(R.id.btn_car_info)
    public void btnCarInfoClickListener(View view) {
        // Needs the loaded driverResp, which is handed to CarInfoActivity under the key KV_1.
        if (driverResp == null || RepeatClickUtils.check()){
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("KV_1", driverResp);
        ActivityUtils.gotoModel(this, CarInfoActivity.class, bundle);
    }

    @OnClick(R.id.btn_my_ratings)
    public void btnMyRatingsOnClickListener(View view) {
        if (RepeatClickUtils.check()){
            return;
        }
        // Only the current driver opens the ratings pager, using the driver rating type; for a car
        // owner the tap does nothing.
        if (((FkhApplication) app).isCurrentDriver()) {
            RatingPagerActivity.callRatingPagerActivity(this, ERatingType.DRIVER);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // photoDir is set before anything else, because onActivityResult rebuilds photoFile from
        // it.
        photoDir = new File(this.getAppCacheUrl());
        setContentView(R.layout.activity_profile);
        // The annotated views are first used in initViews, so injection runs after the layout is
        // set and before initViews.
        onInit();
        FunnyView.inject(this);

        // On recreation the saved name replaces the fresh timestamp, which keeps a pending camera
        // file reachable.
        if (savedInstanceState != null) {
            photoFileName = savedInstanceState.getString("PHOTO_FILE_NAME");
        }

        initViews();

        // refreshAuthStatus also calls loadStatistics for a driver, so every statistics reply
        // updates the same online-time view.
        loadDriverInfo();
        refreshAuthStatus();
        //只有司机才有"在途时间"
        if (app.isCurrentDriver()) {
            loadStatistics();

        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under PHOTO_FILE_NAME, the key onCreate reads back.
        outState.putString("PHOTO_FILE_NAME", photoFileName);
    }

    @Override
    public void onUpdateUI(Object o, boolean z) {
        // Only logs the body; the statistics path does its own view updates.
        LoggerCapture.log("updateUI[ProfileActivity] json=" + o);
    }

    /**
     * 弹出头像选择方式
     *
     */

    public void showDialog() {
        // Item 0 of the upload_img array opens the gallery and item 1 the camera, so the array
        // order must match this switch. Other indexes are ignored.
        new AlertDialog.Builder(ProfileActivity.this).setTitle(getResources().getString(R.string.setting_avatar)).setItems(getResources().getStringArray(R.array.upload_img), new
                DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (RepeatClickUtils.check()){
                            return ;
                        }
                        switch (which) {
                            case 0:
                                gallery();
                                break;
                            case 1:
                                openCamera();
                                break;

                            default:
                                break;
                        }

                    }

                }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (RepeatClickUtils.check()){
                    return ;
                }
                dialog.dismiss();
            }
        }).show();
    }


    @OnClick(2131297273)
    public void showSelectPhotoDialog(View view) {
        if (RepeatClickUtils.check()){
            return ;
        }
        // 检测是否已经通过实名认证，如果没有，则弹框提示是否前往实名认证页面
        if (AuthUtils.isRealNameAuthSuccess(context, (FkhApplication) app)) {
            // Reached only when AuthUtils.isRealNameAuthSuccess returns true.
            showDialog();
        }
    }

    /**
     * 打开图库
     *
     */
    public void gallery() {
        // The picker starts from the permission callback, and its result returns to
        // onActivityResult as REQUEST_GALLERY.
        PermissionUtil.applyFileStorePermission(ProfileActivity.this, new IPermissionCallback() {
            @Override
            public void onPermissionResult(boolean pass, Set<String> reqStr) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_GALLERY);
            }
        });

    }

    /**
     * 打开相机
     *
     */
    private void openCamera() {
        PermissionUtil.applyCameraPermission(ProfileActivity.this.getActivity(), new IPermissionCallback() {
            @Override
            public void onPermissionResult(boolean pass, Set<String> reqStr) {
                // Receives photoDir and photoFileName, the same pair onActivityResult uses to
                // rebuild photoFile for the REQUEST_CAMERA result.
                BitmapUtils.camera(ProfileActivity.this.getActivity(), REQUEST_CAMERA, ProfileActivity.this.photoDir, ProfileActivity.this.photoFileName);
            }
        });

    }

    @Override
    public void initViews() {
        if (((FkhApplication) app).isCurrentDriver()) {
            // The title depends on whether the current user is the driver; otherwise the page is
            // titled for a car owner.
            titleView.setText("司机信息");
        } else {
            titleView.setText("车主信息");
        }

        // Shows the cached avatar at once, before updateDriverUi replaces it with the server
        // value. An empty value leaves the view unchanged.
        avatarUrl = app.getUserAvatar();
        if (StringUtils.isNotEmpty(avatarUrl)) {
            ImageUtils.showImage(avatarView, avatarUrl);
        }
        app = (FkhApplication) getApplication();
    }

    /**
     * 刷新用户实名认证状态
     *
     */
    private void refreshAuthStatus() {
        // Returns without changes while app is null.
        if (null == app) {
            return;
        }
        if (app.isCurrentDriver()) {
            ViewUtil.setVisibility(moreInfoLayout, true);
            // getIsAuthDriver maps as follows: 0 is not certified, 2 is passed, 3 and 5 are
            // failed, and any other value is in progress. For example, 1 shows in progress, which
            // matches rl_authen_info treating 1 as an ongoing check.
            int authStatus = app.getIsAuthDriver();
            switch (authStatus) {
                case 0:
                    ViewUtil.setText(authStatusView, "未认证");
                    break;
                case 2:
                    ViewUtil.setText(authStatusView, "认证通过");
                    break;
                case 5:
                    ViewUtil.setText(authStatusView, "认证失败");
                    break;
                case 3:
                    ViewUtil.setText(authStatusView, "认证失败");
                    break;
                default:
                    ViewUtil.setText(authStatusView, "认证中");
                    break;
            }
            // For a driver, each status refresh also starts a statistics request.
            loadStatistics();
        }
    }

    /**
     * Called from the loadDriverInfo success callback. It refreshes the certification text first
     * and stores resp before checking the code, so the car-info button works even for a
     * non-PASS_OK response.
     */
    private void updateDriverUi(DriverResp resp) {
        refreshAuthStatus();
        driverResp = resp;
        if (resp.getRescode() == ResultCode.PASS_OK.getId()) {
            long waybillCount = resp.getWaybillCount();
            Driver driver = resp.getDriver();
            CarOwner owner = resp.getOwner();
            boolean currentDriver = ((FkhApplication) app).isCurrentDriver();
            if (resp.getDriver() != null) {
                // Caches the driver's default plate number in the app.
                app.setLicensePlateNo(resp.getDriver().getDefaultCarPlateNo());
            }
            if (resp.getCarInfo() != null) {
                // The car-info section is only made visible here, never hidden.
                ViewUtil.setVisibility(carInfoLine, View.VISIBLE);
                ViewUtil.setVisibility(carInfoLayout, View.VISIBLE);
            }
            if (null != driver) {
                if (currentDriver) {
                    // The grade is cached only when the viewer is the current driver.
                    app.setUserPoints(driver.getGrade());
                }
                this.userNameView.setText(driver.getDriverName());
                this.avatarUrl = driver.getDriverIcon();
                if (StringUtils.isNotEmpty(avatarUrl)) {
                    ImageUtils.showImage(avatarView, avatarUrl);
                }
                // 从服务端拿到头像地址 更新到本地缓存
                app.setUserAvatar(avatarUrl);
                if (null != owner) {
                    this.carOwnerView.setText(owner.getOwnerName());
                }
                if (currentDriver) {
                    String credit = driver.getCredit();
                    if (StringUtils.isEmpty(credit)) {
                        credit = "0";
                    }

                    // Credit is rounded half-up to two places, so "4.567" and "4.565" both become
                    // 4.57. An empty credit becomes 0. A value BigDecimal cannot parse is dropped
                    // without notice, which leaves 0. The same float goes to the rating bar and to
                    // the app cache.
                    float rating = 0;
                    try {
                        rating = new BigDecimal(credit).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    } catch (Exception e) {
                    }
                    creditBar.setRating(rating);
                    app.setUserCredit(rating);
                }
                this.mobileView.setText(driver.getMobileNo());
            }
            if (currentDriver) {
                // The waybill count gets the unit 笔 appended; for example, 12 shows as "12笔".
                this.waybillNumView.setText(waybillCount + "笔");
            }
        }
    }

    @OnClick(R.id.rl_authen_info)
    public void rl_authen_info(View view) {
        if (RepeatClickUtils.check()){
            return;
        }
        if (driverResp == null) {
            // Does nothing until the driver details have loaded.
            return;
        }
        // 实名认证状态
        if (app.getAuthenticationStatus() == 2 && app.getIsAuthDriver() == 2) {
            // Reached only when getAuthenticationStatus and getIsAuthDriver both equal 2. The
            // driver's mobile number goes to ModifyDriverInfo under NameSpace.mobile.
            Driver driver = driverResp.getDriver();
            if (driver == null) {
                return;
            }
            // 如果已经实名认证成功，则进入修改司机信息界面
            Bundle bundle = new Bundle();
            bundle.putString(NameSpace.mobile, driver.getMobileNo());
            ActivityUtils.gotoModel(mThisActivity, ModifyDriverInfo.class, bundle);
        } else {
            if (app.getIsAuthDriver() == 1){
                // A getIsAuthDriver value of 1 shows the in-progress alert; every other
                // non-passing state offers the certification page.
                AuthUtils.alertAuthing(getActivity());
            } else {
                // 检测是否已经通过实名认证，如果没有，则弹框提示是否前往实名认证页面
                AuthUtils.showGotoDriverCertificationAuth(getActivity(), (FkhApplication) app);
            }

        }
    }


    private void loadStatistics() {
        // requestResource returns its result synchronously, so it runs on a new thread. Results
        // reach the views only through mHandler.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
                    requestInfo.setHttpMethod("GET");
                    // The path ends with the user id from getUserId_2, and the items parameter is
                    // sent as given.
                    requestInfo.setApiMethod("/statistics/driver/" + ProfileActivity.this.app.getUserId_2());
                    HashMap<String, Object> parameters = new HashMap<>();
                    parameters.put("items", "1234789");
                    requestInfo.setParameters(parameters);
                    HttpResourceRequestService httpService = new HttpResourceRequestService(ProfileActivity.this.context, requestInfo);
                    ResponseInfo responseInfo = httpService.requestResource();
                    if (null == responseInfo) {
                        // A null response and any exception each post a message built without a
                        // response body, so nothing is parsed.
                        ActivityUtils.sendHandlerMessage(0, 1009, mHandler);
                        return;
                    }
                    // Posting goes through httpService, so the message carries the response status
                    // and body that mHandler reads.
                    httpService.sendHandlerMessage(responseInfo, 1, 0, mHandler);

                } catch (Exception e) {
                    ExceptionCollecter.collect(e);
                    ActivityUtils.sendHandlerMessage(0, 0, mHandler);
                }
            }
        }).start();
    }

    private void updateStatisticData(String json) {

        LogUtil.d("updateStatisticData: " + json);
        // Only a PASS_OK code with a non-null online time changes the view.
        StatisticsResp statisticsResp = EntityBuilder.getStatisticsResp(json);
        if (statisticsResp.getRescode() == ResultCode.PASS_OK.getId()) {
            Long onlineTime = statisticsResp.getOnlineTime();
            if (onlineTime != null) {
                // Online time arrives in seconds and is converted to milliseconds for the dd:hh
                // pattern; for example, 3600 becomes 3,600,000. An empty formatted result shows
                // 0小时 (zero hours).
                String onlineTimeStr = DateTimeUtils.parseDateTime2ReadableString(onlineTime * 1000L, "dd:hh");
                if (StringUtils.isEmpty(onlineTimeStr)) {
                    onlineTimeStr = "0小时";
                }
                onlineTimeView.setText(onlineTimeStr);
            }
        }
    }

    private void loadDriverInfo() {

        // Success goes to updateDriverUi. A failure shows its message only when the message is
        // non-empty, and completion needs no work.
        AuthFunctionLimit.getDriverInfo((FkhApplication) app, this, null, new ICallBack<DriverResp>() {
            @Override
            public void onSuccess(DriverResp resp) {
                updateDriverUi(resp);
            }

            @Override
            public void onFail(String resp) {
                if (!TextUtils.isEmpty(resp)) {
                    ToastUtil.showMessage(resp);
                }
            }

            @Override
            public void onCompleted() {
            }
        });

    }

    public ImageUploadHandler uploadHandler = new ImageUploadHandler() {

        @Override
        public void onStartUpload() {
            super.onStartUpload();
            // The dialog opened here is closed on both failure and success.
            ProfileActivity.this.showLoadingDialog();
        }

        @Override
        public void onUploadFailure(String resp) {
            // On failure the view keeps the cropped bitmap, and the cached avatar URL is not
            // changed.
            ProfileActivity.this.dismissLoadingDialog();

        }

        @Override
        public void onUploadSuccess(String avatarUrl) {
            // Only the cached URL is updated, because avatarView already shows the cropped bitmap
            // set in onActivityResult.
            super.onUploadSuccess(avatarUrl);
            // 更新本地缓存
            ProfileActivity.this.app.setUserAvatar(avatarUrl);
            ProfileActivity.this.dismissLoadingDialog();

        }

    };

    private void uploadAvatar(String cachePath) {
        try {
            // Sends the cropped file as a PUT form upload, in field file with type image/pjpeg, to
            // the address UrlUtil builds for the current user. CertificatesLogic reports progress
            // to uploadHandler.
            FormFile formFile = new FormFile(new File(cachePath), "file", "image/pjpeg");
            FileRequestInfo requestInfo = new FileRequestInfo();
            requestInfo.setApiMethod(UrlUtil.getAvatarUploadUtl(app.getUserId_2(), 16));
            requestInfo.setFormFile(formFile);
            requestInfo.setHttpMethod("PUT");
            CertificatesLogic certificatesLogic = CertificatesLogic.getInstance();
            certificatesLogic.uploadCertificates(this, uploadHandler, requestInfo);
        } catch (Exception e) {
            // If building the request throws, this closes the loading dialog so the page does not
            // stay blocked.
            dismissLoadingDialog();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_GALLERY) {
            // This branch checks data rather than resultCode, so a pick that returns no data ends
            // here.
            if (data != null) {
                Uri originUri = data.getData();
                if (null == originUri){
                    return;
                }
                // The content URI is resolved to a file path and turned back into a file URI for
                // the crop. A blank path or a missing file shows the invalid-address toast 图片地址有误.
                String filePath = RealPathUtils.getPath(context, originUri);
                if (StringUtils.isNotBlank(filePath)){
                    File file = new File(filePath);
                    if (file.exists()){
                        cropImageUri = BitmapUtils.cropPhoto(ProfileActivity.this, REQUEST_CROP, UriUtils.file2Uri(file));
                    }else {
                        ToastUtil.showMessage("图片地址有误");
                        return;
                    }
                }else {
                    ToastUtil.showMessage("图片地址有误");
                    return;
                }


            }

        } else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            // The camera branch needs RESULT_OK and storage. photoFile is rebuilt lazily from
            // photoDir and the restored photoFileName.
            if (FileUtils.hasSdcard()) {
                if (photoFile == null) {
                    photoFile = new File(photoDir, photoFileName);
                }
                Uri fileUri = AppCacheUtils.getUriFromFile(this, photoFile);
                // The crop starts only if the photo exists and a URI could be built for it.
                if (photoFile.exists() && null != fileUri) {
                    cropImageUri = BitmapUtils.cropPhoto(this, REQUEST_CROP, fileUri);
                }
            } else {
                Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == REQUEST_CROP) {
            // The bitmap is read from cropImageUri, not from data. A decode failure leaves head
            // null, so nothing is shown or uploaded.
            if (null != data) {
                Bitmap head = null;
                try (InputStream cropStream = getContentResolver().openInputStream(cropImageUri)) {
                    head = BitmapFactory.decodeStream(cropStream);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != head) {
                    // Displays the result with a corner radius of 15 before the upload starts.
                    avatarView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(head, 15f));
                    // 缓存裁剪后的图片到本地
                    String cachePath = this.getAppCacheUrl() + "/" + app.getUserId_2() + "/" + photoFileName;
                    // The cropped image is saved under cacheDir/userId/photoFileName, and the
                    // upload runs only if that file exists afterwards.
                    FileUtils.saveFile(head, cachePath);
                    File cache = new File(cachePath);
                    if (cache.exists()) {
                        // 上传头像
                        uploadAvatar(cachePath);
                    }
                }

            }

        }
        // Every request code, handled here or not, is passed on to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
