/*
 * Shows the red-packet log for the user id from app as a paged, refreshable list, and lets the
 * user open unopened packets in place. The base list activity asks getHttpServicesHolder for each
 * page, and renderListDatas then appends that page's rows and writes the accepted total into the
 * header view built in onCreateContentHeader. Each row's button calls openPacket, and the result
 * appears in one shared RedPacketDialog. That dialog is stored in the saved state and fetched back
 * on re-creation, so a dialog that is showing survives it.
 */
package com.belvaro.redpacketlib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.template.RefreshListRetrofitActivity;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.utils.viewUtils.ViewUtil;
import com.belvaro.common.widget.XListView;
import com.belvaro.redpacketlib.R;
import com.belvaro.redpacketlib.api.IGiftService;
import com.belvaro.redpacketlib.dialog.RedPacketDialog;
import com.belvaro.redpacketlib.entity.MyRedPacketResp;
import com.belvaro.redpacketlib.entity.RedPacketLog;

import io.reactivex.Observable;

import java.util.List;

public class MyRedPacketHistoryActivity extends RefreshListRetrofitActivity<XListView, RedPacketLog, MyRedPacketResp> {
	
	/**
	 * Header TextView for the accepted total; it stays null until onCreateContentHeader inflates
	 * the header, and renderListDatas overwrites it on every page.
	 */
	public TextView pointNumView;
    /**
     * One dialog instance serves every row and is always shown and saved under the tag
     * "mRedPacketDialog".
     */
    public RedPacketDialog redPacketDialog;
	
	@Override
	public void doInitSubOnCreate(Bundle savedInstanceState, Intent intent) {
            // restore the dialog fragment saved in onSaveInstanceState
            if(savedInstanceState!=null){
                // Returns null when nothing was stored under this key, which happens when the
                // dialog was not added at save time; the check below then makes a new instance.
                redPacketDialog = (RedPacketDialog) getSupportFragmentManager().getFragment(savedInstanceState,"mRedPacketDialog");
            }
            if(redPacketDialog==null)
                redPacketDialog = RedPacketDialog.getInstence();
	}
	@Override
	public BaseAdapter createTempBaseAdapter() {
		// Rows are recycled, so visibility is set both ways on every bind; otherwise a reused row
		// could keep the previous item's button state.
		return new CommonAdapter<RedPacketLog>(context, mDatas, R.layout.balance_history_list_item) { 
			@Override
			public void convert(ViewHolder helper,  RedPacketLog modle) {
				// Each text is set only when its value is non-null, so a null time or name leaves
				// the view's current text in place.
				if (modle.getCreateTime() != null) {
					helper.setText(R.id.tv_history_time, DateTimeUtils.formatDateTime(modle.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
				}
				if (modle.getRedenvelopeName() != null) {
					helper.setText(R.id.tv_history_desc, modle.getRedenvelopeName());
				}
                // A null money value is shown as 0 instead of throwing on unboxing.
                double amouont = modle.getMoney()==null?0:modle.getMoney().doubleValue();
                TextView pointNumView = (TextView) helper.getView(R.id.tv_history_point);
                pointNumView.setTextColor(getResources().getColor(R.color.font_negative_number));
                pointNumView = (TextView) helper.getView(R.id.tv_history_point);
				pointNumView.setText(formatMoney(amouont));
                Button btnOpenRedPacket=(Button) helper.getView(R.id.tv_open_red_packet);
                // A new listener is made on every bind, so a click acts on the item bound to that
                // row at that moment.
                btnOpenRedPacket.setOnClickListener(new MyOnClickListener(helper.getPosition(), modle));
                    // status 2: packet not yet opened, show the open button
                    if (modle.getStatus()==2 ) {
                        btnOpenRedPacket.setVisibility(View.VISIBLE);
                        pointNumView.setVisibility(View.INVISIBLE);
                    }else{
                        btnOpenRedPacket.setVisibility(View.INVISIBLE);
                        pointNumView.setVisibility(View.VISIBLE);
                    }
			}
		};
	}
    /**
     * Click handler for a row's open button; it keeps the row's model so that a successful open
     * can change the model's status directly.
     */
    public class MyOnClickListener implements View.OnClickListener {

        public int position;
        public RedPacketLog modle;

        public MyOnClickListener(int _position, RedPacketLog _modle) {
            this.position = _position;
            this.modle = _modle;
        }


        /**
         * On PASS_OK the dialog shows success with the amount and name, and the status becomes 3.
         * The refresh then sends convert into its else branch, which hides the button and shows
         * the amount. Any other code shows a failure dialog with the server message and leaves the
         * model unchanged, so the button stays.
         */
        private void openPacket(final String id) {
            HttpClient.sendRequest(mThisActivity, new HttpServicesHolder<IGiftService, BaseResp>(){

                @Override
                public Observable<BaseResp> getHttpObservable(IGiftService iService) {
                    return iService.openPacket(app.getUserId_2(),id);
                }
            },new BaseHttpObserver<BaseResp>(){

                @Override
                public void onNext(BaseResp resp) {
                    if(resp.getRescode() == ResultCode.PASS_OK.getId()){
                        redPacketDialog.showDialog(getSupportFragmentManager(),"mRedPacketDialog",true,String.valueOf(modle.getMoney()),modle.getRedenvelopeName(),1);
                        modle.setStatus(3);
                        mBaseAdapter.notifyDataSetChanged();
                    }else{
                        redPacketDialog.showDialog(getSupportFragmentManager(),"mRedPacketDialog",false,String.valueOf(modle.getMoney()),resp.getMessage(),1);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // When the check reports a repeated click, the click is dropped and no second open
            // request is sent.
            if(RepeatClickUtils.check()){
                return;
            }
            openPacket(modle.getId());
        }
    };

	@Override
	public void initViews() {
        setTitle("我的红包明细");
	}
	
	@Override
	public HttpServicesHolder<?, MyRedPacketResp> getHttpServicesHolder(final int pageNum) {
		return new HttpServicesHolder<IGiftService, MyRedPacketResp>() {
            @Override
            public Observable<MyRedPacketResp> getHttpObservable(IGiftService iService) {
            	if(getIntent().hasExtra("key_packet_id")) {
            		return iService.myPacketList(app.getUserId_2(), getIntent().getLongExtra("key_packet_id", 0),pageNum);
            	}else {
            		return iService.myPacketList(app.getUserId_2(), null,pageNum);
            	}
            }
        };
	}
	
	@Override
	public void onBackEvent() {
		// The caller gets RESULT_OK whenever this screen is left through the back event.
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	public void onCreateContentHeader(ViewGroup parent) {
		// With a parent given, inflate attaches the header to parent and returns parent, so
		// findViewById searches that tree for tv_point_num.
		pointNumView = (TextView) View.inflate(this, R.layout.frame_layout_my_redpacket_header,parent).findViewById(R.id.tv_point_num);
		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
            // Only a fragment that is currently added can be put into the bundle, because
            // putFragment throws IllegalStateException for one that is not.
            if(redPacketDialog!=null&& redPacketDialog.isAdded())
                getSupportFragmentManager().putFragment(outState,"mRedPacketDialog",redPacketDialog);
	}
	
	@Override
	public void renderListDatas(List<RedPacketLog> listDatas, MyRedPacketResp t) {
		// The header total is replaced with each response's accepted amount, and only then are
		// that response's rows appended to listDatas.
		ViewUtil.setText(pointNumView, formatMoney(t.getAcceptedAmount()));
        addListToRenderList(t.getAdredenvelopelogs(), listDatas);
	}
	
	private String formatMoney(double value) {
		return NumberUtils.getMoneyWithUnitStrig(value);
	}
}
