package com.belvaro.common.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.belvaro.common.builder.BaseEntityBuilder;
import com.belvaro.common.entity.AppVersion;
import com.belvaro.common.entity.UpdateInfoResp;
import com.belvaro.common.utils.ToastUtil;

/**
 * 提示升级并下载。type 为 1 时可选择以后再说，为 3 时是强制升级（不能取消）。
 * 下载完成后提示安装。
 */
public class CommonUpdateChecker {

    public static final int TYPE_OPTIONAL = 1;
    public static final int TYPE_FORCE = 3;

    private final Activity activity;
    private final UpdateInfoResp updateInfo;
    private final int type;

    public CommonUpdateChecker(Activity activity, UpdateInfoResp updateInfo, int type) {
        this.activity = activity;
        this.updateInfo = updateInfo;
        this.type = type;
    }

    /**
     * @param updateJson 检查更新接口返回的 JSON
     */
    public CommonUpdateChecker(Activity activity, String updateJson, int type) {
        this(activity, BaseEntityBuilder.getTemplateResult(updateJson, UpdateInfoResp.class), type);
    }

    /**
     * 有新版本信息时弹出升级提示，否则提示已是最新版本。
     */
    public void checkForUpdates() {
        AppVersion version = updateInfo != null ? updateInfo.getAppVersion() : null;
        if (version == null || version.getDownloadUrl() == null) {
            ToastUtil.showMessage("当前已是最新版本");
            return;
        }
        final UpdateBean bean = new UpdateBean();
        bean.setAppVersion(version.getVersionNo());
        bean.setContent(version.getVersionDescription());
        bean.setUrl(version.getDownloadUrl());
        bean.setFileSHA(version.getMd5Value());
        boolean force = type == TYPE_FORCE || version.getIsMandatory() == 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(bean.getContent())
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkForUpdates(bean);
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.create().show();
    }

    /**
     * 直接下载 bean 的安装包，完成后提示安装。
     */
    public void checkForUpdates(final UpdateBean bean) {
        ToastUtil.showMessage("正在下载新版本...");
        UpdateManager.download(bean, new UpdateManager.Listener() {
            @Override
            public void onDownloadFinished(final UpdateBean result, final boolean success) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (success) {
                            UpdateUtils.showInstallDialog(activity, result);
                        } else {
                            ToastUtil.showMessage("新版本下载失败");
                        }
                    }
                });
            }
        });
    }
}
