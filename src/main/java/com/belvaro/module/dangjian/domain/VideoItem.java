/*
 * Holds one entry of the video array in the activity list response, filled by Gson through
 * SerializedName keys. PartyArticleActivity reads title and imageUrl to draw the big and small
 * video tiles. On a tap it copies contentUrl, id and timeLimit into a new ArticleItem, so videos
 * open in the same viewer as articles.
 */
package com.belvaro.module.dangjian.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public  class VideoItem implements Serializable {

        /**
         * A long here, while ArticleItem keeps the same key as an int.
         */
        @SerializedName("deleted")
        public long deleted;
        @SerializedName("createTime")
        public long createTime;
        /**
         * PartyArticleActivity reads neither this nor viewCount.
         */
        @SerializedName("sendGradeAmount")
        public long sendGradeAmount;
        @SerializedName("contentUrl")
        public String contentUrl;
        /**
         * Carried into the ArticleItem built when the video is opened; this class does not
         * interpret it.
         */
        @SerializedName("timeLimit")
        public long timeLimit;
        @SerializedName("viewCount")
        public long viewCount;
        /**
         * A String, unlike ArticleItem's Object. It is passed directly to ImageUtils.showImage for
         * the big tile and to VideoItemView.showView for small rows, so a JSON object or array
         * here makes Gson fail the whole response parse.
         */
        @SerializedName("imageUrl")
        public String imageUrl;
        @SerializedName("grade")
        public int grade;
        @SerializedName("title")
        public String title;
        @SerializedName("contentType")
        public String contentType;
        @SerializedName("id")
        public long id;

        public void setDeleted(long deleted) {
            this.deleted = deleted;
        }
        public long getDeleted() {
            return deleted;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
        public long getCreateTime() {
            return createTime;
        }

        public void setSendGradeAmount(long sendGradeAmount) {
            this.sendGradeAmount = sendGradeAmount;
        }
        public long getSendGradeAmount() {
            return sendGradeAmount;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }
        public String getContentUrl() {
            return contentUrl;
        }

        public void setTimeLimit(long timeLimit) {
            this.timeLimit = timeLimit;
        }
        public long getTimeLimit() {
            return timeLimit;
        }

        public void setViewCount(long viewCount) {
            this.viewCount = viewCount;
        }
        public long getViewCount() {
            return viewCount;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
        public String getImageUrl() {
            return imageUrl;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }
        public int getGrade() {
            return grade;
        }

        public void setTitle(String title) {
            this.title = title;
        }
        public String getTitle() {
            return title;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }
        public String getContentType() {
            return contentType;
        }

        public void setId(long id) {
            this.id = id;
        }
        public long getId() {
            return id;
        }

    }
