/*
 * Runs a request on a shared cached thread pool: the task fills in a RequestInfo pre-built by
 * HttpHeadersInitor, HttpResourceRequestService performs the request, and the response goes to the
 * task's handler through sendHandlerMessage. When the task asks for progress and its context
 * implements INetObserver, showing and dismissing the loading dialog are posted to the main looper
 * around the background work.
 */
package com.belvaro.common.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.interfaces.INetObserver;
import com.belvaro.common.net.HttpResourceRequestService;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.net.entity.ResponseInfo;
import com.belvaro.common.network.HttpHeadersInitor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 接口请求模板：子类在 handleRequestInfo 中填好请求，模板在后台执行，
 * 结果以消息（arg1 为状态码，obj 为内容）交给 handler。
 * showProgress 为 true 且 context 是 INetObserver 时，请求期间显示加载框。
 */
public class NetResourceTemplate {

    /**
     * Cached pool: threads are created as needed and reused, so parallel requests do not wait for
     * each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public abstract static class TemplateTaskRequestTask {
        public final Context context;
        public final Handler handler;
        public final boolean showProgress;

        public TemplateTaskRequestTask(Context context, Handler handler) {
            this(context, handler, false);
        }

        public TemplateTaskRequestTask(Context context, Handler handler, boolean showProgress) {
            this.context = context;
            this.handler = handler;
            this.showProgress = showProgress;
        }

        public abstract void handleRequestInfo(RequestInfo requestInfo) throws Exception;
    }

    public void executeTemplateTask(final TemplateTaskRequestTask task) {
        // Progress needs both the flag and a context that implements INetObserver; otherwise
        // observer stays null and no dialog calls are made.
        final INetObserver observer = task.showProgress && task.context instanceof INetObserver
                ? (INetObserver) task.context : null;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        if (observer != null) {
            // Posted rather than called directly, so the dialog is only touched on the main thread
            // even when executeTemplateTask runs on another one.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    observer.showLoadingDialog();
                }
            });
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                RequestInfo requestInfo = HttpHeadersInitor.initRequestInfo();
                HttpResourceRequestService service = new HttpResourceRequestService(task.context, requestInfo);
                ResponseInfo responseInfo;
                try {
                    // handleRequestInfo runs on the worker thread before the request is sent; an
                    // exception from it or from the request is logged and replaced by
                    // ResponseInfo(0, null), so the handler still gets a message.
                    task.handleRequestInfo(requestInfo);
                    responseInfo = service.requestResource(false);
                } catch (Exception e) {
                    ExceptionCollecter.collect(e);
                    responseInfo = new ResponseInfo(0, null);
                }
                // When the task's handler is on the main looper, this dismissal is queued ahead of
                // the result message.
                if (observer != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            observer.dismissLoadingDialog();
                        }
                    });
                }
                service.sendHandlerMessage(responseInfo, 0, 0, task.handler);
            }
        });
    }
}
