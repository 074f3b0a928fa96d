/*
 * Shows an article's content page in the shared web screen and, using a CountTimeUtil built with
 * the article's time limit in seconds, calls Util.getPoint for the article and the current user
 * when the timer reports it has finished; onDestroy tears that timer down.
 */
package com.belvaro.module.dangjian.ui;

import android.os.Bundle;

import com.belvaro.common.ui.CommonWebActivity;
import com.belvaro.module.dangjian.domain.ArticleItem;
import com.belvaro.module.dangjian.utils.CountTimeUtil;
import com.belvaro.module.dangjian.utils.Util;

public class ShowArticleActivity extends CommonWebActivity{

    public ArticleItem articleItem;

    public CountTimeUtil countTimer;

    public long limitSeconds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWebCanZoom();
        articleItem = (ArticleItem)getIntent().getSerializableExtra("data");
        initData();

        if(null != articleItem)
            loadHtmlContent(articleItem.getContentUrl());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countTimer.destory();
    }

    private void initData() {
        // Minutes become seconds as a long, e.g. a limit of 5 gives 300.
        limitSeconds = articleItem.getTimeLimit() * 60L;
        countTimer = new CountTimeUtil(new CountTimeUtil.OnTimeFinishListener() {
            @Override
            public void onTimeFinish(long timeConsuming) {
                grantPoints();
            }
        }, limitSeconds);
    }

    private void grantPoints(){
        // Passes false where the video player passes true.
        Util.getPoint(ShowArticleActivity.this, articleItem.getId(), app.getUserId_2(), false);
    }
}
