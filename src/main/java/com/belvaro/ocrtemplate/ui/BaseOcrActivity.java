/*
 * Document capture screen built in code. It has a subclass title area, a framing overlay that
 * fills the remaining height, and a button that opens the system picker for an image. The picked
 * image is copied into the cache directory, and its path is passed to startAnalysis. Results for
 * other request codes go to handleOtherResult. initParams runs last, after overlayView exists, so
 * subclasses can switch the frame shape there.
 */
package com.belvaro.ocrtemplate.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 证件识别的基础页面：选择证件照片后交给子类识别（startAnalysis）。
 * 页面上的取景框按证件比例显示。
 */
public abstract class BaseOcrActivity extends CommonAbstractBaseActivity {

	public static final int REQUEST_PICK_IMAGE = 0x0C1;

	public OverlayView overlayView;

	public abstract void onCreateTitle(LinearLayout rootView);

	public abstract void startAnalysis(String filePath);

	public abstract void analysisComplete(boolean isSuccess, String filePath, String errorInfo);

	public abstract void handleOtherResult(int requestCode, int resultCode, Intent data);

	/** 子类设置取景框等参数 */
	public void initParams() {
	}

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		onCreateTitle(root);
		overlayView = new OverlayView(this);
		// Height 0 with weight 1 makes the overlay take whatever height the title and button
		// leave.
		root.addView(overlayView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button pick = new Button(this);
		pick.setText("选择证件照片");
		pick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
				pickIntent.setType("image/*");
				startActivityForResult(pickIntent, REQUEST_PICK_IMAGE);
			}
		});
		root.addView(pick);
		setContentView(root);
		initParams();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other request codes are forwarded before any result check, so subclasses also see
		// cancelled results for their own requests.
		if (requestCode != REQUEST_PICK_IMAGE) {
			handleOtherResult(requestCode, resultCode, data);
			return;
		}
		// A cancelled pick, or one without a URI, ends silently with no toast.
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		// startAnalysis takes a file path while the picker returns a content URI, so the bytes are
		// first copied into a real file.
		String path = copyToCache(data.getData());
		if (path == null) {
			ToastUtil.showMessage("读取照片失败");
		} else {
			startAnalysis(path);
		}
	}

	private String copyToCache(Uri uri) {
		// The file is named by the current time in milliseconds, so each pick writes a new cache
		// file.
		File file = new File(getCacheDir(), "ocr_" + System.currentTimeMillis() + ".jpg");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return file.getAbsolutePath();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception ignore) {
			}
		}
	}

	/**
	 * 取景框：横向证件（身份证、行驶证）宽高比1.58，纵向为其倒数
	 */
	public static class OverlayView extends View {
		public static final float CARD_RATIO = 1.58f;
		private final Paint paint = new Paint();
		private boolean wide = true;

		public OverlayView(Context context) {
			super(context);
			init();
		}

		public OverlayView(Context context, AttributeSet attrs) {
			super(context, attrs);
			init();
		}

		private void init() {
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4);
			setBackgroundColor(Color.DKGRAY);
		}

		public void setTypeWide() {
			wide = true;
			invalidate();
		}

		public void setTypeHigh() {
			wide = false;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			float w = getWidth() * 0.85f;
			// The frame is 85% of the width. For a 1000x2000 view, w is 850; wide gives h 538
			// centered at top 731, and high gives h = min(1700, 1343) = 1343. In a short view the
			// high frame is capped at 85% of the height, so its ratio is not kept.
			float h = wide ? w / CARD_RATIO : Math.min(getHeight() * 0.85f, w * CARD_RATIO);
			float left = (getWidth() - w) / 2;
			float top = (getHeight() - h) / 2;
			canvas.drawRect(left, top, left + w, top + h, paint);
		}
	}
}
