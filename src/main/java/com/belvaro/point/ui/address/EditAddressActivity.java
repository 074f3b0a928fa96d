/*
 * Form for adding a delivery address, or for editing one passed in under "KV_1". initViews fills
 * the fields from that item and installs input filters that limit the characters and length of the
 * name and detail fields. onSaveAddr validates through checkInput, then calls addAddress for the
 * current user when no item was passed, or modifyAddress with the item's id otherwise. On PASS_OK
 * it sets RESULT_OK and finishes, which makes the address list reload.
 */
package com.belvaro.point.ui.address;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.ui.input.RegexInputFilter;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.cityview.CityChoosenButton;
import com.belvaro.common.views.cityview.CityChoosenView;
import com.belvaro.point.R;
import com.belvaro.point.entity.AddressListItem;
import com.belvaro.point.entity.PointsExchangeAddress;
import com.belvaro.point.service.api.IPointService;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

public class EditAddressActivity extends CommonAbstractBaseActivity implements CityChoosenView.IOnChoosenViewChoosenDoneListener
{
    @ViewResource("et_points_exchange_addr_name")
    public EditText         nameEdit;
    @ViewResource("et_points_exchange_addr_phone")
    public EditText         phoneEdit;
    @ViewResource("btn_points_exchange_addr_city")
    public CityChoosenButton cityButton;
    @ViewResource("et_points_exchange_addr_detail")
    public EditText         detailEdit;
    @ViewResource("sbtn_points_exchange_default_addr")
    public ToggleButton     defaultToggle;
    @ViewResource("tv_topbar_title")
    public TextView 		 titleText;
    
    /**
     * Null in add mode; it is set from the intent in initViews and decides between add and modify.
     */
    public AddressListItem	 address;
   
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_add_address);
        // Injection must run before initViews, because that method uses the @ViewResource fields.
        ViewInjector.inject(this);
        initViews();
        cityButton.setChoosenDoneListener(this);
    }

    @OnClickEvent("btn_save_addr")
    public void onSaveAddr(View v)
    {
        if (RepeatClickUtils.check())
        {
            return;
        }
        
        // Null means a field failed validation, and nothing is sent.
        final PointsExchangeAddress input = checkInput();
        if (input != null)
        {
        	HttpServicesHolder<IPointService, BaseResp> sh = new HttpServicesHolder<IPointService, BaseResp>() {

        		public io.reactivex.Observable<BaseResp> getHttpObservable(IPointService client) {
        			// address is read when the observable is built, choosing between an add for
        			// the user and a modify by item id.
        			if(address == null) {
        				return client.addAddress(app.getUserId_2(),input);
        			} else {
        				return client.modifyAddress(address.getId(),input);
        			}
        		}
        	};
        	HttpClient.sendRequest(this, sh, new BaseHttpObserver<BaseResp>() {

        		public void onNext(BaseResp t) {
        			// A null response is shown as a generic failure; a non-PASS_OK code shows the
        			// server message and keeps the form open.
        			if(t!=null){
        				if(t.getRescode() ==ResultCode.PASS_OK.getId()) {
            				ToastUtil.showMessage("保存成功！");
            				setResult(Activity.RESULT_OK);
            				finish();
            			}else{
            			ToastUtil.showMessage(t.getMessage());
            			}
        			}else{
        				ToastUtil.showMessage("保存失败");
            		}
        		};
        	});
        }
    }
    
    @OnClickEvent("btn_back")
    public void btnBackOnClickListener(View v)
    {
    	if (RepeatClickUtils.check())
        {
    		return;
        }
    	onBackEvent();
    }

    public PointsExchangeAddress checkInput()
    {
        String name = nameEdit.getText().toString(), phone = phoneEdit.getText().toString(), detail = detailEdit.getText().toString(), cityName = cityButton.getChoosenCity();
        // The && chain stops at the first failing check, in the order name, phone, region, detail.
        // The phone pattern needs 11 digits starting with 1 and then a digit from 3 to 9, so
        // 13812345678 passes and 12812345678 fails.
        if(checkInput(nameEdit, false, 2, 10, "收货人", name) && checkInput(phoneEdit, false, "^(1[3456789][0-9]{9})$", "联系电话",phone) && checkInput(null, false, 0, 0, "所在地区", cityName) && checkInput(detailEdit, false, 5, 0, "详细地址", detail)){
            // The default flag is taken from the toggle at save time.
            return new PointsExchangeAddress(name, phone, cityName, detail,defaultToggle.isChecked());
        }
        return null;
    }
    
    @Override
	public void onUpdateUI(Object arg1, boolean result) {
    }

	@Override
	public void initViews() {
		
		if(getIntent()!=null)address = (AddressListItem) getIntent().getSerializableExtra("KV_1");
		if(address != null) {
			titleText.setText("编辑地址");
			setText(nameEdit, address.getUserName());
			setText(phoneEdit, address.getPhone());
			setText(detailEdit, address.getDetailAddress());
			// The city button is initialised from getAddress, while the detail field takes
			// getDetailAddress.
			cityButton.initCity(address.getAddress());
			defaultToggle.setChecked(address.isDefaultAddress());
		}
		
		InputFilter[] nameFilters = new InputFilter[2];
		// The first filter's pattern covers Chinese characters, brackets and dot marks; the length
		// filter caps typed input at 10 characters.
		nameFilters[0] = new RegexInputFilter("^[()（）•·.．\\u4e00-\\u9fa5]+$", true);
		nameFilters[1] = new InputFilter.LengthFilter(10);
		nameEdit.setFilters(nameFilters);
		
		InputFilter[] detailFilters = new InputFilter[3];
		detailFilters[0] = new RegexInputFilter("^[A-Za-z0-9 \\n\\r，。,.！!、~～?？“”()（）\\[\\]【】\\u4e00-\\u9fa5-—]+$", true);
		// This pattern matches text containing carriage returns or line feeds and is passed with
		// false, unlike the first one.
		detailFilters[1] = new RegexInputFilter("(.*((\\r+)|(\\n+)|(\\r\\n)+|(\\n\\r)+).*)", false);
		// Detail text is capped at 100 characters.
		detailFilters[2] = new InputFilter.LengthFilter(100);
		detailEdit.setFilters(detailFilters);
		
		
	}

	@Override
	public void OnChosenViewChosenDone(CityChoosenView choosenView) {
		
	}
	
	@Override
	public void onBackEvent() {
		// Finishing without setting a result means the list screen does not reload.
		finish();
	}
	
}
