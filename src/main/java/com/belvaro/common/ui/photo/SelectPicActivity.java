package com.belvaro.common.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belvaro.common.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 选择照片：拍照、从相册选择、查看大图、删除照片、取消。
 * 参数：index（原样返回）；HidePickPhoto 隐藏拍照和相册；HIDE_VIEW_Photo（默认 true）隐藏查看大图；
 * URL 与 btn_view_photo_text 为查看的图片和按钮文字；cancelPhoto 显示删除照片；expect_type 允许的扩展名。
 * 返回：RESULT_OK 带 photo_path（选中的图片文件）；1 为删除照片；2 为查看大图（带 URL）。
 * 都带 index 和 type（原来已有照片、即 cancelPhoto 时为 1，否则为 0）。
 */
public class SelectPicActivity extends Activity {

	public static final int REQUEST_TAKE_PHOTO = 1;
	public static final int REQUEST_PICK_PHOTO = 2;
	public static final int RESULT_DELETE_PHOTO = 1;
	public static final int RESULT_VIEW_PHOTO = 2;

	public String[] expectTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent in = getIntent();
		expectTypes = in.getStringArrayExtra("expect_type");

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.BOTTOM);
		root.setBackgroundColor(Color.parseColor("#80000000"));
		if (!in.getBooleanExtra("HidePickPhoto", false)) {
			addButton(root, "拍照", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startForResult(new Intent("android.media.action.IMAGE_CAPTURE"), REQUEST_TAKE_PHOTO);
				}
			});
			addButton(root, "从相册选择", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
					pick.setType("image/*");
					startForResult(pick, REQUEST_PICK_PHOTO);
				}
			});
		}
		if (!in.getBooleanExtra("HIDE_VIEW_Photo", true)) {
			String text = in.getStringExtra("btn_view_photo_text");
			addButton(root, text == null ? "查看大图" : text, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finishWith(RESULT_VIEW_PHOTO, new Intent().putExtra("URL", in.getStringExtra("URL")));
				}
			});
		}
		if (in.getBooleanExtra("cancelPhoto", false)) {
			addButton(root, "删除照片", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finishWith(RESULT_DELETE_PHOTO, new Intent());
				}
			});
		}
		addButton(root, "取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(root);
	}

	private void addButton(LinearLayout root, String text, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(text);
		button.setBackgroundColor(Color.WHITE);
		button.setOnClickListener(listener);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.topMargin = 1;
		root.addView(button, lp);
	}

	private void startForResult(Intent intent, int requestCode) {
		try {
			startActivityForResult(intent, requestCode);
		} catch (RuntimeException e) {
			ToastUtil.showMessage("无法打开");
		}
	}

	/** 返回时带上 index 和 type */
	private void finishWith(int resultCode, Intent data) {
		data.putExtra("index", getIntent().getIntExtra("index", 0));
		data.putExtra("type", getIntent().getBooleanExtra("cancelPhoto", false) ? 1 : 0);
		setResult(resultCode, data);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			File file = null;
			if (requestCode == REQUEST_TAKE_PHOTO && data.getExtras() != null
					&& data.getExtras().get("data") instanceof Bitmap) {
				file = newPhotoFile(".jpg");
				OutputStream out = new FileOutputStream(file);
				try {
					((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
				} finally {
					out.close();
				}
			} else if (requestCode == REQUEST_PICK_PHOTO && data.getData() != null) {
				file = copyToFile(data.getData());
			}
			if (file == null) {
				ToastUtil.showMessage("请选择" + expectTypesText() + "格式的图片");
				return;
			}
			finishWith(RESULT_OK, new Intent().putExtra("photo_path", file.getAbsolutePath()));
		} catch (Exception e) {
			ToastUtil.showMessage("读取图片失败");
		}
	}

	/** 相册中的图片复制到缓存目录；扩展名不在 expect_type 中时为 null */
	private File copyToFile(Uri uri) throws Exception {
		String type = getContentResolver().getType(uri);
		String name = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment().toLowerCase(Locale.US);
		String ext = name.contains(".") ? name.substring(name.lastIndexOf('.'))
				: type != null && type.startsWith("image/") ? "." + type.substring(6) : ".jpg";
		if (expectTypes != null) {
			boolean allowed = false;
			for (String expect : expectTypes) {
				allowed |= expect.equalsIgnoreCase(ext);
			}
			if (!allowed) {
				return null;
			}
		}
		File file = newPhotoFile(ext);
		InputStream in = getContentResolver().openInputStream(uri);
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
		return file;
	}

	private File newPhotoFile(String ext) {
		File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
		return new File(dir, "pic_" + System.currentTimeMillis() + ext);
	}

	private String expectTypesText() {
		StringBuilder text = new StringBuilder();
		if (expectTypes != null) {
			for (String expect : expectTypes) {
				text.append(expect).append(' ');
			}
		}
		return text.toString().trim();
	}
}
