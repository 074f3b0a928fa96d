/*
 * Shows the user's sign-in streak on a grid of coin slots and lets them sign in once per day.
 * initViews draws the streak from the app's cached attendance count and last attendance time.
 * signIn posts to the sign-in service and writes the returned count, time and balance back to the
 * app. It also sets RESULT_OK, which PointsExchangeHistoryActivity uses to reload its list.
 * mIsSignIn blocks further requests once today's sign-in is known.
 */
package com.belvaro.point.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.timeUtils.DateUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.SignInView;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.point.R;
import com.belvaro.point.resp.SignInResp;
import com.belvaro.point.service.api.ISignInService;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.util.Date;

@Route(path = "/point/sign")
public class SignInDialogActivity extends CommonAbstractBaseActivity{

    @ViewResource("view_sign_in_view")
    public SignInView view_sign_in_view;

    @ViewResource("tv_sign_in_day")
    public TextView tv_sign_in_day;


    @ViewResource("btn_sign_in")
    public Button btn_sign_in;

    public boolean mIsSignIn = false;

    @Override
    public void onUpdateUI(Object result, boolean isNetConnected) {

    }

    @Override
    public void initViews(){
        view_sign_in_view.setItemCount(30, 7);
        view_sign_in_view.setNormalItemBGRes(R.drawable.icon_coins_gray, R.drawable.icon_coins_gold);
        // Slots 10, 20 and 30 get their own closed and open images, and all other slots use the
        // gray and gold coin pair.
        view_sign_in_view.addSpecialItemBg(10, R.drawable.icon_coins_two, R.drawable.icon_coins_two_open);
        view_sign_in_view.addSpecialItemBg(20, R.drawable.icon_coins_three, R.drawable.icon_coins_three_open);
        view_sign_in_view.addSpecialItemBg(30, R.drawable.icon_coins_ten, R.drawable.icon_coins_ten_open);
        // The streak shows only while unbroken: a last sign-in today or yesterday displays the
        // cached count. An older or missing one leaves the grid and day label at their defaults,
        // so a last sign-in two days ago shows no progress.
        Date today = new Date(System.currentTimeMillis());
        Date yesterday = DateUtils.addDays(today, -1);
        if (app.getLastAttendanceTime() != null
                && (DateUtils.isSameDay(app.getLastAttendanceTime(), today) // 今天已经签到
                || DateUtils.isSameDay(app.getLastAttendanceTime(), yesterday))) // 昨天已经签到
        {
            view_sign_in_view.setSignCount(app.getAttendanceTimes());
            tv_sign_in_day.setText(""+app.getAttendanceTimes());
        }

        // Already signed in today, so the button looks disabled and mIsSignIn makes later taps do
        // nothing.
        if(app.getLastAttendanceTime()!=null&&DateUtils.isSameDay(app.getLastAttendanceTime(), today)){
            mIsSignIn = true;
            btn_sign_in.setText("已签到");
            btn_sign_in.setBackgroundResource(R.drawable.btn_bg_blue_disable);

        }

    }

    @OnClickEvent("btn_back")
    public void onBackClick(View v){
        onBackEvent();
    }

    @Override
    public void onBackEvent(){
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the dialog appear over the lock screen and wake the display.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_signin_dialog);
        // Called after setContentView so the window spans the full width and wraps its content
        // height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        onInit();
        ViewInjector.inject(this);
        initViews();

    }

    @OnClickEvent("btn_sign_in")
    public void onSignInClick(View v){
        if (RepeatClickUtils.check())
            return;
        // Once a sign-in is known, taps send nothing, and quick repeats are already dropped by the
        // repeat-click check.
        if(!mIsSignIn){
            signIn();
        }
    }

    private void signIn(){
        // Records a tracking event with this label before the request is sent.
        app.handleTCEvent(this,"签到");
        HttpClient.sendRequest(this, new HttpServicesHolder<ISignInService, SignInResp>() {
            @Override
            public Observable<SignInResp> getHttpObservable(ISignInService service) {
                return service.userSignIn(app.getUserId_2(),app.getUserType());
            }
        }, new BaseHttpObserver<SignInResp>() {

            @Override
            public void onNext(SignInResp result) {
                int rescode = result.getRescode();
                if (rescode == ResultCode.PASS_OK.getId())
                {
                    // Each returned field updates the app only when present, so a partial response
                    // keeps the cached values.
                    if (result.getAttendanceTimes() != null)
                    {
                        app.setAttendanceTimes(result.getAttendanceTimes());
                        tv_sign_in_day.setText(""+result.getAttendanceTimes());
                        view_sign_in_view.setSignCount(result.getAttendanceTimes());
                    }
                    if (result.getLastAttendanceTime() != null)
                    {
                        app.setLastAttendanceTime(result.getLastAttendanceTime());
                    }
                    if (result.getUserGrade() != null)
                    {
                        app.setUserPoints(result.getUserGrade());
                    }
                    if (result.getAttendanceTimes() != null)
                    {
                        app.setAttendanceTimes(result.getAttendanceTimes());
                    }
                    // The result is set before the alert, so the caller receives RESULT_OK when
                    // the alert's button finishes this activity.
                    setResult(RESULT_OK);
                    DialogUtils.alert(getActivity(),"签到成功", "恭喜签到成功，获得" + result.getAttendanceGrade() + "积分", "确定",  new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    // Marked signed in at once, so the button cannot send another request while
                    // the alert is open.
                    mIsSignIn = true;
                    btn_sign_in.setText("已签到");
                    btn_sign_in.setBackgroundResource(R.drawable.btn_bg_blue_disable);
                }
                else if(rescode == 2044)
                {
                    // For result code 2044 the screen is marked signed in, the server message is
                    // shown and the activity closes. No result is set, so the caller gets the
                    // default RESULT_CANCELED and does not reload.
                    mIsSignIn = true;
                    btn_sign_in.setText("已签到");
                    btn_sign_in.setBackgroundResource(R.drawable.btn_bg_blue_disable);
                    Toast.makeText(context,result.getMessage(),Toast.LENGTH_SHORT).show();
                    finish();
                }
                else
                {
                    // Any other code goes to the observer's error handling with the server
                    // message.
                    onError(result.getMessage());
                }
            }

        });
    }

}
