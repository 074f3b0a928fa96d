/*
 * Performs a blocking multipart upload for a FileRequestInfo and reports size, byte progress and a
 * final result to one shared listener. upload resolves the URL, wraps the file body so every chunk
 * written to the network raises a byte counter, sends the request, then maps the ImageUploadResp
 * to a success code with the image URL or a failure code with a message. The listener lives on the
 * single shared instance, so a new setOnUploadProcessListener call replaces it for later uploads.
 */
package com.belvaro.common.utils.upload;

import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.net.HttpRequestService;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.resp.ImageUploadResp;
import com.obnotia.network.BaseHttpClient;

import java.io.IOException;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步上传 FileRequestInfo 中的文件（需在后台线程调用），过程通过 OnUploadProcessListener 报告。
 * 服务端返回 ImageUploadResp；成功时 onUploadDone(UPLOAD_SUCCESS_CODE, 图片地址)，
 * 否则 onUploadDone(UPLOAD_FAILED_CODE, 提示信息)。
 */
public class HttpUploadFileHelper {

    public static final int UPLOAD_SUCCESS_CODE = 1;
    public static final int UPLOAD_FAILED_CODE = 2;

    public interface OnUploadProcessListener {
        /** 已上传的字节数 */
        void onUploadProcess(int uploadSize);

        void onUploadDone(int responseCode, String message);

        /** 要上传的总字节数 */
        void initUpload(int fileSize);
    }

    private static final HttpUploadFileHelper instance = new HttpUploadFileHelper();

    public OnUploadProcessListener onUploadProcessListener;

    public static HttpUploadFileHelper getInstance() {
        return instance;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener listener) {
        this.onUploadProcessListener = listener;
    }

    public void upload(FileRequestInfo requestInfo) {
        // The listener is read once, so replacing it mid-upload does not split one upload's
        // callbacks across two listeners.
        final OnUploadProcessListener listener = onUploadProcessListener;
        // Only a missing URL falls back to the base URL; a URL already set is kept.
        if (requestInfo.getUrl() == null) {
            requestInfo.setUrl(HttpRequestService.getBaseURL(null));
        }
        FormFile formFile = requestInfo.getFormFile();
        // File length is narrowed to int, matching the listener's int byte counts.
        final int fileSize = (int) formFile.getFile().length();
        if (listener != null) {
            listener.initUpload(fileSize);
        }
        final RequestBody fileBody = RequestBody.create(MediaType.parse(formFile.contentType), formFile.getFile());
        RequestBody progressBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return fileBody.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return fileBody.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Bytes reach this forwarding sink in chunks as the buffer emits them, so progress
                // arrives as a growing running total rather than per byte; a new counter starts at
                // zero each time writeTo runs.
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written = 0;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        if (listener != null) {
                            listener.onUploadProcess((int) written);
                        }
                    }
                });
                fileBody.writeTo(counting);
                // The flush pushes the last buffered bytes through the counter into the real sink;
                // without it the tail of the file would stay in the wrapper buffer and not be
                // sent.
                counting.flush();
            }
        };
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addPart(formFile.toPart(progressBody)).build();
        // A null HTTP method defaults to POST; others are upper-cased, so "put" is sent as PUT.
        Request.Builder builder = new Request.Builder().url(requestInfo.getFullUrl())
                .method(requestInfo.getHttpMethod() == null ? "POST" : requestInfo.getHttpMethod().toUpperCase(), body);
        for (Map.Entry<String, String> header : requestInfo.getHeaders().entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // Failure is the default; only a parsed response whose rescode equals PASS_OK's id
        // switches to success, and a server message replaces the default text when present.
        int code = UPLOAD_FAILED_CODE;
        String message = "上传失败";
        Response response = null;
        try {
            response = BaseHttpClient.getHttpclient().getOkHttpClient().newCall(builder.build()).execute();
            String content = response.body() != null ? response.body().string() : null;
            ImageUploadResp resp = response.isSuccessful() && content != null
                    ? RetrofitHelper.fromJson(content, ImageUploadResp.class) : null;
            if (resp != null && resp.getRescode() == ResultCode.PASS_OK.getId()) {
                code = UPLOAD_SUCCESS_CODE;
                message = resp.getImageUrl();
            } else if (resp != null && resp.getMessage() != null) {
                message = resp.getMessage();
            }
        } catch (Exception e) {
            // Network and parse exceptions go to the collector and leave the failure result in
            // place, so onUploadDone is still called once.
            ExceptionCollecter.collect(e);
        } finally {
            if (response != null) {
                response.close();
            }
        }
        if (listener != null) {
            listener.onUploadDone(code, message);
        }
    }
}
