/*
 * Shows the party activity list. onCreate injects views through FunnyView, creates the presenter
 * and requests data, and the presenter calls showView with the response. With one video only the
 * big tile shows. With several, VideoIndexHelper chooses indices, and the chosen items fill
 * this.videoItems: the first goes to the big tile and the rest to small rows. Articles are chosen
 * the same way, with 5 passed as an extra leading argument. Every tap becomes an ArticleItem
 * opened in ShowArticleActivity.
 */
package com.belvaro.module.dangjian.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.image.ImageUtils;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.driver.BaseTitleActivity;
import com.belvaro.driver.R;
import com.belvaro.module.dangjian.domain.ArticleItem;
import com.belvaro.module.dangjian.domain.PartyListResp;
import com.belvaro.module.dangjian.domain.VideoItem;
import com.belvaro.module.dangjian.presenter.PartyActivityPre;
import com.belvaro.module.dangjian.utils.VideoIndexHelper;
import com.belvaro.module.dangjian.view.ArticleView;
import com.belvaro.module.dangjian.view.VideoItemView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PartyArticleActivity extends BaseTitleActivity {


    @ViewInject(R.id.videoList)
    public LinearLayout videoListLayout;

    @ViewInject(R.id.articleList)
    public LinearLayout articleListLayout;

    @ViewInject(R.id.vedioTitle)
    public LinearLayout videoTitleLayout;

    @ViewInject(R.id.vedioBigView)
    public View videoBigView;

    @ViewInject(R.id.vedioSmalView)
    public View videoSmallView;

    @ViewInject(R.id.videoBigImage)
    public ImageView videoBigImage;

    @ViewInject(R.id.bigVideoTitleTv)
    public TextView bigVideoTitle;


    public PartyActivityPre presenter;

    /**
     * showVideoList and showArticles append the chosen items here and render from these lists, not
     * from the lists in the response.
     */
    public List<VideoItem> videoItems = new ArrayList<>();
    public List<ArticleItem> articleItems = new ArrayList<>();


    private void getData() {
        presenter.getData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_party_article);
        // Views are injected before the request starts, so showView finds every field bound when
        // the response arrives.
        FunnyView.inject(this);
        presenter = new PartyActivityPre(this);
        getData();
        initTitle("党建活动");
    }


    public void showView(EntityResp<PartyListResp> autoSignResp) {
        // A null response or null data leaves the views untouched.
        if (autoSignResp != null && autoSignResp.getData() != null) {
            try{
                // Both getters return non-null lists. An exception in the video part skips the
                // article part and is only logged.
                showVideoList(autoSignResp.getData().getVideoItemList());
                showArticles(autoSignResp.getData().getArticleItemArrayList());

            }catch (Exception e){
                LogUtil.printBigLog("eee: showView"+ Log.getStackTraceString(e));
            }
        }
    }

    private void showVideoList(List<VideoItem> videoItems) {
        // With no videos, the title, the big tile and the small-video area are all hidden.
        if (videoItems == null || videoItems.isEmpty()) {
            hideVideoSection();
            hideVideoSmall();
            return;
        }
        // A single video goes straight to the big tile without the index helper.
        if (videoItems.size() == 1) {
            showBigVideo(videoItems);
            hideVideoSmall();
        } else {

            // Indices are read in HashSet iteration order, which need not match the order the
            // helper produced them. Each must be below videoItems.size(), or get throws and
            // showView logs it.
            HashSet<Integer> destIndex = new HashSet<>();
            VideoIndexHelper.createNumberSet(videoItems.size(),destIndex );
            for (Integer integer : destIndex) {
                this.videoItems.add(videoItems.get(integer));
            }

            // The first chosen item becomes the big tile and the others small rows; for example,
            // three chosen items give one big tile and two small rows.
            showBigVideo(this.videoItems);
            addSmallVideos(this.videoItems);
        }

    }

    private void showBigVideo(List<VideoItem> videoItems) {
        // get(0) on an empty list throws, and the exception reaches showView's catch.
        final VideoItem firstVideo = videoItems.get(0);
        // A null first element hides the video section instead of filling the tile.
        if(firstVideo!=null){
            String imageUrl = firstVideo.getImageUrl();
            bigVideoTitle.setText(firstVideo.getTitle());
            ImageUtils.showImage(videoBigImage,imageUrl, ImageUtils.getOptions(R.drawable.dj_default_imag));

        }else{
            hideVideoSection();
        }

        // The listener captures firstVideo, so a tap opens exactly that item.
        videoBigImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openVideo(PartyArticleActivity.this, firstVideo);
            }
        });

    }


    private void addSmallVideos(List<VideoItem> videoItems) {
        if (videoItems.isEmpty()) {
            return;
        }
        // the first video is already shown in the big view
        boolean isSkipFirst = false;
        // The flag drops the first element once; each later item gets its own VideoItemView
        // appended to videoListLayout with a click that opens that video.
        for (final VideoItem videoItem : videoItems) {
            if (!isSkipFirst) {
                isSkipFirst = true;
                continue;
            }
            VideoItemView videoItemView = new VideoItemView(PartyArticleActivity.this);
            videoItemView.showView(videoItem.getTitle(), videoItem.getImageUrl());
            videoItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openVideo(PartyArticleActivity.this, videoItem);

                }
            });
            videoListLayout.addView(videoItemView);
        }
    }


    private void showArticles(List<ArticleItem> articleItems) {
        if (articleItems == null || articleItems.isEmpty()) {
            return;
        }

        HashSet<Integer> articleTemps = new HashSet<>();
        // 5 is passed ahead of the list size. An empty result leaves the article section
        // untouched.
        VideoIndexHelper.createNumberSet(5,articleItems.size(), articleTemps);
        if(articleTemps.isEmpty()){
            return;
        }

        for (Integer articleTemp : articleTemps) {
            this.articleItems.add(articleItems.get(articleTemp));
        }

        // Renders from this.articleItems, the chosen items, not from the response list.
        for (final ArticleItem articleItem : this.articleItems) {
            ArticleView articleView = new ArticleView(PartyArticleActivity.this);
            // pubDate is shown as year-month-day through pattern yyyy-MM-dd.
            articleView.showView(articleItem.getTitle(), DateTimeUtils.formatDateTime(articleItem.getPubDate(), "yyyy-MM-dd"));
            articleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openArticle(PartyArticleActivity.this, articleItem);
                }
            });

            articleListLayout.addView(articleView);
        }

    }

    private void hideVideoSmall() {
        videoSmallView.setVisibility(View.GONE);
    }


    private void startArticleActivity(ArticleItem articleItem) {
        Intent intent = new Intent();
        // ArticleItem being Serializable is what lets it travel as the data extra;
        // close_button_mask goes along as a boolean extra.
        intent.putExtra("data", articleItem);
        intent.putExtra("close_button_mask", true);
        intent.setClass(this, ShowArticleActivity.class);
        startActivity(intent);
    }

    private void startVideoActivity(VideoItem videoItem) {
        // Videos reuse the article viewer. Only contentUrl, id and timeLimit are copied, so title,
        // pubDate and the other fields keep their defaults of null or 0.
        ArticleItem articleItem = new ArticleItem();
        articleItem.setContentUrl(videoItem.getContentUrl());
        articleItem.setId(videoItem.getId());
        articleItem.setTimeLimit(videoItem.getTimeLimit());
        startArticleActivity(articleItem);
    }


    /**
     * Hides the video header and the big tile; the small list is hidden separately by
     * hideVideoSmall.
     */
    private void hideVideoSection() {
        videoTitleLayout.setVisibility(View.GONE);
        videoBigView.setVisibility(View.GONE);
    }


    /**
     * Static helpers let the anonymous listeners call back through an explicit activity reference.
     */
    private static void openArticle(PartyArticleActivity partyArticleActivity, ArticleItem articleItem) {
        partyArticleActivity.startArticleActivity(articleItem);
    }

    private static void openVideo(PartyArticleActivity partyArticleActivity, VideoItem videoItem) {
        partyArticleActivity.startVideoActivity(videoItem);
    }




}
