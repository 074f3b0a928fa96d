/*
 * Password change screen with old, new and confirm fields built in code. It validates the input
 * locally and sends the change for userId. On success it either opens login, when a change was
 * required, or stores the new password for automatic login, and then closes.
 */
package com.belvaro.driver.ui.person.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvaro.common.constant.NameSpace;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.driver.entity.ChangePwdByOldRequest;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.service.LoginService;
import com.belvaro.driver.service.api.IUserService;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.belvaro.driver.ui.LoginActivity;

import io.reactivex.Observable;

/**
 * 修改登录密码（登录后要求修改密码时也进入此页，带needChangePwd和userId）：原密码、新密码、确认新密码，
 * 改好后关闭；要求修改时改好后去登录。
 */
@Route(path = "/app/password/modify")
public class ChangePwdActivity extends AbstractBaseActivity {

	public EditText oldPwdEdit;
	public EditText newPwdEdit;
	public EditText confirmPwdEdit;
	public Button submitButton;

	private boolean needChangePwd;
	private long userId;

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		needChangePwd = intent.getBooleanExtra(NameSpace.needChangePwd, false);
		// Without a userId extra, the current driverId is used, which is -1 if none has been set.
		userId = intent.getLongExtra(NameSpace.userId, app.getUserId_2());
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(30, 30, 30, 30);
		TextView title = new TextView(this);
		title.setText(needChangePwd ? "修改密码（您的密码需要修改后才能使用）" : "修改密码");
		title.setTextSize(20);
		root.addView(title);
		oldPwdEdit = addPasswordField(root, "原密码");
		newPwdEdit = addPasswordField(root, "新密码（6-20位）");
		confirmPwdEdit = addPasswordField(root, "确认新密码");
		submitButton = new Button(this);
		submitButton.setText("确定");
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click that RepeatClickUtils reports as repeated is ignored, so it does not
				// submit twice.
				if (RepeatClickUtils.check()) {
					return;
				}
				submit();
			}
		});
		root.addView(submitButton);
		setContentView(root);
	}

	private EditText addPasswordField(LinearLayout root, String hint) {
		EditText edit = new EditText(this);
		edit.setHint(hint);
		// The text class with the password variation masks the typed characters.
		edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		root.addView(edit);
		return edit;
	}

	private void submit() {
		String oldPwd = oldPwdEdit.getText().toString();
		final String newPwd = newPwdEdit.getText().toString();
		// Checks run in order and stop at the first failure: old password present, new password 6
		// to 20 characters inclusive, confirmation identical. For example, five characters fails
		// and six passes, and no trimming is done.
		if (oldPwd.isEmpty()) {
			toast("请输入原密码");
			return;
		}
		if (newPwd.length() < 6 || newPwd.length() > 20) {
			toast("请输入6-20位的新密码");
			return;
		}
		// Compared with equals on the raw text, so a trailing space makes the two entries differ.
		if (!newPwd.equals(confirmPwdEdit.getText().toString())) {
			toast("两次输入的新密码不一致");
			return;
		}
		final ChangePwdByOldRequest cp = new ChangePwdByOldRequest();
		cp.setOldPasswd(oldPwd);
		cp.setPasswd(newPwd);
		HttpClient.sendRequest(this, new HttpServicesHolder<IUserService, BaseResp>() {
			@Override
			public Observable<BaseResp> getHttpObservable(IUserService service) {
				// The request goes to changePassword for userId, with the old and new passwords as
				// a JSON body.
				return service.changePassword(userId, RetrofitHelper.getJsonBody(cp.toJson()));
			}
		}, new BaseHttpObserver<BaseResp>() {
			@Override
			public void handleResultOkResp(BaseResp resp) {
				toast("密码修改成功");
				// A required change sends the user to log in again with the new password instead
				// of storing it.
				if (needChangePwd) {
					startActivity(new Intent(ChangePwdActivity.this, LoginActivity.class));
				} else {
					// 自动登录用的是保存的密码
					LoginService.saveLoginSuccessPwd((FkhApplication) app, newPwd);
				}
				// finish runs in both branches, so the page closes after any successful change.
				finish();
			}
		});
	}
}
