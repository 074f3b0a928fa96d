/*
 * Shows the user's coupons of one use status (unused, used or expired) in a paged list with
 * pull-to-refresh and load-more. onRefresh and onLoadMore go through loadCoupons to
 * requestCouponList. Its observer merges each page into couponList, stores pageInfo and
 * scanCodeUrl, and notifies the adapter. A Handler path through onUpdateUI applies a similar merge
 * to string responses. For unused coupons, the adapter wires a tap that fetches merchant details
 * and opens a popup whose QR code is scanCodeUrl plus the coupon uuid. Pull-to-refresh stays
 * disabled while a request runs and is turned back on when it completes.
 */
package com.belvaro.fkhcoupon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.entity.baseentity.PageInfo;
import com.belvaro.common.image.ImageDownLoader;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CommonAbstractBaseFragment;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DataFormatUtil;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.widget.XListView;
import com.belvaro.common.widget.qrcode.QRCodeView;
import com.belvaro.fkhcoupon.bean.UiBeanCoupon;
import com.belvaro.fkhcoupon.builder.EntityBuilder;
import com.belvaro.fkhcoupon.entity.Merchant;
import com.belvaro.fkhcoupon.entity.UserCoupon;
import com.belvaro.fkhcoupon.entity.UserCoupons;
import com.belvaro.fkhcoupon.logic.LogicParamEntity;
import com.belvaro.fkhcoupon.service.CouponRuntime;
import com.belvaro.fkhcoupon.service.api.ICouponService;
import com.belvaro.fkhcoupon.window.TemplatePopupWindow;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠卷
 */
public class MyCouponListFragment extends CommonAbstractBaseFragment implements XListView.IXListViewListener
{
    /**
     * 优惠券集合
     */
    public List<UserCoupon> couponList = new ArrayList<>();

    /**
     * ListView适配器
     */
    public CommonAdapter<UserCoupon> adapter;

    /**
     * Filled by ViewInjector.inject in onCreateView from the resource name "lv_list_coupon", so it
     * is null before that call.
     */
    @ViewResource("lv_list_coupon")
    public XListView lv_list_coupon;

    /**
     * Built in onCreateView from baseHandler and the handler field below; onRefresh and onLoadMore
     * set its refresh flag before each load.
     */
    public LogicParamEntity logicParam;

    /**
     * Chooses the server status code sent by loadCoupons, the stamp drawn over each row, and which
     * click listener a row gets; getInstance sets it.
     */
    public CouponUseStatus couponUseStatus = CouponUseStatus.COUPON_WITHOUT_USE;

    /**
     * Stays null until the first successful response; onLoadMore then loads page 1 instead of
     * computing the next page.
     */
    public PageInfo pageInfo = null;

    public TemplatePopupWindow popupWindow = null;

    /**
     * These popup views are assigned in onInflated; a tap on an unused coupon then fills them with
     * merchant name, logo, coupon name and QR content.
     */
    public ImageView couponIconView;
    public TextView companyNameView, couponNameView;
    public QRCodeView qrCodeView;
    public ImageDownLoader imageDownLoader;
    /**
     * Prefix taken from the latest successful list response; each QR payload is this value with
     * the coupon's uuid appended.
     */
    public String scanCodeUrl;


    /**
     * The tab index is zero-based and status values start at 1, so index 1 gives
     * COUPON_ALREADY_USED; an index out of range, such as 5, falls back to COUPON_WITHOUT_USE.
     */
    public static MyCouponListFragment getInstance(int index)
    {
        MyCouponListFragment fragment = new MyCouponListFragment();
        fragment.couponUseStatus = CouponUseStatus.valueOf(index + 1);
        return fragment;
    }

    @Override
    public void initViews()
    {
        // The adapter must already exist here, which is why onCreateView calls createAdapter
        // first.
        lv_list_coupon.setAdapter(adapter);
        // Turns on the load-more footer; the listener registered next routes it and pull-down to
        // onLoadMore and onRefresh.
        lv_list_coupon.setPullLoadEnable(true);
        lv_list_coupon.setXListViewListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_list, container,
                false);
        // Injection must come before any use of lv_list_coupon, including initViews below.
        ViewInjector.inject(this, rootView);
        onInit(getActivity());
        // The handler field is initialised when the fragment is constructed, so it is already
        // non-null when passed here.
        logicParam = new LogicParamEntity(getActivity(), baseHandler, handler, false);
        popupWindow = new TemplatePopupWindow(getActivity(), R.layout.activity_coupon_use_layout, new TemplatePopupWindow.WindowOperatorListener()
        {
            @Override
            public void onInflated(View contentView)
            {
                contentView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // When check() reports true, the tap is treated as a repeat and dropped.
                        if(RepeatClickUtils.check()) return;
                        // Closing the popup reloads page 1 in refresh mode, so the list is
                        // replaced.
                        requestCouponList(true,couponUseStatus.getValue(),1);
                        popupWindow.dismiss();
                    }
                });
                couponIconView = (ImageView) contentView.findViewById(R.id.img_coupon_icon);
                companyNameView = (TextView) contentView.findViewById(R.id.tv_coupon_company_name);
                couponNameView = (TextView) contentView.findViewById(R.id.tv_coupon_name);
                qrCodeView = (QRCodeView) contentView.findViewById(R.id.qrcode);
            }

            @Override
            public void onWindowShow()
            {
                // Dims the host activity to 20% opacity while the popup is shown; onWindowHidde
                // restores it.
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 0.2f;
                getActivity().getWindow().setAttributes(lp);
            }

            @Override
            public void onWindowHidde()
            {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        popupWindow.setParentView(rootView);
        // createAdapter must run before initViews, which hands the adapter to the list view.
        createAdapter();
        initViews();

        imageDownLoader = new ImageDownLoader(getActivity());
        // mRefreshFlag comes from the base class; it is cleared before the first load, so this
        // load runs only once per flag set.
        if(mRefreshFlag)
        {
            mRefreshFlag = false;
            refreshData();
        }
        return rootView;
    }

    @Override
    public void onLoadMore()
    {
        // Clearing the refresh flag makes the Handler path append rather than replace.
        logicParam.setIsRefresh(false);
        if (pageInfo == null)
        {
            loadCoupons(false, 1);
        } else
        {
            // For example, with currentPage 2 and totalPages 2 only a toast is shown; with
            // currentPage 1 of 3, page 2 is requested.
            if (pageInfo.getCurrentPage() == pageInfo.getTotalPages())
            {
                toast(R.string.already_last_page);
            } else
            {
                int currentPage = pageInfo.getCurrentPage() + 1;
                loadCoupons(false, currentPage);
            }
        }
        // Runs right after the request is issued, not from the response callbacks, so the list
        // indicators stop before data arrives.
        finishRefresh();
    }

    @Override
    public void onRefresh()
    {
        logicParam.setIsRefresh(true);
        // Blocks another pull-down until onCompleted or onNetResponsed turns it back on.
        lv_list_coupon.setPullRefreshEnable(false);
        loadCoupons(true, 1);
        finishRefresh();
    }

    @Override
    public void onUpdateUI(String data, boolean isRefresh)
    {
        // Handler-path counterpart of the observer in requestCouponList; it parses the raw string
        // and applies the same page merge.
        UserCoupons coupons = EntityBuilder.getUserCoupons(data);
        int rescode = coupons.getRescode();
        if (rescode == ResultCode.PASS_OK.getId())
        {
            scanCodeUrl = coupons.getScanCodeUrl();
            pageInfo = coupons.getPageinfo();
            List<UserCoupon> cuopons = coupons.getCuopons();
            if (cuopons != null && !cuopons.isEmpty())
            {
                if (!couponList.isEmpty())
                {
                    UserCoupon coupon_1 = cuopons.get(0);
                    UserCoupon coupon_2 = couponList.get(0);
                    // If the incoming page starts with the same coupon id as the list, that page
                    // is being re-delivered, so the list is cleared to avoid duplicates;
                    // otherwise, a later page is appended.
                    if (coupon_1.getId() == coupon_2.getId() || isRefresh)
                    {
                        couponList.clear();
                    }
                }
                couponList.addAll(cuopons);
            } else
            {
                // Unlike the observer path, an empty or null page here clears the list even during
                // load-more.
                couponList.clear();
            }
            adapter.notifyDataSetChanged();
        } else if (rescode == ResultCode.NO_DATA.getId())
        {
            if (isRefresh)
            {
                couponList.clear();
                adapter.notifyDataSetChanged();
            }
        } else
        {
            // Any other result code shows the server's message and leaves the list untouched.
            Toast.makeText(context, coupons.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refreshData()
    {
        onRefresh();
        // Scrolls back to the first row after the reload starts.
        lv_list_coupon.setSelection(0);
    }

    private void createAdapter()
    {
        // The adapter is built over couponList itself, and every update mutates that list in place
        // before notifyDataSetChanged.
        adapter = new CommonAdapter<UserCoupon>(context, couponList, R.layout.conpon_list_item)
        {
            @Override
            public void convert(ViewHolder helper, UserCoupon item)
            {
                // Unused rows hide the overlay; used and expired rows show it with only the
                // matching stamp visible.
                switch (couponUseStatus)
                {
                    case COUPON_WITHOUT_USE:
                        helper.getView(R.id.rl_coupon_control).setVisibility(View.GONE);
                        break;
                    case COUPON_ALREADY_USED:
                        helper.getView(R.id.rl_coupon_control).setVisibility(View.VISIBLE);
                        helper.getView(R.id.img_control_already_used).setVisibility(View.VISIBLE);
                        helper.getView(R.id.img_control_already_timeout).setVisibility(View.GONE);
                        break;
                    case COUPON_TIMEOUT:
                        helper.getView(R.id.rl_coupon_control).setVisibility(View.VISIBLE);
                        helper.getView(R.id.img_control_already_used).setVisibility(View.GONE);
                        helper.getView(R.id.img_control_already_timeout).setVisibility(View.VISIBLE);
                        break;
                }
                // The coupon type picks which half of the row layout is visible: voucher or
                // discount views.
                if (item.getCouponType() == CouponType.VOUCHER.value)
                {
                    helper.getView(R.id.ic_conpon_discount).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.ic_conpon_voucher).setVisibility(View.VISIBLE);
                    helper.getView(R.id.img_coupon_voucher_qrcode).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_coupon_voucher_promite).setVisibility(View.INVISIBLE);

                    // The amount shown is parsed from the coupon name by CouponUtil, not read from
                    // a separate field.
                    helper.setText(R.id.tv_coupon_voucher_money, CouponUtil.getCouponPoint(item.getCouponName()).pointValue);
                    helper.setText(R.id.tv_coupon_voucher_company_name, item.getMerchantName() + "");
                    String startTime = DataFormatUtil.formatLongTime(item.getCouponStartTime(), DataFormatUtil.FORMAT_V2);
                    helper.setText(R.id.tv_coupon_voucher_start_time, startTime);
                    String endTime = DataFormatUtil.formatLongTime(item.getCouponEndTime(), DataFormatUtil.FORMAT_V2);
                    helper.setText(R.id.tv_coupon_voucher_end_time, endTime);
                    helper.getView(R.id.ll_exchange_parent_voucher).setOnClickListener(new MerchantCouponClickListener(item));
                    // Only unused coupons open the QR popup; the other statuses get
                    // OnOtherClickListener.
                    if (couponUseStatus == CouponUseStatus.COUPON_WITHOUT_USE)
                    {
                        helper.getView(R.id.rl_get_voucher_coupon).setOnClickListener(new OnShowMyCouponInfoClickListener(item));
                    } else
                    {
                        helper.getView(R.id.rl_get_voucher_coupon).setOnClickListener(new OnOtherClickListener(item));

                    }
                } else if (item.getCouponType() == CouponType.DISCOUNT.value)
                {
                    helper.getView(R.id.ic_conpon_voucher).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.ic_conpon_discount).setVisibility(View.VISIBLE);
                    helper.getView(R.id.img_coupon_discount_qrcode).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_coupon_discount_promite).setVisibility(View.INVISIBLE);

                    helper.setText(R.id.tv_coupon_discount_money, CouponUtil.getCouponPoint(item.getCouponName()).pointValue);
                    helper.setText(R.id.tv_coupon_discount_company_name, item.getMerchantName());
                    String startTime = DataFormatUtil.formatLongTime(item.getCouponStartTime(), DataFormatUtil.FORMAT_V2);
                    helper.setText(R.id.tv_coupon_discount_start_time, startTime);
                    String endTime = DataFormatUtil.formatLongTime(item.getCouponEndTime(), DataFormatUtil.FORMAT_V2);
                    helper.setText(R.id.tv_coupon_discount_end_time, endTime);
                    helper.getView(R.id.ll_exchange_pare_discount).setOnClickListener(new MerchantCouponClickListener(item));
                    if (couponUseStatus == CouponUseStatus.COUPON_WITHOUT_USE)
                    {
                        helper.getView(R.id.rl_get_discount_coupon).setOnClickListener(new OnShowMyCouponInfoClickListener(item));
                    } else
                    {
                        helper.getView(R.id.rl_get_discount_coupon).setOnClickListener(new OnOtherClickListener(item));
                    }
                } else
                {
                    // An unknown coupon type sets none of the row's views and shows a toast each
                    // time such an item is bound.
                    Toast.makeText(getActivity(), "没有相应类型的优惠券", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * 结束刷新
     */
    private void finishRefresh()
    {
        // Stops both indicators and stamps the header with the current time, whichever gesture
        // started the load.
        lv_list_coupon.stopRefresh();
        lv_list_coupon.stopLoadMore();
        String currDate = DateTimeUtils.getLongDateTime();
        lv_list_coupon.setRefreshTime(currDate);
    }

    /**
     * 加载优惠卷数据
     *
     * @param isRefresh 是否刷新
     * @param currPage  当前页
     */
    private void loadCoupons(boolean isRefresh, int currPage)
    {
        showLoadingDialog();
        switch (couponUseStatus)
        {
            case COUPON_WITHOUT_USE:
                // The codes 1, 2 and 3 match CouponUseStatus values.
                requestCouponList(isRefresh, 1, currPage);
                break;
            case COUPON_ALREADY_USED:
                requestCouponList(isRefresh, 2, currPage);
                break;
            case COUPON_TIMEOUT:
                requestCouponList(isRefresh, 3, currPage);
                break;
            // No request is sent here, so the loading dialog opened above is closed directly.
            default:
                dismissLoadingDialog();
        }
    }

    /**
     * 请求优惠卷数据
     *
     * @param isRefresh 是否刷新
     * @param status    优惠卷使用状态
     * @param pageIndex 页码
     */
    private void requestCouponList(final boolean isRefresh, final int status, final int pageIndex)
    {
        // isRefresh is given to HttpClient and is also captured by the observer below to decide
        // replace versus append.
        HttpClient.sendRequest(this, isRefresh, new HttpServicesHolder<ICouponService, UserCoupons>()
        {
            @Override
            public Observable<UserCoupons> getHttpObservable(ICouponService iCouponService)
            {
                return iCouponService.getUsersCouponList(CouponRuntime.getUserId(), status, pageIndex);
            }
        }, new BaseHttpObserver<UserCoupons>()
        {
            @Override
            public void onCompleted()
            {
                super.onCompleted();
                // Re-enables the pull-down that onRefresh or the popup tap disabled.
                lv_list_coupon.setPullRefreshEnable(true);
            }

            @Override
            public void onNext(UserCoupons coupons)
            {
                int rescode = coupons.getRescode();
                if (rescode == ResultCode.PASS_OK.getId())
                {
                    scanCodeUrl = coupons.getScanCodeUrl();
                    pageInfo = coupons.getPageinfo();
                    List<UserCoupon> cuopons = coupons.getCuopons();
                    if (cuopons != null && !cuopons.isEmpty())
                    {
                        if (!couponList.isEmpty())
                        {
                            UserCoupon coupon_1 = cuopons.get(0);
                            UserCoupon coupon_2 = couponList.get(0);
                            // For example, a list showing ids 10, 9, ... receives page 2 starting
                            // at id 5: it is appended; if page 1 starting at id 10 arrives again,
                            // the list is replaced.
                            if (coupon_1.getId() == coupon_2.getId() || isRefresh)
                            {
                                couponList.clear();
                            }
                        }
                        couponList.addAll(cuopons);
                    } else if (isRefresh)
                    {
                        // A null or empty page clears everything shown only on refresh.
                        couponList.clear();
                    }
                    adapter.notifyDataSetChanged();
                } else if (rescode == ResultCode.NO_DATA.getId())
                {
                    if (isRefresh)
                    {
                        couponList.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else
                {
                    // A result code other than PASS_OK or NO_DATA goes to onError with the
                    // server's message.
                    onError(coupons.getMessage());
                }
            }
        });
    }

    /**
     * The Handler handed to logicParam; it re-enables pull-down on any response and passes the
     * string body to onUpdateUI.
     */
    public Handler handler = new DefaultNetResultHandler()
    {
        @Override
        public void onNetResponsed(Message msg)
        {
            super.onNetResponsed(msg);
            lv_list_coupon.setPullRefreshEnable(true);
        }

        @Override
        public void onRecivedResultData(Message msg)
        {
            String data = (String) msg.obj;
            // A message with what equal to 1 is treated as a refresh result, so onUpdateUI may
            // clear the list.
            onUpdateUI(data, msg.what == 1);
        }
    };

    class OnShowMyCouponInfoClickListener implements View.OnClickListener
    {
        public UserCoupon coupon;

        public OnShowMyCouponInfoClickListener(UserCoupon coupon)
        {
            this.coupon = coupon;
        }

        @Override
        public void onClick(View v)
        {
            if (RepeatClickUtils.check()) return;
            showLoadingDialog();
            // Pull-down is blocked until the merchant request completes.
            lv_list_coupon.setPullRefreshEnable(false);
            // 显示商家logo
            HttpClient.sendRequest(MyCouponListFragment.this, new HttpServicesHolder<ICouponService, Merchant>()
            {
                @Override
                public Observable<Merchant> getHttpObservable(ICouponService iCouponService)
                {
                    return iCouponService.getCouponMerchantInfo(coupon.getMerchantId());
                }
            }, new BaseHttpObserver<Merchant>()
            {
                @Override
                public void onCompleted()
                {
                    super.onCompleted();
                    lv_list_coupon.setPullRefreshEnable(true);
                }

                @Override
                public void onNext(Merchant merchant)
                {
                    // A null merchant leaves the name and logo views as they were.
                    if (merchant == null) return;
                    companyNameView.setText(merchant.getMerchantName());
                    String pictures = merchant.getMerchantPicture();
                    if (StringUtils.isNotBlank(pictures))
                    {
                        String iconPath = pictures;
                        // merchantPicture may hold several comma-separated paths; only the first
                        // is used, so "a.png,b.png" loads "a.png", with the avatar drawable as
                        // placeholder.
                        if (pictures.contains(","))
                        {
                            iconPath = pictures.split(",")[0];
                        }
                        imageDownLoader.setImageView(couponIconView, iconPath, R.drawable.common_user_avatar, false);
                    }
                }
            });
            // The coupon name is set at once, while merchant name and logo fill in when the
            // request returns.
            couponNameView.setText(coupon.getCouponName());

            // With no scanCodeUrl the popup does not open.
            if (StringUtils.isNotBlank(scanCodeUrl))
            {
                // The scanned payload is the server-supplied prefix followed by the coupon uuid.
                qrCodeView.update(scanCodeUrl + coupon.getCouponUuid());
            } else
            {
                toast("服务器返回错误");
                return;
            }
            popupWindow.show();
        }
    }

    /**
     * Attached to the coupon area of used and expired rows; onClick is empty, so those taps have
     * no effect.
     */
    class OnOtherClickListener implements View.OnClickListener
    {
        public UserCoupon coupon;

        public OnOtherClickListener(UserCoupon coupon)
        {
            this.coupon = coupon;
        }

        @Override
        public void onClick(View v)
        {

        }
    }

    /**
     * 跳转商家优惠券
     */
    class MerchantCouponClickListener implements View.OnClickListener
    {
        public UserCoupon coupon;

        public MerchantCouponClickListener(UserCoupon coupon)
        {
            this.coupon = coupon;
        }

        @Override
        public void onClick(View v)
        {
            if(RepeatClickUtils.check()) return;
            UiBeanCoupon uiCouponentity = new UiBeanCoupon();
            uiCouponentity.valueOf(coupon);
            uiCouponentity.setFromType(2);
            switch (couponUseStatus)
            {
                case COUPON_WITHOUT_USE:
                    // Only unused coupons pass QR content to the detail screen; used and expired
                    // ones pass an empty string.
                    uiCouponentity.setQrInfo(scanCodeUrl + coupon.getCouponUuid());
                    break;
                case COUPON_ALREADY_USED:
                    uiCouponentity.setQrInfo("");
                    break;
                case COUPON_TIMEOUT:
                    uiCouponentity.setQrInfo("");
                    break;
            }
            Intent intent = new Intent();
            // The bean is passed under the key "UiBeanCoupon_bean" to CoponDetailActivity.
            intent.putExtra("UiBeanCoupon_bean", uiCouponentity);
            intent.setClass(getActivity(), CoponDetailActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Each constant carries the status code sent to the server and used by getInstance.
     */
    public static enum CouponUseStatus
    {
        COUPON_WITHOUT_USE(1), // 未使用
        COUPON_ALREADY_USED(2), // 已使用
        COUPON_TIMEOUT(3);// 已过期

        public int value;

        private CouponUseStatus(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }

        /**
         * This overloads the enum's built-in valueOf(String) and matches on the numeric code.
         */
        public static CouponUseStatus valueOf(int value)
        {
            for (CouponUseStatus status : CouponUseStatus.values())
            {
                if (status.getValue() == value) return status;
            }
            // Any unmatched code, such as 0 or 4, yields COUPON_WITHOUT_USE rather than null or an
            // exception.
            return COUPON_WITHOUT_USE;
        }
    }
}
