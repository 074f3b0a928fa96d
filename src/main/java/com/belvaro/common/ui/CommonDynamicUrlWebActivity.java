package com.belvaro.common.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.config.api.IConfigService;
import com.belvaro.config.domain.SingleAppConfigResp;

/**
 * 网址由服务端配置给出的网页：KV_2 为配置项名，取到配置值（网址）后加载；KV_3 为是否显示标题栏。
 * 其它参数同 CommonWebActivity。
 */
@Route(path = "/public/web/dynamic/display")
public class CommonDynamicUrlWebActivity extends CommonWebActivity {

	public static final String KEY_CONFIG = "KV_2";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String configKey = getIntent().getStringExtra(KEY_CONFIG);
		if (configKey == null) {
			return;
		}
		HttpClient.sendRequest(HttpClient.createService(IConfigService.class).getAppConfigValue(configKey),
				new BaseHttpObserver<SingleAppConfigResp>() {
					@Override
					public void handleResultOkResp(SingleAppConfigResp resp) {
						if (resp.getAppConfig() != null) {
							loadHtmlContent(resp.getAppConfig().getConfigValue());
						}
					}
				});
	}

	@Override
	public boolean isShowTitle(Bundle extras) {
		return extras.getBoolean("KV_3", super.isShowTitle(extras));
	}
}
