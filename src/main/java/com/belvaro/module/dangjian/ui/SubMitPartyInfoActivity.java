/*
 * Collects a party member's details and a problem description, checks them field by field, and
 * posts them to the server. onCreate binds views through ButterKnife and sets input filters and
 * the gender toggle. A tap on the submit image runs the checks in screen order, stopping at the
 * first failure with a toast, then fills a SubMitDJInfoBean and sends it through
 * PartyModel.subMitInfo with the current user id. On an OK response it shows the server's message
 * and closes.
 */
package com.belvaro.module.dangjian.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaro.common.constant.RegexFilters;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.validateUtils.ValidateUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.driver.BaseTitleActivity;
import com.belvaro.driver.R;
import com.belvaro.module.dangjian.domain.SubMitDJInfoBean;
import com.belvaro.module.dangjian.model.PartyModel;

/**
 * 提交党员信息
 */
public class SubMitPartyInfoActivity extends BaseTitleActivity {

    @BindView(R.id.nameLable)
    public TextView nameLable;
    @BindView(com.belvaro.common.R.id.userName)
    public EditText userNameEd;
    @BindView(R.id.gender)
    public ToggleButton gender;
    @BindView(R.id.nation)
    public EditText nationEd;
    @BindView(R.id.ageEd)
    public EditText ageEd;
    @BindView(R.id.education)
    public EditText educationEd;
    @BindView(R.id.partyAge)
    public EditText partyAgeEd;
    @BindView(R.id.idCarEd)
    public EditText idCarEd;
    @BindView(R.id.problem)
    public EditText problemEd;
    @BindView(R.id.solution)
    public EditText solutionEd;
    @BindView(R.id.articleList)
    public LinearLayout articleList;
    @BindView(R.id.subMitImag)
    public ImageView subMitImag;
    @BindView(R.id.subMitView)
    public LinearLayout subMitView;
    /**
     * Kept in step with the gender toggle: checked means "男", unchecked "女"; the default matches
     * the toggle being checked in initView.
     */
    public String genderValue = "男";
    @BindView(R.id.phoneNum)
    public EditText phoneNum;

    private void initView() {
        userNameEd.setFilters(RegexFilters.ChinesWordAndDot);
        nationEd.setFilters(RegexFilters.ChinesWordAndDot);
        educationEd.setFilters(RegexFilters.ChinesWordAndDot);
        idCarEd.setFilters(RegexFilters.IDCardInputFilter);
        // Checking the toggle before adding the listener sets the default without the listener
        // firing; genderValue already holds the matching value.
        gender.setChecked(true);
        gender.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischeck) {
                LogUtil.printBigLog("onCheckedChanged: " + ischeck);
                if (ischeck) {
                    genderValue = "男";
                } else {
                    genderValue = "女";
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_party_info);
        // ButterKnife.bind must follow setContentView so the bound views exist; initView then
        // relies on them being non-null.
        ButterKnife.bind(this);
        FunnyView.inject(this);
        initView();
        initTitle("有困难找组织");
    }

    @OnClick(R.id.subMitImag)
    public void subMitImag(View view) {

        // Returns early when RepeatClickUtils flags the tap as a repeat, on top of the binding's
        // debounced listener.
        if (RepeatClickUtils.check()) {
            return;
        }

        SubMitDJInfoBean subMitPartyInfoBean = new SubMitDJInfoBean();

        String userName = userNameEd.getText().toString();

        if (TextUtils.isEmpty(userName)) {
            showToast("请填写姓名!");
            return;
        }

        String nation = nationEd.getText().toString();

        if (TextUtils.isEmpty(nation)) {
            showToast("请填写民族!");
            return;
        }

        String age = ageEd.getText().toString();
        if (TextUtils.isEmpty(age)) {
            showToast("请填写年龄!");
            return;
        }
        String education = educationEd.getText().toString();
        if (TextUtils.isEmpty(education)) {
            showToast("请填写学历!");
            return;
        }
        // Party age may be left blank; it is only parsed and set further down when filled in.
        String partyAge = partyAgeEd.getText().toString();

        String idCardNo = idCarEd.getText().toString();
        if (TextUtils.isEmpty(idCardNo)) {
            showToast("请填写身份证号码!");
            return;
        }

        // The format check runs only after the emptiness check, so an empty field gets the "please
        // fill in" toast instead of the "correct number" one.
        if (!ValidateUtils.validateIsIdCard(idCardNo)) {
            showToast("请填写正确的身份证号码!");
            return;
        }

        String phone = phoneNum.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            showToast("请填写手机号码");
            return;
        }
        if (!ValidateUtils.validateIsMobileNum(phone)) {
            showToast("请填写正确的手机号码");
            return;
        }
        // Fields are copied into the bean as they pass; if a later check fails, the bean is simply
        // dropped.
        subMitPartyInfoBean.setMobile(phone);

        String problem = problemEd.getText().toString();

        String solution = solutionEd.getText().toString();

        subMitPartyInfoBean.setName(userName);
        // Age was already required above, so this branch always runs; "0" parses to 0 and is
        // refused with a toast.
        if (!TextUtils.isEmpty(age)) {
            int userAge = Integer.parseInt(age);

            if (userAge <= 0) {
                showToast("年龄不能为0!");
                return;
            }
            subMitPartyInfoBean.setAge(userAge);
        }

        subMitPartyInfoBean.setNation(nation);
        subMitPartyInfoBean.setEducation(education);
        subMitPartyInfoBean.setGender(genderValue);
        // Upper-casing normalises a lowercase letter in the ID number, e.g. a trailing x becomes
        // X.
        subMitPartyInfoBean.setIdCardNo(idCardNo.toUpperCase());
        if (!TextUtils.isEmpty(partyAge)) {
            int userPartyAge = Integer.parseInt(partyAge);
            if (userPartyAge <= 0) {
                showToast("党龄不能为0!");
                return;
            }
            subMitPartyInfoBean.setPartyAge(userPartyAge);
        }

        // Problem and solution are optional and sent as typed, possibly empty.
        subMitPartyInfoBean.setProblem(problem);

        subMitPartyInfoBean.setSolution(solution);


        PartyModel.subMitInfo(this, subMitPartyInfoBean, app.getUserId_2(), new BaseHttpObserver<BaseResp>() {
            @Override
            public void handleResultOkResp(BaseResp result) {
                // Only the OK path is handled here; the screen closes after showing the server's
                // message.
                ToastUtil.showMessage(result.getMessage());
                finish();
            }
        });
    }
}
