/*
 * Wires the submit screen's views to its fields and its submit click to the handler;
 * ButterKnife.bind(this) in the activity looks this class up by name and instantiates it. Each
 * required view is found under the given root and cast to the field's type, and unbind reverses
 * every assignment and removes the click listener, so a binding can be cleared once.
 */
package com.belvaro.module.dangjian.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvaro.driver.R;

public class SubMitPartyInfoActivity_ViewBinding  implements Unbinder {

    public SubMitPartyInfoActivity target;
    public View sourceView;

    @UiThread
    public SubMitPartyInfoActivity_ViewBinding(SubMitPartyInfoActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubMitPartyInfoActivity_ViewBinding(final SubMitPartyInfoActivity target,
                                               View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or of another type; the quoted text
        // names the field in that error.
        target.nameLable = Utils.findRequiredViewAsType(source, R.id.nameLable, "field 'nameLable'", TextView.class);
        target.userNameEd = Utils.findRequiredViewAsType(source, com.belvaro.common.R.id.userName, "field 'userNameEd'", EditText.class);
        target.gender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'gender'", ToggleButton.class);
        target.nationEd = Utils.findRequiredViewAsType(source, R.id.nation, "field 'nationEd'", EditText.class);
        target.ageEd = Utils.findRequiredViewAsType(source, R.id.ageEd, "field 'ageEd'", EditText.class);
        target.educationEd = Utils.findRequiredViewAsType(source, R.id.education, "field 'educationEd'", EditText.class);
        target.partyAgeEd = Utils.findRequiredViewAsType(source, R.id.partyAge, "field 'partyAgeEd'", EditText.class);
        target.idCarEd = Utils.findRequiredViewAsType(source, R.id.idCarEd, "field 'idCarEd'", EditText.class);
        target.problemEd = Utils.findRequiredViewAsType(source, R.id.problem, "field 'problemEd'", EditText.class);
        target.solutionEd = Utils.findRequiredViewAsType(source, R.id.solution, "field 'solutionEd'", EditText.class);
        target.articleList = Utils.findRequiredViewAsType(source, R.id.articleList, "field 'articleList'", LinearLayout.class);
        // The submit image is looked up once for both the field and the click handler; it is kept
        // in sourceView so unbind can detach the listener.
        View view = Utils.findRequiredView(source, R.id.subMitImag, "field 'subMitImag' and method 'subMitImag'");
        target.subMitImag = Utils.castView(view, R.id.subMitImag, "field 'subMitImag'", ImageView.class);
        sourceView = view;
        // DebouncingOnClickListener drops a second click that arrives before it re-enables itself,
        // then forwards the accepted one to target.subMitImag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.subMitImag(clicked);
            }
        });
        target.subMitView = Utils.findRequiredViewAsType(source, R.id.subMitView, "field 'subMitView'", LinearLayout.class);
        target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'phoneNum'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubMitPartyInfoActivity target = this.target;
        // A second unbind, or one after clearing, throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first so the check above catches any later call.
        this.target = null;

        target.nameLable = null;
        target.userNameEd = null;
        target.gender = null;
        target.nationEd = null;
        target.ageEd = null;
        target.educationEd = null;
        target.partyAgeEd = null;
        target.idCarEd = null;
        target.problemEd = null;
        target.solutionEd = null;
        target.articleList = null;
        target.subMitImag = null;
        target.subMitView = null;
        target.phoneNum = null;

        // Detaching the listener drops the reference to the activity that the anonymous class
        // holds.
        sourceView.setOnClickListener(null);
        sourceView = null;
    }
}
