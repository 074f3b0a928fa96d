/*
 * Shows the driver's posted empty-car list in a paged pull-to-refresh list and adds an edit mode
 * for deleting or republishing selected entries. List loads and delete/republish requests run on
 * background threads and report back through the shared handler, which either feeds onUpdateUI or
 * handleOperationResponse depending on arg2. Edit mode is held in editEnabled and toggled only
 * through setEidtEnable, which shows the bottom popup with the select-all box and action buttons
 * and resets all selection. currentPage always holds the next page to request, so onResume or a
 * refresh must reset it to 1 before loading.
 */
package com.belvaro.driver.ui.cars;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belvaro.adapterlib.ListViewMultiChoiceAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.builder.BaseEntityBuilder;
import com.belvaro.common.database.CacheUtils;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.entity.baseentity.PageInfo;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.net.HttpResourceRequestService;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.net.entity.ResponseInfo;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CommonAbstractBaseFragment;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.PromptInfoUtils;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.widget.XListView;
import com.belvaro.driver.R;
import com.belvaro.driver.builder.EntityBuilder;
import com.belvaro.driver.config.Constants;
import com.belvaro.driver.entity.EmptyCarInfo;
import com.belvaro.driver.net.HttpHeadersService;
import com.belvaro.driver.resp.EmptyCarListResp;
import com.belvaro.driver.ui.cargo.ScbscriptionRouteCargosActivity;
import com.belvaro.driver.utils.CacheCleanerHelper;
import com.tendcloud.tenddata.TCAgent;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EmptyCarMgmtFragment extends CommonAbstractBaseFragment implements XListView.IXListViewListener, View.OnClickListener {

	/**
	 * Static, so the paging position is shared by every instance of this fragment; onUpdateUI
	 * stores the server's page plus one here, making it the next page to fetch.
	 */
	public static int currentPage = -1;
	/**
	 * Last page count reported by the server; requestEmptyCarList refuses any page above it except
	 * page 1.
	 */
	public static int totalPages;
	/**
	 * The adapter is built over this same list, so every change here must be followed by
	 * notifyDataSetChanged.
	 */
	public List<EmptyCarInfo> carList =new ArrayList<EmptyCarInfo>();
	public ListViewMultiChoiceAdapter<EmptyCarInfo> adapter;
	@ViewResource("btn_back")
	public Button backButton;
	@ViewResource("btn_mgmt")
	public Button editButton;
	@ViewResource("lv_emptycar_list")
	public XListView listView;
	/**
	 * Read by convert to show or hide row checkboxes and by the handler to decide whether pulling
	 * may be turned back on.
	 */
	public boolean editEnabled = false;
	public PopupWindow popupWindow;
	public CheckBox selectAllBox;
	public Button delAllButton;
	public Button resendButton;
	
	/**
	 * Upper bound on how many rows can be checked at once, enforced both by select-all and by
	 * single-row clicks.
	 */
	public static final int MAX_EDIT_NUM = 20 ;

	@Override
	public void initViews() {
		// The popup must exist before initAdapter and setEidtEnable run, because both touch
		// selectAllBox and popupWindow.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		initPopupWindow();
	}

	@Override
    public boolean onBackEvent() {
        if (editEnabled) {
            setEidtEnable(!editEnabled);
            return true;
        } else {
            return super.onBackEvent();
        }
    }

	@Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chk_select_all) {
            btnCheckAllOnClickListener(v);
        } else if (id == R.id.ib_del_all) {
            btnDelAllOnClickListener(v);
        } else if (id == R.id.ib_resend) {
            btnResendAllOnClickListener(v);
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.activity_emptycar_mgmt, container, false);
		// Injection must precede initViews, which uses the injected listView, and initAdapter,
		// which binds to it.
		ViewInjector.inject(this, view);
		onInit(getActivity());
		initViews();
		mFragmentName = "空车管理";
		initAdapter(savedInstanceState);
		return view;
	}

	@OnClickEvent("btn_mgmt")
	public void onEditButtonClick(View v) {
	    // A repeated click within the guard window is ignored so the mode does not flip twice.
	    if(RepeatClickUtils.check()) return ;
		setEidtEnable(!editEnabled);
	}
	
	@Override
    public void onLoadMore() {
        // Pulling stays off until the handler receives the reply, which turns it back on outside
        // edit mode; this blocks overlapping page loads.
        listView.setPullLoadEnable(false);
        requestEmptyCarList(false);
        adapter.notifyDataSetChanged();
        // The request is asynchronous, so this stops the spinner right away rather than when data
        // arrives; the loading dialog covers the wait.
        finishRefresh();
    }

	@OnClickEvent("home_pub_car_btn")
	public void onPubCarButtonClick(View v) {
	    if(RepeatClickUtils.check()) return ;
		// When editing, this leaves edit mode first so the popup is dismissed before the new
		// screen opens.
		onBackEvent();
		Intent intent = new Intent(getActivity(), PubCarInfoActivity.class);
		startActivity(intent);
	}

    @Override
    public void onRefresh() {
        listView.setPullRefreshEnable(false);
        // A refresh always restarts at page 1, which also bypasses the last-page check in
        // requestEmptyCarList.
        currentPage = 1;
        requestEmptyCarList(true);
        adapter.notifyDataSetChanged();
        finishRefresh();
    }

	@Override
	public void onResume() {
		super.onResume();
        // Every return to this screen reloads page 1 as a refresh, so the list replaces rather
        // than appends.
        currentPage = 1;
		requestEmptyCarList(true);
	}

	@Override
	public void onUpdateUI(String json, boolean isRefresh) {
		LoggerCapture.log(">>> updateUI[EmptyCarMgmtActivity], json=" + json);
		listView.setEmptyStatus(false);
		EmptyCarListResp resp = EntityBuilder.getEmptyCarListResp(json);
		int rescode = resp.getRescode();
		if (rescode == ResultCode.PASS_OK.getId()) {
			PageInfo pageInfo = resp.getPageinfo();
			if (null != pageInfo) {
				currentPage = pageInfo.getCurrentPage();
				totalPages = pageInfo.getTotalPages();
				// Example: server says page 3 of 3, so currentPage becomes 4 and the next
				// load-more stops with the last-page toast.
				currentPage++;
			}
			List<EmptyCarInfo> recList = resp.getEmptyCarInfos();
			if (recList != null && recList.size() > 0) {
				for (int i = 0; i < recList.size(); i++) {
					EmptyCarInfo info = recList.get(i);
					// Merge rule, applied only at the first received item: if its id equals the
					// current first row the list is replaced (page 1 came again); if it differs,
					// the list is replaced only on refresh, otherwise appended. Example: rows
					// [A,B], load-more returns [C,D] gives [A,B,C,D]; refresh returning [A,B]
					// gives [A,B].
					if (carList != null && carList.size() > 0) {
						EmptyCarInfo tempInfo = carList.get(0);
						if (0 == i && info.getId().longValue() == tempInfo.getId().longValue()) {
							carList.clear();
						} else if (0 == i && info.getId().longValue() != tempInfo.getId().longValue()) {
							if (isRefresh) {
								carList.clear();
							}
						}
					}
					carList.add(info);
				}
				adapter.notifyDataSetChanged();
			} else {
				// An empty OK page clears old rows only on refresh; a load-more returning nothing
				// keeps what is shown.
				if (isRefresh) {
					carList.clear();
					adapter.notifyDataSetChanged();
				}
				Toast.makeText(context, "暂无内容", Toast.LENGTH_SHORT).show();
			}
		} else if (rescode == ResultCode.NO_DATA.getId()) {
			if (isRefresh) {
				carList.clear();
				adapter.notifyDataSetChanged();
			}
			// NO_DATA is the only branch that switches the list into its empty state from the
			// current row count.
			updateEmptyStatus();
		} else {
			Toast.makeText(context, resp.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 切换编辑状态
	 */
	public void setEidtEnable(boolean enabled) {
	    editEnabled = enabled;
		// Pulling is disabled while editing so a reload cannot shift row positions under the
		// checked set.
		if (editEnabled) {
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(false);
			editButton.setText("取消");
			if (!popupWindow.isShowing()) {
				popupWindow.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		} else {
			listView.setPullLoadEnable(true);
			listView.setPullRefreshEnable(true);
			editButton.setText("编辑");
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
		// 复位
		uncheckAll(adapter);
		selectAllBox.setText("全选");
		selectAllBox.setChecked(false);
		// Redraw is needed because convert shows the row checkboxes only while editEnabled is
		// true.
		adapter.notifyDataSetChanged();
	}

    private List<EmptyCarInfo> getCheckedCarList(ListViewMultiChoiceAdapter<EmptyCarInfo> adapter) {
        // Checked entries are row positions, so each is turned back into the item at that
        // position.
        Set<Long> checkedItems = adapter.getCheckedItems();
        List<EmptyCarInfo> cargoList=new ArrayList<EmptyCarInfo>(checkedItems.size());

        for (Long item : checkedItems) {
            cargoList.add(adapter.getItem(item.intValue()));
            LoggerCapture.log(">>> item="+adapter.getItem(item.intValue()).toString());
        }
        return cargoList;
    }
    
    /**
     * 最大只能勾选 MAX_EDIT_NUM 个选项
     */
    private void checkUpToLimit(ListViewMultiChoiceAdapter<EmptyCarInfo> adapter) {
        // Checks rows 0 to 19 and unchecks the rest. Example: 25 rows leaves rows 20 to 24
        // unchecked.
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.setItemChecked(i, i < MAX_EDIT_NUM);
        }
    }
    
	private void updateEmptyStatus() {
		// A null or empty list both count as empty.
		if (null != carList && !carList.isEmpty()) {
			listView.setEmptyStatus(false);
		} else {
			listView.setEmptyStatus(true);
		}
	}
	
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// Every reply, including errors, turns the buttons back on and closes the loading
				// dialog; pulling comes back on only outside edit mode. The callers depend on this
				// to undo what they disabled.
				dismissLoadingDialog();
				delAllButton.setEnabled(true);
				resendButton.setEnabled(true);
				if (!editEnabled) {
					listView.setPullRefreshEnable(true);
					listView.setPullLoadEnable(true);
				}
				// 200 and 304 both carry a JSON body; arg2 1 means a republish reply, 2 a delete
				// reply, anything else a list page with what 1 marking a refresh.
				if (msg.arg1 == 200 || msg.arg1 == 304) {
					String json = (String) msg.obj;
					if (msg.arg2 == 1) {
						handleOperationResponse(json, false);
					} else if (msg.arg2 == 2) {
						handleOperationResponse(json, true);
					} else {
						onUpdateUI(json, 1 == msg.what);
					}
				} else if (msg.arg1 == 202) {
					System.out.println("+++++++");
				} else {
					String prompt = PromptInfoUtils.getDefaultErrorPrompt(msg.arg1);
					Toast.makeText(context, prompt, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				ExceptionCollecter.collect(e);
				// When the failure came while handling a JSON reply, that raw body is collected
				// along with the user name for diagnosis.
				if (null != msg && null != msg.obj && msg.obj instanceof String) {
					String obj = (String) msg.obj;
					if (StringUtils.isNotEmpty(obj)) {
						ExceptionCollecter.collect(context, obj,"" + app.getUserName());
					}
				}
				String prompt = PromptInfoUtils.getDefaultErrorPrompt(0);
				Toast.makeText(context, prompt, Toast.LENGTH_SHORT).show();
				if (Constants.isDevMode) {
					e.printStackTrace();
				}
			}
		}
	};
	
	private void handleOperationResponse(String json, boolean isDelete){
		// Redrawn first so rows reflect current state even if the operation failed.
		adapter.notifyDataSetChanged();
        BaseResp resp = BaseEntityBuilder.getBaseResp(json);
        if (resp.getRescode() == ResultCode.PASS_OK.getId()) {
            // On success the cached list for this user is dropped from both the cache and the
            // preferences file, so no later read serves rows from before the change.
            CacheUtils.removeAll(CacheCleanerHelper.getEmptyCarsListCacheKey(app.getUserId_2()));
            SharePrefsFileUtils.removeAll(context, "com.belvaro.driver_95ce8a38a2f62aef6a044341ffced02c", CacheCleanerHelper.getEmptyCarsListCacheKey(app.getUserId_2()));
            // 复位
            selectAllBox.setText("全选");
            selectAllBox.setChecked(false);
            if(isDelete){
                // Must run before setEidtEnable(false), which unchecks everything and would leave
                // no positions to remove.
                removeCheckedItems(adapter);
                Toast.makeText(context, "操作成功！", Toast.LENGTH_SHORT).show();
                setEidtEnable(false);
            } else {
                Toast.makeText(context, "操作成功！", Toast.LENGTH_SHORT).show();
                uncheckAll(adapter);
                setEidtEnable(false);
                // After a republish the server order may change, so the list is cleared and page 1
                // reloaded instead of edited locally.
                carList.clear();
                currentPage = 1;
                requestEmptyCarList(true);
            }
        } else {
            Toast.makeText(context, resp.getMessage(), Toast.LENGTH_SHORT).show();
        }
	}
	
	private void removeCheckedItems(ListViewMultiChoiceAdapter<EmptyCarInfo> adapter){
        Set<Long> checkedItems = adapter.getCheckedItems();
        List<EmptyCarInfo> removeInfos=new ArrayList<EmptyCarInfo>();
        // Items are collected first and removed by object afterwards, because removing by position
        // inside the loop would shift the later positions.
        for (Long item : checkedItems) {
            adapter.setItemChecked(item.intValue(), false);
            removeInfos.add(carList.get(item.intValue()));
        }
        for (EmptyCarInfo info : removeInfos) {
            carList.remove(info);
        }
        adapter.notifyDataSetChanged();
        updateEmptyStatus();
	}

	public void btnCheckAllOnClickListener(View view) {
	    // A CheckBox toggles itself on click, so on a repeated click this puts the checked state
	    // back to match the current label.
	    if(RepeatClickUtils.check()) {
	        if("全选".equals(selectAllBox.getText().toString().trim())){
	            selectAllBox.setChecked(false);
	        } else {
	            selectAllBox.setChecked(true);
	        }
	        return ;
	    }
	    
        // With no rows there is nothing to select, so the box is reset and stays unchecked.
        if (null == carList || carList.isEmpty()) {
            selectAllBox.setText("全选");
            selectAllBox.setChecked(false);
            return;
        }
        if("全选".equals(selectAllBox.getText().toString().trim())){
            // The label text acts as the state: the select-all label means nothing is selected
            // yet, so this selects up to the limit and switches the label.
            checkUpToLimit(adapter);
            if(adapter.getCount() > MAX_EDIT_NUM) {
                Toast.makeText(getActivity(), "只能同时选中"+MAX_EDIT_NUM+"条消息", Toast.LENGTH_LONG).show();
                selectAllBox.setText("取消选中");
            } else {
                selectAllBox.setText("取消选中");
            }
            selectAllBox.setChecked(true);
        }else{
            uncheckAll(adapter);
            selectAllBox.setText("全选");
            selectAllBox.setChecked(false);
        }
    }
	
	public void btnDelAllOnClickListener(View view) {
	    if(RepeatClickUtils.check()) return ;
        // The button stays disabled until the confirm dialog's cancel path or the handler reply
        // turns it back on.
        delAllButton.setEnabled(false);
	    showOperationConfirm(true);
    }
	
	public void btnResendAllOnClickListener(View view) {
	    if(RepeatClickUtils.check()) return ;
	    resendButton.setEnabled(false);
	    showOperationConfirm(false);
	}
	
	private void finishRefresh() {
		// Both are stopped because one method serves refresh and load-more.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateTimeUtils.getLongDateTime());
	}
	
	private void initPopupWindow() {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.empty_car_mgmt_popupwin, null, false);
		popupWindow = new PopupWindow(getActivity());
		popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(view);
        // Not focusable and not outside-touchable, so touches still reach the list rows while the
        // popup is shown.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.white));
		popupWindow.setBackgroundDrawable(dw);
		selectAllBox = (CheckBox) view.findViewById(R.id.chk_select_all);
		delAllButton  = (Button) view.findViewById(R.id.ib_del_all);
		resendButton = (Button) view.findViewById(R.id.ib_resend);
		selectAllBox.setOnClickListener(this);
		delAllButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
	}
	
	private void uncheckAll(ListViewMultiChoiceAdapter<EmptyCarInfo> adapter) {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            adapter.setItemChecked(i, false);
        }
    }
	
	private void showOperationConfirm(boolean isDelete) {
	    String cargoIds = "";
        // Builds a comma list of the checked rows' ids. Example: rows with ids 12 and 34 give
        // "12,34" after the trailing comma is cut.
        for (Long item : adapter.getCheckedItems()) {
            cargoIds += adapter.getItem(item.intValue()).getId() +",";
        }
        if(StringUtils.isNotEmpty(cargoIds)){
			if(cargoIds.endsWith(",")){
				cargoIds  = cargoIds.substring(0, cargoIds.length()-1);
			}
        	if (isDelete) {
        		DialogUtils.alert(context, true, "确认删除？", "你确定要删除选中的空车信息吗？",
        				new OperationComfirm_OnClickListener(null, 1, cargoIds), 
        				new OperationComfirm_OnClickListener(null, 0, null));
    		} else {
    		    DialogUtils.alert(context, true, "确认重新发送？", "你确定要重新发送选中的空车信息吗？",
        				new OperationComfirm_OnClickListener(null, 2, cargoIds), 
        				new OperationComfirm_OnClickListener(null, 0, null));
    		}
    	} else {
    	    // With nothing checked, both buttons are re-enabled here because no request will be
    	    // sent to do it.
    	    setEidtEnable(true);
    	    delAllButton.setEnabled(true);
            resendButton.setEnabled(true);
    	    DialogUtils.alert(context, "提示", "请先选择需要操作的空车信息！", "确定", null);
    	}
	}
	
	/**
	 * action is passed to sendHandlerMessage in the slot the list load fills with 0, so the
	 * handler's arg2 check routes the reply to the delete or republish branch.
	 */
	private void requestOperation(final int action,final String emptyCarIds, final boolean isDelete) {
		showLoadingDialog();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
					if (isDelete) {
						requestInfo.setHttpMethod("DELETE");
						requestInfo.setApiMethod("/emptys/driver/" + app.getUserId_2());
					} else {
						requestInfo.setHttpMethod("PUT");
						requestInfo.setApiMethod("/emptys/republish/" + app.getUserId_2());
					}
					Map<String, Object> parameters = new HashMap<String, Object>();
					parameters.put("emptyCarIds", emptyCarIds);
					requestInfo.setParameters(parameters);

					HttpResourceRequestService service = new HttpResourceRequestService(context, requestInfo);
					ResponseInfo response = service.requestResource();

					if (response == null) {
						ActivityUtils.sendHandlerMessage(0, Integer.valueOf(1009), handler);
					} else {
					    service.sendHandlerMessage(response, action, 0, handler);
					}
				} catch (Exception e) {
					ExceptionCollecter.collect(e);
					ActivityUtils.sendHandlerMessage(0, Integer.valueOf(0), handler);
				}
			}
		}).start();
	}
	
	private void requestEmptyCarList(final boolean isRefresh) {
		// Copied into a final local so the worker thread sends the page read at call time, not a
		// later value of the shared static.
		final int page = currentPage;
		// 已超过最后一页则不再请求
		if (page != 1 && page > totalPages) {
			listView.setPullLoadEnable(true);
			listView.setPullRefreshEnable(true);
			Toast.makeText(context, "已经是最后一页了...", Toast.LENGTH_SHORT).show();
			return;
		}
		showLoadingDialog();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
					requestInfo.setHttpMethod("GET");
					requestInfo.setApiMethod("/emptys/driver/" + app.getUserId_2());
					Map<String, Object> parameters = new HashMap<String, Object>();
					// Only pageNo is sent; page size is left to the server.
					parameters.put("pageNo", page);
					requestInfo.setParameters(parameters);

					HttpResourceRequestService service = new HttpResourceRequestService(context, requestInfo);
					ResponseInfo response = service.requestResource();

					if (response == null) {
						// A null response is reported to the handler with code 1009, so the
						// loading dialog is still dismissed and the buttons re-enabled.
						ActivityUtils.sendHandlerMessage(0, Integer.valueOf(1009), handler);
					} else {
					    // List loads send arg2 0, so the reply reaches onUpdateUI; the refresh flag
					    // travels as what.
					    service.sendHandlerMessage(response, 0, isRefresh ? 1 : 0, handler);
					}
				} catch (Exception e) {
					ExceptionCollecter.collect(e);
					ActivityUtils.sendHandlerMessage(0, Integer.valueOf(0), handler);
				}
			}
		}).start();
	}
	
	private void initAdapter(Bundle savedInstanceState){
	    adapter = new ListViewMultiChoiceAdapter<EmptyCarInfo>(savedInstanceState, context, carList, R.layout.emptycar_list_item) {
            
            @Override
            public void convert(ViewHolder vh, int position, EmptyCarInfo item) {
                vh.setText(R.id.tv_title_start, item.getDepartureCity());
                String destinationStr = item.getArrivalCity();
                // Arrival cities arrive comma-separated; the trailing comma is cut and each city
                // is put on its own line. Example: "A,B," becomes "A" and "B" on two lines.
                if(destinationStr.endsWith(",")) {
                    destinationStr = destinationStr.substring(0, destinationStr.length() - 1);
                }
                destinationStr = destinationStr.replaceAll(",", "\n");
                vh.setText(R.id.tv_title_destination, destinationStr);
                // The last update time is preferred; the creation time is used only when no update
                // time exists, and no date is set if both are null.
                Date date = null == item.getLastUpdateTime() ? item.getCreateTime() : item.getLastUpdateTime();
                if(null != date){
                    String timeStr = DateTimeUtils.parseDateTime2ReadableString(date, "MM-dd HH:mm");
                    vh.setText(R.id.tv_date, timeStr);
                }
                vh.setText(R.id.tv_cargos_count, item.getCargoCount() + "");
                CheckBox checkBox = (CheckBox) vh.getView(android.R.id.checkbox);
                // The checkbox is shown only in edit mode, which is why setEidtEnable redraws the
                // list.
                if (editEnabled) {
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
                MyOnClickListener myOnClickListener=new MyOnClickListener(vh, item, 0, position);
                RelativeLayout layout = (RelativeLayout) vh.getView(R.id.empty_car_list_item_layout);
                layout.setOnClickListener(myOnClickListener);
                // The row background is set on every bind because views are recycled and would
                // otherwise keep a previous row's selection look.
                if (isChecked(position)) {
                    layout.setBackgroundResource(R.drawable.custom_listview_item_bg_selected_selector);
                }else{
                    layout.setBackgroundResource(R.drawable.custom_listview_item_bg_selector);
                }
            }
        };
        adapter.showActionMode(false);
       adapter.setAdapterView(listView);
	}
	
	public class MyOnClickListener implements View.OnClickListener {

        public ViewHolder holder;
        public EmptyCarInfo info;
        public int mode;
        public int position;

        public MyOnClickListener(ViewHolder vh, EmptyCarInfo cargoInfo, int replyStatus, int position) {
            this.holder = vh;
            this.info = cargoInfo;
            this.mode = replyStatus;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Rows are always bound with mode 0, so only the first case ever acts.
            switch (mode) {
            case 0:
                if (!editEnabled) {
                    if(RepeatClickUtils.check()) {
                        return ;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putLong("empty_car_id", info.getId());
                    ActivityUtils.gotoModel(context, ScbscriptionRouteCargosActivity.class, bundle);
                } else {
                    // Unchecking is always allowed; checking is refused once MAX_EDIT_NUM rows are
                    // checked, and the box is shown as fully selected.
                    boolean isCheck=!adapter.isChecked(position);
                    //如果当前勾选，如果当前勾选的条数已经超出了最大值，则不执行
                    if(isCheck && adapter.getCheckedItemCount() >= MAX_EDIT_NUM) {
                        Toast.makeText(getActivity(), "只能同时选中前"+MAX_EDIT_NUM+"条消息", Toast.LENGTH_LONG).show();
                        selectAllBox.setText("取消选中");
                        selectAllBox.setChecked(true);
                        return;
                    }
                    adapter.setItemChecked(position, isCheck);
                    int checkNum = adapter.getCheckedItemCount();
                    // Reaching the limit counts as all selected. Example: 30 rows with 20 checked
                    // shows the box checked; 5 rows with 4 checked does not.
                    boolean isCheckAll = (checkNum == adapter.getCount()) || (checkNum == MAX_EDIT_NUM);
                    if (isCheckAll) {
                        selectAllBox.setText("取消选中");
                        selectAllBox.setChecked(true);
                    } else {
                        selectAllBox.setText("全选");
                        selectAllBox.setChecked(false);
                    }
                }
                break;

            default:
                break;
            }
        }

    }
	
	class OperationComfirm_OnClickListener implements DialogInterface.OnClickListener {
	    public int extra;
        public View view;
        public int action;
        public Object data;

        public OperationComfirm_OnClickListener(View v, int action, Object data) {
            this.view = v;
            this.action = action;
            this.data = data;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if(RepeatClickUtils.check()) return ;
            String cargoIds = (String)data;
            switch (action) {
            // Action 0 is the cancel button: it sends nothing and only re-enables the buttons
            // disabled before the dialog opened.
            case 0:
            	delAllButton.setEnabled(true);
	            resendButton.setEnabled(true);
                break;
            case 1:
                // Delete passes 2 and republish passes 1 as the handler code, matching the arg2
                // values the handler maps to isDelete true and false.
                requestOperation(2, cargoIds, true);
                TCAgent.onEvent(app, "删除空车");
                break;
            case 2:
                requestOperation(1, cargoIds, false);
                TCAgent.onEvent(app, "刷新空车");
                break;
            }
        }
    }
}
