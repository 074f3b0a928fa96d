/*
 * Shows a freight department's details for the friend id passed in the intent extras. onCreate
 * reads the id and sends a request through RetrofitHelper. A successful response fills the name,
 * manager, phone numbers, address, credit rating and icon. A failure opens a dialog that either
 * sends the same request again or closes the screen, so the request can run several times per
 * screen.
 */
package com.belvaro.imlib.ui.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belvaro.common.image.ImageDownLoader;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.imlib.api.ISocialService;
import com.belvaro.imlib.domain.FreightDept;
import com.belvaro.imlib.domain.FreightDeptResp;
import com.tools.fkhimlib.R;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

public class FreightDeptInfoActivity extends CommonAbstractBaseActivity {

    @ViewResource("btn_back")
    Button backButton;
    @ViewResource("ll_freightdept_detail_info")
    ViewGroup detailInfoLayout;
    @ViewResource("tv_date")
    TextView dateText;
    @ViewResource("tv_freightdept_name")
    TextView nameText;
    @ViewResource("rb_credit")
    RatingBar creditRating;
    @ViewResource("tv_freightdept_manager")
    TextView managerText;
    @ViewResource("tv_second_phone_number")
    TextView secondPhoneText;
    @ViewResource("tv_freightdept_mobile")
    TextView mobileText;
    @ViewResource("tv_freightdept_addr")
    TextView addrText;
    @ViewResource("ll_freightdept_info_detail")
    ViewGroup infoDetailLayout;
    @ViewResource("iv_freightdept_icon")
    ImageView freightDeptIcon;
    /**
     * Read from the "friendId" extra; each request, including retries, uses this value.
     */
    private long friendId;
    /**
     * Holds the last credit string after the empty-value default has been applied.
     */
    private String credit;
    /**
     * Stores the icon URL from the last response, even when it is empty.
     */
    private String iconUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_freightdept_info);
        // onInit runs after the layout is set and before the annotated views are injected.
        onInit();
        ViewInjector.inject(this);
        // The id is read before the first request is built; a missing extra gives 0 from
        // Bundle.getLong.
        readFriendIdFromIntent();
        initViews();
        requestFreightDeptInfo();
    }

    private void readFriendIdFromIntent() {
        Bundle bundle = getIntent().getExtras();
        friendId = bundle.getLong("friendId");
    }

    @Override
    public void initViews() {
        initDetailViews();
    }

    @Override
    public void onUpdateUI(Object dataModel, boolean hasNextPage) {

    }

    @Override
    public void onBackEvent() {
        finish();
    }

    private void showLoadFailedDialog(String msg) {
        // The failure message is shown with a retry question; the first listener re-sends the
        // request after a repeat-click check, and the second closes the screen.
        DialogUtils.alert(this, true, "获取详情失败", msg + "\n是否重试？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (RepeatClickUtils.check()) {
                    return;
                }
                requestFreightDeptInfo();

            }
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    private void initDetailViews() {
    }


    @OnClickEvent("btn_back")
    public void btnBackOnClickListener(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        onBackEvent();
    }

    private void requestFreightDeptInfo() {
        // Unlike the driver screen, the activity itself is passed as the helper's first argument.
        RetrofitHelper.sendRequest(this, new HttpServicesHolder() {

            @Override
            public Observable getHttpObservable(Object object) {
                // The helper passes in a service object, which is cast to ISocialService to build
                // the call for friendId.
                return getFreightDeptObservable((ISocialService) object);
            }

            public Observable<FreightDeptResp> getFreightDeptObservable(ISocialService serivce) {
                return serivce.getFreightDeptResp(friendId);
            }
        }, new BaseHttpObserver() {

            @Override
            public void handleResultOkResp(Object data) {
                FreightDeptResp resp = (FreightDeptResp) data;
                updateFreightDeptView(resp);

            }

            protected void updateFreightDeptView(FreightDeptResp resp) {
                FreightDept freightDept = resp.getFreightDept();
                String mobileNo = freightDept.getManagerMobileNo();
                nameText.setText(freightDept.getFreightDeptName());
                managerText.setText(freightDept.getManagerName());
                mobileText.setText(mobileNo);
                secondPhoneText.setText(freightDept.getFreightDeptTel());
                addrText.setText(freightDept.getFreightDeptAddr());
                credit = freightDept.getCredit();
                // An empty credit defaults to "3.0" before parsing; for example "" becomes 3.0 and
                // shows three stars, while "4.5" shows 4.5.
                if (StringUtils.isEmpty(credit)) {
                    credit = "3.0";
                }
                float creditNum = DigitUtil.orgParseFloat(credit);
                creditRating.setRating(creditNum);
                // A new downloader is made per response; the image is fetched only for a non-empty
                // icon URL, with the common avatar as placeholder.
                ImageDownLoader downLoader = new ImageDownLoader(mThisActivity);
                iconUrl = freightDept.getFreightDeptIcon();
                if (StringUtils.isNotEmpty(freightDept.getFreightDeptIcon())) {
                    downLoader.setImageView(freightDeptIcon, freightDept.getFreightDeptIcon(),
                            R.drawable.common_user_avatar, false);
                }

            }

            @Override
            public void onError(String message) {
                // Request failures go to the retry dialog, with the error text as its message.
                showLoadFailedDialog(message);

            }
        });

    }
}
