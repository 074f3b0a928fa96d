/*
 * Runs a one-shot logging setup when the service is started, then stops itself. onCreate calls
 * initialize, which first configures file logging under an FKH folder, including a send_waybill
 * directory fed by a listener on the send_location logger pool. It then installs message-based
 * logcat forwarding. Messages published on the default group and on jtt808_code go to
 * logSubscriber, which prints them only while the application reports the logger as open. Binding
 * returns no interface.
 */
package com.belvaro.driver.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.utils.AppCacheUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.runtime.domain.LogObject;
import com.belvaro.runtime.interfaces.LoggerListener;
import com.belvaro.runtime.logger.AndroidLogRegister;
import com.belvaro.runtime.logger.LogEngine;
import com.belvaro.runtime.logger.LogManager;
import com.message.publish.IMessageSubscriber;
import com.message.publish.MessageEntity;
import com.message.publish.MessagePublish;
import com.tools.logger.Interceptor.LoggerInterceptor;
import com.tools.logger.config.LoggerConfigManager;

import java.io.File;
import java.io.IOException;

public class AppInitService extends Service{
    public static final String TAG = "AppInitService";
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");

        Log.i(TAG, "开始初始化应用");
        initialize();
        Log.i(TAG, "初始化完成");
        // Setup runs synchronously in onCreate, so the service ends as soon as initialization
        // returns and keeps nothing running.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is meant to be started, not bound.
        return null;
    }

    /**
     * One subscriber instance serves both groups installed in setupMessaging, mapping each message
     * level to the matching Log method.
     */
    public IMessageSubscriber logSubscriber = new IMessageSubscriber() {

        private String buildTag(MessageEntity message)
        {
            // For example, a message with group "_logger_" and tag "fkh_" is logged under tag
            // "_logger__fkh_".
            return message.getGroupId() + "_" + message.getTag();
        }

        @Override
        public void onMessageArrive(MessageEntity message) {

            // The flag is read for every message, so switching the application's logger flag takes
            // effect at once without reinstalling subscribers.
            if(!((CommonBaseApplication)getApplication()).isLoggerOpen())
                return;

            switch (message.getLevel())
            {
                case Log.VERBOSE:
                    if (message.getThrowable() != null)
                        Log.v(buildTag(message), message.getLog(), message.getThrowable());
                    else
                        Log.v(buildTag(message), message.getLog());
                    break;
                case Log.DEBUG:
                    if (message.getThrowable() != null)
                        Log.d(buildTag(message), message.getLog(), message.getThrowable());
                    else
                        Log.d(buildTag(message), message.getLog());
                    break;
                case Log.INFO:
                    if (message.getThrowable() != null)
                        Log.i(buildTag(message), message.getLog(), message.getThrowable());
                    else
                        Log.i(buildTag(message), message.getLog());
                    break;
                case Log.WARN:
                    if (message.getThrowable() != null)
                        Log.w(buildTag(message), message.getLog(), message.getThrowable());
                    else
                        Log.w(buildTag(message), message.getLog());
                    break;
                case Log.ERROR:
                    if (message.getThrowable() != null)
                        Log.e(buildTag(message), message.getLog(), message.getThrowable());
                    else
                        Log.e(buildTag(message), message.getLog());
                    break;
                // ASSERT is printed at debug level, the same as unrecognized levels in default.
                case Log.ASSERT:
                    if (message.getThrowable() != null)
                        Log.d(buildTag(message), message.getLog(), message.getThrowable());
                    else
                        Log.d(buildTag(message), message.getLog());
                    break;
                default:
                    if (message.getThrowable() != null)
                        Log.d(buildTag(message), message.getLog(), message.getThrowable());
                    else
                        Log.d(buildTag(message), message.getLog());
                    break;
            }
        }
    };

    private void initialize() {
        setupLogManager();
        setupMessaging();
    }

    private void setupLogManager() {
        // All file logs live under FKH inside the external files directory returned by
        // AppCacheUtils.
        File cacheFile = new File(AppCacheUtils.getExternalFileDir(this), "/FKH");
        LogManager.instance.setSuffix(".txt");

        //配置文件存放路径
        File file = new File(cacheFile, "log.properties");
        // The manager is initialized from log.properties in that folder before any per-log config
        // is changed.
        LogManager.instance.init(file.getAbsolutePath());

        //配置发货日志存放路径
        File fkh = new File(cacheFile, "/send_waybill");
        // Points the send_waybill log at FKH/send_waybill; saveConfig is called only after this
        // override.
        LogManager.instance.getLogConfig("send_waybill").setLogDir(fkh.getAbsolutePath());

        LogManager.instance.saveConfig();
        AndroidLogRegister.install();

        // Every log on the send_location pool is echoed through LogEngine.d and appended to the
        // send_waybill file, prefixed by a 17-digit yyyyMMddHHmmssSSS time and " | ".
        LogEngine.LoggerPool.instance.registerLoggerListener(
                "send_location", new LoggerListener() {

                    @Override
                    public void onListenLog(LogObject log) {
                        LogEngine.d(log.getTag() + "_" +log.getLogGroupId(), log.getMessage());
                        LogManager.instance.writeLog(
                                "send_waybill",
                                DateTimeUtils.formatDateTime(log.getLogTime(), "yyyyMMddHHmmssSSS") + " | " + log.getMessage());
                    }
                }
        );
    }
    private void setupMessaging() {
        Log.i(TAG, "安装日志工具");
        // Both defaults are assigned before subscribers are installed, and the default group is
        // also the first group logSubscriber listens on.
        MessageEntity.DEFAULT_TAG = "fkh_";
        MessageEntity.DEFAULT_GROUP = "_logger_";
        MessagePublish.install(MessageEntity.DEFAULT_GROUP, logSubscriber);
        MessagePublish.install("jtt808_code", logSubscriber);

        try {
            // Reads logger_config.xml from assets with external storage as the base path; the
            // interceptor checks the same isLoggerOpen flag as logSubscriber.
            LoggerConfigManager.install(this.getResources().getAssets().open("logger_config.xml"), Environment.getExternalStorageDirectory().getPath(), new LoggerInterceptor() {
                @Override
                public boolean intercept(String level) {
                    return ((CommonBaseApplication)getApplication()).isLoggerOpen();
                }
            });
        } catch (IOException e) {
            // If the asset can't be opened, the error is only printed; the message subscribers
            // stay installed but LoggerConfigManager is not.
            e.printStackTrace();
        }
    }
}
