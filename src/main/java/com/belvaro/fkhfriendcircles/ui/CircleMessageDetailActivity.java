/*
 * Screen that shows one friend-circle topic with its replies and lets the user praise it, throw an
 * egg at it, comment, reply to a reply, or delete it if it is their own. onCreate wires views,
 * animations and listeners, reads the topic passed in by the caller and requests its detail.
 * handler then fills the header and the two display views from the response, which the later
 * listeners and the delete button rely on. Praise and egg changes are kept on the passed-in topic
 * and in userPraisesMap, and both go back to the caller when the user leaves by back. Deletion
 * finishes with RESULT_CANCELED and a vanished topic with RESULT_NO_CONTENT.
 */
package com.belvaro.fkhfriendcircles.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.logic.NetResultHandler;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.JSONUtil;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.fkhfriendcircles.R;
import com.belvaro.fkhfriendcircles.bean.SocialTopic;
import com.belvaro.fkhfriendcircles.bean.SocialUser;
import com.belvaro.fkhfriendcircles.bean.TopicReply;
import com.belvaro.fkhfriendcircles.bean.UserPraises;
import com.belvaro.fkhfriendcircles.bean.resp.SocialTopicDetailResp;
import com.belvaro.fkhfriendcircles.builder.EntityBuilder;
import com.belvaro.fkhfriendcircles.service.ServiceGroup;
import com.belvaro.fkhfriendcircles.utils.ClickKit;
import com.belvaro.fkhfriendcircles.utils.ImageDownLoader;
import com.belvaro.fkhfriendcircles.view.CircleItemView;
import com.belvaro.fkhfriendcircles.view.CircleMessageDetailView;
import com.belvaro.fkhfriendcircles.view.KeyboardMeasureLayout;
import com.belvaro.fkhfriendcircles.view.ReplyAlternatelyView;
import com.belvaro.fkhfriendcircles.view.SendMessageView;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import java.util.HashMap;

public class CircleMessageDetailActivity extends FriendsBaseActivity {

    /**
     * Result code sent back when the server reports the topic has no data, so the caller can tell
     * it apart from RESULT_OK and RESULT_CANCELED.
     */
    public static final int RESULT_NO_CONTENT = 12;

    @ViewResource("keyboard_detector")
    public KeyboardMeasureLayout keyboardDetector;

    @ViewResource("circleMessageDetailView")
    public CircleMessageDetailView circleMessageDetailView;

    @ViewResource("replyAlternatelyView")
    public ReplyAlternatelyView replyAlternatelyView;

    @ViewResource("img_header_icon")
    public ImageView headerIcon;
    @ViewResource("tv_user_name")
    public TextView userNameText;
    @ViewResource("btn_top_right")
    public Button topRightButton;
    @ViewResource("tv_title")
    public TextView titleText;


    @ViewResource("sendMessageView")
    public SendMessageView sendMessageView;
    @ViewResource("img_egg")
    public ImageView eggImage;
    public Animation throwEggAnimation;

    @ViewResource("img_praise")
    public ImageView praiseImage;

    /**
     * Detail response from the last load. It is null until handler has run, and every listener
     * that redraws the reply list reads it.
     */
    public SocialTopicDetailResp topicDetailResp;
    public TopicReply selectedReply;

    public ImageDownLoader imageDownLoader;

    /**
     * Topic received from the caller under SocialTopic_bean. Its praise and egg counts are changed
     * locally, and it is returned under the same key.
     */
    public SocialTopic socialTopic;

    /**
     * Keyed by topic id. Each praise or egg puts a fresh entry, so only the latest action for the
     * topic is kept. The map is returned as Praise_bean.
     */
    public HashMap<String, UserPraises> userPraisesMap = new HashMap<String, UserPraises>();

    /**
     * onCreate creates only one of these two, chosen by isSDKMoreThan11. The praise listener makes
     * the same check, so it only uses the one that was set.
     */
    public Animator bigZanAnimator = null;
    public Animation throwPraiseAnimation = null;

    /**
     * 判断sdk版本是否大于11
     * @return
     */
    private boolean isSDKMoreThan11(){
        if (android.os.Build.VERSION.SDK_INT > 11){
            return true;
        }else{
            return false;
        }
    }

    @OnClickEvent("btn_back")
    public void onBackClicked(View v) {
        onBackEvent();
    }

    /**
     * 返回事件
     */
    @Override
    public void onBackEvent() {
        Intent intent = new Intent();
        intent.putExtra("SocialTopic_bean", socialTopic);
        intent.putExtra("Praise_bean", userPraisesMap);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_message_detail);
        // Injection must run before any annotated view field is used below. The delete button
        // stays disabled until handler has a parsed response.
        ViewInjector.inject(this);
        topRightButton.setEnabled(false);
        imageDownLoader = new ImageDownLoader(this);

        sendMessageView.setVisibility(View.VISIBLE);

        //对软键盘的弹出隐藏事件监听
        keyboardDetector.setOnSoftKeyboardListener(new KeyboardMeasureLayout.OnSoftKeyboardListener() {
            @Override
            public void onMeasureFinished() {
            }

            @Override
            public void onShown(int h) {
                sendMessageView.onKeyboardShow(h);
            }

            @Override
            public void onHidden() {
                sendMessageView.onKeyboardDismiss();
            }
        });

            //丢鸡蛋动画定制
        throwEggAnimation = AnimationUtils.loadAnimation(this, R.anim.anima_throw_egg);
        throwEggAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                eggImage.setImageResource(R.drawable.egg);
                eggImage.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                eggImage.setVisibility(View.GONE);
                eggImage.clearAnimation();
            }
        });
        //丢赞动画定制
        if(isSDKMoreThan11()){
            // Runs the hide animator once on the praise image at startup and sets the image
            // VISIBLE when it ends. big_zan is only loaded here and is started on each praise.
            Animator bigZanHideAnimator = AnimatorInflater.loadAnimator(this, R.animator.hide_big_zan);
            bigZanHideAnimator.setTarget(praiseImage);
            bigZanHideAnimator.start();
            bigZanHideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    praiseImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            bigZanAnimator = AnimatorInflater.loadAnimator(this, R.animator.big_zan);
        }else{
            // On older API levels the praise image is shown only while the view animation runs and
            // is set GONE when it ends.
            throwPraiseAnimation = AnimationUtils.loadAnimation(this, R.anim.anima_throw_praise);
            throwPraiseAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    praiseImage.setVisibility(View.VISIBLE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {

                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    praiseImage.setVisibility(View.GONE);
                }
            });
        }

        titleText.setText("详情");
        eggImage.setVisibility(View.GONE);

        /**
         * 界面监听
         */
        sendMessageView.setFreeSpaceClickListener(new SendMessageView.IFreeSpaceClickListener() {
            @Override
            public void onFreeSpaceClicked(View view) {
                sendMessageView.hideSoftInput();
            }
        });

        sendMessageView.setMessageListener(new SendMessageView.IMessageListener() {
            @Override
            public void onMessageSendSuccess(View view) {
                sendMessageView.hideSoftInput();
            }
        });

        circleMessageDetailView.setOnPraiseClickeListener(new CircleItemView.OnSocialTopicChangedListener() {
            @Override
            public void onSocialTopicChanged(SocialTopic topic) {
                // Starts the praise animation that matches the one built in onCreate and adds one
                // to the praise count on the caller's topic. It then records a praise-only entry
                // for the result and redraws replies with the topic from the view and the users
                // from topicDetailResp.
                if(isSDKMoreThan11()){
                    bigZanAnimator.setTarget(praiseImage);
                    bigZanAnimator.start();
                }else{
                    praiseImage.startAnimation(throwPraiseAnimation);
                }
                socialTopic.setPraises(socialTopic.getPraises() + 1);
                UserPraises named = new UserPraises();
                named.setPraise(1);
                userPraisesMap.put(socialTopic.getId(), named);
                replyAlternatelyView.dispaly(topic, topicDetailResp.getSocialUsers());
            }
        });
        circleMessageDetailView.setOnThrowEggClickeListener(new CircleItemView.OnSocialTopicChangedListener() {
            @Override
            public void onSocialTopicChanged(SocialTopic topic) {
                // Same pattern for eggs. The new entry holds only the egg flag, so it replaces any
                // earlier praise entry for this topic.
                socialTopic.setEggs(socialTopic.getEggs() + 1);
                eggImage.startAnimation(throwEggAnimation);
                UserPraises named = new UserPraises();
                named.setEgg(1);
                userPraisesMap.put(socialTopic.getId(), named);
                replyAlternatelyView.dispaly(topic, topicDetailResp.getSocialUsers());
            }
        });

        circleMessageDetailView.setOnCommentClickeListener(new CircleItemView.OnSendMesssageListener() {
            @Override
            public void onSendSocialTopicReply(SocialTopic topic) {
                // Opens the keyboard and arms the send view to post a comment on this topic. A
                // successful send redraws the reply list from the returned topic.
                sendMessageView.showSoftInput();
                sendMessageView.handleSendSocialTopicReply(topic, new SendMessageView.OnSendCommentListener() {
                    @Override
                    public void onSendSocialTopicSuccess(SocialTopic newTopic) {
                        replyAlternatelyView.dispaly(newTopic, topicDetailResp.getSocialUsers());
                    }
                });
            }
        });

        replyAlternatelyView.setOnReplyClickListener(new ReplyAlternatelyView.OnReplyClickListener() {
            @Override
            public void onReplyClicked(View view,SocialTopic topic, TopicReply reply, SocialUser user) {
                // Stores the chosen reply, then arms the send view to answer that reply and its
                // user. A successful send redraws the list.
                selectedReply=reply;//选中的被回复者
                // 设置回复者
                sendMessageView.showSoftInput();

                sendMessageView.handleSendSocialTopicReply(topic, reply, user, new SendMessageView.OnSendReplyListener() {

                    @Override
                    public void onSendSocialTopicSuccess(SocialTopic newTopic, TopicReply reply, SocialUser user) {
                        replyAlternatelyView.dispaly(newTopic, topicDetailResp.getSocialUsers());
                    }
                });
            }
        });

        //与朋友圈界面进行交互取值
        socialTopic = (SocialTopic) getIntent().getSerializableExtra("SocialTopic_bean");
        // The topic comes from the caller's intent. Only its author, whose user id equals
        // app.getUserId_2, gets the delete button; for anyone else it is hidden. The detail
        // request answers through handler while the loading dialog shows. Without a topic the
        // screen shows a toast and closes.
        if (socialTopic != null) {
            if(socialTopic.getUserId() == app.getUserId_2()){//如果是自己的话就出现删除按钮
                topRightButton.setText("删除");
            }else{
                topRightButton.setVisibility(View.GONE);
            }
            showLoadingDialog();
            ServiceGroup.mCircleService.getTopicDetail(this, handler, app.getUserId_2(), app.getUserType(), socialTopic.getId());
        } else {
            toast("没有有效值");
            finish();
        }
    }


    @OnClickEvent("btn_top_right")
    public void onDeleteClicked(View v){

        // Returns early whenever ClickKit reports that the tap cannot run.
        if (ClickKit.canNotExecute()) {
            return;
        }

        // Reads the topic from the loaded response, not the passed-in one; the button is only
        // enabled once topicDetailResp is non-null. Confirming sends the delete request, which
        // deleteTopicHandler answers. Cancelling does nothing.
        final SocialTopic socialTopic = topicDetailResp.getSocialTopic();
        if(socialTopic!=null){
            DialogUtils.alert(getActivity(), false, "",
                    "你确定要删除该条动态吗？",
                    "确定",
                    "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ServiceGroup.mCircleService.deleteTopicDetail(getActivity(), deleteTopicHandler, app.getUserId_2(), app.getUserType(), socialTopic.getId());
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }
            );
        }

    }

    public Handler deleteTopicHandler = new NetResultHandler() {

        @Override
        public void onNetResponsed(Message msg) {
            // Parses the raw JSON reply. On PASS_OK the screen closes with RESULT_CANCELED and
            // skips onBackEvent, so the caller gets no topic or praise map. Other codes go to
            // handleExcptionResult, and a reply that cannot be parsed shows the unknown-error
            // toast.
            BaseResp baseResp = JSONUtil.getTemplateResult((String) msg.obj, BaseResp.class);
            if(baseResp != null){
                if(baseResp.getRescode() == ResultCode.PASS_OK.getId()){
                    toast("删除成功");
                    setResult(RESULT_CANCELED);
                    finish();
                }else{
                    handleExcptionResult(baseResp);
                }

            }else{
                ToastUtil.showMessage("未知错误");
            }



        }
    };

    public Handler handler = new CommonAbstractBaseActivity.DefaultNetResultHandler() {
        @Override
        public void onRecivedResultData(Message msg) {
            // Stored first, so the listeners set in onCreate can read the user map from it.
            topicDetailResp = EntityBuilder.getSocialTopicResp((String) msg.obj);

            // Enabled only when the response could be parsed.
            topRightButton.setEnabled(topicDetailResp != null);
            if (topicDetailResp != null) {
                if (topicDetailResp.getRescode() == ResultCode.PASS_OK.getId()) {
                    SocialTopic topic = topicDetailResp.getSocialTopic();
                    HashMap<String, SocialUser> users = topicDetailResp.getSocialUsers();
                    if (topic != null) {
                        // For the current user's own topic the header uses the app's name and
                        // avatar. Otherwise the author is looked up in the user map by the id as a
                        // string, so user id 42 uses key "42". A missing user blanks the name and
                        // leaves the avatar untouched.
                        if(topic.getUserId()==app.getUserId_2()){
                            userNameText.setText(app.getUserName());
                            imageDownLoader.setImageView(headerIcon, app.getUserAvatar(), R.drawable.common_user_avatar, false);
                        }else {
                            SocialUser tempUser = users.get(topic.getUserId() + "");
                            if (tempUser != null) {
                                userNameText.setText(tempUser.getNickName());
                                imageDownLoader.setImageView(headerIcon, tempUser.getUserIcon(), R.drawable.common_user_avatar, false);
                            } else {
                                userNameText.setText("");
                            }
                        }
                    }
                    // Both views are drawn only when the topic is present, and the detail view
                    // also gets the user praise data.
                    if (topicDetailResp.getSocialTopic() != null) {
                        circleMessageDetailView.dispaly(topicDetailResp.getSocialTopic(),topicDetailResp.getUserPraises());
                        replyAlternatelyView.dispaly(topicDetailResp.getSocialTopic(), topicDetailResp.getSocialUsers());
                    }

                    //回复
                    sendMessageView.handleSendSocialTopicReply(topicDetailResp.getSocialTopic(), new SendMessageView.OnSendCommentListener() {
                        @Override
                        public void onSendSocialTopicSuccess(SocialTopic newTopic) {
                            replyAlternatelyView.dispaly(newTopic, topicDetailResp.getSocialUsers());
                        }
                    });
                } else if(topicDetailResp.getRescode() == ResultCode.NO_DATA.getId()){
                    ToastUtil.showMessage("该动态获取失败，可能已经不存在");
                    setResult(RESULT_NO_CONTENT);
                    finish();
                } else {
                    handleExcptionResult(topicDetailResp);
                }
            } else {
                ToastUtil.showMessage("未知错误");
            }
        }
    };
}
