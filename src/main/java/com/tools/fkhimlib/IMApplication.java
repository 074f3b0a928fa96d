/*
 * Wraps the Tencent IM UIKit and V2TIM SDK in one eagerly created singleton. It initialises the
 * SDK, logs accounts in and out, and runs friend, chat, group and cache operations. Login runs in
 * two stages: the account/nickname overload gets a user signature, from preferences when allowed
 * or otherwise from the server. It then hands that signature to the three-string overload, which
 * signs in, stores the signature, activates chatting once, logs into Agora and pushes the profile.
 * Logout clears both stored preference values, so the next cached login asks the server again. The
 * constructor's event listener ties SDK events back into this flow.
 */
package com.tools.fkhimlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obnotia.network.ObserverImpl;
import com.belvaro.agoralibrary.AgoraManager;
import com.belvaro.agoralibrary.bean.FriendEntity;
import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.utils.PermissionUtil;
import com.belvaro.common.utils.PrefsUtils.PrefUtils;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.imlib.api.ISocialService;
import com.belvaro.runtime.context.ContextEngine;
import com.belvaro.runtime.domain.LogObject;
import com.belvaro.runtime.interfaces.LoggerListener;
import com.belvaro.runtime.logger.LogEngine;
import com.belvaro.runtime.utils.AppMetaUtils;
import com.belvaro.swlib.ui.popupui.AgoraLogoutActivity;
import com.tencent.api.IIMGroupApi;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.modules.relationship.RelationShipManager;
import com.tencent.qcloud.tim.uikit.utils.NetWorkUtils;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.tools.fkhimlib.helper.ConfigHelper;
import com.tools.fkhimlib.helper.IMAccountUtils;
import com.tools.fkhimlib.ui.chat.ChatActivity;
import com.tools.permission.interfaces.IPermissionCallback;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class IMApplication {
    public static final String TAG = "TUIKit";
    /**
     * Preference key in the "__sig__" file for the last signature that logged in successfully. It
     * is written on login success, blanked on logout, and read back by getIMSigReq when caching is
     * allowed.
     */
    private static final String sigTokenKey = "FAD43235";
    /**
     * Preference key for a boolean recording a successful activeChatting call, so activation is
     * re-sent on each successful login until one succeeds. Logout resets it to false.
     */
    private static final String sigFlagKey = "FAD33435";
    /**
     * Created when the class loads, and the constructor is private, so the listener below is
     * registered once through this instance.
     */
    public static IMApplication instance = new IMApplication();

    private IMApplication() {



        // Registered from the private constructor, so these callbacks are process-wide rather than
        // tied to any screen.
        TUIKitImpl.addIMEventListener(new IMEventListener() {
            @Override
            public void onForceOffline() {
                super.onForceOffline();
                // The activity is started from the application context rather than from an
                // Activity, which is why FLAG_ACTIVITY_NEW_TASK is set; the "type" extra 13 is
                // passed to AgoraLogoutActivity.
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(ContextEngine.mApplication, AgoraLogoutActivity.class);
                intent.putExtra("type", 13);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextEngine.mApplication.startActivity(intent);
            }

            // The cache flag false makes getIMSigReq skip the stored signature, which is the
            // expired one, and request a new one from the server before logging in again.
            @Override
            public void onUserSigExpired() {
                //用户签名过期，重新获取 userSig 并登录 IM sdk
                reLogin(false);
                super.onUserSigExpired();
            }

            @Override
            public void onDisconnected(int code, String desc) {
                super.onDisconnected(code, desc);
            }
        });

    }

    ImListener imListener;
    public ImListener getImListener(){
        return imListener;
    }


    public void setImListener(ImListener imListener) {
        this.imListener = imListener;
    }


    /**
     * Callback type for a force-offline notice; this class only stores it and hands it back
     * through the accessors.
     */
    public interface ImListener{
        void onIMForceOffline();
    }

    /**
     * Set on the first initIMSDK call so TUIKitImpl.initBuildInformation runs once. Later calls
     * still repeat the log hook and the config check.
     */
    public boolean mIsInit;
    public void initIMSDK(){

        // Reads the app id from the manifest meta-data entry "TX_IM_ID" and delegates to the int
        // overload.
        initIMSDK(AppMetaUtils.getIntegerMetaDataValue(ContextEngine.mApplication,"TX_IM_ID"));

    }

    /**
     * Logs in without a known signature. When cache is true, a signature stored by an earlier
     * successful login is reused; otherwise the server is asked. Login only continues if the
     * response data is non-empty; an empty value is logged and dropped.
     */
    public void login(String account,String nickname,   boolean cache) {
        getIMSigReq(account,cache).subscribe(new BaseHttpObserver() {
            @Override
            public void onNext(Object o) {
                // The observer is untyped, so the result is cast to the type getIMSigReq returns.
                onLoginSigResult((EntityResp<String>) o);
            }

            public void onLoginSigResult(EntityResp<String> resp) {
                if (!TextUtils.isEmpty(resp.getData())) {
                    // Calls the three-string overload with the signature in the middle position,
                    // between account and nickname.
                    login(account, resp.getData(),nickname);
                }
                else {

                    TUIKitLog.e("IM", "登录IM失败，返回的签名为空");
                }
            }
        });

    }

    /**
     * With cache true and a non-empty stored signature, it builds a local success response
     * (PASS_OK code, current timestamp), so subscribers see the same shape as a server reply. An
     * empty stored value falls through to the network request in IIMGroupApi.Helper.
     */
    public static Observable<EntityResp<String>> getIMSigReq(String account,boolean cache) {

        if(cache) {
            String sig = PrefUtils.getStringPreferences(ContextEngine.mApplication, "__sig__", sigTokenKey, "");
            if (!TextUtils.isEmpty(sig)) {
                EntityResp<String> resp = new EntityResp<>();
                resp.setRescode(ResultCode.PASS_OK.getId());
                resp.setMessage("操作成功");
                resp.setTimestamp(System.currentTimeMillis());
                resp.setData(sig);

                return Observable.just(resp);
            }
        }

        return IIMGroupApi.Helper.getIMSigReq(account);
    }

    /**
     * 初始化腾讯云IM,SDK
     *
     * @param sdkChatId 腾讯云IM应用的 sdk chat id
     */
    public void initIMSDK(int sdkChatId) {


        LogUtil.printBigLog("initBuildInformation initIMSDK: "+mIsInit);
        if(!mIsInit){
            TUIKitImpl.initBuildInformation();
            mIsInit = true;
        }

        // UIKit 的 log 跟随 App 的 log 一起输出
        LogEngine.LoggerPool.instance.replaceLogGroupAllWithOne("TUIKit", new LoggerListener() {
            @Override
            public void onListenLog(LogObject logObject) {
                LogEngine.d(logObject.getTag()+ "_"+logObject.getLogGroupId(),logObject.getMessage());
            }
        });

        //初始化 TUIKit 配置
        if (TUIKitImpl.isConfigNeedCreated()) {
            TUIKit.init(ContextEngine.mApplication, sdkChatId, ConfigHelper.getConfigs());
        }

    }



    /**
     * True only when the SDK connection flag is set and the login status is 1 or 2. This is the
     * same test login uses to skip a second attempt, logged there as "already logged in or logging
     * in".
     */
    public boolean isAccountLogin() {
        int status = V2TIMManager.getInstance().getLoginStatus();
        return NetWorkUtils.sIMSDKConnected && (1 == status || 2 == status );
    }

    boolean pendingInit = false;
    /**
     * 登录IM SDK
     * <p>
     * 登录需要 userId 和 userSig，userSig 由业务服务器生成，与 userId 一一对应。
     */
    public void login(String account,String sign, String nickname) {
         // Returns early when already connected and logged in or logging in, so a repeated call
         // during an in-flight login does not start another.
         int status = V2TIMManager.getInstance().getLoginStatus();

         if(NetWorkUtils.sIMSDKConnected&&(1 == status || 2 == status)) {
             LogEngine.log(TAG, "账号已登录或者登陆中");
             return;
         }



        LogEngine.log(TAG,"登录腾讯IM....");
        // All follow-up work happens in this success callback, in this order: one-time activation,
        // storing the signature, Agora login, profile upload, relationship init.
        TUIKit.login(account, sign, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {

                //尚未激活聊天时，向服务端激活一次并记录状态
                boolean needActive = !PrefUtils.getBooleanPreferences(ContextEngine.mApplication,"__sig__",sigFlagKey,false);
                // The flag is only set true once the server confirms, so a failed or erroring
                // activation is sent again on the next successful login.
                if(needActive){

                    FkhApplicationHolder.FkhApplicationInterface fkhApplication = FkhApplicationHolder.getFkhApplication();
                    // Activation identifies the user by user type and getUserId_2, the same pair
                    // reLogin passes to IMAccountUtils to build the IM account name.
                    Observable<BaseResp> observable = RetrofitHelper.createService(ISocialService.class).activeChatting(fkhApplication.getUserType(), fkhApplication.getUserId_2());

                    RetrofitHelper.sendRequest(observable, new BaseHttpObserver() {
                        @Override
                        public void onNext(Object o) {
                            onActiveChattingResult((BaseResp) o);
                        }

                        public void onActiveChattingResult(BaseResp resp) {
                            if (resp.isSuccess()) {
                                PrefUtils.setBooleanPreferences(ContextEngine.mApplication,"__sig__",sigFlagKey,true);
                            }
                            else
                            LogEngine.log("API", resp.getMessage());
                        }

                        @Override
                        public void onError(String message) {
                            LogEngine.log("API", message);
                        }


                    });
                }

                // Saved only after TUIKit accepts the signature, so the value getIMSigReq reuses
                // has logged in at least once.
                PrefUtils.setStringPreferences(ContextEngine.mApplication,"__sig__",sigTokenKey,sign);
                LogEngine.log(TAG,"登录成功");
                // Agora login is chained here, so it starts only after IM login succeeds.
                AgoraManager.instance.loginAgora();

                V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
                v2TIMUserFullInfo.setNickname(nickname);
                v2TIMUserFullInfo.setAllowType(1);
                v2TIMUserFullInfo.setFaceUrl(FkhApplicationHolder.getFkhApplication().getUserAvatar());
                v2TIMUserFullInfo.setRole(FkhApplicationHolder.getFkhApplication().getUserType());

                // Custom profile fields are byte arrays. The mobile number goes under "mobileNo",
                // encoded with the platform default charset, and getUserMobile decodes it the same
                // way. With no mobile number, an empty map is sent.
                HashMap<String, byte[]> customInfo = new HashMap<>();


                String mobile = FkhApplicationHolder.getFkhApplication().getUserMobile();
                if (!TextUtils.isEmpty(mobile))
                customInfo.put("mobileNo", mobile.getBytes());

                v2TIMUserFullInfo.setCustomInfo(customInfo);

                // The profile is pushed on every successful login; a failure is only logged and
                // does not undo the login.
                LogEngine.log(TAG,"未设置过个人信息，开始设置个人信息");
                V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        LogEngine.log(TAG,"设置个人信息成功");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogEngine.log(TAG,"设置个人信息失败："+code+", "+desc);
                    }
                });



                // Runs right after the profile request is issued, without waiting for its result.
                RelationShipManager.instance.init();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogEngine.log(TAG,"登录失败："+module+", "+errCode+", "+errMsg);
            }
        });
    }


    /**
     * 登出 IM SDK
     */
    public void logout() {
        LogEngine.log(TAG,"登出腾讯IM....");
        // Both values are cleared before the SDK logout is attempted, so they are gone even if
        // logout fails. The next cached login then goes to the server, and activation is sent
        // again.
        PrefUtils.setStringPreferences(ContextEngine.mApplication,"__sig__",sigTokenKey,"");
        PrefUtils.setBooleanPreferences(ContextEngine.mApplication,"__sig__",sigFlagKey,false);

        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {

                LogEngine.log(TAG,"登出成功");

                // Agora logout is chained to IM logout success; on error only a log line is
                // written.
                AgoraManager.instance.logout();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogEngine.log(TAG,"登出失败："+module+", "+errCode+", "+errMsg);
            }
        });
    }

    /**
     * Reverses the encoding used at login. A null map or a missing "mobileNo" key both give "".
     */
    public String getUserMobile( HashMap<String, byte[]> customInfo){
        if(customInfo==null) return "";
        byte[] bytes = customInfo.get("mobileNo");
        if (bytes!=null) return new String(bytes);
        return "";
    }


    /**
     * Builds the ChatInfo that ChatActivity receives through the "chatInfo" extra. The title wraps
     * the remark, so remark "A" gives "和A的聊天". If RepeatClickUtils reports a repeat for the "chat"
     * key, the method returns without opening anything.
     */
    public void startChattingAction(Activity activity, String chatUserId , String friendRemark){
        //防止重复打开
         if (RepeatClickUtils.check("chat")) return;


        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(1);
        chatInfo.setId(chatUserId);
        chatInfo.setChatName("和"+friendRemark+"的聊天");
        //跳转到聊天页面
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        activity.startActivity(intent);
    }


    /**
     * Sends a friend request with the given wording and source "android". SDK call failures go to
     * onError as a raw code toast; a completed call goes to onFriendAddResult, which turns the
     * operation's result code into a message.
     */
    public void addFriend(String friendImId, String wording){
        V2TIMFriendAddApplication v2TIMFriendAddApplication = new V2TIMFriendAddApplication(friendImId);
        v2TIMFriendAddApplication.setAddWording(wording);
        v2TIMFriendAddApplication.setAddSource("android");
        LogEngine.log(TAG,"添加好友:"+friendImId);
        V2TIMManager.getFriendshipManager().addFriend(v2TIMFriendAddApplication, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                onFriendAddResult(v2TIMFriendOperationResult);
            }

            @Override
            public void onError(int code, String desc) {
                TUIKitLog.e(TAG, "addFriend err code = " + code + ", desc = " + desc);
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }

            public void onFriendAddResult(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                TUIKitLog.i(TAG, "addFriend success");
                // Known codes map to string resources. 30001 is split on its result info: it shows
                // have_be_friend only for "Err_SNS_FriendAdd_Friend_Exist", and otherwise
                // friend_limit, the same message as 30010. Any other code is shown with its info
                // text in a long toast.
                switch (v2TIMFriendOperationResult.getResultCode()) {
                    case 0:
                        ToastUtil.toastShortMessage(ContextEngine.mApplication.getString(R.string.success));
                        break;
                    case 30001:
                        if (TextUtils.equals(v2TIMFriendOperationResult.getResultInfo(), "Err_SNS_FriendAdd_Friend_Exist")) {
                            ToastUtil.toastShortMessage(ContextEngine.mApplication.getString(R.string.have_be_friend));
                            break;
                        }
                        ToastUtil.toastShortMessage(ContextEngine.mApplication.getString(R.string.friend_limit));
                        break;
                    case 30010:
                        ToastUtil.toastShortMessage(ContextEngine.mApplication.getString(R.string.friend_limit));
                        break;
                    case 30014:
                        ToastUtil.toastShortMessage(ContextEngine.mApplication.getString(R.string.other_friend_limit));
                        break;
                    case 30515:
                        ToastUtil.toastShortMessage(ContextEngine.mApplication.getString(R.string.in_blacklist));
                        break;
                    case 30516:
                        ToastUtil.toastShortMessage(ContextEngine.mApplication.getString(R.string.forbid_add_friend));
                        break;
                    case 30525:
                        ToastUtil.toastShortMessage(ContextEngine.mApplication.getString(R.string.set_in_blacklist));
                        break;
                    case 30539:
                        ToastUtil.toastShortMessage(ContextEngine.mApplication.getString(R.string.wait_agree_friend));
                        break;
                    default:
                        ToastUtil.toastLongMessage(v2TIMFriendOperationResult.getResultCode() + " " + v2TIMFriendOperationResult.getResultInfo());
                        break;
                }
            }
        });
    }



    /**
     * Only the friend remark is changed for the given IM id. On success the listener, if any,
     * receives the new remark; on error the listener is not called, and only a toast and a log
     * line are produced.
     */
    public void updateUserInfo(FriendEntity friendEntity , IResultListener<String> l){
        final V2TIMFriendInfo info = new V2TIMFriendInfo();
        info.setUserID(friendEntity.getImId());
        info.setFriendRemark(friendEntity.getFriendRemarks());
        LogEngine.log(TAG,"修改好友:"+friendEntity.getImId()+",备注:"+friendEntity.getFriendRemarks());
        V2TIMManager.getFriendshipManager().setFriendInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.toastShortMessage("设置成功");
                TUIKitLog.i(TAG, "修改好友成功");
                if (l!=null) l.onResult(friendEntity.getFriendRemarks());
            }

            @Override
            public void onError(int error, String errorMessage) {
                ToastUtil.toastShortMessage("设置失败");
                TUIKitLog.i(TAG, "修改好友，失败:"+error + ",desc:" + errorMessage);
            }
        });
    }

    /**
     * Deletes the single IM id with V2TIM_FRIEND_TYPE_BOTH. On success the per-user results are
     * not inspected, and the conversation with that id is removed as a non-group conversation.
     */
    public void deleteFridends(FriendEntity friendEntity){
        LogEngine.log(TAG,"删除好友:"+friendEntity.getImId()+",备注:"+friendEntity.getFriendRemarks());
        List<String> uidList = new ArrayList<>();
        //删除好友
        uidList.add(friendEntity.getImId());
        V2TIMManager.getFriendshipManager().deleteFromFriendList(uidList, V2TIMFriendInfo.V2TIM_FRIEND_TYPE_BOTH,  new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResult) {
                onFriendDeleteResult(v2TIMFriendOperationResult);
            }

            @Override
            public void onError(int code, String desc) {
                LogEngine.log(TAG,"删除好友，失败:"+code + ",desc:" + desc);
                ToastUtil.toastShortMessage("删除好友失败");
            }

            public void onFriendDeleteResult(List<V2TIMFriendOperationResult> v2TIMFriendOperationResult) {
                TUIKitLog.i(TAG, "删除好友成功");

                    // 通知会话列表删除
                    ConversationManagerKit.getInstance().deleteConversation(friendEntity.getImId(), false);
            }
        });
    }


    /**
     * 创建项目群并邀请成员
     * @param projectId
     * @param projectName
     * @param memberIdList 成员 IM 账号列表
     */
    public void createProjectGroupAndInv(long projectId, String projectName, List <String> memberIdList, IResultListener<Boolean> l) {
        // Each account becomes a GroupMemberInfo with only its account set. A null list throws
        // NullPointerException in this loop before any request is made.
        List<GroupMemberInfo> infos =new ArrayList<>();
        for (String id: memberIdList){
            GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
            groupMemberInfo.setAccount(id);

            infos.add(groupMemberInfo);
        }

        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setChatName(projectName);
        groupInfo.setGroupName(projectName);
        groupInfo.setMemberDetails(infos);
        // The group uses the project name as both chat name and group name, type "Private" and
        // join type 1, and the current user name from the application holder is passed to
        // createGroupChat.
        groupInfo.setGroupType("Private");
        groupInfo.setJoinType(1);

        LogEngine.log(TAG,"创建群组:"+projectName);
        GroupChatManagerKit.createGroupChat(groupInfo,FkhApplicationHolder.getFkhApplication().getUserName(),
                new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {

                        {
                            LogEngine.log(TAG,"创建项目群成功");
                            // The listener, if given, gets true here and false from onError.
                            if(l!=null) l.onResult(true);
                        }
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        LogEngine.log(TAG,"创建项目群失败:"+errCode+"="+errMsg);
                        if(l!=null) l.onResult(false);
                    }
                }
            );
    }



    /**
     * Rebuilds the IM account from user type and getUserId_2 and logs in with the user name as
     * nickname. force is passed straight through as the cache flag, so true may reuse the stored
     * signature and false always requests one from the server.
     */
    public void reLogin(boolean force){
        FkhApplicationHolder.FkhApplicationInterface fkhApplication = FkhApplicationHolder.getFkhApplication();
        login(IMAccountUtils.getUserName(fkhApplication.getUserType(), fkhApplication.getUserId_2()),fkhApplication.getUserName(),force);
    }

    /**
     * Runs after the storage permission request whatever its outcome, because the callback ignores
     * both arguments. It loads the conversation list, deletes each conversation except the fixed
     * id "fkh_app_0_0000", then broadcasts "com.conversation.delete". A load error deletes nothing
     * and sends no broadcast.
     */
    public void cleanIMCache(Context activity){
        //删除所有会话数据
        PermissionUtil.applyFileStorePermission(activity, new IPermissionCallback() {
            @Override
            public void onPermissionResult(boolean isGrantAllPermissionByAsk, Set<String> deniedAllPermissions) {
                ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        ConversationProvider dataSource = (ConversationProvider) data;
                        final List<ConversationInfo> dataSourceList = dataSource.getCloneDataSource();

                        // A null list skips the deletions but still sends the broadcast below.
                        if(dataSourceList!=null)
                        for(ConversationInfo conversationInfo :dataSourceList){
                            if(TextUtils.equals(conversationInfo.getId(),"fkh_app_0_0000")) continue;


                            // isGroup is passed so group and non-group conversations are each
                            // deleted with the matching kind.
                            ConversationManagerKit.getInstance().deleteConversation(conversationInfo.getId(), conversationInfo.isGroup());
                        }

                        ContextEngine.mApplication.sendBroadcast(new Intent("com.conversation.delete"));
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {

                    }
                });
            }
        });
    }

    private void placeholder(){}

    public void getUnReadMessageCount(ObserverImpl<Integer> responseListener) {}

    public boolean isCircleFlag() {
        return false;
    }
}
