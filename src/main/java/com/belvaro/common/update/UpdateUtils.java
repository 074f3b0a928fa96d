/*
 * Checks the server for a newer build of the app, keeps a record of a pending update in a
 * shared-preferences file, and manages an APK file in a cache subfolder. checkForUpdate and
 * checkUpgrade send the same IUpgradeService request, carrying the installed version code.
 * checkAppUpdate gates checkForUpdate on network state and a stored check date. The APK is
 * expected at getTempPath() plus "/" plus getTempFileName(version), and isDownLoadSucceed checks
 * it by MD5 against the stored hash. The install and re-download dialogs open each other, so a
 * non-cancelable prompt stays up until the user leaves through one of them.
 */
package com.belvaro.common.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.entity.AppVersion;
import com.belvaro.common.entity.UpdateInfoResp;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.log.utils.SharePrefsFileUtils;
import com.belvaro.common.net.NetworkService;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.service.api.IUpgradeService;
import com.belvaro.common.utils.appUtils.SystemUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class UpdateUtils {
    public static final String FILE_SUFFIX = ".info";
    /**
     * Keys for the stored update record inside the shared-preferences file used by loadUpdateInfo,
     * saveUpdateInfo and setLoadSucceed; they are used only as opaque names.
     */
    public static final String KEY_URL = "28e09e0d10424a47788b31be0dd4419b";
    public static final String KEY_VERSION = "ea8ec69cca90c2776a1d2655d0a95e01";
    public static final String KEY_SUCCEED = "e19b20bbcb956982c4b7a31e6433029c";
    public static final String KEY_SHACODE = "6aa9d3b8e75e213bdc4704ef4a0c8c30";
    public static final String KEY_COTENT = "92e3c1f323ac2077999a64dcaf51afef";

    /**
     * Reports 2 to the listener when the server marks the new version mandatory and 1 in every
     * other reported case, and starts a CommonUpdateChecker when an update dialog is needed; a
     * null listener is allowed.
     */
    public static void checkForUpdate(final Activity activity, final int upgradeType, final IResultListener<Integer> listener) {
        HttpClient.sendRequest(
                null,
                new HttpServicesHolder<IUpgradeService, UpdateInfoResp>() {
                    @Override
                    public Observable<UpdateInfoResp> getHttpObservable(IUpgradeService iService) {
                        return iService.checkUpgrade(upgradeType, SystemUtils.getVersionCode(activity));
                    }

                },
                new BaseHttpObserver<UpdateInfoResp>() {
                    @Override
                    public void handleResultOkResp(UpdateInfoResp resp) {
                        AppVersion appVersion = resp.getAppVersion();
                        // No version record from the server is treated as nothing to update.
                        if (appVersion == null) {
                            if (listener != null) {
                                listener.onResult(1);
                            }
                            return;
                        }
                        try {
                            int versionNo = appVersion.getVersionNo();
                            // Example: server versionNo 12 and installed version code 10 go on
                            // into the update path; 10 or lower reports 1 directly.
                            if (versionNo > SystemUtils.getVersionCode(activity)) {
                                UpdateBean bean = new UpdateBean();
                                bean.setAppVersion(versionNo);
                                bean.setContent(appVersion.getVersionDescription());
                                bean.setUrl(appVersion.getDownloadUrl());
                                bean.setSucceedFlag(false);
                                bean.setFileSHA(appVersion.getMd5Value());
                                // Only when UpdateManager.doCheckSucceed returns false is a
                                // CommonUpdateChecker started; otherwise the listener just gets
                                // the mandatory flag mapped to 2 or 1.
                                if (!UpdateManager.doCheckSucceed(activity, bean)) {
                                    if (appVersion.getIsMandatory() == 1) {
                                        // Mandatory updates always open the checker in mode 3,
                                        // whatever isNeedCheckUpdate would say.
                                        new CommonUpdateChecker(activity, resp, 3).checkForUpdates();
                                        if (listener != null) {
                                            listener.onResult(2);
                                        }
                                    } else {
                                        //非强制升级，要跟用户确认是否升级
                                        if (UpdateManager.isNeedCheckUpdate(activity)) {
                                            new CommonUpdateChecker(activity, resp, 1).checkForUpdates();
                                            if (listener != null) {
                                                listener.onResult(1);
                                            }
                                        }else {
                                            if (listener != null) {
                                                listener.onResult(1);
                                            }
                                        }
                                    }
                                } else if (listener != null) {
                                    listener.onResult(appVersion.getIsMandatory() == 1 ? 2 : 1);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onResult(1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }.setAutoErrorToast(false),
                false, false);
    }

    /**
     * Sends the same request as checkForUpdate but hands the raw response to the caller's
     * observer, leaving all version comparison to it.
     */
    public static void checkUpgrade(final Activity activity, final int upgradeType, BaseHttpObserver<UpdateInfoResp> observer) {
        HttpClient.sendRequest(
                null,
                new HttpServicesHolder<IUpgradeService, UpdateInfoResp>() {
                    @Override
                    public Observable<UpdateInfoResp> getHttpObservable(IUpgradeService iService) {
                        return iService.checkUpgrade(upgradeType, SystemUtils.getVersionCode(activity));
                    }
                },
                observer);
    }

    /**
     * 检测应用更新
     */
    public static void checkAppUpdate(final Activity activity, String fky_spFileName, final int upgradeType) {
        // Without network the check is skipped silently.
        if (!NetworkService.isNetworkAvailable(activity)) {
            return;
        }
        // The last check date is read from the caller-named prefs file under a fixed key.
        String checkDate = SharePrefsFileUtils.getSharePrefsFileValue(activity, fky_spFileName, "_a40dea85506ddfa18801c2a24cdbd044");

        //已记录检测时间时按日期差决定是否检测，否则直接检测
        if (StringUtils.isNotEmpty(checkDate)) {
            // The date string is parsed with the pattern "yyyy-MM-dd HH:mm:ss", and the check runs
            // only when getDayDiffFromToday with offset 0 returns false.
            if (!DateTimeUtils.getDayDiffFromToday(DateTimeUtils.formatDateTime(checkDate, "yyyy-MM-dd HH:mm:ss"), 0)) {
                checkForUpdate(activity, upgradeType, null);
            }
        } else {
            checkForUpdate(activity, upgradeType, null);
        }
    }

    /**
     * 安装
     */
    public static boolean install(Context activity, String filePath) {
        // Returns true once SystemUtils.installApk returns without throwing; null arguments or any
        // Throwable give false.
        try {
            if (activity == null || filePath == null) {
                return false;
            }
            File apkFile = new File(filePath);
            SystemUtils.installApk(activity, apkFile);
            return true;
        } catch (Throwable tr) {
            return false;
        }

    }

    /**
     * 获取临时文件缓存路径
     */
    public static String getTempPath() {
        String path = null;
        // Returns null when the cache directory is missing; otherwise it uses a "temp" folder
        // inside it and creates the folder on first use.
        File temp = StorageUtils.getCacheDirectory(FkhApplicationHolder.getFkhApplication().getContext());
        if (temp == null || temp.exists() == false)
            return path;
        else {
            File tempFile = new File(temp, "temp");
            boolean found = tempFile.exists();
            if (!found) {
                if (!tempFile.mkdirs()) {
                    Log.w("test", "Unable to create external cache directory");
                    return path;
                }
                try {
                    // The empty .nomedia file tells the Android media scanner to skip this folder;
                    // failing to create it is only logged and the path is still returned.
                    final File nomedia = new File(tempFile, ".nomedia");
                    nomedia.createNewFile();
                } catch (IOException e) {
                    Log.i("test", "Can't create \".nomedia\" file in application external cache directory");
                }
            }
            // Checked again so a folder that still does not exist yields null instead of a path.
            if (!tempFile.exists()) {
                return null;
            } else {
                return tempFile.getAbsolutePath();
            }
        }
    }

    public static String getTempFileName(int appVersion) {
        // Example: package "a.b" and version 12 give "a.b12.apk", so each version gets its own
        // file name in the temp folder.
        return FkhApplicationHolder.getFkhApplication().getContext().getPackageName() + appVersion + ".apk";
    }

    public static void setLoadSucceed(boolean flag) {
        // The flag is stored as the text "true" or "false", which loadUpdateInfo reads back by
        // exact comparison with "true".
        SharePrefsFileUtils.setSharePrefsFileValue(FkhApplicationHolder.getFkhApplication().getContext(),
                "com.belvaro.marketing_d53c8a9d5848124e4b3cf8ef8da22a1e", KEY_SUCCEED, flag + "");
    }

    public static boolean isDownLoadSucceed(UpdateBean bean) {
        // All three conditions must hold: the file exists, the bean's succeed flag is set, and a
        // non-empty hash is stored.
        String path = getTempPath() + "/" + getTempFileName(bean.getAppVersion());
        File updateFile = new File(path);
        boolean res = false;
        if (updateFile.exists()) {
            if (bean.isSucceedFlag() && StringUtils.isNotEmpty(bean.getFileSHA())) {
                String actual = md5Hex(updateFile);
                // The stored hash is trimmed and compared ignoring case, so an uppercase hash from
                // the server still matches the lowercase hex made by md5Hex.
                return actual != null && actual.equalsIgnoreCase(bean.getFileSHA().trim());
            }

        }
        return res;
    }

    /**
     * Streams the file in 8 KB chunks into an MD5 digest and returns 32 lowercase hex characters;
     * any failure returns null, which isDownLoadSucceed treats as a mismatch.
     */
    private static String md5Hex(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking with 0xff keeps negative bytes from printing as sign-extended values, so
                // each byte is exactly two hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            // The stream is closed in finally so it is released on both success and failure.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void deleteTempFile(Context context, int newVersion) {
        String tempPath = getTempPath();
        if (tempPath == null) {
            return;
        }
        File file = new File(tempPath);
        if (!file.exists()) {
            return;
        }
        // Deletes each direct entry of the temp folder, including .nomedia and every cached APK
        // version, not just one file.
        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                File child = new File(file, children[i]);
                if (child.exists()) {
                    child.delete();
                }
            }
        }
    }

    public static UpdateBean loadUpdateInfo(Context context) {
        UpdateBean bean = new UpdateBean();
        String updateUrl = SharePrefsFileUtils.getSharePrefsFileValue(context, "com.belvaro.marketing_d53c8a9d5848124e4b3cf8ef8da22a1e", KEY_URL);
        String versionStr = SharePrefsFileUtils.getSharePrefsFileValue(context, "com.belvaro.marketing_d53c8a9d5848124e4b3cf8ef8da22a1e", KEY_VERSION);
        String succeedStr = SharePrefsFileUtils.getSharePrefsFileValue(context, "com.belvaro.marketing_d53c8a9d5848124e4b3cf8ef8da22a1e", KEY_SUCCEED);
        String contentStr = SharePrefsFileUtils.getSharePrefsFileValue(context, "com.belvaro.marketing_d53c8a9d5848124e4b3cf8ef8da22a1e", KEY_COTENT);
        String shaCode = SharePrefsFileUtils.getSharePrefsFileValue(context, "com.belvaro.marketing_d53c8a9d5848124e4b3cf8ef8da22a1e", KEY_SHACODE);
        // A missing or non-numeric stored version leaves -1.
        int version = -1;
        try {
            version = Integer.parseInt(versionStr);
        } catch (NumberFormatException ex) {

        }
        boolean succeedFlag = false;
        try {
            // Anything other than the exact text "true", including a missing value, gives false.
            succeedFlag = "true".equals(succeedStr);
        } catch (Exception ex) {
        }
        bean.setAppVersion(version);
        bean.setUrl(updateUrl);
        bean.setSucceedFlag(succeedFlag);
        bean.setContent(contentStr);
        bean.setFileSHA(shaCode);
        return bean;
    }

    /**
     * Stores URL, version, content and hash but not the succeed flag, which only setLoadSucceed
     * writes; a null bean writes nothing.
     */
    public static void saveUpdateInfo(Context context, UpdateBean bean) {
        if (bean != null) {
            SharePrefsFileUtils.setSharePrefsFileValue(context, "com.belvaro.marketing_d53c8a9d5848124e4b3cf8ef8da22a1e", KEY_URL, bean.getUrl());
            SharePrefsFileUtils.setSharePrefsFileValue(context, "com.belvaro.marketing_d53c8a9d5848124e4b3cf8ef8da22a1e", KEY_VERSION, bean.getAppVersion() + "");
            SharePrefsFileUtils.setSharePrefsFileValue(context, "com.belvaro.marketing_d53c8a9d5848124e4b3cf8ef8da22a1e", KEY_COTENT, bean.getContent());
            SharePrefsFileUtils.setSharePrefsFileValue(context, "com.belvaro.marketing_d53c8a9d5848124e4b3cf8ef8da22a1e", KEY_SHACODE, bean.getFileSHA());
        }
    }

    public static void showInstallDialog(final Activity activity, final UpdateBean bean) {
        final int appVersion = bean.getAppVersion();
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable, so the dialog can only be left through its two buttons.
        builder.setCancelable(false);
        //message
        builder.setMessage(bean.getContent());
        //标题
        builder.setTitle("更新返空汇到最新版本");
        //点击监听

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When RepeatClickUtils.check() reports true the click is ignored.
                if (RepeatClickUtils.check()) {
                    return;
                }
                // Installs the file named for this bean's version, then shows a fresh copy of the
                // same dialog so the prompt stays up after the installer is launched.
                install(activity, getTempPath() + "/" + getTempFileName(appVersion));
                showInstallDialog(activity, bean);
            }
        });

        builder.setNegativeButton("重新下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (RepeatClickUtils.check()) {
                    return;
                }
                // Hands over to the re-download confirmation before dismissing this dialog.
                showReDownloadDiaolg(activity, bean);
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void showReDownloadDiaolg(final Activity activity, final UpdateBean bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        //message
        builder.setMessage("确定重新下载新版本？");
        //标题
        builder.setTitle(ViewUtil.getPrompt());
        //点击监听
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (RepeatClickUtils.check()) {
                    return;
                }
                // Confirming starts a CommonUpdateChecker in mode 3 with an empty string and
                // passes the stored bean to checkForUpdates.
                new CommonUpdateChecker(activity, "", 3).checkForUpdates(bean);
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (RepeatClickUtils.check()) {
                    return;
                }
                // Declining returns to the install dialog, so the user keeps moving between these
                // two prompts until one of them ends it.
                showInstallDialog(activity, bean);
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
