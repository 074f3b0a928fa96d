/*
 * Screen where a driver submits the loading certificate (category SEND) or unloading certificate
 * (category REVICE) for a waybill, with photos, weights and weigh-ticket numbers.
 * loadDriverActions fetches a DriverActionResp whose units and flags decide which weight fields
 * are shown and which are required. Tapping a photo slot opens SelectPicActivity; the picked image
 * comes back through onActivityResult, is compressed, displayed and uploaded, and its remote URL
 * is kept in refundReason. Commit runs onConfirmForm, which builds an UploadWaybill through
 * fillBillData and fillBillBandNo; these throw an Exception whose message is shown in a dialog.
 * After the user confirms, the location is sent and then submit posts the form. mDriverActionResp
 * stays null until the fetch succeeds, so several methods return early before then.
 */
package com.belvaro.driver.ui.waybill;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.common.constant.RegexFilters;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.entity.mapentity.Location;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ObserverImpl;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.network.RetrofitHelper;
import com.belvaro.common.resp.ImageUploadResp;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.ui.photo.SelectPicActivity;
import com.belvaro.common.utils.ImageUtils;
import com.belvaro.common.utils.PhotoUploadHelper;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.appUtils.AndroidUtil;
import com.belvaro.common.utils.fileUtils.FileUtils;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DataFormatUtil;
import com.belvaro.common.utils.upload.FormUploadUtil;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.edit.ClearEditText;
import com.belvaro.common.views.textviews.TextWatcherImpl;
import com.belvaro.common.views.titleview.ToolBar;
import com.belvaro.common.widget.PictureViewGroup;
import com.belvaro.driver.R;
import com.belvaro.driver.config.ApiResourceConst;
import com.belvaro.driver.config.UnitConstant;
import com.belvaro.driver.entity.UploadRefundReasonEntity;
import com.belvaro.driver.model.PublicModel;
import com.belvaro.driver.request.UploadWaybill;
import com.belvaro.driver.resp.DriverActionResp;
import com.belvaro.driver.service.api.waybill.IWaybillService;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadWaybillInfoActivity extends CommonAbstractBaseActivity {

	@ViewResource("toolBar")
	public ToolBar toolBar;



	/**
	 * Hidden until renderNotPassReson finds a rejected review (status 2) with a non-empty reason;
	 * nothing in this class hides it again.
	 */
	@ViewResource("ll_no_pass_becouse")
	public View noPassLayout;

	@ViewResource("tv_no_pass_becouse")
	public TextView noPassReasonView;

	/**
	 * 卸车凭证
	 */
	public final static int REVICE = 2;
	/**
	 * 装车凭证
	 */
	public final static int SEND = 1;

	@ViewResource("pictureGroup")
	public PictureViewGroup pictureGroup;

	/**
	 * Read from the "invoiceType" extra with default 0. REVICE selects the unloading titles,
	 * prefixes and endpoint; any other value takes the loading side in those places.
	 */
	public int category;
	public static final String NEED_SENDNETWEIGHT = "净重必须大于0！";
	public static final String NEED_SENDTAREWEIGHT = "皮重必须大于0！";
	public static final String NEED_GROSSWEIGHT = "毛重必须大于0！";

	@ViewResource("ll_bill_info")
	public View billInfoLayout;

	@ViewResource("tv_label")
	public TextView labelView;
	@ViewResource("ll_send_total")
	public View sendTotalLayout;
	@ViewResource("tv_label_send_total")
	public TextView sendTotalLabelView;
	@ViewResource("et_send_total")
	public EditText sendTotalEdit;
	@ViewResource("ll_send_tail")
	public View sendTailLayout;
	@ViewResource("tv_label_send_tail")
	public TextView sendTailLabelView;
	@ViewResource("et_send_tail")
	public EditText sendTailEdit;
	@ViewResource("tv_label_send_neg")
	public TextView sendNegLabelView;
	/**
	 * Net weight field. For units 1 without net-only mode it is disabled and filled by the
	 * gross/tare watcher; for units 5 it is fixed at "1"; otherwise the driver types it directly.
	 */
	@ViewResource("et_send_neg")
	public ClearEditText sendNegEdit;
	@ViewResource("ll_band_no")
	public View bandNoLayout;
	/**
	 * Weigh-ticket numbers, one per line; fillBillBandNo splits on line breaks.
	 */
	@ViewResource("et_band_no")
	public EditText bandNoEdit;
	@ViewResource("btn_commit")
	public Button commitButton;

	/**
	 * From the "is_Need_Picter" extra, default true. When true, at least one photo is required,
	 * and getRequiredText enforces empty fields when driverFill is 1.
	 */
	public boolean isNeedPicter;

	/**
	 * Per-slot local path and uploaded URL for each photo, plus photoType, the slot whose picker
	 * result is pending. It is saved in onSaveInstanceState so uploads survive recreation.
	 */
	public UploadRefundReasonEntity refundReason;
	/**
	 * Folder that compressed photos are written into; it is cleared when request code 100 returns
	 * OK.
	 */
	public File cacheFile;

	public static final int PHOTO_REQUEST_CODE = 3;// 图库选择框

	public DriverActionResp mDriverActionResp;

	public PictureViewGroup.PictureViewGroupListener pictureListener = new PictureViewGroup.PictureViewGroupListener(){
		@Override
		public boolean interceptClickEvent(PictureViewGroup group, int groupIndex, int photoIndex, ImageView v) {
			// Records the tapped slot so onActivityResult knows which slot the returned photo
			// belongs to.
			refundReason.setPhotoType(photoIndex);
			Intent intent = new Intent(mThisActivity, SelectPicActivity.class);
			intent.putExtra("HidePickPhoto", false);
			intent.putExtra("expect_type", new String[] { ".jpg", ".png", ".jpeg" });
			// Cancel is offered only when both a local file and an uploaded URL exist, i.e. the
			// upload for that slot has finished.
			if (StringUtils.isNotEmpty(refundReason.getPhotoLocalUrl(photoIndex)) &&  StringUtils.isNotEmpty(refundReason.getPhotoUrl(photoIndex))) {
				intent.putExtra("cancelPhoto", true);
			}
			// The view-large option needs the remote URL; the picker later returns result code 2
			// with "URL", which onActivityResult hands to showBigImage.
			if(StringUtils.isNotBlank(refundReason.getPhotoUrl(photoIndex))){

				intent.putExtra("HIDE_VIEW_Photo", false);
				intent.putExtra("URL",refundReason.getPhotoUrl(photoIndex));
				intent.putExtra("btn_view_photo_text", "查看大图");
			}

			startActivityForResult(intent, PHOTO_REQUEST_CODE);
			return true;
		}

		@Override
		public String provideOriginalUrl(PictureViewGroup group, int groupIndex, int photoIndex) {
			// Both original and thumbnail come from the local path, so slots always display the
			// local file; an empty slot falls back to the default drawable below.
			return refundReason.getPhotoLocalUrl(photoIndex);
		}

		@Override
		public String provideThumbnailUrl(PictureViewGroup group, int groupIndex, int photoIndex) {
			return refundReason.getPhotoLocalUrl(photoIndex);
		}

		@Override
		public int provideDefaultResId(PictureViewGroup group, int groupIndex, int photoIndex) {
			return R.drawable.refund_upfile_unselected;
		}
	};
	private void showBigImage(String url) {
		ImageUtils.showBigImageView(this, url);
	}

	@OnClickEvent(value = "btn_commit")
	public void btn_commit(View view){
		onConfirmForm();
	}

	/**
	 * Returns without checks when actions are not loaded or the field is hidden. Otherwise each
	 * line must be 5 to 20 characters and at most 10 lines are allowed. Example: "ABC12\nXYZ789"
	 * becomes the JSON array ["ABC12","XYZ789"] in thirdNo, while "1234" fails with index 1. An
	 * empty field is an error for unloading, or when driverFill is 1 and the receive number is not
	 * yet complete.
	 */
	public void fillBillBandNo(UploadWaybill uploadWaybill) throws Exception {

		if (null == mDriverActionResp) {
			return;
		}
		if (bandNoLayout.getVisibility() == View.GONE) {
			return;
		}

		String bandNo = ViewUtil.getText(bandNoEdit);
		String[] arrBandNo = null;
		if (!TextUtils.isEmpty(bandNo)) {
			// Accepts CRLF, CR or LF. A blank line in the middle yields an empty string of length
			// 0, which fails the length check; trailing empty lines are dropped by String.split.
			arrBandNo = bandNo.split("(\r\n|\r|\n)");
		}
		if (TextUtils.isEmpty(bandNo)) {

			// 1. 收货补录装车单号
			// 2. 绑单号
			if (category == REVICE || (mDriverActionResp.getDriverFill() == 1 && !mDriverActionResp.isPerfectReceiveThirdNo())) {
				throw new Exception("请填写5-20位正确的磅单号");
			}


		} else {
			if (!TextUtils.isEmpty(bandNo) && null != arrBandNo) {
				// 1-based line counter used only in the error message.
				int index = 1;
				List<String> bandNoList = new ArrayList<>();
				for (String bnum : arrBandNo) {
					if (bnum.length() < 5 || bnum.length() > 20) {
						throw new Exception("第" + index + "条磅单号错误，请填写5-20位正确的磅单号");
					}
					index++;
					bandNoList.add(bnum);
				}
				// The count limit is checked after the loop, so eleven valid lines pass the loop
				// and fail here.
				if(bandNoList.size()>10){
					throw  new Exception("榜单号最多输入10个");
				}
				if (!bandNoList.isEmpty()) {

					uploadWaybill.setThirdNo( RetrofitHelper.getGsonInstance().toJson(bandNoList));
				}

			}



		}
	}

	/**
	 * Fills one of three shapes. Units other than 1 use only the net field. Units 1 without
	 * net-only mode use gross and tare, with net copied from the computed field. Units 1 in
	 * net-only mode use just the typed net. Send or receive setters are picked by category.
	 */
	public void fillBillData(UploadWaybill uploadWaybill) throws Exception {

		if (null == mDriverActionResp) {
			return;
		}

		int units = mDriverActionResp.getUnits();

		if (units != 1) {
			// Raw text is read first so the positivity check runs only when something was actually
			// entered; getRequiredText handles the empty case.
			String netWeight = ViewUtil.getText(sendNegEdit);
			if (category==SEND) {
				uploadWaybill.setSendNetWeight(DigitUtil.orgParseDouble(getRequiredText(sendNegEdit, "请完善" + withCategoryPrefix(UnitConstant.getUnitStringWithSuffix(units) + "重新提交！"))));
				if (!TextUtils.isEmpty(netWeight)) {
					if (uploadWaybill.getSendNetWeight() <= 0) {
						throw new Exception(withCategoryPrefix(UnitConstant.getUnitStringWithSuffix(units) +"必须大于0!"));
					}
				}
			}else {
				uploadWaybill.setReceiveNetWeight(DigitUtil.orgParseDouble(getRequiredText(sendNegEdit, "请完善" + withCategoryPrefix(UnitConstant.getUnitStringWithSuffix(units) + "重新提交！"))));

				if (!TextUtils.isEmpty(netWeight)) {
					if (uploadWaybill.getReceiveNetWeight() <= 0) {
						throw new Exception(withCategoryPrefix(UnitConstant.getUnitStringWithSuffix(units) +"必须大于0!"));
					}
					
				}
			}


		} else if (category==SEND) {

			if (mDriverActionResp.getNetWeightOnly() != 1) {
				uploadWaybill.setSendGrossWeight(DigitUtil.orgParseDouble(getRequiredText(sendTotalEdit , "请完善" +withCategoryPrefix("皮重和毛重后重新提交！")	)));
				if (!TextUtils.isEmpty(ViewUtil.getText(sendTotalEdit))){

					if (uploadWaybill.getSendGrossWeight() <= 0) {
						throw new Exception(withCategoryPrefix(NEED_GROSSWEIGHT));
					}
				}

				uploadWaybill.setSendTareWeight(DigitUtil.orgParseDouble(getRequiredText(sendTailEdit , "请完善" +withCategoryPrefix("皮重和毛重后重新提交！"))));
				if (!TextUtils.isEmpty(ViewUtil.getText(sendTailEdit))) {

					if (uploadWaybill.getSendTareWeight() <= 0) {
						throw new Exception(withCategoryPrefix(NEED_SENDTAREWEIGHT));
					}
				}
				// Net comes from the disabled computed field and is not itself required.
				uploadWaybill.setSendNetWeight(DigitUtil.orgParseDouble(ViewUtil.getText(sendNegEdit)));

				// Cross-checks gross against tare; see checkWeights for the cases.
				String msg = checkWeights(uploadWaybill.getSendGrossWeight(), uploadWaybill.getSendTareWeight());
				if (!TextUtils.isEmpty(msg)){
					throw new Exception(msg);
				}
			} else {
				uploadWaybill.setSendNetWeight(DigitUtil.orgParseDouble(getRequiredText(sendNegEdit , "请完善" + withCategoryPrefix("净重后重新提交！"))));
				if (!TextUtils.isEmpty(ViewUtil.getText(sendNegEdit))){
					if (uploadWaybill.getSendNetWeight().doubleValue() == 0){
						throw new Exception(withCategoryPrefix(NEED_SENDNETWEIGHT));
					}
				}
			}

		} else {
			if (mDriverActionResp.getNetWeightOnly() != 1) {
				uploadWaybill.setReceiveGrossWeight(DigitUtil.orgParseDouble(getRequiredText(sendTotalEdit , "请完善" +withCategoryPrefix("皮重和毛重后重新提交！")	)));
				if (!TextUtils.isEmpty(ViewUtil.getText(sendTotalEdit))){

					if (uploadWaybill.getReceiveGrossWeight() <= 0) {
						throw new Exception(withCategoryPrefix(NEED_GROSSWEIGHT));
					}
				}

				uploadWaybill.setReceiveTareWeight(DigitUtil.orgParseDouble(getRequiredText(sendTailEdit , "请完善" +withCategoryPrefix("皮重和毛重后重新提交！"))));
				if (!TextUtils.isEmpty(ViewUtil.getText(sendTailEdit))) {

					if (uploadWaybill.getReceiveTareWeight() <= 0) {
						throw new Exception(withCategoryPrefix(NEED_SENDTAREWEIGHT));
					}
				}
				uploadWaybill.setReceiveNetWeight(DigitUtil.orgParseDouble(ViewUtil.getText(sendNegEdit)));

				String msg = checkWeights(uploadWaybill.getReceiveGrossWeight(), uploadWaybill.getReceiveTareWeight());
				if (!TextUtils.isEmpty(msg)){
					throw new Exception(msg);
				}
			} else {
				uploadWaybill.setReceiveNetWeight(DigitUtil.orgParseDouble(getRequiredText(sendNegEdit , "请完善" +  withCategoryPrefix("净重后重新提交！"))));
				if (!TextUtils.isEmpty(ViewUtil.getText(sendNegEdit))){
					if (uploadWaybill.getReceiveNetWeight().doubleValue() == 0){
						throw new Exception(withCategoryPrefix(NEED_SENDNETWEIGHT));
					}
				}
			}
		}



	}
	
	/**
	 * Empty hook called once the driver actions have been applied to the form.
	 */
	public void prepareUIFinish() {
	
	}


	/**
	 * Reads the category and whether photos are required; a missing category extra gives 0.
	 */
	@Override
	public void getIntentParamter(Intent intent) {
		category = intent.getIntExtra("invoiceType", 0);
		isNeedPicter = intent.getBooleanExtra("is_Need_Picter", true);
	}

	public String getNtMsg() {
		return (category == REVICE) ? "您是否确认提交卸车凭证?" : "您是否确认提交装车凭证?";
	}

	/**
	 * Only reveals the weigh-ticket field, when the action response says the send or receive
	 * number is to be completed; it never hides it. Only the units 1 branch of loadDriverActions
	 * calls it.
	 */
	public void handleBandNumber() {

		if (null == mDriverActionResp) {
			return;
		}
		if (category == SEND) {
			if (mDriverActionResp.isPerfectThirdNo()) {
				ViewUtil.setVisibility(bandNoLayout, true);
			}
		} else if (category == REVICE) {
			if (mDriverActionResp.isPerfectReceiveThirdNo()) {
				ViewUtil.setVisibility(bandNoLayout, true);
			}
		}

	}

	/**
	 * Request 100 OK cleans the cache folder. Picker OK replaces the pending slot's photo. Picker
	 * result 1 clears the slot. Result 2 shows a large image for any request code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK && 100 == requestCode) {
			FileUtils.syncCleanFolder(cacheFile);
		} else if ((resultCode == RESULT_OK) && PHOTO_REQUEST_CODE == requestCode) {
			// Type 1 means the previous local file of this slot is deleted before the new one
			// replaces it.
			int type = data.getIntExtra("type", 0);
			if (type == 1) {
				deleteLocalPhoto(refundReason.getPhotoType());
			}
			String picPath = data.getStringExtra("photo_path");
			if (StringUtils.isNotEmpty(picPath)) {
				// Compresses into cacheFile; the callback shows the bitmap, stores the compressed
				// path and starts the upload. deleteOrgPicture returning false keeps the picked
				// source file.
				PhotoUploadHelper.compress(cacheFile,picPath, new PhotoUploadHelper.PictureSelectListener() {
					@Override
					public void onPictureIsSelected(Bitmap bitmap, String path) {
						pictureGroup.displayBitmapAtIndex(refundReason.getPhotoType(), bitmap);

						refundReason.setPhotoLocalUrl(refundReason.getPhotoType(), path);
						uploadPhoto(refundReason.getPhotoType(), path);

					}

					@Override
					public boolean deleteOrgPicture() {
						return false;
					}
				});
			} else {
				Log.e("FKH", ">>> picPath is empty!!!");
			}

		} else  if (1 == resultCode && PHOTO_REQUEST_CODE == requestCode) {//删除图片
			if (null != data && data.getIntExtra("type", 0) == 1) {
				deleteLocalPhoto(refundReason.getPhotoType());
			}
			refundReason.resetUrl(refundReason.getPhotoType());
			pictureGroup.clearnBitmapAtIndex(refundReason.getPhotoType(), R.drawable.upload_imag);
		} else if (2 == resultCode) {//点击查看大图
			String url=data.getStringExtra("URL");
			showBigImage(url);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 请求提交
	 */
	public void onConfirmForm() {
		if (RepeatClickUtils.check()) {
			return;
		}

		try {
			final UploadWaybill uploadWaybill = new UploadWaybill();

			// An empty photo list is sent as null rather than an empty string.
			String img = refundReason.getPhotos();
			if (TextUtils.isEmpty(img)) {
				img = null;
			}
			uploadWaybill.setInvoice(img);

			// 需要凭证的情况
			if (isNeedPicter) {
				// With photos required but actions not loaded, the method returns with no message.
				if (null == mDriverActionResp) {
					return;
				}
				if (TextUtils.isEmpty(img)) {
					throw new Exception("请至少上传一张凭证");
				}
			}

			// Weights are validated before ticket numbers. Each throws on its first broken rule,
			// and the catch below shows that single message.
			fillBillData(uploadWaybill);

			fillBillBandNo(uploadWaybill);

			uploadWaybill.setLocation(new Location(app.getLongitude(), app.getLatitude(), app.getLocality()));

			// The bill counts as completed by the driver when the net weight for this category is
			// above 0.
			if (category== REVICE&&(uploadWaybill.getReceiveNetWeight() != null && uploadWaybill.getReceiveNetWeight() > 0)) {
				uploadWaybill.setDriverPerfectBill(true);
			}else if(category== SEND&&(uploadWaybill.getSendNetWeight() != null && uploadWaybill.getSendNetWeight() > 0)){
				uploadWaybill.setDriverPerfectBill(true);
			}
			// Nothing is posted until the user confirms. Then the location is reported, and submit
			// runs when its listener fires, whatever Boolean it receives.
			DialogUtils.alert(this, true, "提示", getNtMsg(), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					// This uses "WAYBILL_ID"; submit uses the separate "waybillCarId" extra.
					final long waybillId = getIntent().getLongExtra("WAYBILL_ID", 0);
					PublicModel.sendLocation(context, waybillId, category != UploadWaybillInfoActivity.REVICE, new IResultListener<Boolean>() {

						@Override
						public void onResult(Boolean result) {
							submit(uploadWaybill);

						}
					});
				}
			}, null);

		}catch (Exception e){
			DialogUtils.alert(this, "提示", e.getMessage());
			return;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_waybill_send_info);
		ViewInjector.inject(this);

		if (category == REVICE) {
			toolBar.setTitle("提交卸车凭证");
			labelView.setText("卸车单据");
		} else {
			toolBar.setTitle("提交装车凭证");
			labelView.setText("装车单据");
		}

		// Shared by the gross and tare fields. Net = gross − tare through NumberUtils.subDouble,
		// e.g. 35.5 and 15.2 give 20.3, formatted by DF_31_30. If either field is empty, net is
		// cleared.
		TextWatcherImpl totalWatcher = new TextWatcherImpl() {

			@Override
			public void afterTextChanged(Editable s) {
				String total = ViewUtil.getText(sendTotalEdit);
				String tail = ViewUtil.getText(sendTailEdit);

				if (!TextUtils.isEmpty(total) && !TextUtils.isEmpty(tail)) {
					Double dTotal = DigitUtil.orgParseDouble(total);
					Double dTail = DigitUtil.orgParseDouble(tail);
					double dNegWeight = NumberUtils.subDouble(dTotal, dTail);
					sendNegEdit.setText(DataFormatUtil.DF_31_30.format(dNegWeight));
				} else {
					sendNegEdit.setText("");
				}

			}

		};
		sendTotalEdit.addTextChangedListener(totalWatcher);
		sendTailEdit.addTextChangedListener(totalWatcher);

		
		pictureGroup.setNetObserver(this);
		pictureGroup.setPictureViewGroupListener(pictureListener);
		cacheFile= new File(getAppCacheUrl());
		// Restores the photo state after recreation; a fresh entity is made only when none was
		// saved.
		if(savedInstanceState!=null){
			refundReason=(UploadRefundReasonEntity)savedInstanceState.getSerializable("refundReason");

		}
		if(refundReason==null){
			refundReason =new UploadRefundReasonEntity();

		}
		// Must follow the refundReason setup, because the provider methods read from it.
		pictureGroup.loadPictureByProvider();
		ViewUtil.setVisibility(billInfoLayout, true);

		// 获取司机可操作的允许
		loadDriverActions();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("refundReason",refundReason);
	}

	// --------------------------------------------------------------------------
	// UI
	// --------------------------------------------------------------------------

	public void renderNotPassReson(int iReceiveReviewStatus, String receiveReason,
									  int iSendReviewStatus, String sendReason) {
		if (category == REVICE) {
			if (iReceiveReviewStatus == 2 && !TextUtils.isEmpty(receiveReason)) {
				ViewUtil.setVisibility(noPassLayout, true);
				ViewUtil.setText(noPassReasonView, receiveReason);
			}
		} else if (iSendReviewStatus == 2 && !TextUtils.isEmpty(sendReason)) {
			ViewUtil.setVisibility(noPassLayout, true);
			ViewUtil.setText(noPassReasonView, sendReason);
		}
	}

	// --------------------------------------------------------------------------
	// Service Calling
	// --------------------------------------------------------------------------

	public void submit(final UploadWaybill uploadWaybill) {
		// Picks the loading or unloading endpoint by category. On success it sets result 3 for
		// unloading or 2 otherwise, broadcasts the status change and closes.
		HttpClient.sendRequest(this, new HttpServicesHolder<IWaybillService,BaseResp>() {
			@Override
			public Observable<BaseResp> getHttpObservable(IWaybillService service) {
				if(category!=REVICE){
					return service.uploadSendCargoCertificate(app.getUserId_2(),getIntent().getLongExtra("waybillCarId", 0),uploadWaybill);
				}else {
					return	service.uploadConsigneeCargoCertificate(app.getUserId_2(),getIntent().getLongExtra("waybillCarId", 0),uploadWaybill);
				}
			}
		}, new BaseHttpObserver<BaseResp>() {
			@Override
			public void handleResultOkResp(BaseResp baseResp) {
				ToastUtil.showMessage("操作成功");
				if (category == REVICE) {
					setResult(3);
				} else {
					setResult(2);
				}
				AndroidUtil.sendBroadcast(UploadWaybillInfoActivity.this.context,"com.belvaro.waybill.status.changed");
				finish();
			}


		});
	}


	/**
	 * Deletes only the local file; the slot's stored paths in refundReason are left as they are.
	 * Missing paths and delete failures are ignored.
	 */
	private void deleteLocalPhoto(int idex) {
		String picPath = refundReason.getPhotoLocalUrl(idex);
		try {
			if(StringUtils.isNotEmpty(picPath))
				FileUtils.delFile(picPath);
		} catch (Exception e) {

		}
	}


	/**
	 * Applies the units value. Units 1 shows gross/tare with a computed net, or a typed net when
	 * net-only is 1. Units 5 fixes net at 1 and disables it. Units 2, 7 and 10 use filter 11. All
	 * others use filter 1.
	 */
	private void loadDriverActions() {
		HttpClient.sendRequest(this, new HttpServicesHolder<IWaybillService, EntityResp<DriverActionResp>>() {
			@Override
			public Observable<EntityResp<DriverActionResp>> getHttpObservable(IWaybillService service) {
				return service.getDriverActions(getIntent().getLongExtra("WAYBILL_ID", 0));
			}
		}, new BaseHttpObserver<EntityResp<DriverActionResp>>() {
			@Override
			public void handleResultOkResp(EntityResp<DriverActionResp> dataResp) {
				mDriverActionResp = dataResp.getData();

				int units = mDriverActionResp.getUnits();
				switch (units) {
					case 1:
						if (mDriverActionResp.getNetWeightOnly() != 1) {
							// 称类
							ViewUtil.setVisibility(sendTotalLayout, true);
							sendTotalLabelView.setText(withCategoryPrefix("毛重(吨)"));
							sendTotalEdit.setHint("请输入数字");

							ViewUtil.setVisibility(sendTailLayout, true);
							sendTailLabelView.setText(withCategoryPrefix("皮重(吨)"));
							sendTailEdit.setHint("请输入数字");

							sendNegLabelView.setText(withCategoryPrefix("净重(吨)"));
							sendNegEdit.setHint("");
							sendNegEdit.setEnabled(false);

							sendTotalEdit.setFilters(RegexFilters.SInputFilter_number_value_1);
							sendTailEdit.setFilters(RegexFilters.SInputFilter_number_value_1);

						} else {
							sendNegLabelView.setText(withCategoryPrefix("净重(吨)"));
							sendNegEdit.setHint("请输入数字");
							sendNegEdit.setFilters(RegexFilters.SInputFilter_number_value_1);
						}

						// The weigh-ticket field is handled only here, so for other units it keeps
						// its layout visibility.
						handleBandNumber();

						break;
					case 5:
						sendNegLabelView.setText(unitLabel(units));
						sendNegEdit.setText("1");
						sendNegEdit.setEnabled(false);

						break;
					case 2:
					case 7:
					case 10:
						sendNegLabelView.setText(unitLabel(units));
						sendNegEdit.setHint("请输入数字");
						sendNegEdit.setFilters(RegexFilters.SInputFilter_number_value_11);
						break;

					default:
						sendNegLabelView.setText(unitLabel(units));
						sendNegEdit.setHint("请输入数字");
						sendNegEdit.setFilters(RegexFilters.SInputFilter_number_value_1);
						break;
				}

				prepareUIFinish();
			}
		});
	}


	/**
	 * Builds "<unit name with suffix>(<unit>)" and adds the receive/send prefix.
	 */
	private String unitLabel(int units) {
		String label = UnitConstant.getUnitStringWithSuffix(units) + "(" + UnitConstant.getUnitString(units) + ")";
		return withCategoryPrefix(label);
	}

	/**
	 * Shows a loading dialog for the upload. On an error or a non-PASS_OK rescode it shows a toast
	 * and deletes the local file; on success it records the remote URL that onConfirmForm later
	 * collects through getPhotos.
	 */
	private void uploadPhoto(final int photoType, String path) {
		showLoadingDialog();
		final File photoFile = new File(path);
		FormUploadUtil.uploadPhoto(photoFile, ApiResourceConst.DRIVER_UPLOAD_CERTIFICATES_PHOTO(app.getUserId_2()), new ObserverImpl<ImageUploadResp>() {
			private void showUploadError(String msg) {
				ToastUtil.showMessage(msg);
				// 上传失败,则删除本地保存的文件
				deleteLocalPhoto(photoType);
			}

			@Override
			public void onCompleted() {
				dismissLoadingDialog();
			}

			@Override
			public void onError(Throwable e) {
				dismissLoadingDialog();
				showUploadError(null == e ? "网络异常,上传失败" : e.getMessage());
			}

			@Override
			public void onNext(ImageUploadResp data) {
				if (data.getRescode() != ResultCode.PASS_OK.getId()) {
					showUploadError(data.getMessage());
				} else {
					refundReason.setPhotoUrl(photoType, data.getImageUrl());
				}
			}
		});
	}


	/**
	 * Prefixes "收货" for unloading and "发货" for any other category.
	 */
	private String withCategoryPrefix(String suffix) {
		return category== REVICE ? "收货" + suffix : "发货" + suffix;
	}



	/**
	 * Both zero gives null, so nothing is reported; 0 and 10 asks for gross; 30 and 0 asks for
	 * tare; 30 and 30 fails because gross must exceed tare; 30 and 10 gives null.
	 */
	private String checkWeights(double gross, double tare) {
		if (gross == 0 && tare == 0) {
			return null;
		} else if (gross <= 0 && tare > 0) {
			return "请输入" + withCategoryPrefix("毛重");
		} else if (gross > 0 && tare <= 0) {
			return "请输入" + withCategoryPrefix("皮重");
		} 
		if (gross <= tare) {
			return "毛重必须大于皮重！\n请重新填写";
		} 
		return null;
	}

	/**
	 * Throws only when photos are required, the field is empty and driverFill is 1; otherwise it
	 * returns the text, which may be empty. It dereferences mDriverActionResp, so callers must
	 * check it for null first.
	 */
	private String getRequiredText(TextView textView, String msg) throws Exception {
		String text = ViewUtil.getText(textView);
		if(isNeedPicter && TextUtils.isEmpty(text) && mDriverActionResp.getDriverFill()==1) {
			throw new Exception(msg);
		}
		return text;
	}
}
