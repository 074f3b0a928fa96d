/*
 * Lets a driver review and complete their profile. On create it fetches the driver record, fills
 * the text fields and five photo slots, and greys out any field the binding helper left disabled.
 * Photo slots are keyed by codes 1 and 11 (ID card front and back), 2 and 21 (driving licence
 * front and back) and 3 (business licence). PictureProcessHandler turns a tap on a slot into a
 * picker launch, onActivityResult stores and uploads the chosen file, and uploadPhoto records the
 * returned URL. photoUrlHolder is the state shared by the views, the saved-instance bundle and the
 * final update request, which closes the screen when it succeeds.
 */
package com.belvaro.driver.ui.driver;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotia.engine.utils.util.TimeUtils;
import com.obnotia.support.ui.widget.picktime.OnSureLisener;
import com.obnotia.support.ui.widget.picktime.utils.TimePickUtils;
import com.belvaro.common.constant.NameSpace;
import com.belvaro.common.constant.RegexFilters;
import com.belvaro.common.entity.UploadRefundReasonEntity;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.image.ImageUtils;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.resp.ImageUploadResp;
import com.belvaro.common.service.CommonBaseApplication;
import com.belvaro.common.ui.photo.SelectPicActivity;
import com.belvaro.common.utils.AppCacheUtils;
import com.belvaro.common.utils.PhotoUploadHelper;
import com.belvaro.common.utils.ResourceUtil;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.UrlUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.upload.FormUploadUtil;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.choiceview.CustomItemChosenButton;
import com.belvaro.common.widget.SinglePictureView;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.Siji;
import com.belvaro.driver.entity.UpdateDriverParmter;
import com.belvaro.driver.service.api.IDriverSerivce;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.io.File;
import java.util.Date;

public class ModifyDriverInfo extends AbstractBaseActivity {

	@ViewResource("phoneNumber")
	public EditText mobileNumberView;
	/**
	 * Single handler registered for all five picture views in initView; it supplies their URLs,
	 * default image, tap handling and local decoding.
	 */
	public PictureProcessHandler pictureHandler;
	@ViewResource("driverName")
	public EditText driverNameView;
	@ViewResource("tv_user_idcard_no")
	public EditText idCardNumberView;
	@ViewResource("tv_drive_car_type")
	public CustomItemChosenButton licenseTypeButton;

	// 身份证
	@ViewResource("singlePicture_idCard")
	public SinglePictureView idCardPhotoView;

	// 驾驶证正面
	@ViewResource("singlePicture_drive_cer")
	public SinglePictureView driverCarPhotoView;

	// 营业执照
	@ViewResource("singlePicture_business_cer")
	public SinglePictureView businessCertPhotoView;

	// 出生日期
	@ViewResource("tv_birth")
	public CustomItemChosenButton birthButton;

	// 身份证发证机关
	@ViewResource("idCardSend")
	public EditText idCardSignOrgView;

	// 驾驶证发证机关
	@ViewResource("driverCardSend")
	public EditText driverCardSignOrgView;

	// 开始时间
	@ViewResource("tv_start_date")
	public TextView startDateView;
	// 结束时间
	@ViewResource("tv_end_date")
	public TextView endDateView;

	/**
	 * Working directory handed to PhotoUploadHelper when a picked picture comes back, built per
	 * user in doInitSubOnCreate.
	 */
	public File cacheDir;

	/**
	 * Stays null until loadDriverInfo gets a non-null record; until then interceptClickEvent
	 * ignores every photo tap.
	 */
	public Siji driverInfo;

	/**
	 * Read from the intent extra NameSpace.mobile in getIntentParamter.
	 */
	public String mobileNo;

	/**
	 * Holds a local path and a remote URL for each photo code (1, 11, 2, 21, 3); it is saved in
	 * onSaveInstanceState and restored in doInitSubOnCreate so a rotation keeps picked and
	 * uploaded photos.
	 */
	public UploadRefundReasonEntity photoUrlHolder;

	// 身份证反面
	@ViewResource("singlePicture_idCard_back")
	public SinglePictureView idCardBackPhotoView;

	// 驾驶证反面
	@ViewResource("singlePicture_drive_cer_back")
	public SinglePictureView driverCarBackPhotoView;

	@Override
	public boolean checkExtraData() {
		// A blank mobileNo returns true at once without consulting the base class check; a
		// non-blank one defers to super.
		if (StringUtils.isBlank(mobileNo)) {
			return true;
		}
		return super.checkExtraData();
	}

	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
		// pictureHandler and photoUrlHolder are created before injection and initView, because
		// initView hands pictureHandler to every picture view and the provider reads
		// photoUrlHolder.
		super.doInitSubOnCreate(savedInstanceState, intent);
		setContentView(R.layout.activity_register_driver);
		// Example: for user id 42 this is the external files dir followed by
		// /FKH/NewUsers/42/catch/.
		cacheDir = new File(AppCacheUtils.getExternalFileDir(context) + "/FKH/NewUsers/" + app.getUserId_2()
				+ "/catch/");
		pictureHandler = new PictureProcessHandler();
		// On recreation the holder comes back from the bundle key also written in
		// onSaveInstanceState; a fresh start gets an empty holder.
		if (savedInstanceState != null) {
			photoUrlHolder = (UploadRefundReasonEntity) savedInstanceState.getSerializable("mUploadRefundReasonEntity");
		} else {
			photoUrlHolder = new UploadRefundReasonEntity();
		}
		ViewInjector.inject(this);
		initView();
		// Runs last so the views are injected and wired before the response callback writes into
		// them; a successful response overwrites each remote photo URL with the server's value,
		// including ones just restored from the bundle.
		loadDriverInfo();
	}

	@Override
	public void getIntentParamter(Intent intent) {
		mobileNo = intent.getStringExtra(NameSpace.mobile);
	}

	@OnClickEvent("llBirth")
	public void llBirth(View view){
		// A repeated tap within RepeatClickUtils' window is dropped, so two pickers are never
		// stacked.
		if (RepeatClickUtils.check())
			return;
		// The picker opens on the date currently shown and writes the choice back as yyyyMMdd, the
		// text form that next later parses with ymdIdString2Long.
		TimePickUtils.pickTimeYMDID(this, birthButton.getText().toString(), new OnSureLisener() {
			@Override
			public void onSure(Date selectDate) {
				birthButton.setText(TimeUtils.date2String(selectDate,TimeUtils.getFormat("yyyyMMdd")));
			}
		});
	}
	@OnClickEvent("btn_next")
	public void next(View view) {
		// Same repeat-tap guard as the birth picker, so a double tap does not send two update
		// requests.
		if (RepeatClickUtils.check())
			return;
		HttpClient.sendRequest(this, new HttpServicesHolder<IDriverSerivce, BaseResp>() {
			public Observable<BaseResp> getHttpObservable(IDriverSerivce service) {
				// The request object is built inside getHttpObservable, so the field values are
				// read when HttpClient asks for the observable, not when the holder object is
				// created.
				UpdateDriverParmter parmter = new UpdateDriverParmter();
				parmter.setSijiUserId(getAppForUserId(ModifyDriverInfo.this).getUserId_2());
				parmter.setMobileNo(ViewUtil.getText(mobileNumberView));
				parmter.setDriverName(ViewUtil.getText(driverNameView));
				parmter.setIdCardNo(ViewUtil.getText(idCardNumberView));
				parmter.setLicenseType(ViewUtil.getText(licenseTypeButton));

				// Only remote URLs from photoUrlHolder are sent; a slot whose upload has not yet
				// succeeded sends whatever URL the holder last had for it, never the local file
				// path.
				parmter.setIdCardPicture(photoUrlHolder.getPhotoUrl(1));
				parmter.setIdCardPictureBack(photoUrlHolder.getPhotoUrl(11));
				parmter.setDriverCarPicture(photoUrlHolder.getPhotoUrl(2));
				parmter.setDriverCarPictureBack(photoUrlHolder.getPhotoUrl(21));
				parmter.setLicenceoPicture(photoUrlHolder.getPhotoUrl(3));
				// The birthday, start date and end date are sent as longs parsed from their
				// displayed yyyyMMdd text.
				parmter.setBirthday(TimeUtils.ymdIdString2Long(ViewUtil.getText(birthButton)));
				parmter.setIdCardSignOrganization(ViewUtil.getText(idCardSignOrgView));
				parmter.setDriverSignOrganization(ViewUtil.getText(driverCardSignOrgView));
				parmter.setEffectiveStartDate(TimeUtils.ymdIdString2Long(ViewUtil.getText(startDateView)));
				parmter.setEffectiveEndDate(TimeUtils.ymdIdString2Long(ViewUtil.getText(endDateView)));

				return service.updateDriver(parmter);
			} // end of getHttpObservable method
		}, new BaseHttpObserver<BaseResp>() {
			public void handleResultOkResp(BaseResp resp) {
				ToastUtil.showMessage(resp.getMessage());
				// RESULT_OK tells the calling screen the update was accepted before this one
				// finishes.
				setResult(RESULT_OK);
				finish();
			}  // end of handleResultOkResp method
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branching is by result code only; requestCode is not consulted. RESULT_OK carries a
		// newly chosen picture, and result code 2 asks for the large view of an existing one.
		if (resultCode == RESULT_OK) {
			if (data == null) {
				return;
			}
			// The slot code comes from the returned "index" extra. The default 0 matches no case
			// below, so such a result changes nothing.
			int photoType = data.getIntExtra("index", 0);
			// The anonymous listener captures photoType, so the callback acts on the slot that was
			// tapped even if it fires later.
			PhotoUploadHelper.handleActivityResult(this, data, cacheDir, new PhotoUploadHelper.PictureSelectListener() {
				@Override
				public boolean deleteOrgPicture() {
					return false;
				}

				@Override
				public void onPictureIsSelected(Bitmap bitmap, String localUrl) {
					// An empty local path means the helper produced no usable file, so only a
					// failure toast is shown and nothing is uploaded.
					if (TextUtils.isEmpty(localUrl)) {
						ToastUtil.showUploadImageFail();
					} else {
						// Each case keeps the same order: record the local path, show the bitmap
						// at once, then start the upload that will later fill in the remote URL.
						switch (photoType) {
							case 1:
								photoUrlHolder.setPhotoLocalUrl(photoType, localUrl);
								idCardPhotoView.setImageBitmap(bitmap);
								uploadPhotoFor(ModifyDriverInfo.this, photoType, localUrl);
								break;
							case 2:
								photoUrlHolder.setPhotoLocalUrl(photoType, localUrl);
								driverCarPhotoView.setImageBitmap(bitmap);
								uploadPhotoFor(ModifyDriverInfo.this, photoType, localUrl);
								break;
							case 3:
								photoUrlHolder.setPhotoLocalUrl(photoType, localUrl);
								businessCertPhotoView.setImageBitmap(bitmap);
								uploadPhotoFor(ModifyDriverInfo.this, photoType, localUrl);
								break;
							case 11:
								photoUrlHolder.setPhotoLocalUrl(photoType, localUrl);
								idCardBackPhotoView.setImageBitmap(bitmap);
								uploadPhotoFor(ModifyDriverInfo.this, photoType, localUrl);
								break;
							case 21:
								photoUrlHolder.setPhotoLocalUrl(photoType, localUrl);
								driverCarBackPhotoView.setImageBitmap(bitmap);
								uploadPhotoFor(ModifyDriverInfo.this, photoType, localUrl);
								break;
						}
					}
				}
				// end of onPictureIsSelected method
			});
		} else if (resultCode == 2) {
			if (data == null) {
				return;
			}
			// Here too the slot comes from "index"; 0 or any unknown code opens nothing.
			int params = data.getIntExtra("index", 0);
			switch (params) {
				case 1:
					this.idCardPhotoView.displayLargePicture();
					break;
				case 2:
					this.driverCarPhotoView.displayLargePicture();
					break;
				case 3:
					this.businessCertPhotoView.displayLargePicture();
					break;
				case 11:
					this.idCardBackPhotoView.displayLargePicture();
					break;
				case 21:
					this.driverCarBackPhotoView.displayLargePicture();
					break;
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes the holder under the key doInitSubOnCreate reads back, so local paths and
		// uploaded URLs survive recreation.
		if (outState != null) {
			outState.putSerializable("mUploadRefundReasonEntity", photoUrlHolder);
		}
	}

	/**
	 * Uploads one picked file and, on success, stores the server's image URL for that slot and
	 * refreshes its view through the provider. Each photo code maps to an upload category: 1 and
	 * 11 use 4, 2 and 21 use 25, and 3 uses 103. So both sides of the ID card go to the same
	 * category, and both sides of the licence share another.
	 */
	private void uploadPhoto(final int photoType, String photoLocalUrl) {
		BaseHttpObserver<ImageUploadResp> callback = new BaseHttpObserver<ImageUploadResp>() {
			public void handleResultOkResp(ImageUploadResp resp) {
				ToastUtil.showMessage(resp.getMessage());
				// The remote URL must be stored before loadPictureByProvider runs, because the
				// provider reads it back from photoUrlHolder.
				switch (photoType) {
					case 1:
						photoUrlHolder.setPhotoUrl(photoType, resp.getImageUrl());
						idCardPhotoView.loadPictureByProvider();
						break;
					case 2:
						photoUrlHolder.setPhotoUrl(photoType, resp.getImageUrl());
						driverCarPhotoView.loadPictureByProvider();
						break;
					case 3:
						photoUrlHolder.setPhotoUrl(photoType, resp.getImageUrl());
						businessCertPhotoView.loadPictureByProvider();
						break;
					case 11:
						photoUrlHolder.setPhotoUrl(photoType, resp.getImageUrl());
						idCardBackPhotoView.loadPictureByProvider();
						break;
					case 21:
						photoUrlHolder.setPhotoUrl(photoType, resp.getImageUrl());
						driverCarBackPhotoView.loadPictureByProvider();
						break;
				}

			}
			};

			// A code outside the five known ones sends no upload and never calls the callback.
			switch (photoType) {
				case 1:
					FormUploadUtil.uploadPhoto(new File(photoLocalUrl), UrlUtil.getBillsUploadUrl(4), callback);
					break;
				case 2:
					FormUploadUtil.uploadPhoto(new File(photoLocalUrl), UrlUtil.getBillsUploadUrl(25), callback);
					break;
				case 3:
					FormUploadUtil.uploadPhoto(new File(photoLocalUrl), UrlUtil.getBillsUploadUrl(103), callback);
					break;
				case 11:
					FormUploadUtil.uploadPhoto(new File(photoLocalUrl), UrlUtil.getBillsUploadUrl(4), callback);
					break;
				case 21:
					FormUploadUtil.uploadPhoto(new File(photoLocalUrl), UrlUtil.getBillsUploadUrl(25), callback);
					break;
			}
		}

	/**
	 * Pairs each view with its photo code; these codes are the keys used by the provider, the tap
	 * handler, onActivityResult and uploadPhoto.
	 */
	private void initView() {
		//身份证正面
		idCardPhotoView.setGroupHandler(1, pictureHandler);
		//身份证反面
		idCardBackPhotoView.setGroupHandler(11, pictureHandler);
		//驾驶证正面
		driverCarPhotoView.setGroupHandler(2, pictureHandler);
		//驾驶证反面
		driverCarBackPhotoView.setGroupHandler(21, pictureHandler);
		//营业执照
		businessCertPhotoView.setGroupHandler(3, pictureHandler);
	}

	/**
	 * Fetches the driver record for the current user and fills the form. A null record leaves the
	 * form empty and driverInfo null, which keeps every photo tap inert.
	 */
	private void loadDriverInfo() {
			HttpClient.sendRequest(this, new HttpServicesHolder<IDriverSerivce, EntityResp<Siji>>() {
				public Observable<EntityResp<Siji>> getHttpObservable(IDriverSerivce service) {
					return service.getSijiInfo(getAppOf(ModifyDriverInfo.this).getUserId_2());
				}
			}, new BaseHttpObserver<EntityResp<Siji>>() {
				public void handleResultOkResp(EntityResp<Siji> resp) {
					Siji sj = resp.getData();
					if (sj != null) {
						driverInfo = sj;
						// Birthday is bound as the record returns it, while the two validity dates
						// are converted from longs to yyyyMMdd text first.
						ViewUtil.bindAndEnableEmptyFiled(mobileNumberView, driverInfo.getMobileNo());
						ViewUtil.bindAndEnableEmptyFiled(driverNameView, driverInfo.getDriverName());
						ViewUtil.bindAndEnableEmptyFiled(idCardNumberView, driverInfo.getIdCardNo());
						ViewUtil.bindAndEnableEmptyFiled(licenseTypeButton, driverInfo.getLicenseType());
						ViewUtil.bindAndEnableEmptyFiled(birthButton, driverInfo.getBirthday());
						ViewUtil.bindAndEnableEmptyFiled(idCardSignOrgView, driverInfo.getIdCardSignOrganization());
						ViewUtil.bindAndEnableEmptyFiled(driverCardSignOrgView, driverInfo.getDriverSignOrganization());
						ViewUtil.bindAndEnableEmptyFiled(startDateView,
								TimeUtils.long2YmdIdString(driverInfo.getEffectiveStartDate()));
						ViewUtil.bindAndEnableEmptyFiled(endDateView,
								TimeUtils.long2YmdIdString(driverInfo.getEffectiveEndDate()));

						// After binding, each field the helper left disabled is shown in grey. The
						// name and ID card fields get input filters only while still enabled, and
						// the licence type, birth and date views also lose their drawables when
						// disabled.
						if (!ViewUtil.isViewEnabled(mobileNumberView)) {
							mobileNumberView.setTextColor(ResourceUtil.getColor(contextForMobileView(ModifyDriverInfo.this), R.color.color_999999_grey));
						}
						if (!ViewUtil.isViewEnabled(driverNameView)) {
							driverNameView.setTextColor(ResourceUtil.getColor(contextForDriverNameView(ModifyDriverInfo.this), R.color.color_999999_grey));
						}else{
							driverNameView.setFilters(RegexFilters.nameInputFilter);
						}

						if (!ViewUtil.isViewEnabled(idCardNumberView)) {
							idCardNumberView.setTextColor(ResourceUtil.getColor(contextForIdCardView(ModifyDriverInfo.this), R.color.color_999999_grey));
						}else{
							idCardNumberView.setFilters(RegexFilters.IDCardInputFilter);
						}

						if (!ViewUtil.isViewEnabled(licenseTypeButton)) {
							ViewUtil.setCompoundDrawables(contextForLicenseDrawables(ModifyDriverInfo.this),
									licenseTypeButton, 4, null);
							licenseTypeButton.setTextColor(ResourceUtil.getColor(contextForLicenseType(ModifyDriverInfo.this), R.color.color_999999_grey));
						}
						if (!ViewUtil.isViewEnabled(birthButton)) {
							ViewUtil.hideTextDrawble(birthButton);
							birthButton.setTextColor(ResourceUtil.getColor(contextForBirthView(ModifyDriverInfo.this), R.color.color_999999_grey));
						}
						if (!ViewUtil.isViewEnabled(startDateView)) {
							ViewUtil.hideTextDrawble(startDateView);
							startDateView.setTextColor(ResourceUtil.getColor(contextForStartDateView(ModifyDriverInfo.this), R.color.color_999999_grey));
						}
						if (!ViewUtil.isViewEnabled(endDateView)) {
							ViewUtil.hideTextDrawble(endDateView);
							endDateView.setTextColor(ResourceUtil.getColor(contextForEndDateView(ModifyDriverInfo.this), R.color.color_999999_grey));
						}
						if (!ViewUtil.isViewEnabled(idCardSignOrgView)) {
							idCardSignOrgView.setTextColor(ResourceUtil.getColor(contextForIdCardSignOrg(ModifyDriverInfo.this), R.color.color_999999_grey));
						}
						if (!ViewUtil.isViewEnabled(driverCardSignOrgView)) {
							driverCardSignOrgView.setTextColor(ResourceUtil.getColor(contextForDriverCardSignOrg(ModifyDriverInfo.this), R.color.color_999999_grey));
						}
						// Server URLs are put into the holder before the views reload, since
						// loadPictureByProvider reads them through pictureHandler.
						photoUrlHolder.setPhotoUrl(1, driverInfo.getIdCardPicture());
						photoUrlHolder.setPhotoUrl(11, driverInfo.getIdCardPictureBack());
						photoUrlHolder.setPhotoUrl(2, driverInfo.getDriverCarPicture());
						photoUrlHolder.setPhotoUrl(21, driverInfo.getDriverCarPictureBack());
						photoUrlHolder.setPhotoUrl(3, driverInfo.getLicenceoPicture());

						// 图片等信息的同步更新开始
						idCardPhotoView.loadPictureByProvider();
						idCardBackPhotoView.loadPictureByProvider();
						driverCarPhotoView.loadPictureByProvider();
						driverCarBackPhotoView.loadPictureByProvider();
						businessCertPhotoView.loadPictureByProvider();
					}
				}
					});
			}

		/**
		 * Inner class so it can read photoUrlHolder and driverInfo directly and call
		 * startActivityForResult on the activity.
		 */
		class PictureProcessHandler implements SinglePictureView.PictureUrlProvider,
					SinglePictureView.PictureClickInterceptor, SinglePictureView.LocalBitmapDecoder {
		public PictureProcessHandler() {
		}

		/**
		 * Every slot gets the same upload placeholder; the group position is ignored.
		 */
		@Override public int provideDefaultResId(int groupPosition) {
			return R.drawable.upload_imag;
			}

		/**
		 * The original and the thumbnail are the same remote URL. Any code other than the five
		 * known slots gets null.
		 */
		@Override public String provideOriginalUrl(int photoType) {
			switch (photoType) {
				case 1:
				case 2:
				case 3:
				case 11:
				case 21:
					return photoUrlHolder.getPhotoUrl(photoType);
				default:
					return null;
			}
			}

		@Override public String provideThumbnailUrl(int photoType) {
			switch (photoType) {
				case 1:
				case 2:
				case 3:
				case 11:
				case 21:
					return photoUrlHolder.getPhotoUrl(photoType);
				default:
					return null;
			}
			}

		/**
		 * Returns true on every path. Taps are dropped before the driver record has loaded and for
		 * any slot the server record already has a picture for; otherwise the picker is opened for
		 * that slot.
		 */
		@Override public boolean interceptClickEvent(ImageView defaultView, int photoType) {
			if (driverInfo == null) {
				return true;
			}
			// 已上传的图片不再重新选择
			if (photoType == 1 && StringUtils
					.isNotEmpty(driverInfo.getIdCardPicture())) {
				return true;
			}
			if (photoType == 11 && StringUtils
					.isNotEmpty(driverInfo.getIdCardPictureBack())) {
				return true;
			}
			if (photoType == 2 && StringUtils
					.isNotEmpty(driverInfo.getDriverCarPicture())) {
				return true;
			}
			if (photoType == 21 && StringUtils
					.isNotEmpty(driverInfo.getDriverCarPictureBack())) {
				return true;
			}
			if (photoType == 3 && StringUtils
					.isNotEmpty(driverInfo.getLicenceoPicture())) {
				return true;
			}

			// 拍照
			Intent photoIntent = new Intent(contextForPictureIntent(ModifyDriverInfo.this), SelectPicActivity.class);
			// The slot code travels as "index"; onActivityResult reads it back from the result
			// data to tell which slot the picture belongs to.
			photoIntent.putExtra("index", photoType);
			photoIntent.putExtra("cancelPhoto", false);
			photoIntent.putExtra("HidePickPhoto", false);
			photoIntent.putExtra("expect_type",
					new String[] { ".jpg", ".png", ".jpeg" });

			// The extra HIDE_VIEW_Photo=false is added only when the slot already holds a local
			// path or a remote URL.
			if (StringUtils.isNotEmpty(photoUrlHolder.getPhotoLocalUrl(photoType)) || StringUtils
					.isNotEmpty(photoUrlHolder.getPhotoUrl(photoType))) {
				photoIntent.putExtra("HIDE_VIEW_Photo", false);
				}
			// Request code 10 is not checked on return; onActivityResult goes by result code and
			// the "index" extra.
			startActivityForResult(photoIntent, 10);
			return true;
			}

		@Override
		public Bitmap decodeLocalPicture(String localUrl,int position) {
			// Local previews are decoded from the file path alone; position is unused.
			return ImageUtils.decodeFile(localUrl);
			}
			}

		/**
		 * Static accessors below hand the activity's context, app or upload method to callers that
		 * pass the activity in; each one simply returns or forwards to the matching member.
		 */
		public static Context contextForMobileView(ModifyDriverInfo modifyDriverInfo) {
		return modifyDriverInfo.context;
	}

		public static Context contextForDriverNameView(ModifyDriverInfo modifyDriverInfo) {
		return modifyDriverInfo.context;
	}

		public static Context contextForIdCardView(ModifyDriverInfo modifyDriverInfo) {
		return modifyDriverInfo.context;
	}

		public static Context contextForLicenseDrawables(ModifyDriverInfo modifyDriverInfo) {
		return modifyDriverInfo.context;
	}

		/**
		 * Used by loadDriverInfo to get the user id for the fetch; getAppForUserId serves the same
		 * purpose in next.
		 */
		public static CommonBaseApplication getAppOf(ModifyDriverInfo modifyDriverInfo) {
		return modifyDriverInfo.app;
	}

		public static Context contextForLicenseType(ModifyDriverInfo modifyDriverInfo) {
		return modifyDriverInfo.context;
	}

		public static Context contextForBirthView(ModifyDriverInfo modifyDriverInfo) {
		return modifyDriverInfo.context;
	}

		public static Context contextForStartDateView(ModifyDriverInfo modifyDriverInfo) {
		return modifyDriverInfo.context;
	}

		public static Context contextForEndDateView(ModifyDriverInfo modifyDriverInfo) {
		return modifyDriverInfo.context;
	}

		public static Context contextForIdCardSignOrg(ModifyDriverInfo modifyDriverInfo) {
		return modifyDriverInfo.context;
	}

		public static Context contextForDriverCardSignOrg(ModifyDriverInfo modifyDriverInfo) {
		return modifyDriverInfo.context;
	}

		public static CommonBaseApplication getAppForUserId(ModifyDriverInfo modifyDriverInfo) {
		return modifyDriverInfo.app;
	}

		public static Context contextForPictureIntent(ModifyDriverInfo modifyDriverInfo) {
		return modifyDriverInfo.context;
	}

		/**
		 * Lets the picker result callback start uploadPhoto for a slot.
		 */
		public static void uploadPhotoFor(ModifyDriverInfo modifyDriverInfo, int photoType, String localUrl) {
		modifyDriverInfo.uploadPhoto(photoType, localUrl);
	}
}
