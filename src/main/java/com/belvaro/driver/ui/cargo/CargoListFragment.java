/*
 * Shows a paged, filterable list of cargo waybills for a driver and lets the driver open a cargo's
 * details or phone its contact. Filter values (start city, end city, car type, car length, cargo
 * type, keywords) are held in fields, copied into requestParams by loadFilteredCargos, and sent
 * page by page through requestCargos. handleCargoResponse merges each page into cargoList, which
 * backs the adapter. When the city-filtered query runs dry it drops both city filters and switches
 * to a nationwide list, skipping cargos already shown. A host can instead take over refresh and
 * load-more through IOnCargoListRefreshListener, feeding rows in with setDataList.
 */
package com.belvaro.driver.ui.cargo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obnotia.engine.utils.util.PermissionUtils;
import com.belvaro.adapterlib.CommonAdapter;
import com.belvaro.adapterlib.ViewHolder;
import com.belvaro.common.ad.AdEntity;
import com.belvaro.common.ad.AdUtils;
import com.belvaro.common.dialog.PhoneCallListDialog;
import com.belvaro.common.entity.baseentity.PageInfo;
import com.belvaro.common.entity.waybill.WaybillSimple;
import com.belvaro.common.image.ImageDownLoader;
import com.belvaro.common.interfaces.IResultListener;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.HttpServicesHolder;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.ui.CallActivity;
import com.belvaro.common.ui.CommonAbstractBaseFragment;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.logUtils.LogUtil;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.timeUtils.DateTimeUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.BadgeView;
import com.belvaro.common.views.choiceview.CustomItemChoosenEntity;
import com.belvaro.common.views.choiceview.CustomItemChosenButton;
import com.belvaro.common.views.cityview.CityChoosenButton;
import com.belvaro.common.views.cityview.CityChoosenView;
import com.belvaro.common.widget.SlideShowView;
import com.belvaro.common.widget.XListView;
import com.belvaro.driver.R;
import com.belvaro.driver.auth.AuthUtils;
import com.belvaro.driver.entity.DriverCurrentBillResp;
import com.belvaro.driver.model.PublicModel;
import com.belvaro.driver.resp.CargoResp;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.service.FkhLog;
import com.belvaro.driver.service.api.cargo.GetDriverCargosServices;
import com.belvaro.driver.service.impl.TransportDetailServiceImpl;
import com.belvaro.driver.ui.HomeFrameActivity;
import com.belvaro.driver.ui.qcargo.QHistoryActivity;
import com.belvaro.driver.ui.transport.TransportUtils;
import com.belvaro.driver.utils.CacheCleanerHelper;
import com.belvaro.driver.utils.CommonUtils;
import com.belvaro.driver.utils.DBContainer;
import com.belvaro.location.ManualLocationActivity;
import com.tendcloud.tenddata.TCAgent;
import com.elmeno.ViewInjector;
import com.elmeno.view.annotation.ViewResource;
import com.elmeno.view.annotation.event.OnClickEvent;
import com.tools.fkhimlib.ui.ChatHomeActivity;

import io.reactivex.Observable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CargoListFragment extends CommonAbstractBaseFragment implements XListView.IXListViewListener, CityChoosenView.IOnChoosenViewChoosenDoneListener {
    /**
     * Bundle keys used by onSaveInstanceState and onCreateView to keep the filter fields across a
     * recreation; the two methods must use the same four keys.
     */
    public static final String KEY_START_CITY = "key_start_city";
    public static final String KEY_END_CITY = "key_end_city";
    public static final String KEY_CAR_TYPE = "key_car_type";
    public static final String KEY_CAR_LENGTH = "KEY_CAR_LENGTH";
    /**
     * Request code of the history screen started by showHistoryWayBill; onActivityResult answers
     * it with refreshData.
     */
    public static final int REQUEST_CODE_Q_WAYBILL = 0;
    /**
     * Matched in onActivityResult, where the returned extras are fed to initExtrasData as a new
     * set of filters.
     */
    public static final int REQUEST_CODE_SEARCH = 1011;
    public String startCity;
    public String endCity;
    public String carType;
    public String carLength;
    public String cargoType;
    public String keywords;
    /**
     * Query sent to the cargo service. loadFilteredCargos rebuilds it from the filter fields, the
     * nationwide switch removes the two city keys, and requestCargos adds "pageNo" before each
     * call.
     */
    public Map<String, Object> requestParams = new HashMap();
    @ViewResource("cargo_list_search_layout")
    public LinearLayout searchLayout;
    @ViewResource("cargo_list_start_city_btn")
    public CityChoosenButton startCityBtn;
    @ViewResource("cargo_list_end_city_btn")
    public CityChoosenButton endCityBtn;
    @ViewResource("lv_latest_cargo")
    public XListView cargoListView;
    @ViewResource("tv_no_content")
    public TextView noContentTv;
    @ViewResource("home_frame_ad_layout")
    public SlideShowView adSlideShowView;
    @ViewResource("sp_car_type")
    public CustomItemChosenButton carTypeBtn;
    @ViewResource("sp_car_length")
    public CustomItemChosenButton carLengthBtn;
    @ViewResource("img_showTransportDetail")
    public View transportDetailBtn;
    @ViewResource("showChat")
    public ImageView chatIv;
    @ViewResource("title_layout")
    public View titleLayout;
    @ViewResource("noLocationPop")
    public View noLocationPop;
    /**
     * Created in setupAdapter over cargoList, so any change to cargoList shows up only after
     * notifyDataSetChanged.
     */
    public CommonAdapter<WaybillSimple> adapter;
    public List<WaybillSimple> cargoList = new ArrayList();
    /**
     * Page to ask for next. loadFilteredCargos sets it to 1, and handleCargoResponse sets it to
     * the server's current page plus one. It starts at -1 before the first load.
     */
    public int currentPage = -1;
    /**
     * Page count from the last response; requestCargos compares currentPage against it to detect
     * the end of the list.
     */
    public int totalPages;
    /**
     * When true, onStart reloads the list. showCargoDetail clears it so that returning from the
     * detail screen keeps the scroll position, and onResume sets it again.
     */
    public boolean mRefreshFlag = true;
    /**
     * Filters handed over from a search screen or restored from saved state; getSearchBundle
     * writes the current cities back into it.
     */
    public Bundle searchBundle;
    /**
     * Set by setIOnCargoListRefreshListener. While true, loadFilteredCargos does nothing and
     * refresh or load-more go to refreshListener.
     */
    public boolean useRefreshListener = false;
    // True once the city filters have been dropped and cargos of the whole country are loaded
    public boolean isNationwide = false;
    /**
     * Reset when entering or leaving nationwide mode and set when a nationwide page is appended;
     * the shown code does not read it otherwise.
     */
    public boolean nationwideLoadedMore = false;
    // Cargos already shown before switching to the nationwide list, skipped when appending
    public List<WaybillSimple> excludedCargos;
    public IOnCargoListRefreshListener refreshListener;
    /**
     * Read by onCreateView only on a fresh creation, so initAd has to run before the view is
     * created for the banner to load.
     */
    public boolean showAd;
    public ImageDownLoader imageDownLoader;
    public PhoneCallListDialog phoneCallDialog;
    public boolean displayButton;
    /**
     * Cargo id and rush state returned by the detail screen; the adapter applies rushedState to
     * the row with this id until the next clearing load sets the id back to null.
     */
    public Long rushedCargoId;
    public Integer rushedState;
    public BadgeView badgeView;

    /**
     * Same as the two-argument factory with the transport detail button left hidden.
     */
    public static CargoListFragment getInstance(String mFragmentName) {
        return getInstance(mFragmentName, false);
    }

    /**
     * Arguments are read back in onCreateView: "mFragmentName" replaces the base fragment's name
     * only when present, and "displayButton" decides whether the transport detail button is shown.
     */
    public static CargoListFragment getInstance(String fragmentName, boolean isShowTitle) {
        CargoListFragment fragment = new CargoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mFragmentName", fragmentName);
        bundle.putBoolean("displayButton", isShowTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fragment-level city chooser callback; rereads every filter from the buttons and reloads.
     */
    @Override
    public void OnChosenViewChosenDone(CityChoosenView cityChosenView) {
        applyCurrentFilters();
    }

    /**
     * Appends without checking for duplicates. A null list adds nothing, but the adapter is still
     * notified.
     */
    public void addDataList(List<WaybillSimple> v_list) {
        if (null != v_list) {
            this.cargoList.addAll(v_list);
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Phones the cargo's contact depending on getWaybillFrom, which must be non-null because it is
     * unboxed. For 2, both numbers present opens a picker dialog, and one number is dialled
     * directly. For 1, the shipper number is dialled. Any other value does nothing.
     */
    public void callFreightDept(WaybillSimple v_cargo) {
        if (null == v_cargo) {
            return;
        }
        if (v_cargo.getWaybillFrom().intValue() == 2) {
            boolean v_flag1 = StringUtils.isNotEmpty(v_cargo.getContactMobileNo());
            boolean v_flag2 = StringUtils.isNotEmpty(v_cargo.getBackupMobileNo());
            if (v_flag1 && v_flag2) {
                // Only the waybillFrom 2 branches record the call against the freight department;
                // the dialled number is stored separately so setCallIcon can mark the row as
                // called.
                CommonUtils.saveCall(this.context, app.getUserId_2(), v_cargo.getFreightDeptId());
                PhoneCallListDialog v_phoneCallListDialog = new PhoneCallListDialog(getActivity());
                v_phoneCallListDialog.updatePhone1(v_cargo.getContactMobileNo());
                v_phoneCallListDialog.updatePhone2(v_cargo.getBackupMobileNo());
                v_phoneCallListDialog.setOnCallPhone(new PhoneCallListDialog.OnPhoneCallListener() {
                    public void onCallPhone(String v_phone) {
                        // The dialog records only the number the driver actually picks.
                        DBContainer.saveDbCalledMobil(CargoListFragment.this.getActivity(), CargoListFragment.this.app.getUserId_2(), v_phone);
                    }
                });
                v_phoneCallListDialog.show();
            } else if (v_flag1) {
                CommonUtils.saveCall(this.context, app.getUserId_2(), v_cargo.getFreightDeptId());
                CallActivity.makeCall(getActivity(), v_cargo.getContactMobileNo());
                DBContainer.saveDbCalledMobil(getActivity(), app.getUserId_2(), v_cargo.getContactMobileNo());
            } else if (v_flag2) {
                CommonUtils.saveCall(this.context, app.getUserId_2(), v_cargo.getFreightDeptId());
                CallActivity.makeCall(getActivity(), v_cargo.getBackupMobileNo());
                DBContainer.saveDbCalledMobil(getActivity(), app.getUserId_2(), v_cargo.getBackupMobileNo());
            }
        } else if (v_cargo.getWaybillFrom().intValue() == 1) {
            CallActivity.makeCall(getActivity(), v_cargo.getShipperMobileNo());
            DBContainer.saveDbCalledMobil(getActivity(), app.getUserId_2(), v_cargo.getShipperMobileNo());
        }
    }

    /**
     * The end button is blanked while the start button is given the label literal. Both chooser
     * selections and the field are reset, so the next load sends no city key for that side.
     */
    public void clearEndCity() {
        this.endCityBtn.setText("");
        this.endCityBtn.setCounty((String) null, (String) null, (String) null);
        this.endCity = null;
    }

    public void clearStartCity() {
        this.startCityBtn.setText("出发地");
        this.startCityBtn.setCounty((String) null, (String) null, (String) null);
        this.startCity = null;
    }

    /**
     * When the picked entry is the literal shown, the button text is emptied, so
     * applyCurrentFilters reads an empty string and loadFilteredCargos leaves that filter out of
     * the query.
     */
    public void clickonItemChoosenButton(CustomItemChosenButton customItemChosenButton, CustomItemChoosenEntity customItemChoosenEntity) {
        if (customItemChoosenEntity != null && "不限".equals(customItemChoosenEntity.getText())) {
            customItemChosenButton.setText("");
        }
        applyCurrentFilters();
    }

    /**
     * Creates the bundle lazily and overwrites only the two city entries, leaving any other search
     * keys from earlier as they were.
     */
    public Bundle getSearchBundle() {
        if (this.searchBundle == null) {
            this.searchBundle = new Bundle();
        }
        this.searchBundle.putString("start_city", this.startCity);
        this.searchBundle.putString("end_city", this.endCity);
        return this.searchBundle;
    }

    public void hidTitle() {
        this.titleLayout.setVisibility(View.GONE);
        this.searchLayout.setVisibility(View.GONE);
    }

    public void hideAd() {
        if (this.adSlideShowView != null) {
            this.adSlideShowView.setVisibility(View.GONE);
            this.adSlideShowView.stopPlay();
        }
        this.showAd = false;
    }

    public void initAd() {
        this.showAd = true;
    }

    /**
     * Copies every search key into the filter fields and updates the city buttons. It does not
     * reload the list; the next onStart or filter change does. A null bundle leaves everything
     * unchanged.
     */
    public void initExtrasData(Bundle v_bundle) {
        if (v_bundle != null) {
            this.searchBundle = v_bundle;
            this.startCity = v_bundle.getString("start_city");
            this.endCity = v_bundle.getString("end_city");
            this.carType = v_bundle.getString("car_type");
            this.carLength = v_bundle.getString("car_length");
            this.cargoType = v_bundle.getString("cargo_type");
            this.keywords = v_bundle.getString("keywords");
            setCity(this.startCityBtn, this.startCity);
            setCity(this.endCityBtn, this.endCity);
        }
    }

    /**
     * Runs from onCreateView after view injection. excludedCargos is created here, before any
     * request can reach the nationwide logic that fills it.
     */
    @Override
    public void initViews() {
        this.excludedCargos = new ArrayList();
        // Pull-up loading triggers onLoadMore, which appends the next page.
        this.cargoListView.setPullLoadEnable(true);
        setupAdapter();
        // The empty view can be set only after setupAdapter has attached the adapter.
        this.cargoListView.setEmptyView(this.noContentTv);
        this.cargoListView.setXListViewListener(this);
        this.startCityBtn.setChoosenDoneListener(new CityChoosenView.IOnChoosenViewChoosenDoneListener() {
            public void OnChosenViewChosenDone(CityChoosenView cityChosenView) {
                CargoListFragment.this.applyCurrentFilters();
            }
        });
        this.endCityBtn.setChoosenDoneListener(new CityChoosenView.IOnChoosenViewChoosenDoneListener() {
            public void OnChosenViewChosenDone(CityChoosenView cityChosenView) {
                CargoListFragment.this.endCityBtn.getText().toString();
                CargoListFragment.this.applyCurrentFilters();
            }
        });
        // Both city choosers go down to the third level and offer an unlimited choice; setCity
        // handles the third segment this produces.
        this.startCityBtn.setThirdLevelFlag(true);
        this.endCityBtn.setThirdLevelFlag(true);
        this.startCityBtn.setCityUnLimitedFlag(true);
        this.endCityBtn.setCityUnLimitedFlag(true);
        // Car length picks reuse the same unlimited-literal handling as clickonItemChoosenButton
        // before reloading.
        this.carLengthBtn.setOnCustomItemClickListener(new CustomItemChosenButton.IOnCustomItemClickListener() {
            public void onItemChoosenButtonClick(CustomItemChosenButton customItemChosenButton, int i, CustomItemChoosenEntity customItemChoosenEntity) {
                if (customItemChoosenEntity != null && "不限".equals(customItemChoosenEntity.getText())) {
                    customItemChosenButton.setText("");
                }
                CargoListFragment.this.applyCurrentFilters();
            }
        });
        // Empty text means no car length filter in applyCurrentFilters.
        this.carLengthBtn.setText("");
        this.carTypeBtn.setOnCustomItemClickListener(new CustomItemChosenButton.IOnCustomItemClickListener() {
            public void onItemChoosenButtonClick(CustomItemChosenButton customItemChosenButton, int i, CustomItemChoosenEntity customItemChoosenEntity) {
                // clickonItemChoosenButton already clears the text for the unlimited entry and
                // reloads; applyCurrentFilters is then called again here.
                CargoListFragment.this.clickonItemChoosenButton(customItemChosenButton, customItemChoosenEntity);
                if (customItemChoosenEntity != null && "不限".equals(customItemChoosenEntity.getText())) {
                    customItemChosenButton.setText("");
                }
                CargoListFragment.this.applyCurrentFilters();
            }
        });
        this.carTypeBtn.setText("");
        this.imageDownLoader = new ImageDownLoader(getActivity());
        this.transportDetailBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The current transport is opened only after AuthUtils reports real-name
                // authentication as successful.
                if (AuthUtils.isRealNameAuthSuccess(CargoListFragment.this.getActivity(), (FkhApplication) CargoListFragment.this.app)) {
                    CargoListFragment.this.openCurrentTransportDetail();
                }
            }
        });
    }

    /**
     * Three request codes are handled: REQUEST_CODE_SEARCH loads new filters, 1 is the detail
     * screen from showCargoDetail, and REQUEST_CODE_Q_WAYBILL (0) is the history screen. The base
     * class is called afterwards in every case.
     */
    public void onActivityResult(int v_requestCode, int v_resultCode, Intent v_data) {
        if (v_requestCode == REQUEST_CODE_SEARCH) {
            if (REQUEST_CODE_SEARCH == v_requestCode && v_data != null) {
                initExtrasData(v_data.getExtras());
            }
        } else if (v_requestCode == 1) {
            // -1 is Activity.RESULT_OK. The detail screen returns the cargo's id and rush state,
            // which the adapter shows at once; onRefresh then reloads from page 1.
            if (v_resultCode == -1) {
                Bundle v_bundle = v_data.getExtras();
                this.rushedCargoId = Long.valueOf(v_bundle.getLong("cargoId"));
                this.rushedState = Integer.valueOf(v_bundle.getInt("isRush"));
                this.adapter.notifyDataSetChanged();
                onRefresh();
                TCAgent.onEvent(this.app, "查找货源");
            } else if (v_resultCode == 1) {
                if (this.useRefreshListener) {
                    if (null != this.refreshListener) {
                        this.refreshListener.onCargoListRefresh(true);
                    }
                } else {
                    loadFilteredCargos();
                    this.adapter.notifyDataSetChanged();
                }
            }
        } else if (v_requestCode == 0) {
            refreshData();
        }
        super.onActivityResult(v_requestCode, v_resultCode, v_data);
    }

    /**
     * Order matters: views are injected before onInit and initViews use them, and arguments are
     * read before displayButton is checked. Saved state wins over the app's current location, and
     * the city buttons are filled only after bindFunctionButtons has set up their function
     * buttons.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v_view = inflater.inflate(R.layout.activity_cargo_list, container, false);
        ViewInjector.inject(this, v_view);
        onInit(getActivity());
        initViews();
        hideChatIconForTestAccount();
        if (getArguments() != null) {
            if (getArguments().getString("mFragmentName") != null) {
                this.mFragmentName = getArguments().getString("mFragmentName");
            }
            this.displayButton = getArguments().getBoolean("displayButton");
        }
        // The end city is cleared on every creation and is set again only from saved state.
        this.endCity = null;
        if (savedInstanceState != null) {
            this.startCity = savedInstanceState.getString(KEY_START_CITY);
            this.endCity = savedInstanceState.getString(KEY_END_CITY);
            this.carType = savedInstanceState.getString(KEY_CAR_TYPE);
            this.carLength = savedInstanceState.getString(KEY_CAR_LENGTH);
            // initExtrasData then overwrites the four fields just read with the bundle's values
            // when the bundle is present.
            this.searchBundle = (Bundle) savedInstanceState.getParcelable("mSearchBundle");
            initExtrasData(this.searchBundle);
        } else {
            if (this.showAd) {
                // The banner is loaded 100 ms after the view is created, and only when AdUtils
                // returns a non-empty list.
                v_view.postDelayed(new Runnable() {
                    public void run() {
                        List<AdEntity> v_list = AdUtils.loadAdByAdlId("DRIVER_HOMEPAGE_BANNER_AD001");
                        if (v_list != null && !v_list.isEmpty()) {
                            CargoListFragment.this.adSlideShowView.initUI(CargoListFragment.this.context, v_list, CargoListFragment.this.app.getToken(), new SlideShowView.AdClickListener() {

                                @Override
                                public void onAdClick(String v_adID, String v_url, String v_token) {
                                    FkhLog.logAdClick(CargoListFragment.this.app, "DRIVER_HOMEPAGE_BANNER_AD001", v_adID);
                                    Bundle v_bundle = new Bundle();
                                    v_bundle.putString("key_url", v_url);
                                    // With a token, it is URL-encoded and passed as a separate
                                    // parameter map rather than appended to the URL; without a
                                    // token only the URL is forwarded.
                                    if (!TextUtils.isEmpty(v_token)) {
                                        HashMap v_paraMap = new HashMap();
                                        v_paraMap.put("token", URLEncoder.encode(v_token));
                                        v_bundle.putBoolean("key_attach_param_to_url", false);
                                        v_bundle.putBoolean("close_button_mask", true);
                                        v_bundle.putBoolean("is_show_dialog", true);
                                        v_bundle.putSerializable("key_param", v_paraMap);
                                    }
                                    ARouter.getInstance().build("/public/web/display").with(v_bundle).navigation();
                                }

                                @Override
                                public void onAdClose() {
                                    // A closed banner is not loaded again by a later recreation,
                                    // because onCreateView checks showAd.
                                    CargoListFragment.this.showAd = false;
                                }
                            });
                            CargoListFragment.this.adSlideShowView.startPlay();
                        }
                    }
                }, 100L);
            }
            // Default start city built as "province-city" from the app's location, only when both
            // parts are known.
            if (!TextUtils.isEmpty(this.app.getCurrentProvince()) && !TextUtils.isEmpty(this.app.getCurrentCity())) {
                this.startCity = this.app.getCurrentProvince() + "-" + this.app.getCurrentCity();
            }
        }
        if (this.displayButton) {
            this.transportDetailBtn.setVisibility(View.VISIBLE);
        }
        bindFunctionButtons();
        if (!TextUtils.isEmpty(this.startCity)) {
            // The button gets a third segment appended to the stored value. For example, "P-C"
            // becomes "P-C-X", which setCity splits into province P, city C and area X. startCity
            // itself keeps the two-part value for the query.
            setCity(this.startCityBtn, this.startCity + "-全境");
        }
        setCity(this.endCityBtn, this.endCity);
        setText(this.carTypeBtn, this.carType);
        setText(this.carLengthBtn, this.carLength);
        this.phoneCallDialog = new PhoneCallListDialog(getActivity());
        setLocationPop();
        return v_view;
    }

    /**
     * Clears the filters so a new view starts from arguments or location. The search bundle is
     * cleared in place, so any holder of the same Bundle instance sees it empty.
     */
    public void onDestroyView() {
        super.onDestroyView();
        this.startCity = null;
        this.endCity = null;
        this.carType = null;
        this.carLength = null;
        this.cargoType = null;
        this.keywords = null;
        if (this.searchBundle != null) {
            this.searchBundle.clear();
        }
    }

    /**
     * Appends the next page without clearing. The pull indicators are stopped right away rather
     * than when the response arrives.
     */
    public void onLoadMore() {
        if (this.useRefreshListener) {
            if (null != this.refreshListener) {
                this.refreshListener.onCargoListRefresh(false);
            }
        } else {
            requestCargos(false);
            this.adapter.notifyDataSetChanged();
        }
        finishRefresh();
    }

    /**
     * Pull refresh is disabled here and enabled again when the request completes or setDataList
     * runs, which keeps a second pull from starting a parallel reload.
     */
    public void onRefresh() {
        this.cargoListView.setPullRefreshEnable(false);
        if (this.useRefreshListener) {
            if (null != this.refreshListener) {
                this.refreshListener.onCargoListRefresh(true);
            }
        } else {
            loadFilteredCargos();
            this.adapter.notifyDataSetChanged();
        }
        finishRefresh();
    }

    /**
     * PublicModel.getWayBillState is called on each resume with the user id. mRefreshFlag is set
     * back to true after onStart has already run, so only the next start reloads.
     */
    public void onResume() {
        super.onResume();
        this.adapter.notifyDataSetChanged();
        this.mRefreshFlag = true;
        PublicModel.getWayBillState(this.app.getUserId_2(), getActivity());
    }

    /**
     * Filters go in before the base call and the search bundle after it, under "mSearchBundle",
     * which onCreateView reads back.
     */
    public void onSaveInstanceState(Bundle v_outState) {
        v_outState.putString(KEY_START_CITY, this.startCity);
        v_outState.putString(KEY_END_CITY, this.endCity);
        v_outState.putString(KEY_CAR_LENGTH, this.carLength);
        v_outState.putString(KEY_CAR_TYPE, this.carType);
        super.onSaveInstanceState(v_outState);
        if (this.searchBundle != null) {
            v_outState.putParcelable("mSearchBundle", this.searchBundle);
        }
    }

    public void onStart() {
        super.onStart();
        if (this.mRefreshFlag) {
            loadFilteredCargos();
        }
    }

    @Override
    public void onUpdateUI(String msg, boolean success) {
    }

    /**
     * Called once location permission is granted so the no-location prompt can be hidden.
     */
    public void permissionSuccess() {
        setLocationPop();
    }

    @OnClickEvent("quickOpenLocation")
    public void quickOpenLocation(View v) {
        // Runs only when RepeatClickUtils.check() returns false, and asks the hosting
        // HomeFrameActivity instance to request location permissions.
        if (!RepeatClickUtils.check()) {
            HomeFrameActivity.getInstance().applyLocationPermissions();
        }
    }

    /**
     * Splits "province-city[-area]" on '-' and fills the chooser. A trailing '%' is stripped
     * first, then one listed suffix per part (two characters for the last case). A null string
     * does nothing. An empty string splits into one empty part, giving empty text and an empty
     * province.
     */
    public void setCity(CityChoosenButton v_cityChoosenButton, String v_cityStr) {
        String v_province;
        if (v_cityStr != null) {
            String[] v_collection = v_cityStr.split("-");
            if (v_collection.length >= 2) {
                String v_province2 = v_collection[0];
                String v_city = v_collection[1];
                String v_area = null;
                if (v_collection.length > 2) {
                    v_area = v_collection[2];
                }
                // A repeated first segment shifts everything left. For "X-X-Y", province becomes X
                // and city becomes Y, while area stays Y because it was read before the shift.
                if (v_province2.equals(v_city) && v_collection.length > 2) {
                    v_province2 = v_collection[1];
                    v_city = v_collection[2];
                }
                if (v_province2.endsWith("%")) {
                    v_province2 = v_province2.substring(0, v_province2.length() - 1);
                }
                if (v_province2.endsWith("省") || v_province2.endsWith("市")) {
                    v_province2 = v_province2.substring(0, v_province2.length() - 1);
                }
                if (v_city.endsWith("%")) {
                    v_city = v_city.substring(0, v_city.length() - 1);
                }
                if (v_city.endsWith("市") || v_city.endsWith("旗") || v_city.endsWith("县")) {
                    v_city = v_city.substring(0, v_city.length() - 1);
                }
                if (v_city.endsWith("地区")) {
                    v_city = v_city.substring(0, v_city.length() - 2);
                }
                if (v_area != null) {
                    if (v_area.endsWith("%")) {
                        v_area = v_area.substring(0, v_area.length() - 1);
                    }
                    if (v_area.endsWith("市") || v_area.endsWith("旗") || v_area.endsWith("县")) {
                        v_area = v_area.substring(0, v_area.length() - 1);
                    }
                    if (v_area.endsWith("地区")) {
                        v_area = v_area.substring(0, v_area.length() - 2);
                    }
                }
                if (StringUtils.isEmpty(v_area)) {
                    v_cityChoosenButton.setText(v_province2 + "-" + v_city);
                } else {
                    v_cityChoosenButton.setText(v_province2 + "-" + v_city);
                }
                v_cityChoosenButton.setCounty(v_province2, v_city, v_area);
            } else if (v_collection.length == 1) {
                if (v_cityStr.endsWith("%")) {
                    v_province = v_cityStr.substring(0, v_cityStr.length() - 1);
                } else {
                    v_province = v_cityStr;
                }
                if (v_province.endsWith("省") || v_province.endsWith("市")) {
                    v_province = v_province.substring(0, v_province.length() - 1);
                }
                v_cityChoosenButton.setText(v_cityStr);
                v_cityChoosenButton.setCounty(v_province, (String) null, (String) null);
            }
        }
    }

    /**
     * Entry point for a host that owns loading. It replaces the rows and re-enables pull refresh,
     * which onRefresh had disabled.
     */
    public void setDataList(List<WaybillSimple> v_list) {
        this.cargoList.clear();
        addDataList(v_list);
        this.cargoListView.setPullRefreshEnable(true);
    }

    /**
     * After this call the fragment no longer loads cargos itself; refresh and load-more are
     * forwarded to the listener.
     */
    public void setIOnCargoListRefreshListener(IOnCargoListRefreshListener v_listener) {
        this.refreshListener = v_listener;
        this.useRefreshListener = true;
    }

    /**
     * Posted to the view's queue so the check runs after layout. The prompt is hidden when
     * PermissionUtils.isGranted reports the two location permissions as granted, and shown
     * otherwise.
     */
    public void setLocationPop() {
        if (this.noLocationPop != null) {
            this.noLocationPop.post(new Runnable() {
                public void run() {
                    if (PermissionUtils.isGranted("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
                        CargoListFragment.this.noLocationPop.setVisibility(View.GONE);
                    } else {
                        CargoListFragment.this.noLocationPop.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    public void setSearchLayoutVisibility(int v) {
        this.searchLayout.setVisibility(v);
    }

    public void setStartCity(String v_cityStr) {
        setCity(this.startCityBtn, v_cityStr);
    }

    /**
     * Copies the row's fields into extras for CargoDetailActivity and starts it with request code
     * 1, whose result is read in onActivityResult. Contact fields come from the freight department
     * when waybillFrom is 2 and from the shipper otherwise. The cargo is also stored as read, so
     * setReadStatus marks it.
     */
    public void showCargoDetail(WaybillSimple v_cargo) {
        Bundle bundle = new Bundle();
        int v_isRush = v_cargo.getIsRush();
        bundle.putLong("cargoId", v_cargo.getId().longValue());
        bundle.putInt("isRush", v_isRush);
        bundle.putString("start_city", v_cargo.getDepartureCity());
        bundle.putString("end_city", v_cargo.getArrivalCity());
        bundle.putString("start_point", v_cargo.getDeparturePoint());
        bundle.putString("end_point", v_cargo.getArrivalPoint());
        bundle.putString("cargo_type", v_cargo.getCargoType());
        bundle.putString("cargo_weight", v_cargo.getCargoNum());
        bundle.putString("freight", v_cargo.getFreight());
        bundle.putString("car_length", v_cargo.getCarLength());
        bundle.putString("car_type", v_cargo.getCarType());
        bundle.putString("cargo_desc", v_cargo.getCargoDesc());
        if (v_cargo.getWaybillFrom().intValue() == 2) {
            bundle.putString("freightDeptIcon", v_cargo.getFreightDeptIcon());
            bundle.putString("backupMobileNo", v_cargo.getBackupMobileNo());
            bundle.putString("contactMobileNo", v_cargo.getContactMobileNo());
            bundle.putString("contactDeptName", v_cargo.getContactDeptName());
            bundle.putString("contactDeptAddr", v_cargo.getFreightDeptAddr());
        } else {
            bundle.putString("freightDeptIcon", v_cargo.getShipperIcon());
            bundle.putString("contactMobileNo", v_cargo.getShipperMobileNo());
            bundle.putString("contactDeptName", v_cargo.getShipperCompanyName());
            bundle.putString("contactDeptAddr", v_cargo.getShipperCompanyAddr());
        }
        bundle.putLong("freightDeptSendCount", v_cargo.getFreightDeptSendCount());
        bundle.putLong("freightDeptTurnover", v_cargo.getFreightDeptTurnover());
        Date loadTime = v_cargo.getLastUpdateTime();
        if (loadTime != null) {
            bundle.putString("load_time", DateTimeUtils.formatDateTime(loadTime, "yyyy-MM-dd HH:mm:ss"));
        }
        // A mileage with neither listed unit suffix gets the second one appended. For example,
        // "120" becomes "120" followed by that suffix.
        String mileage = v_cargo.getMileage();
        if (StringUtils.isNotEmpty(mileage)) {
            if (!mileage.endsWith("米") && !mileage.endsWith("公里")) {
                mileage = mileage + "公里";
            }
            bundle.putString("mileage", mileage);
        }
        bundle.putString("contactName", v_cargo.getContactName());
        if (v_cargo.getFreightDeptId() != null) {
            bundle.putLong("freightDeptId", v_cargo.getFreightDeptId().longValue());
        }
        if (v_cargo.getWaybillFrom() != null) {
            bundle.putInt("waybillFrom", v_cargo.getWaybillFrom().intValue());
            if (v_cargo.getWaybillFrom().intValue() == 1) {
                bundle.putString("projectName", v_cargo.getProjectName());
            }
        }
        Intent v_intent = new Intent();
        v_intent.setClass(this.context, CargoDetailActivity.class);
        v_intent.putExtras(bundle);
        startActivityForResult(v_intent, 1);
        // Keeps onStart from reloading when the driver comes back from the detail screen.
        this.mRefreshFlag = false;
        DBContainer.saveDbCargoReadStatus(getActivity(), this.app.getUserId_2(), v_cargo.getId());
    }

    @OnClickEvent("showChat")
    public void showChat(View v) {
        if (!RepeatClickUtils.check()) {
            startActivity(new Intent(this.context, ChatHomeActivity.class));
        }
    }

    @OnClickEvent("showHistoryWayBill")
    public void showHistoryWayBill(View v) {
        if (!RepeatClickUtils.check() && AuthUtils.isRealNameAuthSuccess(getActivity(), (FkhApplication) this.app)) {
            TCAgent.onEvent(this.app, "查看抢货历史");
            startActivityForResult(new Intent(this.context, QHistoryActivity.class), 0);
        }
    }

    /**
     * Creates the unread badge on first use over the chat icon. Counts of 100 or more show "...":
     * 42 shows "42" and 150 shows "...". Zero or a negative count hides an existing badge. Nothing
     * happens once the fragment is detached, and exceptions are only logged.
     */
    public void updateMsgSize(int v_msgCount) {
        try {
            if (getActivity() != null) {
                if (v_msgCount > 0) {
                    if (this.badgeView == null) {
                        this.badgeView = new BadgeView(getActivity(), this.chatIv);
                        this.badgeView.setBackgroundResource(R.drawable.unread_count_bg);
                        this.badgeView.setBadgePosition(2);
                        this.badgeView.setBadgeBackgroundColor(getResources().getColor(R.color.badgebiew_color));
                    }
                    String v_count = "" + v_msgCount;
                    if (v_msgCount >= 100) {
                        v_count = "...";
                    }
                    this.badgeView.setText(v_count);
                    this.badgeView.show();
                } else if (this.badgeView != null) {
                    this.badgeView.hide();
                }
            }
        } catch (Exception e2) {
            LogUtil.printBigLog("updateMsgSize： " + Log.getStackTraceString(e2));
        }
    }

    /**
     * One instance is made per bound row, holding that row's waybill. Both actions first require
     * real-name authentication and skip repeated clicks.
     */
    public class MyOnClickListener implements View.OnClickListener {
        public WaybillSimple waybill;
        // 1 opens the cargo detail, 2 calls the freight department
        public int clickType;

        public void onClick(View view) {
            if (!RepeatClickUtils.check()) {
                if (this.clickType == 1) {
                    if (AuthUtils.isRealNameAuthSuccess(CargoListFragment.this.getActivity(), (FkhApplication) CargoListFragment.this.app)) {
                        CargoListFragment.this.showCargoDetail(this.waybill);
                    }
                } else if (this.clickType == 2 && AuthUtils.isRealNameAuthSuccess(CargoListFragment.this.getActivity(), (FkhApplication) CargoListFragment.this.app)) {
                    CargoListFragment.this.callFreightDept(this.waybill);
                }
            }
        }

        public MyOnClickListener(WaybillSimple v_waybill, int v_type) {
            this.waybill = v_waybill;
            this.clickType = v_type;
        }
    }

    /**
     * With no current transport bill (null result), the driver is sent to the manual location
     * screen instead.
     */
    private void openCurrentTransportDetail() {
        TransportDetailServiceImpl.getCurrentTransportDetail(this.app.getUserId_2(), new IResultListener<DriverCurrentBillResp>() {
            @Override
            public void onResult(DriverCurrentBillResp resp) {
                if (resp != null) {
                    TransportUtils.goTransportDetail(CargoListFragment.this.context, resp);
                } else {
                    ActivityUtils.gotoModel(CargoListFragment.this.context, ManualLocationActivity.class, null);
                }
            }
        });
    }

    /**
     * The chat icon is hidden for accounts the application reports as test accounts.
     */
    private void hideChatIconForTestAccount() {
        FkhApplication fkhApplication = (FkhApplication) this.app;
        if (fkhApplication != null && fkhApplication.isTestAccount()) {
            this.chatIv.setVisibility(View.GONE);
        }
    }

    /**
     * Binds each WaybillSimple to a row: route labels, contact name and logo by source, a summary
     * line, a source badge, a time or rush marker, the call icon state, the read marker and the
     * two click targets.
     */
    private void setupAdapter() {
        this.adapter = new CommonAdapter<WaybillSimple>(this.context, this.cargoList, R.layout.cargo_list_item) {
            // Route labels go through setCityLabel, so "P-C" shows as C.
            public void convert(ViewHolder holder, WaybillSimple baseCargo) {
                holder.setText(R.id.tv_title_start, baseCargo.getDepartureCity());
                holder.setText(R.id.tv_title_destination, baseCargo.getArrivalCity());
                CargoListFragment.this.setCityLabel(baseCargo.getArrivalCity(), (TextView) holder.getView(R.id.tv_title_destination));
                CargoListFragment.this.setCityLabel(baseCargo.getDepartureCity(), (TextView) holder.getView(R.id.tv_title_start));
                StringBuilder v_builder = new StringBuilder();
                String carNum = baseCargo.getCargoNum();
                ImageView deptLogoIv = (ImageView) holder.getView(R.id.iv_freightdept_icon);
                if (baseCargo.getWaybillFrom().intValue() == 1) {
                    holder.setText(R.id.tv_freightdept_name, baseCargo.getProjectName());
                    CargoListFragment.this.imageDownLoader.setImageView(deptLogoIv, baseCargo.getShipperIcon(), R.drawable.user_avatar_square, false);
                } else {
                    holder.setText(R.id.tv_freightdept_name, baseCargo.getContactDeptName());
                    CargoListFragment.this.imageDownLoader.setImageView(deptLogoIv, baseCargo.getFreightDeptIcon(), R.drawable.user_avatar_square, false);
                }
                // Summary line is "quantity carLength cargoType" joined by spaces, with fixed text
                // substituted for an unknown quantity or an empty or unlimited car length.
                if (StringUtils.isNotEmpty(carNum) && carNum.equals("不详")) {
                    v_builder.append("数量不详");
                } else {
                    v_builder.append(baseCargo.getCargoNum());
                }
                v_builder.append(" ");
                String carLengthStr = baseCargo.getCarLength();
                if (StringUtils.isEmpty(carLengthStr) || carLengthStr.equals("不限")) {
                    v_builder.append("车长不限");
                } else {
                    v_builder.append(carLengthStr);
                }
                v_builder.append(" ");
                v_builder.append(baseCargo.getCargoType());
                holder.setText(R.id.tv_cargo_info, v_builder.toString());
                // Rows whose waybillFrom is null or not 2 hide the turnover and shipment digest;
                // source 2 reuses the cleared builder to show them.
                if (baseCargo.getWaybillFrom() == null || baseCargo.getWaybillFrom().intValue() != 2) {
                    holder.getView(R.id.tv_freightdept_cargo_digest).setVisibility(View.GONE);
                    ((ImageView) holder.getView(R.id.infoTypeImg)).setImageResource(R.drawable.source_type_huozhu);
                } else {
                    v_builder.setLength(0);
                    holder.setText(R.id.tv_freightdept_cargo_digest, v_builder.append("交易量:").append(baseCargo.getFreightDeptTurnover()).append(" / 发货量:").append(baseCargo.getFreightDeptSendCount()).toString());
                    holder.getView(R.id.tv_freightdept_cargo_digest).setVisibility(View.VISIBLE);
                    ((ImageView) holder.getView(R.id.infoTypeImg)).setImageResource(R.drawable.source_type_xinxibu);
                }
                int isRushValue = baseCargo.getIsRush();
                // Apply the rush state returned from the detail screen to the matching item
                if (!(CargoListFragment.this.rushedCargoId == null || CargoListFragment.this.rushedCargoId.longValue() <= 0 || baseCargo.getId().longValue() != CargoListFragment.this.rushedCargoId.longValue())) {
                    baseCargo.setIsRush(CargoListFragment.this.rushedState);
                    isRushValue = CargoListFragment.this.rushedState.intValue();
                }
                // A positive rush value replaces the timestamp with an icon and fixed text;
                // otherwise the drawable is removed, because recycled rows may still carry it.
                if (isRushValue > 0) {
                    TextView dateTv = (TextView) holder.getView(R.id.tv_date);
                    ActivityUtils.setTextViewDrawbleLeft(CargoListFragment.this.context, dateTv, R.drawable.icon_q);
                    dateTv.setTextColor(CargoListFragment.this.getResources().getColor(R.color.title_text_color));
                    dateTv.setText("已抢");
                } else {
                    TextView dateTv2 = (TextView) holder.getView(R.id.tv_date);
                    dateTv2.setCompoundDrawables(null, null, null, null);
                    dateTv2.setTextColor(Color.parseColor("#999999"));
                    dateTv2.setText(DateTimeUtils.parseDateTime2ReadableString(baseCargo.getLastUpdateTime(), "MM-dd HH:mm"));
                }
                setCallIcon((ImageView) holder.getView(R.id.iv_call_freightdept), baseCargo);
                setReadStatus((ImageView) holder.getView(R.id.img_read_status), baseCargo);
                // New listeners are set on every bind, so a recycled row always acts on the
                // waybill it currently shows.
                holder.getView(R.id.iv_call_freightdept).setOnClickListener(new MyOnClickListener(baseCargo, 2));
                holder.getView(R.id.v_cargos).setOnClickListener(new MyOnClickListener(baseCargo, 1));
            }

            // The marker is visible when DBContainer has a read record for this user and cargo,
            // written by showCargoDetail.
            private void setReadStatus(ImageView img, WaybillSimple item) {
                if (DBContainer.isCargoReaded(CargoListFragment.this.getActivity(), CargoListFragment.this.app.getUserId_2(), item.getId())) {
                    img.setVisibility(View.VISIBLE);
                } else {
                    img.setVisibility(View.GONE);
                }
            }

            // Checks run in order and the first match wins. A number already dialled gives the
            // read icon, a cargo with no number gives the grey icon, and every other case,
            // including unknown sources, falls through to the normal icon.
            private void setCallIcon(ImageView view, WaybillSimple item) {
                if (item.getWaybillFrom().intValue() == 2) {
                    if (!TextUtils.isEmpty(item.getBackupMobileNo()) && DBContainer.getDbCalledMobil(CargoListFragment.this.getActivity(), CargoListFragment.this.app.getUserId_2(), item.getBackupMobileNo()) != null) {
                        view.setImageResource(R.drawable.icon_cargo_read);
                        return;
                    }
                    if (!TextUtils.isEmpty(item.getContactMobileNo()) && DBContainer.getDbCalledMobil(CargoListFragment.this.getActivity(), CargoListFragment.this.app.getUserId_2(), item.getContactMobileNo()) != null) {
                        view.setImageResource(R.drawable.icon_cargo_read);
                        return;
                    }
                    if (TextUtils.isEmpty(item.getBackupMobileNo()) && TextUtils.isEmpty(item.getContactMobileNo())) {
                        view.setImageResource(R.drawable.icon_cargo_grey);
                        return;
                    }
                } else if (item.getWaybillFrom().intValue() == 1) {
                    if (!TextUtils.isEmpty(item.getShipperMobileNo()) && DBContainer.getDbCalledMobil(CargoListFragment.this.getActivity(), CargoListFragment.this.app.getUserId_2(), item.getShipperMobileNo()) != null) {
                        view.setImageResource(R.drawable.icon_cargo_read);
                        return;
                    }
                    if (TextUtils.isEmpty(item.getShipperMobileNo())) {
                        view.setImageResource(R.drawable.icon_cargo_grey);
                        return;
                    }
                }
                view.setImageResource(R.drawable.icon_cargo_normal);
            }
        };
        this.cargoListView.setAdapter(this.adapter);
    }

    /**
     * Each city chooser gets a visible function button that clears that city, closes the chooser
     * and reloads without the city filter.
     */
    private void bindFunctionButtons() {
        Button startCityCancelBtn = this.startCityBtn.getFunctionButton();
        Button endCityCancelBtn = this.endCityBtn.getFunctionButton();
        this.startCityBtn.setFunctionLayoutVisibility(true);
        this.endCityBtn.setFunctionLayoutVisibility(true);
        startCityCancelBtn.setText("全国");
        startCityCancelBtn.setVisibility(View.VISIBLE);
        endCityCancelBtn.setText("全国");
        endCityCancelBtn.setVisibility(View.VISIBLE);
        startCityCancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!RepeatClickUtils.check()) {
                    CargoListFragment.this.clearStartCity();
                    CargoListFragment.this.startCityBtn.hiddenChoosenView();
                    CargoListFragment.this.loadFilteredCargos();
                    TCAgent.onEvent(CargoListFragment.this.app, "快速查找货源");
                }
            }
        });
        endCityCancelBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!RepeatClickUtils.check()) {
                    CargoListFragment.this.clearEndCity();
                    CargoListFragment.this.endCityBtn.hiddenChoosenView();
                    CargoListFragment.this.loadFilteredCargos();
                    TCAgent.onEvent(CargoListFragment.this.app, "快速查找货源");
                }
            }
        });
    }

    /**
     * Called right after a load is started, so the list's refresh time is the time of the request.
     */
    private void finishRefresh() {
        this.cargoListView.stopRefresh();
        this.cargoListView.stopLoadMore();
        this.cargoListView.setRefreshTime(DateTimeUtils.getLongDateTime());
    }

    /**
     * Starts a fresh filtered query from page 1: nationwide mode is left, requestParams is rebuilt
     * only from non-empty filter fields, and the response replaces the list. It does nothing while
     * a host owns loading.
     */
    private void loadFilteredCargos() {
        if (!this.useRefreshListener) {
            this.isNationwide = false;
            this.nationwideLoadedMore = false;
            this.requestParams.clear();
            if (StringUtils.isNotEmpty(this.carType)) {
                this.requestParams.put("carType", this.carType);
            }
            if (StringUtils.isNotEmpty(this.carLength)) {
                this.requestParams.put("carLength", this.carLength);
            }
            if (StringUtils.isNotEmpty(this.cargoType)) {
                this.requestParams.put("cargoType", this.cargoType);
            }
            if (StringUtils.isNotEmpty(this.keywords)) {
                // The keywords filter is sent under the cargoDesc key.
                this.requestParams.put("cargoDesc", this.keywords);
            }
            if (StringUtils.isNotEmpty(this.startCity)) {
                this.requestParams.put("departureCity", this.startCity);
            }
            if (StringUtils.isNotEmpty(this.endCity)) {
                this.requestParams.put("arrivalCity", this.endCity);
            }
            this.currentPage = 1;
            requestCargos(true);
        }
    }

    /**
     * Takes the filters from the visible button text, so an emptied button removes that filter.
     */
    private void applyCurrentFilters() {
        this.startCity = this.startCityBtn.getText().toString();
        this.endCity = this.endCityBtn.getText().toString();
        this.carType = this.carTypeBtn.getText().toString();
        this.carLength = this.carLengthBtn.getText().toString();
        TCAgent.onEvent(this.app, "快速查找货源");
        loadFilteredCargos();
    }

    /**
     * A result is applied only when the code is PASS_OK or NO_DATA; any other code only shows the
     * server message. On success, the server's page info advances currentPage: a response for page
     * 2 of 5 leaves currentPage at 3 and totalPages at 5.
     */
    private void handleCargoResponse(CargoResp resp, boolean isNeedClear) {
        int v_resCode = resp.getRescode();
        if (v_resCode == ResultCode.PASS_OK.getId()) {
            PageInfo v_pageInfo = resp.getPageinfo();
            if (v_pageInfo != null) {
                this.currentPage = v_pageInfo.getCurrentPage();
                this.totalPages = v_pageInfo.getTotalPages();
                this.currentPage++;
            }
            List<WaybillSimple> waybillList = resp.getWaybills();
            // An empty page on a clearing load switches once to nationwide mode, keeping the
            // current rows as the exclusion set, and issues a new clearing request. An empty page
            // during load-more leaves the list unchanged.
            if (waybillList == null || waybillList.size() <= 0) {
                if (isNeedClear) {
                    if (!this.isNationwide) {
                        // Nothing found with the city filters: reload without them
                        this.isNationwide = true;
                        this.nationwideLoadedMore = false;
                        this.currentPage = 1;
                        this.requestParams.remove("departureCity");
                        this.requestParams.remove("arrivalCity");
                        this.excludedCargos.clear();
                        this.excludedCargos.addAll(this.cargoList);
                        requestCargos(true);
                    } else {
                        this.cargoList.clear();
                        this.adapter.notifyDataSetChanged();
                    }
                }
                this.adapter.notifyDataSetChanged();
                return;
            }
            // A clearing nationwide load replaces the list.
            if (this.isNationwide) {
                if (isNeedClear) {
                    this.cargoList.clear();
                } else if (!this.nationwideLoadedMore) {
                    this.nationwideLoadedMore = true;
                }
            }
            int v_len = waybillList.size();
            // Duplicate rules apply only while cargoList is non-empty. In nationwide mode, items
            // found in excludedCargos by equals are skipped. In filtered mode the first incoming
            // item decides: if it matches the current first id, or the load is clearing, the list
            // is emptied first; otherwise items are appended.
            for (int v_i = 0; v_i < v_len; v_i++) {
                WaybillSimple v_waybillSimple = waybillList.get(v_i);
                if (this.cargoList != null && this.cargoList.size() > 0) {
                    if (this.isNationwide) {
                        if (this.excludedCargos != null && !this.excludedCargos.isEmpty() && this.excludedCargos.contains(v_waybillSimple)) {
                            continue;
                        }
                    } else {
                        WaybillSimple v_first_waybillSimple = this.cargoList.get(0);
                        if (v_i == 0 && v_waybillSimple.getId().longValue() == v_first_waybillSimple.getId().longValue()) {
                            this.cargoList.clear();
                        } else if (v_i == 0 && v_waybillSimple.getId().longValue() != v_first_waybillSimple.getId().longValue() && isNeedClear) {
                            this.cargoList.clear();
                        }
                    }
                }
                this.cargoList.add(v_waybillSimple);
            }
            // A clearing load ends the override of the rush state; rows keep the value already
            // written into their items.
            if (isNeedClear) {
                this.rushedCargoId = null;
            }
            this.adapter.notifyDataSetChanged();
        } else if (v_resCode == ResultCode.NO_DATA.getId()) {
            // NO_DATA on a clearing filtered load clears the cached cargo list response for this
            // user and empties the list before switching. The exclusion set therefore ends up
            // empty, and the nationwide load from page 1 replaces everything.
            if (isNeedClear) {
                if (!this.isNationwide) {
                    CommonUtils.clearHttpCache(this.context, CacheCleanerHelper.getCargosListCacheKey(this.app.getUserId_2()));
                    this.cargoList.clear();
                    Toast.makeText(this.context, "该地区未找到货源，已为您自动加载全国货源", Toast.LENGTH_SHORT).show();
                    this.isNationwide = true;
                    this.nationwideLoadedMore = false;
                    this.currentPage = 1;
                    this.totalPages = 0;
                    this.requestParams.remove("departureCity");
                    this.requestParams.remove("arrivalCity");
                    this.excludedCargos.clear();
                    this.excludedCargos.addAll(this.cargoList);
                    requestCargos(true);
                } else {
                    this.totalPages = 0;
                    this.cargoList.clear();
                    this.adapter.notifyDataSetChanged();
                }
            }
            this.adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this.context, resp.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * If the next page is beyond totalPages (page 1 always passes), filtered mode switches to
     * nationwide page 1 and keeps the shown rows as exclusions; in nationwide mode the request
     * stops with a toast. For example, after page 3 of 3, currentPage is 4, so a load-more
     * switches to nationwide and appends its first page minus rows already listed.
     */
    private void requestCargos(boolean isNeedClear) {
        int v_currentPage = this.currentPage;
        if (v_currentPage != 1 && v_currentPage > this.totalPages) {
            if (this.isNationwide) {
                Toast.makeText(this.context, "已经是最后一页了...", Toast.LENGTH_SHORT).show();
                return;
            }
            // Past the last filtered page: continue with the nationwide list
            this.isNationwide = true;
            this.nationwideLoadedMore = false;
            this.currentPage = 1;
            this.requestParams.remove("departureCity");
            this.requestParams.remove("arrivalCity");
            this.excludedCargos.clear();
            this.excludedCargos.addAll(this.cargoList);
        }
        // pageNo is sent with every request and overwritten each time.
        this.requestParams.put("pageNo", Integer.valueOf(this.currentPage));
        HttpClient.sendRequest(this, isNeedClear, new HttpServicesHolder<GetDriverCargosServices, CargoResp>() {
            public Observable<CargoResp> getHttpObservable(GetDriverCargosServices service) {
                return service.getDriverCargos(CargoListFragment.this.app.getUserId_2(), CargoListFragment.this.requestParams);
            }
        }, new BaseHttpObserver<CargoResp>() {
            public void onNext(CargoResp cargoResp) {
                CargoListFragment.this.handleCargoResponse(cargoResp, isRefresh);
            }

            // Re-enables pull refresh that onRefresh disabled, once the request stream completes.
            public void onCompleted() {
                super.onCompleted();
                CargoListFragment.this.cargoListView.setPullRefreshEnable(true);
            }
        });
    }

    /**
     * Picks the label from a "province-city" string. For "P-C" it shows C; for one of the four
     * listed first segments it shows that segment; a string without '-' is shown whole, and an
     * empty or null string gives empty text.
     */
    private void setCityLabel(String v_cityStr, TextView v_cityLabel) {
        if (StringUtils.isEmpty(v_cityStr)) {
            v_cityLabel.setText("");
            return;
        }
        String[] v_cityCollection = v_cityStr.split("-");
        if (v_cityCollection == null || v_cityCollection.length <= 1) {
            v_cityLabel.setText(v_cityStr);
        } else if ("重庆".equals(v_cityCollection[0]) || "北京".equals(v_cityCollection[0]) || "上海".equals(v_cityCollection[0]) || "天津".equals(v_cityCollection[0])) {
            v_cityLabel.setText(v_cityCollection[0]);
        } else if (v_cityCollection.length >= 2) {
            v_cityLabel.setText(v_cityCollection[1]);
        }
    }

    /**
     * Lets a host own loading. The argument is true for a pull refresh or a return from the detail
     * screen, and false for load-more.
     */
    public interface IOnCargoListRefreshListener {
        void onCargoListRefresh(boolean isRefresh);
    }
}
