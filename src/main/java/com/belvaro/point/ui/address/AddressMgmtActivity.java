/*
 * Shows the current user's delivery addresses in a refreshable list loaded through
 * IPointService.getAddressList, and lets each row be deleted or edited. When the launching intent
 * sets "KV_1", a row can also be picked and returned to the caller. Adding or editing opens
 * EditAddressActivity, and a RESULT_OK coming back reloads page 1. Deleting goes through a confirm
 * dialog, then a server call, then removal from mDatas. Leaving by the back key, the top-bar back
 * button or onBackEvent returns result code 1 with "key_is_delete", which is true only if the
 * deleted address matched the caller's "address_id".
 */
package com.belvaro.point.ui.address;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.template.RefreshListRetrofitActivity;
import com.belvaro.common.utils.ToastUtil;
import com.belvaro.common.utils.UIHelper;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.widget.XListView;
import com.belvaro.point.R;
import com.belvaro.point.entity.AddressListItem;
import com.belvaro.point.entity.AddressListResp;
import com.belvaro.point.service.api.IPointService;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.util.List;

public class AddressMgmtActivity extends RefreshListRetrofitActivity<XListView, AddressListItem, AddressListResp>
{

    /**
     * Request code shared by both the add and modify launches; onActivityResult never looks at it,
     * only at the result code.
     */
    private static final int REQUEST_EDIT_ADDRESS = 0;

    /**
     * True when the caller passed "KV_1"; it makes whole rows clickable so they return their
     * address.
     */
    public boolean				selectMode;
    /**
     * Id of the caller's current address, 0 when not supplied; it is compared against each
     * successfully deleted item.
     */
    public long				addressId;
    /**
     * Set once the address matching addressId has been deleted, and reported back by
     * finishWithResult.
     */
    public boolean				addressDeleted;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle("管理收货地址");
        // Extras are read after super.onCreate and default to false and 0 when absent.
        if(getIntent() != null){
        	selectMode = getIntent().getBooleanExtra("KV_1", false);
        	addressId =getIntent().getLongExtra("address_id", 0);
        }
    }

    @Override
    public void onBackEvent()
    {
    	finishWithResult();
    }

    @Override
    public void onCreateContentFooter(ViewGroup container)
    {
        // With a non-null root, View.inflate attaches the layout and returns the container itself,
        // so the button lookup searches the container.
        View footerView = View.inflate(this, R.layout.frame_orange_button_layout, container);
        View v = footerView.findViewById(R.id.btn_add);
        v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					UIHelper.startActivityForResult(getActivity(), REQUEST_EDIT_ADDRESS, EditAddressActivity.class,null);
				
			}
		});
        
    }

    @OnClickEvent("btn_back")
    public void btnBackOnClickListener(View v)
    {
    	// A true result from RepeatClickUtils.check ends the handler without finishing.
    	if (RepeatClickUtils.check())
        {
    		return;
        }
    	finishWithResult();
    }

    @Override
    public BaseAdapter createTempBaseAdapter()
    {
        // The adapter binds mDatas, the same list that renderListDatas fills and deleteAddress
        // trims by index.
        return new CommonAdapter<AddressListItem>(this, mDatas, R.layout.item_points_exchange_address)
        {

            @Override
            public void convert(ViewHolder viewHolder, AddressListItem item)
            {
                if (item != null)
                {
                    setText((TextView) viewHolder.getView(R.id.tv_addr_name), item.getUserName());
                    setText((TextView) viewHolder.getView(R.id.tv_addr_phone), item.getPhone());
                    setText((TextView) viewHolder.getView(R.id.tv_addr_detail), item.buildFullAddress());
                    CheckBox defaultCheckBox = (CheckBox) viewHolder.getView(R.id.chk_default_addr);
                    if(item.isDefaultAddress()) {
                    	// the row view may be recycled from a hidden one
                    	defaultCheckBox.setVisibility(View.VISIBLE);
                    	defaultCheckBox.setChecked(true);
                    }else {
						// Only visibility changes here; a hidden checkbox keeps whatever checked
						// state it had.
						defaultCheckBox.setVisibility(View.GONE);
					}
                    
                    // Listeners are recreated on every bind so each one carries the row's current
                    // position and item; deletion later removes by that position.
                    viewHolder.getView(R.id.tv_address_item_delete).setOnClickListener(new ItemClickListener(viewHolder.getPosition(), ItemClickListener.ACTION_DELETE, item));
                    viewHolder.getView(R.id.tv_address_item_modify).setOnClickListener(new ItemClickListener(viewHolder.getPosition(), ItemClickListener.ACTION_MODIFY, item));
                    if(selectMode) {
                    	viewHolder.getConvertView().setOnClickListener(new ItemClickListener(viewHolder.getPosition(), ItemClickListener.ACTION_SELECT, item));
                    }
                }
            }
        };
    }

    /**
     * One instance per clickable view, dispatching on its action code; only modify, delete and
     * select have branches, so any other code does nothing.
     */
    private final class ItemClickListener implements View.OnClickListener
    {
        public static final int ACTION_SET_DEFAULT = 4;
        public static final int ACTION_MODIFY = 1;
        public static final int ACTION_DELETE = 2;
        public static final int ACTION_SELECT = 3;
        
        public int action;
        public int position;
        public AddressListItem address;

        public ItemClickListener(int position, int action, AddressListItem address) {
        	this.position=position;
            this.action = action;
            this.address = address;
        }

        @Override
        public void onClick(View v)
        {
        	switch (action) {
			case ACTION_MODIFY:
				// Passing the item under "KV_1" puts the editor into edit mode; the editor reads
				// it back with getSerializableExtra.
				Intent intent = new Intent(AddressMgmtActivity.this, EditAddressActivity.class);
            	intent.putExtra("KV_1", address);
            	startActivityForResult(intent,REQUEST_EDIT_ADDRESS);
				break;
			case ACTION_DELETE:
				confirmDelete(address, position);
				break;
			case ACTION_SELECT:
				// Selecting returns the item under "KV_1" with RESULT_OK and bypasses
				// finishWithResult, so "key_is_delete" is not sent on this path.
				Intent output  = new Intent();
				output.putExtra("KV_1", address);
				setResult(Activity.RESULT_OK, output);
				finish();
				break;
			}
        }
        
    }

	@Override
	public HttpServicesHolder<?, AddressListResp> getHttpServicesHolder(
			int requestId) {
		// The whole list for the current user is fetched; requestId is not used.
		return new HttpServicesHolder<IPointService, AddressListResp>() {

			@Override
			public Observable<AddressListResp> getHttpObservable(IPointService client) {
				return client.getAddressList(app.getUserId_2());
			}
		};
	}

	@Override
	public void renderListDatas(List<AddressListItem> dataList,
			AddressListResp resp) {
		// A null response or null list adds nothing, leaving dataList as it was passed in.
		if(resp != null && resp.getAddressList() != null) dataList.addAll(resp.getAddressList());
		
	}

	@Override
	public void initViews() {
		
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK reloads from page 1; the editor sets RESULT_OK only after a successful
		// save.
		if(resultCode == RESULT_OK){
			requestPageData(1);
		}
	}
	
	private void confirmDelete(final AddressListItem item, final int position) {
		// Only the confirm button's listener is supplied, and it triggers deleteAddress with the
		// item and position captured at bind time.
		DialogUtils.showDefaultCustomDialog(this, null, null,"删除", "确定删除收货地址吗?", null, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteAddress(item,position);
				
			}
		});
    }
	
	private void deleteAddress(final AddressListItem item,final int position) {
		HttpServicesHolder<IPointService, BaseResp> sh = new HttpServicesHolder<IPointService, BaseResp>() {
			@Override
			public Observable<BaseResp> getHttpObservable(IPointService client) {
				return client.deleteAddress(item.getId());
			}
			
		};
		HttpClient.sendRequest(this, sh, new BaseHttpObserver<BaseResp>() {

			@Override
			public void onNext(BaseResp t) {
				// Only PASS_OK counts as success; anything else shows the server message and
				// leaves the list untouched.
				if(t.getRescode()==ResultCode.PASS_OK.getId()){
					if (addressId == item.getId()) {
						addressDeleted = true;
					}
					ToastUtil.showMessage("删除成功");
					// The bounds check guards against a list that has shrunk or been reloaded
					// since binding; for example, position 3 in a 3-item list is skipped.
					if(position< mDatas.size()&&position>=0){
						mDatas.remove(position);
						notifyListDataSetChanged();
					}
				}else{
					ToastUtil.showMessage(t.getMessage());
				}
			}});
	}
	
	private void finishWithResult() {
		Intent output = new Intent();
		output.putExtra("key_is_delete", addressDeleted);
		// Returns result code 1 rather than RESULT_OK (-1), so callers must test for 1 to read
		// "key_is_delete".
		setResult(1, output);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听为返回键，并做处理
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
			// Returning false after finishing keeps the back key from reaching the superclass
			// handler.
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

}
