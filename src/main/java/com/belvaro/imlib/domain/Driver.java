/*
 * Gson-filled profile of one driver account, delivered inside DriverResp by the driver detail
 * endpoint and Serializable for passing between screens. Boxed fields such as userId, carInfoId
 * and accountStatus stay null when their key is absent, while the primitives credit, grade and
 * defaultCarId fall back to zero. Date fields are parsed by the Gson instance's date handling, so
 * their wire format must match it.
 */
package com.belvaro.imlib.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Driver implements Serializable {

    /**
     * Boxed Long: null when userId is absent, so unboxing it into a long at the caller throws
     * NullPointerException.
     */
    @SerializedName("userId")
    private Long userId;
    @SerializedName("carInfoId")
    private Long carInfoId;
    @SerializedName("driverName")
    private String driverName;
    @SerializedName("mobileNo")
    private String mobileNo;
    @SerializedName("idCardNo")
    private String idCardNo;
    @SerializedName("driverCarNo")
    private String driverCarNo;
    /**
     * With Gson's default date adapter, a value in a form it cannot read makes the whole parse
     * fail rather than leaving this field null.
     */
    @SerializedName("driverCarDate")
    private Date driverCarDate;
    @SerializedName("driverIcon")
    private String driverIcon;
    @SerializedName("idCarPicture")
    private String idCarPicture;
    @SerializedName("driverPhoto")
    private String driverPhoto;
    @SerializedName("driverCarPicture")
    private String driverCarPicture;
    /**
     * Primitive int: an absent key and a real zero both read as 0.
     */
    @SerializedName("credit")
    private
    int credit;
    /**
     * Boxed, so null when absent; the meaning of each status number is not defined in this class.
     */
    @SerializedName("accountStatus")
    private Integer accountStatus;
    @SerializedName("createTime")
    private Date createTime;
    @SerializedName("lastUpdateTime")
    private Date lastUpdateTime;
    /**
     * Mapped both ways, so when set it is written out along with the other fields whenever Gson
     * serializes this object.
     */
    @SerializedName("passwd")
    private String passwd;
    @SerializedName("oldPasswd")
    private String oldPasswd;
    @SerializedName("lastLoginStart")
    private Date lastLoginStart;
    @SerializedName("lastLoginEnd")
    private Date lastLoginEnd;
    /**
     * Primitive float, 0.0 when the key is absent.
     */
    @SerializedName("grade")
    private
    float grade;

    /**
     * Primitive long: 0 means either no default car or a missing key.
     */
    @SerializedName("defaultCarId")
    private
    long defaultCarId;

    /**
     * Kept separately from defaultCarId; nothing here keeps the two in step.
     */
    @SerializedName("defaultCarPlateNo")
    private
    String defaultCarPlateNo;

    /**
     * Has its own JSON key and no other use in this class.
     */
    @SerializedName("scanLoginMarker")
    private String scanLoginMarker;

    public String getScanLoginMarker() {
        return scanLoginMarker;
    }

    public void setScanLoginMarker(String scanLoginMarker) {
        this.scanLoginMarker = scanLoginMarker;
    }


    /**
     * 用户id
     **/
    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * 车辆信息id
     **/
    public Long getCarInfoId() {
        return carInfoId;
    }

    public void setCarInfoId(Long carInfoId) {
        this.carInfoId = carInfoId;
    }

    /**
     * 司机姓名
     **/
    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    /**
     * 司机电话
     **/
    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    /**
     * 司机身份证号码
     **/
    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    /**
     * 司机驾驶证
     **/
    public String getDriverCarNo() {
        return driverCarNo;
    }

    public void setDriverCarNo(String driverCarNo) {
        this.driverCarNo = driverCarNo;
    }

    /**
     * 司机驾驶证领证日期
     **/
    public Date getDriverCarDate() {
        return driverCarDate;
    }

    public void setDriverCarDate(Date driverCarDate) {
        this.driverCarDate = driverCarDate;
    }

    /**
     * 司机头像
     **/
    public String getDriverIcon() {
        return driverIcon;
    }

    public void setDriverIcon(String driverIcon) {
        this.driverIcon = driverIcon;
    }

    /**
     * 司机身份证图片
     **/
    public String getIdCarPicture() {
        return idCarPicture;
    }

    public void setIdCarPicture(String idCarPicture) {
        this.idCarPicture = idCarPicture;
    }

    /**
     * 司机驾驶证图片
     **/
    public String getDriverPhoto() {
        return driverPhoto;
    }

    public void setDriverPhoto(String driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    /**
     * 车辆信息照片
     **/
    public String getDriverCarPicture() {
        return driverCarPicture;
    }

    public void setDriverCarPicture(String driverCarPicture) {
        this.driverCarPicture = driverCarPicture;
    }

    /**
     * 信用
     **/
    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    /**
     * 账号状态
     **/
    public Integer getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(Integer accountStatus) {
        this.accountStatus = accountStatus;
    }

    /**
     * 司机创建时间
     **/
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * 司机信息更新时间
     **/
    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * The parameter name differs from the field, but the setter only assigns it.
     */
    public void setLastUpdateTime(Date dateTime) {
        this.lastUpdateTime = dateTime;
    }


    /**
     * No Javadoc, unlike most accessors here; the setter comes before the getter.
     */
    public void setPasswd(String passWd) {
        this.passwd = passWd;
    }

    public String getPasswd() {
        return passwd;
    }

    /**
     * 不存储,用来修改密码,oldPasswd这个字段和实体没有什么关系,老的密码还是存passWd之类,提交修改密码的时候会用到passWd(新密码),old_passWd(老密码)
     **/
    public String getOldPasswd() {
        return oldPasswd;
    }

    public void setOldPasswd(String oldPasswd) {
        this.oldPasswd = oldPasswd;
    }

    /**
     * 上次登录开始时间，因为要纪录上次登录时间，最后是要的最后一次登录,只改变一次，登录成功，更新这个时间为当前时间
     **/
    public Date getLastLoginStart() {
        return lastLoginStart;
    }

    public void setLastLoginStart(Date lastLoginStart) {
        this.lastLoginStart = lastLoginStart;
    }

    /**
     * 上次登录时间,每次操作都改该字段
     **/
    public Date getLastLoginEnd() {
        return lastLoginEnd;
    }

    public void setLastLoginEnd(Date lastLoginEnd) {
        this.lastLoginEnd = lastLoginEnd;
    }

    /**
     * 评分
     **/
    public float getGrade() {
        return grade;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    /**
     * 获取司机默认车辆
     */
    public long getDefaultCarId() {
        // Returns 0 when the response carried no default car id.
        return defaultCarId;
    }

    /**
     * 设置司机默认车辆
     */
    public void setDefaultCarId(long defaultCarId) {
        this.defaultCarId = defaultCarId;
    }


    /**
     * Can be null while getDefaultCarId is non-zero, since the two are filled independently.
     */
    public String getDefaultCarPlateNo() {
        return defaultCarPlateNo;
    }

    public void setDefaultCarPlateNo(String defaultCarPlateNo) {
        this.defaultCarPlateNo = defaultCarPlateNo;
    }
}
