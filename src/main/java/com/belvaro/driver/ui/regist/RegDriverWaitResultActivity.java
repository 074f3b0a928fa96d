/*
 * Shows a result screen whose title and body text come from the launching Intent, with buttons to
 * close it or phone the company number. onCreate sets the layout, injects the views and then fills
 * them, so the text is read once per creation.
 */
package com.belvaro.driver.ui.regist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.driver.R;
import com.belvaro.driver.ui.AbstractBaseActivity;

public class RegDriverWaitResultActivity extends AbstractBaseActivity {
    @ViewInject(R.id.tv_title)
    public TextView title;
    @ViewInject(R.id.content)
    public TextView content;

    public String mTitle;
    public String mcontent;


    /**
     * The quit button and the close icon both end the activity, the same as the back event below.
     */
    @OnClick({R.id.btn_quit, R.id.iv_close})
    public void onQuitClick(View view) {
        finish();
    }

    @OnClick({ R.id.tv_contact})
    public void onContactClick(View view) {
        // A click that RepeatClickUtils reports as a repeat is ignored, so a quick double tap does
        // not start two calls.
        if(RepeatClickUtils.check())
            return;

        Intent intent = new Intent();
        // ACTION_CALL places the call directly rather than only opening the dialer; the number
        // comes from the company_phone string resource.
        intent.setAction(Intent.ACTION_CALL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + getResources().getString(R.string.company_phone)));
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_wait_result);
        // context is set before onInit and injection so that later code, including onContactClick,
        // sees this activity.
        context = this;
        onInit();
        // Injection must come before initViews, because title and content stay null until
        // FunnyView fills them.
        FunnyView.inject(this);
        initViews();
    }


    @Override
    public void onBackEvent() {
        finish();
    }

    @Override
    public void initViews() {
        // A missing extra gives null, which TextView shows as empty text.
        mTitle = getIntent().getStringExtra("title");
        mcontent = getIntent().getStringExtra("reasultData");
        title.setText(mTitle);
        content.setText(mcontent);

    }


    @Override
    public void onUpdateUI(Object object, boolean isCache) {

    }
}
