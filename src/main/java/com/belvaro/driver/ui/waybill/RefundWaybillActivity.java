/*
 * Collects a refund reason and up to four photos for one waybill car, uploads each photo as soon
 * as it is picked, then posts the refund application. Tapping a photo slot records
 * selectedPhotoIndex and currentPhotoView and opens SelectPicActivity with request code 3.
 * onActivityResult clears that slot, compresses the chosen picture, shows a thumbnail, stores the
 * local path in refundReason and starts the upload. The upload listener callbacks post to handler,
 * which tracks progress and, on success, stores the server URL. Submitting validates the text,
 * sends a POST on a background thread, and mHandler routes the reply to onUpdateUI, which finishes
 * with REFUND_SUCCESS.
 */
package com.belvaro.driver.ui.waybill;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvaro.common.builder.BaseEntityBuilder;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.image.ImageUtils;
import com.belvaro.common.net.HttpResourceRequestService;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.net.entity.ResponseInfo;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.input.RegexInputFilter;
import com.belvaro.common.ui.photo.SelectPicActivity;
import com.belvaro.common.utils.CommonUtils;
import com.belvaro.common.utils.PhotoUploadHelper;
import com.belvaro.common.utils.PromptInfoUtils;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.fileUtils.FileUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.upload.FileRequestInfo;
import com.belvaro.common.utils.upload.FormFile;
import com.belvaro.common.utils.upload.HttpUploadFileHelper;
import com.belvaro.common.utils.validateUtils.ValidateUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.imageviews.NewImageView;
import com.belvaro.driver.R;
import com.belvaro.driver.builder.JSONBuilder;
import com.belvaro.driver.config.Constants;
import com.belvaro.driver.entity.UploadRefundReasonEntity;
import com.belvaro.driver.net.HttpHeadersService;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.belvaro.driver.ui.cargo.CargoDetailActivity;
import com.tendcloud.tenddata.TCAgent;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import java.io.File;

/**
 * 申请退款Activity
 */
public class RefundWaybillActivity extends AbstractBaseActivity implements
		HttpUploadFileHelper.OnUploadProcessListener 
{

	/**
	 * Passed to setResult after a successful submit so the calling screen can tell the refund went
	 * through.
	 */
	public static final int REFUND_SUCCESS = 90; // 提交申请退款 申请退款 成功
	/**
	 * Message codes handled by handler; 3 is kept apart as the photo-pick request code, which the
	 * code below also uses as a literal 3.
	 */
	public static final int MSG_UPLOAD_START = 1;
	public static final int MSG_UPLOAD_DONE = 2;
	public static final int REQUEST_PICK_PHOTO = 3;
	public static final int MSG_UPLOAD_INIT = 4;
	public static final int MSG_UPLOAD_PROCESS = 5;
	/**
	 * False while an upload runs, so slot taps are ignored; set back to true on upload done, on a
	 * missing file and on an exception.
	 */
	public boolean uploadEnabled = true; // 设置照片上传期间的按钮状态
	/**
	 * Total file size reported through initUpload; used as the divisor when turning bytes sent
	 * into a percentage.
	 */
	public int maxProgress; // 最大上传进度值
	public long waybillId;
	public long waybillCarId;
	public float payAmount;
	/**
	 * Slot (0 to 3) that the current pick and upload belong to; saved across recreation under
	 * "currentPic".
	 */
	public int selectedPhotoIndex;
	/**
	 * Holds each slot's local file path and server URL; created lazily by buildRefundReason
	 * wherever it may still be null.
	 */
	public UploadRefundReasonEntity refundReason;
	/**
	 * Null until a slot is tapped or restored from saved state; handler dereferences it for
	 * progress updates.
	 */
	public NewImageView currentPhotoView = null;

	/**
	 * Only read back from saved state and copied into selectedPhotoIndex.
	 */
	public int currentPicIndex = 0;

	@ViewResource("et_cargo_desc")
	public EditText reasonEdit;
	@ViewResource("iv_reason_photo1")
	public NewImageView photoView1;
	@ViewResource("iv_reason_photo2")
	public NewImageView photoView2;
	@ViewResource("iv_reason_photo3")
	public NewImageView photoView3;
	@ViewResource("iv_reason_photo4")
	public NewImageView photoView4;
	@ViewResource("tv_waybill_freight")
	public TextView freightText;
	@ViewResource("btn_back")
	public Button backButton;
	/**
	 * Receives decoded thumbnails from loadThumbnail's worker threads; arg1 is the slot index, and
	 * values outside 0 to 3 are ignored.
	 */
	public Handler imageHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int index = msg.arg1;
			Bitmap mBitmap = (Bitmap) msg.obj;
			if (index == 0) {
				photoView1.setImageBitmap(mBitmap);
			} else if (index == 1) {
				photoView2.setImageBitmap(mBitmap);
			} else if (index == 2) {
				photoView3.setImageBitmap(mBitmap);
			} else if (index == 3) {
				photoView4.setImageBitmap(mBitmap);
			}
		}
	};

	/**
	 * Brings upload-helper callbacks into this handler's thread so views and toasts are touched
	 * there.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case MSG_UPLOAD_START: // 初始化当前进度条为0
				currentPhotoView.setLoadingProgress(0);
				break;
			case MSG_UPLOAD_DONE: // 上传完成
				dismissLoadingDialog();
				currentPhotoView.setLoadingProgress(100);
				uploadEnabled = true;
				// arg1 of 1 means success and obj carries the server URL; any other code leaves
				// the failure image and shows obj as the error text.
				if (message.arg1 == 1) {
					Toast.makeText(context, "上传成功！", Toast.LENGTH_SHORT).show();
					setPhotoUrl(selectedPhotoIndex, message.obj.toString());
				} else {
					setFailedPhotoImage(selectedPhotoIndex);
					Toast.makeText(context, "" + message.obj, Toast.LENGTH_SHORT).show();
				}
				break;
			case MSG_UPLOAD_INIT:
				// Must arrive before progress messages, otherwise updateUploadProgress divides by
				// a stale or zero size.
				maxProgress = message.arg1;
				break;
			case MSG_UPLOAD_PROCESS:
				updateUploadProgress(message.arg1);
				break;
			default:
				break;
			}

			super.handleMessage(message);
		};
	};

	/**
	 * 设置照片上传失败时UI显示
	 * 
	 * @param index
	 */
	private void setFailedPhotoImage(int index) 
	{
		// Only the image changes; refundReason keeps the slot's local path, and its URL stays
		// empty, so restorePhotoThumbs will not redraw it.
		if (index == 0)
			photoView1.setImageResource(R.drawable.refund_upfile_failure);
		else if (index == 1)
			photoView2.setImageResource(R.drawable.refund_upfile_failure);
		else if (index == 2)
			photoView3.setImageResource(R.drawable.refund_upfile_failure);
		else if (index == 3)
			photoView4.setImageResource(R.drawable.refund_upfile_failure);
	}

	/**
	 * 更新当前进度值
	 * @param progress
	 */
	private void updateUploadProgress(int progress) 
	{
		// Example: 512 of 2048 bytes gives (int)(0.25 * 100) = 25; a maxProgress of 0 yields 0
		// instead of dividing by zero.
		int percent = maxProgress != 0 ? (int) (progress / (float) maxProgress * 100) : 0;
		currentPhotoView.setLoadingProgress(percent);
		switch (selectedPhotoIndex) 
		{
		case 0:
			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;

		default:
			break;
		}
	}


	@Override
	public void onUpdateUI(Object result, boolean isSuccess) 
	{
		// The raw response text is parsed into a BaseResp, and only a rescode equal to PASS_OK
		// counts as success.
		BaseResp response = BaseEntityBuilder.getBaseResp(result.toString());
		if(response.getRescode() == ResultCode.PASS_OK.getId())
		{
			// Closes the detail screens held in static fields, skipping any that are null, so the
			// user does not return to stale waybill data.
			if(CargoDetailActivity.activity!=null){
				CargoDetailActivity.activity.onBackEvent();
			}
			if(WaybillDetailActivity.waybillDetailActivity!=null){
				WaybillDetailActivity.waybillDetailActivity.onBackEvent();
			}
			toast("退款申请提交成功！");
			// setResult must run before finish for the caller to receive REFUND_SUCCESS.
			setResult(REFUND_SUCCESS);
			finish();
		}
		else
		{
			toast(response.getMessage());
		}
	}

	@Override
	public void onUploadDone(int responseCode, String message) 
	{
		// Relays the helper's result into handler rather than touching views from the callback.
		Message msg = Message.obtain();
		msg.what = MSG_UPLOAD_DONE;
		msg.arg1 = responseCode;
		msg.obj = message;
		handler.sendMessage(msg);
	}

	@Override
	public void onUploadProcess(int uploadSize) 
	{
		Message msg = Message.obtain();
		msg.what = MSG_UPLOAD_PROCESS;
		msg.arg1 = uploadSize;
		handler.sendMessage(msg);
	}

	@Override
	public void initUpload(int fileSize) 
	{
		Message msg = Message.obtain();
		msg.what = MSG_UPLOAD_INIT;
		msg.arg1 = fileSize;
		handler.sendMessage(msg);
	}

	/**
	 * 删除旧照片文件
	 */
	private void clearOldPicFiles() 
	{
		// Delegates to delOldPicFile, which clears all four thumbnails and deletes their local
		// files; it needs refundReason to be non-null.
		this.delOldPicFile();
	}

	/**
	 * 删除旧照片文件
	 */
	private void delOldPicFile() 
    {
		String path = this.refundReason.getPhoto1LocalUrl();
		this.photoView1.setImageBitmap(null);
		try 
		{
			// Each delete sits in its own try, so a failure on one slot does not stop the
			// remaining slots from being cleared.
			if (StringUtils.isNotEmpty(path)) 
				FileUtils.delFile(path);
		} catch (Exception e) {}

		path = this.refundReason.getPhoto2LocalUrl();
		this.photoView2.setImageBitmap(null);
		try 
		{
			if (StringUtils.isNotEmpty(path)) 
				FileUtils.delFile(path);
		} catch (Exception e) {}

		path = this.refundReason.getPhoto3LocalUrl();
		this.photoView3.setImageBitmap(null);
		try 
		{
			if (StringUtils.isNotEmpty(path)) 
				FileUtils.delFile(path);
		} catch (Exception e) {}

		path = this.refundReason.getPhoto4LocalUrl();
		this.photoView4.setImageBitmap(null);
		try 
		{
			if (StringUtils.isNotEmpty(path)) 
				FileUtils.delFile(path);
		} catch (Exception e) {}

    }

	/**
	 * 退款理由<图片>查看按钮
	 * @param v
	 */
	@OnClickEvent(
	{ "iv_reason_photo1", "iv_reason_photo2", "iv_reason_photo3",
			"iv_reason_photo4" })
	public void btnUploadPhotoOnClickListener(View v) 
	{
		// Blocks picking a new photo while an upload is still running.
		if (!uploadEnabled)
			return;
		int id = v.getId();
		if (id == R.id.iv_reason_photo1) 
		{
			selectedPhotoIndex = 0;
			this.currentPhotoView = photoView1;
		} 
		else if (id == R.id.iv_reason_photo2) 
		{
			selectedPhotoIndex = 1;
			this.currentPhotoView = photoView2;
		} 
		else if (id == R.id.iv_reason_photo3) 
		{
			this.currentPhotoView = photoView3;
			selectedPhotoIndex = 2;
		} 
		else if (id == R.id.iv_reason_photo4) 
		{
			this.currentPhotoView = photoView4;
			selectedPhotoIndex = 3;
		}
		//如果对象为空，则创建之
		if (refundReason == null) 
			refundReason = buildRefundReason();
		refundReason.setPhotoType(selectedPhotoIndex);
		Intent intent = new Intent(this, SelectPicActivity.class);
		// Offers removal only for a slot with both a local file and a server URL; onActivityResult
		// treats result code 1 for request 3 as removal.
		if (StringUtils.isNotEmpty(refundReason
				.getPhotoLocalUrl(selectedPhotoIndex))
				&& StringUtils.isNotEmpty(refundReason
						.getPhotoUrl(selectedPhotoIndex)))
			intent.putExtra("cancelPhoto", true);
		String[] fileTypes = new String[3];
		fileTypes[0] = ".jpg";
		fileTypes[1] = ".png";
		fileTypes[2] = ".jpeg";
		intent.putExtra("expect_type", fileTypes);
		// The literal 3 must match the requestCode checks in onActivityResult.
		startActivityForResult(intent, 3);
	}

	/**
	 * 启动上传照片
	 * @param picPath
	 */
	private void uploadPhotoFile(int frmId, final String picPath) 
    {
		// The dialog and the uploadEnabled flag stay set until MSG_UPLOAD_DONE or one of the
		// failure branches below resets them.
		showLoadingDialog();
		uploadEnabled = false;

		try 
		{
			// The endpoint path is built from the user id and waybillCarId; the file goes as form
			// field "file" in a PUT request.
			String apiUrl = "/pay/refund/upload/"
					+ app.getUserId_2() + "/" + waybillCarId;
			String type = "image/pjpeg";
			String fileFormName = "file";

			File file = new File(picPath);
			if (file.exists()) 
			{
				FormFile uploadFile = new FormFile(file, fileFormName, type);
				FileRequestInfo requestInfo = new FileRequestInfo();
				requestInfo.setApiMethod(apiUrl);
				requestInfo.setFormFile(uploadFile);
				requestInfo.setHttpMethod("PUT");

				HttpUploadFileHelper helper = HttpUploadFileHelper.getInstance();
				// The listener is registered on the shared helper before each upload so progress
				// and completion come back to this activity.
				helper.setOnUploadProcessListener(this);
				helper.upload(requestInfo);
			}
			else 
			{
				// A missing file resets the dialog and flag immediately, since no upload callback
				// will ever arrive.
				dismissLoadingDialog();
				this.uploadEnabled = true;
				Toast.makeText(context, "文件不存在！请选择图片重新上传！", Toast.LENGTH_SHORT).show();
			}
		}
		catch (Exception e) 
		{
			// Any exception while building the request resets state without a toast.
			dismissLoadingDialog();
			this.uploadEnabled = true;
		}
    }

	/**
	 * 设置返回的图片路径，本地路径与服务器URL
	 * @param index 图片按钮索引
	 * @param path 服务器的环境内URL
	 */
	private void setPhotoUrl(int index, String path) 
	{
		// Defaults to photoView1, so an index outside 0 to 3 re-enables the first slot while
		// storing no URL.
		ImageView view = this.photoView1;
		if (this.refundReason == null) 
			this.refundReason = buildRefundReason();
		switch (index) 
		{
			case 0:
				view = this.photoView1;
				if (this.refundReason != null)
					this.refundReason.setPhoto1Url(path);
				break;
	
			case 1:
				view = this.photoView2;
				if (this.refundReason != null)
					this.refundReason.setPhoto2Url(path);
				break;
	
			case 2:
				view = this.photoView3;
				if (this.refundReason != null)
					this.refundReason.setPhoto3Url(path);
				break;
	
			case 3:
				view = this.photoView4;
				if (this.refundReason != null)
					this.refundReason.setPhoto4Url(path);
				break;
	
			default:
				break;
		}
		view.setEnabled(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent extraData) 
	{
		if (resultCode == Activity.RESULT_OK) 
		{
			if (requestCode == 3) 
			{
				// Deletes the slot's previous local file before the new picture is stored.
				this.clearPhotoSlot(selectedPhotoIndex);
				String path = extraData.getStringExtra("photo_path");
				if (StringUtils.isNotEmpty(path)) 
				{
					// The app cache location is handed to PhotoUploadHelper.compress with the
					// picked path; the listener receives the resulting bitmap and path.
					String url = getAppCacheUrl();

					PhotoUploadHelper
							.compress(new File(url), path,
									new PhotoUploadHelper.PictureSelectListener() 
									{

										@Override
										public boolean deleteOrgPicture()
										{
											return false;
										}

										@Override
										public void onPictureIsSelected(
												Bitmap bitmap, String picPath)
										{
											if (refundReason == null) 
											{
												refundReason = buildRefundReason();
											}
											// Only the slot thumbnail uses the reduced bitmap; the
											// upload below sends the file at picPath.
											Bitmap newBitmap = ImageUtils.compressBySize(bitmap, 50.0F, 50.0F);
											switch (selectedPhotoIndex)
											{
											case 0:
												photoView1.setImageBitmap(newBitmap);
												refundReason.setPhoto1LocalUrl(picPath);
												break;

											case 1:
												photoView2.setImageBitmap(newBitmap);
												refundReason.setPhoto2LocalUrl(picPath);
												break;

											case 2:
												photoView3.setImageBitmap(newBitmap);
												refundReason.setPhoto3LocalUrl(picPath);
												break;

											case 3:
												photoView4.setImageBitmap(newBitmap);
												refundReason.setPhoto4LocalUrl(picPath);
												break;
											}
											
											// Upload starts right after the local path is
											// recorded, so a later success fills in the matching
											// URL for the same slot.
											uploadPhotoFile(selectedPhotoIndex, picPath);
										}
									});
				} 
				else 
				{
					Log.e("FKH", ">>> picPath is empty!!!");
				}
			}
		} 
		else if (resultCode == 1
				&& requestCode == 3) 
		{
			// Removal resets the slot to the unselected drawable and nulls both the local path and
			// URL, so restore and the cancelPhoto check treat it as empty.
			this.clearPhotoSlot(selectedPhotoIndex);
			switch (selectedPhotoIndex) 
			{
			case 0:
				this.photoView1
						.setImageResource(R.drawable.refund_upfile_unselected);
				this.refundReason.setPhoto1LocalUrl(null);
				this.refundReason.setPhoto1Url(null);
				break;

			case 1:
				this.photoView2
						.setImageResource(R.drawable.refund_upfile_unselected);
				this.refundReason.setPhoto2LocalUrl(null);
				this.refundReason.setPhoto2Url(null);
				break;

			case 2:
				this.photoView3
						.setImageResource(R.drawable.refund_upfile_unselected);
				this.refundReason.setPhoto3LocalUrl(null);
				this.refundReason.setPhoto3Url(null);
				break;

			case 3:
				this.photoView4
						.setImageResource(R.drawable.refund_upfile_unselected);
				this.refundReason.setPhoto4LocalUrl(null);
				this.refundReason.setPhoto4Url(null);
				break;

			default:
				break;
			}
		}
		// super runs for every result, including ones not handled above.
		super.onActivityResult(requestCode, resultCode, extraData);
	}

	/**
	 * 清空指定位置的缩略图并删除其本地文件
	 * @param index
	 */
	private void clearPhotoSlot(int index) {
		// Stays empty for an index outside 0 to 3, so nothing is deleted; deletion errors are
		// swallowed.
		String localUrl = "";
		switch (index) {
		case 0:
			photoView1.setImageBitmap(null);
			localUrl = this.refundReason.getPhoto1LocalUrl();
			break;

		case 1:
			photoView2.setImageBitmap(null);
			localUrl = this.refundReason.getPhoto2LocalUrl();
			break;

		case 2:
			photoView3.setImageBitmap(null);
			localUrl = this.refundReason.getPhoto3LocalUrl();
			break;

		case 3:
			photoView4.setImageBitmap(null);
			localUrl = this.refundReason.getPhoto4LocalUrl();
			break;

		default:
			break;
		}
		try {
			if (StringUtils.isNotEmpty(localUrl))
				FileUtils.delFile(localUrl);
		} catch (Exception e) {
		}
	}

	/**
	 * 提交申请
	 * @param reasonStr
	 */
	private void submitRefund(final String reasonStr) 
	{
		TCAgent.onEvent(app, "申请退款");
		showLoadingDialog();
		// The request runs off the UI thread; every outcome is posted to mHandler, which dismisses
		// the loading dialog.
		new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{
				try
				{
					RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
					requestInfo.setHttpMethod("POST");
					requestInfo.setApiMethod("/pay/refund/waybillcar/applay");
					// refundReason is non-null here because initViews creates it before any submit
					// is possible.
					requestInfo.setBodyText(JSONBuilder.getDriverRefundWaybill(app.getUserId_2(), waybillCarId, null, reasonStr,refundReason.getPhotos()));
					HttpResourceRequestService requestService = new HttpResourceRequestService(context, requestInfo);
					ResponseInfo responseInfo = requestService.requestResource();
					if (responseInfo == null) 
					{
						// A null response is reported to mHandler with code 1009, and an exception
						// with code 0.
						ActivityUtils.sendHandlerMessage(0, Integer.valueOf(1009), mHandler);
						return;
					}
					requestService.sendHandlerMessage(responseInfo, 0, 0,mHandler);
				} 
				catch (Exception e)
				{
					ExceptionCollecter.collect(e);
					ActivityUtils.sendHandlerMessage(0, Integer.valueOf(0), mHandler);
				}
			}
		}).start();

	}
 
	
	/**
	 * The loading dialog is dismissed first on every path; 200 or 304 hands the body to
	 * onUpdateUI, 202 changes nothing on screen, and other codes show the default error prompt.
	 */
	public Handler mHandler = new Handler() 
	{

		@Override
		public void handleMessage(android.os.Message msg) 
		{
			super.handleMessage(msg);
			try 
			{
				dismissLoadingDialog(); 
				if(msg.arg1 == 200 || msg.arg1 == 304)
				{
					String result = (String) msg.obj; 
					onUpdateUI(result, true);
				}
				else if(msg.arg1 == 202)
				{
					System.out.println("+++++++");
				}
				else
				{
					String text = PromptInfoUtils.getDefaultErrorPrompt(msg.arg1);
					Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				}
			} 
			catch (Exception e) 
			{
				ExceptionCollecter.collect(e);
				// When handling fails, a non-empty raw response is also collected together with
				// the user name.
				if(msg != null && msg.obj != null && msg.obj instanceof String)
				{
					String result = (String)msg.obj;
					if(StringUtils.isNotEmpty(result))
					{
						ExceptionCollecter.collect(context, result, ""+app.getUserName());
					}
				}
				String text = PromptInfoUtils.getDefaultErrorPrompt(0);
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
				if(Constants.isDevMode) e.printStackTrace();
			} 
		}
	};
	
	/**
	 * 解析传进来的参数
	 */ 
	private void initExtras()
	{
		// Without extras the ids and amount stay at 0.
		if(getIntent() != null && getIntent().getExtras() != null)
		{
			waybillId = getIntent().getExtras().getLong("waybillId");
			waybillCarId = getIntent().getExtras().getLong("waybillCarId");
			payAmount = getIntent().getExtras().getFloat("payAmount");
		}
	}
	/**
	 * 填充显示
	 */
	@Override
	public void initViews() 
	{	
		// Runs after any saved-state restore in onCreate, so a restored entity is kept and only a
		// missing one is built.
		if(this.refundReason == null)
		{
			this.refundReason = buildRefundReason();
		}
		// Each slot starts at 100, the same value set when an upload finishes.
		photoView1.setLoadingProgress(100);
		photoView2.setLoadingProgress(100);
		photoView3.setLoadingProgress(100);
		photoView4.setLoadingProgress(100);
		// Input is capped at 150 characters and filtered by the regex as typed; onSubmitClick
		// separately enforces a 30-character limit.
		InputFilter.LengthFilter lengthfilter = new InputFilter.LengthFilter(150);
		RegexInputFilter regexInputFilter = new RegexInputFilter(
				"^[A-Za-z0-9 \\n\\r，。,.！!、“”\\u4e00-\\u9fa5\u4e00-]+$", true);
		reasonEdit.setFilters(new InputFilter[] { lengthfilter,
				regexInputFilter });
		// 恢复图片
		this.restorePhotoThumbs();
		
		// Needs initExtras to have run first, or the amount shows as 0.
		this.freightText.setText(CommonUtils.formatFloatString(String.valueOf(payAmount))+"元");
	}
	/**
	 * 将资质图片缩略图恢复到界面
	 */
	private void restorePhotoThumbs() 
	{
		// Only slots with both a local file and a server URL, meaning finished uploads, are
		// redrawn; failed or pending ones stay blank.
		if (StringUtils.isNotEmpty(refundReason.getPhoto1LocalUrl())
				&& StringUtils.isNotEmpty(refundReason.getPhoto1Url()))
			loadThumbnail(refundReason.getPhoto1LocalUrl(), 0);
		if (StringUtils.isNotEmpty(refundReason.getPhoto2LocalUrl())
				&& StringUtils.isNotEmpty(refundReason.getPhoto2Url()))
			loadThumbnail(refundReason.getPhoto2LocalUrl(), 1);
		if (StringUtils.isNotEmpty(refundReason.getPhoto3LocalUrl())
				&& StringUtils.isNotEmpty(refundReason.getPhoto3Url()))
			loadThumbnail(refundReason.getPhoto3LocalUrl(), 2);
		if (StringUtils.isNotEmpty(refundReason.getPhoto4LocalUrl())
				&& StringUtils.isNotEmpty(refundReason.getPhoto4Url()))
			loadThumbnail(refundReason.getPhoto4LocalUrl(), 3);
	}
	/**
	 * 异步加载缩略图
	 * @param path
	 * @param index
	 */
	private void loadThumbnail(final String path, final int index) 
	{
		new Thread(new Runnable() 
		{
			public void run() 
			{
				try 
				{
					// Decoding runs off the UI thread; a null bitmap or any exception leaves the
					// slot unchanged without notice.
					Bitmap bm = ImageUtils.decodeFile(path, 50);
					if (bm != null) 
					{
						Message msg = new Message();
						msg.arg1 = index;
						msg.obj = bm;
						imageHandler.sendMessage(msg);
					}
				} 
				catch (Exception e)
				{
				}
			}
		}).start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_waybill);
		onInit();
		// Views are injected after setContentView and before the restore below, because the
		// restore reads the photoView fields.
		ViewInjector.inject(this);
		if (savedInstanceState != null) {
			this.refundReason = (UploadRefundReasonEntity) savedInstanceState
					.getSerializable("refundReason");
			this.currentPicIndex = savedInstanceState.getInt("currentPic");
			this.selectedPhotoIndex = this.currentPicIndex;
			switch (this.currentPicIndex) {
			case 0:
				this.currentPhotoView = this.photoView1;
				break;

			case 1:
				this.currentPhotoView = this.photoView2;
				break;

			case 2:
				this.currentPhotoView = this.photoView3;
				break;

			case 3:
				this.currentPhotoView = this.photoView4;
				break;
			}
		}
		// initExtras must precede initViews, since initViews formats payAmount.
		initExtras();
		initViews();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		outState.putSerializable("refundReason", this.refundReason);
		// The pick's slot index is saved so an upload callback after recreation still targets the
		// right slot and view.
		outState.putInt("currentPic", this.selectedPhotoIndex);
	}
	
	private UploadRefundReasonEntity buildRefundReason() 
	{
		// New entities carry the user id; photo fields start empty.
		UploadRefundReasonEntity entity = new UploadRefundReasonEntity();
		entity.setUserId(app.getUserId_2());
		return entity;
	}
	/**
	 * 提交申请退款
	 * @param currentView
	 */
	@OnClickEvent("btn_fill_submit")
	public void onSubmitClick(View currentView) 
	{
		// Returns early when RepeatClickUtils.check() is true, so a double tap does not send two
		// applications.
		if (RepeatClickUtils.check())
			return;
		String reason = reasonEdit.getText().toString();
		//如果去掉换行后退款理由为空
		if (StringUtils.isEmpty(reason.replaceAll("[\\r\\n]", ""))) 
		{
			DialogUtils.alert(this, "提示", "请输入退款理由！", "确定", null);
			reasonEdit.requestFocus();
			return;
		}
		//如果退款理由为空
		if (StringUtils.isEmpty(reason)) 
		{
			DialogUtils.alert(this, "提示", "请输入退款理由！", "确定", null);
			reasonEdit.requestFocus();
			return;
		}		
		//检查退款理由长度
		if (reason.length() > 30) 
		{
			DialogUtils.alert(this, "提示", "请输入长度为30个字以内的退款理由！", "确定", null);
			reasonEdit.requestFocus();
			return;
		}		
		//检查是否含有特殊字符
		if (!ValidateUtils.limitInputString(reason)) 
		{
			DialogUtils.alert(this, "提示", "退款理由不能包含特殊字符！", "确定", null);
			reasonEdit.requestFocus();
			return;
		}
		
		// Line breaks are removed and the text passed through String2Json before it goes into the
		// request body.
		reason = StringUtils.String2Json(reason.replaceAll("\n", "").replaceAll("\r", ""));
		submitRefund(reason);
	}
	
	/**
	 * 回退按钮
	 */
	@OnClickEvent("btn_back") 
	public void btnBackOnClickListener(View v) 
	{
		if (RepeatClickUtils.check())
			return;
		// Goes through onBackEvent, which finishes this screen.
		onBackEvent();
	}
	
	@Override
	public void onBackEvent() 
	{ 
		this.finish(); 
	}
}
