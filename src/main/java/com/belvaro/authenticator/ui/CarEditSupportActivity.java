/*
 * Supplies helpers that subclasses use to wire chooser buttons, date fields and input limits on
 * car editing screens, and to read the values back. Each bind method stores its view in a field.
 * getPlateColorInt, setPlateColor and the road transport type methods convert between shown text
 * and integer values through CarUtils lists. updateRoadTransportVisibility hides the two road
 * transport layouts for blue plates. submitCheck only checks choosers that were bound, so an
 * unbound chooser never blocks submission.
 */
package com.belvaro.authenticator.ui;

import android.app.DatePickerDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaro.authenticator.utils.CarUtils;
import com.belvaro.common.entity.EnumEntity;
import com.belvaro.common.network.ResponseOkListener;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.EnumUtils;
import com.belvaro.common.views.choiceview.CustomItemChosenButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 编辑车辆信息的公共支持：车牌颜色、车辆类型、使用性质、道路运输经营类型的选择，日期选择和输入限制。
 * 日期以yyyyMMdd显示。
 */
public class CarEditSupportActivity extends CommonAbstractBaseActivity {

	/** 统一社会信用代码长度 */
	public static final int CREDIT_CODE_LENGTH = 18;

	public CustomItemChosenButton plateColorChooser;
	public CustomItemChosenButton carTypeChooser;
	public CustomItemChosenButton useForChooser;
	public CustomItemChosenButton roadTransportTypeChooser;
	public View roadTransportLicenseLayout;
	public View roadTransportInfoLayout;

	/**
	 * 选择车牌颜色；蓝牌车不需要道路运输证，隐藏道路运输证相关的布局
	 */
	public void bindSelectPlateColor(CustomItemChosenButton button, View licenseLayout, View infoLayout) {
		// Must run before setPlateColor or updateRoadTransportVisibility can affect the layouts;
		// until then those fields are null and are skipped.
		plateColorChooser = button;
		roadTransportLicenseLayout = licenseLayout;
		roadTransportInfoLayout = infoLayout;
		CarUtils.supportSelectPlateColor(this, button, new ResponseOkListener<EnumEntity>() {
			@Override
			public void onResponse(EnumEntity entity) {
				updateRoadTransportVisibility();
			}
		});
	}

	public void bindSelectCarType(final CustomItemChosenButton button) {
		carTypeChooser = button;
		CarUtils.prepareData(this);
		// 车辆类型字典异步返回到共享的列表里，打开选择时再取
		button.setCustomOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				button.setCustomStringList(CarUtils.getCarTypeList());
			}
		});
	}

	public void bindSelectUseFor(CustomItemChosenButton button) {
		useForChooser = button;
		// The list holds display keys only and is filled once at bind time; any integer value has
		// to be looked up again from the chosen text.
		button.setCustomStringList(keys(CarUtils.getUserForList()));
	}

	public void bindRoadTransportLicenseType(CustomItemChosenButton button) {
		roadTransportTypeChooser = button;
		button.setCustomStringList(keys(CarUtils.getOperatingTypeList()));
	}

	public void bindDrivingLicenseRegisterDate(TextView view) {
		bindDate(view);
	}

	public void bindDrivingLicenseFirstGetDate(TextView view) {
		bindDate(view);
	}

	public void bindDrivingLicenseCheckValidDate(TextView view) {
		bindDate(view);
	}

	public void bindRoadTransportCheckValidDate(TextView view) {
		bindDate(view);
	}

	/** 发证机关 */
	public void bindDrivingLicenseSend(EditText editText) {
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
	}

	/** 总质量（kg） */
	public void bindTotalQuality(EditText editText) {
		editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	}

	/** 经营许可证号（统一社会信用代码），大写字母和数字 */
	public void bindCreditCode(EditText editText) {
		editText.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(CREDIT_CODE_LENGTH)});
	}

	private void bindDate(final TextView view) {
		// The field is not focusable, so a tap opens the picker instead of the keyboard; the
		// picker starts at today's date.
		view.setFocusable(false);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar calendar = Calendar.getInstance();
				new DatePickerDialog(CarEditSupportActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
						// DatePicker months start at 0, so 1 is added; with month index 2 and day
						// 9, the text ends in "0309" after the four-digit year.
						view.setText(String.format(Locale.CHINA, "%04d%02d%02d", year, month + 1, dayOfMonth));
					}
				}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
	}

	private static List<String> keys(List<EnumEntity> list) {
		List<String> keys = new ArrayList<String>();
		for (EnumEntity entity : list) {
			keys.add(entity.getKey());
		}
		return keys;
	}

	public Integer getPlateColorInt() {
		// Returns null when no chooser is bound; otherwise CarUtils maps the shown text, and
		// submitCheck treats null as no color chosen.
		return plateColorChooser == null ? null : CarUtils.getPlateColorInt(plateColorChooser.getText().toString());
	}

	public Integer getRoadTransportLicenseTypeInt() {
		// Looks the shown key up in the operating type list and returns null when nothing matches.
		return roadTransportTypeChooser == null ? null
				: EnumUtils.findValue(roadTransportTypeChooser.getText().toString(), null, CarUtils.getOperatingTypeList());
	}

	/** 显示道路运输经营类型（服务端给的是类型值） */
	public void setRoadTransportLicenseType(String value) {
		if (roadTransportTypeChooser == null || TextUtils.isEmpty(value)) {
			return;
		}
		try {
			// A numeric value such as " 3 " is trimmed, parsed and shown as its key, or as empty
			// text when no entry has that value; a value that is not a number is shown as given.
			roadTransportTypeChooser.setText(EnumUtils.findKey(Integer.valueOf(value.trim()), "", CarUtils.getOperatingTypeList()));
		} catch (NumberFormatException e) {
			roadTransportTypeChooser.setText(value);
		}
	}

	public void setRoadTransportLicenseType(Integer value) {
		// A null Integer becomes a null String, which the String overload ignores.
		setRoadTransportLicenseType(value == null ? null : String.valueOf(value));
	}

	public void setPlateColor(Integer plateColor) {
		if (plateColorChooser != null) {
			plateColorChooser.setText(CarUtils.getPlateColorString(plateColor));
		}
		// Runs even without a chooser; getPlateColorInt then returns null and
		// CarUtils.isBluePlateCar decides from null.
		updateRoadTransportVisibility();
	}

	/** 显示车牌颜色、使用性质、车辆类型 */
	public void setCombineData(Integer plateColor, String usingNature, String vehicleTypeDesc) {
		setPlateColor(plateColor);
		// Null values keep the chooser's current text.
		if (useForChooser != null && usingNature != null) {
			useForChooser.setText(usingNature);
		}
		if (carTypeChooser != null && vehicleTypeDesc != null) {
			carTypeChooser.setText(vehicleTypeDesc);
		}
	}

	public void updateRoadTransportVisibility() {
		// Both layouts get the same visibility; GONE also removes their space from the layout.
		int visibility = CarUtils.isBluePlateCar(getPlateColorInt()) ? View.GONE : View.VISIBLE;
		if (roadTransportLicenseLayout != null) {
			roadTransportLicenseLayout.setVisibility(visibility);
		}
		if (roadTransportInfoLayout != null) {
			roadTransportInfoLayout.setVisibility(visibility);
		}
	}

	/**
	 * 提交前检查必选项
	 */
	public boolean submitCheck() {
		// Checks run in a fixed order and stop at the first failure, so only one toast is shown.
		if (plateColorChooser != null && getPlateColorInt() == null) {
			toast("请选择车牌颜色");
			return false;
		}
		if (carTypeChooser != null && TextUtils.isEmpty(carTypeChooser.getText())) {
			toast("请选择车辆类型");
			return false;
		}
		if (useForChooser != null && TextUtils.isEmpty(useForChooser.getText())) {
			toast("请选择使用性质");
			return false;
		}
		return true;
	}
}
