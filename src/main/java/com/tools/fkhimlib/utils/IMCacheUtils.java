/*
 * Clears chat data in two ways. clearFile asks for file-storage permission and, from the
 * permission callback, deletes the contents of the UI kit's configured app cache directory.
 * clearAllConversationData passes the work to the shared application instance.
 */
package com.tools.fkhimlib.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.belvaro.common.utils.PermissionUtil;
import com.belvaro.common.utils.fileUtils.FileUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tools.fkhimlib.IMApplication;
import com.tools.permission.interfaces.IPermissionCallback;

import java.util.Set;

/**
 * 消息清理
 */
public class IMCacheUtils {
    public static void checkHint(Context context, DialogInterface.OnClickListener clickListener) {
    }

    public static void checkHint(FragmentActivity activity, Class clazz) {

    }

    /**
     * 清理文件
     */
    public static void clearFile(Context context) {
        // The deletion runs inside the callback, so it happens only after the permission request
        // reports back, not when clearFile returns.
        PermissionUtil.applyFileStorePermission(context, new IPermissionCallback() {
            @Override
            public void onPermissionResult(boolean grant, Set<String> permissions) {
                // The grant flag is not checked, so the directory is emptied on any permission
                // result.
                FileUtils.delAllFile(TUIKit.getConfigs().getGeneralConfig().getAppCacheDir());
            }
        });
    }


    /**
     * 清理所有的聊天记录
     */
    public static void clearAllConversationData(Context context) {
        // Needs IMApplication.instance to be set before this call.
        IMApplication.instance.cleanIMCache(context);
    }

}
