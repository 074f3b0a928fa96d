/*
 * Shows a paged, refreshable list of merchants for one category, and each row opens the coupon
 * screen for its merchant. getInstance turns a tab index into a CouponAbout, and the activity
 * passes in the shared MerchantListRequest. For each page, getHttpServicesHolder builds the
 * getMerchantList call from the category value, the request's locality and keyword, and the page
 * index. renderListDatas adds the returned merchants to the render list, and the adapter binds
 * each row. handleActivityResult reloads from page 1 after a search.
 */
package com.belvaro.fkhcoupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.image.ImageDownLoader;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.ui.template.RefreshListRetrofitFragment;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.widget.XListView;
import com.belvaro.fkhcoupon.entity.Merchant;
import com.belvaro.fkhcoupon.entity.MerchantList;
import com.belvaro.fkhcoupon.entity.MerchantListRequest;
import com.belvaro.fkhcoupon.service.api.ICouponService;
import com.elmeno.view.utils.StringUitls;

import io.reactivex.Observable;

import java.util.List;

public class MerchantListFragment extends RefreshListRetrofitFragment<XListView, Merchant, MerchantList> implements XListView.IXListViewListener {
    public CouponAbout couponAbout = CouponAbout.COUPON_ABOUT_LIFE;
    public ImageDownLoader imageDownLoader;
    /**
     * Filter object shared with MerchantListActivity; it must be set through
     * setmMerchantListRequest before a page is requested, because the request builder reads it.
     */
    public MerchantListRequest merchantRequest = null;

    @Override
    public BaseAdapter createTempBaseAdapter() {
        return new CommonAdapter<Merchant>(context, mDatas, R.layout.merchant_list_item) {
            @Override
            public void convert(ViewHolder helper, Merchant item) {
                String imgUrl = item.getMerchantPicture();
                ImageView merchantImageView = helper.getView(R.id.img_merchant_photo);
                // Only the first URL of a comma-separated picture string is shown; a single
                // non-empty URL is used as is, and an empty one leaves the image view untouched.
                if (imgUrl.indexOf(",") != -1) {
                    String[] imageUrls = imgUrl.split(",");

                    imageDownLoader.setImageView(merchantImageView, imageUrls[0], R.drawable.common_user_avatar, false);
                } else if (StringUitls.isNotEmpty(imgUrl)) {
                    imageDownLoader.setImageView(merchantImageView, imgUrl, R.drawable.common_user_avatar, false);
                }
                helper.setText(R.id.tv_merchant_name, item.getMerchantName());
                helper.setText(R.id.tv_merchant_phone, item.getMerchantCantacts());
                helper.setText(R.id.tv_merchant_address, item.getMerchantAddress());
                // A new listener on each bind ties the click to the merchant currently shown in
                // this row.
                helper.getView(R.id.ll_exchange_parent).setOnClickListener(new MerchantClickListener(item));
            }
        };
    }

    @Override
    public void renderListDatas(List<Merchant> renderList, MerchantList data) {

        addListToRenderList(data.getMerchants(), renderList);

    }

    @Override
    public boolean paramterFoundError() {
        // Without a category there is no query type to send, so this returns true for an error
        // instead of deferring to the base check.
        if (couponAbout == null) {
            return true;
        } else {
            return super.paramterFoundError();
        }

    }

    @Override
    public HttpServicesHolder<?, MerchantList> getHttpServicesHolder(final long pageIndex) {
        return new HttpServicesHolder<ICouponService, MerchantList>() {

            @Override
            public Observable<MerchantList> getHttpObservable(ICouponService withTokenServices) {
                // The page index is sent as the update-time argument, clamped at 0 (pageIndex -1
                // sends 0); a blank locality or keyword is sent as null.
                Long updateTime = pageIndex;
                if (updateTime < 0) {
                    updateTime = 0L;
                }
                String locality = merchantRequest.getLocality();
                String keyword = merchantRequest.getKeyword();
                if (StringUtils.isBlank(locality)) {
                    locality = null;
                }
                if(StringUtils.isBlank(keyword)){
                	keyword = null;
                }
                return withTokenServices.getMerchantList(couponAbout.getValue(), locality,keyword, updateTime);
            }

        };
    }

    public static MerchantListFragment getInstance(int index) {
        MerchantListFragment fragment = new MerchantListFragment();
        // Tab index 0, 1 or 2 becomes category value 1, 2 or 3; an index with no match falls back
        // to COUPON_ABOUT_LIFE in valueOf(int).
        fragment.couponAbout = CouponAbout.valueOf(index + 1);
        return fragment;
    }

    public void setmMerchantListRequest(MerchantListRequest merchantRequest) {
        this.merchantRequest = merchantRequest;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // convert uses imageDownLoader for every row, so it is created before super.onCreateView.
        imageDownLoader = new ImageDownLoader(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public enum CouponAbout {
        COUPON_ABOUT_LIFE(1), COUPON_ABOUT_ENTERTAINMENT(2), COUPON_ABOUT_AUTOMOBILE_ACCESSORIES(3);

        public int value;

        CouponAbout(int value) {
            this.value = value;
        }

        public static int getQueryType(CouponAbout about) {
            return about.value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Looks up by value rather than by name like the generated valueOf(String); an unknown
         * value returns COUPON_ABOUT_LIFE, not null.
         */
        public static CouponAbout valueOf(int index) {
            for (CouponAbout couponAbout : CouponAbout.values()) {
                if (couponAbout.getValue() == index) {
                    return couponAbout;
                }
            }
            return CouponAbout.COUPON_ABOUT_LIFE;
        }
    }

    class MerchantClickListener implements View.OnClickListener {
        public Merchant merchant;

        public MerchantClickListener(Merchant merchant) {
            this.merchant = merchant;
        }

        @Override
        public void onClick(View v) {

            if (RepeatClickUtils.check()) {
                return;
            }

            Intent intent = new Intent();

            intent.putExtra("merchantId", merchant.getUserId());
            // A null category falls back to the life value, so a query type is always sent.
            intent.putExtra("queryType", CouponAbout.getQueryType(couponAbout == null ? CouponAbout.COUPON_ABOUT_LIFE : couponAbout));
            intent.setClass(getActivity(), CouponActivity.class);
            getFragmentContext().startActivity(intent);
        }
    }

    private Context getFragmentContext() {
        return context;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 1 and 2 both reload from page 1; any other code leaves the list as it is.
        switch (resultCode) {
            case 1:
                requestPageData(1);
                break;
            case 2:
                requestPageData(1);
                break;
        }

    }

}
