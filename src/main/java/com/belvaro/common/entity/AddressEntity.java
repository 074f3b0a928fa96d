/*
 * A place that moves between components as a Parcel or through Java serialization. hasLatLng tells
 * missing coordinates apart from a real point at 0,0. getLatLng builds a new MapLatLng from the
 * fields on each call.
 */
package com.belvaro.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvaro.common.mapbase.core.MapLatLng;

import java.io.Serializable;

/**
 * 一个地点：地址文字，或者经纬度（hasLatLng 为 true 时）。
 */
public class AddressEntity implements Parcelable, Serializable {

    public String city;
    public String address;
    public boolean hasLatLng;
    public double latitude;
    public double longitude;

    public AddressEntity(String address) {
        this.address = address;
    }

    /**
     * latLng 为 null 时既没有地址也没有坐标。
     */
    public AddressEntity(MapLatLng latLng) {
        if (latLng != null) {
            hasLatLng = true;
            latitude = latLng.getLatitude();
            longitude = latLng.getLongitude();
        }
    }

    /**
     * 城市、详细地址与坐标（坐标可为 null）。
     */
    public AddressEntity(String city, String address, MapLatLng latLng) {
        // The coordinate constructor runs first, then city and address are set, so a null latLng
        // leaves hasLatLng false.
        this(latLng);
        this.city = city;
        this.address = address;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one side without
     * the other corrupts every later field.
     */
    protected AddressEntity(Parcel in) {
        city = in.readString();
        address = in.readString();
        hasLatLng = in.readInt() != 0;
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public String getAddress() {
        return address;
    }

    public MapLatLng getLatLng() {
        return hasLatLng ? new MapLatLng(latitude, longitude) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeString(address);
        dest.writeInt(hasLatLng ? 1 : 0);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<AddressEntity> CREATOR = new Creator<AddressEntity>() {
        @Override
        public AddressEntity createFromParcel(Parcel in) {
            return new AddressEntity(in);
        }

        @Override
        public AddressEntity[] newArray(int size) {
            return new AddressEntity[size];
        }
    };
}
