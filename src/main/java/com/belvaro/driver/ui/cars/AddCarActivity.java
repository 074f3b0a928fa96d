/*
 * Reuses the parent car-lookup screen to add an existing vehicle for the current user. When the
 * lookup returns cached car data, that data fills the form; otherwise a "no such car" hint is
 * shown. Confirm refuses to send while mIsCarExit is false. Otherwise it copies drivingLicense
 * into an AddCarReq and sends it with type 3. A successful response shows the server message, and
 * dismissing that message sets RESULT_OK and closes the screen.
 */
package com.belvaro.driver.ui.cars;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.belvaro.authenticator.domain.CarInfoData;
import com.belvaro.authenticator.ui.ConfigCarInfoActiivty;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.utils.BeanUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.driver.entity.req.AddCarReq;
import com.belvaro.driver.serverApi.ICarService;

import io.reactivex.Observable;

public class AddCarActivity extends ConfigCarInfoActiivty {
	public static final String ADD_CAR_TITLE = "添加车辆";
	
	@Override
	public boolean isShowCallBtn() {
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(ADD_CAR_TITLE);
		setSubMitText(ADD_CAR_TITLE);
		privateNoNeed=true;
	}

    @Override
	public void getCarInfoFinish(CarInfoData respondata, boolean isRequestSuccess) {
        // The form is filled only when the response and its cache info are both non-null;
        // isRequestSuccess is not checked, so the outcome depends only on the data.
        if(respondata != null && respondata.getCacheInfo()!=null){
            updateView(respondata.getCacheInfo(),true);
        }else {
			//为空的话，就是查无此车，那么就让置页面置灰，然后弹框，让注册车辆
			updateView(null,true);
			showNoCarDialog();//没有车是，这个弹窗需要用户手动点击
		}
	}

    @Override
	public void btn_confirm(View view) {
		if(RepeatClickUtils.check()) return; //按钮重复点击
        // mIsCarExit comes from the parent lookup; while it is false, no request is built or sent.
        if(!mIsCarExit){
			showNoCarDialog();//没有车是，这个弹窗需要用户手动点击
        	return;
		}
        // initData is called before the request is built; getHttpObservable reads drivingLicense
        // only when the request runs.
        initData();
        //添加车辆
		HttpClient.sendRequest(this, new HttpServicesHolder<ICarService, BaseResp>() {
            @Override
            public Observable<BaseResp> getHttpObservable(ICarService service) {
                AddCarReq addCarReq = BeanUtils.copy(drivingLicense,AddCarReq.class);
                // The request carries the current user id twice: as sijiId in the body and as the
                // second argument to independentAdd.
                addCarReq.setSijiId(app.getUserId_2());
				addCarReq.fixPlateNo();
				return service.independentAdd(3, app.getUserId_2(), addCarReq);
			}
		},new BaseHttpObserver<BaseResp>() {
			@Override
			public void handleResultOkResp(BaseResp resp) {
				// A null body shows nothing and leaves the screen open.
				if(resp!=null) {
					showAlertDialog(AddCarActivity.this, resp.getMessage());
				}
			}
		});
	}
	
	private void showNoCarDialog(){
		DialogUtils.showDefaultHintCustomDialog(this, "查无此车，请注册车辆!");
		
	}

	
	private void altDialog(String message){
		DialogUtils.showDefaultHintCustomDialog(this, message, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// RESULT_OK is set before finish() so the calling screen receives it.
				setResult(RESULT_OK);
		    	finish();
			}
		});
	}
	
	/**
	 * A static entry point that lets the anonymous observer reach the private altDialog.
	 */
	public static void showAlertDialog(AddCarActivity aty,String message){
		aty.altDialog(message);
	}
	

}
