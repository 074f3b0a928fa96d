/*
 * Shows the details of one gift and lets the user trade points for it. On start it loads the gift
 * from the point service, fills the views, and shapes the form by gift type: a count grid and
 * count box for location-times and ID-times gifts, or an address picker for real-object gifts. The
 * exchange button picks a confirmation path by type. Every path ends in the pay-password dialog.
 * The entered password is hashed and checked by the security service, and only after it passes is
 * the exchange request sent, the app-wide counters updated and the screen closed. The grid, the
 * text watcher, the address result and the request builder all share mGiftCount,
 * mChoosenItemPosition and mAddressId.
 */
package com.belvaro.point.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.entity.baseentity.BaseResp;
import com.belvaro.common.image.ImageDownLoader;
import com.belvaro.common.net.encrypt.DigestUtils;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CommonAbstractBaseActivity;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.dialog.PayPasswordDialog;
import com.belvaro.common.views.edit.PasswordInputView;
import com.belvaro.pay.api.ISecurityService;
import com.belvaro.point.R;
import com.belvaro.point.constant.GiftExchangeType;
import com.belvaro.point.entity.AddressListItem;
import com.belvaro.point.entity.Gift;
import com.belvaro.point.request.ExchangeGiftRequest;
import com.belvaro.point.resp.ExchangeGiftResp;
import com.belvaro.point.resp.GiftDetailResp;
import com.belvaro.point.service.api.IPointService;
import com.belvaro.point.ui.address.AddressMgmtActivity;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own grid click listener, count-box watcher, confirm-dialog button listener
 * and password-done listener, so each of those events lands in a method of this class.
 */
public class PointsExchangeActivity extends CommonAbstractBaseActivity implements AdapterView.OnItemClickListener, TextWatcher, DialogInterface.OnClickListener, PasswordInputView.OnInputDoneListener {

    /**
     * Extra key under which onSelectAddressClick passes the current mAddressId to the address
     * management screen.
     */
    public static final String ADDRESS_ID = "address_id";
    public static final int KEY_IS_BACK = 1;
    public static final String KEY_IS_DELETE = "key_is_delete";
    @ViewResource("btn_back")
    public Button btn_back;
    @ViewResource("tv_topbar_title")
    public TextView tv_topbar_title;

    @ViewResource("tv_points_exchange_desc")
    public TextView tv_points_exchange_desc;

    @ViewResource("tv_points_exchange_time")
    public TextView tv_points_exchange_time;

    @ViewResource("tv_points_exchange_title")
    public TextView tv_points_exchange_title;

    @ViewResource("iv_points_exchange_icon")
    public ImageView iv_points_exchange_icon;

    @ViewResource("tv_user_points")
    public TextView tv_user_points;

    @ViewResource("tv_points_exchange_need_points")
    public TextView tv_points_exchange_need_points;

    @ViewResource("tv_exchange_count_hint")
    public TextView tv_exchange_count_hint;

    /**
     * Preset counts for the grid, filled with 1, 2, 3, 5 and 10 in initViews and indexed by
     * mChoosenItemPosition.
     */
    public List<Integer> mDatas;
    @ViewResource("gv_points_exchange_count")
    public GridView gv_points_exchange_count;
    @ViewResource("et_points_exchange_need_count")
    public TextView et_points_exchange_need_count;
    @ViewResource("ll_points_exchange_count")
    public LinearLayout ll_points_exchange_count;
    @ViewResource("btn_do_exchange")
    public Button btn_do_exchange;
    @ViewResource("ll_entity_address_select")
    public View ll_entity_address_select;
    @ViewResource("tv_select_address")
    public TextView tv_select_address;
    @ViewResource("ll_address_result")
    public View ll_address_result;
    @ViewResource("tv_addr_name")
    public TextView tv_addr_name;
    @ViewResource("tv_addr_phone")
    public TextView tv_addr_phone;
    @ViewResource("tv_addr_detail")
    public TextView tv_addr_detail;
    /**
     * Index into mDatas of the highlighted grid cell. -1 means no cell is chosen, which happens
     * after a count is typed into the box or after a successful exchange. It starts at 0, so the
     * first cell (count 1) is highlighted when the grid is first drawn.
     */
    public int mChoosenItemPosition = 0;
    public CommonAdapter<Integer> mAdapter;
    public ImageDownLoader loader;
    public PayPasswordDialog payPasswordDialog;
    /**
     * Null means no delivery address is chosen, and exchangeRealGift refuses to go on. It survives
     * recreation through onSaveInstanceState.
     */
    public AddressListItem mAddressListItem = null;
    /**
     * Stays 0 until renderAddressListItem gets a non-null address. It is sent as the address id
     * for real-object gifts.
     */
    public long mAddressId = 0;
    //兑换礼品数量
    public int mGiftCount;
    //传递过来的礼品 相关数据
    public Gift mItemEntity;
    public int mchioce;

    /**
     * Passes this as the positive-button listener, so confirming reaches onClick, which opens the
     * pay-password step.
     */
    private void alertDialog(String msg) {
        DialogUtils.alert(this, true, "确认兑换？", msg, this, null);
    }

    private void alertPayPasswordDialog() {
        // Users without a balance password get the set-password prompt instead of the input
        // dialog.
        if (app.getHasBalancePwd()) {
            // The amount shown is the current text of the need-points view, which is count times
            // the required score.
            payPasswordDialog.showDialog(getSupportFragmentManager(), "payPasswordDialog", GiftExchangeType.getGiftTypeName(mItemEntity.getGiftType()), NumberUtils.formatFloatString(tv_points_exchange_need_points.getText().toString()), "积分");
        } else {
            this.showGoPayDialog();
        }
    }

    /**
     * The typed count takes priority over the grid. If the box is empty, the count comes from the
     * selected grid cell, or 0 when the position is out of range such as -1. Example: cell 3 is
     * selected and the box is empty, so the message says 5 times.
     */
    private void exchangeLocationGift() {
        int giftCount;
        if (mDatas != null && mDatas.size() > mChoosenItemPosition && mChoosenItemPosition >= 0) {
            giftCount = mDatas.get(mChoosenItemPosition);
        } else {
            giftCount = 0;
        }
        String giftCountStr = et_points_exchange_need_count.getText().toString();
        if (TextUtils.isEmpty(giftCountStr)) {
            giftCountStr += giftCount;
        }
        alertDialog("你确定要使用" + tv_points_exchange_need_points.getText().toString() + "积分兑换" + giftCountStr + "次" + mItemEntity.getGiftName() + "吗？");
    }

    private void exchangePhoneMoney() {
        alertPayPasswordDialog();
    }

    /**
     * Real-object gifts need a delivery address before they can be confirmed.
     */
    private void exchangeRealGift() {
        if (this.mAddressListItem == null) {
            DialogUtils.alert(this, "提示", "请选择收货地址", "确定", null);
        } else {
            alertDialog("你确定要使用" + tv_points_exchange_need_points.getText().toString() + "积分兑换" + mItemEntity.getGiftName() + "吗？");
        }
    }

    /**
     * Fills every view from mItemEntity and resp. It must run after mItemEntity has been replaced
     * by the server copy.
     */
    private void fillData(GiftDetailResp resp) {
        tv_points_exchange_desc.setText(mItemEntity.getGiftDesc());
        Date validityStartTime = mItemEntity.getGiftValidityStart();
        Date validityEndTime = mItemEntity.getGiftValidityEnd();
        // The validity line is written only when both dates are present, otherwise the view keeps
        // its layout text.
        if (validityStartTime != null && validityEndTime != null) {
            SimpleDateFormat data = DateTimeUtils.createSimpleDateFormat("yyyy年MM月dd日");
            String time = data.format(validityStartTime);
            time = "有效时间:" + time + " 至 " + data.format(validityEndTime);
            tv_points_exchange_time.setText(time);
        }
        tv_points_exchange_title.setText(mItemEntity.getGiftName());
        if (StringUtils.isNotEmpty(mItemEntity.getGiftImg())) {
            loader.setImageView(iv_points_exchange_icon, mItemEntity.getGiftImg(), R.drawable.gifts_display, false);
        }
        tv_user_points.setText("积分:" + app.getUserPoints());
        mGiftCount = 1;
        tv_points_exchange_need_points.setText(mItemEntity.getGiftRequiredScore() + "");
        // A missing gift type is treated as mobile charges. btnDoChangeClick and the request
        // builder use the same default, so all three must stay in step.
        int giftType = mItemEntity.getGiftType() != null ? mItemEntity.getGiftType() : GiftExchangeType.GiftExchange.Mobile_Charges.getType();
        if (giftType == GiftExchangeType.GiftExchange.Location_Times.getType() || giftType == GiftExchangeType.GiftExchange.ID_Times.getType()) {
            ll_points_exchange_count.setVisibility(View.VISIBLE);
            gv_points_exchange_count.setVisibility(View.VISIBLE);
            tv_exchange_count_hint.setVisibility(View.VISIBLE);
            // The count watcher is attached here and in the last branch, but not for real-object
            // gifts.
            et_points_exchange_need_count.addTextChangedListener(this);
        } else if (giftType == GiftExchangeType.GiftExchange.Real_Object.getType()) {
            ll_entity_address_select.setVisibility(View.VISIBLE);
            // Shows the address returned with the detail. A null address brings back the select
            // prompt. Because this runs after the async load, it replaces any address restored
            // from saved state.
            renderAddressListItem(resp.getAddress());
        } else {
            et_points_exchange_need_count.addTextChangedListener(this);
        }
        // The button is enabled only when count times score is within the user's points. Example:
        // score 200 and 150 points gives 200 > 150, so the button is disabled.
        if ((mGiftCount * mItemEntity.getGiftRequiredScore()) > app.getUserPoints()) {
            btn_do_exchange.setEnabled(false);
        } else {
            btn_do_exchange.setEnabled(true);
        }
        String giftTypeName = GiftExchangeType.getGiftTypeName(giftType);
        tv_topbar_title.setText(giftTypeName);
    }

    /**
     * Called from initViews, and from onActivityResult when no address comes back. A response code
     * other than PASS_OK is sent to onError, and the views are left unfilled.
     */
    private void getGiftDetailData() {
        HttpClient.sendRequest(this, new HttpServicesHolder<IPointService, GiftDetailResp>() {
            @Override
            public Observable<GiftDetailResp> getHttpObservable(IPointService iService) {
                return iService.getGiftDetail(app.getUserId_2(), mItemEntity.getId());
            }
        }, new BaseHttpObserver<GiftDetailResp>() {
            @Override
            public void onNext(GiftDetailResp resp) {
                if (resp.getRescode() == ResultCode.PASS_OK.getId()) {
                    mItemEntity = resp.getGift();
                    fillData(resp);
                } else {
                    onError(resp.getMessage());
                }
            }
        });
    }

    //初始化adapter
    private void initAdapter() {
        // A cell is drawn as selected only when its position equals mChoosenItemPosition, so every
        // change to that field is followed by notifyDataSetChanged.
        gv_points_exchange_count.setAdapter(mAdapter = new CommonAdapter<Integer>(context, mDatas, R.layout.exchange_grid_item) {
            @Override
            public void convert(ViewHolder holder, Integer item) {
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                if (mChoosenItemPosition == holder.getPosition()) {
                    tv_title.setSelected(true);
                } else {
                    tv_title.setSelected(false);
                }
                tv_title.setText("" + item);
            }
        });
    }

    //初始化intent数据
    private void initExtras() {
        // The gift must be present under this key, because getGiftDetailData reads its id right
        // away.
        mItemEntity = (Gift) getIntent().getSerializableExtra("PointsExchangeItemEntity");
    }

    /**
     * Switches between the address block and the select prompt. A null address does not reset
     * mAddressId, which keeps its last value.
     */
    private void renderAddressListItem(AddressListItem addressListItem) {
        this.mAddressListItem = addressListItem;
        if (addressListItem != null) {
            ll_address_result.setVisibility(View.VISIBLE);
            tv_select_address.setVisibility(View.GONE);
            setText(tv_addr_name, addressListItem.getUserName());
            setText(tv_addr_phone, addressListItem.getPhone());
            setText(tv_addr_detail, addressListItem.buildFullAddress());
            mAddressId = addressListItem.getId();
        } else {
            ll_address_result.setVisibility(View.GONE);
            tv_select_address.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示忘记密码dialog
     */
    private void showForgetPasswdDialog(String message) {
        // A null or empty server message is passed as an empty string.
        DialogUtils.showForgetPayPassword(PointsExchangeActivity.this, StringUtils.isEmpty(message) ? "" : message, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ARouter.getInstance().build("/pay/forget/password").navigation();
            }

        });
    }

    /**
     * 验证 支付密码
     */
    private void verifyPayPass(final String password) {
        // The password is wrapped in the same fixed string on both sides and MD5-hashed, and only
        // the hash goes into the verify request.
        final String encodePassword = DigestUtils.encode("<PAY_PASSWORD_SALT>" + password + "<PAY_PASSWORD_SALT>", DigestUtils.ALGORITHM.MD5);

        HttpServicesHolder<ISecurityService, BaseResp> holder = new HttpServicesHolder<ISecurityService, BaseResp>() {
            @Override
            public Observable<BaseResp> getHttpObservable(ISecurityService iService) {
                return iService.verifyPassword(app.getUserId_2(), encodePassword);
            }
        };

        HttpClient.sendRequest(this, holder, new BaseHttpObserver<BaseResp>() {
            @Override
            public void handleResultOkResp(BaseResp baseResp) {
                super.handleResultOkResp(baseResp);
                // The exchange request is nested in the verify success handler, so it is sent only
                // after the password passes.
                HttpClient.sendRequest(mThisActivity, new HttpServicesHolder<IPointService, ExchangeGiftResp>() {
                    @Override
                    public Observable<ExchangeGiftResp> getHttpObservable(IPointService iService) {
                        // Each request carries user id and gift id. Count-type gifts add
                        // mGiftCount, real-object gifts add mAddressId, and other types add
                        // neither.
                        final ExchangeGiftRequest exchangeGiftRequest = new ExchangeGiftRequest();
                        exchangeGiftRequest.setUserId(app.getUserId_2());
                        exchangeGiftRequest.setGiftId(mItemEntity.getId());
                        int giftType = mItemEntity.getGiftType() != null ? mItemEntity.getGiftType() : GiftExchangeType.GiftExchange.Mobile_Charges.getType();
                        if ((giftType == GiftExchangeType.GiftExchange.Location_Times.getType()) || (giftType == GiftExchangeType.GiftExchange.ID_Times.getType())) {
                            exchangeGiftRequest.setCount(mGiftCount);
                        } else if (giftType == GiftExchangeType.GiftExchange.Real_Object.getType()) {
                            exchangeGiftRequest.setAddressId(mAddressId);
                        }
                        return iService.exchangeGift(exchangeGiftRequest);
                    }
                }, new BaseHttpObserver<ExchangeGiftResp>() {
                    @Override
                    public void onNext(ExchangeGiftResp exchangeGiftResp) {
                        if (exchangeGiftResp.getRescode() == ResultCode.PASS_OK.getId()) {
                            // Clears the grid selection after a successful exchange.
                            mChoosenItemPosition = -1;
                            Toast.makeText(context, "兑换成功！", Toast.LENGTH_SHORT).show();
                            //刷新用户积分
                            if (exchangeGiftResp.getGrade() != null) {
                                app.setUserPoints(exchangeGiftResp.getGrade());
                                tv_user_points.setText(exchangeGiftResp.getGrade() + "");
                            }
                            //刷新定位次数
                            if (exchangeGiftResp.getLbsTimes() != null) {
                                app.setLocationCount(exchangeGiftResp.getLbsTimes());
                            }

                            //刷新验证次数
                            if (exchangeGiftResp.getIdcardVerifyCount() != null) {
                                app.setIdcardVerfiyCount(exchangeGiftResp.getIdcardVerifyCount());
                            }
                            // The screen closes after a success. The failure path stays open and
                            // reports through onError.
                            finish();
                        } else {
                            onError(exchangeGiftResp.getMessage());
                        }
                    }
                });
            }

            /**
             * 处理 异常请求
             *
             * @param baseResp	响应实体
             */
            @Override
            public void handleResultOtherResp(BaseResp baseResp) {
				/* 分具体情况- 处理响应数据 */
                switch (baseResp.getRescode()) {
                    case 2055:// 未设置支付密码
                        showGoPayDialog();
                        break;
                    // This code opens the forgot-password dialog with the server's message.
                    case 2059:
                        showForgetPasswdDialog(baseResp.getMessage());
                        break;
                    default:
                        // Any other code falls back to the base observer's handling.
                        super.handleResultOtherResp(baseResp);
                }
            }

        });
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text that is empty or not a number leaves giftCount at 0 and falls into the reset
        // branch. Example: "4" with a score of 50 shows 200.
        String giftCountStr = s.toString();
        int giftCount = 0;
        try {
            giftCount = Integer.valueOf(giftCountStr);

        } catch (Exception e) {

        }

        if (giftCount > 0) {
            mGiftCount = giftCount;
            tv_points_exchange_need_points.setText((mGiftCount * mItemEntity.getGiftRequiredScore()) + "");
            // A typed count clears the grid highlight, so the box and the grid never both look
            // chosen.
            mChoosenItemPosition = -1;
            mAdapter.notifyDataSetChanged();

            if ((mGiftCount * mItemEntity.getGiftRequiredScore()) > app.getUserPoints()) {
                btn_do_exchange.setEnabled(false);
            } else {
                btn_do_exchange.setEnabled(true);
            }

        } else {
            // Both branches zero the count, show 0 points and disable the button. The second
            // branch also clears the grid highlight.
            if (mChoosenItemPosition == -1) {//是通过文本框输入的
                mGiftCount = 0;
                tv_points_exchange_need_points.setText("0");
                btn_do_exchange.setEnabled(false);
            } else {

                mGiftCount = 0;
                mChoosenItemPosition = -1;
                mAdapter.notifyDataSetChanged();
                tv_points_exchange_need_points.setText("0");
                btn_do_exchange.setEnabled(false);
            }

        }


    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void btnBackOnClickListener(View view) {
        // RepeatClickUtils.check returns true for a tap that comes too soon after the last one,
        // and that tap is ignored.
        if (RepeatClickUtils.check()) {
            return;
        }
        onBackEvent();
    }

    /**
     * Picks the confirmation path by gift type. Mobile charges skip the confirm dialog and go
     * straight to the password. Real objects need an address, both times types show the count
     * message, and any other type gets a generic confirm dialog.
     */
    @OnClickEvent("btn_do_exchange")
    public void btnDoChangeClick(View v) {
        if (RepeatClickUtils.check()) {
            return;
        }
        if (mItemEntity != null) {
            int giftType = mItemEntity.getGiftType() != null ? mItemEntity.getGiftType() : GiftExchangeType.GiftExchange.Mobile_Charges.getType();
            if (GiftExchangeType.GiftExchange.Mobile_Charges.getType() == giftType) {
                exchangePhoneMoney();
            } else if (GiftExchangeType.GiftExchange.Real_Object.getType() == giftType) {
                exchangeRealGift();
            } else if (GiftExchangeType.GiftExchange.Location_Times.getType() == giftType) {
                exchangeLocationGift();
            } else if (GiftExchangeType.GiftExchange.ID_Times.getType() == giftType) {
                exchangeLocationGift();
            } else {
                // This holds the points text, not a count.
                String giftCountStr = tv_points_exchange_need_points.getText().toString();
                alertDialog("你确定要使用" + giftCountStr + "积分兑换" + mItemEntity.getGiftName() + "吗？");
            }
        }
    }

    /**
     * mDatas must be filled before initAdapter builds the grid over it. The button and the count
     * views stay disabled or hidden until fillData decides on them after the detail request.
     */
    @Override
    public void initViews() {
        mDatas = new ArrayList<Integer>();
        mDatas.addAll(Arrays.asList(1, 2, 3, 5, 10));
        initAdapter();
        gv_points_exchange_count.setOnItemClickListener(this);
        gv_points_exchange_count.setSelector(new ColorDrawable(0));
        btn_do_exchange.setEnabled(false);
        loader = new ImageDownLoader(this);
        // An existing dialog instance is reused, and its listener is set again either way.
        if (payPasswordDialog == null) {
            payPasswordDialog = PayPasswordDialog.getInstance();
        }
        payPasswordDialog.setOnInputDoneLinstener(this);
        ll_points_exchange_count.setVisibility(View.GONE);
        gv_points_exchange_count.setVisibility(View.GONE);
        tv_exchange_count_hint.setVisibility(View.GONE);

        getGiftDetailData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address comes back under "KV_1". A cancel, or a result with no data, reloads the
        // detail, which puts the server's default address back.
        if (resultCode == RESULT_OK && data != null) {
            final AddressListItem addressListItem = (AddressListItem) data.getSerializableExtra("KV_1");
            this.renderAddressListItem(addressListItem);
        } else {
            getGiftDetailData();
        }
    }

    @OnClickEvent("btn_back")
    public void onBackClick(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        onBackEvent();
    }

    @Override
    public void onBackEvent() {
		/* 回退事件*/
        finish();
    }

    /**
     * This is the positive button of the confirm dialog, and it leads on to the pay-password step.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (RepeatClickUtils.check()) {
            return;
        }
        alertPayPasswordDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: views must be injected and mItemEntity read before initViews uses
        // them and sends the detail request.
        setContentView(R.layout.activity_points_exchange_normal);
        onInit();
        ViewInjector.inject(this);
        initExtras();
        if (savedInstanceState != null) {
            // Restores the chosen address and its id after the activity is recreated.
            mAddressListItem = (AddressListItem) savedInstanceState.getSerializable("mAddressListItem");
            if (mAddressListItem != null) {
                mAddressId = mAddressListItem.getId();
            }
        }
        initViews();
    }

    @Override
    public void onInputDone(String value) {
        // Verification starts first, then the dialog is cleared. The isAdded check skips a
        // fragment that is not attached, and dismissAllowingStateLoss also works after state has
        // been saved.
        verifyPayPass(value);
        if (payPasswordDialog != null) {
            payPasswordDialog.clearInput();
            if (payPasswordDialog.isAdded()) {
                payPasswordDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Example: position 4 holds 10, so with a score of 30 the need-points view shows 300.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mChoosenItemPosition = position;
        mGiftCount = mDatas.get(position);
        tv_points_exchange_need_points.setText((mGiftCount * mItemEntity.getGiftRequiredScore()) + "");
        mAdapter.notifyDataSetChanged();
        // The watcher is detached while the box is cleared. Otherwise the empty text would reach
        // afterTextChanged and zero the count and selection just chosen.
        et_points_exchange_need_count.removeTextChangedListener(PointsExchangeActivity.this);
        et_points_exchange_need_count.setText("");
        et_points_exchange_need_count.addTextChangedListener(PointsExchangeActivity.this);

        if ((mGiftCount * mItemEntity.getGiftRequiredScore()) > app.getUserPoints()) {
            btn_do_exchange.setEnabled(false);
        } else {
            btn_do_exchange.setEnabled(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the chosen address so onCreate can restore it.
        outState.putSerializable("mAddressListItem", mAddressListItem);

    }


    @Override
    public void onUpdateUI(Object msg, boolean resetPage) {

    }

    @OnClickEvent("ll_entity_address_select")
    public void onSelectAddressClick(View v) {
        if (RepeatClickUtils.check()) {
            return;
        }
        final Intent intent = new Intent(this, AddressMgmtActivity.class);
        // Passes true under "KV_1", the same key the result comes back under.
        intent.putExtra("KV_1", true);
        intent.putExtra(ADDRESS_ID, mAddressId);
        // Request code 0. onActivityResult checks only the result code and the data.
        startActivityForResult(intent, 0);
    }

    public void showGoPayDialog() {
        DialogUtils.showSettingPayPassword(context, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the pay set-password route with setFlag 2.
                ARouter.getInstance().build("/pay/forget/set").withInt("setFlag", 2).navigation();
            }
        });
    }
}
