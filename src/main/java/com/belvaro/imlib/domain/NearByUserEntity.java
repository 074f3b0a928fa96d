/*
 * One nearby-user record parsed by Gson: a string id, numeric user id and type, coordinates, a
 * locality string, an embedded FkhUserInfo and a distance. NearbyUserActivity treats distance as
 * kilometres, showing values under 1 in metres, and compares userId to decide whether a fetched
 * page replaces its list.
 */
package com.belvaro.imlib.domain;

import com.google.gson.annotations.SerializedName;

public class NearByUserEntity {
    @SerializedName("id")
    private String id;


    /**
     * Compared with == during the activity's merge step; a missing key leaves 0.
     */
    @SerializedName("userId")
    private long userId;

    @SerializedName("userType")
    private int userType;

    @SerializedName("longitude")
    private double longitude;

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("locality")
    private String locality;

    @SerializedName("user")
    private FkhUserInfo user;

    /**
     * A primitive double becomes 0 when the key is missing, which the list then shows in metres as
     * 0.
     */
    @SerializedName("distance")
    private double distance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public FkhUserInfo getUser() {
        return user;
    }

    public void setUser(FkhUserInfo user) {
        this.user = user;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
