/*
 * Shows one merchant passed in through the launching intent: its name, category, scope, phone and
 * address, up to three thumbnail pictures, a call button, and two popups for viewing pictures
 * larger. onCreate inflates the layout, injects the annotated views, builds both popups, reads the
 * merchant and only then fills the views, because initViews needs both the injected views and the
 * merchant. Each picture that loads is kept in bitmaps under its slot index, 0 to 2.
 * onReasonPhotoClick reads that slot to show the picture in the zoomable full-screen popup, and a
 * slot with nothing loaded ignores the tap.
 */
package com.belvaro.fkhcoupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.common.image.ImageDownLoader;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.fkhcoupon.entity.Merchant;
import com.belvaro.fkhcoupon.window.TemplatePopupWindow;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import uk.co.senab.photoview.PhotoViewAttacher;

public class CouponSellerActivity extends CommonAbstractBaseActivity {
	@ViewResource("tv_merchant_name")
	public TextView merchantNameView;
	@ViewResource("tv_merchant_type")
	public TextView merchantTypeView;
	@ViewResource("tv_merchant_phone")
	public TextView merchantPhoneView;
	@ViewResource("tv_merchant_range")
	public TextView merchantRangeView;
	@ViewResource("tv_merchant_address")
	public TextView merchantAddressView;
	@ViewResource("img_call_seller")
	public View     callSellerView;
	@ViewResource("img_merchant_01")
	public ImageView     picture1View;
	@ViewResource("img_merchant_02")
	public ImageView     picture2View;
	@ViewResource("img_merchant_03")
	public ImageView     picture3View;

	/**
	 * Popup that shows one picture in detailImageView; it dims the activity window while shown and
	 * is dismissed by tapping the picture.
	 */
	public TemplatePopupWindow templatePopupWindow = null;
	public ImageView           detailImageView;
	//查看大尺寸图片
	public PopupWindow         imagePopupWindow;
	public ImageView           popupImageView;
	public PhotoViewAttacher   photoViewAttacher;
	/**
	 * Loaded thumbnail bitmaps keyed by slot, 0, 1 and 2 for img_merchant_01 to 03; a slot whose
	 * load failed stays empty.
	 */
	public SparseArray<Bitmap>bitmaps = new SparseArray<Bitmap>();

	public ImageDownLoader imageDownLoader;

	public Merchant merchant;
	/**
	 * URLs split from the merchant picture string; thumbnail slot n uses element n.
	 */
	public String[]       pictureUrls;

	@Override
	public void onUpdateUI(Object updateData, boolean isInitialization) {

	}

	@Override
	public void onBackEvent() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		View contentView = LayoutInflater.from(this).inflate(R.layout.activity_coupon_seller, null);
		setContentView(contentView);
		context = this;
		ViewInjector.inject(this);
		initImagePopup();
		imageDownLoader = new ImageDownLoader(this);

		// The inflated picture view is captured here for displayMerchantPicture, and the show and
		// hide callbacks set the activity window alpha to 0.2 and back to 1.0.
		templatePopupWindow = new TemplatePopupWindow(getActivity(), R.layout.popupwindow_merchant_phone_display, new TemplatePopupWindow.WindowOperatorListener() {
			@Override
			public void onInflated(View inflatedView) {
				detailImageView = (ImageView) inflatedView.findViewById(R.id.img_merchant_photo_detial);
				detailImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						templatePopupWindow.dismiss();
					}
				});
			}

			@Override
			public void onWindowHidde() {
				WindowManager.LayoutParams lp = getHiddenActivity().getWindow().getAttributes();
				lp.alpha = 1.0f;
				getHideAlphaActivity().getWindow().setAttributes(lp);
			}

			@Override
			public void onWindowShow() {
				WindowManager.LayoutParams lp = getShowingActivity().getWindow().getAttributes();
				lp.alpha = 0.2f;
				getShowAlphaActivity().getWindow().setAttributes(lp);
			}
		});
		templatePopupWindow.setParentView(contentView);
		// finish() inside loadMerchantFromIntent does not stop this method, so initViews still
		// runs; it skips everything when merchant is null.
		loadMerchantFromIntent();
		initViews();
	}

	@Override
	public void initViews() {
		if(merchant != null){

			merchantNameView.setText(merchant.getMerchantName());
			// Group codes 1 to 3 get the same labels as the three tabs of MerchantListActivity;
			// any other code gets an unknown-category label.
			switch (merchant.getMerchantGroup()){
				case 1:
					merchantTypeView.setText("生活");
					break;
				case 2:
					merchantTypeView.setText("娱乐");
					break;
				case 3:
					merchantTypeView.setText("汽配");
					break;
				default:
					merchantTypeView.setText("未知类别");
					break;
			}
			merchantRangeView.setText(merchant.getBusinessScope());
			merchantPhoneView.setText(merchant.getMerchantCantacts());
			merchantAddressView.setText(merchant.getMerchantAddress());

			String pictureString=merchant.getMerchantPicture();
			if(StringUtils.isNotBlank(pictureString)){
				if(pictureString.contains(",")){
					// split drops trailing empty strings, so "a,b" gives two URLs and fills slots
					// 0 and 1, while "a," gives one URL and fills only slot 0; a count above three
					// matches no case below.
					pictureUrls=pictureString.split(",");
					if(pictureUrls!=null){
						switch (pictureUrls.length){
							case 1:
								setPicture1();
								break;
							case 2:
								setPicture1();
								setPicture2();
								break;
							case 3:
								setPicture1();
								setPicture2();
								setPicture3();
								break;
						}
					}
				} else {
					// Wrap the single URL so setPicture1 reads it as pictureUrls[0], the same as
					// in the split case.
					pictureUrls=new String[]{pictureString};
					setPicture1();
				}
			}
			// The call button is enabled only when the contact text is non-blank.
			callSellerView.setEnabled(!StringUtils.isBlank(merchant.getMerchantCantacts()));
		}
	}

	private void setPicture1() {
		picture1View.setVisibility(View.VISIBLE);
		setmImageBitmap(picture1View, pictureUrls[0],0);
	}
	private void setPicture2() {
		picture2View.setVisibility(View.VISIBLE);
		setmImageBitmap(picture2View, pictureUrls[1],1);
	}
	private void setPicture3() {
		picture3View.setVisibility(View.VISIBLE);
		setmImageBitmap(picture3View, pictureUrls[2],2);
	}
/**
 * Fills one thumbnail and records its bitmap in bitmaps under index. A cache hit is applied at
 * once; otherwise the download asks for 1280 by 720 and the result arrives later in the listener.
 * A failed load shows icon_no_upload and stores nothing, so a tap on that thumbnail does nothing.
 */
public void setmImageBitmap(final ImageView view,final String url, final int index){
	view.setVisibility(View.VISIBLE);
	Bitmap bitmap = imageDownLoader.getBitmapCache(url);
	if(bitmap != null){
		//缓存命中
			bitmaps.put(index,bitmap);
			view.setImageBitmap(bitmap);

	}else {
		// view and index are captured per call, so loads that finish in any order still land in
		// their own slot.
		imageDownLoader.loadImage(url, 1280, 720, new ImageDownLoader.AsyncImageLoaderListener() {
			@Override
			public void onImageLoader(Bitmap bitmap) {
				if(bitmap == null){
					view.setImageResource(R.drawable.icon_no_upload);
				}else {
					bitmaps.put(index,bitmap);
					view.setImageBitmap(bitmap);

				}
			}
		});
	}
}

	@OnClickEvent("img_call_seller")
	public void onCallSellerClickListener(View v){
		// When RepeatClickUtils.check() returns true the tap is dropped as a repeat; the other
		// click handlers use the same guard.
		if(RepeatClickUtils.check()){
			return;
		}
		// Hands the contact text to the /public/makeCall route under the phone_number extra.
		ARouter.getInstance().build("/public/makeCall").withString("phone_number",merchant.getMerchantCantacts()).navigation();
	}

	private void loadMerchantFromIntent() {
		Intent intent=getIntent();
		if(intent!=null){
			// A missing intent and a missing Merchant_bean extra both show a failure toast and
			// finish the activity.
			merchant= (Merchant) intent.getSerializableExtra("Merchant_bean");
			if(merchant==null){
				Toast.makeText( this,"获取商家信息失败",Toast.LENGTH_SHORT ).show();
				finish();
			}
		}
		 else{
			 Toast.makeText( this,"获取商家信息失败",Toast.LENGTH_SHORT ).show();
			finish();
		}
	}

	@OnClickEvent("btn_back")
	public void onBtnBackClickListener(View v) {
		if (RepeatClickUtils.check()) {
			return;
		}

		onBackEvent();
	}

	public void onFirstPictureClickListener(View view){
		if(RepeatClickUtils.check()){
			return;
		}
		displayMerchantPicture(pictureUrls[0]);
	}

	public void onSecondPictureClickListener(View view){
		if(RepeatClickUtils.check()){
			return;
		}
		displayMerchantPicture(pictureUrls[1]);
	}
	public void onThirdPictureClickListener(View view){
		if(RepeatClickUtils.check()){
			return;
		}
		displayMerchantPicture(pictureUrls[2]);
	}

	public void displayMerchantPicture(String url){
		// Ignores a null or blank URL. detailImageView is assigned in the template popup's
		// onInflated, so this relies on that inflation having already happened.
		if(url == null || !StringUtils.isNotBlank(url)){
			return;
		}
		detailImageView.setVisibility(View.VISIBLE);
				// Loads the picture with the avatar drawable as placeholder; show() then triggers
				// onWindowShow, which dims the activity.
				imageDownLoader.setImageView(detailImageView,url,R.drawable.common_user_avatar, false);
		templatePopupWindow.show();
	}

	/**
	 * All four accessors return getActivity(), so the show and hide callbacks both work on this
	 * activity's window.
	 */
	private CommonAbstractBaseActivity getHiddenActivity() {
		return getActivity();
	}

	private CommonAbstractBaseActivity getHideAlphaActivity() {
		return getActivity();
	}

	private CommonAbstractBaseActivity getShowAlphaActivity() {
		return getActivity();
	}

	private CommonAbstractBaseActivity getShowingActivity() {
		return getActivity();
	}

	@OnClickEvent({"img_merchant_01","img_merchant_02","img_merchant_03"})
	public void onReasonPhotoClick(View v) {
		Bitmap returnFrontBitmap=null;
		int id = v.getId();
		// Map the tapped thumbnail to its slot in bitmaps: img_merchant_01 to 0, 02 to 1, 03 to 2.
		if (id == R.id.img_merchant_01) {
			returnFrontBitmap = bitmaps.get(0);
		} else if (id == R.id.img_merchant_02) {
			returnFrontBitmap = bitmaps.get(1);
		} else if (id == R.id.img_merchant_03) {
			returnFrontBitmap = bitmaps.get(2);
		}
		if(returnFrontBitmap == null){
			return;
		}
		popupImageView.setImageBitmap(returnFrontBitmap);
		// update() makes the attacher recompute its zoom for the newly set bitmap, so the zoom of
		// an earlier picture is not carried over.
		photoViewAttacher.update();
		// A thumbnail tap toggles the popup: it closes if it is already showing, and otherwise
		// opens at bottom centre, covering the screen at full size.
		if (imagePopupWindow.isShowing()) {
			imagePopupWindow.dismiss();
		} else {

			imagePopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	/**
	 * 初始化查看大图的PopWindow
	 */
	private void initImagePopup() {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View showView = mLayoutInflater.inflate(R.layout.regist_image_examples_popupwin, null, false);
		// Full-screen, focusable popup that ignores outside touches, so it is closed by a tap on
		// the picture or by the thumbnail toggle.
		imagePopupWindow = new PopupWindow(this);
		imagePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		imagePopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		imagePopupWindow.setContentView(showView);
		imagePopupWindow.setOutsideTouchable(false);
		imagePopupWindow.setFocusable(true);
		imagePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupImageView = (ImageView) showView.findViewById(R.id.im_regist_popup_image);
		photoViewAttacher=new PhotoViewAttacher(popupImageView);
		ColorDrawable dw = new ColorDrawable(0x90000000);
		// 设置弹出窗体的背景
		imagePopupWindow.setBackgroundDrawable(dw);
		photoViewAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				// A single tap on the enlarged picture closes the popup, with the same repeat-tap
				// guard.
				if (RepeatClickUtils.check()) {
					return;
				}

				if (imagePopupWindow.isShowing()) {
					imagePopupWindow.dismiss();
				}
			}
		});
	}

}
