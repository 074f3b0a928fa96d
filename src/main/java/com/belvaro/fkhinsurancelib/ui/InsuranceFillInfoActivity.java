/*
 * Collects a cargo insurance application in an Android form, validates it, posts it to the
 * insurance service and hands the returned order to a payment screen. The form has two layouts
 * chosen by insuranceType, which initExtras reads from the launching intent before initViews shows
 * one set of fields and hides the other. The same value later decides which fields onSubmitClick
 * reads and checks. loadMainInsuranceType fetches the main insurance kinds for that type and sets
 * the rate, and afterTextChanged multiplies that rate by the freight to show the amount due. A
 * waybill picker and the payment screen report back through onActivityResult, and either a local
 * "ACTION_PAY" broadcast or a successful payment result closes the page.
 */
package com.belvaro.fkhinsurancelib.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.common.constant.GlobalConstant;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.ui.input.RegexInputFilter;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.numberUtils.DigitUtil;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.validateUtils.ValidateUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.choiceview.CustomItemChoosenEntity;
import com.belvaro.common.views.choiceview.CustomItemChosenButton;
import com.belvaro.common.views.cityview.CityChoosenButton;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.timepicker.DateTimePickerDialog;
import com.belvaro.common.views.viewentity.CodeNameEntity;
import com.belvaro.fkhinsurancelib.InsuranceUtils;
import com.belvaro.fkhinsurancelib.R;
import com.belvaro.fkhinsurancelib.entity.InsuranceMainType;
import com.belvaro.fkhinsurancelib.entity.InsuranceMainTypeResp;
import com.belvaro.fkhinsurancelib.service.IInsurService;
import com.belvaro.fkhinsurancelib.service.InsuranceRuntime;
import com.belvaro.pay.bean.Order;
import com.belvaro.pay.bean.PayInfoBean;
import com.belvaro.pay.domain.CreateInsuranceEntity;
import com.belvaro.pay.domain.GetPayOrderResp;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own TextWatcher for the freight and rate views, and as the item listener for the
 * main-kind, big-class and flag pickers, so each callback serves several views and tells them
 * apart by comparing the view it receives.
 */
public class InsuranceFillInfoActivity extends CommonAbstractBaseActivity implements
		CustomItemChosenButton.IOnCustomItemClickListener, TextWatcher {

    /**
     * Upper bound on the insured name length, checked in onSubmitClick after line breaks are
     * removed; the alert text there repeats 30, so both must change together.
     */
    public static final int MAX_INSURED_NAME_LENGTH = 30;
    /**
     * Values of insuranceType; the same number is sent as the insurance company code in
     * onSubmitClick and as the argument of getMainInsuranceType.
     */
    public static final int INSURANCE_TYPE_SUN = 1;
    public static final int INSURANCE_TYPE_THE_PACIFIC = 2;
    /**
     * Request code for the waybill picker opened by btnOnChooseWaybilClick; onActivityResult fills
     * the form only for this code with RESULT_OK, while the payment screen uses the separate
     * literal code 11.
     */
    public static final int REQUEST_CODE_CHOOSE_WAYBILL = 1001;

	/**
	 * The views below are bound by ViewInjector.inject in onCreate from the resource names in the
	 * annotations, so they are null until that call and nothing may touch them earlier.
	 */
	@ViewResource("et_the_insurance_name")
    public EditText				insuredName;									// 被保险人名称
	@ViewResource("sp_transportation_start")
	public CustomItemChosenButton	startCityButton;							// 起运地
	@ViewResource("sp_transportation_end")
	public CustomItemChosenButton	endCityButton;								// 目的地
	@ViewResource("sp_cargo_type")
	public CustomItemChosenButton	cargoTypeButton;							// 货物种类
	@ViewResource("et_cargo_desc")
	public EditText				cargoDesc;// 货物描述
	@ViewResource("et_insurance_freight")
	public EditText				insuranceFreight;							// 货物运费
    @ViewResource("et_insurance_rate")
    public TextView                insuranceRate;                              // 费率
    @ViewResource("et_insurance_pay_freight")
    public TextView                insurancePayFreight;                        // 应付
	@ViewResource("sp_insurance_type")
	public CustomItemChosenButton	insuranceTypeButton;						// 保险类型
	@ViewResource("et_start_date")
	public EditText				startDate;									// 起运日期
	@ViewResource("et_choose_waybill")
	public EditText				waybillNo;									// 运单号
	@ViewResource("sp_packet_type")
	public CustomItemChosenButton	packetTypeButton;							// 包装方式
	@ViewResource("et_idcard_number")
	public EditText				idCardNumber;
    @ViewResource("fl_insurance_freight")
    public ViewGroup               insuranceFreightLayout;                     // 运费输入区域，触摸时转给运费输入框
	@ViewResource("et_the_insuranced_addr")
	public EditText				insuredAddress;	                            // 被保险地址
	@ViewResource("sp_compensate_city")
	public CustomItemChosenButton	compensateCityButton;						// 赔付地
	@ViewResource("sp_small_class")
	public CustomItemChosenButton	smallClassButton;							// 小类
	@ViewResource("sp_big_class")
	public CustomItemChosenButton	bigClassButton;  							// 大类
	@ViewResource("ll_sun_layout")
	public LinearLayout            sunLayout; 		    					// 阳光保险布局
	@ViewResource("ll_the_pacific_layout")
	public LinearLayout            pacificLayout;                              // 太平洋保险布局
    @ViewResource("pubcar_cargo_desc_layout")
    public ViewGroup               cargoDescLayout;
    @ViewResource("ll_cargo_num_layout")
    public LinearLayout            cargoNumLayout;                             // 太平洋：货物数量布局
    @ViewResource("sv_main_layout")
    public ScrollView              mainScrollView;                             // 根布局

    /**
     * Lookup lists loaded in initViews from InsuranceUtils; cargoTypeList001 and cargoTypeList002
     * are swapped into cargoTypeButton depending on the main kind code, and mainInsuranceTypes
     * stays null until loadMainInsuranceType succeeds.
     */
    public List<CodeNameEntity> cityPortList;                          // 阳光保险起运地、目的地
    public List<CodeNameEntity> cargoTypeList001;                      // 阳光保险货物类型
    public List<CodeNameEntity> cargoTypeList002;                      // 主险代码为002时的货物类型
    public List<InsuranceMainType> mainInsuranceTypes;                 // 主险种类

    @ViewResource("et_cargo_name_type")
    public EditText cargoNameType;                                             // 货物名称及类型
    @ViewResource("et_cargo_pakcet_num")
    public EditText cargoPacketNum;                                            // 包装及数量
    @ViewResource("et_the_insurance_phone")
    public EditText insurancePhone;                                            // 联系电话

    public static final float DEFAULT_RATE = 0.3f;
    /**
     * Fraction applied to the freight after it is scaled by 10000, shown multiplied by 100, so
     * 0.003 appears as "0.3"; it is 0 until the first main kind loads and then follows the picked
     * kind.
     */
    public float rate; // 保险费率
    /**
     * Maps a city name to its coded entry; setCityPortSelection uses it to turn a name from the
     * waybill picker into a code and then a list position.
     */
    public Map<String, CodeNameEntity> cityPortMap; // 起运地、目的地名称映射集合
    /**
     * Stays 0 unless a waybill is picked, and is then sent as the string "0".
     */
    public long waybillId = 0; // 运单id
    /**
     * Set only by the date picker; 0 means no date was chosen, and onSubmitClick rejects both 0
     * and any time already past at submission.
     */
    public long transportDate = 0; // 起运日期（毫秒）

    /**
     * Only assigned in initExtras, which runs before initViews fixes the visible layout, so every
     * later branch on this value matches the layout on screen.
     */
    public int insuranceType = INSURANCE_TYPE_SUN; // 保险类型: 1-阳光保险；2-太平洋保险
    /**
     * When present it fixes insuranceType from its company code and makes onCreate clear the form
     * with resetForm; none of its other fields are copied into the views.
     */
    public CreateInsuranceEntity insuranceEntity; // 传入的投保实体

    /** 保险标志 */
    @ViewResource("sp_insurance_flag")
    public CustomItemChosenButton insuranceFlagButton;
    @ViewResource("ll_insurance_flag")
    public ViewGroup insuranceFlagLayout;
    @ViewResource("view_insurance_flag_line")
    public View insuranceFlagLine; // 保险标志上方的分隔线

    @ViewResource("ll_pub_carinf")
    public ViewGroup pubCarInfoLayout;

    /**
     * Three parts of the plate that onSubmitClick joins as abbreviation, letter, "-" and number;
     * restoreLicensePlate fills them from a saved 8-character value and resetForm sets "京" and
     * "A".
     */
    @ViewResource("sp_city_abbr")
    public CustomItemChosenButton cityAbbrButton; // 车牌城市简码
    @ViewResource("et_license_plate_num")
    public CustomItemChosenButton licensePlateNum; // 车牌号
    @ViewResource("sp_lpn_letter")
    public CustomItemChosenButton plateLetter; // 城市后面的车牌字母

    /**
     * Exactly one of these two city areas is visible, chosen in initViews: the first gives coded
     * entries from startCityButton and endCityButton, the second gives "-"-separated names from
     * the cascading pickers.
     */
    @ViewResource("ll_transportation")
    public ViewGroup transportationLayout; // 阳光货运险，起运地、目的地布局
    @ViewResource("ll_transportation_custom")
    public ViewGroup customTransportationLayout;// 太保货运险，起运地和目的地被同一个ViewGroup包裹
    @ViewResource("sp_custom_transportation_start")
    public CityChoosenButton customStartCity; // 太保货运险，起运地
    @ViewResource("sp_custom_transportation_end")
    public CityChoosenButton customEndCity; // 太保货运险的目的地

    @ViewResource("tv_insurance_type")
    public TextView insuranceTypeText; // 主险种类名称展示
    @ViewResource("ll_choose_waybill")
    public ViewGroup chooseWaybillLayout; // 选择运单布局
    @ViewResource("view_choose_waybill_line")
    public View chooseWaybillLine; // 运单上分隔线
    @ViewResource("tv_certificates_number")
    public TextView certificatesNumber; //证件号码

    public List<CodeNameEntity> insuranceFlagList; // 保险标志

    public InputMethodManager inputMethodManager;
    public String extraText;

    /**
     * Closes the page on any broadcast it receives; initViews registers it for "ACTION_PAY" on the
     * local broadcast manager and onDestroy unregisters it.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
            finish();
		}
	};


	/**
	 * showing the datetime picker dialog
	 */
	public void showDateTimeDialog(Date defaultDate) {
		// The picker opens on defaultDate; on confirm it writes the time as "yyyy-MM-dd HH:mm",
		// the pattern btnSelectLoadingCargoTimeOnClickListener parses back, and stores the raw
		// milliseconds in transportDate, which is what onSubmitClick checks and sends.
		DateTimePickerDialog dialog = new DateTimePickerDialog(this, defaultDate);
		dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
                String serverTime = DateTimeUtils.formatDateTime(date, "yyyy-MM-dd HH:mm");
                startDate.setText(serverTime);
                transportDate = date;
            }
        });
		dialog.show();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after edits to either the freight or the rate view. The freight is entered in units
		// of ten thousand, so "2" at rate 0.003 gives 2 × 10000 × 0.003 = 60. The rate goes
		// through its float string form ("0.003") so BigDecimal does not carry binary float error;
		// an empty or non-numeric freight makes BigDecimal throw and the amount shows "0".
		try {
			String str = ViewUtil.getText(insuranceFreight);
			BigDecimal asm_value = new BigDecimal(str).multiply(new BigDecimal(10000));
            BigDecimal payFreight = asm_value.multiply(new BigDecimal(""+rate));
            insurancePayFreight.setText(NumberUtils.formatFloatString(payFreight.toPlainString()));
		} catch (Exception e) {
            insurancePayFreight.setText("0");
		}
	}

    public static final int TEN_THOUSAND = 10000;

    @OnClickEvent("btn_back")
	public void btnBackOnClickListener(View v) {
		// Each click handler returns at once when RepeatClickUtils.check() reports a click too
		// soon after the previous one.
		if (RepeatClickUtils.check()){ return;}
		onBackEvent();
	}

	@OnClickEvent("btn_cancel_fill")
	public void btnCancelClick(View v) {
		if (RepeatClickUtils.check()) {
			return;
        }
        resetForm();
    }

    @OnClickEvent("tv_choose_waybill")
    public void btnOnChooseWaybilClick(View view){
        if (RepeatClickUtils.check()) {
            return;
        }
        // Opens the waybill picker by its ARouter path; its result arrives in onActivityResult
        // under REQUEST_CODE_CHOOSE_WAYBILL.
        ARouter.getInstance().build("/app/chooseWayBill").navigation(this, REQUEST_CODE_CHOOSE_WAYBILL);
    }

    @OnClickEvent("et_start_date")
	public void btnSelectLoadingCargoTimeOnClickListener(View v) {
		if (RepeatClickUtils.check()){ return;}
		// Starts the picker at the current time, or at the date already in the field parsed with
		// the pattern the picker writes. The field is cleared before the dialog opens and refilled
		// only when a date is confirmed, while transportDate keeps its last value until then.
		Date defautDate = new Date();
		String date = startDate.getText().toString();

		if (StringUtils.isNotEmpty(date)) {
			defautDate = DateTimeUtils.formatDateTime(date, "yyyy-MM-dd HH:mm");
		}

		startDate.setText("");
		showDateTimeDialog(defautDate);
	}

    /**
	 * 选择运单后回填表单；支付完成后关闭页面
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Each extra is applied on its own: a missing waybill number or cargo description clears
	    // that field, while a missing city leaves the city choice unchanged. Cities arrive as
	    // "-"-joined parts and go to the cascading picker for type 2 or to the coded port list
	    // otherwise.
	    if (requestCode == REQUEST_CODE_CHOOSE_WAYBILL && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                Long waybillId = data.getExtras().getLong("waybillId");
                if(waybillId != null) {
                    this.waybillId = waybillId;
                }
                String waybillNoVal = data.getExtras().getString("waybillNo");
                String waybillNoStr = waybillNoVal == null ? "" : waybillNoVal;
                waybillNo.setText(waybillNoStr);

                // 起运地
                String start_name = data.getExtras().getString("departureCity");
                if (start_name != null) {
                    if (insuranceType == INSURANCE_TYPE_THE_PACIFIC) {
                        setCustomCity(start_name, customStartCity);
                    } else {
                        setCityPortSelection(start_name, startCityButton);
                    }
                }

                // 目的地
                String end_name = data.getExtras().getString("arrivalCity");
                if (end_name != null) {
                    if (insuranceType == INSURANCE_TYPE_THE_PACIFIC) {
                        setCustomCity(end_name, customEndCity);
                    } else {
                        setCityPortSelection(end_name, endCityButton);
                    }
                }

                // 货物描述
                String cargoDescVal = data.getExtras().getString("cargoDesc");
                String cargoDescStr = cargoDescVal == null ? "" : cargoDescVal;
                cargoDesc.setText(cargoDescStr);
            }
        } else if ( 11 == requestCode && resultCode == Activity.RESULT_OK ) {
            this.setResult(Activity.RESULT_OK);
            finish();
        }
    }

	@Override
	public void onBackEvent() {
        this.finish();
	}

    private void initExtras() {
        // Without extras insuranceType keeps its default of type 1. With no entity the int extra
        // is used, and a missing or zero value also falls back to 1; with an entity its company
        // code wins, and a null code gives 1.
        if (getIntent() == null || getIntent().getExtras() == null){ return;}
        insuranceEntity = (CreateInsuranceEntity) getIntent().getExtras().getSerializable("InsuranceEntity");
        if (insuranceEntity == null) {
            insuranceType = getIntent().getExtras().getInt("insuranceType");
            if (insuranceType == 0) {
                insuranceType = INSURANCE_TYPE_SUN;
            }
        } else {
            insuranceType = insuranceEntity.getInsuranceCompany() != null ?
                    insuranceEntity.getInsuranceCompany() : 1;
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Views must be injected before initViews uses them, and initExtras must set insuranceType
        // first because initViews picks the layout from it and loadMainInsuranceType sends it.
        // resetForm runs before the main kinds arrive, so its main-kind defaults are skipped then
        // and applied later by loadMainInsuranceType.
        setContentView(R.layout.activity_insurance_fill_info);
		onInit();
		ViewInjector.inject(this);
		initExtras();
		initViews();
        if (insuranceEntity != null) {
            resetForm();
        }
        loadMainInsuranceType(); // 加载主险信息
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pairs with the registration in initViews so the receiver does not outlive the page.
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		if (mReceiver != null) {
			localBroadcastManager.unregisterReceiver(mReceiver);
		}
	}

	@Override
	public void initViews() {
        // Limits typing in the waybill field to ASCII letters and digits; onSubmitClick still
        // checks length and Chinese characters itself.
        waybillNo.setFilters(new InputFilter[]{new RegexInputFilter("^[A-Za-z0-9]+$", true)});
        cityPortList = InsuranceUtils.getCityPort(context);
        cityPortMap = InsuranceUtils.getCityPortMap(context);


        startCityButton.setRefreshButtonTextFlag(false);
	    endCityButton.setRefreshButtonTextFlag(false);

        licensePlateNum.setScrollView(mainScrollView);

        // *****************************阳光保险部分*****************************
        startCityButton.setCustomItemList(cityPortList);
        endCityButton.setCustomItemList(cityPortList);

        startCityButton.setRefreshButtonTextFlag(true);
        endCityButton.setRefreshButtonTextFlag(true);


        // 货物种类
        cargoTypeList001 = InsuranceUtils.getCargoType001(context);
        cargoTypeList002 = InsuranceUtils.getCargoType002(context);
        // The cargo list starts as the 001 list; loadMainInsuranceType and the main-kind picker
        // may replace it once the kind code is known.
        cargoTypeButton.setCustomItemList(cargoTypeList001);

        //保险标志
        List<CodeNameEntity> insuranceFlags = InsuranceUtils.getInsuranceFlag(context);
        insuranceFlagButton.setCustomItemList(insuranceFlags);

        // For type 2 the cascading city pickers, cargo count and big/small class fields replace
        // the type 1 ports, cargo description and flag row. Only type 2 gets the big-class
        // listener, and its small-class list starts with the entries for class 1.
        if (insuranceType == INSURANCE_TYPE_THE_PACIFIC) {
            sunLayout.setVisibility(View.GONE);
            pacificLayout.setVisibility(View.VISIBLE);
            cargoDescLayout.setVisibility(View.GONE);
            cargoNumLayout.setVisibility(View.VISIBLE);
            transportationLayout.setVisibility(View.GONE);
            customTransportationLayout.setVisibility(View.VISIBLE);

            // 包装方式
            List<String> packetTypes = InsuranceUtils.getPacketType(context);
            packetTypeButton.setCustomStringList(packetTypes);

            //大类小类
            List<CodeNameEntity> bigClassList = InsuranceUtils.getBigClass(context);
            List<String> smallClassList = InsuranceUtils.getSmallClass(context, 1);
            bigClassButton.setCustomItemList(bigClassList);
            bigClassButton.setOnCustomItemClickListener(this);
            smallClassButton.setCustomStringList(smallClassList);

        } else {
            sunLayout.setVisibility(View.VISIBLE);
            pacificLayout.setVisibility(View.GONE);
            cargoDescLayout.setVisibility(View.VISIBLE);
            cargoNumLayout.setVisibility(View.GONE);
            transportationLayout.setVisibility(View.VISIBLE);
            customTransportationLayout.setVisibility(View.GONE);
            insuranceFlagLine.setVisibility(View.VISIBLE);
            insuranceFlagLayout.setVisibility(View.VISIBLE);

        }

        // Shows rate as a percentage without trailing zeros: 0.003 × 100 is 0.300, stripped to
        // "0.3".
        BigDecimal rateBigDecimal = new BigDecimal(rate + "").multiply(new BigDecimal("100"));
        insuranceRate.setText(rateBigDecimal.stripTrailingZeros().toPlainString());

        // Add the listener and update the value
        insuranceFreight.addTextChangedListener(this);
        insuranceRate.addTextChangedListener(this);
        // 保险种类
        insuranceTypeButton.setOnCustomItemClickListener(this);
        // Unregistering first keeps the receiver from being registered twice if initViews runs
        // again.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(mReceiver);
        // 收到支付广播后关闭本页
        IntentFilter filter = new IntentFilter("ACTION_PAY");
        localBroadcastManager.registerReceiver(mReceiver, filter);

        restoreLicensePlate();
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        // Touches anywhere on the freight row are passed to the freight field after focusing it
        // and then consumed, so the whole row acts as the input target.
        insuranceFreightLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                insuranceFreight.requestFocus();
                insuranceFreight.dispatchTouchEvent(event);
                return true;
            }
        });

        insuranceFlagButton.setOnCustomItemClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
	public void onItemChoosenButtonClick(
			CustomItemChosenButton customItemChosenButton, int which,
			CustomItemChoosenEntity item) {
		// 主险下拉选择
		if (customItemChosenButton == insuranceTypeButton) {
			// For type 1, a kind code of "002" selects the 002 cargo list and any other code the
			// 001 list. Both types take the kind's rate, and the new rate text recomputes the
			// amount due through afterTextChanged.
			InsuranceMainType mainType = (InsuranceMainType) item;
            if (insuranceType == INSURANCE_TYPE_SUN) {
                if("002".equals(mainType.getCode())) {
                    cargoTypeButton.setCustomItemList(cargoTypeList002);
                } else {
                    cargoTypeButton.setCustomItemList(cargoTypeList001);
                }
                rate = mainType.getRate();
            } else {
                this.rate = mainType.getRate();
            }
            BigDecimal rateBigDecimal = new BigDecimal(rate + "").multiply(new BigDecimal("100"));
            insuranceRate.setText(rateBigDecimal.stripTrailingZeros().toPlainString());
            insuranceTypeText.setText(item.getText());
		} else if (bigClassButton == customItemChosenButton) {
		    // 大类
            CodeNameEntity codeNameEntity = (CodeNameEntity) item;
            // A non-numeric big-class code falls back to 1, so a small-class list is still loaded.
            int id = 1;
            try {
                id = Integer.valueOf(codeNameEntity.getCode());
            } catch (Exception e) {}
            List<String> smallClassList = InsuranceUtils.getSmallClass(context, id);
            smallClassButton.setCustomStringList(smallClassList);
        } else if (insuranceFlagButton == customItemChosenButton) {
            //保险标志编码
            CodeNameEntity codeNameEntity = (CodeNameEntity) item;
            // The flag code sets the ID field hint: 2 asks for a credit or organisation code, 1 or
            // an unparsable code asks for an ID card, and any other number leaves the hint
            // unchanged. onSubmitClick checks an ID card only for 1 and the code formats for every
            // other value.
            int code = 1;
            try {
                code = Integer.valueOf(codeNameEntity.getCode());
            } catch (Exception e) {}

            switch (code) {
                case 2:
                    idCardNumber.setHint("社会信用代码/组织机构代码");
                    break;
                case 1:
                    idCardNumber.setHint("请输入身份证号码");
                    break;
            }
        }
	}

    /**
     * 提交表单，去下单，然后回调支付
     */
	@OnClickEvent("btn_fill_submit")
	public void onSubmitClick(View v) {

		// Reads the views up front, then validates in a fixed order, showing the first failure in
		// an alert and returning. Only when every check passes does it build a
		// CreateInsuranceEntity and call updateInsuranceInfo. Text values lose their line breaks
		// and pass through StringUtils.String2Json before being stored.
		String strInsuredName = insuredName.getText().toString();
		CodeNameEntity startCity = (CodeNameEntity) startCityButton
				.getChoosenItem();
		CodeNameEntity endCity = (CodeNameEntity) endCityButton.getChoosenItem();
		CodeNameEntity cargoType = (CodeNameEntity) cargoTypeButton
				.getChoosenItem();
		String strWaybillNo = waybillNo.getText().toString();
		String strInsurenceFreight = insuranceFreight.getText().toString();

		// The main kind comes from the picker that loadMainInsuranceType fills; its code and name
		// are sent as the kind fields.
		InsuranceMainType mainInsuranceType = (InsuranceMainType) insuranceTypeButton
				.getChoosenItem();
		String kindCode = mainInsuranceType.getCode();
		String kindName = mainInsuranceType.getName();

		String abbrCityBlName  = cityAbbrButton.getText().toString();
		String blNameLetter = plateLetter.getText().toString();
		// The plate number is uppercased with the China locale so its letters match the format
		// checked below.
		String blNameValue  = licensePlateNum.getText().toString().toUpperCase(Locale.CHINA);

		if (!StringUtils.isNotEmpty(strWaybillNo)) {
            DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                    "运单号码不能为空！", "确定", null);
			waybillNo.requestFocus();
			return;
		}

        // Line breaks are removed before the 1–20 length check, so a value made only of line
        // breaks becomes empty and fails here.
        strWaybillNo = strWaybillNo.replaceAll("\n", "").replaceAll("\r", "");
		if (strWaybillNo.length() < 1 || strWaybillNo.length() > 20) {
            DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                    "请输入长度为1-20个字的运单号码！", "确定", null);
			waybillNo.requestFocus();
			return;
		}
		// The pattern rejects the whole number if any character falls in the CJK range
		// U+4E00–U+9FA5.
		if (!ValidateUtils.validate(strWaybillNo, "^[^\\u4e00-\\u9fa5]+$")) {
            DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                    "运单号码不能包含中文！","确定", null);
			return;
		}


		String waybillNoTemp = StringUtils.String2Json(strWaybillNo);

		if (!StringUtils.isNotEmpty(strInsuredName)) {
            DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                    "被保险人名字不能为空！", "确定", null);
			insuredName.requestFocus();
			return;
		}
		
		// 校验被保险人姓名为中文
		if (!ValidateUtils.validateIsChinese(strInsuredName)) {
            DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                    "请正确输入被保险人名字！","确定", null);
			insuredName.requestFocus();
			return;
		}

		strInsuredName = strInsuredName.replaceAll("\n", "").replaceAll("\r", "");

		if (strInsuredName.length() < 1 || strInsuredName.length() > MAX_INSURED_NAME_LENGTH) {
            DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                    "请输入长度为1-30个字的被保险人名字！","确定", null);
			insuredName.requestFocus();
			return;
		}
		if (!ValidateUtils.validate(strInsuredName,"^[()（）•·.．\\u4e00-\\u9fa5]+$")) {
            DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                    "被保险人名字必须是中文！","确定", null);
			return;
		}

		String insuredNameTemp = StringUtils.String2Json(strInsuredName);

		String strInsuredAddress = "";
		String strInsuredIdCard = "";

		String startCityDetailNo = null;
		String strCargoDesc = null;
        String startCityDetailName = null;

        String endCityDetailNo = null;
		String endCityDetailName = null;

		String detailType = null;
		String packerName = null;
		String packerCode = null;
		String insurancePhone_ = null; //联系电话

		String conveyanceName = null; //运输工具名称
		String conveyance = null; //运输工具

		String cargoName = null ;
        String identifyNumber = null;
		String insuredAddressJson = null;
        String cargoNumBlank = null;
        String compensateCity = null;
        Integer insuredFlag = null;

        // Only type 1 reads the address, ID, phone, compensation city and coded ports and cargo
        // here; type 2 reads its own fields further down, so the variables above stay null for
        // whichever type does not set them.
        switch (insuranceType) {
            case INSURANCE_TYPE_SUN :
                strInsuredAddress = insuredAddress.getText().toString();
                strInsuredIdCard = idCardNumber.getText().toString();
                compensateCity = compensateCityButton.getText().toString();
                //--------------------------------------
                strCargoDesc = cargoDesc.getText().toString();
                startCityDetailNo = startCity.getCode();
                startCityDetailName = startCity.getName();

                endCityDetailNo = endCity.getCode();
                endCityDetailName = endCity.getName();

                detailType = cargoType.getCode();
                cargoName = cargoType.getName();
                // Type 1 always sends these fixed conveyance and packing codes rather than user
                // choices.
                conveyance = "03";// 公路运输
                conveyanceName = "公路运输";

                packerCode = "024"; //标准包装
                packerName = "标准包装";
                insurancePhone_ = insurancePhone.getText().toString();

                // A missing or non-numeric flag counts as 1, the ID-card case.
                CodeNameEntity entity = (CodeNameEntity) insuranceFlagButton.getChoosenItem();
                try {
                    int code = Integer.valueOf(entity.getCode());
                    insuredFlag = code;
                } catch (Exception e) {
                    insuredFlag = 1;
                };

                if (1 == insuredFlag) {
                    if (!StringUtils.isNotEmpty(strInsuredIdCard)) {
                        DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                                "身份证不能为空！", "确定", null);
                        idCardNumber.requestFocus();
                        return;
                    }
                    strInsuredIdCard = strInsuredIdCard.replaceAll("\n", "").replaceAll("\r", "");
                    if (!ValidateUtils.validateIsIdCard(strInsuredIdCard)) {
                        DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                                "请输入正确的身份证号码！", "确定", null);
                        idCardNumber.requestFocus();
                        return;
                    }
                    identifyNumber = StringUtils.String2Json(strInsuredIdCard);
                } else {
                    if (!StringUtils.isNotEmpty(strInsuredIdCard)) {
                        DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                                "证件号码不能为空！", "确定", null);
                        idCardNumber.requestFocus();
                        return;
                    }
                    strInsuredIdCard = strInsuredIdCard.replaceAll("\n", "").replaceAll("\r", "");
                    // A non-ID number must be either 8 letters or digits, a hyphen and a digit or
                    // X, which is 10 characters, or 18 letters or digits, matching the two options
                    // named in the alert.
                    if (!ValidateUtils.validate(strInsuredIdCard, "^[A-Za-z0-9]{8}-[X0-9]$")
                            && !ValidateUtils.validate(strInsuredIdCard, "^[A-Za-z0-9]{18}$")) {
                        DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                                "请输入 18位社会信用代码 或\n 10位组织机构代码！", "确定", null);
                        idCardNumber.requestFocus();
                        return;
                    }
                    identifyNumber = StringUtils.String2Json(strInsuredIdCard);
                }
                if (!StringUtils.isNotEmpty(strInsuredAddress)) {
                    DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                            "地址不能为空！", "确定", null);
                    insuredAddress.requestFocus();
                    return;
                }
                strInsuredAddress = strInsuredAddress.replaceAll("\n", "").replaceAll("\r", "");
                // The address must be 1–80 characters after line breaks are removed;
                // limitInputString then rejects special characters.
                if (strInsuredAddress.length() < 1 || strInsuredAddress.length() > 80) {
                    DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                            "请输入长度为1-80个字的地址！", "确定", null);
                    insuredAddress.requestFocus();
                    return;
                }
                if (!ValidateUtils.limitInputString(strInsuredAddress)) {
                    DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                            "地址不能包含特殊字符！", "确定", null);
                    insuredAddress.requestFocus();
                    return;
                }
                insuredAddressJson = StringUtils.String2Json(strInsuredAddress);
                if (!StringUtils.isNotEmpty(insurancePhone_)) {
                    DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                            "联系电话不能为空！", "确定", null);
                    insurancePhone.requestFocus();
                    return;
                }
                if (!ValidateUtils.validateIsPhoneNum(insurancePhone_)) {
                    DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                            "请输入正确的联系电话！", "确定", null);
                    insurancePhone.requestFocus();
                    return;
                }
                break;
            case INSURANCE_TYPE_THE_PACIFIC :
                break;
        }

        // The plate is checked for both types: the number must not be blank or contain special
        // characters, and the joined form, e.g. "京" + "A" + "-" + "12345" = "京A-12345", must pass
        // validateLicensePlateNum.
        if (StringUtils.isBlank(blNameValue)) {
            DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                    "车牌号不能为空！", "确定", null);
            return;
        }
        if (!ValidateUtils.limitInputString(blNameValue)) {
            DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                    "请输入不含特殊字符的车牌号信息！", "确定", null);
            return;
        }
        String blName = abbrCityBlName + blNameLetter +"-" + blNameValue;
        if (!ValidateUtils.validateLicensePlateNum(blName)) {
            DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                    "请输入格式为：川A-00000的车牌号！", "确定", null);
            return;
        }

        // 太平洋起运地、目的地使用联动选择器
        if (insuranceType == INSURANCE_TYPE_THE_PACIFIC) {
            startCityDetailName = customStartCity.getChoosenCity();
            if (!StringUtils.isNotEmpty(startCityDetailName)) {
                DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                        "起运地不能为空！", "确定", null);
                return;
            }

            startCityDetailName = startCityDetailName.replaceAll("-", " ");

            endCityDetailName = customEndCity.getChoosenCity();
            if (!StringUtils.isNotEmpty(endCityDetailName)) {
                DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                        "目的地地不能为空！", "确定", null);
                return;
            }
            endCityDetailName = endCityDetailName.replaceAll("-", " ");
        }

        // A time that was in the future when picked fails here once the clock has passed it.
        if (transportDate == 0) {
            DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                    "起运日期不能为空！", "确定", null);
            return;
        }
        if (transportDate < System.currentTimeMillis()) {
            DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                    "起运日期不能早于当前时间！", "确定", null);
            return;
        }


        // The cargo description is required only for type 1, where its row is visible.
        if (insuranceType == INSURANCE_TYPE_SUN && StringUtils.isBlank(strCargoDesc)) {
            DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                    "货物描述不能为空！", "确定", null);
            cargoDesc.requestFocus();
            return;
        }

        String bigClassStr = null;
        String smallClassStr = null;
        // 包装方式和货物数量的验证
        if (this.insuranceType == INSURANCE_TYPE_THE_PACIFIC) {
            bigClassStr = bigClassButton.getText().toString();
            smallClassStr = smallClassButton.getText().toString();
            packerCode = packetTypeButton.getText().toString();
            conveyance = "公路运输";

            String cargoName_ = cargoNameType.getText().toString();
            String cargoPackNum = cargoPacketNum.getText().toString();
            if (!StringUtils.isNotEmpty(cargoName_)) {
                DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                        "货物名称及类型不能为空！", "确定", null);
                cargoNameType.requestFocus();
                return;
            }

            cargoName_ = cargoName_.replaceAll("\n", "").replaceAll("\r", "");
            if (cargoName_.length() < 1 || cargoName_.length() > 15) {
                DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                        "请输入长度为1-15个字的货物名称及类型！", "确定", null);
                cargoNameType.requestFocus();
                return;
            }
            cargoName = StringUtils.String2Json(cargoName_);

            if (!StringUtils.isNotEmpty(cargoPackNum)) {
                DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                        "包装及数量不能为空！", "确定", null);
                cargoPacketNum.requestFocus();
                return;
            }
            cargoPackNum = cargoPackNum.replaceAll("\n", "").replaceAll("\r", "");
            if (cargoPackNum.length() < 1 || cargoPackNum.length() > 10) {
                DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                        "请输入长度为1-10个字的包装及数量！", "确定", null);
                cargoPacketNum.requestFocus();
                return;
            }
            cargoNumBlank = StringUtils.String2Json(cargoPackNum);

        }

        // For type 1 the description is cleaned here; for type 2 it stays null and is sent as
        // null.
        if (!StringUtils.isEmpty(strCargoDesc)) {
            strCargoDesc = strCargoDesc.replaceAll("\n", "").replaceAll("\r", "");
            strCargoDesc = StringUtils.String2Json(strCargoDesc);
        }
        // The freight is parsed with DigitUtil for the range check; a parse failure leaves 0,
        // which fails the 1–999 check, and the alert gives that range in units of ten thousand.
        double freight = 0D;
        try {
            freight = DigitUtil.orgParseDouble(strInsurenceFreight);
        } catch (Exception e) {
        }
        if (freight < 1 || freight > 999) {
            DialogUtils.alert(InsuranceFillInfoActivity.this, "提示",
                    "请输入1-999万元以内的单位货物运费！", "确定", null);
            insuranceFreight.requestFocus();
            return;
        }

		// The same text is parsed again as BigDecimal for an exact sum: "2.5" × 10000 gives
		// "25000.0", sent as both sum amounts.
		BigDecimal sumAmountBigDecimal;
		try {
			sumAmountBigDecimal = new BigDecimal(strInsurenceFreight);
		} catch (NumberFormatException e) {
			sumAmountBigDecimal = new BigDecimal("0");
		}
        sumAmountBigDecimal = sumAmountBigDecimal.multiply(new BigDecimal("10000"));
		String sumAmount = sumAmountBigDecimal.toPlainString();
        String premiumAmount = sumAmountBigDecimal
                .multiply(new BigDecimal(String.valueOf(rate))).setScale(2,BigDecimal.ROUND_HALF_UP)
                .toPlainString();

		CreateInsuranceEntity temp = new CreateInsuranceEntity();

		temp.setPhoneNumber(insurancePhone_); //联系电话
        temp.setLadingNo(waybillNoTemp); // 提单号
        temp.setWaybillNo(waybillNoTemp);
        temp.setInsuredName(insuredNameTemp);// 被保险人姓名

        temp.setClaimSite(endCityDetailName); // 保险标的物的出险地
        temp.setConveyance(conveyance); // 运输工具编码
        temp.setConveyanceName(conveyanceName); //运输工具名称
        //-------
        temp.setDetailDescribe(strCargoDesc); // 货物描述

        // In a test environment the cargo name and type are replaced by fixed values, whatever was
        // chosen.
        if (GlobalConstant.isTestUrl(context)) {
            cargoName = "其它粮油食品类";
            detailType = "0109";
        }
        if (StringUtils.isNotEmpty(detailType)) {
            temp.setDetailName(cargoName);
            temp.setDetailType(detailType); // 货物类型代码
        } else {
            temp.setDetailName(cargoName);
            temp.setDetailType(detailType); // 货物类型代码
        }

        temp.setEndSite(endCityDetailNo); // 保险标的物的目的地
        temp.setEndSiteDetail(endCityDetailName); // 保险标的物的目的地名称
        temp.setIdentifyNumber(identifyNumber);// 身份证号

        // insuranceType doubles as the company code sent to the server.
        temp.setInsuranceCompany(this.insuranceType); // 保险公司编码
        temp.setKindCode(kindCode); // 主险代码

        temp.setKindName(kindName); // 主险名称
        temp.setPackerCode(packerCode); // 包装方式代码
        temp.setPackerName(packerName); // 包装方式

        temp.setStartSite(startCityDetailNo); // 保险标的物的起运地
        temp.setStartSiteDetail(startCityDetailName); // 保险标的物的起运地名称
        // The date is sent as milliseconds since the epoch in decimal text.
        temp.setStartTransportDate(String.valueOf(transportDate)); // 起运日期自1970年

        temp.setSumAmount(sumAmount);
        temp.setSumAmountRmb(sumAmount);
        // User id and type come from InsuranceRuntime, not from the form.
        temp.setUserId(String.valueOf(InsuranceRuntime.getUserId()));
        temp.setUserType(String.valueOf(InsuranceRuntime.getUserType()));
        temp.setWaybillId(String.valueOf(waybillId)); // 本系统运单id

        temp.setInsuredAddress(insuredAddressJson); // 被保险人地址
        temp.setIdentifyNumber(identifyNumber); // 证件号码

        temp.setConveyanceName(compensateCity); // 赔付地

        temp.setBigClass(bigClassStr); // 货物大类
        temp.setSmallClass(smallClassStr); // 货物小类
        temp.setPackerNum(cargoNumBlank); // 包装及货物数量

        temp.setBlName(blName); // 车牌号
        temp.setInsuredFlag(insuredFlag);

		updateInsuranceInfo(temp);
	}

	/**
	 * 提交投保信息并跳转支付
	 */
	public void updateInsuranceInfo(final CreateInsuranceEntity requestEntity) {
        // Logs an event through app.handleTCEvent whose label names the company for the current
        // type, then sends the entity with createInsurance.
        String insuranceCompanyName = "阳光保险";
        if (insuranceType == INSURANCE_TYPE_THE_PACIFIC) {
            insuranceCompanyName = "太平洋保险";
        }
        app.handleTCEvent(this, "办理货运险（" + insuranceCompanyName + "）");
        HttpClient.sendRequest(this, new HttpServicesHolder<IInsurService, GetPayOrderResp>() {
            @Override
            public Observable<GetPayOrderResp> getHttpObservable(IInsurService iHttpServices) {
                return iHttpServices.createInsurance(requestEntity);
            }
        }, new BaseHttpObserver<GetPayOrderResp>() {
            @Override
            public void onNext(GetPayOrderResp getBillResp) {
                // On a pass code with an order, builds a PayInfoBean of order type 2 with the
                // balance data and a company logo. Its title joins the start and end cities with
                // "-", after each city's own "-" become spaces, and uses "未知" for a missing city.
                // If the order is null nothing happens; any other code goes to onError with the
                // server message.
                if (getBillResp.getRescode() == ResultCode.PASS_OK.getId()) {
                    Order orders = getBillResp.getOrders();
                    if(orders != null){
                        PayInfoBean payInfoBean = new PayInfoBean();
                        payInfoBean.setOrder(orders);
                        payInfoBean.setOrderType(2);
                        payInfoBean.setUserBalance(getBillResp.getUserBalance());
                        payInfoBean.setHasBalancePwd(getBillResp.isHasBalancePwd());

                        if (insuranceType == INSURANCE_TYPE_SUN) {
                            payInfoBean.setInsuranceLogo(R.drawable.pay_logo_sun);
                        } else {
                            payInfoBean.setInsuranceLogo(R.drawable.pay_logo_the_pacific);
                        }

                        String startCityStr = insuranceType == INSURANCE_TYPE_THE_PACIFIC
                                ? customStartCity.getChoosenCity() : startCityButton.getText().toString();
                        String startCityName = "未知";
                        if (StringUtils.isNotEmpty(startCityStr)) {
                            startCityName = startCityStr.replaceAll("-", " ");
                        }

                        String endCityStr = insuranceType == INSURANCE_TYPE_THE_PACIFIC
                                ? customEndCity.getChoosenCity() : endCityButton.getText().toString();
                        String endCityName = "未知";
                        if (StringUtils.isNotEmpty(endCityStr)) {
                            endCityName = endCityStr.replaceAll("-", " ");
                        }

                        payInfoBean.setResultTitle("查看保单详情");
                        payInfoBean.setClassName(InsuranceDetailActivity.class.getName());
                        payInfoBean.setInsuranceTitle(startCityName + "-" + endCityName);
                        payInfoBean.setInsuranceDesc(insuranceTypeText.getText().toString()+"\n被保险人："+
                                insuredName.getText().toString());

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", payInfoBean);
                        bundle.putBoolean("isNeedSmsCode", getBillResp.isNeedSendSms());

                        // Opens the payment route with request code 11, so its RESULT_OK reaches
                        // onActivityResult, which closes this page.
                        ARouter.getInstance()
                                .build("/pay/money/now")
                                .with(bundle)
                                .withInt("orderType", 2)
                                .navigation(mThisActivity, 11);

                    }

                } else {
                    onError(getBillResp.getMessage());
                }
            }
        });
	}

	/**
	 * Loads the main kinds for insuranceType. On a pass code it first notifies
	 * InsuranceRuntime.mIInsuranceService, then treats an empty list as an error; otherwise the
	 * first kind becomes the default name and rate.
	 */
	private void loadMainInsuranceType() {
		HttpClient.sendRequest(InsuranceFillInfoActivity.this, new HttpServicesHolder<IInsurService, InsuranceMainTypeResp>() {
			@Override
			public Observable<InsuranceMainTypeResp> getHttpObservable(IInsurService service) {
				return service.getMainInsuranceType(insuranceType);
			}
		}, new BaseHttpObserver<InsuranceMainTypeResp>() {
			@Override
			public void onNext(InsuranceMainTypeResp insuranceMainTypeResp) {
				if (insuranceMainTypeResp.getRescode() == ResultCode.PASS_OK.getId()) {
					InsuranceRuntime.mIInsuranceService.onMainTypeGetedEvent(insuranceType);
					mainInsuranceTypes = insuranceMainTypeResp.getAppConfigs();
					if (null == mainInsuranceTypes || mainInsuranceTypes.isEmpty()) {
						onError("未获取到主险费率信息");
						return;
					}

                    insuranceTypeButton.setCustomItemList(mainInsuranceTypes);
                    insuranceTypeText.setText(mainInsuranceTypes.get(0).getName());
                    rate = mainInsuranceTypes.get(0).getRate();

                    BigDecimal rateBigDecimal = new BigDecimal(rate + "").multiply(new BigDecimal("100"));
                    insuranceRate.setText(rateBigDecimal.stripTrailingZeros().toPlainString());
                    // For type 1 the default cargo list is the 001 list only when the first kind's
                    // code is "001", and any other code gets the 002 list, whereas the picker
                    // callback tests for "002".
                    if (insuranceType == INSURANCE_TYPE_SUN) {
                        InsuranceMainType mainType = mainInsuranceTypes.get(0);
                        if ("001".equals(mainType.getCode())) {
                            cargoTypeButton.setCustomItemList(cargoTypeList001);
                        } else {
                            cargoTypeButton.setCustomItemList(cargoTypeList002);
                        }
                    }
				} else {
					onError(insuranceMainTypeResp.getMessage());
				}
			}

			// Both network failures and the failures reported above end here, in a dialog that
			// either retries the whole load or closes the page; a null message is shown as empty.
			@Override
			public void onError(String msg) {
                msg = msg == null ? "" : msg;
                DialogUtils.alert(InsuranceFillInfoActivity.this.getActivity(), true, "获取费率失败",
                        msg + "\n是否重新获取？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loadMainInsuranceType();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
            }
		});
	}

    /**
     * Only an 8-character saved value is used: characters 0 and 1 fill the abbreviation and letter
     * and the rest from index 3 fills the number, so "京A-12345" gives "京", "A" and "12345",
     * skipping index 2.
     */
    private void restoreLicensePlate() {
        String myLicensePlateNo = SharePrefsFileUtils.getSharePrefsFileValue(context,
                InsuranceRuntime.User_Security_PrefsFileName,
                InsuranceRuntime.LicensePlateNo);
        if (StringUtils.isNotEmpty(myLicensePlateNo) && myLicensePlateNo.length() == 8) {
            cityAbbrButton.setText(myLicensePlateNo.subSequence(0, 1));
            plateLetter.setText(myLicensePlateNo.subSequence(1, 2));
            licensePlateNum.setText(myLicensePlateNo.substring(3));
        }
    }

    /**
     * 按城市名称选中对应的港口城市
     */
    private void setCityPortSelection(String cityPort, CustomItemChosenButton cargoPortButton) {

        // Only the part before the first "-" is used: for "X-Y" it looks up "X" in cityPortMap,
        // then selects the first list entry whose code equals that entry's code. An unknown name,
        // a missing code or no match leaves the selection unchanged.
        if (cityPort == null) {
            return;
        }

        String[] tempCityPorts = cityPort.split("-");
        if (tempCityPorts == null || tempCityPorts.length < 1) {
            return;
        }

        String cityPortName = tempCityPorts[0];

        List<CustomItemChoosenEntity> cargoPortList = cargoPortButton.getmCustomItemList();

        CodeNameEntity cotemp = cityPortMap.get(cityPortName);
        if (cotemp == null || cotemp.getCode() == null || cargoPortList == null) {
            return;
        }

        for (int i = 0; i < cargoPortList.size(); i++) {
            CustomItemChoosenEntity customItemChoosenEntity = cargoPortList
                    .get(i);
            if (customItemChoosenEntity == null) {
                continue;
            }

            if (customItemChoosenEntity instanceof CodeNameEntity) {
                CodeNameEntity codeNameEntity = (CodeNameEntity) customItemChoosenEntity;
                String id = codeNameEntity.getCode();

                if (cotemp.getCode().equals(id)) {
                    cargoPortButton.setChoosenPosition(i);
                    return;
                }
            }
        }

    }

    /**
     * 设置城市联动
     */
    private void setCustomCity(String city, CityChoosenButton cityChoosenButton) {
        if (city == null) {
            return;
        }

        // One to three parts are passed in order to setCounty with the rest null; four or more
        // parts set no county, but the full string is still shown as the text.
        String[] cityArr = city.split("-");
        if (cityArr == null || cityArr.length < 1) {
            return;
        }

        if (cityArr.length == 1) {
            cityChoosenButton.setCounty(cityArr[0], null, null);
        } else if (cityArr.length == 2) {
            cityChoosenButton.setCounty(cityArr[0], cityArr[1], null);
        } else if (cityArr.length == 3) {
            cityChoosenButton.setCounty(cityArr[0], cityArr[1], cityArr[2]);
        }
        cityChoosenButton.setText(city);
    }
 
    private void resetForm() {
        // Clears focus, then empties the fields of both layouts and restores the defaults: the 001
        // cargo list, small classes for class 1, plate prefix "京A" and an amount due of "0".
        View focusView = InsuranceFillInfoActivity.this.getCurrentFocus();
        if (focusView != null) {
            focusView.clearFocus();
        }
        insuredName.setText("");
        startCityButton.resetText();
        endCityButton.resetText();
        cargoTypeButton.setCustomItemList(cargoTypeList001);
        cargoTypeButton.resetText();
        cargoDesc.setText("");
        insuranceFreight.setText("");
        insuranceTypeButton.resetText();
        startDate.setText("");
        waybillNo.setText("");
        packetTypeButton.resetText();
        idCardNumber.setText("");
        insuredAddress.setText("");
        compensateCityButton.resetText();
        List<String> smallClassList = InsuranceUtils.getSmallClass(context, 1);
        smallClassButton.setCustomStringList(smallClassList);
        smallClassButton.resetText();
        bigClassButton.resetText();
        cityAbbrButton.setText("京");
        plateLetter.setText("A");
        licensePlateNum.setText("");

        customStartCity.setCounty(null, null, null);
        customStartCity.setText("");
        customEndCity.setCounty(null, null, null);
        customEndCity.setText("");
        insuranceTypeText.setText("");
        insuranceFlagButton.resetText();
        cargoNameType.setText("");
        cargoPacketNum.setText("");
        insurancePhone.setText("");
        insurancePayFreight.setText("0");

        // Type 2 also reloads its packing and class lists.
        if (this.insuranceType == INSURANCE_TYPE_THE_PACIFIC) {
            // 包装方式
            List<String> packetTypes = InsuranceUtils.getPacketType(context);
            packetTypeButton.setCustomStringList(packetTypes);
            //大类小类
            List<CodeNameEntity> bigClassList = InsuranceUtils.getBigClass(context);
            List<String> smallClassListTemp = InsuranceUtils.getSmallClass(context, 1);
            bigClassButton.setCustomItemList(bigClassList);
            smallClassButton.setCustomStringList(smallClassListTemp);
        }

        // 主险种类可能尚未加载
        if (mainInsuranceTypes != null && !mainInsuranceTypes.isEmpty()) {
            // When the kinds are loaded, the first one becomes the default again, as in
            // loadMainInsuranceType; the new rate text recomputes the amount due, which stays "0"
            // because the freight is now empty.
            insuranceTypeButton.setCustomItemList(mainInsuranceTypes);
            insuranceTypeText.setText(mainInsuranceTypes.get(0).getName());
            rate = mainInsuranceTypes.get(0).getRate();

            BigDecimal rateBigDecimal = new BigDecimal(rate + "").multiply(new BigDecimal("100"));
            insuranceRate.setText(rateBigDecimal.stripTrailingZeros().toPlainString());
        }
    }


}
