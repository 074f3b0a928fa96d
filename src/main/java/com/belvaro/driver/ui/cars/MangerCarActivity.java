/*
 * Shows a paged, pull-to-refresh list of the user's vehicles, filtered by a plate number and an
 * authentication status chosen in a search panel that drops down from the toolbar. The current
 * role decides a lot: drivers request list type 1, get add and register buttons and see a
 * default-vehicle tag, while other users request type 2, can claim vehicles, see bank info and can
 * enter a multi-select mode. In that mode the selected vehicles' ids are split by account status
 * and passed to FreeRecvActivity. When a child screen returns, driver info is reloaded first and
 * then page 1 of the list. multiChoiceProxy is created in createTempBaseAdapter and must exist
 * before setBaseAdapterToListView, onCheckChanged, the footer buttons or onActivityResult use it.
 */
package com.belvaro.driver.ui.cars;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.authenticator.utils.AuthUtils;
import com.belvaro.authenticator.utils.CarUtils;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.template.RefreshListRetrofitActivity;
import com.belvaro.common.utils.UIHelper;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.choiceview.CustomItemChoosenEntity;
import com.belvaro.common.views.choiceview.CustomItemChoosenEntityImpl;
import com.belvaro.common.views.choiceview.CustomItemChosenButton;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.titleview.ToolBar;
import com.belvaro.common.views.truck.TrailerVehicleLayout;
import com.belvaro.common.widget.InputCarNumberView;
import com.belvaro.common.widget.XListView;
import com.belvaro.driver.R;
import com.belvaro.driver.entity.PagedCarListResp;
import com.belvaro.driver.entity.Vehicle;
import com.belvaro.driver.logic.AuthFunctionLimit;
import com.belvaro.driver.resp.DriverResp;
import com.belvaro.driver.serverApi.ICarService;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.utils.XListStyle;
import com.calvivio.decorate.SelectMode;
import com.calvivio.decorate.v2.MultiChoiceProxy;
import com.calvivio.decorate.v2.OnKeyCheckInterceptor;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * 车辆管理
 */
public class MangerCarActivity extends RefreshListRetrofitActivity<XListView, Vehicle, PagedCarListResp>
    implements OnKeyCheckInterceptor<Vehicle>
{
	/**
	 * Request code for opening the editor, used by startEditCar; onActivityResult checks the same
	 * value as the literal 11 and then passes RESULT_OK back to its own caller.
	 */
	public static final int REQUEST_EDIT_CAR = 11;
	public View keyboardContainer;
	public ToolBar toolBar;
	public View searchConditionView;
	public InputCarNumberView carNumberInput;
	
	/**
	 * Search filters read by getHttpServicesHolder on every page request; a null authStatusCode
	 * means the "all statuses" entry is chosen.
	 */
	public String searchCarNumber;
	public Integer authStatusCode = null;
	
	public View footerView;
	public CheckBox selectAllCheckBox;
	public Button confirmButton;
	public MultiChoiceProxy<Vehicle> multiChoiceProxy;
	public View functionGroup;

	/**
	 * Turned false after a child screen returns RESULT_OK and back to true when the next load
	 * finishes, so row taps do not open the editor while that reload is still pending.
	 */
	public boolean needReload = true;

	@Override
	public void afterDataLoaded(List<Vehicle> result) {
		super.afterDataLoaded(result);
		needReload = true;
	}

	@Override
	public BaseAdapter createTempBaseAdapter() {
		// The proxy starts in SelectMode.NONE, so row checkboxes stay hidden until
		// toggleMultiSelectMode switches it to Multi.
		multiChoiceProxy = new MultiChoiceProxy<>(context);
		multiChoiceProxy.setMultiMode(SelectMode.NONE);

		return new CommonAdapter<Vehicle>(this, mDatas, R.layout.list_car_manger_item) {
			@Override
			public void convert(final ViewHolder below, final Vehicle item) {
				if (item == null) {
					return;
				}

				below.setText(R.id.carNum, item.getLicensePlateNo());

				below.getView(R.id.carNum).setBackgroundColor(CarUtils.getPlateColorValue16Bg(item.getPlateColor()));
				ViewUtil.setTextColor((TextView)below.getView(R.id.carNum), CarUtils.getPlateColorValue16(item.getPlateColor()));


				TextView tvTag = (TextView)below.getView(R.id.tv_default);
				// The default tag shows only for a driver whose current plate in the app equals
				// this row's plate.
				if (((FkhApplication)app).isCurrentDriver()
						&& TextUtils.equals(app.getLicensePlateNo(), item.getLicensePlateNo()))
				{
					tvTag.setVisibility(View.VISIBLE);
				} else{
					tvTag.setVisibility(View.GONE);
				}

                bindAuthStatus(MangerCarActivity.this, item.getAuthentication(),below);


				// Concatenating null fields yields the text "null", which the replaceAll below
				// removes while keeping the separators: carType null and length "9.6" give "null
				// 9.6 ..." and then " 9.6 ...".
				String content = item.getCarType()  ;
				content += " "+item.getCarLength();
				content += " " +item.getAxleNum();
				content += " " +item.getCargoTonnage();
				content += " " + StringUtils.empty2NoLimitText(item.getVehicleTypeDesc());

				if(!TextUtils.isEmpty(content)){
					content = content.replaceAll("null","");
				}

				below.setText(R.id.carContent, content);

				final TextView bankInfoView = (TextView)below.getView(R.id.tv_recver_info);

				final CheckBox box = (CheckBox)below.getView(R.id.checkbox);

				// Drivers never see the checkbox or bank info; other users always see bank info,
				// and see the checkbox only while the proxy's select flag is on, checked to match
				// the proxy's state.
				if(((FkhApplication)app).isCurrentDriver())
				{
					ViewUtil.setVisibility(box, false);
					ViewUtil.setVisibility(bankInfoView, false);
				}
				else
				{
					ViewUtil.setVisibility(bankInfoView, true);
					ViewUtil.setVisibility(box, multiChoiceProxy.isSelectFlag());
					box.setChecked(multiChoiceProxy.isChecked(item));
					ViewUtil.setText(bankInfoView, item.getBankCardInfo());
				}

				// The tvEarthTruck label is shown only when vehicleType equals 1.
				below.getView(R.id.tvEarthTruck).setVisibility(1 == item.getVehicleType() ? View.VISIBLE : View.GONE);

				below.getConvertView().setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// In select mode a tap toggles the row's check instead of opening the
						// editor.
						if(multiChoiceProxy.isSelectFlag())
						{
							multiChoiceProxy.setItemChecked(item, !multiChoiceProxy.isChecked(item));
							return;
						}

						if (!needReload) {
							return;
						}

						startEditCar(item);
					}
				});
				
				ViewUtil.setTextUnderLine((TextView)below.getView(R.id.tvOverTime));
				below.getView(R.id.expireLay).setVisibility(item.existLicenseExpire() ? View.VISIBLE : View.GONE);
				// The expiry row appears only when the vehicle reports an expired licence; tapping
				// it hands licence status, operating status, id, plate and operating number to the
				// auth flow.
				below.getView(R.id.expireLay).setOnClickListener(v-> AuthUtils.
						toVehicleExpireAuthPre(getActivity(), item.getLicenceStatus(),
								item.getOperatingStatus(), item.getId(), item.getLicensePlateNo(), item.getVehicleOperatingNo()));

				TrailerVehicleLayout layout = (TrailerVehicleLayout)below.getView(R.id.guaOpLay);
                layout.setRoleType(1).setUserId(app.getUserId_2()).setOptionListener(((index, bindingCarNo) -> {

                	// The row is looked up again by the holder's position when the callback fires,
                	// and its stored binding plate is replaced before the list is redrawn.
                	mDatas.get(below.getPosition()).setBindingLicensePlateNo(bindingCarNo);
					notifyListDataSetChanged();

				})).setLicensePlateNo(item.getLicensePlateNo())
						.setBindingLicensePlateNo(item.getBindingLicensePlateNo());

                layout.setData(item.isQianYin(), item.isGua());
			};
		};
	}

	@Override
	public HttpServicesHolder<ICarService, PagedCarListResp> getHttpServicesHolder(int page) {
		return new HttpServicesHolder<ICarService, PagedCarListResp>() {
			@Override
			public Observable<PagedCarListResp> getHttpObservable(ICarService iCarService) {

				// Both branches send the same filters and page; only the second argument differs,
				// 1 for drivers and 2 otherwise.
				if(((FkhApplication)app).isCurrentDriver()){

					return iCarService.vehicleList(
							app.getUserId_2(),
							1, searchCarNumber, authStatusCode, page);
				}
				else{

					return iCarService.vehicleList(app.getUserId_2(),
							2, searchCarNumber, authStatusCode, page);
				}
			}
		};
	}

	/**
	 * Static helper that forwards to the instance method renderAuthStatus so the adapter can
	 * format the status label.
	 */
	public static void bindAuthStatus(MangerCarActivity act, int authStatus, ViewHolder below) {
        act.renderAuthStatus(authStatus, below);
    }

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 1111 the selection is cleared and page 1 reloads whatever the result
		// code is; for the other request codes this happens only on RESULT_OK.
		if (1111 == requestCode){
			multiChoiceProxy.cancelAll();
			loadDriverInfo(new IResultListener<Void>() {
				@Override
				public void onResult(Void result) {
					requestPageData(1);
				}
			});
		}
		else if (resultCode == RESULT_OK)
		{
			needReload = false;
			multiChoiceProxy.cancelAll();

			loadDriverInfo(new IResultListener<Void>() {
				@Override
				public void onResult(Void result) {
					// Reloads page 1 once the driver-info request completes.
					reloadAfterResult(MangerCarActivity.this,1);
				}
			});

			if(11 == requestCode){
				setResult(RESULT_OK);
			}
			
		}
	}
	
	public static void reloadAfterResult(MangerCarActivity act, int page) {
	    act.requestPageData(page);
	}

	@Override
	public void onCheckChanged(Vehicle item, boolean checked) {
        // With 3 rows and 3 checked the box reads "取消" and is checked; with 2 checked it reads
        // "全选", is unchecked, and the button shows "设置收款(2)".
        selectAllCheckBox.setText((multiChoiceProxy.getCheckedItemCount() != mDatas.size()) ? "全选" : "取消");
        selectAllCheckBox.setChecked((multiChoiceProxy.getCheckedItemCount() == mDatas.size()));
		ViewUtil.setText(confirmButton, "设置收款(" + multiChoiceProxy.getCheckedItemCount()+")");
	}

	@Override
	public boolean interceptCheckChange(Vehicle data, boolean checked) {
		return false;
	}

	@Override
	public void onCreateContentBody(ViewGroup parent) {
		
		// The layout is inflated straight into parent; which of the three function icons are
		// shown, and what each opens, depends on the current role.
		View pageContent = View.inflate(this,R.layout.frame_function_body_layout, parent);

		keyboardContainer = pageContent.findViewById(R.id.keyboard_container);
		
		ImageView functionOne = (ImageView)pageContent.findViewById(R.id.function_one);

		functionGroup = pageContent.findViewById(R.id.function_group);

		ImageView functionTwo = (ImageView)pageContent.findViewById(R.id.function_two);
		ImageView functionThree = (ImageView)pageContent.findViewById(R.id.function_three);
		
		xListView = (XListView) pageContent.findViewById(R.id.lv_list_coupon);
		xListView.setDivider(null);
		tv_no_content = (TextView) pageContent.findViewById(R.id.tv_no_content);

		boolean isDriver = ((FkhApplication)app).isCurrentDriver();
		if (isDriver){
			setVisibility(functionTwo, View.VISIBLE);
			functionTwo.setImageResource(R.drawable.icon_register_car);
			functionTwo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), AddNewCarWithAuthActiivty.class);
					// Request code 1 for both add screens, so a RESULT_OK from either triggers the
					// reload in onActivityResult.
					startActivityForResult(intent,1);
				}
			});
			setVisibility(functionOne, View.VISIBLE);
			functionOne.setImageResource(R.drawable.driver_add_car);
			functionOne.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivityForResult(
							new Intent(getActivity(), AddCarActivity.class), 1);
				}
			});

		}else {

			functionOne.setImageResource(R.drawable.icon_recong_car);
			functionThree.setImageResource(R.drawable.icon_recv_setting);

			setVisibility(functionOne, View.VISIBLE);
			setVisibility(functionThree, View.VISIBLE);
			functionOne.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(getActivity(),AddNewCarWithAuthActiivty.class);
					// The same registration screen is reused for claiming a vehicle, with a title
					// passed as an extra.
					intent.putExtra("title","认领车辆");
					startActivityForResult(intent,1);
				}
			});
			functionThree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleMultiSelectMode();
				}
			});
		}
	}

	@Override
	public void onCreateContentContainer(ViewGroup parent) {
		super.onCreateContentContainer(parent);
		

		searchConditionView = View.inflate(this, R.layout.search_condition_car_mgrt, null);
		searchConditionView.setVisibility(View.GONE);
		carNumberInput = (InputCarNumberView)searchConditionView.findViewById(R.id.carNumber);
		carNumberInput.init(this);

		// Touching the panel hides the custom plate keyboard; returning false lets the touch reach
		// the panel's children.
		searchConditionView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(carNumberInput != null)
					carNumberInput.hideKeyboardView(MangerCarActivity.this);
				return false;
			}
		});

		List<CustomItemChoosenEntity> list = new ArrayList<CustomItemChoosenEntity>();
		// Each status choice carries its filter value under "CODE": null for all statuses, 1 or 0
		// otherwise.
		list.add(new CustomItemChoosenEntityImpl("全部状态").putInfo("CODE", 	null));
		list.add(new CustomItemChoosenEntityImpl("已认证通过").putInfo("CODE", 	1));
		list.add(new CustomItemChoosenEntityImpl("未认证通过").putInfo("CODE", 	0));
		parent.addView(searchConditionView);
		
		CustomItemChosenButton autBtn = (CustomItemChosenButton) searchConditionView.findViewById(R.id.sp_auth_status);
		autBtn.setCustomItemList(list);
		autBtn.setOnCustomItemClickListener(new CustomItemChosenButton.IOnCustomItemClickListener() {
			
			@Override
			public void onItemChoosenButtonClick(CustomItemChosenButton customItemChosenButton, int position,
					CustomItemChoosenEntity choosenData) {
				CustomItemChoosenEntityImpl pi = (CustomItemChoosenEntityImpl)choosenData;
				// Only stores the chosen filter; the list is not requested again until the search
				// button is pressed.
				authStatusCode = (Integer) pi.getInfo("CODE");
				
			}
		});

		autBtn.setCustomOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(carNumberInput != null)
					carNumberInput.hideKeyboardView(MangerCarActivity.this);
			}
		});
		
		searchConditionView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A non-empty input is normalised through getLicensePlateNo, the right toolbar
				// button is clicked to close the panel, and the list is refreshed with the current
				// filters.
				searchCarNumber = carNumberInput.getText().toString();
				if(!TextUtils.isEmpty(searchCarNumber)){
					searchCarNumber = StringUtils.getLicensePlateNo(searchCarNumber);
				}
				toolBar.performRightClick();
				refreshData();
			}
		});
	}

	@Override
	public void onCreateContentFooter(ViewGroup parent) 
	{
		footerView = ViewUtil.inflate(this,R.layout.car_mgrt_footer, parent);
		footerView.setVisibility(View.GONE);
		selectAllCheckBox = (CheckBox) footerView.findViewById(R.id.checkbox);
		confirmButton = (Button) footerView.findViewById(R.id.btn_confirm);
		View cancelButton = footerView.findViewById(R.id.btn_cancel);
		View selectAllView = footerView.findViewById(R.id.fl_selectAll);
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// An empty selection shows a hint dialog and stops here.
				HashSet<Vehicle> set = multiChoiceProxy.getSelectedItems();

				if(set.isEmpty()){
					DialogUtils.showDefaultHintCustomDialog(mThisActivity, "请选择车辆");
					return;
				}

				Bundle bundleData = new Bundle();
				StringUtils.StringArrayBuilder buildNota = StringUtils.getStringArrayBuilder();
				StringUtils.StringArrayBuilder nBuildNota = StringUtils.getStringArrayBuilder();

				// Ids are split by accountStatus 1 versus anything else: ids 5 (status 1), 7 and 9
				// (status 0) give idPassStr "5" and idNoPassStr "7,9", in the set's iteration
				// order.
				for(Vehicle data : set){
					if(data.getAccountStatus().intValue() == 1){
						buildNota.addString(String.valueOf(data.getId()));
					} else{
						nBuildNota.addString(String.valueOf(data.getId()));
					}
				}

				String idPassStr = buildNota.build(",");
				String noPassIds = nBuildNota.build(",");

				// A list with no ids is left out of the bundle rather than sent as an empty
				// string.
				if(!TextUtils.isEmpty(idPassStr))
					bundleData.putString("idPassStr", idPassStr);
				if(!TextUtils.isEmpty(noPassIds))
					bundleData.putString("idNoPassStr", noPassIds);

				UIHelper.startActivityForResult(mThisActivity, 10, FreeRecvActivity.class, bundleData);
			}
		});
		
		selectAllView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Acts as a toggle: when every row is already checked it clears them all,
				// otherwise it checks them all.
				if(multiChoiceProxy.getCheckedItemCount() == mDatas.size())
					multiChoiceProxy.cancelAll();
				else
					multiChoiceProxy.selectAll();
				
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				toggleMultiSelectMode();
			}
		});
	}


	@Override
	public void onCreateContentTitle(ViewGroup parent) {
		
		toolBar = new ToolBar(this);
		toolBar.setTitle("我的车辆");
		toolBar.setRightMode(1);
		toolBar.setRightImageRes(R.drawable.title_search);
		toolBar.setRightFunClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The callback gets the panel's new visibility, and the toolbar icon is switched
				// to the close image while the panel is open.
				ViewUtil.toggleViewVisible(searchConditionView, new IResultListener<Boolean>() {

					@Override
					public void onResult(Boolean result) {
						toolBar.setRightImageRes(result == true?R.drawable.cha:R.drawable.title_search);
					}
				});
				
			}
		});
		
		parent.addView(toolBar);
	}

	@Override
	public void onFunctionButtonClicked() {
		
		if(!RepeatClickUtils.check())
			return;


	}

	@Override
	public void setBaseAdapterToListView(BaseAdapter baseAdapter) {

		// Wraps the adapter so the proxy can track checks, and registers this activity to receive
		// onCheckChanged and interceptCheckChange calls.
		multiChoiceProxy.adapterProxy(baseAdapter, xListView);
		multiChoiceProxy.setOnCheckInterceptor(this);
	}
	
	private void loadDriverInfo(final IResultListener<Void> callback)
	{
		// 用户基本信息
		AuthFunctionLimit.getDriverInfo((FkhApplication)app, new BaseHttpObserver<DriverResp>() {
			@Override
			public void onComplete() {
				callback.onResult(null);
			}
		});
	}
	
	private List<CustomItemChoosenEntityImpl> buildChoiceEntities(List<String> entityNames)
	{
		List<CustomItemChoosenEntityImpl> result = new ArrayList<CustomItemChoosenEntityImpl>();
		for (String day : entityNames) {
			result.add(new CustomItemChoosenEntityImpl(day));
		}
		return result;
	}

	/**
	 * Status 2 means passed, 3 failed, and 0 or any other value is shown as in progress; the grey
	 * colour after the switch is applied for every status.
	 */
	private void renderAuthStatus(int status, ViewHolder below) {

	    switch (status) {
        case 0:
            below.setText(R.id.tv_authen_status, "认证中");
            break;
        case 2:
            below.setText(R.id.tv_authen_status, "认证通过");
            break;
        case 3:
            below.setText(R.id.tv_authen_status, "认证失败");
            below.setTextColor(R.id.tv_authen_status, Color.parseColor("#939393"));
            break;
        default:
            below.setText(R.id.tv_authen_status, "认证中");
            break;
        }

        below.setTextColor(R.id.tv_authen_status, Color.parseColor("#939393"));
	}

	@Override
	public void updateXListViewAttribute(XListView xListView) {
		super.updateXListViewAttribute(xListView);

		XListStyle.setXListNewStyleV1(xListView,this.getResources());
	}

	@Override
	public void renderListDatas(List<Vehicle> renderDatas, PagedCarListResp result) {

		// The page's items are appended first, then every null entry is removed from the whole
		// render list.
		addListToRenderList(result.getList(), renderDatas);

		renderDatas.removeAll(Collections.singleton(null));
	}

	private void startEditCar(Vehicle data)
	{
		Intent intent = new Intent();
		intent.setClass(this, EditorCarActivity.class);
		// The vehicle is passed as the "data" extra so the editor can show it; the reply comes
		// back to onActivityResult under REQUEST_EDIT_CAR.
		intent.putExtra("data", data);
		startActivityForResult(intent, REQUEST_EDIT_CAR);
	}

	private void toggleMultiSelectMode()
	{
		// The footer's visibility is the mode flag: when it is hidden, the footer replaces the
		// function icons and the proxy switches to Multi, and the second call reverses both.
		if (!ViewUtil.isViewVisible(footerView)) {
			ViewUtil.setVisibility(functionGroup, false);
			ViewUtil.setVisibility(footerView, true);
			multiChoiceProxy.setMultiMode(SelectMode.Multi);

		} else {
			ViewUtil.setVisibility(functionGroup, true);
			ViewUtil.setVisibility(footerView, false);
			multiChoiceProxy.setMultiMode(SelectMode.NONE);
		}
	}

}
