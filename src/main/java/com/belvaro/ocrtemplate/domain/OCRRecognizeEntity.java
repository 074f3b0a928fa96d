/*
 * Gson-mapped recognition result: the uploaded image URL and the recognized items keyed by name.
 */
package com.belvaro.ocrtemplate.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * 证件识别结果：识别出的各项（名称 -> 内容）和上传后的图片地址
 */
public class OCRRecognizeEntity implements Serializable {

	@SerializedName("imageUrl")
	public String imageUrl;
	@SerializedName("words")
	public Map<String, String> words;
}
