/*
 * Base for friend-circle screens, adding one reusable dialog listener on top of
 * CommonAbstractBaseActivity.
 */
package com.belvaro.fkhfriendcircles.ui;

import android.content.DialogInterface;

import com.belvaro.common.ui.CommonAbstractBaseActivity;

/**
 * 朋友圈页面的基类
 */
public class FriendsBaseActivity extends CommonAbstractBaseActivity {

	/** 只关闭提示框、不做其他处理的按钮监听 */
	public DialogInterface.OnClickListener empyDlgClickImpl = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};
}
