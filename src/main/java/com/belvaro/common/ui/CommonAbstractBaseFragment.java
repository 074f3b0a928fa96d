package com.belvaro.common.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.belvaro.common.interfaces.INetObserver;
import com.belvaro.common.logic.NetResultHandler;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.utils.PromptInfoUtils;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.views.dialog.LoadingDialog;

import java.io.File;

/**
 * Fragment 基类：onAttach 时由 onInit 设置 context 和 app，子类也可在 onCreateView 中再调用 onInit(getActivity())。
 */
public abstract class CommonAbstractBaseFragment extends Fragment implements INetObserver {

	public Context context;

	public CommonBaseApplication app;

	public android.app.Activity mActivity;

	/** 页面名称（统计用） */
	public String mFragmentName;

	/** refreshDataDelayed 设置，子类在 onCreateView 中检查后刷新 */
	public boolean mRefreshFlag = false;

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
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = getActivity();
		// 不调用 onInit 的子类（如党建首页）也要用到 context 和 app
		onInit(context);
	}

	public void onInit(Context context) {
		this.context = context;
		if (context != null) {
			installAppContext((Application) context.getApplicationContext());
		}
	}

	public void installAppContext(Application application) {
		if (application instanceof CommonBaseApplication) {
			app = (CommonBaseApplication) application;
		}
	}

	public CommonAbstractBaseFragment getBaseFragment() {
		return this;
	}

	public void initViews() {
	}

	/** 数据到达后刷新界面 */
	public void onUpdateUI(String data, boolean isRefresh) {
	}

	/** 重新加载数据 */
	public void refreshData() {
	}

	/** 不立即刷新，等视图建好后（onCreateView 检查 mRefreshFlag）再刷新 */
	public void refreshDataDelayed() {
		mRefreshFlag = true;
	}

	/** 返回键先交给当前 fragment，返回 true 表示已处理 */
	public boolean onBackEvent() {
		return false;
	}

	/** 当前显示的加载框 */
	public Dialog mLoadingDialog;

	public Dialog showLoadingDialog() {
		return showLoadingDialog(null);
	}

	/** 显示加载框，message 为空时只有进度圈；已有的加载框先关闭 */
	public Dialog showLoadingDialog(String message) {
		dismissLoadingDialog();
		if (getActivity() == null || getActivity().isFinishing()) {
			return null;
		}
		mLoadingDialog = LoadingDialog.createDialog(getActivity(), message, true);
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

	public void setText(TextView textView, CharSequence text) {
		if (textView != null) {
			textView.setText(text == null ? "" : text);
		}
	}

	/** 图片等缓存文件的目录（外部缓存目录不可用时用内部缓存目录） */
	public String getAppCacheUrl() {
		File dir = getActivity().getExternalCacheDir();
		if (dir == null) {
			dir = getActivity().getCacheDir();
		}
		return dir.getAbsolutePath();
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
}
