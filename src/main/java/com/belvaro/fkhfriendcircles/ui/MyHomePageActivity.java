/*
 * Reuses the other-user home page for the current user. It writes that user's id, type, nickname
 * and avatar into the intent before calling the parent onCreate.
 */
package com.belvaro.fkhfriendcircles.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvaro.common.application.FkhApplicationHolder;

/**
 * 我的朋友圈主页：当前用户的主页
 */
@Route(path = "/self/cycle/home/other")
public class MyHomePageActivity extends OtherHomePageActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		FkhApplicationHolder.FkhApplicationInterface app = FkhApplicationHolder.getFkhApplication();
		// Without an application holder, the intent is passed on as received.
		if (app != null) {
			getIntent().putExtra("socialTopicUserId", app.getUserId_2());
			getIntent().putExtra("socialTopicUserType", app.getUserType());
			getIntent().putExtra("socialUserNickName", app.getUserName());
			getIntent().putExtra("socialUserIcon", app.getUserAvatar());
		}
		super.onCreate(savedInstanceState);
	}
}
