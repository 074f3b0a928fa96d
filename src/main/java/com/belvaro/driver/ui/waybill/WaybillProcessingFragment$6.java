/*
 * Binds each waybill row in the driver's in-progress list. It fills the waybill fields, then picks
 * the row's action buttons or its freight-and-rating strip. The choice depends on where the
 * waybill came from (a null origin counts as 2), its running, waybill and vehicle statuses, and
 * whether the current user is the driver. Button clicks go to the owning fragment's listener with
 * a numeric action code. One path asks the waybill service for a result and updates the secondary
 * button from a callback. The tag set in convert lets that callback notice when the row has since
 * been bound to another waybill.
 */
package com.belvaro.driver.ui.waybill;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.constant.WaybillRunningStatus;
import com.belvaro.common.constant.WaybillStatus;
import com.belvaro.common.entity.waybill.WaybillSimple;
import com.belvaro.common.interfaces.RequestCallBack;
import com.belvaro.common.utils.ResourceUtil;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.views.cityview.CargoCityLayout;
import com.belvaro.driver.R;
import com.belvaro.driver.service.impl.IWaybillServiceImpl;

import java.util.List;

public class WaybillProcessingFragment$6 extends CommonAdapter<WaybillSimple>
{
	/**
	 * Keeps the owning fragment so bindings can reach its listener class, context, resources and
	 * application object.
	 */
	public WaybillProcessingFragment$6(final WaybillProcessingFragment fragment, final Context ctx, final List<WaybillSimple> dataList, final int itemLayoutId)
	{
		super(ctx, dataList, itemLayoutId);
		this.fragment = fragment;
	}
	
	@Override
	public void convert(final ViewHolder viewHolder, final WaybillSimple waybill)
	{
		bindWaybillInfo(viewHolder, waybill);
		// The tag must be set before the buttons are bound. The asynchronous callback in
		// bindTrackingButtons compares against this tag to discard results meant for a waybill the
		// row no longer shows.
		viewHolder.getView(R.id.btn_function_2).setTag(waybill);
		bindFunctionButtons(viewHolder, waybill);
		
		// A tap anywhere on the row reaches the fragment's listener with action code 4, the same
		// code for every waybill.
		viewHolder.getConvertView().setOnClickListener(fragment.new MyOnClickListener(waybill, 4, viewHolder.getPosition())); // OnClick=4
	}

	/**
	 * Fills the number, creation time, route, cargo and status text. Placeholder text replaces an
	 * empty cargo quantity or car length.
	 */
	private void bindWaybillInfo(final ViewHolder viewHolder, final WaybillSimple waybill)
	{
		viewHolder.setText(R.id.tv_waybill_no, "运单号:" + waybill.getWaybillNo());
		viewHolder.setText(R.id.tv_waybill_time, DateTimeUtils.formatDateTime(waybill.getCreateTime(), "MM-dd HH:mm"));
		
		// Integer.valueOf(1).equals tolerates a null origin, which then counts as not 1 and hides
		// the certificate view.
		if (Integer.valueOf(1).equals(waybill.getWaybillFrom()) && (3 == waybill.getRunningStatus()))
		{
			bindCertState(viewHolder, waybill);
		}
		else
		{
			viewHolder.getView(R.id.wayBillStateView).setVisibility(View.GONE);
		}
		
		//地址
		CargoCityLayout cityLayout = (CargoCityLayout) viewHolder.getView(R.id.view_cargo_city_layout);
		cityLayout.setStartCity(waybill.getDepartureCity());
		cityLayout.setEndCity(waybill.getArrivalCity());

		cityLayout.setStartDetailedAddr(waybill.getDeparturePoint());
		cityLayout.setEndDetailedAddr(waybill.getArrivalPoint());

		// 货品类型
		viewHolder.setText(R.id.tv_cargo_type, waybill.getCargoType());

		if (StringUtils.isEmpty(waybill.getCargoNum()))
		{
			viewHolder.setText(R.id.tv_cargo_weight, "数量不详");
		}
		else
		{
			viewHolder.setText(R.id.tv_cargo_weight, waybill.getCargoNum());
		}

		String carLength = waybill.getCarLength();
		if (StringUtils.isEmpty(carLength))
		{
			viewHolder.setText(R.id.tv_carlength, "车长不限");
		}
		else
		{
			viewHolder.setText(R.id.tv_carlength, carLength);
		}
		
		// A missing origin defaults to 2. Origin 1 takes its status text from the running status,
		// every other origin from the waybill status, both combined with the vehicle status.
		int from = (null != waybill.getWaybillFrom()) ? waybill.getWaybillFrom() : 2;
		if (from == 1)
		{
			viewHolder.setText(
					R.id.tv_waybill_status,
					WaybillRunningStatus.getComputeStatus(from, waybill.getRunningStatus(),
							waybill.getWaybillCarStatus()));
		}
		else
		{
			viewHolder.setText(
					R.id.tv_waybill_status,
					WaybillStatus.getComputeStatus(from, waybill.getWaybillStatus(),
							waybill.getWaybillCarStatus()));
		} 
		
		// Material type 2 hides weight, freight and car length. Both branches set visibility, so a
		// row view bound before keeps no stale state.
		if (waybill.getMaterialType() == 2)
		{
			viewHolder.getView(R.id.tv_cargo_weight).setVisibility(View.GONE);
			viewHolder.getView(R.id.tv_cargo_freight).setVisibility(View.GONE);
			viewHolder.getView(R.id.tv_carlength).setVisibility(View.GONE);
		}
		else
		{
			viewHolder.getView(R.id.tv_cargo_weight).setVisibility(View.VISIBLE);
			viewHolder.getView(R.id.tv_cargo_freight).setVisibility(View.VISIBLE);
			viewHolder.getView(R.id.tv_carlength).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The branches are tested in order, and the first match wins. For example, a null origin
	 * (treated as 2) with waybill status 5 goes to the carrier freight strip, even if the user is
	 * not the current driver.
	 */
	private void bindFunctionButtons(final ViewHolder viewHolder, final WaybillSimple waybill)
	{
		int fromRoleType = (null != waybill.getWaybillFrom()) ? waybill.getWaybillFrom() : 2;
		
		if (fromRoleType == 1 && waybill.getRunningStatus() == 3)
		{
             viewHolder.getView(R.id.ll_function_button).setVisibility(View.GONE);
		     bindFreightAndRating(viewHolder, waybill, (TextView)viewHolder.getView(R.id.tv_recv_money), (Button)viewHolder.getView(R.id.btn_rating));
		}
		else if (fromRoleType == 2 && waybill.getWaybillStatus() >= 4)
		{
			viewHolder.getView(R.id.ll_function_button).setVisibility(View.GONE);
			bindCarrierFreightAndRating(viewHolder, waybill, (TextView)viewHolder.getView(R.id.tv_recv_money), (Button)viewHolder.getView(R.id.btn_rating));
		}
		else if (!fragment.fkhApplication.isCurrentDriver())
		{
			 viewHolder.getView(R.id.ll_function_button).setVisibility(View.GONE);
			 viewHolder.getView(R.id.ll_function_ratting).setVisibility(View.GONE); 
		}
		else
		{
            viewHolder.getView(R.id.ll_function_button).setVisibility(View.VISIBLE);
            viewHolder.getView(R.id.ll_function_ratting).setVisibility(View.GONE);
			
			int carStatus = waybill.getWaybillCarStatus();
			
			Button buttonPrimary = (Button) viewHolder.getView(R.id.btn_function_1);
			Button buttonSecondary = (Button) viewHolder.getView(R.id.btn_function_2);
			
			if (fromRoleType == 1)
			{
				bindTrackingButtons(viewHolder, waybill, buttonPrimary, buttonSecondary, carStatus);
			}
			else
			{
				bindDriverActionButtons(viewHolder, waybill, buttonPrimary, buttonSecondary, carStatus);
			}
		}
	}
	
	/**
	 * Builds the loading and unloading certificate lines. Each line adds a suffix for check values
	 * -1, 0, 1 or 2. Any other value leaves only the label prefix.
	 */
	private void bindCertState(final ViewHolder viewHolder, final WaybillSimple waybill)
	{
		viewHolder.getView(R.id.wayBillStateView).setVisibility(View.VISIBLE);
		TextView loadStateView = (TextView)viewHolder.getView(R.id.loadStateTv);
		TextView unLoadStateView = (TextView)viewHolder.getView(R.id.unLoadStateTv);
		
		String loadState = "装车凭证: ";
		switch (waybill.getCheckSendBill())
		{
			case -1:
				// 待完善
				loadState = loadState + "待完善";
				break;

			case 0:
				loadState = loadState + "待复核";
				break;
				
			case 1:
				loadState = loadState + "通过";
				break;
				
			case 2:
				loadState = loadState + "不通过";
				break;

			default:
				break;
		}
		loadStateView.setText(loadState);
		
		
		String unLoadState = "卸车凭证: ";
		switch (waybill.getCheckReceiveBill())
		{
			case -1:
				// 待完善
				unLoadState = unLoadState + "待完善";
				break;

			case 0:
				unLoadState = unLoadState + "待复核";
				break;
				
			case 1:
				unLoadState = unLoadState + "通过";
				break;
				
			case 2:
				unLoadState = unLoadState + "不通过";
				break;

			default:
				break;
		}
		unLoadStateView.setText(unLoadState);
	}
	

	/**
	 * Only vehicle statuses 1 and 3 show buttons, and every other status hides the whole bar.
	 * Special freight-department waybills get only an upload button that opens the detail screen,
	 * and a null id hides the bar instead.
	 */
	private void bindDriverActionButtons(final ViewHolder viewHolder, final WaybillSimple waybill, Button buttonPrimary, Button buttonSecondary,
			int carStatus)
	{
		final int position = viewHolder.getPosition();
		
		Float payAmount = waybill.getPayAmount();

		// Turned on up front because the branches below only hide the bar where needed. A recycled
		// row could otherwise stay hidden.
		viewHolder.getView(R.id.ll_function_button).setVisibility(View.VISIBLE); // VISIBLE

		if (carStatus == 1) // 已接货（确认装货、申请退款）
		{
			// 特殊货运部运单
			if (waybill.isFromSpecialFreightDept())
			{
				if (waybill.getId() == null)
				{
					viewHolder.getView(R.id.ll_function_button).setVisibility(View.GONE);
					return;
				}
					
				// INVISIBLE, not GONE, keeps the primary button's space, so the secondary button
				// stays in place.
				buttonPrimary.setVisibility(View.INVISIBLE);
				buttonSecondary.setText(ResourceUtil.getString(fragment.context, R.string.upload_special_send_bill));
				buttonSecondary.setVisibility(View.VISIBLE);
				/*特殊货运部装车凭证*/
				buttonSecondary.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						WaybillDetailActivity.launch(fragment, waybill.getId(), 
								waybill.getBillType(), 
								(waybill.getWaybillFrom() != null ? waybill.getWaybillFrom() : 2), 
								UploadWayBillFragment.ACTION_UPLOAD_SEND_BILL);
					}
				});  
				return;
			}

			buttonPrimary.setText("申请退款");
			buttonPrimary.setVisibility(View.VISIBLE);
			// The refund button sends action code 0, and the confirm-loading button below sends
			// code 1.
			buttonPrimary.setOnClickListener(fragment.new MyOnClickListener(waybill, 0, position)); // OnClick=0

			buttonPrimary.setBackgroundResource(R.drawable.btn_orange_line);
			buttonPrimary.setTextColor(fragment.getResources().getColorStateList(R.color.btn_textcolor_orange_white));

			buttonSecondary.setText("确认装货");
			buttonSecondary.setVisibility(View.VISIBLE);
			buttonSecondary.setOnClickListener(fragment.new MyOnClickListener(waybill, 1, position)); // OnClick=1
		}
		else if (carStatus == 3) // 已装货（确认运达）
		{
			// With freight business type 1, the fee button and the special-department branch are
			// both skipped, and only confirm-arrival is offered.
			if (waybill.getFreightBusinessType() == 1)
			{
				buttonPrimary.setVisibility(View.INVISIBLE);
			}
			else
			{
				// 特殊货运部运单
				if (waybill.isFromSpecialFreightDept())
				{
					if (waybill.getId() == null)
					{
						viewHolder.getView(R.id.ll_function_button).setVisibility(View.GONE);
						return;
					}

					buttonPrimary.setVisibility(View.INVISIBLE);
					buttonSecondary.setText(ResourceUtil.getString(fragment.context, R.string.upload_special_recv_bill));
					buttonSecondary.setVisibility(View.VISIBLE);
					/*特殊货运部卸车凭证*/
					buttonSecondary.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							WaybillDetailActivity.launch(fragment, waybill.getId(), 
									waybill.getBillType(), 
									(waybill.getWaybillFrom() != null ? waybill.getWaybillFrom() : 2), 
									UploadWayBillFragment.ACTION_UPLOAD_RECEIVE_BILL);
						}
					});
					return;
				}
				
				// The null check comes first because comparing the Float with 0 unboxes it. The
				// fee button (code 5) shows only when nothing has been paid, whether null or zero.
				if (payAmount == null || payAmount == 0)
				{
					buttonPrimary.setText("付信息费");
					buttonPrimary.setOnClickListener(fragment.new MyOnClickListener(waybill, 5, position)); // OnClick=5
					buttonPrimary.setVisibility(View.VISIBLE);
				}
				else
				{
					buttonPrimary.setVisibility(View.INVISIBLE);
				}
			}

			buttonSecondary.setText("确认运达");
			// Confirm-arrival sends action code 3. Every case with vehicle status 3 that does not
			// return early ends with this button.
			buttonSecondary.setOnClickListener(fragment.new MyOnClickListener(waybill, 3, position)); // OnClick=3
			buttonSecondary.setVisibility(View.VISIBLE);
		}
		else
		{
			 viewHolder.getView(R.id.ll_function_button).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Used for origin-1 waybills with running status 3. The amount shows in green when the freight
	 * text is non-empty and lacks the negotiable marker, otherwise a red unreceived label shows.
	 */
	private void bindFreightAndRating(final ViewHolder viewHolder, final WaybillSimple waybill, TextView tvFreight, Button buttonRating)
	{
		if (!TextUtils.isEmpty(waybill.getFreight()) && !waybill.getFreight().contains("面议"))
		{
			tvFreight.setText("已收运费: " + waybill.getFreight() + "元");
			tvFreight.setTextColor(ResourceUtil.getColor(fragment.context, R.color.green_09bb07));
		}
		else
		{
			tvFreight.setText("未收运费");
			tvFreight.setTextColor(ResourceUtil.getColor(fragment.context, R.color.red));
		}
		
		// The rating button needs running status at least 3 and vehicle status 4. Then canRating 1
		// offers rating, 2 offers viewing the rating, and anything else hides it.
		if (waybill.getRunningStatus() >= 3 && waybill.getWaybillCarStatus() == 4)
		{
			int canratting = waybill.getCanRating();
			if (canratting == 1)
			{
				buttonRating.setVisibility(View.VISIBLE);
				buttonRating.setText("评价");
				
				buttonRating.setOnClickListener(new WaybillProcessingFragment$6$3(this, waybill));
			}
			else if (canratting == 2)
			{
				buttonRating.setVisibility(View.VISIBLE);
				buttonRating.setText("查看评价"); 
				buttonRating.setOnClickListener(new WaybillProcessingFragment$6$4(this, waybill));
			}
			else
			{
				buttonRating.setVisibility(View.GONE);
			}
		}
		else
		{
			buttonRating.setVisibility(View.GONE);
		}
		// Unlike the carrier variant, this strip is always shown, even when the rating button is
		// hidden.
		viewHolder.getView(R.id.ll_function_ratting).setVisibility(View.VISIBLE);
	}
	
	private void bindCarrierFreightAndRating(final ViewHolder viewHolder, final WaybillSimple waybill, TextView tvFreight, Button buttonRating)
	{
		/*
		 * 显示已收运费；评价、查看评价按钮跟随运单完成状态显示：
		 * 可评价时显示评价按钮，已评价时显示查看评价按钮，其他状态不显示
		 */
		
		boolean isHas = false;
		// Freight business type 1 shows the formatted freight amount. Otherwise only
		// freight-department waybills (origin null or 2) show a received label, with the amount
		// only at waybill status 5.
		if (waybill.getFreightBusinessType() == 1)
		{
			tvFreight.setText("已收运费: " + NumberUtils.getMoneyWithUnitStrig(waybill.getFreightAmount()));
			tvFreight.setTextColor(ResourceUtil.getColor(fragment.context, R.color.green_09bb07));
			isHas = true;
		}
		else
		{
			if (null == waybill.getWaybillFrom() || waybill.getWaybillFrom() == 2) // 货运部运单
			{
				if (waybill.getWaybillStatus() == 5)
				{
					tvFreight.setText("已收运费: " + waybill.getFreight() + "元");
				}
				else
				{
					tvFreight.setText("已收运费");
				}
				tvFreight.setTextColor(ResourceUtil.getColor(fragment.context, R.color.green_09bb07));
				isHas = true;
			}
			else
			{
				// Other origins clear the text, so isHas stays false unless a rating button
				// appears. For example, origin 1 with canRating 0 leaves the strip hidden.
				tvFreight.setText("");
			}
		}
			
		if (waybill.getWaybillStatus() >= 4 && waybill.getWaybillCarStatus() == 4)
		{
			int canratting = waybill.getCanRating();
			if (canratting == 1)
			{
				isHas = true;
				buttonRating.setVisibility(View.VISIBLE);
				buttonRating.setText("评价");
				
				buttonRating.setOnClickListener(new WaybillProcessingFragment$6$5(this, waybill));
			}
			else if (canratting == 2)
			{
				isHas = true;
				buttonRating.setVisibility(View.VISIBLE);
				buttonRating.setText("查看评价"); 
				buttonRating.setOnClickListener(new WaybillProcessingFragment$6$6(this, waybill));
			}
			else
			{
				buttonRating.setVisibility(View.GONE);
			}
		}
		else
		{
			buttonRating.setVisibility(View.GONE);
		}
		if (isHas)
		{
			viewHolder.getView(R.id.ll_function_ratting).setVisibility(View.VISIBLE);
		}
		else
		{
			viewHolder.getView(R.id.ll_function_ratting).setVisibility(View.GONE);
		}
	}
	
	/**
	 * These three getters share the rule that origin 1 means the shipper side and every other
	 * origin, including null, means the freight department.
	 */
	private long getPartyId(WaybillSimple waybill)
	{
		int fromRoleType = (null != waybill.getWaybillFrom()) ? waybill.getWaybillFrom() : 2;
		return (fromRoleType == 1) ? waybill.getShipperId(): waybill.getFreightDeptId();		
	}
	
	private String getPartyName(WaybillSimple waybill)
	{
		int fromRoleType = (null != waybill.getWaybillFrom()) ? waybill.getWaybillFrom() : 2;
		return (fromRoleType == 1) ? waybill.getShipperCompanyName(): waybill.getFreightDeptName();
	}
	
	private int getBillType(WaybillSimple waybill)
	{
		int fromRoleType = (null != waybill.getWaybillFrom()) ? waybill.getWaybillFrom() : 2;
		// Origin 1 gives bill type 7, and every other origin gives bill type 1.
		return (fromRoleType == 1) ? 7 : 1; // 从货主接的单，billType为7
	}

	/**
	 * These static helpers let code that holds an adapter instance call the private getters.
	 */
	static int acquireBillTypeOf(WaybillProcessingFragment$6 a, WaybillSimple w)
	{
		return a.getBillType(w);
	}

	static long acquirePartyIdOf(WaybillProcessingFragment$6 a, WaybillSimple w)
	{
		return a.getPartyId(w);
	}

	static String acquirePartyNameOf(WaybillProcessingFragment$6 a, WaybillSimple w)
	{
		return a.getPartyName(w);
	}

	/**
	 * Used for origin-1 waybills. The primary trip button always carries code 100 but shows only
	 * for vehicle statuses 1, 3 and 13. The secondary upload button starts hidden until the
	 * service call reports it is needed.
	 */
	private void bindTrackingButtons(final ViewHolder viewHolder, final WaybillSimple waybill, final Button buttonPrimary, final Button buttonSecondary,
			int carStatus)
	{
		final int position = viewHolder.getPosition();

		// Re-enables the bar in case a previous binding of this row view disabled it.
		viewHolder.getView(R.id.ll_function_button).setEnabled(true);
		viewHolder.getView(R.id.ll_function_button).setVisibility(View.VISIBLE);

		buttonPrimary.setOnClickListener(fragment.new MyOnClickListener(waybill, 100, position)); // OnClick=100

		if (carStatus == 1 || carStatus == 3 || carStatus == 13)
		{
			buttonPrimary.setText("查看行程");
			buttonPrimary.setVisibility(View.VISIBLE);
		}
		else
		{
			buttonPrimary.setVisibility(View.INVISIBLE);
		}
		buttonSecondary.setVisibility(View.INVISIBLE);
		// Sends the pound key and value, vehicle status and material type to the waybill service.
		// The reply arrives later through the callback.
		IWaybillServiceImpl.waybillHandleSum(waybill.getPoundKey(), waybill.getPoundValue(), carStatus, waybill.getMaterialType(), new RequestCallBack()
		{
			public void onCallBack(Object obj)
			{
				// The identity check against the tag set in convert drops a reply meant for a
				// waybill this row no longer shows.
				if (buttonSecondary.getTag() != waybill)
					return;
				boolean tip = false; // 默认false
				if (obj != null)
				{
					// The result's string form is parsed as an integer, and only the value 1
					// reveals the proof-upload button with action code 6.
					tip = Integer.valueOf(obj.toString()) == 1 ? true : false;
				}

				if (tip)
				{
					buttonSecondary.setVisibility(View.VISIBLE);
					buttonSecondary.setText("上传绑定证明");
					buttonSecondary.setOnClickListener(fragment.new MyOnClickListener(waybill, 6, position));

				}
				else
				{
					buttonSecondary.setVisibility(View.INVISIBLE);
				}

				if (buttonPrimary.getVisibility() == View.INVISIBLE && buttonSecondary.getVisibility() == View.INVISIBLE)
				{
					viewHolder.getView(R.id.ll_function_button).setVisibility(View.GONE);
				}
				else
				{
					viewHolder.getView(R.id.ll_function_button).setVisibility(View.VISIBLE);
				}
			}
		});

		// The bar is hidden only when both buttons are INVISIBLE. The callback repeats this
		// check once the secondary button state is known.
		if (buttonPrimary.getVisibility() == View.INVISIBLE && buttonSecondary.getVisibility() == View.INVISIBLE)
		{
			viewHolder.getView(R.id.ll_function_button).setVisibility(View.GONE);
		}
		else
		{
			viewHolder.getView(R.id.ll_function_button).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Set once in the constructor and shared by all bindings and anonymous listeners.
	 */
	public final WaybillProcessingFragment fragment;
}
