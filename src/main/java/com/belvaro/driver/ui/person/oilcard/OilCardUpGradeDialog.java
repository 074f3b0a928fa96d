/*
 * Shows a centred, non-cancellable dialog that displays an old oil balance and lets the user
 * choose to move it to either the oil or the gas card. The two check boxes uncheck each other when
 * clicked. Submit opens a confirmation, and on confirm the dialog closes and reports the choice
 * through taskCaller. The values are 2 when the gas box is checked and 1 otherwise.
 */
package com.belvaro.driver.ui.person.oilcard;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvaro.common.interfaces.ITaskCaller;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.views.dialog.BaseAlertDialog;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.driver.R;

public class OilCardUpGradeDialog extends BaseAlertDialog {
    @BindView(R.id.oldOilBlance)
    TextView oldOilBlance;
    @BindView(R.id.ivtoOilCard)
    CheckBox ivtoOilCard;
    @BindView(R.id.toOilCard)
    TextView toOilCard;
    @BindView(R.id.ivtoGasCard)
    CheckBox ivtoGasCard;
    @BindView(R.id.toGasCard)
    TextView toGasCard;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.cancel)
    View cancel;
    /**
     * Holds the raw balance so the confirmation text can format it again. The TextView only holds
     * the two-decimal string.
     */
    double oldOilBalance = 0;
    ITaskCaller<Integer, Void> taskCaller;

    public void setOnClickTagListener(ITaskCaller<Integer, Void> listener) {
        this.taskCaller = listener;
    }

    /**
     * Writes into the bound TextView, so it works only after initView has bound the views. Called
     * earlier, oldOilBlance is still null.
     */
    public void setOldOilBlance(double oldOilBlance_) {
        oldOilBalance = oldOilBlance_;
        oldOilBlance.setText(NumberUtils.getTwoBitString(oldOilBalance));
    }

    @Override
    public int getContentViewId() {
        return R.layout.dialog_oilcard_upgrade_notice;
    }

    public OilCardUpGradeDialog(Context context) {
        super(context);
    }

    @Override
    public void initAnimation() {
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(null);
        // The layout uses the full screen width. With both cancel flags off, back and outside
        // touches do nothing, so only the cancel view or a confirmed submit closes the dialog.
        int w = getScreenWidth();
        getWindow().setLayout(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ButterKnife.bind(this);

    }

    @OnClick({R.id.ivtoOilCard, R.id.ivtoGasCard, R.id.btnSubmit, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivtoOilCard:
                // A CheckBox toggles itself on click, so clicking the checked box can leave both
                // unchecked. Submit then treats that case as oil.
                ivtoGasCard.setChecked(false);
                break;
            case R.id.ivtoGasCard:
                ivtoOilCard.setChecked(false);
                break;
            case R.id.btnSubmit:
                // %.2f rounds the balance to two decimals, so 123.456 shows as 123.46. The card
                // word is 气 only when the gas box is checked.
                DialogUtils.alert2(getContext(), false, "", String.format("是否将%.2f元全部转移至%s卡账户?", oldOilBalance, ivtoGasCard.isChecked() ? "气" : "油"), "取消", "确定", null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the callback, so the caller starts the
                        // transfer with this dialog already gone.
                        OilCardUpGradeDialog.this.dismiss();
                        if (null != taskCaller) {
                            taskCaller.callTask(ivtoGasCard.isChecked() ? 2 : 1, null);
                        }
                    }
                });


                break;

            case R.id.cancel:
                this.dismiss();
                break;
        }

    }
}
