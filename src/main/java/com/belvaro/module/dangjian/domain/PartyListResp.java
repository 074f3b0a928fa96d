/*
 * Carries the activity list payload: the JSON arrays video and text become two lists. Both getters
 * replace a missing array with an empty list, so callers can iterate without null checks.
 */
package com.belvaro.module.dangjian.domain;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PartyListResp extends BaseResp {
    @SerializedName("video")
    public List<VideoItem> videoItems;
    @SerializedName("text")
    public List<ArticleItem> articleItems;

    /**
     * Creates and stores an empty list on first call when text was absent, so later calls return
     * that same instance.
     */
    public List<ArticleItem> getArticleItemArrayList() {
        if(articleItems==null){
            articleItems = new ArrayList<>();
        }
        return articleItems;
    }

    public List<VideoItem> getVideoItemList() {
        if(videoItems==null){
            videoItems = new ArrayList<>();
        }
        return videoItems;
    }

    public void setArticleItemArrayList(List<ArticleItem> articleItems) {
        this.articleItems = articleItems;
    }

    public void setVideoItemList(List<VideoItem> videoItems) {
        this.videoItems = videoItems;
    }
}
