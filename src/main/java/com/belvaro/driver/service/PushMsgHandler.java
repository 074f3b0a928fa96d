/*
 * Turns push payloads into driver-facing actions: handleMessageContent switches on the message
 * type and passes each payload to a routine that builds an extras Bundle with initBundle, picks a
 * ticker with getMsgTicker and posts a notification through CommonUtils.showNotify. Some routines
 * also open a screen or play a sound. Types 22 and 35 first fetch the full message from the
 * message service, check that it is addressed to the current driver, and only then notify. Sounds
 * are gated by hasVoice and full-screen popups by isShowOnScreen, which both read flags from one
 * shared-preferences file. bindPush and unBindPush register or clear the push client id on the
 * server, and the class holds no fields, so every routine works from its arguments, the
 * application instance and the global context FKHEngine.mContext.
 */
package com.belvaro.driver.service;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.common.application.FKHEngine;
import com.belvaro.common.constant.NameSpace;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.interfaces.ICaller;
import com.belvaro.common.interfaces.INetObserver;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ObserverImpl;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.service.LocationUploadService;
import com.belvaro.common.service.music.LocalMusicPlayService;
import com.belvaro.common.service.music.holder.AssertMusicDataSourceHolder;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.ServiceUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.views.dialog.LoadingDialog;
import com.belvaro.driver.entity.DriverCurrentBillResp;
import com.belvaro.driver.logic.AuthFunctionLimit;
import com.belvaro.driver.model.PublicModel;
import com.belvaro.driver.resp.DriverResp;
import com.belvaro.driver.service.impl.TransportDetailServiceImpl;
import com.belvaro.driver.ui.HomeFrameActivity;
import com.belvaro.driver.ui.message.ShowPushMsgActivity;
import com.belvaro.driver.ui.message.ShowPushMsgOnScreenActivity;
import com.belvaro.driver.ui.transport.TransportDetailActivity;
import com.belvaro.driver.utils.CommonUtils;
import com.belvaro.driver.utils.WaybillStateCache;
import com.belvaro.message.api.IMessageService;
import com.belvaro.message.domain.PushMsg;
import com.belvaro.message.domain.PushMsgCargoDetailResp;
import com.belvaro.message.domain.PushTransmissionMsg;
import com.belvaro.message.domain.UpdateDeviceInfoRequest;
import com.belvaro.message.service.IPushBinder;
import com.belvaro.message.service.IPushMessageHandler;
import com.igexin.sdk.message.GTNotificationMessage;
import com.tools.logger.Logger;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * 推送消息处理
 */
@Route(path = "/app/push/provider")
public class PushMsgHandler implements IPushMessageHandler, IPushBinder {

    /**
     * Fills the device-registration body shared by bindPush and unBindPush; clientType 0 and
     * recipientType 1 are fixed for every call, so only the user id and client id differ between
     * binding and unbinding.
     */
    private UpdateDeviceInfoRequest buildUpdateDeviceInfoRequest(long userId, String clientId) {
        UpdateDeviceInfoRequest updateDeviceInfoRequest = new UpdateDeviceInfoRequest();
        updateDeviceInfoRequest.setUserId(userId);
        updateDeviceInfoRequest.setDeviceId(clientId);
        updateDeviceInfoRequest.setClientType(0);
        updateDeviceInfoRequest.setRecipientType(1);
        return updateDeviceInfoRequest;
    }

    /**
     * Shows a loading dialog, asks the message service for the detail of msg.getPushId(), and
     * hides the dialog in onComplete. The reply is acted on only when its recipient id equals the
     * application's driver id, so a push aimed at another driver produces nothing.
     */
    private void getPushMsg(final Context mContext, final long userId, final PushTransmissionMsg msg) {
        showLoadingDialog(mContext);
        HttpClient.sendRequest(null, new HttpServicesHolder<IMessageService, PushMsgCargoDetailResp>() {
            @Override
            public Observable<PushMsgCargoDetailResp> getHttpObservable(IMessageService service) {
                return service.getMessageDetail(userId, msg.getPushId());
            }
        }, new BaseHttpObserver<PushMsgCargoDetailResp>() {
            @Override
            public void handleResultOkResp(PushMsgCargoDetailResp resp) {
                Logger.postLog("push", "处理推送信息(弹屏显示、显示通知)");
                // The application context is cast to FkhApplication, so this relies on that being
                // the running application class.
                FkhApplication application = (FkhApplication) FKHEngine.mContext.getApplicationContext();

                if (resp.getPushMsg() != null && resp.getPushMsg().getRecipientId() != null
                        && resp.getPushMsg().getRecipientId().longValue() == application.getDriverId()) {
                    PushMsg msg = resp.getPushMsg();
                    Integer msgType = msg.getMsgType();
                    Bundle bundle = initBundle(msg);
                    // The whole response is serialised to JSON and carried in the extras, so the
                    // activities opened from the popup or notification receive the full detail
                    // along with msgId and msgType.
                    bundle.putString("json", RetrofitHelper.toJson(resp));
                    // The popup is started before showNotify adds strId to the same bundle; since
                    // putExtras copies the bundle's entries at call time, the popup intent does
                    // not carry strId.
                    if (isShowOnScreen(msgType)) {
                        startActivityOnScreen(bundle);
                    }

                    showNotify(bundle, msg);

                    // Both branches play the same cargo sound; with the forbid-voice preference
                    // set to "1" neither plays.
                    if (msg.getMsgType() == 22 && hasVoice()) {
                        LocalMusicPlayService.playSound(FkhApplication.getInstance(), AssertMusicDataSourceHolder.FkhVoiceNotifyType.FreightdeptPushCargo);
                    } else if (msg.getMsgType() == 35 && hasVoice()) {
                        LocalMusicPlayService.playSound(FkhApplication.getInstance(), AssertMusicDataSourceHolder.FkhVoiceNotifyType.FreightdeptPushCargo);
                    }
                }
            }

            @Override
            public void onComplete() {
                // The dialog is hidden before the base completion handling runs.
                dismissLoadingDialog();
                super.onComplete();
            }
        });
    }

    /**
     * Refreshes the driver info and, once that request completes, calls whatever ICaller is
     * registered under "push_message_auth" with the argument "push"; when nothing is registered
     * the push only triggers the refresh.
     */
    private void handAuthMessage(Context context, CommonBaseApplication application, PushTransmissionMsg message) {
        FkhApplication fkhApplication = (FkhApplication)application;
        AuthFunctionLimit.getDriverInfo(fkhApplication, new BaseHttpObserver<DriverResp>() {
            @Override
            public void onComplete() {
                ICaller caller = fkhApplication.getRegisterCaller("push_message_auth");
                if(null != caller){
                    caller.call("push");
                }
                super.onComplete();

            }
        });
    }

    private void handleDefaultResult(PushTransmissionMsg msg) {
        // NEW_TASK is required because the intent is built on the application context rather than
        // an Activity; strId is added on top of the initBundle extras.
        Intent intent = new Intent(FKHEngine.mContext, ShowPushMsgActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(initBundle(msg)).putExtra("strId", msg.getPushStrId());
        // The cast keeps only the low 32 bits of the long push id, so for example 4294967301
        // becomes notification id 5.
        int id = (int) msg.getPushId();
        CommonUtils.showNotify(FKHEngine.mContext, id, getMsgTicker(msg.getMsgType(), null), msg.getTitle(),
                msg.getMessage(), intent, isMsgCancelable(msg.getMsgType()));
    }

    /**
     * Builds exactly the same intent and notification as handleDefaultResult; handleMessageContent
     * routes type 135 here.
     */
    private void handleOilExchangeResult(PushTransmissionMsg msg) {
        Intent intent = new Intent(FKHEngine.mContext, ShowPushMsgActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(initBundle(msg)).putExtra("strId", msg.getPushStrId());
        int id = (int) msg.getPushId();
        CommonUtils.showNotify(FKHEngine.mContext, id, getMsgTicker(msg.getMsgType(), null), msg.getTitle(),
                msg.getMessage(), intent, isMsgCancelable(msg.getMsgType()));
    }

    /**
     * Refreshes the waybill state, plays the cargo sound unless voice is switched off, posts a
     * notification that opens HomeFrameActivity, then immediately opens TransportDetailActivity as
     * well.
     */
    private void handleShipperAssignCargo(Context context, CommonBaseApplication application, PushTransmissionMsg msg) {
        PublicModel.getWayBillState(application.getUserId_2(), context);
        if (hasVoice()) {
            LocalMusicPlayService.playSound(context, AssertMusicDataSourceHolder.FkhVoiceNotifyType.FreightdeptPushCargo);
        }

        Logger.postLog("push", "货主给你指派任务啦～");

        Bundle bundle = initBundle(msg);
        Intent intent = new Intent(FKHEngine.mContext, HomeFrameActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // position 1 and flag "new_task" travel in the notification intent's extras for
        // HomeFrameActivity to read.
        bundle.putInt("position", 1);
        bundle.putString("flag", "new_task");
        intent.putExtras(bundle);
        String ticker = getMsgTicker(msg.getMsgType(), null);
        // Uses the fixed notification id 0, the same id passed by handleSubscriptLineCargoChanges
        // and handleWaybillStatusChanged.
        CommonUtils.showNotify(FKHEngine.mContext, 0, "运输任务", ticker,
                "有货主给你指派了运输任务，请及时查看～", intent, true);

        Bundle bundle2 = initBundle(msg);
        // Created for HomeFrameActivity but retargeted by setClass below, so it opens
        // TransportDetailActivity; NEW_TASK is added because context may not be an Activity.
        Intent intent2 = new Intent(FKHEngine.mContext, HomeFrameActivity.class);
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent2.putExtras(bundle2);
        // putExtra after putExtras writes into the intent's own extras, so these position and flag
        // values override any same-named keys copied from bundle2.
        intent2.putExtra("position", 1);
        intent2.putExtra("flag", "update_task");
        intent2.setClass(context, TransportDetailActivity.class);

        context.startActivity(intent2);
    }

    /**
     * Shows an optional full-screen popup, then a notification opening HomeFrameActivity at
     * position 2, with the route-cargo sound unless voice is off. Ticker and title both come from
     * getMsgTicker, so for type 16 both read "空车货源消息".
     */
    private void handleSubscriptLineCargoChanges(Context context, PushTransmissionMsg msg) {
        Bundle bundle = initBundle(msg);

        // For type 16 this is true only when the Is_ShowMsg_Win preference reads "1".
        if (isShowOnScreen(msg.getMsgType())) {
            startActivityOnScreen(bundle);
        }
        Intent intent = new Intent(FKHEngine.mContext, HomeFrameActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        bundle.putInt("position", 2);
        intent.putExtras(bundle);

        String ticker = getMsgTicker(msg.getMsgType(), null);
        String title = getMsgTicker(msg.getMsgType(), null);
        if (hasVoice()) {
            LocalMusicPlayService.playSound(context, AssertMusicDataSourceHolder.FkhVoiceNotifyType.RouteNewCargo);
        }
        CommonUtils.showNotify(FKHEngine.mContext, 0, ticker, title,
                "您订阅的路线有新货源啦～", intent, true);
    }

    /**
     * Refreshes the waybill state, posts an update notification, then fetches the current
     * transport detail to decide whether to also open TransportDetailActivity.
     */
    private void handleWaybillStatusChanged(final Context context, CommonBaseApplication application, final PushTransmissionMsg msg) {
        PublicModel.getWayBillState(application.getUserId_2(), context);
        Logger.postLog("push", "您的运单状态更新了！");

        Bundle bundle = initBundle(msg);
        Intent intent = new Intent(FKHEngine.mContext, HomeFrameActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        bundle.putInt("position", 1);
        bundle.putString("flag", "update_task");

        intent.putExtras(bundle);
        String ticker = getMsgTicker(msg.getMsgType(), null);
        CommonUtils.showNotify(FKHEngine.mContext, 0, "运单更新", ticker,
                "您的运单状态更新了！", intent, true);

        TransportDetailServiceImpl.getCurrentTransportDetail(application.getUserId_2(), new IResultListener<DriverCurrentBillResp>() {
            @Override
            public void onResult(DriverCurrentBillResp resp) {
                int oldStatus = WaybillStateCache.getCurrentTransportStatus(FKHEngine.mContext);

                if (resp != null && resp.getWaybillCar() != null) {
                    int newStatus = resp.getWaybillCar().getWaybillCarStatus();

                    // Opening is skipped only when a positive status is cached and equals the
                    // fresh one: cached 3 with new 3 stays put, cached 3 with new 4 opens the
                    // screen, and a cached 0 always opens it. A null reply or one without
                    // waybillCar opens nothing.
                    if (oldStatus > 0 && oldStatus == newStatus) {
                        Logger.postLog("push", "明当前行程界面正在显示，并且运单的状态没改变，不跳转界面： " + oldStatus + ": new " + newStatus);
                    } else {
                        Bundle bundle2 = initBundle(msg);
                        Intent intent2 = new Intent();
                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.putExtras(bundle2);
                        intent2.putExtra("position", 1);
                        intent2.putExtra("flag", "update_task");
                        intent2.setClass(context, TransportDetailActivity.class);

                        context.startActivity(intent2);
                    }
                }
            }
        });
    }

    /**
     * Returns false only when the stored Is_Forbid_Receive_Voice value is "1"; an empty or missing
     * value, or "0", allows sound. A non-empty value is expected to be numeric text, since it goes
     * through Integer.parseInt.
     */
    private boolean hasVoice() {
        String promptHashId = SharePrefsFileUtils.getSharePrefsFileValue(FkhApplication.getInstance(), "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a", "Is_Forbid_Receive_Voice");
        if (StringUtils.isNotEmpty(promptHashId) && Integer.parseInt(promptHashId) == 1) {
            return false;
        }
        return true;
    }

    /**
     * Accepts either message class: PushMsg supplies type and id, PushTransmissionMsg supplies
     * type, pushId and the two city names, and any other object yields an empty bundle. msgId is
     * written only when positive and msgType only when non-negative, so a PushTransmissionMsg with
     * type 0 and pushId 0 gives msgType 0 plus the cities but no msgId.
     */
    private Bundle initBundle(Object msg) {
        Bundle bundle = new Bundle();

        int msgType = -1;
        long msgId = 0;

        if (msg instanceof PushMsg) {
            PushMsg pMsg = (PushMsg) msg;
            msgType = pMsg.getMsgType();
            msgId = pMsg.getId();
        } else if (msg instanceof PushTransmissionMsg) {
            PushTransmissionMsg pMsg = (PushTransmissionMsg) msg;
            msgType = pMsg.getMsgType();
            msgId = pMsg.getPushId();
            bundle.putString("arrivalCity", pMsg.getArrivalCity());
            bundle.putString("departureCity", pMsg.getDepartureCity());
        }

        if (msgId > 0) {
            bundle.putLong("msgId", msgId);
        }
        if (msgType >= 0) {
            bundle.putInt("msgType", msgType);
        }
        return bundle;
    }

    /**
     * Returns false only for type 62; the result becomes the last argument of
     * CommonUtils.showNotify in handleDefaultResult, handleOilExchangeResult and showNotify.
     */
    private boolean isMsgCancelable(int msgType) {
        return msgType != 62;
    }

    /**
     * True only when the Is_ShowMsg_Win preference reads "1" and the type is 13, 16, 22 or 35; for
     * example, preference "1" with type 39 gives false, and an empty preference gives false for
     * any type.
     */
    private boolean isShowOnScreen(int msgType) {
        String showOnScreenValue = SharePrefsFileUtils.getSharePrefsFileValue(FKHEngine.mContext, "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a", "Is_ShowMsg_Win");
        boolean isShowOnScreen = StringUtils.isNotEmpty(showOnScreenValue) && Integer.parseInt(showOnScreenValue) == 1;
        return isShowOnScreen && (msgType == 13 || msgType == 16 || msgType == 22 || msgType == 35);
    }

    /**
     * Repeats the success path of getPushMsg with an extra check that the response code equals
     * ResultCode.PASS_OK; if that check fails or the recipient differs from the driver id, nothing
     * happens.
     */
    private void process(PushMsgCargoDetailResp resp) {
        int rescode = resp.getRescode();
        FkhApplication application = (FkhApplication) FKHEngine.mContext.getApplicationContext();
        if (ResultCode.PASS_OK.getId() == rescode && resp.getPushMsg() != null && resp.getPushMsg().getRecipientId() != null && resp.getPushMsg().getRecipientId().longValue() == application.getDriverId()) {
            PushMsg msg = resp.getPushMsg();
            Integer msgType = msg.getMsgType();
            Bundle bundle = initBundle(msg);
            bundle.putString("json", RetrofitHelper.toJson(resp));
            if (isShowOnScreen(msgType)) {
                startActivityOnScreen(bundle);
            }

            showNotify(bundle, msg);

            if (msg.getMsgType() == 22 && hasVoice()) {
                LocalMusicPlayService.playSound(FkhApplication.getInstance(), AssertMusicDataSourceHolder.FkhVoiceNotifyType.FreightdeptPushCargo);
            } else if (msg.getMsgType() == 35 && hasVoice()) {
                LocalMusicPlayService.playSound(FkhApplication.getInstance(), AssertMusicDataSourceHolder.FkhVoiceNotifyType.FreightdeptPushCargo);
            }

        }
    }

    /**
     * Adds strId to the caller's bundle, then posts a notification opening ShowPushMsgActivity
     * with the message title and summary. The notification id is the message id plus 10, so id 5
     * becomes 15 and a null id becomes 10.
     */
    private void showNotify(Bundle bundle, PushMsg msg) {
        bundle.putString("strId", msg.getStrId());
        Intent intent = new Intent(FKHEngine.mContext, ShowPushMsgActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);

        String ticker = getMsgTicker(msg.getMsgType(), null);
        String titile = msg.getMsgTitle();
        String content = msg.getMsgSummary();
        int id = msg.getId() == null ? 0 : msg.getId().intValue();

        CommonUtils.showNotify(FKHEngine.mContext, id + 10, ticker, titile, content, intent, isMsgCancelable(msg.getMsgType()));
    }

    /**
     * setFlags replaces any earlier flags with NEW_TASK alone, which Android requires when
     * starting an activity from a non-Activity context such as FKHEngine.mContext.
     */
    private void startActivityOnScreen(Bundle bundle) {
        Intent intent = new Intent(FKHEngine.mContext, ShowPushMsgOnScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        FKHEngine.mContext.startActivity(intent);
    }


    /**
     * Registers clientId as this user's push device on the server; success is only logged, and any
     * other outcome is left to the base observer.
     */
    @Override
    public void bindPush(final long userId, final String clientId) {
        Logger.postLog("push", "绑定个推设备");
        HttpClient.sendRequest(null, new HttpServicesHolder<IMessageService, BaseResp>() {
            @Override
            public Observable<BaseResp> getHttpObservable(IMessageService service) {
                return service.updatePushInfo(userId, buildUpdateDeviceInfoRequest(userId, clientId));
            }
        }, new BaseHttpObserver<BaseResp>() {
            @Override
            public void handleResultOkResp(BaseResp resp) {
                Logger.postLog("push", "绑定个推设备成功");
            }
        });
    }

    /**
     * Sends the registration body with an empty device id plus the caller's params through
     * updatePushInfoV2, reporting to netObserver. The caller's impl is notified only from
     * onComplete, after the base handling; onError here only logs and does not call the base
     * onError.
     */
    @Override
    public void unBindPush(INetObserver netObserver, final HashMap<String, Object> params, final long userId, final ObserverImpl<BaseResp> impl) {
        Logger.postLog("push", "解绑个推设备");
        HttpClient.sendRequest(netObserver, new HttpServicesHolder<IMessageService, BaseResp>() {
            @Override
            public Observable<BaseResp> getHttpObservable(IMessageService service) {
                return service.updatePushInfoV2(userId, params, buildUpdateDeviceInfoRequest(userId, ""));
            }
        }, new BaseHttpObserver<BaseResp>() {
            @Override
            public void handleResultOkResp(BaseResp resp) {
                Logger.postLog("push", "解绑个推设备成功");
            }

            @Override
            public void onComplete() {
                super.onComplete();

                if (null != impl)
                    impl.onComplete();
            }

            @Override
            public void onError(String errorMsg) {
                Logger.postLog("push", errorMsg);
            }
        });
    }

    /**
     * Picks the ticker by type: 50 gives the policy label; 60, 61, 62, 64, 134, 135, 144 and 145
     * give the payment label; zero or negative gives the system label; 16 gives the empty-truck
     * cargo label; and every other type gives the cargo label. For example, 99 yields "货源消息" and
     * -1 yields "系统消息".
     */
    @Override
    public String getMsgTicker(int msgType, String defaultTicker) {
        if (msgType == 50) {
            return "保单消息";
        } else if (msgType == 61 || msgType == 62 || msgType == 60 || msgType == 64 ||
                msgType == 134 || msgType == 135 || msgType == 145 || msgType == 144) {

            return "支付消息";
        } else {
            if (msgType <= 0) {
                return "系统消息";
            } else if (msgType == 16) {
                return "空车货源消息";
            } else {
                return "货源消息";
            }
        }
    }

    /**
     * Every server message, whatever it contains, starts LocationUploadService through
     * ServiceUtil.
     */
    @Override
    public void handleReceiveServerMessage(Context context) {
        ServiceUtil.startService(context, LocationUploadService.class);
    }

    /**
     * Uses the SDK notification's title as both ticker and title, under the fixed id 100 and with
     * no intent attached.
     */
    @Override
    public void handleNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        CommonUtils.showNotify(FKHEngine.mContext, 100, gtNotificationMessage.getTitle(), gtNotificationMessage.getTitle(),
                gtNotificationMessage.getContent(), null, true);
    }

    /**
     * Routes by type: 39 goes to the assignment routine and 17 to the waybill routine, 22 and 35
     * fetch the full message first, 23 and 36 only play a sound, 16 goes to the route-cargo
     * routine, 134 and 144 send a broadcast, 140 opens feedback, 99 refreshes auth, and 72, 135
     * and all other types post a plain notification.
     */
    @Override
    public void handleMessageContent(Context context, CommonBaseApplication application, PushTransmissionMsg message) {
        int msgType = message.getMsgType();
        switch (msgType) {

            //有货主指派了运输任务
            case 39:
                handleShipperAssignCargo(context, application, message);
                break;

            //您的运单状态刷新啦
            case 17:
                handleWaybillStatusChanged(context, application, message);
                break;

            case 22:
            case 35:
                getPushMsg(context, application.getUserId_2(), message);
                break;

            case 23:
            case 36:
                // Nothing is displayed for these types, so with voice switched off the push has no
                // visible or audible effect.
                if (hasVoice()) {
                    LocalMusicPlayService.playSound(context, AssertMusicDataSourceHolder.FkhVoiceNotifyType.AcceptDriverQCargo);
                }
                break;

            //您订阅的路线有新货源啦
            case 16:
                handleSubscriptLineCargoChanges(context, message);
                break;

            case 134:
            case 144:
                handleOilPayResult(message);
                break;

            case 72:
                handleDefaultResult(message);
                break;
            case 135:
                handleOilExchangeResult(message);
                break;

            case 140:
                // Navigates through ARouter to the feedback detail route, passing the push and
                // feedback ids under the NameSpace keys.
                Bundle bundle = new Bundle();
                bundle.putLong(NameSpace.pushId, message.getPushId());
                bundle.putLong(NameSpace.feedbackId, message.getFeedbackId());
                ARouter.getInstance().build("/feedback/detail").with(bundle).navigation();
                break;
            case 99:
                handAuthMessage(context, application, message);
                break;
            default:
                handleDefaultResult(message);
                break;
        }
    }

    /**
     * Nothing to prepare, because the class keeps no state between calls.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * Broadcasts the push id under "msgId" with a fixed action to receivers registered for it; a
     * null message sends nothing. Unlike initBundle, this passes the raw long id even when it is
     * zero or negative.
     */
    public void handleOilPayResult(PushTransmissionMsg msg) {
        if (null != msg) {
            Intent intent = new Intent();
            intent.setAction("com.belvaro.oil.qr.pay.result");

            intent.putExtra("msgId", msg.getPushId());

            FKHEngine.mContext.sendBroadcast(intent);
        }
    }

    /**
     * 显示加载提示框
     */
    public Dialog showLoadingDialog(Context context) {
        return LoadingDialog.show(context);
    }

    /**
     * 解除加载提示框
     */
    public void dismissLoadingDialog() {
        LoadingDialog.hide();
    }
}
