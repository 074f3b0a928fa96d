package com.belvaro.common.update;

import android.app.Activity;

import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.network.FileDownloader;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 升级包的下载：同一时间只下载一个包。网络断开或不是 WIFI 时 stop()，恢复 WIFI 时 reStart() 继续未完成的下载。
 */
public class UpdateManager {

    static final String PREFS_FILE = "com.belvaro.marketing_d53c8a9d5848124e4b3cf8ef8da22a1e";
    static final String KEY_PROMPT_DATE = "_update_prompt_date";

    private static UpdateBean pendingBean;
    private static Thread downloadThread;
    private static Listener pendingListener;

    public interface Listener {
        void onDownloadFinished(UpdateBean bean, boolean success);
    }

    /**
     * 该版本的安装包已下载完成时直接提示安装并返回 true。
     */
    public static boolean doCheckSucceed(Activity activity, UpdateBean bean) {
        UpdateBean saved = UpdateUtils.loadUpdateInfo(activity);
        if (saved.getAppVersion() == bean.getAppVersion() && saved.isSucceedFlag() && UpdateUtils.isDownLoadSucceed(saved)) {
            UpdateUtils.showInstallDialog(activity, saved);
            return true;
        }
        return false;
    }

    /**
     * 非强制升级每天只提示一次：今天还没提示过时返回 true 并记下今天。
     */
    public static boolean isNeedCheckUpdate(Activity activity) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        String last = SharePrefsFileUtils.getSharePrefsFileValue(activity, PREFS_FILE, KEY_PROMPT_DATE);
        if (today.equals(last)) {
            return false;
        }
        SharePrefsFileUtils.setSharePrefsFileValue(activity, PREFS_FILE, KEY_PROMPT_DATE, today);
        return true;
    }

    /**
     * 在后台下载 bean 的安装包到临时目录，完成后记下下载信息并通知 listener（在下载线程上）。
     */
    public static synchronized void download(final UpdateBean bean, Listener listener) {
        stop();
        pendingBean = bean;
        pendingListener = listener;
        bean.setSucceedFlag(false);
        UpdateUtils.saveUpdateInfo(com.belvaro.common.application.FkhApplicationHolder.getFkhApplication().getContext(), bean);
        UpdateUtils.setLoadSucceed(false);
        final Listener target = listener;
        downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                try {
                    File file = new File(UpdateUtils.getTempPath(), UpdateUtils.getTempFileName(bean.getAppVersion()));
                    if (file.exists()) {
                        file.delete();
                    }
                    FileDownloader.downloadFile(bean.getUrl(), file);
                    bean.setSucceedFlag(true);
                    UpdateUtils.setLoadSucceed(true);
                    success = true;
                } catch (Exception e) {
                    ExceptionCollecter.collect(e);
                }
                synchronized (UpdateManager.class) {
                    if (downloadThread == Thread.currentThread()) {
                        downloadThread = null;
                        if (success) {
                            pendingBean = null;
                            pendingListener = null;
                        }
                    }
                }
                if (target != null && !Thread.currentThread().isInterrupted()) {
                    target.onDownloadFinished(bean, success);
                }
            }
        });
        downloadThread.start();
    }

    /**
     * 停止正在进行的下载（未完成的下载留待 reStart）。
     */
    public static synchronized void stop() {
        if (downloadThread != null) {
            downloadThread.interrupt();
            downloadThread = null;
        }
    }

    /**
     * 有未完成的下载时重新开始。
     */
    public static synchronized void reStart() {
        if (pendingBean != null && downloadThread == null) {
            download(pendingBean, pendingListener);
        }
    }
}
