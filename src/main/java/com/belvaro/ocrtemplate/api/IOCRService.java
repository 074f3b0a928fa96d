/*
 * Uploads an image for document recognition as one multipart POST and returns the recognized
 * fields. Uploader wraps a file as a JPEG form part and sends it through HttpClient with the
 * caller's observer.
 */
package com.belvaro.ocrtemplate.api;

import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.ocrtemplate.domain.OCRRecognizeEntity;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 证件识别：上传图片，服务端识别后返回各项内容
 */
public interface IOCRService {

    /**
     * Fields in an interface are implicitly public static final, so this is one shared Uploader.
     */
    Uploader OCRUploader = new Uploader();

    @Multipart
    @POST("ocr/recognition")
    Observable<EntityResp<OCRRecognizeEntity>> recognize(@Query("ak") String ak, @Query("type") int type,
                                                         @Query("userType") int userType,
                                                         @Query("businessId") Long businessId,
                                                         @Part MultipartBody.Part file);

    class Uploader {
        /**
         * 上传图片识别；type 为证件类型（1 身份证正面，21 身份证反面，3/14/20/25/106 行驶证、驾驶证等）
         */
        public void ocrRecognition(String ak, int type, int userType, Long businessId, File file,
                                   BaseHttpObserver<EntityResp<OCRRecognizeEntity>> observer) {
            // The part is always labeled image/jpeg under the form name file, whatever the file
            // holds.
            RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
            HttpClient.sendRequest(HttpClient.createService(IOCRService.class)
                    .recognize(ak, type, userType, businessId, part), observer);
        }
    }
}
