/*
 * Lets a driver look up traffic violations for a licence plate. On start, onCreate injects the
 * views and initViews calls loadData, which fills the province and city choosers from a city list
 * cached in preferences or, once the cache is 15 days old, from the violation service. All
 * background threads report back through mHandler, whose arg2 marks the source: 101 for the cached
 * city list, 0 for the fetched city list, 2 for the car lookup and 1 for the violation query. A
 * search first checks the plate against the app's own /users/car endpoint, then runs the prepared
 * violation URL and opens TrafficPeccancyListActivity when violations come back.
 */
package com.belvaro.driver.ui.tools.traffic;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belvaro.common.application.FKHEngine;
import com.belvaro.common.exception.ExceptionCollecter;
import com.belvaro.common.net.HttpRequestService;
import com.belvaro.common.net.HttpResourceRequestService;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.net.entity.ResponseInfo;
import com.belvaro.common.network.ResultCode;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.common.utils.PromptInfoUtils;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.stringUtils.StringUtils;
import com.belvaro.common.utils.validateUtils.ValidateUtils;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.choiceview.CustomItemChoosenEntity;
import com.belvaro.common.views.choiceview.CustomItemChosenButton;
import com.belvaro.common.views.dialog.DialogUtils;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.driver.R;
import com.belvaro.driver.builder.EntityBuilder;
import com.belvaro.driver.config.Constants;
import com.belvaro.driver.entity.TrafficPeccancyCarType;
import com.belvaro.driver.entity.TrafficPeccancyCityEntity;
import com.belvaro.driver.entity.TrafficPeccancyProvinceEntity;
import com.belvaro.driver.net.HttpHeadersService;
import com.belvaro.driver.resp.SearchLicensePlateNoResp;
import com.belvaro.driver.resp.TrafficPeccancyCitysResp;
import com.belvaro.driver.resp.TrafficPeccancyInquiryResp;
import com.belvaro.driver.ui.AbstractBaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Registered as the click listener of the province and city choosers, so picking either one
 * refreshes selectedCity and the form fields that city requires.
 */
public class TrafficPeccancyInquiryActivity extends AbstractBaseActivity implements CustomItemChosenButton.IOnCustomItemClickListener {

    /**
     * Fifteen days in milliseconds: 15 × 24 × 60 × 60 × 1000 = 1,296,000,000, which still fits in
     * an int, so the product does not overflow.
     */
    public static final int TRAFFIC_PECCANCY_INQUIRY_DATE = 15 * 24 * 60 * 60 * 1000;

    /**
     * Preference file that holds the cached city JSON, its save time and the last search inputs.
     * It is shared by loadData, onUpdateUI, searchCargoOnClick and restoreSavedInputs.
     */
    private static final String PREFS_NAME = "com.belvaro.driver_a328f71f7de3399da4ce3b287895921a";
    /**
     * Appended as the key parameter to both the city-list URL and the violation query URL.
     */
    private static final String API_KEY = "YOUR_HAOSERVICE_API_KEY";

    /** 违章查询服务的地址，系统属性 fkh.peccancy.base 可把它指向别处（如本机的替身服务） */
    private static String peccancyHost() {
        return System.getProperty("fkh.peccancy.base", "http://apis.haoservice.com/");
    }

    @ViewInject(R.id.btn_back) public Button backButton;

    @ViewInject(R.id.sp_search_province) public CustomItemChosenButton provinceChooser; //下拉列表选择按钮-省份
    @ViewInject(R.id.sp_search_city) public CustomItemChosenButton cityChooser; //下拉列表选择按钮-城市
    @ViewInject(R.id.sp_search_car_type) public CustomItemChosenButton carTypeChooser; //下拉列表选择按钮-车类型
    @ViewInject(R.id.sp_city_abbr) public CustomItemChosenButton cityAbbrChooser; //下拉列表选择按钮-城市简写
    @ViewInject(R.id.sp_lpn_letter) public CustomItemChosenButton plateLetterChooser; //下拉列表选择按钮-车牌字母
    @ViewInject(R.id.et_license_plate_num) public CustomItemChosenButton licensePlateChooser; //车牌输入框
    @ViewInject(R.id.et_search_carframe) public CustomItemChosenButton carFrameChooser;//车架号输入框
    @ViewInject(R.id.et_search_engine) public CustomItemChosenButton engineChooser;//引擎输入框
    @ViewInject(R.id.et_search_certificate) public CustomItemChosenButton certificateChooser;//证书输入框
    @ViewInject(R.id.ll_search_carframe) public RelativeLayout carFrameLayout;//车架号布局
    @ViewInject(R.id.ll_search_engine) public LinearLayout engineLayout;//引擎LinearLayout
    @ViewInject(R.id.ll_search_certificate) public LinearLayout certificateLayout;//证书LinearLayout

    @ViewInject(R.id.ib_search_cars) public Button searchButton;//查询按钮

    public static final String KEY_START_CITY = "key_start_city";
    public static final String KEY_END_CITY = "key_end_city";

    /**
     * The city whose code goes into the query URL and whose classa, engine and regist flags decide
     * which extra fields are shown and sent. It is set from the first city of the first province
     * on load, then replaced by restoreSavedInputs and by chooser clicks.
     */
    public TrafficPeccancyCityEntity selectedCity;
    /**
     * Province list from the latest city response. Each entry carries its own city list, which the
     * city chooser is refilled from.
     */
    public List<TrafficPeccancyProvinceEntity> provinces;
    public Bundle extras;
    /**
     * Indexes of the chosen province and city within provinces. They are saved on each search and
     * bounds-checked when read back.
     */
    public int provincePosition;
    public int cityPosition;
    /**
     * Full violation query URL built by queryCarInfo. queryPeccancy reads it later, after the car
     * lookup succeeds.
     */
    public String queryUrl;
    /**
     * Plate without the dash, for example 川A12345. It is passed to the result list as its title
     * value.
     */
    public String plateNumber;


    /**
     * RepeatClickUtils.check() returning true drops the click, so a fast double tap cannot run the
     * action twice.
     */
    @OnClick(R.id.btn_back) public void btnBackOnClickListener(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        onBackEvent();
    }

    /**
     * Same repeat-click guard as the back button; it resets the plate and selection inputs through
     * clearInputs.
     */
    public void btnClearOnClickListener(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }
        clearInputs();
    }

    @Override
    public void initViews() {
        // Only these two choosers route selections to onItemChoosenButtonClick. The car type and
        // plate choosers keep their own behaviour.
        provinceChooser.setOnCustomItemClickListener(this);
        cityChooser.setOnCustomItemClickListener(this);
        // The search button stays disabled until a city list has been applied, and loadData uses
        // that disabled state to tell that no list is loaded yet.
        searchButton.setEnabled(false);

        initCarTypes();

        loadData();
    }

    /**
     * Runs only while the search button is still disabled, so it does nothing once a city list has
     * been shown.
     */
    public void loadData() {
        if (!searchButton.isEnabled()) {
            // Reads the time the city list was last cached. A missing or unparsable value leaves
            // date at 0, so the age check fails and the list is fetched again.
            String dateString = SharePrefsFileUtils.getSharePrefsFileValue(context, PREFS_NAME, "TrafficPeccancyInquiryDate");
            long date = 0;
            try {
                date = Long.parseLong(dateString);
            } catch (Exception e) {
            }
            // 城市列表缓存未过期时直接使用缓存
            if (System.currentTimeMillis() - date < TRAFFIC_PECCANCY_INQUIRY_DATE) {
                // The dialog is dismissed in mHandler, which each path below ends up calling
                // through a message.
                showLoadingDialog();
                new Thread() {
                    @Override
                    public void run() {
                        String result = SharePrefsFileUtils.getSharePrefsFileValue(context, PREFS_NAME, "TrafficPeccancyInquiryCity");
                        if (StringUtils.isNotEmpty(result)) {
                            try {
                                // Parsing runs off the UI thread. The result goes to the handler
                                // with arg2 = 101 so that it takes the cached branch rather than
                                // the network branch.
                                TrafficPeccancyCitysResp trafficPeccancyCitysResp = EntityBuilder.getTrafficPeccancyCitysResp(result.toString());
                                Message message = new Message();
                                message.arg2 = 101;
                                message.arg1 = 200;
                                message.obj = trafficPeccancyCitysResp;
                                mHandler.sendMessage(message);
                            } catch (Exception e) {
                                ExceptionCollecter.collect(e);
                                // A cached string that no longer parses falls back to a network
                                // fetch instead of leaving the screen empty.
                                requestCities();
                            }
                        } else {
                            requestCities();
                        }
                    }
                }.start();
            } else {
                requestCities();
            }
        }
    }

    @Override
    public void onBackEvent() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the layout must be set before FunnyView.inject binds the @ViewInject
        // fields, and initViews uses those fields.
        setContentView(R.layout.activity_traffic_peccancy_inquiry);

        onInit();

        FunnyView.inject(this);

        initViews();

    }

    /**
     * Created with the no-argument constructor during activity construction, so messages are
     * handled on the main thread, where the views can be touched. arg2 says which request answered
     * and arg1 carries the response code.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            try {
                // Every message dismisses the loading dialog first, whatever its source or
                // outcome.
                dismissLoadingDialog();
                // Cached city list: it is applied directly and skips the response-code checks.
                // Unlike onUpdateUI, it is not written back to preferences.
                if (msg.arg2 == 101) {
                    TrafficPeccancyCitysResp trafficPeccancyCitysResp = (TrafficPeccancyCitysResp) msg.obj;
                    provinces = trafficPeccancyCitysResp.getResult();
                    provinceChooser.setCustomItemList(provinces);
                    // Assumes the first province has at least one city. An empty list throws here
                    // and ends in the catch block below, which shows a toast because arg2 is 101.
                    cityChooser.setCustomItemList(provinces.get(0).getCitys());
                    selectedCity = provinces.get(0).getCitys().get(0);

                    searchButton.setEnabled(true);

                    // Restoring runs after the lists are set, so saved positions can be checked
                    // against the real province and city counts.
                    restoreSavedInputs();

                    updateRequiredFields();

                    return;
                }

                // Codes 200 and 304 count as success. The body string is then routed by arg2: 0 is
                // the city list, 1 is the violation query and 2 is the car lookup.
                if ((msg.arg1 == 200) || (msg.arg1 == 304)) {

                    String responseContent = (String) msg.obj;
                    if (msg.arg2 == 0) {
                        onUpdateUI(responseContent, true);
                    } else if (msg.arg2 == 1) {
                        handlePeccancyResult(responseContent);
                    }else if(msg.arg2 == 2){
                        handleCarInfoResult(responseContent);
                    }

                } else if (msg.arg1 == 202) {
                    if (msg.arg2 == 0) {
                        showRetryDialog("服务器未返回结果");
                    }

                    System.out.println("+++++++");

                } else {
                    // Any other code maps to a default prompt. It becomes a retry dialog for the
                    // city list, because the screen is useless without it, and a short toast for
                    // the searches.
                    String info = PromptInfoUtils.getDefaultErrorPrompt(msg.arg1);
                    if (msg.arg2 == 0) {
                        showRetryDialog(info);
                    } else {
                        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                ExceptionCollecter.collect(e);
                // When the failing message carried a non-empty response string, that string is
                // reported along with the user name.
                String tagName = "";
                if (msg != null) {
                    Object obj = msg.obj;
                    if ((obj != null) && (obj instanceof String)) {
                        tagName = (String) msg.obj;
                        if (StringUtils.isNotEmpty(tagName)) {
                            ExceptionCollecter.collect(context, tagName, "" + app.getUserName());
                        }
                    }
                }
                String info = PromptInfoUtils.getDefaultErrorPrompt(0);
                // Error reporting follows the same split as above: a city-list failure offers a
                // retry, while other failures only show a toast.
                if (msg.arg2 == 0) {
                    showRetryDialog(info);
                } else {
                    Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
                    if (Constants.isDevMode) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onUpdateUI(Object resultObj, boolean flag) {
        // Handles a fresh city response. A parse failure or an empty province list throws into
        // mHandler's catch block, which then offers a retry because arg2 is 0.
        TrafficPeccancyCitysResp trafficPeccancyCitysResp = EntityBuilder.getTrafficPeccancyCitysResp(resultObj.toString());
        if (trafficPeccancyCitysResp.getError_code() == 0) {
            // Only a response with error_code 0 is cached, together with the current time.
            // loadData compares that time against the 15-day limit.
            SharePrefsFileUtils.setSharePrefsFileValue(context, PREFS_NAME, "TrafficPeccancyInquiryCity", resultObj.toString());
            SharePrefsFileUtils.setSharePrefsFileValue(context, PREFS_NAME, "TrafficPeccancyInquiryDate", "" + System.currentTimeMillis());
            provinces = trafficPeccancyCitysResp.getResult();
            provinceChooser.setCustomItemList(provinces);
            cityChooser.setCustomItemList(provinces.get(0).getCitys());
            selectedCity = provinces.get(0).getCitys().get(0);

            searchButton.setEnabled(true);

            restoreSavedInputs();

            updateRequiredFields();

        } else {
            // A non-zero error_code shows the service's own reason in the retry dialog.
            showRetryDialog(trafficPeccancyCitysResp.getReason());
        }
    }

    @OnClick(R.id.ib_search_cars) public void searchCargoOnClick(View view) {
        if (RepeatClickUtils.check()) {
            return;
        }

        LoggerCapture.log("search cargo now...");

        // The number part is upper-cased with the Chinese locale, so typed lowercase letters match
        // the plate format.
        String lpnNumber = licensePlateChooser.getText().toString().toUpperCase(Locale.CHINA);
        if (StringUtils.isNotEmpty(lpnNumber)) {
            // Validates the dashed form. For example, 川, A and 12345 are checked as 川A-12345.
            if (!ValidateUtils.validateLicensePlateNum(cityAbbrChooser.getText().toString() + plateLetterChooser.getText().toString() + "-" + lpnNumber)) {
                DialogUtils.alert(this, "提示", "请输入格式为：川A-00000的车牌号！", "确定", null);
                return;
            }

            String lpn = cityAbbrChooser.getText().toString() + plateLetterChooser.getText().toString() + lpnNumber;
            try {
                // The undashed plate goes into the query string, so non-ASCII characters such as
                // the province abbreviation become UTF-8 percent escapes. If encoding fails, the
                // raw plate is used.
                lpn = URLEncoder.encode(lpn, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String engineno = engineChooser.getText().toString();
            String classno = carFrameChooser.getText().toString();
            String registno = certificateChooser.getText().toString();

            // The dashed plate is what the app's car lookup receives. The violation URL gets the
            // encoded, undashed one instead.
            String licensePlateNo = cityAbbrChooser.getText().toString() + plateLetterChooser.getText().toString() + "-" + lpnNumber;
            plateNumber = cityAbbrChooser.getText().toString() + plateLetterChooser.getText().toString() + lpnNumber;
            // Only starts background work. The preference writes below run straight away, so the
            // inputs are saved even if the lookup later fails.
            queryCarInfo(licensePlateNo,lpn, engineno, classno, registno);

            // These saved values are read back by restoreSavedInputs the next time a city list is
            // applied.
            SharePrefsFileUtils.setSharePrefsFileValue(context, PREFS_NAME, "TrafficPeccancyProvincePosition", provincePosition + "");
            SharePrefsFileUtils.setSharePrefsFileValue(context, PREFS_NAME, "TrafficPeccancyCityPosition", cityPosition + "");
            SharePrefsFileUtils.setSharePrefsFileValue(context, PREFS_NAME, "TrafficPeccancyAbbr", cityAbbrChooser.getChoosenCity());
            SharePrefsFileUtils.setSharePrefsFileValue(context, PREFS_NAME, "TrafficPeccancyLetter", plateLetterChooser.getChoosenCity());
            SharePrefsFileUtils.setSharePrefsFileValue(context, PREFS_NAME, "TrafficPeccancyLicensePlate", licensePlateChooser.getChoosenCity());
            SharePrefsFileUtils.setSharePrefsFileValue(context, PREFS_NAME, "TrafficPeccancyClassno", classno);
            SharePrefsFileUtils.setSharePrefsFileValue(context, PREFS_NAME, "TrafficPeccancyEngineno", engineno);
            SharePrefsFileUtils.setSharePrefsFileValue(context, PREFS_NAME, "TrafficPeccancyRegistno", registno);
            SharePrefsFileUtils.setSharePrefsFileValue(context, PREFS_NAME, "TrafficPeccancyCarTypePosition", carTypeChooser.getChoosenPosition()+"");
        } else {
            DialogUtils.alert(this, "提示", "请输入车牌号！", "确定", null);
        }
    }

    /**
     * 方法描述: </br>设置车类型
     */
    private void initCarTypes() {
        //获取车类型列表
        List<TrafficPeccancyCarType> carTypes = new ArrayList<TrafficPeccancyCarType>();
        // Each car type pairs a display label with the code sent as hpzl in the query URL, for
        // example 02 for the second entry.
        carTypes.add(new TrafficPeccancyCarType("大型车","01"));
        carTypes.add(new TrafficPeccancyCarType("小型车","02"));
        carTypes.add(new TrafficPeccancyCarType("挂车","15"));
        carTypeChooser.setCustomItemList(carTypes);
    }

    /**
     * 方法描述: </br>设置通用依赖类型
     */
    private void updateRequiredFields() {
        /**
         * 每个地区要求不一样,有的要车架号,有的不要车架号
         */
        int carframeVisible = selectedCity.getClassa()==1?View.VISIBLE:View.GONE;
        int engineVisible = selectedCity.getEngine()==1?View.VISIBLE:View.GONE;
        int certificateVisible = selectedCity.getRegist()==1?View.VISIBLE:View.GONE;

        // For a visible field, the hint gives the required length. For example, classno 6 asks for
        // the last 6 frame digits, while 0 or less asks for the full frame number.
        if (carframeVisible == View.VISIBLE){
            carFrameLayout.setVisibility(View.VISIBLE);
            //车架号多少位
            int frameNum = selectedCity.getClassno();
            if (frameNum > 0){
                carFrameChooser.setHint("请输入车架号后"+frameNum+"位");
            }else {
                carFrameChooser.setHint("请输入完整车架号");
            }
        }else {
            // A hidden field is also emptied. queryCarInfo skips the value for cities that don't
            // require it anyway.
            carFrameChooser.setText("");
            carFrameLayout.setVisibility(View.GONE);
        }


        if (engineVisible == View.VISIBLE){
            engineLayout.setVisibility(View.VISIBLE);
            //发动机多少位
            int engineNum = selectedCity.getEngineno();
            if (engineNum > 0){
                engineChooser.setHint("请输入发动机号后"+engineNum+"位");
            }else {
                engineChooser.setHint("请输入完整发动机号");
            }
        }else {
            engineChooser.setText("");
            engineLayout.setVisibility(View.GONE);
        }

        if (certificateVisible == View.VISIBLE) {
            certificateLayout.setVisibility(View.VISIBLE);

            //登记证书多少位
            int certificateNum = selectedCity.getRegistno();
            if (certificateNum > 0) {
                certificateChooser.setHint("请输入登记证书号后" + certificateNum + "位");
            }else {
                certificateChooser.setHint("请输入登记证书号");
            }
        } else {
            certificateLayout.setVisibility(View.GONE);
            certificateChooser.setText("");
        }

    }

    /**
     * 方法描述: </br>复写方法,用来设置点击按钮完成时候需要做的事情
     *
     * @param chooser        按钮
     * @param ordinal        位置
     * @param selectedEntity 选择的实体信息
     */
    @Override
    public void onItemChoosenButtonClick(CustomItemChosenButton chooser, int ordinal, CustomItemChoosenEntity selectedEntity) {
        // Switches on the clicked chooser's view id, because one listener serves both the province
        // and the city chooser.
        switch (chooser.getId()) {
            case R.id.sp_search_province:
                // Changing province reloads the city chooser and falls back to that province's
                // first city. This assumes the province has at least one city.
                cityChooser.setCustomItemList(provinces.get(ordinal).getCitys());
                selectedCity = provinces.get(ordinal).getCitys().get(0);
                provincePosition = ordinal;
                cityPosition = 0;
                break;

            case R.id.sp_search_city:
                selectedCity = (TrafficPeccancyCityEntity) selectedEntity;
                cityPosition = ordinal;
                break;

            default:
                break;
        }

        //设置通用依赖类型
        updateRequiredFields();
    }

    /**
     * 方法描述: </br>选择过优先,未选择优先默认
     */
    private void restoreSavedInputs() {
        // A missing or non-numeric saved position parses to 0. One outside the list is reset to 0
        // as well; for example, a saved 7 with only 5 provinces gives 0.
        provincePosition = parseIntOrZero(SharePrefsFileUtils.getSharePrefsFileValue(context, PREFS_NAME, "TrafficPeccancyProvincePosition"));
        if ((provincePosition < 0) || (provincePosition >= provinces.size())) {
            provincePosition = 0;
        }
        provinceChooser.setText(provinces.get(provincePosition).getProvince());
        cityChooser.setCustomItemList(provinces.get(provincePosition).getCitys());

        cityPosition = parseIntOrZero(SharePrefsFileUtils.getSharePrefsFileValue(context, PREFS_NAME, "TrafficPeccancyCityPosition"));
        // Checked against the restored province's city list, because a saved city index can point
        // past a shorter list.
        if ((cityPosition < 0) || (cityPosition >= provinces.get(provincePosition).getCitys().size())) {
            cityPosition = 0;
        }
        selectedCity = provinces.get(provincePosition).getCitys().get(cityPosition);
        cityChooser.setText(selectedCity.getText());

        // An empty saved abbreviation or letter falls back to 京 and A, the same defaults that
        // clearInputs sets.
        String abbr = SharePrefsFileUtils.getSharePrefsFileValue(context, PREFS_NAME, "TrafficPeccancyAbbr");
        if (StringUtils.isEmpty(abbr)) {
            abbr = "京";
        }
        cityAbbrChooser.setText(abbr);

        String letter = SharePrefsFileUtils.getSharePrefsFileValue(context, PREFS_NAME, "TrafficPeccancyLetter");
        if (StringUtils.isEmpty(letter)) {
            letter = "A";
        }
        plateLetterChooser.setText(letter);

        String licensePlate = SharePrefsFileUtils.getSharePrefsFileValue(context, PREFS_NAME, "TrafficPeccancyLicensePlate");
        licensePlateChooser.setText(licensePlate);

        String classno = SharePrefsFileUtils.getSharePrefsFileValue(context, PREFS_NAME, "TrafficPeccancyClassno");
        carFrameChooser.setText(classno);

        String engineno = SharePrefsFileUtils.getSharePrefsFileValue(context, PREFS_NAME, "TrafficPeccancyEngineno");
        engineChooser.setText(engineno);

        String registno = SharePrefsFileUtils.getSharePrefsFileValue(context, PREFS_NAME, "TrafficPeccancyRegistno");
        certificateChooser.setText(registno);

        String carTypePosition = SharePrefsFileUtils.getSharePrefsFileValue(context, PREFS_NAME, "TrafficPeccancyCarTypePosition");
        // The car type index is parsed the same way, so an unsaved or bad value selects the first
        // car type.
        carTypeChooser.setChoosenPosition(parseIntOrZero(carTypePosition));
    }

    /**
     * Returns 0 for null or non-numeric text instead of throwing, for example for "abc".
     */
    private int parseIntOrZero(String pos) {
        int position;
        try {
            position = Integer.valueOf(pos);
        } catch (Exception e) {
            position = 0;
        }
        return position;
    }

    /**
     * Sends the URL that queryCarInfo stored in queryUrl, so it must only run after that method.
     * Results come back with arg2 = 1.
     */
    private void queryPeccancy() {
        showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RequestInfo requestInfo = new RequestInfo();
                    requestInfo.setUrl(queryUrl);
                    requestInfo.setHttpMethod("GET");
                    ResponseInfo responseInfo = HttpRequestService.requestApiDirectly(FKHEngine.mContext, requestInfo);
                    // A null response is reported as code 1009, which lands in the handler's
                    // generic error branch and shows a toast.
                    if (responseInfo == null) {
                        Message failMessage = new Message();
                        failMessage.arg1 = 1009;
                        failMessage.arg2 = 1;
                        mHandler.sendMessage(failMessage);
                        return;
                    }
                    Message message = new Message();
                    // The raw response code and body go to the handler, which decides between
                    // success, 202 and other errors.
                    message.arg1 = responseInfo.getCode();
                    message.arg2 = 1;
                    message.what = 0;
                    message.obj = responseInfo.getContent();
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    ExceptionCollecter.collect(e);
                    Message failMessage = new Message();
                    // Code 0 after an exception also shows the default error toast, since arg2 is
                    // 1.
                    failMessage.arg1 = 0;
                    failMessage.arg2 = 1;
                    mHandler.sendMessage(failMessage);
                }
            }
        }).start();
    }

    /**
     * Fetches the province and city list and reports with arg2 = 0, so every failure offers a
     * retry dialog.
     */
    private void requestCities() {
        showLoadingDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RequestInfo requestInfo = new RequestInfo();
                    requestInfo.setUrl(peccancyHost() + "weizhang/citys?key=" + API_KEY);
                    requestInfo.setHttpMethod("GET");
                    ResponseInfo responseInfo = HttpRequestService.requestApiDirectly(FKHEngine.mContext, requestInfo);
                    if (responseInfo == null) {
                        // Failures go through ActivityUtils.sendHandlerMessage with code 1009 for
                        // a null response and 0 for an exception.
                        ActivityUtils.sendHandlerMessage(0, 1009, mHandler);
                        return;
                    }
                    Message message = new Message();
                    message.arg1 = responseInfo.getCode();
                    message.arg2 = 0;
                    message.what = 0;
                    message.obj = responseInfo.getContent();
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    ExceptionCollecter.collect(e);
                    ActivityUtils.sendHandlerMessage(0, 0, mHandler);
                }
            }
        }).start();
    }

    /**
     * Resets the plate parts to their defaults and empties the frame and engine inputs.
     */
    private void clearInputs() {
        cityAbbrChooser.setText("京");
        plateLetterChooser.setText("A");
        licensePlateChooser.setText("");

        provinceChooser.resetText();
        cityChooser.resetText();
        carFrameChooser.setText("");
        engineChooser.setText("");
    }

    private void handlePeccancyResult(String responseContent) {
        TrafficPeccancyInquiryResp resp = EntityBuilder.getTrafficPeccancyInquiryResp(responseContent.toString());
        if (resp.getError_code() == 0) {
            // A successful reply with no result or an empty violation list only shows a toast.
            // Otherwise the raw JSON and the plate go to the list screen.
            if ((resp.getResult() == null) || (resp.getResult().getLists() == null) || resp.getResult().getLists().isEmpty()) {
                Toast.makeText(context, "没有查询到违章数据", Toast.LENGTH_LONG).show();
            } else {
                Bundle params = new Bundle();
                params.putString("traffic_peccancy_json", responseContent);
                params.putString("traffic_peccancy_name", plateNumber);
                ActivityUtils.gotoModel(context, TrafficPeccancyListActivity.class, params);
            }
        } else {
            // A non-zero error_code shows the service's reason as a long toast.
            Toast.makeText(context, resp.getReason(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Gate before the violation query: only a PASS_OK reply that carries car info goes on to
     * queryPeccancy.
     */
    private void handleCarInfoResult(String responseContent){
        SearchLicensePlateNoResp searchLicensePlateNoResp = EntityBuilder.getSearchLicensePlateNoResp(responseContent);
        int rescode = searchLicensePlateNoResp.getRescode();
        if (rescode == ResultCode.PASS_OK.getId()) {
            if(searchLicensePlateNoResp.getCarInfo() == null){//查询不到车辆信息
                Toast.makeText(context, "该功能仅供本应用用户使用",Toast.LENGTH_SHORT).show();
            }else{//查询到车辆信息,查询违章
                queryPeccancy();
            }
        } else if (rescode == ResultCode.NO_DATA.getId()) {
            Toast.makeText(context, "该功能仅供本应用用户使用",Toast.LENGTH_SHORT).show();
        } else{
            Toast.makeText(context, "该功能仅供本应用用户使用",Toast.LENGTH_SHORT).show();
        }
    }

    private void showRetryDialog(String message) {
        // The dialog is skipped when this activity is finishing.
        // Confirming retries the city request, and cancelling closes the screen.
        if (isFinishing()) {
            return;
        }
        // Used only for city-list failures. Confirming calls requestCities again, and cancelling
        // finishes the activity.
        DialogUtils.alert(this, true, "获取城市失败", message + "\n是否重试？", "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestCities();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    /**
     * Builds queryUrl from selectedCity and the chosen car type, then checks the dashed plate with
     * the app's car endpoint. The violation query runs later from handleCarInfoResult.
     */
    private void queryCarInfo(final String licensePlateNo,final String plateNo, final String engineno, final String classno, final String registno) {
            // Assumes a car type is chosen. The item's id is the code sent as hpzl.
            String hpzl = ((TrafficPeccancyCarType)carTypeChooser.getChoosenItem()).getId();

            queryUrl = peccancyHost() + "weizhang/query?city="+selectedCity.getCity_code()+"&hphm=" + plateNo+ "&hpzl="+hpzl;
            // All three extra parameters are always present but left empty unless the city
            // requires them. For example, a city needing only the engine number gives
            // classno=&engineno=123456&registno=.
            queryUrl += "&classno=";
            if(selectedCity.getClassa()==1){
                queryUrl += classno;
            }
            queryUrl += "&engineno=";
            if(selectedCity.getEngine()==1){
                queryUrl += engineno;
            }
            queryUrl += "&registno=";
            if(selectedCity.getRegist()==1){
                queryUrl += registno;
            }
            queryUrl += "&key=" + API_KEY;

            showLoadingDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Unlike the violation requests, this call goes to the app's own API
                        // through HttpHeadersService, with the plate sent as a parameter.
                        RequestInfo requestInfo = HttpHeadersService.initRequestInfo();
                        requestInfo.setHttpMethod("GET");
                        requestInfo.setApiMethod("/users/car");
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("licensePlateNo", licensePlateNo);
                        requestInfo.setParameters(params);

                        HttpResourceRequestService httpResourceRequestService = new HttpResourceRequestService(context, requestInfo);
                        ResponseInfo responseInfo = httpResourceRequestService.requestResource();
                        if (responseInfo == null) {
                            ActivityUtils.sendHandlerMessage(0, 1009, baseHandler);
                            return;
                        }
                        // Passes the response to mHandler tagged with arg2 = 2, which routes it to
                        // handleCarInfoResult.
                        httpResourceRequestService.sendHandlerMessage(responseInfo, 2, 0, mHandler);
                    } catch (Exception e) {
                        ExceptionCollecter.collect(e);
                        ActivityUtils.sendHandlerMessage(0, 0, mHandler);
                    }
                }
            }).start();

    }


}
