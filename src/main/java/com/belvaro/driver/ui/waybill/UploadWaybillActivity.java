/*
 * Lets a driver attach voucher photos to a waybill and submit them as a loading, unloading or
 * arrival confirmation, chosen by invoiceType. Tapping a picture slot opens SelectPicActivity. The
 * returned image is compressed, shown in its slot, saved as a local path in refundReason and
 * uploaded, and the server URL is stored back in the same slot. On commit the slot URLs are joined
 * into one string, a confirmation dialog is shown, one location fix is taken and the matching
 * request is sent. CommitObserver then reports a key location over JT808, sets the activity
 * result, broadcasts a status change and closes the screen, deleting the local photo files.
 */
package com.belvaro.driver.ui.waybill;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.mapentity.Location;
import com.belvaro.common.entity.mapentity.LocationHolder;
import com.belvaro.common.interfac.ILocationResultListener;
import com.belvaro.common.location.BDLocationService;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ObserverImpl;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.resp.ImageUploadResp;
import com.belvaro.common.ui.photo.SelectPicActivity;
import com.belvaro.common.utils.ImageUtils;
import com.belvaro.common.utils.LatLngConvert;
import com.belvaro.common.utils.PhotoUploadHelper;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.fileUtils.FileUtils;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.upload.FormUploadUtil;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.titleview.ToolBar;
import com.belvaro.common.widget.PictureViewGroup;
import com.belvaro.driver.R;
import com.belvaro.driver.config.ApiResourceConst;
import com.belvaro.driver.entity.UploadInvoiceEntity;
import com.belvaro.driver.entity.UploadRefundReasonEntity;
import com.belvaro.driver.model.PublicModel;
import com.belvaro.driver.resp.ArriveBean;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.service.api.waybill.ConfirmCargoArriveServices;
import com.belvaro.driver.service.api.waybill.UploadConsigneeInvoiceServices;
import com.belvaro.driver.service.api.waybill.UploadSenderInvoiceServices;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.belvaro.driver.ui.waybill.shipper.InvoiceType;
import com.belvaro.driver.updateLocation.jt808.JT808Service;
import com.belvaro.jtt808.LocationType;
import com.tendcloud.tenddata.TCAgent;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.io.File;

public class UploadWaybillActivity extends AbstractBaseActivity {
	/**
	 * Intent extra read in onCreate. It defaults to true; when it is false, a commit may go ahead
	 * with no photo.
	 */
	public static final String IS_NEED_PICTER = "is_Need_Picter";
	/**
	 * Folder built from getAppCacheUrl() in onCreate. Picked photos are compressed into it, and it
	 * is emptied after an OK result with request code 100.
	 */
	public File cacheFile = null;
	/**
	 * Read from the intent extras, then overwritten from the saved instance state when the
	 * activity is recreated, as is waybillId below.
	 */
	public long waybillCarId = 0;
	public long waybillId = 0;
	/**
	 * Chosen in onCreate from the intent's int extra. It decides the title, the button label,
	 * which commit request is sent and the result code.
	 */
	public InvoiceType invoiceType = null;
    /**
     * Static handle to the most recently created instance. onDestroy clears it only when it still
     * points to this instance, so an older instance destroyed after a newer one was created leaves
     * the newer reference in place.
     */
    public static UploadWaybillActivity uploadWaybillActivity;
    public boolean needPicture;
    /**
     * Request code for SelectPicActivity. onActivityResult branches on it together with the result
     * code.
     */
    public static final int PHOTO_REQUEST_CODE  = 3;
    
    @ViewResource("toolBar")
	public ToolBar toolBar;
    
    @ViewResource("pictureGroup")
    public PictureViewGroup pictureGroup;
    
    /**
     * Per-slot state: the slot index being edited (photo type), local file paths and uploaded
     * server URLs. It is serialized into the saved state, so slots survive recreation.
     */
    public UploadRefundReasonEntity refundReason;
	@ViewResource("btn_get_coupon_immeditily")
	public Button commitButton;

	/**
	 * Result code that, paired with PHOTO_REQUEST_CODE, means the picker cleared the slot instead
	 * of returning a photo.
	 */
	public static final int PHOTO_PICK_RESULT_CODE_ONE = 1;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK&&requestCode==100){
			FileUtils.syncCleanFolder(cacheFile);
		}else if(resultCode == Activity.RESULT_OK&&requestCode==PHOTO_REQUEST_CODE){//选择照片
			// A "type" extra of 1 means the slot's previous local file is deleted before it is
			// replaced. With no data it stays 0 and the old file is kept.
			int type=0;
			if(data!=null){
				type=data.getIntExtra("type", 0);
			}
			if(type==1){
				deleteLocalPhoto(refundReason.getPhotoType());
			}
			String picPath = data.getStringExtra("photo_path");
			if(StringUtils.isNotEmpty(picPath)){
				// The listener reads the slot index from refundReason when it runs, so it is the
				// index interceptClickEvent set before the picker started. It shows the bitmap in
				// that slot, stores the local path, then starts the upload.
				PhotoUploadHelper.compress(cacheFile, picPath, new PhotoUploadHelper.PictureSelectListener() {
					@Override
					public void onPictureIsSelected(Bitmap bitmap, String picturePath) {
					    pictureGroup.displayBitmapAtIndex(refundReason.getPhotoType(), bitmap);
					    refundReason.setPhotoLocalUrl(refundReason.getPhotoType(), picturePath);
					    uploadPhotoToServer(refundReason.getPhotoType(), picturePath);
					}

					@Override
					public boolean deleteOrgPicture() {
						return false;
					}
				});
			}else{
				Log.e("FKH", ">>> picPath is empty!!!");
			}
		}else if(resultCode==PHOTO_PICK_RESULT_CODE_ONE&&requestCode==PHOTO_REQUEST_CODE){
			int type=0;
			if(data!=null){
				type=data.getIntExtra("type", 0);
			}
			if(type==1){
				deleteLocalPhoto(refundReason.getPhotoType());
			}
			// Clears the slot's stored URLs and reloads only that slot, so it falls back to the
			// default image.
			refundReason.resetUrl(refundReason.getPhotoType());
			pictureGroup.loadPictureByProvider(refundReason.getPhotoType());
		}else if(resultCode==2){
			showBigImage(data.getStringExtra("URL"));
		}
		// super runs after every branch, so the parent sees each result after this class has
		// handled it.
		super.onActivityResult(requestCode, resultCode, data);
	}
	private void showBigImage(String url){
		ImageUtils.showBigImageView(this, url);
	}
	@Override
	public void onBackEvent() {
		deleteLocalPhotos(refundReason);
		finish();
	}
	@Override
	public void onDestroy() {
		if (uploadWaybillActivity == this) {
			uploadWaybillActivity = null;
		}
		super.onDestroy();
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Assigned before view injection, so the static handle exists from the start of creation.
        uploadWaybillActivity = this;
        setContentView(R.layout.activity_upload_waybill);
        needPicture = getIntent().getBooleanExtra(IS_NEED_PICTER, true);
		// Must run before any use of toolBar, pictureGroup or commitButton below; those fields are
		// filled by this injection.
		ViewInjector.inject(this);

		pictureGroup.setNetObserver(this);
		pictureGroup.setPictureViewGroupListener(pictureListener);
		// The slot count comes from "picture_count" and defaults to 4. The commit reads only the
		// four photo URLs refundReason exposes.
		pictureGroup.setChildCount(getIntent().getIntExtra("picture_count", 4));
		
		String path = getAppCacheUrl();
		cacheFile = new File(path);
		
		Bundle bundle = getIntent().getExtras();
		waybillCarId = bundle.getLong("waybillCarId");
		waybillId = bundle.getLong("waybillId");
		
		// UNKNOWN shows an error toast and finishes at once, skipping the rest of setup.
		invoiceType = InvoiceType.valueOf(bundle.getInt("invoiceType"));
		switch(invoiceType){
		case SendInvoice:
			toolBar.setTitle("\u63d0\u4ea4\u88c5\u8f66\u51ed\u8bc1");
			commitButton.setText("\u63d0\u4ea4");
			break;
		case RecvInvoice:
			toolBar.setTitle("\u63d0\u4ea4\u5378\u8f66\u51ed\u8bc1");
			commitButton.setText("\u63d0\u4ea4");
			break;
		case FreightdeptRecv:
			toolBar.setTitle("\u63d0\u4ea4\u8fd0\u8fbe\u51ed\u8bc1");
			commitButton.setText("\u5df2\u8fd0\u8fbe");
			break;
		case UNKNOWN:
			ToastUtil.showMessage(R.string.local_error_param);
			finish();
			return;
		default:
			break;
		}
		
		// A non-empty "TITLE_TEXT" extra replaces the title chosen from the invoice type.
		String  title = getIntent().getStringExtra("TITLE_TEXT");
		if (!TextUtils.isEmpty(title))
			toolBar.setTitle(title);
		
		// On recreation the entity and ids come from onSaveInstanceState, so photos already picked
		// or uploaded keep their slots. Otherwise a fresh entity is tied to the current user id.
		if(savedInstanceState != null){
			refundReason = (UploadRefundReasonEntity)savedInstanceState.getSerializable("refundReason");
			waybillCarId = savedInstanceState.getLong("waybillCarId");
			waybillId = savedInstanceState.getLong("waybillId");
		}else{
			refundReason = new UploadRefundReasonEntity();
			refundReason.setUserId(app.getUserId_2());
		}
		// Loads every slot through pictureListener, which reads refundReason, so it has to run
		// after refundReason is set.
		pictureGroup.loadPictureByProvider();
	}
    
    @Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("refundReason", refundReason);
		outState.putLong("waybillCarId", waybillCarId);
		outState.putLong("waybillId", waybillId);
	}
	
    @OnClickEvent("btn_get_coupon_immeditily")
	public void onCommitClicked(View view) {
		// Joins the four server photo URLs with commas through StringArrayBuilder. The result is
		// sent as the invoice value of whichever request follows.
		StringUtils.StringArrayBuilder builder = StringUtils.getStringArrayBuilder();
        builder.addString(refundReason.getPhoto1Url());
        builder.addString(refundReason.getPhoto2Url());
        builder.addString(refundReason.getPhoto3Url());
        builder.addString(refundReason.getPhoto4Url());
        String photoUrl = builder.build(",");

        // A photo is required unless the type is FreightdeptRecv or needPicture is false. Example:
        // SendInvoice with no uploaded slot and needPicture true shows an alert and stops here.
        if (invoiceType != InvoiceType.FreightdeptRecv && StringUtils.isBlank(photoUrl) && needPicture) {
            DialogUtils.alert(this, "\u63d0\u793a", "\u8bf7\u81f3\u5c11\u4e0a\u4f20\u4e00\u5f20\u51ed\u8bc1", "\u786e\u5b9a", null);
            return;
        }

		
		// Each type gets its own confirmation dialog. The positive button carries the request kind
		// and photo string; cancelling sends nothing.
		switch(invoiceType){
		case SendInvoice:
			DialogUtils.alert(this, true, "\u63d0\u793a", "\u60a8\u786e\u8ba4\u63d0\u4ea4\u88c5\u8f66\u51ed\u8bc1\uff1f", "\u786e\u5b9a", "\u53d6\u6d88", new DialogClickListener(DialogClickListener.TYPE_SEND, photoUrl), null);
			break;

		case RecvInvoice:
			DialogUtils.alert(this, true, "\u63d0\u793a", "\u60a8\u786e\u8ba4\u63d0\u4ea4\u5378\u8f66\u51ed\u8bc1\uff1f", "\u786e\u5b9a", "\u53d6\u6d88", new DialogClickListener(DialogClickListener.TYPE_RECV, photoUrl), null);
			break;
		case FreightdeptRecv:
			DialogUtils.alert(this, true, "\u63d0\u793a", "\u60a8\u786e\u8ba4\u5df2\u5b8c\u6210\u8fd0\u8f93\u4efb\u52a1\uff1f", "\u786e\u5b9a", "\u53d6\u6d88", new DialogClickListener(DialogClickListener.TYPE_CONFIRM, photoUrl), null);
			break;
		default:
			break;
		}
	}

	/**
	 * Positive-button handler that holds the request back until a location fix arrives, then picks
	 * the upload method by type.
	 */
	class DialogClickListener implements DialogInterface.OnClickListener
	{
		public static final int TYPE_CONFIRM = 1;
		public static final int TYPE_SEND = 2;
		public static final int TYPE_RECV = 3;
		public String invoiceNo;
		public int type;
		
		public DialogClickListener(int type, String invoiceNo)
		{
			this.type = type;
			this.invoiceNo = invoiceNo;
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
            // The loading dialog shown here is dismissed by CommitObserver.onCompleted once the
            // request finishes.
            showLoadingDialog();
            BDLocationService.startLocation(UploadWaybillActivity.this.context, new ILocationResultListener() {
                @Override
                public void onLocationFinished(final LocationHolder locationHolder) {
                    // The holder goes through LatLngConvert before any request reads its
                    // coordinates.
                    LatLngConvert.locationToBd0911(locationHolder);
                    switch (type)
                    {
                    case TYPE_SEND:
                        uploadSendBill(invoiceNo, locationHolder);
                        break;
                    case TYPE_RECV:
                        uploadRecvBill(invoiceNo, locationHolder);
                        break;
                    case TYPE_CONFIRM:
                        uploadConfirmBill(invoiceNo, locationHolder);
                        break;
                    default:
                        break;
                    }
                }
            });
		}	
	}

    /**
     * Arrival confirmation: sends an ArriveBean with the driver id, the photo string, waybillId
     * and a location.
     */
    public void uploadConfirmBill(final String invoice, final LocationHolder locationHolder) {
        TCAgent.onEvent(app, "\u786e\u8ba4\u8fd0\u8fbe");

        HttpClient.sendRequest(null, new HttpServicesHolder<ConfirmCargoArriveServices, BaseResp>() {
            @Override
            public Observable<BaseResp> getHttpObservable(ConfirmCargoArriveServices services) {
                ArriveBean arriveBean = new ArriveBean();
                arriveBean.setDriverId(app.getUserId_2());
                arriveBean.setInvoice(invoice);
                arriveBean.setWaybillId(waybillId);
                Location location = new Location();
                // Real coordinates are sent only for a successful fix with a positive longitude.
                // Any other case sends lat 0.0 and lng 0.0 with no locality.
                if (locationHolder != null && locationHolder.isLocationSuccess() && locationHolder.getLongitude() > 0.0) {
                    location.setLng(locationHolder.getLongitude());
                    location.setLat(locationHolder.getLatitude());
                    location.setLocality(locationHolder.getAddress());
                } else {
                    location.setLng(0.0);
                    location.setLat(0.0);
                }
                arriveBean.setLocation(location);

                return services.confirmCargoArrive(arriveBean);
            }
        }, new CommitObserver(locationHolder));
    }

    /**
     * Unloading: attaches the location whenever the holder is non-null, without checking whether
     * the fix succeeded. The entity is posted with the user id and waybillCarId rather than
     * waybillId.
     */
    public void uploadRecvBill(final String invoice, final LocationHolder locationHolder){
		TCAgent.onEvent(app, "\u786e\u8ba4\u8fd0\u8fbe");

		HttpClient.sendRequest(null, new HttpServicesHolder<UploadConsigneeInvoiceServices, BaseResp>() {
			@Override
			public Observable<BaseResp> getHttpObservable(UploadConsigneeInvoiceServices services) {
				UploadInvoiceEntity entity = new UploadInvoiceEntity(invoice);
				if (locationHolder != null) {
					entity.setLocation(new Location(locationHolder.getLongitude(), locationHolder.getLatitude(), locationHolder.getAddress()));
				}
				return services.uploadConsigneeInvoice(app.getUserId_2(), waybillCarId, entity);
			}
		}, new CommitObserver(locationHolder));
	}
	
	/**
	 * Loading: builds the entity the same way as uploadRecvBill, but posts it through
	 * UploadSenderInvoiceServices.
	 */
	public void uploadSendBill(final String invoice, final LocationHolder locationHolder) {
		TCAgent.onEvent(app, "\u786e\u8ba4\u88c5\u8d27");

		HttpClient.sendRequest(null, new HttpServicesHolder<UploadSenderInvoiceServices, BaseResp>() {
			@Override
			public Observable<BaseResp> getHttpObservable(UploadSenderInvoiceServices services) {
				UploadInvoiceEntity entity = new UploadInvoiceEntity(invoice);
				if (locationHolder != null) {
					entity.setLocation(new Location(locationHolder.getLongitude(), locationHolder.getLatitude(), locationHolder.getAddress()));
				}
				return services.uploadConsigneeInvoice(app.getUserId_2(), waybillCarId, entity);
			}
		}, new CommitObserver(locationHolder));
	}
	/**
	 * Gives PictureViewGroup each slot's images and click handling. Both the thumbnail and the
	 * original come from the local path, so a slot shows the copy stored on the phone.
	 */
	public PictureViewGroup.PictureViewGroupListener pictureListener = new PictureViewGroup.PictureViewGroupListener() {

		@Override
		public int provideDefaultResId(PictureViewGroup viewGroup, int groupIndex,
				int position) {
			return R.drawable.refund_upfile_unselected;
		}

		@Override
		public String provideThumbnailUrl(PictureViewGroup viewGroup, int groupIndex,
				int position) {
			return refundReason.getPhotoLocalUrl(position);
		}

		@Override
		public String provideOriginalUrl(PictureViewGroup viewGroup, int groupIndex,
				int position) {
			return refundReason.getPhotoLocalUrl(position);
		}

		@Override
		public Bitmap decodeLocalPicture(PictureViewGroup viewGroup, int groupIndex,
				int position, String picturePath) {
			return super.decodeLocalPicture(viewGroup, groupIndex, position, picturePath);
		}
		@Override
		public boolean interceptClickEvent(PictureViewGroup viewGroup, int groupIndex,
				int position, ImageView touchedView) {
			// Records the slot index first. onActivityResult reads it back to know which slot the
			// result belongs to.
			refundReason.setPhotoType(position);
			Intent intent = new Intent(mThisActivity, SelectPicActivity.class);
			intent.putExtra("HidePickPhoto", false);
			intent.putExtra("expect_type", new String[]{".jpg",".png",".jpeg"});
			// The cancel option is offered only when the slot has both a local file and a server
			// URL.
			if(StringUtils.isNotEmpty(refundReason.getPhotoLocalUrl(position))&&StringUtils.isNotEmpty(refundReason.getPhotoUrl(position))){
				intent.putExtra("cancelPhoto", true);
			}
			// A server URL enables the large-image button. The picker's result code 2 then returns
			// that URL for showBigImage.
			if(StringUtils.isNotBlank(refundReason.getPhotoUrl(position))){
				intent.putExtra("HIDE_VIEW_Photo", false);
				intent.putExtra("URL", refundReason.getPhotoUrl(position));
				intent.putExtra("btn_view_photo_text", "\u67e5\u770b\u5927\u56fe");
			}
			startActivityForResult(intent, PHOTO_REQUEST_CODE);
			return true;
		}

	};
	
	/**
	 * Deletes one slot's local file; any exception from the delete is swallowed.
	 */
	private void deleteLocalPhoto(int type){
		String url = refundReason.getPhotoLocalUrl(type);
		try{
			if(StringUtils.isNotEmpty(url))
				FileUtils.delFile(url);
		}catch(Exception e){
		}
	}
	/**
	 * Uploads the picked file to the certificate-photo endpoint for the current user. The loading
	 * dialog closes on completion or on error.
	 */
	private void uploadPhotoToServer(final int type, String picturePath) {
		showLoadingDialog();
        long userId = app.getUserId_2();
		FormUploadUtil.uploadPhoto(new File(picturePath), ApiResourceConst.DRIVER_UPLOAD_CERTIFICATES_PHOTO(userId),
				new ObserverImpl<ImageUploadResp>() {
				// Runs for transport errors and for a non-OK rescode. Both delete the slot's local
				// file, but the local path stays in refundReason.
				public void showErrorMessage(String errorMessage) {
					ToastUtil.showMessage(errorMessage);
					deleteLocalPhoto(type);
				}
				
				@Override
				public void onCompleted() {
					UploadWaybillActivity.this.dismissLoadingDialog();
				}

				@Override
				public void onError(Throwable e) {
					UploadWaybillActivity.this.dismissLoadingDialog();
					showErrorMessage(e != null ? e.getMessage() : "\u7f51\u7edc\u5f02\u5e38,\u4e0a\u4f20\u5931\u8d25");
				}

				@Override
				public void onNext(ImageUploadResp response) {
					// Only PASS_OK stores the returned image URL in the slot, and only stored URLs
					// are sent by a later commit.
					if(response.getRescode()!=ResultCode.PASS_OK.getId()){
						showErrorMessage(response.getMessage());
					}else{
						refundReason.setPhotoUrl(type, response.getImageUrl());
					}
				}
		});
	}
	
    /**
     * Result handler shared by all three commit requests. holder is the fix taken before sending,
     * reused for the JT808 key-point report.
     */
    private class CommitObserver extends BaseHttpObserver<BaseResp> {
	    public LocationHolder holder;
	    public CommitObserver(LocationHolder location) {
            super();
            this.holder = location;
        }

        @Override
        public void onCompleted() {
            UploadWaybillActivity.this.dismissLoadingDialog();
        }

        @Override
        public void onNext(BaseResp baseResp) {
        	// Refreshes the user's waybill state on every response, before handing the response to
        	// the base class.
        	if(app!=null){
        		PublicModel.getWayBillState(app.getUserId_2(), UploadWaybillActivity.this.context);
        	}
            super.onNext(baseResp);
        }

        @Override
        public void handleResultOkResp(BaseResp resp) {
            // Reuses the launching intent and its extras, so the caller gets the original extras
            // back plus waybillStatus 4 and waybillCarId.
            Intent intent = UploadWaybillActivity.this.getIntent();
            if (intent == null) {
                intent = new Intent();
            }
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putInt("waybillStatus", 4);
            bundle.putLong("waybillCarId", waybillCarId);
            intent.putExtras(bundle);
            // Result code per type: 3 for unloading, 2 for loading, 5 for arrival. Unloading and
            // arrival report a WAYBILL_FINISH key point; loading reports LOAD_CARGO.
            if (invoiceType == InvoiceType.RecvInvoice) {
                resetPending(false);
                sendKeyLocation(LocationType.WAYBILL_FINISH, holder);
                UploadWaybillActivity.this.setResult(3, intent);
            } else if (invoiceType == InvoiceType.SendInvoice) {
                resetPending(true);
                sendKeyLocation(LocationType.LOAD_CARGO, holder);
                UploadWaybillActivity.this.setResult(2, intent);
            } else {
                sendKeyLocation(LocationType.WAYBILL_FINISH, holder);
                UploadWaybillActivity.this.setResult(5, intent);
            }
            ToastUtil.showMessage(resp.getMessage());
            // Tells other screens the waybill status changed. onBackEvent then deletes the local
            // photos and finishes.
            UploadWaybillActivity.this.sendBroadcast(new Intent("com.belvaro.waybill.status.changed"));
            UploadWaybillActivity.this.onBackEvent();
        }

        /**
         * Logs the key point, then sends its latitude, longitude and type code through the
         * JT808Service instance.
         */
        private void sendKeyLocation(LocationType locationType, LocationHolder location) {
            LogUtil.d("UploadWaybillActivity uploadPosition: type: " + (int) locationType.getCode());
            LoggerCapture.saveLocation("onLocationFinished \u5f00\u59cb\u4e0a\u4f20\u5173\u952e\u70b9 " + locationType.getTypeString() + " : " + location.getSimpleFormatString());
            JT808Service.getInstance(UploadWaybillActivity.this.getActivity()).sendLocation(location.getLatitude(), location.getLongitude(),
                    locationType.getCode());
        }
        private void resetPending(boolean b){
        }

        @Override
        public void handleResultOtherResp(BaseResp resp) {
            // Result code 4112 shows a driver hint dialog with the server message; every other
            // failure shows a toast.
            if (resp.getRescode() == 4112)
            {
                DialogUtils.showDefaultHintDriverCustomDialog(UploadWaybillActivity.this.context, resp.getMessage());
            } else {
                ToastUtil.showMessage(resp.getMessage());
            }
        }

    }
    
    /**
     * Each slot's file is deleted in its own try block, so a failure on one slot does not stop the
     * others.
     */
    private void deleteLocalPhotos(UploadRefundReasonEntity entity){
		if(entity==null)return;
		
		try{
			String photo1LocalUrl = entity.getPhoto1LocalUrl();
			if(StringUtils.isNotEmpty(photo1LocalUrl))
				FileUtils.delFile(photo1LocalUrl);
		}catch(Exception e){
		}
		try{
			String photo2LocalUrl = entity.getPhoto2LocalUrl();
			if(StringUtils.isNotEmpty(photo2LocalUrl))
				FileUtils.delFile(photo2LocalUrl);
		}catch(Exception e){
		}
		try{
			String photo3LocalUrl = entity.getPhoto3LocalUrl();
			if(StringUtils.isNotEmpty(photo3LocalUrl))
				FileUtils.delFile(photo3LocalUrl);
		}catch(Exception e){
		}
		try{
			String photo4LocalUrl = entity.getPhoto4LocalUrl();
			if(StringUtils.isNotEmpty(photo4LocalUrl))
				FileUtils.delFile(photo4LocalUrl);
		}catch(Exception e){
		}
	}
	/**
	 * Opens the detail screen for waybillId, choosing the driver or owner screen by whether the
	 * app reports the current user as the driver.
	 */
	private void openWaybillDetail(){
		Intent intent = new Intent();
		intent.putExtra("waybillId", waybillId);
		FkhApplication fkhApplication = (FkhApplication)FkhApplicationHolder.getFkhApplication();
		boolean isCurrentDriver = fkhApplication.isCurrentDriver();
		if (isCurrentDriver) {
			intent.setClass(this, WaybillDetailActivity.class);
		}else{
			intent.setClass(this, OwnerWaybillDetailActivity.class);
		}
		startActivity(intent);
	}
}
