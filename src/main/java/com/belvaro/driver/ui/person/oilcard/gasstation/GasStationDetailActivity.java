/*
 * Shows one fuel station's details and lets the driver pay there, call it or navigate to it.
 * onCreate builds the station from a serialized intent extra, or, when a scan-code JSON string is
 * present, from that JSON's "data" field, which then replaces it; it then fills the views and the
 * price list. The site field is read afterwards by the click handlers, the payment call and the
 * dial callback. The back key and the title bar's left button both lead to the station list
 * screen.
 */
package com.belvaro.driver.ui.person.oilcard.gasstation;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.image.ImageUtils;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.ActivityUtils;
import com.belvaro.common.utils.DistanceUtil;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.common.views.listviews.MyListView;
import com.belvaro.common.views.titleview.TitleBar;
import com.belvaro.driver.R;
import com.belvaro.driver.resp.oilcardresp.TuyouOilSitesResp.Price;
import com.belvaro.driver.resp.oilcardresp.TuyouOilSitesResp.TuyouOilSites;
import com.belvaro.driver.utils.NaviUtils;
import com.google.gson.Gson;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONObject;

public class GasStationDetailActivity extends CommonAbstractBaseActivity{
	//站名
	@ViewInject(R.id.tvName)
	TextView nameView ;
	//电话号码
	@ViewInject(R.id.tvTel)
	TextView phoneView;
	//地址
	@ViewInject(R.id.tvAddress)
	TextView addressView;
	//距离
	@ViewInject(R.id.tvDistance)
	TextView distanceView;
	//oil list
	@ViewInject(R.id.oilTypeAndPrice)
	MyListView oilListView ;
	//站点图片
	@ViewInject(R.id.ivStatiton)
	ImageView stationImage ;
	@ViewInject(R.id.btn_submit)
	Button submit ;
	@ViewInject(R.id.mTitle)
	TitleBar titleBar ;
	/**
	 * Station being shown; onCreate finishes and returns early while it is null, so the handlers
	 * below only run with it set.
	 */
	TuyouOilSites site ;
	String codeData ;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gasstation_detail);
		FunnyView.inject(this);
		site = (TuyouOilSites) getIntent().getSerializableExtra(OilGasConstant.TUYOU_EXTRA_KEY) ;
		codeData =getIntent().getStringExtra("tuyouScanCode") ;
        try {
            if(!TextUtils.isEmpty(codeData)){
                // Expects an object whose "data" value, read as a string, Gson parses into a
                // station; non-JSON text, a missing key or a Gson failure all land in the catch.
                JSONObject dataObject = new JSONObject(codeData);
                String data = dataObject.getString("data") ;
                site =new Gson().fromJson(data,TuyouOilSites.class);
            }
        }catch (Exception e){
            ToastUtil.showMessage("二维码格式错误");
            e.printStackTrace();
            finish();
            // finish() does not end the method, so the return keeps the views below from being
            // filled from a bad station.
            return;
        }
		if(site== null){
			ToastUtil.showMessage("tuyouOilSite is null...");
			finish();
			return;
		}
		nameView.setText(site.stationName);
		phoneView.setText(site.phone);
		String distance = "--";
        // A latitude or longitude of exactly 0.0 counts as no fix yet, which leaves the text as
        // "--km".
        if(app.getLatitude()!=0.0&&app.getLongitude()!=0.0){
            // Dividing by 1000 gives kilometres before formatting, e.g. 2500 becomes 2.5.
            distance = NumberUtils.getTwoBitString(DistanceUtil.GetDistance(app.getLongitude(),app.getLatitude(),site.longitude,site.latitude)/1000d);//换算成千米
        }
		distanceView.setText(distance+"km");
		addressView.setText(site.addressDetail);
		ImageUtils.showImage(stationImage,site.stationPic);
		oilListView.setFocusable(false);
		// Each Price row shows the fuel name from its type and mode codes (type 2 with mode 1
		// gives "92#") and its price with "元" appended.
		oilListView.setAdapter(new CommonAdapter(this,site.prices,R.layout.item_oil_price) {

			@Override
			public void convert(ViewHolder holder, Object item) {
				bindPrice(holder, (Price) item);
			}

			public void bindPrice(ViewHolder holder, Price price) {
				holder.setText(R.id.oilType,
						OilGasConstant.getOilTypeNameByModleAndType(price.type, price.mode));
				holder.setText(R.id.oilPrice,
						NumberUtils.getTwoBitString(price.price)+"元");
			}
		});
		titleBar.setLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnToStationList();
			}
		});
	}


	/**
	 * Returns to TuyouGasStationListActivity through ActivityUtils instead of finish(), for both
	 * the title bar and the back key.
	 */
	private  void returnToStationList(){
		ActivityUtils.returnToActivity(this,TuyouGasStationListActivity.class);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnToStationList();
			// Returning true consumes the back key, so the default back handling does not also
			// run.
			return true ;
		}
		return super.onKeyDown(keyCode, event);
	}
	private void payForSite(){
		TuyouOilUtils.goPay(this,app,site);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		PermissionGen.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
	}
	/**
	 * Runs once CALL_PHONE is granted for code 100 and opens the dialer with the station's number
	 * filled in.
	 */
	@PermissionSuccess(requestCode = 100)
	public void perSucccess(){
		Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+site.phone));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	@PermissionFail(requestCode = 100)
	public void perFail(){
		ToastUtil.showMessage("缺少拨号权限，无法拨打电话");
	}

	@OnClick({R.id.btn_submit,R.id.tvDistance,R.id.tvTel})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_submit:
				// Same units that onCreate divides by 1000, so the limit of 1000 below is one
				// kilometre.
				double distance = DistanceUtil.GetDistance(app.getLongitude(),app.getLatitude(),site.longitude,site.latitude) ;
				if(Math.abs(distance)>1000) {
					// Beyond that distance, payment goes ahead only if the driver confirms; the
					// cancel button gets no listener.
					DialogUtils.alert2(this, true, "您当前位置不在站点内","已选站点距您过远，请确认是否支付？", "取消", "继续支付", null, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							payForSite();
						}
					});
				}else {
					payForSite();
				}
				break;
			case R.id.tvDistance:
				DialogUtils.alert2(this, true, "提示","是否需要导航至当前站点位置？","取消", "导航", null, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						NaviUtils.naviTo(GasStationDetailActivity.this,site.addressDetail,site.latitude,site.longitude);
					}
				});
				break;
			case R.id.tvTel:
				// Request code 100 must match the annotations on perSucccess and perFail; an empty
				// number shows an error toast and requests nothing.
				if(!TextUtils.isEmpty(site.phone)){
					PermissionGen.with(this).addRequestCode(100).permissions(Manifest.permission.CALL_PHONE).request();
				}else{
					ToastUtil.showMessage("错误的电话号码");
				}

				break;
		}
	}
}
