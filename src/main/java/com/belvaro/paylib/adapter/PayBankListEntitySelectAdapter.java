/*
 * List adapter for picking one bound card: each row is a TextView with the card text, colored when
 * its card is in the shared selection set. A click makes that card the only selection, redraws the
 * list and runs errorCheck. If the check passes, the card goes back to the calling Activity as its
 * result. Subclasses can override errorCheck and attachParam to add checks and extras.
 */
package com.belvaro.paylib.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.belvaro.paylib.entity.PayBankListEntity;

import java.util.List;
import java.util.Set;

/**
 * 选择银行卡：点击一张卡后检查，通过则带着选中的卡返回上一页
 */
public class PayBankListEntitySelectAdapter extends BaseAdapter {

	public final Context context;
	/**
	 * Held by reference and changed in place, so the caller's set sees each new selection;
	 * membership uses PayBankListEntity.equals, which compares ids.
	 */
	public final Set<PayBankListEntity> selectedEntities;
	/** 0 对私，1 对公 */
	public final int publicType;
	public final List<PayBankListEntity> datas;

	public PayBankListEntitySelectAdapter(Context context, Set<PayBankListEntity> selectedEntities, int publicType,
										  List<PayBankListEntity> datas) {
		this.context = context;
		this.selectedEntities = selectedEntities;
		this.publicType = publicType;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public PayBankListEntity getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only when it is a TextView; the padding values are in pixels.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		final PayBankListEntity entity = getItem(position);
		view.setPadding(30, 30, 30, 30);
		view.setText(BankItemHelper.getCardText(entity));
		view.setTextColor(selectedEntities.contains(entity) ? Color.parseColor("#F86106") : Color.BLACK);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectCard(entity);
			}
		});
		return view;
	}

	public void selectCard(PayBankListEntity entity) {
		selectedEntities.clear();
		selectedEntities.add(entity);
		notifyDataSetChanged();
		// The check runs after the redraw, so a rejected card still shows as selected while the
		// toast explains why.
		String error = errorCheck();
		if (error != null) {
			Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("PayBankListEntity", entity);
		attachParam(intent);
		// With a context that is not an Activity, the selection is made but nothing is returned or
		// closed.
		if (context instanceof Activity) {
			((Activity) context).setResult(Activity.RESULT_OK, intent);
			((Activity) context).finish();
		}
	}

	/** 返回前附加到结果中的参数 */
	public void attachParam(Intent intent) {
	}

	/** 选中的卡不可用时返回提示文字，可用返回null */
	public String errorCheck() {
		return selectedEntities.isEmpty() ? "请选择银行卡" : null;
	}
}
