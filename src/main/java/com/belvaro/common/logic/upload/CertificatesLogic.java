/*
 * Singleton that uploads a FileRequestInfo through HttpUploadFileHelper on one background thread
 * and reports to an ImageUploadHandler: MSG_START from the calling thread before queuing, then
 * MSG_SUCCESS or MSG_FAILURE carrying the helper's message when the upload finishes.
 */
package com.belvaro.common.logic.upload;

import android.content.Context;

import com.belvaro.common.utils.upload.FileRequestInfo;
import com.belvaro.common.utils.upload.HttpUploadFileHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 证件、头像等图片的上传：在后台线程逐个上传，结果交给 ImageUploadHandler。
 */
public class CertificatesLogic {

    private static final CertificatesLogic instance = new CertificatesLogic();
    /**
     * Single-thread executor: uploads run one at a time in submission order, so a second call
     * waits until the first is done.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static CertificatesLogic getInstance() {
        return instance;
    }

    public void uploadCertificates(Context context, final ImageUploadHandler handler, final FileRequestInfo requestInfo) {
        // Sent before submission, so the start message is queued before any result message for
        // this upload.
        handler.sendEmptyMessage(ImageUploadHandler.MSG_START);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                HttpUploadFileHelper helper = new HttpUploadFileHelper();
                helper.setOnUploadProcessListener(new HttpUploadFileHelper.OnUploadProcessListener() {
                    @Override
                    public void onUploadProcess(int uploadSize) {
                    }

                    @Override
                    public void onUploadDone(int responseCode, String message) {
                        // Only UPLOAD_SUCCESS_CODE counts as success; any other response code
                        // becomes MSG_FAILURE, and the message is the obj either way.
                        int what = responseCode == HttpUploadFileHelper.UPLOAD_SUCCESS_CODE
                                ? ImageUploadHandler.MSG_SUCCESS : ImageUploadHandler.MSG_FAILURE;
                        handler.obtainMessage(what, message).sendToTarget();
                    }

                    @Override
                    public void initUpload(int fileSize) {
                    }
                });
                helper.upload(requestInfo);
            }
        });
    }
}
