/*
 * Describes one redeemable gift as Gson deserializes it. It holds an id, name, a type code
 * documented with the same 1 to 4 values as GiftExchangeType, the points required, image,
 * description, status, a validity window and two timestamps. Every numeric field is boxed, so a
 * value missing from the JSON stays null rather than zero. It is Serializable with a fixed
 * serialVersionUID and otherwise exposes plain accessors.
 */
package com.belvaro.point.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Gift的实体类
 */
public class Gift implements Serializable {
   /**
    * Java serialization checks this value when reading instances back, so change it only when the
    * serialized form becomes incompatible.
    */
   public static final long serialVersionUID = 9102135245706003958L;

   /** 礼品主键ID(GiftId) */
   @SerializedName("id")
   public Long id;

   /** 礼品名称(GiftName) */
   @SerializedName("giftName")
   public String giftName;

   /** 礼品类型(GiftType):1=话费兑换:2=定位次数:3=实物兑换:4=验证次数 */
   @SerializedName("giftType")
   public Integer giftType;

   /** 兑换所需积分(GiftRequiredScore) */
   @SerializedName("giftRequiredScore")
   public Integer giftRequiredScore;

   /** 礼品图片(GiftImg) */
   @SerializedName("giftImg")
   public String giftImg;

   /** 礼品说明(GiftDesc) */
   @SerializedName("giftDesc")
   public String giftDesc;

   /** 礼品状态(GiftStatus) */
   @SerializedName("giftStatus")
   public Integer giftStatus;

   /** 礼品有效期开始时间(GiftValidityStart) */
   @SerializedName("giftValidityStart")
   public Date giftValidityStart;

   /** 礼品有效期至时间(GiftValidityEnd) */
   @SerializedName("giftValidityEnd")
   public Date giftValidityEnd;

   /** 添加时间(CreateTime) */
   @SerializedName("createTime")
   public Date createTime;

   /** 最近一次修改时间(LastUpdateTime) */
   @SerializedName("lastUpdateTime")
   public Date lastUpdateTime;

   /**
    * scope and sort carry no description here. Both are nullable Integers, read and written only
    * through their accessors.
    */
   @SerializedName("scope")
   public Integer scope;

   @SerializedName("sort")
   public Integer sort;

   /**
    * Constructor
    */
   public Gift() {
      // Only chains to Object's constructor, so every field starts as null.
      super();
   }

   public Date getCreateTime() {
      return createTime;
   }

   public String getGiftDesc() {
      return giftDesc;
   }

   public String getGiftImg() {
      return giftImg;
   }

   public String getGiftName() {
      return giftName;
   }

   /**
    * Null when the score is missing, so unboxing the result straight into an int throws
    * NullPointerException.
    */
   public Integer getGiftRequiredScore() {
      return giftRequiredScore;
   }

   public Integer getGiftStatus() {
      return giftStatus;
   }

   /**
    * Can be passed to GiftExchangeType.getGiftTypeName, which turns null into the name for code 1
    * and any code outside 1 to 4 into the default name.
    */
   public Integer getGiftType() {
      return giftType;
   }

   public Date getGiftValidityEnd() {
      return giftValidityEnd;
   }

   /**
    * Start and end of the validity window are separate nullable Dates. This class does not check
    * that the start comes before the end.
    */
   public Date getGiftValidityStart() {
      return giftValidityStart;
   }

   public Long getId() {
      return id;
   }

   public Date getLastUpdateTime() {
      return lastUpdateTime;
   }

   public Integer getScope() {
      return scope;
   }

   public Integer getSort() {
      return sort;
   }

   public void setCreateTime(Date createTime) {
      this.createTime = createTime;
   }

   public void setGiftDesc(String giftDesc) {
      this.giftDesc = giftDesc;
   }

   public void setGiftImg(String giftImg) {
      this.giftImg = giftImg;
   }

   public void setGiftName(String giftName) {
      this.giftName = giftName;
   }

   public void setGiftRequiredScore(Integer giftRequiredScore) {
      this.giftRequiredScore = giftRequiredScore;
   }

   public void setGiftStatus(Integer giftStatus) {
      this.giftStatus = giftStatus;
   }

   public void setGiftType(Integer giftType) {
      this.giftType = giftType;
   }

   public void setGiftValidityEnd(Date giftValidityEnd) {
      this.giftValidityEnd = giftValidityEnd;
   }

   public void setGiftValidityStart(Date giftValidityStart) {
      this.giftValidityStart = giftValidityStart;
   }

   public void setId(Long id) {
      this.id = id;
   }

   public void setLastUpdateTime(Date lastUpdateTime) {
      this.lastUpdateTime = lastUpdateTime;
   }

   public void setScope(Integer scope) {
      this.scope = scope;
   }

   public void setSort(Integer sort) {
      this.sort = sort;
   }

}
