/*
 * Runs the network calls of the driver registration screen and hands the results back to the
 * RegisterInfoActivity it was built with. Captcha images, SMS code requests and the final
 * registration all go through IUserService, and each success touches a view or method on that
 * activity. The activity must therefore have its views injected before any call here. The class
 * also holds the phone-length check and the password-strength display that the activity uses.
 */
package com.belvaro.driver.ui.regist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.belvaro.common.constant.NameSpace;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.service.api.IUserService;
import com.belvaro.common.utils.ResourceUtil;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.driver.R;

import io.reactivex.Observable;

import java.util.HashMap;

public class RegisterDriverPre {
	public RegisterInfoActivity activity;
	public IUserService userService;
	
   /**
    * Keeps the activity for callbacks and creates the service that getCaptcha uses; the other two
    * requests get their service through HttpServicesHolder.
    */
   public RegisterDriverPre (RegisterInfoActivity activity){
	   this.activity = activity;
	   userService = HttpClient.createService(IUserService.class);
   }

   //图片base64转回bitmap
   public static Bitmap base64ToBitmap(String base64Data) {
	   // Only the exact jpg data-URI prefix is removed before Base64 decoding; if the bytes are
	   // not an image, BitmapFactory returns null and the captcha ImageView is cleared.
	   base64Data = base64Data.replaceAll("data:image/jpg;base64,", "");
	   byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
	   return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
   }

	public void getCaptcha(String machineCode) {
		// The loading dialog opened here is closed in onComplete of the same observer.
		activity.showLoadingDialog();
		HttpClient.sendRequest(userService.getDynamicCode(machineCode), new BaseHttpObserver<EntityResp<String>>() {
			@Override
			public void handleResultOkResp(EntityResp<String> httpResp) {
				activity.iv_captcha.setImageBitmap(base64ToBitmap(httpResp.getData()));
			}

			@Override
			public void onComplete() {
				activity.dismissLoadingDialog();
			}
		});
	}

   public void getSMSCode(final String captcha,final String phone,final String machineCode){
	   HttpClient.sendRequest(activity, new HttpServicesHolder<IUserService, BaseResp>() {
			@Override
			public Observable<BaseResp> getHttpObservable(IUserService iUserService) {
				return iUserService.getRegisterDriverCode(phone, captcha, machineCode);
			}
		}, new BaseHttpObserver<BaseResp>() {
			@Override
			public void handleResultOkResp(BaseResp baseResp) {
				// Success starts the 60-second resend countdown on the activity.
				activity.getCodeSuccess();
			}

			@Override
			public void handleResultOtherResp(BaseResp baseResp) {
				super.handleResultOtherResp(baseResp);
				// After the base handling, a response code of 2099 fetches a fresh captcha for the
				// same machineCode.
				if (baseResp.getRescode() == 2099) {
					getCaptcha(machineCode);
				}
			}
		},false,false);
   }

   	public void register(final RegisterBean bean){
	      HttpClient.sendRequest(activity, new HttpServicesHolder<IUserService, BaseResp>() {
				@Override
				public Observable<BaseResp> getHttpObservable(IUserService service) {
					// Keys come from NameSpace, and values are read from the bean only when the
					// request is built, so the password sent is whatever hash the caller stored.
					HashMap<String,String> param = new HashMap<String,String>();
					param.put(NameSpace.mobile, bean.getMobile());
					param.put(NameSpace.dynamicCode, bean.getDynamicCode());
					param.put(NameSpace.smsCode, bean.getSmsCode());
					param.put(NameSpace.password, bean.getPassword());
					param.put(NameSpace.machineCode, bean.getMachineCode());
					return service.regist(param);
				}
		}, new BaseHttpObserver<BaseResp>() {
			@Override
			public void handleResultOkResp(BaseResp httpResp) {
				activity.registerSuccess();
			}
		},false,false);
   }
   
   
   
   
   
   
   public String getErrorPhoneData(){
  		return "请输入正确的手机号码";
   }
   
   /**
    * Only length is checked: any 11-character text passes, such as "13800138000", while a
    * 10-character, empty or null value fails.
    */
   public boolean isPhoneSuccess(String phone){
	  if(TextUtils.isEmpty(phone) || phone.length() != 11){
		  return false;
	  }
	  return true;
   }
   
   /**
    * Maps the score to three levels. A score above 60 gives the high label at width 90, 31 to 60
    * gives the middle label at width 60, and 30 or less gives the low label at width 30, or 0 when
    * isEmoty is true. For example, a score of 45 shows the middle label in color_ffce22.
    */
   public void showPasswordStrong(View strongView,TextView strongText,int score,boolean isEmoty){
		  
	   if(score > 60){
		   strongText.setText("高");
		   strongText.setTextColor(ResourceUtil.getColor(activity,R.color.color_00c08c));
		   strongView.setBackgroundColor(ResourceUtil.getColor(activity,R.color.color_00c08c));
			ViewUtil.setWidth(strongView, 90,true);
	   }else if(score > 30){
		   strongText.setText("中");
		   strongText.setTextColor(ResourceUtil.getColor(activity,R.color.color_ffce22));
		   strongView.setBackgroundColor(ResourceUtil.getColor(activity,R.color.color_ffce22));
			ViewUtil.setWidth(strongView, 60,true);
	   }else {
		   strongText.setTextColor(ResourceUtil.getColor(activity,R.color.title_text_color));
		   strongText.setText("低");
		   strongView.setBackgroundColor(ResourceUtil.getColor(activity,R.color.title_text_color));
		   if(!isEmoty){
			   ViewUtil.setWidth(strongView, 30,true);
		   }else {
			   ViewUtil.setWidth(strongView, 0,true);
		   }
	   }
   }
}
