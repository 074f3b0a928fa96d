/*
 * Holds one text item from the activity list response, filled from JSON through the SerializedName
 * keys. It is Serializable so PartyArticleActivity can put it in an Intent extra for
 * ShowArticleActivity. That screen also receives ArticleItems built from VideoItems, which carry
 * only the content URL, id and time limit.
 */
package com.belvaro.module.dangjian.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public  class ArticleItem implements Serializable {
        /**
         * Held as an int here, while VideoItem uses a long for the same JSON key.
         */
        @SerializedName("deleted")
        public int deleted;
        @SerializedName("createTime")
        public long createTime;
        @SerializedName("sendGradeAmount")
        public long sendGradeAmount;
        /**
         * Passed unchanged to DateTimeUtils.formatDateTime with pattern yyyy-MM-dd when
         * PartyArticleActivity builds the article row.
         */
        @SerializedName("pubDate")
        public long pubDate;
        /**
         * Also set from VideoItem.timeLimit when a video is opened through the article viewer.
         */
        @SerializedName("timeLimit")
        public long timeLimit;
        /**
         * The only content link the viewer receives. A video opened from the list is rewrapped
         * into an ArticleItem with this field copied from the video's contentUrl.
         */
        @SerializedName("contentUrl")
        public String contentUrl;
        @SerializedName("grade")
        public int grade;
        @SerializedName("viewCount")
        public long viewCount;
        @SerializedName("title")
        public String title;
        @SerializedName("contentType")
        public String contentType;
        /**
         * Also copied from VideoItem.id during that rewrap, so article and video ids share this
         * field.
         */
        @SerializedName("id")
        public long id;
        /**
         * Typed Object, so Gson accepts whatever JSON value arrives (string, number, object, array
         * or null) without failing the parse. PartyArticleActivity never reads it.
         */
        @SerializedName("imageUrl")
        public Object imageUrl;

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }
        public int getDeleted() {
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

        public void setPubDate(long pubDate) {
            this.pubDate = pubDate;
        }
        public long getPubDate() {
            return pubDate;
        }

        public void setTimeLimit(long timeLimit) {
            this.timeLimit = timeLimit;
        }
        public long getTimeLimit() {
            return timeLimit;
        }

        public void setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
        }
        public String getContentUrl() {
            return contentUrl;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }
        public int getGrade() {
            return grade;
        }

        public void setViewCount(long viewCount) {
            this.viewCount = viewCount;
        }
        public long getViewCount() {
            return viewCount;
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

        public void setImageUrl(Object imageUrl) {
            this.imageUrl = imageUrl;
        }
        public Object getImageUrl() {
            return imageUrl;
        }

    }
