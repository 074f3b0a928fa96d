package com.belvaro.common.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaro.common.entity.baseentity.PageInfo;
import com.belvaro.common.interfaces.INetObserver;
import com.belvaro.common.logic.NetResultHandler;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.utils.PromptInfoUtils;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.views.dialog.LoadingDialog;

import java.io.File;

/**
 * 所有页面的基类：持有 context、app 和公共 Handler，提供加载框、toast、返回事件等公共方法。
 * onCreate 依次：installAppContext → getIntentParamter → checkExtraData（为 true 表示参数不全，关闭页面）
 * → doInitSubOnCreate。
 */
public abstract class CommonAbstractBaseActivity extends FragmentActivity implements INetObserver {

	public Context context;

	public CommonBaseApplication app;

	public CommonAbstractBaseActivity mThisActivity;

	/** 当前在前台的页面，以及它这次显示的开始时间（计在线时长） */
	public static CommonAbstractBaseActivity topActivity;
	public long onlineStartTime;

	/** 页面自用的 Handler */
	public Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 网络层的公共结果（请求失败）：关闭加载框，obj 为错误码时提示对应的错误信息。
	 */
	public Handler baseHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			dismissLoadingDialog();
			if (msg.obj instanceof Integer) {
				toast(PromptInfoUtils.getDefaultErrorPrompt((Integer) msg.obj));
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mThisActivity = this;
		context = this;
		installAppContext(getApplication());
		Intent intent = getIntent();
		getIntentParamter(intent);
		initDataFromExtras();
		if (checkExtraData()) {
			toast("参数错误");
			finish();
			return;
		}
		doInitSubOnCreate(savedInstanceState, intent);
		doRequestNetApiForUI();
	}

	@Override
	public void onResume() {
		super.onResume();
		topActivity = this;
		onlineStartTime = System.currentTimeMillis();
	}

	@Override
	public void onPause() {
		super.onPause();
		addOnlineTime();
		if (topActivity == this) {
			topActivity = null;
		}
	}

	/** 把前台页面到现在的显示时间计入应用的在线时长（上报在线日志前调用） */
	public static void saveTopActivityOnlineTime() {
		if (topActivity != null) {
			topActivity.addOnlineTime();
			topActivity.onlineStartTime = System.currentTimeMillis();
		}
	}

	private void addOnlineTime() {
		if (onlineStartTime > 0 && app != null) {
			app.setOnlineTime(app.getOnlineTime() + System.currentTimeMillis() - onlineStartTime);
		}
		onlineStartTime = 0;
	}

	public void installAppContext(Application application) {
		if (application instanceof CommonBaseApplication) {
			app = (CommonBaseApplication) application;
		}
	}

	/** 初始化公共字段，子类在 setContentView 之后调用 */
	public void onInit() {
		context = this;
		mThisActivity = this;
		installAppContext(getApplication());
	}

	public CommonAbstractBaseActivity getActivity() {
		return this;
	}

	/** 读取 intent 参数 */
	public void getIntentParamter(Intent intent) {
	}

	/** 读取 intent 参数之后，整理页面数据 */
	public void initDataFromExtras() {
	}

	/** 参数不全时返回 true，页面随即关闭 */
	public boolean checkExtraData() {
		return false;
	}

	/** 参数检查通过后的初始化 */
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
	}

	/** 初始化之后请求页面数据 */
	public void doRequestNetApiForUI() {
	}

	public CommonBaseApplication getAttachedApp() {
		return app;
	}

	public View getView(int id) {
		return findViewById(id);
	}

	public void initViews() {
	}

	/** 数据到达后刷新界面 */
	public void onUpdateUI(Object resp, boolean isRefresh) {
	}

	/** 返回键和标题栏返回按钮的处理，默认关闭页面 */
	public void onBackEvent() {
		finish();
	}

	@Override
	public void onBackPressed() {
		onBackEvent();
	}

	/** 当前显示的加载框 */
	public Dialog mLoadingDialog;

	public Dialog showLoadingDialog() {
		return showLoadingDialog(null);
	}

	/** 显示加载框，message 为空时只有进度圈；已有的加载框先关闭 */
	public Dialog showLoadingDialog(String message) {
		dismissLoadingDialog();
		if (isFinishing()) {
			return null;
		}
		mLoadingDialog = LoadingDialog.createDialog(this, message, true);
		mLoadingDialog.show();
		return mLoadingDialog;
	}

	public void dismissLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		mLoadingDialog = null;
	}

	public void showApiMessage(String message) {
		toast(message);
	}

	public void toast(String message) {
		ToastUtil.showMessage(message);
	}

	public void toast(int resId) {
		toast(getString(resId));
	}

	public void showToast(String message) {
		toast(message);
	}

	/** null 显示为空串 */
	public void setText(TextView textView, CharSequence text) {
		if (textView != null) {
			textView.setText(text == null ? "" : text);
		}
	}

	public void setVisibility(View view, int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	public Fragment findFragmentById(int id) {
		return getSupportFragmentManager().findFragmentById(id);
	}

	/** 图片等缓存文件的目录（外部缓存目录不可用时用内部缓存目录） */
	public String getAppCacheUrl() {
		File dir = getExternalCacheDir();
		if (dir == null) {
			dir = getCacheDir();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * 检查一项输入：为空时（canEmpty 为 false）提示“请填写…”；minLength、maxLength 大于 0 时检查长度。
	 * 不通过时提示，editText（可为 null）获得焦点，返回 false。
	 */
	public boolean checkInput(EditText editText, boolean canEmpty, int minLength, int maxLength, String name, String value) {
		String text = value == null ? "" : value.trim();
		String error = null;
		if (text.length() == 0) {
			error = canEmpty ? null : "请填写" + name;
		} else if (minLength > 0 && text.length() < minLength) {
			error = name + "至少" + minLength + "个字";
		} else if (maxLength > 0 && text.length() > maxLength) {
			error = name + "最多" + maxLength + "个字";
		}
		return passInput(editText, error);
	}

	/** 同上，非空时须匹配正则 regex，否则提示“…格式不正确” */
	public boolean checkInput(EditText editText, boolean canEmpty, String regex, String name, String value) {
		String text = value == null ? "" : value.trim();
		String error = null;
		if (text.length() == 0) {
			error = canEmpty ? null : "请填写" + name;
		} else if (!text.matches(regex)) {
			error = name + "格式不正确";
		}
		return passInput(editText, error);
	}

	private boolean passInput(EditText editText, String error) {
		if (error == null) {
			return true;
		}
		toast(error);
		if (editText != null) {
			editText.requestFocus();
		}
		return false;
	}

	/**
	 * 旧网络层（NetResourceTemplate）的结果处理器：响应到达时先关闭加载框，
	 * 再按 NetResultHandler 分给 onRecivedResultData（obj 为响应文本）或 onNetError。
	 */
	public class DefaultNetResultHandler extends NetResultHandler {

		@Override
		public void onNetResponsed(Message msg) {
			dismissLoadingDialog();
			super.onNetResponsed(msg);
		}
	}

	/** 发出退出应用的广播，让仍在运行的页面（如首页）一起关闭 */
	public void sendBroadcast() {
		if (app != null) {
			sendBroadcast(new Intent(app.getExitAppBroadCastName()));
		}
	}

	/** 分页信息表明已到最后一页（或没有分页信息）时返回 true，列表不再加载下一页 */
	public boolean isListPageDate(PageInfo pageInfo) {
		return pageInfo == null || pageInfo.getCurrentPage() >= pageInfo.getTotalPages();
	}

	/** 返回的是第一页（或没有分页信息）时返回 true，列表先清空再放入这一页 */
	public boolean shouldCleanListPageInfo(PageInfo pageInfo) {
		return pageInfo == null || pageInfo.getCurrentPage() <= 1;
	}
}
