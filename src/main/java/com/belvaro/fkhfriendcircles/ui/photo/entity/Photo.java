/*
 * Parcelable photo entry whose equality and hash use only the local path. Two Photo objects with
 * the same path count as one in lists and sets, whatever their id, serverPath or selected values.
 */
package com.belvaro.fkhfriendcircles.ui.photo.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一张照片：本地路径、上传后的服务器路径、是否选中
 */
public class Photo implements Parcelable {

	public int id;
	public String path;
	public String serverPath;
	public boolean selected;

	public Photo(int id, String path) {
		this.id = id;
		this.path = path;
	}

	protected Photo(Parcel in) {
		id = in.readInt();
		path = in.readString();
		serverPath = in.readString();
		// The read order must match writeToParcel: id, path, serverPath, then selected as one
		// byte.
		selected = in.readByte() != 0;
	}

	public static final Creator<Photo> CREATOR = new Creator<Photo>() {
		@Override
		public Photo createFromParcel(Parcel in) {
			return new Photo(in);
		}

		@Override
		public Photo[] newArray(int size) {
			return new Photo[size];
		}
	};

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getServerPath() {
		return serverPath;
	}

	public void setServerPath(String serverPath) {
		this.serverPath = serverPath;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public boolean equals(Object o) {
		// A photo with a null path never equals anything, not even itself, although hashCode gives
		// 0 for it.
		return o instanceof Photo && path != null && path.equals(((Photo) o).path);
	}

	@Override
	public int hashCode() {
		return path == null ? 0 : path.hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(path);
		dest.writeString(serverPath);
		dest.writeByte((byte) (selected ? 1 : 0));
	}
}
