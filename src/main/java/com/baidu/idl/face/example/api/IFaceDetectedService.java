/*
 * Retrofit service that posts a face entity as the request body to users/faceRecognition and emits
 * the wrapped recognition result as an Observable.
 */
package com.baidu.idl.face.example.api;

import com.baidu.idl.face.example.FaceDetectResult;
import com.belvaro.common.entity.baseentity.EntityResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IFaceDetectedService {

    /**
     * 上传人脸图片进行识别
     */
    @POST("users/faceRecognition")
    Observable<EntityResp<FaceDetectResult>> faceRecognition(@Body FaceEntity faceEntity);
}
