/*
 * Manages the certificate photo slots of the certification screens. add creates a titled
 * SinglePictureView for each upload type, a tap opens SelectPicActivity, and the host activity
 * must forward its onActivityResult here. The chosen picture is previewed and uploaded to the
 * address for its type, and on success the returned image URL goes to the listener. The slot type
 * travels as the "index" extra so the result can be tied back to its view.
 */
package com.belvaro.authenticator.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.common.R;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.resp.ImageUploadResp;
import com.belvaro.common.ui.photo.SelectPicActivity;
import com.belvaro.common.utils.PhotoUploadHelper;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.UrlUtil;
import com.belvaro.common.utils.upload.FormUploadUtil;
import com.belvaro.common.widget.SinglePictureView;

import java.io.File;

/**
 * 认证页面的证件照片：点击照片选图（SelectPicActivity），选好后压缩上传，成功后把地址交给 listener。
 * 照片的组号就是上传类型：4 身份证，25 驾驶证，14 行驶证，101 道路运输证。
 */
public class LicensePictures implements SinglePictureView.PictureClickInterceptor {

	public interface OnPictureUploadedListener {
		void onPictureUploaded(int type, String url);
	}

	private final Activity activity;
	private final OnPictureUploadedListener listener;
	/**
	 * Holds one view per type; adding the same type twice keeps only the latest view for results.
	 */
	private final SparseArray<SinglePictureView> views = new SparseArray<>();

	public LicensePictures(Activity activity, OnPictureUploadedListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/** 在 parent 中加入一张照片及其标题 */
	public void add(LinearLayout parent, int type, String title) {
		TextView titleView = new TextView(activity);
		titleView.setText(title);
		parent.addView(titleView);
		SinglePictureView view = new SinglePictureView(activity);
		view.setGroupHandler(type, this);
		view.setImageResource(R.drawable.upload_imag);
		view.setAdjustViewBounds(true);
		parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		views.put(type, view);
	}

	@Override
	public boolean interceptClickEvent(ImageView imageView, int type) {
		Intent intent = new Intent(activity, SelectPicActivity.class);
		intent.putExtra("index", type);
		intent.putExtra("expect_type", new String[]{".jpg", ".png", ".jpeg"});
		// Every slot uses the same request code, so the type in the "index" extra is what
		// identifies the slot.
		activity.startActivityForResult(intent, 10);
		return true;
	}

	/** 选图页面返回 RESULT_OK 时上传所选照片 */
	public void onActivityResult(int resultCode, Intent data) {
		// Results without data, or whose index matches no added slot (0 when the extra is
		// missing), are dropped.
		final SinglePictureView view = data == null ? null : views.get(data.getIntExtra("index", 0));
		if (resultCode != Activity.RESULT_OK || view == null) {
			return;
		}
		final int type = data.getIntExtra("index", 0);
		PhotoUploadHelper.handleActivityResult(activity, data, activity.getCacheDir(), new PhotoUploadHelper.PictureSelectListener() {
			@Override
			public boolean deleteOrgPicture() {
				return false;
			}

			@Override
			public void onPictureIsSelected(Bitmap bitmap, String path) {
				// A null bitmap means nothing can be shown or uploaded, so only a failure toast
				// appears.
				if (bitmap == null) {
					ToastUtil.showUploadImageFail();
					return;
				}
				view.setImageBitmap(bitmap);
				FormUploadUtil.uploadPhoto(new File(path), UrlUtil.getBillsUploadUrl(type), new BaseHttpObserver<ImageUploadResp>() {
					@Override
					public void handleResultOkResp(ImageUploadResp resp) {
						// Only a successful upload reaches the listener, with the slot's type so
						// the host can tell which license the URL belongs to.
						listener.onPictureUploaded(type, resp.getImageUrl());
					}

					@Override
					public void onError(String msg) {
						ToastUtil.showMessage(msg);
						// On failure the placeholder comes back and the listener is not called, so
						// the host keeps the URL it had before.
						view.setImageResource(R.drawable.upload_imag);
					}
				});
			}
		});
	}
}
