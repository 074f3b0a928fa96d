/*
 * Shows the installed version and, from an update-info JSON string passed in the intent, the
 * latest version number and its description. The same JSON is handed to CommonUpdateChecker when
 * the user taps the check button. mHandler treats result codes 200 and 304 as success and turns
 * other codes into a default error toast. Going back always reopens SettingsActivity before
 * closing.
 */
package com.belvaro.driver.ui.apprelated;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belvaro.common.entity.AppVersion;
import com.belvaro.common.entity.UpdateInfoResp;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.update.CommonUpdateChecker;
import com.belvaro.common.utils.PromptInfoUtils;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.appUtils.SystemUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.driver.R;
import com.belvaro.driver.builder.EntityBuilder;
import com.belvaro.driver.config.Constants;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.belvaro.driver.ui.SettingsActivity;

public class VersionActivity extends AbstractBaseActivity {

	@ViewInject(R.id.btn_back)
	public Button btnBack;
	@ViewInject(R.id.tv_current_version)
	public TextView tvCurrentVersion;
	@ViewInject(R.id.btn_check_update)
	public Button btnCheckUpdate;
	@ViewInject(R.id.tv_latest_version)
	public TextView tvLatestVersion;
	@ViewInject(R.id.tv_update_desc)
	public TextView tvUpdateDesc;

	/**
	 * Raw JSON from the "app_update_json" extra; parsed for display and passed unchanged to the
	 * update checker.
	 */
	public String updateJson;

	@OnClick(R.id.btn_back)
	public void btnBackOnClickListener(View v){
		if(RepeatClickUtils.check()){
			return;
		}

		onBackEvent();
	}
	
	@OnClick(R.id.btn_check_update)
	public void btnCheckUpdateOnClickListener(View v){
		if(RepeatClickUtils.check()){
			return;
		}
		
		// The checker receives the JSON captured at launch, with 1 as its third argument.
		new CommonUpdateChecker(this, updateJson, 1).checkForUpdates();
	}
	
	@Override
	public void initViews() {
		
		// Requires the intent to carry extras; a missing bundle throws here.
		updateJson = getIntent().getExtras().getString("app_update_json");
		
		loadVersionInfo();
	}

	@Override
	public void onBackEvent() {
		ActivityUtils.gotoModel(context, SettingsActivity.class, null);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version);
		onInit();
		FunnyView.inject(this);
		initViews();
	}
	
	/**
	 * Hides the loading dialog first, then routes by msg.arg1: 200 or 304 pass msg.obj as JSON to
	 * onUpdateUI, 202 only prints a marker, and any other code is shown as a PromptInfoUtils
	 * prompt.
	 */
	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			try {

				dismissLoadingDialog();
				
				if(msg.arg1 == 200
						|| msg.arg1 == 304){
					
					String json = (String) msg.obj;
					onUpdateUI(json, true);	
					
				}else if(msg.arg1 == 202){
					
					System.out.println("+++++++");
					
				}else{
					String promptInfo = PromptInfoUtils.getDefaultErrorPrompt(msg.arg1);
					Toast.makeText(context, promptInfo, Toast.LENGTH_SHORT).show();
				}
				
			} catch (Exception e) {
				if(Constants.isDevMode){
					e.printStackTrace();
				}
			}			
		
		}
	};

	private void loadVersionInfo(){
		// Failures are swallowed, so a bad JSON string only leaves the screen partly filled; the
		// current version is written first so it still shows.
		try {
			String versionName = SystemUtils.getVersionName(context);
			// For example, version name "2.3.1" shows as "v2.3.1".
			tvCurrentVersion.setText("v"+versionName);
			
			UpdateInfoResp updateInfoResp = EntityBuilder.getUpdateInfoResp(updateJson);
			// Latest-version fields are filled only when the response code equals PASS_OK.
			if(updateInfoResp.getRescode() == ResultCode.PASS_OK.getId()){
				AppVersion version =  updateInfoResp.getAppVersion();
                int versionNo = version.getVersionNo();
				String description = version.getVersionDescription();
                version.getDownloadUrl();
				// A versionNo of 0 leaves the latest-version and description views with their
				// layout text.
				if(versionNo != 0){
					tvLatestVersion.setText(version.getAppVersionNo());
					tvUpdateDesc.setText(description);
				}
			}
			
		} catch (Exception e) {
		}
	}

	@Override
	public void onUpdateUI(Object item, boolean isDataRefresh) {
	}

}
