/*
 * Gson-mapped result of a face recognition call. It pairs the face image string with the
 * recognized face information. Its fields are public, and the getters and setters only read and
 * write them.
 */
package com.baidu.idl.face.example;

import com.baidu.idl.face.example.api.FaceRespEntity;
import com.google.gson.annotations.SerializedName;

public class FaceDetectResult {

    /**人脸图片 **/
    @SerializedName("faceImg")
    public String faceImg;

    /**识别出来的人脸信息 **/
    @SerializedName("faceInfo")
    public FaceRespEntity faceInfo;


    public String getFaceImg() {
        return faceImg;
    }

    public FaceRespEntity getFaceInfo() {
        return faceInfo;
    }


    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public void setFaceInfo(FaceRespEntity faceInfo) {
        this.faceInfo = faceInfo;
    }
}
