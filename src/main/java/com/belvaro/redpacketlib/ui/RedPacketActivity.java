/*
 * Runs a shake-to-win screen for one red-packet campaign. The campaign entity arrives in the
 * launching intent, and a detail request then refreshes it with counts and history. bindPacketInfo
 * uses that data to show either the shake view or the spent summary. A phone shake through
 * OnShakeHelper, or a tap on the hand image, starts a 1.5 s animation with looping sound and
 * vibration; when the timer ends, requestNewPacket asks the server for a result, which opens a
 * result, unopened-packet or coupon dialog. Opening a stored packet goes from unOpenedDialog's
 * buttons through onClick to openPacket, and the ui fields and attached dialogs are saved and
 * restored across recreation.
 */
package com.belvaro.redpacketlib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.image.ImageDownLoader;
import com.belvaro.common.interfaces.locationImp.ILocationResult;
import com.belvaro.common.location.BDLocationService;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.OnShakeHelper;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.redpacketlib.R;
import com.belvaro.redpacketlib.api.IGiftService;
import com.belvaro.redpacketlib.constant.CommonEnumConstUtils;
import com.belvaro.redpacketlib.dialog.CouponDialog;
import com.belvaro.redpacketlib.dialog.RedPacketDialog;
import com.belvaro.redpacketlib.dialog.RedPacketUnOpenedDialog;
import com.belvaro.redpacketlib.entity.CouponEntity;
import com.belvaro.redpacketlib.entity.GetRedPacketResp;
import com.belvaro.redpacketlib.entity.RedPacketDetailResp;
import com.belvaro.redpacketlib.entity.RedPacketEntity;
import com.belvaro.redpacketlib.entity.RedPacketLog;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 摇红包主页面
 *
 */
public class RedPacketActivity extends CommonAbstractBaseActivity implements OnShakeHelper.OnShakeFinishListener,
        View.OnClickListener {
    @ViewResource("btn_back")
    public Button btnBack;


    //ui
    @ViewResource("iv_red_packet_hand")
    public ImageView ivRedPacketHand;
    @ViewResource("iv_red_packet_hand_normal")
    public ImageView ivRedPacketHandNormal;

    @ViewResource("tv_red_packet_name")
    public TextView tvRedPacketName;

    @ViewResource("tv_company_hint_name")
    public TextView tvCompanyHintName;
    @ViewResource("tv_time_hint")
    public TextView tvTimeHint;

    @ViewResource("tv_company_name")
    public TextView tvCompanyName;
    @ViewResource("tv_company_phone")
    public TextView tvCompanyPhone;
    @ViewResource("tv_company_addr")
    public TextView tvCompanyAddr;

    @ViewResource("tv_start_time")
    public TextView tvStartTime;
    @ViewResource("tv_end_time")
    public TextView tvEndTime;
    @ViewResource("tv_area")
    public TextView tvArea;
    @ViewResource("tv_company_desc")
    public TextView tvCompanyDesc;

    @ViewResource("rl_bg_2")
    public ViewGroup rlBg2;
    @ViewResource("fl_bg_1")
    public ViewGroup flBg1;

    @ViewResource("tv_get_money")
    public TextView tvGetMoney;

    @ViewResource("tv_company_hint_name1")
    public TextView tvCompanyHintName1;
    @ViewResource("iv_user_avatar")
    public ImageView ivUserAvatar;

    @ViewResource("tv_unopen_packet")
    public TextView tvUnopenPacket;
    @ViewResource("tv_open_packet_now")
    public TextView tvOpenPacketNow;

    @ViewResource("ll_packet_hint")
    public ViewGroup llPacketHint;

    @ViewResource("tv_money_hint")
    public TextView tvMoneyHint;

    /**
     * Times one shake round. onShakeFinish starts it, and its onFinish ends the effects and sends
     * the request; ticks do nothing.
     */
    public CountDownTimer countDownTimer;

    public OnShakeHelper shakeHelper;
    public SoundPool soundPool;
    public AnimationDrawable handAnimation;
    /**
     * Stream returned by the looping play in onShakeFinish, kept so the timer's onFinish can stop
     * that exact stream.
     */
    public int soundStreamId;

    // data
    public RedPacketEntity packetEntity;
    /**
     * 已做活动次数
     */
    public int acceptedNum;
    /**
     * Total money already won, from the detail response; it becomes the spent-view amount when no
     * history list is given.
     */
    public double acceptedMoney;
    /**
     * Set true only after a successful detail response and saved across recreation; when true,
     * initViews rebinds from saved state instead of requesting the detail again.
     */
    public boolean needGetDetail;
    //ui 控制
    public boolean uiFlag;
    /**
     * Amount shown in the spent view, summed from history or taken from acceptedMoney; saved and
     * restored.
     */
    public double uiMoney;
    /**
     * Count of history entries with status 2, shown as unopened packets; saved and restored.
     */
    public int uiUnOpenCount;
    /**
     * Server time from the detail response, compared directly with getEndTime().getTime() to tell
     * an expired campaign from a sold-out one; 0 means no server time is known.
     */
    public long timeStamp;
    /**
     * Result dialog shared by every outcome; created in initViews unless a restored instance
     * exists.
     */
    public RedPacketDialog redPacketDialog;
    /**
     * Created in the shake branch of bindPacketInfo, or restored; its buttons call this activity's
     * onClick.
     */
    public RedPacketUnOpenedDialog unOpenedDialog;
    /**
     * Coupon dialog for type 2 results; created in initViews unless a restored instance exists.
     */
    public CouponDialog couponDialog;

    /**
     * Obtained at the end of onCreate; onShakeFinish skips vibration while it is null.
     */
    public Vibrator vibrator;
    /**
     * 摇中去网络请求的红包
     */
    public RedPacketLog redPacketLog = null;

    /**
     * Reads the campaign from the launching intent; onCreate calls it before restoring state, so a
     * saved entity replaces this one.
     */
    private void initExtras() {
        packetEntity = (RedPacketEntity) getIntent().getSerializableExtra("GetGiftItemEntity");
    }

    @OnClickEvent("btn_back")
    public void btnBackOnClickListener(View view) {
        // The repeat-click guard drops rapid taps before deferring to onBackEvent.
        if (RepeatClickUtils.check()) {
            return;
        }
        onBackEvent();
    }

    @Override
    public void onBackEvent() {

        // Leaving is refused while a shake round runs, until the timer's delayed reset clears
        // isShaking.
        if (isShaking) {
            return;
        }
        finish();
    }


    @Override
    public void initViews() {
        // This activity is both the context and the shake listener; the helper is started only
        // after shakeReady is set.
        shakeHelper = new OnShakeHelper(this, this);

        // At most one stream, on the music stream; the shake sample is loaded once here and later
        // played as sound id 1.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundPool.load(this, R.raw.shake_sound_male, 1);

        // The frame animation backs ivRedPacketHand, which is visible only while a shake round
        // runs.
        handAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.red_packet_hand_anima);

        ivRedPacketHand.setBackgroundDrawable(handAnimation);

        // needGetDetail is true only after a detail load succeeded, so a first start fetches from
        // the server while a restore rebinds from the saved ui fields without a request.
        if (!needGetDetail) {
            getGiftDetailData();
        } else {
            bindPacketInfo(null, true);
        }
        // Restored dialog instances are kept; new ones are made only when none came back from the
        // saved state.
        if (redPacketDialog == null) {
            redPacketDialog = RedPacketDialog.getInstence();
        }
        if (couponDialog == null) {
            couponDialog = CouponDialog.getInstance();
        }

        // setFlags replaces the paint's existing flags, so anti-aliasing is set again afterwards
        // and the view is redrawn to show the underline.
        tvOpenPacketNow.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        tvOpenPacketNow.getPaint().setAntiAlias(true);//抗锯齿

        tvOpenPacketNow.invalidate();

        // 1500 ms total with a 1000 ms tick interval; only onFinish matters, firing about 1.5 s
        // after start.
        countDownTimer = new CountDownTimer(1500, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // 倒计时间隔

            }

            @Override
            public void onFinish() {
                // 倒计时结束
                if (handAnimation != null) {
                    handAnimation.stop();
                }

                // The still hand comes back and the looping sound stops before the request, so the
                // effects end however the request turns out.
                ivRedPacketHandNormal.setVisibility(View.VISIBLE);
                ivRedPacketHand.setVisibility(View.GONE);
                soundPool.stop(soundStreamId);
                // The server's answer comes back through handleGetPacketResp.
                requestNewPacket();

                // isShaking stays set for 500 ms more, so one round blocks new shakes and
                // navigation for about 2 s in all.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isShaking = false;
                    }
                }, 500);
            }
        };


    }

    @Override
    public void onClick(View v) {
        if (RepeatClickUtils.check()) {
            return;
        }
        int resId = v.getId();
        // Closing only dismisses the dialog; the toast tells the user the packet is kept for
        // opening later in the details list.
        if (resId == R.id.iv_close) {
            Toast.makeText(this, "红包已为您收录，请在 『" + "红包明细" + "』 中拆开", Toast.LENGTH_LONG).show();
            unOpenedDialog.dismissAllowingStateLoss();
        } else if (resId == R.id.btn_redpacket_done) {
            // Done opens the packet stored in redPacketLog by the last successful new-packet
            // response.
            openPacket();
        }
    }

    /**
     * Set at the start of a shake round and cleared 500 ms after the timer ends; it gates shakes,
     * back and both navigation clicks.
     */
    public boolean isShaking = false;

    /**
     * Tapping the still hand runs the same round as a physical shake.
     */
    @OnClickEvent(value = "iv_red_packet_hand_normal")
    public void onShakeClick(View view) {
        if (isShaking) {
            return;
        }
        if (RepeatClickUtils.check()) {
            return;
        }
        onShakeFinish();
    }

    @Override
    public void onShakeFinish() {
        // A shake is ignored while any of the three dialogs is attached, so a result must be
        // dismissed before the next round.
        if (redPacketDialog != null && redPacketDialog.isAdded()) {
            return;
        }
        if (couponDialog != null && couponDialog.isAdded()) {
            return;
        }
        if (unOpenedDialog != null && unOpenedDialog.isAdded()) {
            return;
        }
        if (isShaking) {
            return;
        }
        if (vibrator != null) {
            // 震动
            vibrator.vibrate(500);//数字是毫秒
        }
        isShaking = true;
        // Cancel then start restarts the timer from zero.
        countDownTimer.cancel();
        countDownTimer.start();

        ivRedPacketHandNormal.setVisibility(View.GONE);
        ivRedPacketHand.setVisibility(View.VISIBLE);
        handAnimation.start();
        // Loop -1 repeats the sample until the timer's onFinish stops this stream; both volumes
        // are 1, priority 0 and rate 1.
        soundStreamId = soundPool.play(1, 1, 1, 0, -1, 1);

    }

    /**
     * Fetches the campaign detail and the user's history for this packet id; the observer hands
     * the response to handleRedPacketDetailResp.
     */
    private void getGiftDetailData() {
        HttpClient.sendRequest(this, new HttpServicesHolder<IGiftService, RedPacketDetailResp>() {
            @Override
            public Observable<RedPacketDetailResp> getHttpObservable(IGiftService retrofit) {
                return retrofit.getRedPacketDetail(packetEntity.getId(), app.getUserId_2());
            }
        }, new BaseHttpObserver<RedPacketDetailResp>() {
            @Override
            public void onNext(RedPacketDetailResp getGiftHistoryResp) {
                handleRedPacketDetailResp(getGiftHistoryResp, isRefresh);
            }
        });
    }

    private void requestNewPacket() {

        app.handleTCEvent(this, "抢红包");
        HttpClient.sendRequest(this, new HttpServicesHolder<IGiftService, GetRedPacketResp>() {
            @Override
            public Observable<GetRedPacketResp> getHttpObservable(IGiftService retrofit) {
                // Area sent with the request: the four municipalities send the province alone,
                // others send province-city, so province 广东 with city 深圳 gives 广东-深圳.
                String province = app.getCurrentProvince();
                String city = app.getCurrentCity();
				/*直辖市不需要传市名*/
                if ("重庆".equals(province) || "北京".equals(province) || "上海".equals(province) || "天津".equals(province)) {
                    return retrofit.getNewPacket(packetEntity.getId(), app.getUserId_2(),
                            province);
                } else {
                    return retrofit.getNewPacket(packetEntity.getId(), app.getUserId_2(),
                            province + "-" + city);
                }
            }
        }, new BaseHttpObserver<GetRedPacketResp>() {
            @Override
            public void onNext(GetRedPacketResp getGiftHistoryResp) {
                handleGetPacketResp(getGiftHistoryResp);
            }
        });
    }

    /**
     * Relies on redPacketLog from a successful new-packet response; the answer goes to
     * handleOpenPacketResp.
     */
    private void openPacket() {
        HttpClient.sendRequest(this, new HttpServicesHolder<IGiftService, BaseResp>() {
            @Override
            public Observable<BaseResp> getHttpObservable(IGiftService retrofit) {
                return retrofit.openPacket(app.getUserId_2(), redPacketLog.getId());
            }
        }, new BaseHttpObserver<BaseResp>() {
            @Override
            public void onNext(BaseResp resp) {
                handleOpenPacketResp(resp);
            }
        });
    }

    /**
     * Created with the activity on the main thread, so posted runnables run there; onDestroy drops
     * any still pending.
     */
    public Handler mHandler = new Handler();

    public void handleRedPacketDetailResp(RedPacketDetailResp resp, boolean isRefresh) {
        int code = resp.getRescode();
        if (code == ResultCode.PASS_OK.getId()) {
            // On success the server's entity replaces the intent's copy, counters and server time
            // are stored, and the page is bound from the history list.
            packetEntity = resp.getAdredenvelope();
            acceptedMoney = resp.getAcceptedMoney();
            acceptedNum = resp.getAcceptedNum();
            timeStamp = resp.getTimestamp();

            bindPacketInfo(resp.getAdredenvelopeLogs(), false);

            // Marks the detail as loaded, so a later recreation rebinds from saved state.
            needGetDetail = true;
            // An empty detail address prompts the user to locate again, since new-packet requests
            // send the current province and city.
            if (StringUtils.isEmpty(app.getCurrentDetailAddr())) {
                String msg = "没有获取到定位信息，可能影响您摇红包";
                showUnLocationDialog(msg);
            }

        } else if (code == 2800) {
            // Code 2800 fills the page from the existing entity without history and sets the
            // header to say the campaign has not started or has ended; this branch does not set
            // shakeReady.
            String str1 = packetEntity.getCompanyName() != null ? packetEntity.getCompanyName() : "";
            tvRedPacketName.setText(str1 + "提供价值" + packetEntity.getTotalMoney() + "元的红包，快来摇一摇");

            tvCompanyHintName.setText("活动未开始或已结束");
            tvTimeHint.setVisibility(View.GONE);

            // Character index 3 is the first digit of the remaining count: max 5 and accepted 2
            // give 您还有3次摇一摇机会, and the 3 turns white. For counts of two or more digits, or
            // negative counts, only the first character is colored.
            SpannableString s = new SpannableString("您还有"
                    + (packetEntity.getMaxAcceptNum() - acceptedNum) + "次摇一摇机会");
            ForegroundColorSpan span = new ForegroundColorSpan(Color.WHITE);
            s.setSpan(span, 3, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvTimeHint.setText(s);

            tvCompanyName.setText(str1);
            str1 = packetEntity.getCompanyPhone() != null ? packetEntity.getCompanyPhone()
                    : "";
            tvCompanyPhone.setText(str1);
            str1 = packetEntity.getCompanyAddress() != null ? packetEntity
                    .getCompanyAddress() : "";
            tvCompanyAddr.setText(str1);
            str1 = packetEntity.getRemark() != null ? packetEntity.getRemark()
                    : "";
            tvCompanyDesc.setText(str1);

            Date date = packetEntity.getStartTime();
            str1 = date != null ? DateTimeUtils.formatDateTime(date,
                    "yyyy/MM/dd HH:mm") : "";
            tvStartTime.setText(str1);

            Date date1 = packetEntity.getEndTime();
            str1 = date1 != null ? DateTimeUtils.formatDateTime(date1,
                    "yyyy/MM/dd HH:mm") : "";
            tvEndTime.setText(str1);
            str1 = packetEntity.getActivityArea() != null ? packetEntity
                    .getActivityArea() : "";
            if (StringUtils.isEmpty(str1)) {
                str1 = "全国";
            }
            tvArea.setText(str1);
        } else {
            // Any other code offers to retry the request or close the screen, and the server
            // message is also shown as a toast.
            DialogUtils.alert(this, false, "提示", "获取详情失败，是否重试？",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            if (RepeatClickUtils.check()) {
                                return;
                            }
                            getGiftDetailData();
                        }
                    }, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            if (RepeatClickUtils.check()) {
                                return;
                            }
                            finish();
                        }
                    });
            Toast.makeText(context, resp.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void handleGetPacketResp(GetRedPacketResp resp) {

        int code = resp.getRescode();
        if (code == ResultCode.PASS_OK.getId()) {
            // The stored log is what openPacket later opens, and acceptedNum moves to the server's
            // count.
            redPacketLog = resp.getAdredenvelopelog();
            acceptedNum = resp.getAcceptedNum();

            String str1 = packetEntity.getCompanyName() != null ? packetEntity.getCompanyName()
                    : "";

            // Max -1 marks an unlimited campaign, so the remaining-count line is hidden.
            if (packetEntity.getMaxAcceptNum() == -1) {
                tvCompanyHintName.setText(str1 + "邀请您一起摇红包");
                tvTimeHint.setVisibility(View.GONE);
            } else {
                tvCompanyHintName.setText(str1 + "提示您");
                tvTimeHint.setVisibility(View.VISIBLE);
            }
            // Plain text here, without the white span that bindPacketInfo applies.
            String str = ("您还有"
                    + (packetEntity.getMaxAcceptNum() - acceptedNum)
                    + "次摇一摇机会");
            tvTimeHint.setText(str);

            // Type 0 shows the message in the result dialog, type 1 the unopened-packet dialog and
            // type 2 a coupon; other types show nothing. Each show falls back to a toast if it
            // throws, for example when fragment state was already saved.
            switch (resp.getType()) {
                case 0:
                    try {
                        redPacketDialog.showDialog(getSupportFragmentManager(), "mRedPacketDialog", false, " ", resp.getMessage(), 1);
                    } catch (Exception e) {
                        Toast.makeText(context, resp.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 1:
                    try {
                        unOpenedDialog.show(getSupportFragmentManager(), "mRedPacketUnOpenedDialog");
                    } catch (Exception e) {
                        Toast.makeText(RedPacketActivity.this, "红包已为您收录，请在 『" + "红包明细" + "』 中拆开", Toast.LENGTH_LONG).show();
                    }

                    break;
                case 2:
                    CouponEntity coupon = resp.getFkhusercoupon();
                    if (coupon != null) {
                        // Validity reads 未知 unless both ends exist; each end is an
                        // epoch-millisecond value formatted as yyyy.MM.dd, and the two dates are
                        // joined by a hyphen.
                        String time = "未知";
                        if (coupon.getCouponStartTime() != null && coupon.getCouponEndTime() != null) {
                            time = DateTimeUtils.formatDateTime(new Date(coupon.getCouponStartTime()), "yyyy.MM.dd")
                                    + "-"
                                    + DateTimeUtils.formatDateTime(new Date(coupon.getCouponEndTime()), "yyyy.MM.dd");
                        }
                        try {
                            couponDialog.showDialog(getSupportFragmentManager(), "mCouponDialog",
                                    coupon.getCouponName(), coupon.getMerchantName() +
                                            " " + CommonEnumConstUtils.getCouponTypeName(coupon.getCouponType()),
                                    time, 1);
                        } catch (Exception e) {
                            Toast.makeText(context, coupon.getCouponName() + "已为您收录，请在『发现』-『优惠卷』中查看", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // A type 2 result without a coupon is shown as a failure in the result
                        // dialog.
                        try {
                            redPacketDialog.showDialog(getSupportFragmentManager(), "mRedPacketDialog",
                                    false, " ", "获取失败", 1);
                        } catch (Exception e) {
                            Toast.makeText(context, resp.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;
                default:
                    break;
            }

        } else if (code == 2800 || code == 2801 || code == 2802 || code == 2803
                || code == 2804 || code == 2805) {
            // Codes 2800 to 2805 show the server message in the result dialog; any other failing
            // code only toasts it.
            try {
                redPacketDialog.showDialog(getSupportFragmentManager(), "mRedPacketDialog", false, " ", resp.getMessage(), 1);
            } catch (Exception e) {
                Toast.makeText(context, resp.getMessage(), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(context, resp.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    private void handleOpenPacketResp(BaseResp resp) {

        int code = resp.getRescode();

        // The unopened dialog is dismissed first for both outcomes; allowing state loss keeps the
        // dismissal from throwing after state was saved.
        unOpenedDialog.dismissAllowingStateLoss();
        if (code == ResultCode.PASS_OK.getId()) {
            try {
                // Success shows the won amount from the stored log with the campaign name; failure
                // shows the same amount with the server message.
                redPacketDialog.showDialog(getSupportFragmentManager(), "mRedPacketDialog", true,
                        String.valueOf(redPacketLog.getMoney()), packetEntity.getName(), 1);
            } catch (Exception e) {
                Toast.makeText(context, "打开红包成功，获取到" + redPacketLog.getMoney() + "元", Toast.LENGTH_SHORT).show();
            }

        } else {
            try {
                redPacketDialog.showDialog(getSupportFragmentManager(), "mRedPacketDialog", false,
                        String.valueOf(redPacketLog.getMoney()), resp.getMessage(), 1);
            } catch (Exception e) {
                Toast.makeText(context, resp.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void onResume() {
        super.onResume();
        isResumed = true;
        // Detection starts only when the activity is resumed and shakeReady is set; bindPacketInfo
        // checks the same pair from its side, so whichever happens last starts the helper.
        if (shakeReady) {
            shakeHelper.start();
        }
    }

    public boolean isResumed = false;
    /**
     * Set only by the shake branch of bindPacketInfo and not cleared by any code here.
     */
    public boolean shakeReady = false;

    public void onPause() {
        super.onPause();
        // Stops shake detection in the background; clearing isResumed keeps a later bind from
        // restarting it.
        if (shakeHelper != null) {
            shakeHelper.stop();
        }
        isResumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (soundPool != null) {
            soundPool.release();
        }
        if (shakeHelper != null) {
            shakeHelper.stop();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Drops the delayed isShaking reset and any other posted runnables after releasing sound,
        // detector and timer.
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnClickEvent(value = "tv_open_packet_now")
    public void onOpenPacketClick(View view) {
        if (isShaking) {
            return;
        }
        if (RepeatClickUtils.check()) {
            return;
        }
        // Opens the user's packet list for this campaign for a result; onActivityResult reloads
        // the detail when it returns RESULT_OK.
        Bundle bundle = new Bundle();
        bundle.putLong("key_packet_id", packetEntity.getId());

        Intent intent = new Intent();
        intent.setClass(this, MyRedPacketHistoryActivity.class);
        intent.putExtras(bundle);
        RedPacketActivity.this.startActivityForResult(intent, 0);
    }

    @OnClickEvent(value = "btn_red_packet_history")
    public void onHistoryClick(View view) {
        if (isShaking) {
            return;
        }
        if (RepeatClickUtils.check()) {
            return;
        }
        // Opens the detail screen with the same packet id, without waiting for a result.
        Bundle bundle = new Bundle();
        bundle.putLong("key_packet_id", packetEntity.getId());
        ActivityUtils.gotoModel(this, RedPacketDetailActivity.class, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK reloads the detail.
        if (resultCode == Activity.RESULT_OK) {
            getGiftDetailData();
        }
    }

    /**
     * 绑定页面信息
     *
     * @param hisArry   历史数据
     * @param isNewData true：使用已保存的界面状态/false：根据历史数据刷新
     */
    private void bindPacketInfo(List<RedPacketLog> hisArry, boolean isNewData) {
        // The spent view is shown when the activity has ended (status 2). It is also shown when a
        // limited activity has 0 or fewer chances left. On a restore (isNewData) the saved uiFlag
        // decides instead, because acceptedNum is not saved and is 0 after
        // recreation. Example: max 3 and accepted 3 leave 0 chances, so the spent view is shown.
        if (packetEntity.getStartStatus() == 2
                || (isNewData ? !uiFlag
                : packetEntity.getMaxAcceptNum() != -1 && (packetEntity.getMaxAcceptNum() - acceptedNum) <= 0)) {
            // Spent view: the shake header gives way to the summary panel with earnings and the
            // unopened count.
            String str1;

            // 活动抢完
            tvRedPacketName.setVisibility(View.GONE);
            str1 = packetEntity.getCompanyName() != null ? packetEntity.getCompanyName()
                    : "";

            flBg1.setVisibility(View.GONE);
            rlBg2.setVisibility(View.VISIBLE);

            tvCompanyHintName1.setText(str1);
            int unOpencnt;
            // Fresh data with history sums money over non-null entries and counts status 2 as
            // unopened, so amounts 1.5 and 0.25 with statuses 2 and 1 give uiMoney 1.75 and one
            // unopened. Fresh data without history falls back to acceptedMoney, and a restore
            // keeps the saved values.
            if (!isNewData) {
                if (hisArry != null) {
                    double money = 0;
                    int unOpencnt1 = 0;
                    for (RedPacketLog item : hisArry) {
                        if (item == null)
                            continue;
                        money += item.getMoney();
                        if (item.getStatus() == 2) {
                            unOpencnt1++;
                        }
                    }
                    uiUnOpenCount = unOpencnt1;
                    uiMoney = money;
                    unOpencnt = unOpencnt1;
                } else {
                    uiMoney = acceptedMoney;
                    uiUnOpenCount = 0;
                    unOpencnt = 0;
                }
            } else {
                unOpencnt = uiUnOpenCount;
            }
            // An ended campaign with nothing won shows a status line instead of an amount: 活动已过期
            // if the server time is past the end time, otherwise 红包已抢完. A timeStamp of 0 always
            // gives the latter.
            if (packetEntity.getStartStatus() == 2 && uiMoney == 0) {
                String msg = "红包已抢完";
                if (timeStamp > 0 && packetEntity.getEndTime() != null
                        && packetEntity.getEndTime().getTime() < timeStamp) {
                    // 过期状态
                    msg = "活动已过期";
                }
                tvGetMoney.setText(msg);
                tvGetMoney.setTextColor(getResources().getColor(R.color.font_time));
                tvMoneyHint.setVisibility(View.GONE);
            } else {
                // Parsing the double's decimal string before rounding makes 1.005 round HALF_UP to
                // 1.01, whereas new BigDecimal(1.005) would hold a slightly smaller binary value
                // and give 1.00; uiMoney 1.75 shows as 1.75元.
                BigDecimal bd = new BigDecimal(String.valueOf(uiMoney));
                bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                tvGetMoney.setText(bd.toString() + "元");
            }
            ImageDownLoader downLoader = new ImageDownLoader(this);


            // The avatar is loaded only when the app holds a non-empty avatar string; otherwise
            // the layout's image stays.
            String str = app.getUserAvatar();
            if (StringUtils.isNotEmpty(str)) {
                downLoader.setImageView(ivUserAvatar, str, R.drawable.common_user_avatar, true);
            }

            tvCompanyName.setText(str1);
            str1 = packetEntity.getCompanyPhone() != null ? packetEntity.getCompanyPhone()
                    : "";
            tvCompanyPhone.setText(str1);
            str1 = packetEntity.getCompanyAddress() != null ? packetEntity
                    .getCompanyAddress() : "";
            tvCompanyAddr.setText(str1);
            str1 = packetEntity.getRemark() != null ? packetEntity.getRemark()
                    : "";
            tvCompanyDesc.setText(str1);

            Date date = packetEntity.getStartTime();
            str1 = date != null ? DateTimeUtils.formatDateTime(date,
                    "yyyy/MM/dd HH:mm") : "";
            tvStartTime.setText(str1);


            Date dateEnd = packetEntity.getEndTime();
            str1 = dateEnd != null ? DateTimeUtils.formatDateTime(dateEnd,
                    "yyyy/MM/dd HH:mm") : "";
            tvEndTime.setText(str1);

            str1 = packetEntity.getActivityArea() != null ? packetEntity
                    .getActivityArea() : "";
            if (StringUtils.isEmpty(str1)) {
                str1 = "全国";
            }
            tvArea.setText(str1);

            // Unopened packets show their count and hide the money hint; with none, the hint
            // appears only while the campaign has not ended.
            if (unOpencnt > 0) {
                llPacketHint.setVisibility(View.VISIBLE);
                tvUnopenPacket.setText(String.valueOf(unOpencnt));

                tvMoneyHint.setVisibility(View.GONE);
            } else {
                llPacketHint.setVisibility(View.GONE);
                if (packetEntity.getStartStatus() != 2) {
                    tvMoneyHint.setVisibility(View.VISIBLE);
                }
            }
            // Only fresh data records the view choice; a restore leaves the saved flag as it was.
            if (!isNewData) {
                uiFlag = false;
            }
        } else {

            // 可以摇红包
            String str1;

            // Created once with the company name, and pointed at this activity again on every
            // bind.
            if (unOpenedDialog == null) {
                unOpenedDialog = RedPacketUnOpenedDialog.getInstence(packetEntity.getCompanyName());
            }
            unOpenedDialog.setOnclickListener(this);

            str1 = packetEntity.getCompanyName() != null ? packetEntity.getCompanyName()
                    : "";
            tvRedPacketName.setText(str1 + "提供价值" + packetEntity.getTotalMoney() + "元的红包，快来摇一摇");

            if (packetEntity.getMaxAcceptNum() == -1) {
                tvCompanyHintName.setText(str1 + "邀请您一起摇红包");
                tvTimeHint.setVisibility(View.GONE);
            } else {
                tvCompanyHintName.setText(str1 + "提示您");
                tvTimeHint.setVisibility(View.VISIBLE);
            }

            // Same white first digit as the 2800 case; with max -1 the line is hidden anyway.
            SpannableString s = new SpannableString("您还有"
                    + (packetEntity.getMaxAcceptNum() - acceptedNum)
                    + "次摇一摇机会");
            s.setSpan(new ForegroundColorSpan(Color.WHITE), 3, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvTimeHint.setText(s);

            tvCompanyName.setText(str1);
            str1 = packetEntity.getCompanyPhone() != null ? packetEntity.getCompanyPhone()
                    : "";
            tvCompanyPhone.setText(str1);
            str1 = packetEntity.getCompanyAddress() != null ? packetEntity
                    .getCompanyAddress() : "";
            tvCompanyAddr.setText(str1);
            str1 = packetEntity.getRemark() != null ? packetEntity.getRemark()
                    : "";
            tvCompanyDesc.setText(str1);

            Date date = packetEntity.getStartTime();
            str1 = date != null ? DateTimeUtils.formatDateTime(date,
                    "yyyy/MM/dd HH:mm") : "";
            tvStartTime.setText(str1);

            Date dateEnd = packetEntity.getEndTime();
            str1 = dateEnd != null ? DateTimeUtils.formatDateTime(dateEnd,
                    "yyyy/MM/dd HH:mm") : "";
            tvEndTime.setText(str1);

            str1 = packetEntity.getActivityArea() != null ? packetEntity
                    .getActivityArea() : "";
            if (StringUtils.isEmpty(str1)) {
                str1 = "全国";
            }
            tvArea.setText(str1);

            // Allows detection and starts it at once if the activity is already resumed; otherwise
            // onResume starts it.
            shakeReady = true;
            if (isResumed) {
                shakeHelper.start();
            }
            if (!isNewData) {
                uiFlag = true;
            }
        }
    }

    public void showUnLocationDialog(String s) {
        // The positive button runs updateCurrentAddr, and the other button has no listener.
        DialogUtils.alert(this, true, "提示", s + "\n是否重新定位？",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateCurrentAddr();
                    }
                }, null);
    }

    /**
     * 更新定位地址
     */
    public void updateCurrentAddr() {
        if (RepeatClickUtils.check()) {
            return;
        }
        // The loading dialog stays until the location callback, which confirms success or asks
        // again on failure, so the user can retry until they decline.
        showLoadingDialog();
        BDLocationService.startLocation(this, new ILocationResult() {
            @Override
            public void onLocationFinished(LocationHolder holder) {
                dismissLoadingDialog();
                if (holder.isLocationSuccess()) {
                    Toast.makeText(context, "定位成功", Toast.LENGTH_LONG).show();

                } else {
                    showUnLocationDialog("获取定位信息失败");
                }
            }

        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // redPacketDialog is set in initViews before any save, so it has no null test; each dialog
        // is stored only while attached, under the tag it was shown with.
        if (redPacketDialog.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "mRedPacketDialog",
                    redPacketDialog);
        }
        if (unOpenedDialog != null && unOpenedDialog.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "mRedPacketUnOpenedDialog",
                    unOpenedDialog);
        }
        if (couponDialog != null && couponDialog.isAdded()) {
            getSupportFragmentManager().putFragment(outState, "mCouponDialog",
                    couponDialog);
        }
        // Only these fields survive recreation. acceptedNum and acceptedMoney start again from
        // their defaults.
        outState.putBoolean("mNeedGet", needGetDetail);
        outState.putSerializable("mItemEntity", packetEntity);
        outState.putBoolean("mUiFlag", uiFlag);
        outState.putDouble("mUiMoney", uiMoney);
        outState.putInt("mUiUnOpen", uiUnOpenCount);
        outState.putLong("timeStamp", timeStamp);
        // The log is kept so a restored unopened dialog can still open this packet.
        outState.putSerializable("redPacketLog", redPacketLog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet);
        onInit();
        // Injection fills the view fields, which initViews needs, so it must run first.
        ViewInjector.inject(this);
        initExtras();
        if (savedInstanceState != null) {
            // 恢复保存的页面状态和弹框
            needGetDetail = savedInstanceState.getBoolean("mNeedGet");
            // Dialogs come back from the fragment manager; any that were not saved return null and
            // are created again in initViews or bindPacketInfo.
            redPacketDialog = (RedPacketDialog) getSupportFragmentManager().getFragment(
                    savedInstanceState, "mRedPacketDialog");
            unOpenedDialog = (RedPacketUnOpenedDialog) getSupportFragmentManager().getFragment(
                    savedInstanceState, "mRedPacketUnOpenedDialog");
            couponDialog = (CouponDialog) getSupportFragmentManager().getFragment(
                    savedInstanceState, "mCouponDialog");
            if (unOpenedDialog != null) {
                // Re-attach the listener so the restored dialog's buttons still reach onClick.
                unOpenedDialog.setOnclickListener(this);
            }
            // The saved entity replaces the one read by initExtras.
            packetEntity = (RedPacketEntity) savedInstanceState.getSerializable("mItemEntity");
            uiMoney = savedInstanceState.getDouble("mUiMoney");
            uiFlag = savedInstanceState.getBoolean("mUiFlag");
            uiUnOpenCount = savedInstanceState.getInt("mUiUnOpen");
            timeStamp = savedInstanceState.getLong("timeStamp");
            redPacketLog = (RedPacketLog) savedInstanceState.getSerializable("redPacketLog");

        }
        initViews();

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE); // 震动
    }
}
