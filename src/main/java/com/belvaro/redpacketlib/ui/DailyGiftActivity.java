/*
 * Runs a shake-to-win daily red packet screen built from three stacked cards: an unopened card, an
 * opened card showing the amount won, and an empty-result card. On creation, onInit binds views
 * and click handlers. Then initViews loads the animations (all reporting to this activity), the
 * sound, the vibrator and the shake helper, and requests the remaining shake count. A device shake
 * or a tap on the unopened card goes to startShake, whose shake animation plays a looping sound
 * and sends the daily red packet request when it ends. The response picks the opened or empty
 * card, and the animation callbacks chain the card swaps by checking which Animation instance
 * started or ended.
 */
package com.belvaro.redpacketlib.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.OnShakeHelper;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.redpacketlib.R;
import com.belvaro.redpacketlib.api.IGiftService;
import com.belvaro.redpacketlib.api.IRedpacketService;
import com.belvaro.redpacketlib.entity.GetDailyRedPacketResp;
import com.belvaro.redpacketlib.entity.GiftBean;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DailyGiftActivity extends CommonAbstractBaseActivity implements Animation.AnimationListener, OnShakeHelper.OnShakeFinishListener{

    public SoundPool soundPool;
    public Button backButton;
    public ViewGroup unopenLayout;
    public ViewGroup openLayout;
    public ViewGroup emptyLayout;
    public ImageButton openButton;
    public ImageButton emptyButton;
    public TextView openMoneyView;
    public TextView openRemainingTimeView;
    public TextView unopenRemainingTimeView;
    public TextView emptyRemainingTimeView;
    /**
     * Reports shakes through onShakeFinish; it is started only after loadGiftTime succeeds, and
     * stopped in onPause and onDestroy.
     */
    public OnShakeHelper shakeHelper;
    public Animation shakeAnimation;
    /**
     * Each card transition has its own Animation instance, even where two load the same resource,
     * because the callbacks tell transitions apart by instance identity.
     */
    public Animation unopenOutAnimation;
    public Animation unopenInAnimation;
    public Animation openOutAnimation;
    public Animation openInAnimation;
    public Animation emptyOutAnimation;
    public Animation emptyInAnimation;
    public Vibrator vibrator;
    public ImageView ornamentView;
    public Animation ornamentOutAnimation;
    public Animation ornamentInAnimation;
    /**
     * Stream ID returned by play for the looping shake sound; onAnimationEnd and onPause stop this
     * stream.
     */
    public int soundStreamId;
    /**
     * Last count passed to showRemainingTime, which all three cards display.
     */
    public long remainingTime;
    // 是否正在摇一摇
    public boolean isShaking = false;
    // 是否抽到空红包
    public boolean isEmpty = false;
    // 是否正在请求未拆开红包
    public boolean isRequesting = true;
    // 是否处于活动状态
    public boolean isResumed = false;
    // 是否加载完摇一摇
    public boolean shouldStartShake = false;

    /**
     * Returns early when RepeatClickUtils.check() is true; otherwise closes the screen through
     * onBackEvent.
     */
    public void btnBackOnClickListener(View view){
        if (RepeatClickUtils.check())
        {
            return;
        }
        onBackEvent();
    }

    @Override
    public void initViews()
    {
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.daily_gift_shake);
        // CycleInterpolator(8) makes the shake swing back and forth eight times within one run of
        // the animation.
        shakeAnimation.setInterpolator(new CycleInterpolator(8));
        unopenOutAnimation = AnimationUtils.loadAnimation(this, R.anim.daily_gift_out);
        unopenInAnimation = AnimationUtils.loadAnimation(this, R.anim.daily_gift_in);
        openOutAnimation = AnimationUtils.loadAnimation(this, R.anim.daily_gift_out);
        openInAnimation = AnimationUtils.loadAnimation(this, R.anim.daily_gift_in);
        emptyOutAnimation = AnimationUtils.loadAnimation(this, R.anim.daily_gift_out);
        emptyInAnimation = AnimationUtils.loadAnimation(this, R.anim.daily_gift_in);
        ornamentOutAnimation = AnimationUtils.loadAnimation(this, R.anim.daily_gift_out);
        ornamentInAnimation = AnimationUtils.loadAnimation(this, R.anim.daily_gift_in);
        // Every animation reports to this activity, and onAnimationStart and onAnimationEnd branch
        // on the instance, so these must be the same objects later passed to startAnimation.
        shakeAnimation.setAnimationListener(this);
        unopenOutAnimation.setAnimationListener(this);
        unopenInAnimation.setAnimationListener(this);
        openOutAnimation.setAnimationListener(this);
        openInAnimation.setAnimationListener(this);
        emptyOutAnimation.setAnimationListener(this);
        emptyInAnimation.setAnimationListener(this);
        ornamentOutAnimation.setAnimationListener(this);
        ornamentInAnimation.setAnimationListener(this);
        shakeHelper = new OnShakeHelper(this, this);
        // The pool allows one concurrent stream; the shake sound is loaded once here and later
        // played by sound ID 1.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundPool.load(this, R.raw.shake_sound_male, 1);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Fetches the remaining shake count; shake detection turns on only after this succeeds.
        loadGiftTime();
        findViewById(R.id.btn_red_packet_history).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startHistoryActivity();
            }
        });
    }

    /**
     * Re-enables the three clickable views at the end of any animation, then continues the chain:
     * the shake's end stops the sound and sends the request, a card's exit hides it and brings in
     * the next card, and the opened card's entry brings in the ornament.
     */
    @Override
    public void onAnimationEnd(Animation animation){
        unopenLayout.setClickable(true);
        emptyButton.setClickable(true);
        openButton.setClickable(true);
        if (animation == shakeAnimation){
            soundPool.stop(soundStreamId);
            requestDailyRedPacket();
        }else if (animation == unopenOutAnimation){
            unopenLayout.setVisibility(View.INVISIBLE);
            // isEmpty is set by handleResultOkResp before it starts the unopened card's exit, so
            // this branch follows the latest response.
            if (isEmpty){
                emptyLayout.startAnimation(emptyInAnimation);
            }else {
                openLayout.startAnimation(openInAnimation);
            }
        }else if (animation == openOutAnimation){
            openLayout.setVisibility(View.INVISIBLE);
            unopenLayout.startAnimation(unopenInAnimation);
        }else if (animation == openInAnimation){
            ornamentView.startAnimation(ornamentInAnimation);
        }else if (animation == ornamentOutAnimation){
            ornamentView.setVisibility(View.INVISIBLE);
        }else if (animation == emptyOutAnimation){
            emptyLayout.setVisibility(View.INVISIBLE);
            unopenLayout.startAnimation(unopenInAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation){
        if (animation == shakeAnimation){
        }
    }

    /**
     * Disables the three clickable views when any animation starts; entering cards and the
     * ornament are made visible here because they were set INVISIBLE when they last left.
     */
    @Override
    public void onAnimationStart(Animation animation){
        unopenLayout.setClickable(false);
        emptyButton.setClickable(false);
        openButton.setClickable(false);
        if (animation == shakeAnimation){
            // Loop -1 repeats the sound until onAnimationEnd or onPause stops this stream; 0.5f
            // sets both channels to half volume.
            soundStreamId = soundPool.play(1, 0.5f, 0.5f, 0, -1, 1);
        }else if (animation == unopenInAnimation){
            unopenLayout.setVisibility(View.VISIBLE);
        }else if (animation == openInAnimation){
            openLayout.setVisibility(View.VISIBLE);
        }else if (animation == ornamentInAnimation){
            ornamentView.setVisibility(View.VISIBLE);
        }else if (animation == emptyInAnimation){
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackEvent(){
        finish();
    }

    /**
     * onInit binds the views that the animation callbacks and the loadGiftTime response write to,
     * so it runs before initViews.
     */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_gift);
        onInit();
        initViews();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if (soundPool != null){
            soundPool.release();
        }
        if (shakeHelper != null){
            shakeHelper.stop();
        }
    }

    /**
     * Plays the empty card's exit; its end brings back the unopened card for another try.
     */
    public void onEmptyButtonClick(View view){
        if (RepeatClickUtils.check())
        {
            return;
        }
        emptyLayout.startAnimation(emptyOutAnimation);
    }

    @Override
    public void onInit(){
        super.onInit();
        unopenRemainingTimeView = (TextView) findViewById(R.id.tv_red_packet_unopen_remaining_time);
        openRemainingTimeView = (TextView) findViewById(R.id.tv_red_packet_open_remaining_time);
        emptyRemainingTimeView = (TextView) findViewById(R.id.tv_red_packet_empty_remaining_time);
        unopenLayout = (LinearLayout) findViewById(R.id.ll_daily_gift_red_packet_unopen);
        openLayout = (LinearLayout) findViewById(R.id.ll_daily_gift_red_packet_open);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_daily_gift_red_packet_empty);
        openButton = (ImageButton) findViewById(R.id.ib_red_packet_open_button);
        emptyButton = (ImageButton) findViewById(R.id.ib_red_packet_empty_button);
        openMoneyView = (TextView) findViewById(R.id.tv_red_packet_open_money);
        backButton = (Button) findViewById(R.id.btn_back);
        ornamentView = (ImageView) findViewById(R.id.iv_daily_red_packet_ornament);
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                btnBackOnClickListener(v);
            }
        });
        unopenLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                onUnOpenRedPacketClick(v);
            }
        });
        emptyButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                onEmptyButtonClick(v);
            }
        });
        openButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                onOpenButtonClick(v);
            }
        });
    }

    /**
     * Starts the exits of both the opened card and the ornament; the card's end brings back the
     * unopened card, and the ornament's end hides it.
     */
    public void onOpenButtonClick(View view){
        if (RepeatClickUtils.check())
        {
            return;
        }
        openLayout.startAnimation(openOutAnimation);
        ornamentView.startAnimation(ornamentOutAnimation);
    }

    /**
     * Stops listening for shakes and silences a shake sound that may still be looping; clearing
     * isResumed keeps a late loadGiftTime response from starting the helper in the background.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if (shakeHelper != null)
        {
            shakeHelper.stop();
        }
        if (soundPool != null)
        {
            soundPool.stop(soundStreamId);
        }
        isResumed = false;
    }

    /**
     * Restarts shake detection only if the shake count has already loaded; before that,
     * loadGiftTime starts it itself.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        isResumed = true;
        if (shouldStartShake)
        {
            shakeHelper.start();
        }
    }

    @Override
    public void onShakeFinish(){
        startShake();
    }

    /**
     * Shake detection and a tap on the unopened card share the same guarded entry point.
     */
    public void onUnOpenRedPacketClick(View view){
        startShake();
    }

    @Override
    public void onUpdateUI(Object result, boolean isUpdateAll){
    }

    /**
     * Retry repeats the count request; the other button closes the screen, because shake detection
     * stays off without a count.
     */
    private void showShakeRetryDialog(){
        DialogUtils.alert(this, true, "提示", "获取摇一摇次数失败，是否重试？", new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which){
                loadGiftTime();
            }
        }, new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int which){
                finish();
            }
        });
    }

    private void startHistoryActivity(){
        Intent intent = new Intent();
        intent.setClass(this, MyGiftListActivity.class);
        startActivity(intent);
    }

    /**
     * Called only from onAnimationEnd when the shake animation finishes.
     */
    private void requestDailyRedPacket(){
        isRequesting = true;
        app.handleTCEvent(this, "每日红包");
        HttpClient.sendRequest(this, new HttpServicesHolder<IRedpacketService, GetDailyRedPacketResp>(){
            public Observable<GetDailyRedPacketResp> getHttpObservable(IRedpacketService iRedpacketService){
                return iRedpacketService.getDailyRedPacket(app.getUserId_2());
            }
        }, new BaseHttpObserver<GetDailyRedPacketResp>(){
            @Override
            public void onNext(GetDailyRedPacketResp result){
                super.onNext(result);
                // isShaking is cleared 500 ms after a non-null response rather than at once, so
                // startShake keeps ignoring shakes while the result card starts to animate in.
                if (result != null){
                    unopenLayout.postDelayed(new Runnable(){

                        @Override
                        public void run(){
                            isShaking = false;
                        }
                    }, 500);
                }
            }

            @Override
            public void onError(String error){
                super.onError(error);
                // The error path clears isShaking after the same 500 ms delay, so the user can
                // shake again.
                openMoneyView.postDelayed(new Runnable(){

                    @Override
                    public void run(){
                        isShaking = false;
                    }
                }, 500);
            }

            @Override
            public void handleResultOkResp(GetDailyRedPacketResp result){
                // A positive amount leads to the opened card with the money; zero or less leads to
                // the empty card.
                if (result.getAmount() > 0){
                    String moneyText = "0.00";
                    try{
                        BigDecimal bigDecimal = new BigDecimal(result.getAmount());
                        // Rounds to two decimals half-up, then drops trailing zeros. toPlainString
                        // avoids exponent form: 10 becomes 10.00, then 1E+1 after stripping,
                        // printed as "10", while 1.5 becomes 1.50 and prints "1.5". If formatting
                        // throws, "0.00" is shown.
                        moneyText = bigDecimal.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
                    }catch (Exception ex){
                    }
                    openMoneyView.setText(moneyText);
                    isEmpty = false;
                }else {
                    isEmpty = true;
                }
                // The exit's end handler swaps in the card chosen by isEmpty above, and the count
                // from this response is shown on all cards.
                unopenLayout.startAnimation(unopenOutAnimation);
                showRemainingTime(result.getLastCount());
            }

            @Override
            public void handleResultOtherResp(GetDailyRedPacketResp result){
                // Result code 2062 sets the count to 0 and shows the server message, and
                // confirming closes the screen; other codes get the base handling.
                if (result.getRescode() == 2062){
                    showRemainingTime(0);
                    DialogUtils.alert(mThisActivity, "提示", result.getMessage(), "确定", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which){
                            finish();
                        }
                    });
                }else {
                    super.handleResultOtherResp(result);
                }
            }
        });
    }

    /**
     * Ignored while a shake is in progress or on a repeated click. Shaking starts only while the
     * unopened card is visible and neither its entry nor its exit animation is running (each has
     * either not started or already ended). It then vibrates for 500 ms and runs the shake
     * animation, whose callbacks play the sound and send the request.
     */
    private void startShake(){
        if (isShaking || RepeatClickUtils.check()){
            return;
        }
        if (unopenLayout.getVisibility() == View.VISIBLE
                && (!unopenOutAnimation.hasStarted() || unopenOutAnimation.hasEnded())
                && (!unopenInAnimation.hasStarted() || unopenInAnimation.hasEnded())){
            if (vibrator != null){
                vibrator.vibrate(500);
            }
            unopenLayout.startAnimation(shakeAnimation);
            // Set only here once a shake starts; cleared 500 ms after the red packet response or
            // error.
            isShaking = true;
        }
    }

    private void loadGiftTime(){
        HttpClient.sendRequest(this, new HttpServicesHolder<IGiftService, GiftBean>(){
            public Observable<GiftBean> getHttpObservable(IGiftService giftService){
                return giftService.getGiftTime(app.getUserId_2());
            }
        }, new BaseHttpObserver<GiftBean>(){
            @Override
            public void onNext(GiftBean giftBean){
                // On PASS_OK the count is shown and shake detection turns on, at once if the
                // activity is resumed and otherwise at the next onResume through shouldStartShake.
                // Any other code, or a failed request, offers a retry.
                if (giftBean.getRescode() == ResultCode.PASS_OK.getId()){
                    showRemainingTime(giftBean.getSmallCashCount());
                    if (isResumed)
                    {
                        shakeHelper.start();
                    }
                    shouldStartShake = true;
                }else {
                    showShakeRetryDialog();
                }
            }

            @Override
            public void onError(Throwable e){
                super.onError(e);
                showShakeRetryDialog();
            }
        });
    }

    /**
     * Stores the count and writes the same value into the labels of all three cards, so whichever
     * card is visible shows it.
     */
    private void showRemainingTime(long remainingTime){
        this.remainingTime = remainingTime;
        emptyRemainingTimeView.setText("" + remainingTime);
        openRemainingTimeView.setText("" + remainingTime);
        unopenRemainingTimeView.setText("" + remainingTime);
    }
}
