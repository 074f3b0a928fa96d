/*
 * Uploads one image as a multipart PUT and hands the parsed ImageUploadResp to an RxJava observer.
 * uploadPhoto wraps the blocking upload in an Observable that runs on the io scheduler and
 * delivers on the Android main thread, so the observer gets either onNext then onComplete, or
 * onError carrying the IOException or parse failure.
 */
package com.belvaro.common.utils.upload;

import com.belvaro.common.net.HttpRequestService;
import com.belvaro.common.network.HttpHeadersInitor;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.resp.ImageUploadResp;
import com.obnotia.network.BaseHttpClient;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 以表单字段 "file"（image/pjpeg）上传图片到平台接口路径 apiPath（PUT），结果 ImageUploadResp 回到主线程。
 */
public class FormUploadUtil {

    public static void uploadPhoto(final File file, final String apiPath, Observer<ImageUploadResp> observer) {
        Observable.fromCallable(new Callable<ImageUploadResp>() {
            @Override
            public ImageUploadResp call() throws Exception {
                return upload(file, apiPath);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Blocking; callers other than uploadPhoto must stay off the main thread. The FileRequestInfo
     * only builds the full URL from the base URL and apiPath; the headers are read again from the
     * common header source.
     */
    static ImageUploadResp upload(File file, String apiPath) throws IOException {
        FileRequestInfo requestInfo = new FileRequestInfo();
        requestInfo.setUrl(HttpRequestService.getBaseURL(null));
        requestInfo.setApiMethod(apiPath);
        FormFile formFile = new FormFile(file, "file", "image/pjpeg");
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addPart(formFile.toPart()).build();
        Request.Builder builder = new Request.Builder().url(requestInfo.getFullUrl()).put(body);
        // Null header values are left out.
        for (Map.Entry<String, String> header : HttpHeadersInitor.getCommonHeaders().entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        Response response = BaseHttpClient.getHttpclient().getOkHttpClient().newCall(builder.build()).execute();
        try {
            // An HTTP error status or a missing body becomes an IOException naming the status
            // code, for example 413 gives "上传失败: 413"; the finally block closes the response on
            // both paths.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("上传失败: " + response.code());
            }
            return RetrofitHelper.fromJson(response.body().string(), ImageUploadResp.class);
        } finally {
            response.close();
        }
    }
}
