/*
 * Shows a contract page image for the driver to read and, when the isShowBtn extra is set, lets
 * them agree to it after a countdown. onCreate reads the extras, binds views and listeners, then
 * asks for storage permission. The permission callback calls showSinContractImage, which turns the
 * given path into an image path, downloads that image into a cache folder unless it is already
 * there, displays it and starts MyTimer. MyTimer keeps submit disabled until it finishes, and
 * submit also needs the checkbox ticked before agree sends the request. A reply coded 20591 opens
 * AuthResultActivity, and that activity's OK result is passed back as this activity's result.
 */
package com.belvaro.driver.ui.transport;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotia.support.ui.activity.PhotoViewActivity;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.FileDownloader;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ObserverImpl;
import com.belvaro.common.utils.AppCacheUtils;
import com.belvaro.common.utils.PermissionUtil;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.appUtils.SystemUtils;
import com.belvaro.common.utils.fileUtils.FileUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.config.api.IConfigService;
import com.belvaro.config.domain.SingleAppConfigResp;
import com.belvaro.driver.R;
import com.belvaro.driver.request.AgreenContractReq;
import com.belvaro.driver.serverApi.IContractService;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.tools.permission.interfaces.IPermissionCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Set;

import me.alnerix.intensify.image.IntensifyImageView;

public class ShowContractActivity extends AbstractBaseActivity {
    /**
     * Intent key for the contract file path, read in initData.
     */
    public static final String PATH = "path";
    public String path;
    public long projectId;
    public long contractId;
    public IntensifyImageView photoView;
    /**
     * Contract id sent with the agreement unless the enter_from_manager extra is set.
     */
    public long transportContractId;
    public boolean showButton;
    public Button submit;
    public Button btn_back;
    public ImageView btn_top_right;
    /**
     * 11 000 ms with a 1 000 ms tick, so the label counts down for about eleven seconds before
     * submit is enabled.
     */
    public static final int COUNTDOWN_MILLIS = 11 * 1000;
    /**
     * Set to null by cancelCountDown, so a late image callback cannot start it after the activity
     * is destroyed.
     */
    public MyTimer countDownTimer;
    public View submitLay;
    public CheckBox readCheckBox;
    public TextView readText;
    public String agreeText = "我已阅读合同内容并同意";
    /**
     * Created when the activity is constructed; only openContractPage uses it.
     */
    public IConfigService configService  = HttpClient.createService(IConfigService.class);
    /**
     * Request code that onActivityResult matches to handle the return from AuthResultActivity.
     */
    public static final int REQUST_CODE_TO_AUTH = 10;
    public static final int REQUST_CODE_PAY_PASS = 1001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view exists; it touches submit only from its callbacks, which run
        // after start.
        countDownTimer = new MyTimer(COUNTDOWN_MILLIS, 1000);
        setContentView(R.layout.activity_show_contract);
        initData();
        initView();
        setListener();
        // Image loading begins from this callback, so it runs only after the permission request
        // has reported back.
        PermissionUtil.applyFileStorePermission(this, new IPermissionCallback() {
            @Override
            public void onPermissionResult(boolean isAllRight, Set<String> deniedPermissionNames) {
                showSinContractImage();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer touch the views of a destroyed activity.
        cancelCountDown();
    }

    private void initData() {
        projectId = getIntent().getLongExtra("projectId", 0);
        contractId = getIntent().getLongExtra("contractId", 0);
        transportContractId = getIntent().getLongExtra("transportContractId", 0);
        path = getIntent().getStringExtra(PATH);
        showButton = getIntent().getBooleanExtra("isShowBtn", false);
    }

    private void initView() {
        photoView = findViewById(R.id.photoView);
        submit = findViewById(R.id.submit);
        submitLay = findViewById(R.id.submitLay);
        readCheckBox = findViewById(R.id.readCheckbox);
        readText = findViewById(R.id.readText);
        btn_back = findViewById(R.id.btn_back);
        btn_top_right = findViewById(R.id.btn_top_right);

        btn_back.setVisibility(View.VISIBLE);
        btn_top_right.setVisibility(View.GONE);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // submitLay may be shown here and again in showSinContractImage, but it is hidden again if
        // the image fails to load.
        if (showButton) {
            submitLay.setVisibility(View.VISIBLE);
        } else {
            submitLay.setVisibility(View.GONE);
        }

        // Allows zooming the contract image up to 7x.
        photoView.setMaximumScale(7.0F);



        SpannableString sp = new SpannableString("阅读并同意《CFCA数字证书服务合同（安心签版）》");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.colorTheme));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openContractPage();
            }


            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the colour is set and super is not called, so the link keeps the theme
                // colour and is drawn without the default underline.
                ds.setColor(getResources().getColor(R.color.colorTheme));
            }
        };
            // The span runs from index 6, just after the opening bracket, to the index of the
            // closing bracket, so only the title between the brackets is coloured and clickable.
            sp.setSpan(foregroundColorSpan,"阅读并同意《CFCA数字证书服务合同（安心签版）》".indexOf("《") + 1,"阅读并同意《CFCA数字证书服务合同（安心签版）》".indexOf("》"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(clickableSpan,"阅读并同意《CFCA数字证书服务合同（安心签版）》".indexOf("《") + 1,"阅读并同意《CFCA数字证书服务合同（安心签版）》".indexOf("》"), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is needed for taps on the ClickableSpan to reach its onClick.
        readText.setMovementMethod(LinkMovementMethod.getInstance());
        readText.setText(sp);
    }


    private void setListener() {
        btn_top_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreement requires the checkbox; the finished countdown only enables the button.
                if(!readCheckBox.isChecked()){
                    ToastUtil.showMessage("请先勾选阅读并同意《CFCA数字证书服务合同（安心签版）》");
                    return;
                }
                agree();
            }
        });
    }

    /**
     * Only toasts when path is empty; otherwise it shows the loading dialog and fetches the image
     * on the io scheduler.
     */
    public void showSinContractImage() {
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showMessage("文件地址为空");
            return;
        }
        //开始转圈圈
        showLoadingDialog();
        // Downloaded images are cached in this folder under the app's external file dir, which is
        // created if missing.
        final File folder = new File(AppCacheUtils.getExternalFileDir(context), "FKH/file/");
        FileUtils.makeFolderExists(folder);
        // Observable.just evaluates getImagePathFromPDF immediately on the calling thread, so only
        // the flatMap step runs on the io scheduler.
        Observable.just(SystemUtils.getImagePathFromPDF(path))
                .flatMap(new Function<String, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(String s) throws Exception {
                        String name = s.replaceAll("[^\\w]", "");
                        File localFile = new File(folder, name);//本地文件名
                        // A cached file is reused; otherwise the image is downloaded synchronously
                        // on the io thread.
                        if (!localFile.exists()) {
                            FileDownloader.downloadFile(s, localFile);
                        }
                        return Observable.just(localFile);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImpl<File>() {
                    @Override
                    public void onNext(File file) {
                        // If the download left no file, a toast is shown and the agree controls
                        // are hidden.
                        if (file.exists()) {
                            photoView.setImage(file);
                            // The timer starts only when the buttons are wanted and the activity
                            // has not been destroyed.
                            if (showButton && countDownTimer != null) {
                                countDownTimer.start();
                                submitLay.setVisibility(View.VISIBLE);
                            }
                        } else {//请求回来文件不存在，则提示用户
                            ToastUtil.showMessage("合同加载失败！");
                            submitLay.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                        super.onComplete();
                    }
                });
    }

    /**
     * 取消定时器
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void openContractPage(){//打开合同
        // Reads the CFCA_FILE_PATH config value and, if it is non-empty, opens that URL in
        // PhotoViewActivity; otherwise it toasts a failure.
        HttpClient.sendRequest(configService.getAppConfigValue("CFCA_FILE_PATH"), new BaseHttpObserver<SingleAppConfigResp>() {
            @Override
            public void handleResultOkResp(SingleAppConfigResp resp) {
                super.handleResultOkResp(resp);
                String contractUrl = resp.getAppConfig().getConfigValue();
                if(!TextUtils.isEmpty(contractUrl)){
                    PhotoViewActivity.start(getActivity(),"CFCA数字证书服务合同",contractUrl);
                }else{
                    ToastUtil.showMessage("获取CFCA数字证书服务合同失败");
                }
            }
        });
    }

    /**
     * Either button finishes this activity; "去设置" first opens the app's details page in the system
     * settings.
     */
    private void showPermissionDialog() {
        DialogUtils.alert(context, true, "提示", "该功能缺少文件读写权限，请在权限管理中打开",
                "去设置", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
    }

    private void startAuthResultActivity(int count){
        Intent intent = new Intent();
        intent.setClass(this, AuthResultActivity.class);
        intent.putExtra("count",count);
        intent.putExtra("projectId",projectId);
        // putExtras copies the incoming intent's extras after count and projectId are set, so
        // same-named keys from it overwrite them. AuthResultActivity also receives contractId,
        // skip_sign and enter_from_manager this way.
        intent.putExtras(getIntent());
        startActivityForResult(intent, REQUST_CODE_TO_AUTH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from AuthResultActivity finishes this screen; RESULT_OK is passed up only
        // when that activity reported it.
        if (requestCode == REQUST_CODE_TO_AUTH) {
            if(resultCode == RESULT_OK){
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    public void agree() {
        HttpClient.sendRequest(this, new HttpServicesHolder<IContractService , BaseResp>() {

            @Override
            public Observable<BaseResp> getHttpObservable(IContractService iContractService) {
                AgreenContractReq req = new AgreenContractReq();
                // Name and card number are sent blank here; AuthResultActivity sends them when the
                // server answers 20591.
                req.setCardNo("");
                req.setRealName("");
                // Both branches use type 2; only the id differs, contractId from the manager entry
                // and transportContractId otherwise.
                if(getIntent().getBooleanExtra("enter_from_manager",false)){
                    return iContractService.driverAgree(app.getUserId_2() , contractId , 2 ,req);
                }
                return iContractService.driverAgree(app.getUserId_2() , transportContractId , 2 ,req);
            }
        } , new BaseHttpObserver<BaseResp>() {

            @Override
            public void handleResultOkResp(BaseResp resp) {
                ToastUtil.showMessage(resp.getMessage());
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dismissLoadingDialog();
            }

            @Override
            public void handleResultOtherResp(BaseResp resp) {
                // The message of a 20591 reply is parsed as the count and forwarded; for example
                // "3" opens AuthResultActivity showing "3次".
                if(resp.getRescode() == 20591){
                    startAuthResultActivity(Integer.parseInt(resp.getMessage()));
                }else{
                    ToastUtil.showMessage(resp.getMessage());
                }
            }
        });
    }


    /**
     * Controls submit's enabled state and label, disabling it on every tick and re-enabling it
     * with the plain text when finished.
     */
    class MyTimer extends CountDownTimer {
        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            submit.setText(agreeText);
            submit.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            submit.setEnabled(false);
            // Example: with 7 400 ms left the label is agreeText plus "(7)", because integer
            // division drops the remainder.
            submit.setText(agreeText + "(" + millisUntilFinished / 1000 + ")");
        }
    }
}
