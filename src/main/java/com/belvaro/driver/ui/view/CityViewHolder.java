/*
 * Represents one destination row. It inflates the row layout for the parent
 * CityChoosenLinearLayout without attaching it, wires up the row's CityChoosenButton, and calls
 * back into the parent. On each pick the row asks the parent for a duplicate check, and on each
 * picker tap it asks the parent to collapse the other rows. The row's value is the button's text,
 * which the parent reads with getProvinceCityString and writes with setCity. With a null parent
 * the constructor returns early and every field stays null.
 */
package com.belvaro.driver.ui.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvaro.common.views.cityview.CityChoosenButton;
import com.belvaro.common.views.cityview.CityChoosenView;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.driver.R;

public class CityViewHolder implements CityChoosenView.IOnChoosenViewChoosenDoneListener,
		CityChoosenButton.IOnCityChoosenButtonClickListener, View.OnClickListener {

	public CityChoosenButton choosenButton;
	public TextView delEndCityView;
	public View itemView;
	public TextView titleView;
	public CityChoosenLinearLayout parentLayout;
	/**
	 * The original title text is read once from the layout, so repeated setEndCityNum calls append
	 * a fresh number instead of stacking numbers.
	 */
	public String titleBase;

	public CityViewHolder(CityChoosenLinearLayout aParentLayout) {
		// Leaves itemView null; the parent's add methods check getView() for this case and add
		// nothing.
		if (aParentLayout == null)
			return;
		parentLayout = aParentLayout;
		LayoutInflater inflater = (LayoutInflater) parentLayout.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemView = inflater.inflate(
				R.layout.activity_pubcar_info_city_item,
				parentLayout, false);

		choosenButton = (CityChoosenButton) itemView
				.findViewById(R.id.pubcar_info_choosenview);
		delEndCityView = (TextView) itemView
				.findViewById(R.id.pubcar_info_del_endcity);
		titleView = ((TextView) itemView
				.findViewById(R.id.pubcar_info_end_city_title));
		titleBase = titleView.getText().toString();
		choosenButton.setThirdLevelFlag(false);
		choosenButton.setCityUnLimitedFlag(true);
		choosenButton.setChoosenDoneListener(this);
		choosenButton.setOnCityChoosenButtonClickListener(this);// 点击时收起其他项的省份选择器

		// The function button is labelled 全国 and its clicks go to this holder's onClick.
		Button functionButton = choosenButton.getFunctionButton();
		choosenButton.setFunctionLayoutVisibility(true);
		functionButton.setText("全国");
		functionButton.setOnClickListener(this);
	}

	@Override
	public void OnChosenViewChosenDone(CityChoosenView city)
	{
		// Runs after a pick. If another row shows the same text, this row is cleared and marked
		// CITY_EMPTY. The alert is shown as a dialog when the context is a FragmentActivity, and
		// as a default hint dialog otherwise.
		if (parentLayout.CityDuplicationCheck(this)) {
			city.setViewState(CityChoosenView.ViewState.CITY_EMPTY);
			choosenButton.setText("");
			Context context = parentLayout.getContext();
			if (context instanceof FragmentActivity) {
				DialogUtils.alert((FragmentActivity) context, "提示",
						"省市不能重复，请重新选择！","确定" ,null);
			} else {
				DialogUtils.showDefaultHintCustomDialog(context, "省市不能重复，请重新选择！");
			}
		}
	}

	public TextView getDelEndCity() {
		return delEndCityView;
	}

	public String getProvinceCityString()
	{
		return choosenButton.getText().toString();
	}

	public CityChoosenView.ViewState getState() {
		return choosenButton.getState();
	}

	public View getView() {
		return itemView;
	}

	public void hiddenChoosenView() {
		choosenButton.hiddenChoosenView();
	}

	@Override
	public void onCityChoosenButtonClick(CityChoosenButton choosenButton2)
	{
		parentLayout.OnChoosenViewClicked(this);
	}

	// “全国”按钮
	@Override
	public void onClick(View view)
	{
		// Sets the nationwide text, closes the picker, and passes null for all three county
		// arguments. A second row set to 全国 fails the duplicate check below and is cleared.
		choosenButton.setText("全国");
		choosenButton.hiddenChoosenView();
		choosenButton.setCounty(null, null, null);
		if (parentLayout.CityDuplicationCheck(this)) {
			choosenButton.setText("");
			DialogUtils.showDefaultHintCustomDialog(
					parentLayout.getContext(), "省市不能重复，请重新选择！");
		}
	}

	public void setCity(String cityOnlyString)
	{
		// Null input is ignored. Any other text is set exactly as given, with no duplicate check;
		// setCityString relies on this.
		if (cityOnlyString != null) {
			choosenButton.setText(cityOnlyString);
		}
	}

	public void setEndCityNum(int endCityNum) {
		// For example, a base of "X" and number 3 gives "X3".
		titleView.setText(titleBase + String.valueOf(endCityNum));
	}

}
