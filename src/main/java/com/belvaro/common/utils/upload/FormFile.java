/*
 * Holds one file for a multipart form upload and turns it into an OkHttp form part.
 */
package com.belvaro.common.utils.upload;

import java.io.File;
import java.io.Serializable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 表单上传的一个文件：表单字段名 formName，内容类型 contentType。
 */
public class FormFile implements Serializable {

    public File file;
    public String formName;
    public String contentType;

    public FormFile(File file, String formName, String contentType) {
        this.file = file;
        this.formName = formName;
        this.contentType = contentType;
    }

    public File getFile() {
        return file;
    }

    public MultipartBody.Part toPart() {
        return toPart(RequestBody.create(MediaType.parse(contentType), file));
    }

    /**
     * The part's filename is always file.getName(); passing a custom body lets a caller wrap the
     * file content, as the progress-counting upload does.
     */
    public MultipartBody.Part toPart(RequestBody body) {
        return MultipartBody.Part.createFormData(formName, file.getName(), body);
    }
}
