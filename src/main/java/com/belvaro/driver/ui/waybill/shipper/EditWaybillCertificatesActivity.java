/*
 * Shows and edits the loading ("send") and unloading ("recv") certificate photos of one dispatch
 * record. onCreate reads a ShipperDispatcher from extra "KV_1" and an invoice id from "KV_2",
 * fills two PictureSelectViews from comma-separated server URL strings, and hides parts depending
 * on VIEW_MODE, the hide flags and the dispatch status. Tapping a picture starts the view-supplied
 * picker Intent under a request code tied to that view, and onActivityResult routes the outcome
 * back to the same view. Committing joins each view's server URLs with commas into
 * certificateRequest, validates the result, asks for confirmation and posts it, then finishes with
 * result code 5 on success. The views save and restore their own state in the shared instance
 * Bundle.
 */
package com.belvaro.driver.ui.waybill.shipper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvaro.common.entity.UploadImageEntity;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.utils.CommonUtils;
import com.belvaro.common.utils.ImagePreviewHelper;
import com.belvaro.common.utils.PermissionUtil;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.UrlUtil;
import com.belvaro.common.utils.fileUtils.FileUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.widget.PictureSelectView;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.EditWaybillCertificateRequ;
import com.belvaro.driver.entity.ShipperDispatcher;
import com.belvaro.driver.service.api.waybill.EditWaybillInvoiceServices;
import com.belvaro.driver.ui.AbstractBaseActivity;
import com.tools.permission.interfaces.IPermissionCallback;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.io.File;
import java.util.Set;

public class EditWaybillCertificatesActivity extends AbstractBaseActivity implements PictureSelectView.OnPictureItemClickedListener{
	/**
	 * Both hide flags are read only when VIEW_MODE is true.
	 */
	public static final String KEY_HIDE_SEND_MODE = "KEY_HIDE_SEND_MODE"; //隐藏装货图片上传栏对话框
	public static final String KEY_HIDE_RECV_MODE = "KEY_HIDE_RECV_MODE"; //隐藏卸货图片上传栏对话框
	@ViewResource("tv_title") public TextView titleView;
	@ViewResource("ps_send_PictureSelectView") public PictureSelectView sendPictureView;
	@ViewResource("ps_recv_PictureSelectView") public PictureSelectView recvPictureView;
	@ViewResource("v_btn_container") public View      buttonContainer;
	@ViewResource("btn_get_coupon_immeditily") public Button   commitButton;
	public ImagePreviewHelper imagePreviewHelper;

	public ShipperDispatcher dispatcher = null;
	public File cacheFolder;
	public long invoiceId;
	/**
	 * A single request object is reused, and each commit overwrites both invoice strings.
	 */
	public EditWaybillCertificateRequ certificateRequest = new EditWaybillCertificateRequ();
	/**
	 * The request code records which view launched the picker, so onActivityResult can hand the
	 * result back to that view.
	 */
	public static final int REQUEST_CODE_SEND_PICTURE = 1001;
	public static final int REQUEST_CODE_RECV_PICTURE = 1002;
	/**
	 * Both picture views receive this handler. Message codes 1 and 2 show and dismiss the loading
	 * dialog, and 3 shows the success toast, while other codes fall through to default handling.
	 */
	public Handler uiHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showLoadingDialog();
				break;
			case 2:
				dismissLoadingDialog();
				break;
			case 3:
				ToastUtil.showMessage("上传成功！");
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_waybil_certificates);
		imagePreviewHelper = new ImagePreviewHelper(this);
		// Must run after setContentView so the @ViewResource fields are bound before the setup
		// calls below use them.
		ViewInjector.inject(this);
		cacheFolder = new File(getAppCacheUrl());
		// The cache folder is cleared only on a fresh start, once the permission callback fires,
		// whether or not the permission was granted. On recreation, files already cached are kept.
		if(savedInstanceState == null){
			PermissionUtil.applyFileStorePermission(this, new IPermissionCallback() {
				@Override
				public void onPermissionResult(boolean isGrant, Set<String> permissions) {
					FileUtils.syncCleanFolder(cacheFolder);
				}
			});
		}
		commitButton.setVisibility(View.VISIBLE);
		sendPictureView.setTitle("装车凭证信息");
		recvPictureView.setTitle("卸车凭证信息");
		// The two views get distinct flags because both write into the same Bundle in
		// onSaveInstanceState.
		sendPictureView.setViewFlag("send_");
		recvPictureView.setViewFlag("recv_");
		sendPictureView.setUiHandler(uiHandler);
		recvPictureView.setUiHandler(uiHandler);
		dispatcher = (ShipperDispatcher)getIntent().getSerializableExtra("KV_1");
		invoiceId = getIntent().getLongExtra("KV_2", 0);
		titleView.setText("凭证信息");
		// Restored view state takes precedence over the Intent data when the activity is
		// recreated.
		if(savedInstanceState != null){
			sendPictureView.onRestoreInstanceState(savedInstanceState);
			recvPictureView.onRestoreInstanceState(savedInstanceState);
		} else if(dispatcher != null){
			// Preview mode shows the lists with setNewImageBackground(0, 0) and hides the commit
			// button container.
			if(getIntent().getBooleanExtra("VIEW_MODE", false)){ // 预览
				//显示装货上传凭证界面
				if(getIntent().getBooleanExtra(KEY_HIDE_SEND_MODE,false)){
					sendPictureView.setVisibility(View.GONE);
				}else{
					sendPictureView.setCommasServerPictures(dispatcher.getSendInvoice(),",");
		     	}
				sendPictureView.setNewImageBackground(0, 0);
				//显示卸货上传凭证界面
				if(getIntent().getBooleanExtra(KEY_HIDE_RECV_MODE,false)){
					recvPictureView.setVisibility(View.GONE);
				}else{
					recvPictureView.setCommasServerPictures(dispatcher.getReceiveInvoice(),",");
		     	}
				recvPictureView.setNewImageBackground(0, 0);
				buttonContainer.setVisibility(View.GONE);
			} else { //正式上传 
				// Status -1 shows only the loading list. Status 0 shows both lists for editing.
				// Any other status is treated as settled: it shows only non-blank lists and
				// removes the commit button.
				int disStatu = dispatcher.getDisStatus();
				switch (disStatu) {
				case -1: //未知
					sendPictureView.setCommasServerPictures(dispatcher.getSendInvoice(),",");
					recvPictureView.setVisibility(View.GONE);
					break;

				case 0: //未结算
					sendPictureView.setCommasServerPictures(dispatcher.getSendInvoice(),",");
					recvPictureView.setCommasServerPictures(dispatcher.getReceiveInvoice(),",");
					break;

				default: //已结算
					if(StringUtils.isNotBlank(dispatcher.getSendInvoice())){
						sendPictureView.setCommasServerPictures(dispatcher.getSendInvoice(),",");
					}else{
						sendPictureView.setVisibility(View.GONE);
					}
					if(StringUtils.isNotBlank(dispatcher.getReceiveInvoice())){
						recvPictureView.setCommasServerPictures(dispatcher.getReceiveInvoice(),",");
					}else{
						recvPictureView.setVisibility(View.GONE);
					}
					sendPictureView.setNewImageBackground(0, 0);
					recvPictureView.setNewImageBackground(0, 0);
					buttonContainer.setVisibility(View.GONE);
					break;
				}

				// This check runs after the switch for every status, so an invalid receive string
				// hides the unloading view even when status is 0.
				if(CommonUtils.isStringInvalid(dispatcher.getReceiveInvoice())){
					recvPictureView.setVisibility(View.GONE);
				}
			}
		} else {
			ToastUtil.showMessage(R.string.local_error_param);
			sendPictureView.setVisibility(View.GONE);
			recvPictureView.setVisibility(View.GONE);
			buttonContainer.setVisibility(View.GONE);
		}
		sendPictureView.setOnPictureItemClickedListener(this);
		recvPictureView.setOnPictureItemClickedListener(this);
	}

	@Override
	public void onPictureItemClicked(PictureSelectView hostView, int pos, UploadImageEntity item, Intent intent) {
		// Picking a new photo is always hidden. For status -1 or 0, a local URL is preferred over
		// a server URL, and cancel is offered only when a picture exists. Settled records hide
		// taking photos and never offer cancel.
		intent.putExtra("HidePickPhoto", true);
		if (dispatcher.getDisStatus() == -1 || dispatcher.getDisStatus() == 0) { //未知或未结算
			boolean hasLocal = CommonUtils.isStringValid(item.getLocalUrl());
			boolean hasServer = CommonUtils.isStringValid(item.getServerUrl());
			if(hasLocal){
				intent.putExtra("KV_1", item.getLocalUrl());
				intent.putExtra("HIDE_VIEW_Photo", false);
				intent.putExtra("cancelPhoto",true);
			} else if( hasServer){
				intent.putExtra("KV_1", item.getServerUrl());
				intent.putExtra("HIDE_VIEW_Photo", false);
				intent.putExtra("cancelPhoto",true);
			} else {
				intent.putExtra("cancelPhoto",false);
			}
		}else { //已结算 需要将取消按钮隐藏
			intent.putExtra("HideTackPhoto", true);
			if(CommonUtils.isStringValid(item.getServerUrl())){
				intent.putExtra("KV_1", item.getServerUrl());
				intent.putExtra("HIDE_VIEW_Photo", false);
				intent.putExtra("cancelPhoto",false);
			}
		}
		
		// Picks the request code from the tapped view's id, so the result returns to the view that
		// was clicked.
		if(hostView.getId() == R.id.ps_send_PictureSelectView){
			startActivityForResult(intent, REQUEST_CODE_SEND_PICTURE);
		} else if(hostView.getId() == R.id.ps_recv_PictureSelectView){
			startActivityForResult(intent, REQUEST_CODE_RECV_PICTURE);
		}
	}

	public void editWaybillInvoice(final long invoiceId, final EditWaybillCertificateRequ req
			) {
		HttpClient.sendRequest(this, new HttpServicesHolder<EditWaybillInvoiceServices, BaseResp>() {

			@Override
			public Observable<BaseResp> getHttpObservable(
					EditWaybillInvoiceServices apiService) {
				return apiService.editWaybillInvoice(invoiceId, req);
			}
		}, new BaseHttpObserver<BaseResp>() {
			@Override
			public void onNext(BaseResp data) {
				// A null response does nothing. The pass code shows a toast, returns result 5 and
				// closes, and any other code passes the server message to onError.
				if (data == null){

				}else if (data.getRescode() == ResultCode.PASS_OK.getId()) {
					ToastUtil.showMessage("提交成功");
					setResult(5);
					onBackEvent();
				} else {
					onError(data.getMessage());
				}
			}
		});
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK with code 100 clears the cache after a camera shot, and the two picker codes
		// hand the data to their view for upload. Result 1 cancels the picture in the matching
		// view, and result 2 previews the URL carried in "KV_1".
		if(resultCode == Activity.RESULT_OK){
			switch(requestCode)
			{
			case 100: //拍照后的处理
				FileUtils.syncCleanFolder(cacheFolder);
				break;
		  case REQUEST_CODE_SEND_PICTURE: //取选图片 装货
			    sendPictureView.afterResultUploadSelectPicture(data,cacheFolder, 1);
			    break;
			 case REQUEST_CODE_RECV_PICTURE: //取选图片 卸货
				 recvPictureView.afterResultUploadSelectPicture(data,cacheFolder, 1);
				 break;
			}
		} else if(resultCode == 1 ){ //取消图片
			  switch(requestCode)
				{
			  case REQUEST_CODE_SEND_PICTURE: //取消图片 装货
				    sendPictureView.afterResultProcCancelPicture();
				    break;
				case REQUEST_CODE_RECV_PICTURE: //取消图片 卸货
					recvPictureView.afterResultProcCancelPicture();
					break;
				}
		} else if(resultCode == 2 ){ //查看图片
			final String url = data.getStringExtra("KV_1");
			imagePreviewHelper.showImage(titleView, url, new ImagePreviewHelper.BitmapMapper() {
				@Override
				public String replaceBitmapUrl(int position, String url) {
					// Preview URLs are remapped through UrlUtil.findWaybillUrlBy before loading.
					return UrlUtil.findWaybillUrlBy(url);
				}

				@Override
				public Bitmap getBitmapToImageViewWithoutId(View titleFrame, SparseArray<ImagePreviewHelper.BitmapHolder> bitmapSparseArray) {
					return null;
				}

			});
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both views write into the same outState, which onCreate passes back to each view on
		// restore.
		sendPictureView.onSaveInstanceState(outState);
		recvPictureView.onSaveInstanceState(outState);
	}

	@Override
	public void onUpdateUI(Object data, boolean isRefresh) {

	}

	@OnClickEvent("btn_back")
	public void onBackClicked(View btn){
		onBackEvent();
	}

	//提交修改
	@OnClickEvent("btn_get_coupon_immeditily")
	public void onCommitClicked(View btn){
		// If neither view was edited, the screen closes without sending anything.
		if(sendPictureView.isEdited() || recvPictureView.isEdited()){

		} else {
			onBackEvent();
			return;
		}

		//组织装车凭证信息
		certificateRequest.setSendInvoice(sendPictureView.buildServerString(","));

		//组织卸车凭证信息
		certificateRequest.setReceiveInvoice(recvPictureView.buildServerString(","));

		// A loading certificate is required for every status, but an unloading certificate is
		// required only when the status is 0.
		if(StringUtils.isBlank(certificateRequest.getSendInvoice())){
			DialogUtils.alert(getActivity(),"提示","装车凭证图片至少上传一张", "确定", null);
			return;
		}

		// 如果是已经结算过运费 不需要判断卸车凭证了
		if(dispatcher.getDisStatus() == 0){ //未结算
			if(StringUtils.isBlank(certificateRequest.getReceiveInvoice())){
				DialogUtils.alert(getActivity(),"提示","卸车凭证图片至少上传一张", "确定", null);
				return;
			}
	    }

		// The request is sent only after confirmation, using the invoiceId read from "KV_2", which
		// defaults to 0.
		DialogUtils.alert(getActivity(), true, "提示", "是否确定修改凭证信息图片？", "确定", "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				editWaybillInvoice(invoiceId, certificateRequest);
			}
		}, null);
	}
}
