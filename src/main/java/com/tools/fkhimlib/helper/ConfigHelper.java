/*
 * Builds the TUIKit configuration, pointing its cache directory at the app's files directory when
 * the application instance is available. Otherwise it leaves GeneralConfig's default.
 */
package com.tools.fkhimlib.helper;

import com.belvaro.runtime.context.ContextEngine;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

/**
 * 即时通讯界面库的配置
 */
public class ConfigHelper {

	public static TUIKitConfigs getConfigs() {
		GeneralConfig config = new GeneralConfig();
		if (ContextEngine.mApplication != null) {
			config.setAppCacheDir(ContextEngine.mApplication.getFilesDir().getPath());
		}
		return TUIKitConfigs.getConfigs().setGeneralConfig(config);
	}
}
