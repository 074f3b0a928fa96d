/*
 * Binds three chooser buttons from a layout and converts between their texts and one plate string.
 * The fields are filled only by injectView, so it must run first: the getters throw while any
 * field is null, and reset, setSelectAnyMode and setFieldEnable use the fields without checks.
 * Reading either joins the parts itself or hands them to CarPlateNumUtil, and writing splits a
 * plate through CarPlateNumUtil into the three buttons. Optional click listeners keep the "不限"
 * choice of the first two buttons in step.
 */
package com.belvaro.driver.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.views.choiceview.CustomItemChoosenEntity;
import com.belvaro.common.views.choiceview.CustomItemChosenButton;
import com.belvaro.driver.R;
import com.belvaro.driver.utils.CarPlateNumUtil;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 车牌号
 */
public class CarLicensePlateNoHelper {

	/**
	 * Each field is filled by ViewInjector from the layout id in its annotation and stays null
	 * until injectView runs.
	 */
	@ViewResource(value = "sp_city_abbr")
	public CustomItemChosenButton cityAbbr;
	@ViewResource(value = "sp_lpn_letter")
	public CustomItemChosenButton lpnLetter;
	@ViewResource(value = "et_license_plate_num")
	public CustomItemChosenButton licensePlateNum;

	public String getLicensePlateNo() {
		return licensePlateNum.getText().toString();
	}

	public String getLicensePlateNo(boolean isFormat) throws Exception {
		return getLicensePlateNo(isFormat, false);
	}

	/**
	 * Throws when any button is missing; otherwise the number part is upper-cased before use.
	 */
	public String getLicensePlateNo(boolean isFormat, boolean isAny)
			throws Exception {
		if (cityAbbr != null && lpnLetter != null && licensePlateNum != null) {

			String city = cityAbbr.getText().toString();
			String letter = lpnLetter.getText().toString();
			String num = licensePlateNum.getText().toString()
					.toUpperCase(Locale.CHINA);

			boolean hasCity = StringUtils.isNotBlank(city);
			boolean hasLetter = StringUtils.isNotBlank(letter);
			boolean hasNum = StringUtils.isNotBlank(num);

			// This check runs before isFormat, so when both parts read "不限" only the upper-cased
			// number is returned and CarPlateNumUtil never sees the "不限" parts.
			if (isAny && "不限".equals(city) && "不限".equals(letter)) {
				return licensePlateNum.getText().toString()
						.toUpperCase(Locale.CHINA);
			}

			if (isFormat) {
				return CarPlateNumUtil.buildCarLoatNum(city, letter, num);
			}

			// Joins the parts by hand: city "京", letter "A", number "12345" gives "京A-12345", a
			// number alone gives "12345", and city and letter alone give "京A"; the final trim
			// strips outer spaces.
			String lpn = "";

			if (hasCity) {
				lpn = lpn + city;
			}
			if (hasLetter) {
				lpn = lpn + letter;
			}
			if (StringUtils.isNotBlank(lpn) && hasNum) {
				lpn = lpn + "-" + num;
			} else if (hasNum && !StringUtils.isNotBlank(lpn)) {
				lpn = num;
			}
			return lpn.trim();
		} else {
			throw new Exception("无效控件");
		}
	}

	/**
	 * Reloads both choice lists from resource arrays, with no null check.
	 */
	public void setSelectAnyMode(Context context) {
		cityAbbr.setArrayStringRes(context, R.array.city_abbr);
		lpnLetter.setArrayStringRes(context, R.array.lpn_letter);
	}

	public void setLicensePlateNo(String lpn) {
		ArrayList<String> contentArray = CarPlateNumUtil.getCarLoatNum(lpn);
		// The buttons change only when the util returns exactly three parts; any other result
		// leaves them as they were.
		if (contentArray != null && contentArray.size() == 3) {
			ViewUtil.setText(cityAbbr, contentArray.get(0));
			ViewUtil.setText(lpnLetter, contentArray.get(1));
			ViewUtil.setText(licensePlateNum, contentArray.get(2));
		}
	}

	/**
	 * Selects the first entry of both choosers and clears the number.
	 */
	public void reset() {
		cityAbbr.setChoosenPosition(0);
		lpnLetter.setChoosenPosition(0);
		licensePlateNum.setText("");
	}

	public void setLicensePlateOnCustomItemContentChangedListener(
			CustomItemChosenButton.IOnCustomItemContentChangedListener listener) {
		if (licensePlateNum != null) {
			licensePlateNum.setOnCustomItemContentChangedListener(listener);
		}
	}

	public void setCityOnCustomItemContentChangedListener(
			CustomItemChosenButton.IOnCustomItemContentChangedListener listener) {
		if (cityAbbr != null) {
			cityAbbr.setOnCustomItemContentChangedListener(listener);

		}
	}

	public void setLpnLetterOnCustomItemContentChangedListener(
			CustomItemChosenButton.IOnCustomItemContentChangedListener listener) {
		if (lpnLetter != null) {
			lpnLetter.setOnCustomItemContentChangedListener(listener);
		}
	}

	/**
	 * 设置车牌控件的PopupWindow消除的监听
	 */
	public void setLicensePlateWindowDismissListener(
			PopupWindow.OnDismissListener listener) {
		if (cityAbbr != null) {
			cityAbbr.setOnDismissListener(listener);
		}
		if (lpnLetter != null) {
			lpnLetter.setOnDismissListener(listener);
		}
		if (licensePlateNum != null) {
			licensePlateNum.setOnDismissListener(listener);
		}
	}

	public void setFieldEnable(boolean enable){
		ViewUtil.enableView(cityAbbr, enable);
		ViewUtil.enableView(lpnLetter, enable);
		ViewUtil.enableView(licensePlateNum, enable);
	}


	/**
	 * Static accessors used by the anonymous listeners in injectView to reach the outer instance's
	 * buttons.
	 */
	public static CustomItemChosenButton getLpnLetter(CarLicensePlateNoHelper temp) {
		return temp.lpnLetter;
	}

	public static CustomItemChosenButton getCityAbbr(CarLicensePlateNoHelper temp) {
		return temp.cityAbbr;
	}

	public void injectView(View v) {
		injectView(v, false);
	}

	/**
	 * 注入view
	 * 
	 * @param view
	 * @param isNeedSelectAny
	 *            是否让城市简称与字母的“不限”选项联动
	 */
	public void injectView(View view, boolean isNeedSelectAny) {
		// A null view skips injection, leaving the fields null.
		if (view == null) {
			return;
		}
		ViewInjector.inject(this, view);

		if (!isNeedSelectAny) {
			return;
		}
		// Choosing "不限" for the city also sets the letter to "不限"; choosing any other city while
		// the letter reads "不限" resets the letter to "A". Together with the mirror listener below,
		// this keeps both parts either "不限" or concrete, which is the pair the isAny branch of the
		// getter checks.
		cityAbbr.setOnCustomItemClickListener(new CustomItemChosenButton.IOnCustomItemClickListener() {

			@Override
			public void onItemChoosenButtonClick(CustomItemChosenButton view, int position, CustomItemChoosenEntity entity) {
				if ("不限".equals(entity.getText())) {
					ViewUtil.setText(getLpnLetter(CarLicensePlateNoHelper.this), "不限");
				} else if ("不限".equals(getLpnLetter(CarLicensePlateNoHelper.this).getText().toString())) {
					ViewUtil.setText(getLpnLetter(CarLicensePlateNoHelper.this), "A");
				}
			}
		});
		// Mirror rule: "不限" as letter forces the city to "不限", and a real letter replaces a "不限"
		// city with "京".
		lpnLetter.setOnCustomItemClickListener(new CustomItemChosenButton.IOnCustomItemClickListener() {

			@Override
			public void onItemChoosenButtonClick(CustomItemChosenButton view, int position, CustomItemChoosenEntity entity) {
				if ("不限".equals(entity.getText())) {
					ViewUtil.setText(getCityAbbr(CarLicensePlateNoHelper.this), "不限");
				} else if ("不限".equals(getCityAbbr(CarLicensePlateNoHelper.this).getText().toString())) {
					ViewUtil.setText(getCityAbbr(CarLicensePlateNoHelper.this), "京");
				}
			}
		});
	}
}
