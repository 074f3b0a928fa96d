/*
 * Feeds the base guide screen a single image and stores whether the user agreed, starting the
 * application's SDK setup only on agreement. It writes starting preference values and, when use
 * begins, opens the login screen and closes itself.
 */
package com.belvaro.driver;

import com.belvaro.common.ui.BaseGuideActivity;
import com.belvaro.common.utils.PrefsUtils.PrefUtils;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.appUtils.SystemUtils;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.ui.LoginActivity;

/**
 * 安装启动时的引导页
 */
public class GuideActivity extends BaseGuideActivity {

	@Override
	public int[] getImgIds() {
		return new int[] { R.drawable.guide_2 };
	}

	@Override
	public void saveAgree(boolean isAgreed) {
		PrefUtils.setBooleanPreferences(this,
				"driver_file_is_agree", "driver_agree",
				isAgreed);
		// Declining stores false and skips SDK setup.
		if (isAgreed)
			((FkhApplication)getApplication()).initSdk(false);
	}

	@Override
	public void onStartUseApp() {
		ActivityUtils.gotoModel(GuideActivity.this.context, LoginActivity.class, null);
		// Finishing removes the guide from the back stack, so going back from login does not
		// reopen it.
		this.finish();
	}

	@Override
	public void setinitData() {
		int versionCode = SystemUtils.getVersionCode(this.context);
		// A failed or zero lookup is stored as 1, so -1 is saved as "1" and the stored value is
		// always positive.
		if(versionCode<=0)versionCode=1;
		SharePrefsFileUtils.setSharePrefsFileValue(this.context,"com.belvaro.driver_a328f71f7de3399da4ce3b287895921a","_cc3c7d85412b2a725a0bf66bd4a1ff36", versionCode+"");

		// Defaults "1" and "0" go into the same preference file as the version code.
		SharePrefsFileUtils.setSharePrefsFileValue(this.context,"com.belvaro.driver_a328f71f7de3399da4ce3b287895921a","Is_ShowMsg_Win","1");
		SharePrefsFileUtils.setSharePrefsFileValue(this.context,"com.belvaro.driver_a328f71f7de3399da4ce3b287895921a","Is_Forbid_Receive_Voice","0");
	}
}
