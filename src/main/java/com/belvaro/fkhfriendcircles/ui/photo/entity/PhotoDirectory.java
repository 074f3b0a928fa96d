/*
 * Named group of photos keyed by id. Its final photos list is filled by adding to it directly.
 */
package com.belvaro.fkhfriendcircles.ui.photo.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册目录；id为"ALL"的目录包含全部照片
 */
public class PhotoDirectory {

	public static final String ALL = "ALL";

	public String id;
	public String name;
	public final List<Photo> photos = new ArrayList<Photo>();

	public PhotoDirectory(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public List<Photo> getPhotos() {
		return photos;
	}
}
