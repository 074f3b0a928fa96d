/*
 * Screen for picking a province, then a city, then a county from one list sorted by pinyin, with a
 * letter side bar for jumping. A worker thread loads the provinces and posts them to mHandler,
 * which fills the list on the main thread. Each item click appends the chosen name to
 * routeBuilder, looks up its id to load the next level, and advances the static level counter.
 * When the requested depth is reached, or a level has no children, finishWithResult opens the
 * callback activity with the joined route and finishes.
 */
package com.belvaro.driver.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvaro.adapterlib.SortAdapter;
import com.belvaro.adapterlib.entity.SortModel;
import com.belvaro.common.database.city.ProvinceService;
import com.belvaro.common.utils.PinyinComparator;
import com.belvaro.common.utils.PromptInfoUtils;
import com.belvaro.common.utils.actUtils.ActivityUtils;
import com.belvaro.common.utils.logUtils.LoggerCapture;
import com.belvaro.common.utils.pinyin.PinyinHelper;
import com.belvaro.common.utils.viewUtils.RepeatClickUtils;
import com.belvaro.common.views.funnyview.FunnyView;
import com.belvaro.common.views.funnyview.ViewInject;
import com.belvaro.common.views.funnyview.events.OnClick;
import com.belvaro.common.views.funnyview.events.OnItemClick;
import com.belvaro.driver.R;
import com.belvaro.driver.config.Constants;
import com.belvaro.driver.ui.view.SideBar;
import com.belvaro.driver.utils.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ProvinceCityActivity extends AbstractBaseActivity{
    @ViewInject(R.id.btn_back)
    public Button btnBack;

    @ViewInject(R.id.country_lvcountry)
    public ListView         countryListView;//显示查询列表
    @ViewInject(R.id.sidrbar)
    public SideBar          sideBar;
    @ViewInject(R.id.dialog)
    public TextView         dialogTextView;

    /**
     * Static, so it is shared by every instance and survives this activity; it is 1 for provinces,
     * 2 for cities and 3 for counties, and it is reset to 1 on back and on finish.
     */
    public static int level = 1;//默认查询省份
    public SortAdapter adapter;
    public ProvinceService provinceService;
    public List<String>    cities;
    public CharacterParser characterParser;
    public List<SortModel> sortModels;
    public PinyinComparator pinyinComparator;
    /**
     * Holds each chosen name followed by "-", for example "Guangdong-Shenzhen-" after two picks.
     */
    public StringBuffer routeBuilder = new StringBuffer();
    /**
     * Maps the display names in the current list to their ids; it is replaced at each level so the
     * next click can look up the id of the name it shows.
     */
    public Map<String,Long>      idByName;
    /**
     * Depth at which a pick ends the selection; for example, 2 stops after a city is chosen.
     */
    public int routeLevel;
    public String originCallbackActivityName;
    public String callbackActivityName;
    public int cargoSourceType = 9;

    /**
     * Assumes the intent carries extras; absent int keys read as 0 and absent string keys as null.
     */
    private void initExtras() {
        cargoSourceType = getIntent().getExtras().getInt("cargoSourceType");
        routeLevel = getIntent().getExtras().getInt("ROUTE_LEVEL");
        callbackActivityName = getIntent().getExtras().getString("CALL_BACK_ACTIVITY_NAME");
        originCallbackActivityName = getIntent().getExtras().getString("ORIGIN_CALL_BACK_ACTIVITY_NAME");
    }

    @OnClick(R.id.btn_back)
    public void btnBackOnClickListener(View v){
        if(RepeatClickUtils.check())
            return;
        onBackEvent();
    }

    @Override
    public void initViews() {
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sideBar.setTextView(dialogTextView);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no entry starts with the touched letter, so the list is left where it
                // is.
                if(position != -1){
                    countryListView.setSelection(position);
                }
            }
        });

        showLoadingDialog();
        // The database read runs off the main thread; key 1 of the result is the province name
        // list, which is posted under code 200, and key 0 (the name-to-id map) is kept in
        // provinceInfo for the first click.
        new Thread(new Runnable(){
            @Override
            public void run() {
                provinceInfo = provinceService.getProvinceInfo();
                ActivityUtils.sendHandlerMessage(200,(List<String>) provinceInfo.get(1),mHandler);
            }
        }).start();
    }

    /**
     * A new adapter is built on each call, so the list shows only the names passed in, sorted by
     * pinyin.
     */
    private void initData(List<String> list) {
        sortModels = buildSortModels(list);

        Collections.sort(sortModels,pinyinComparator);
        adapter = new SortAdapter<>(this,sortModels);
        countryListView.setAdapter(adapter);
    }

    /**
     * Removes the trailing "-", so "Guangdong-Shenzhen-" becomes "Guangdong-Shenzhen", and sends
     * that value as both ROUTE_NAME and start_city.
     */
    private void finishWithResult(){
        level=1;
        String routeName = routeBuilder.toString();
        if(null!=routeName&&routeName.endsWith("-"))
            routeName = routeName.substring(0,routeName.length()-1);
        Bundle extras = new Bundle();
        extras.putString("CALL_BACK_ACTIVITY_NAME",this.callbackActivityName);
        extras.putString("ORIGIN_CALL_BACK_ACTIVITY_NAME",originCallbackActivityName);
        extras.putString("ROUTE_NAME",routeName);
        extras.putString("start_city",routeName);
        extras.putInt("cargoSourceType",0);
        // The target is named by the string received in CALL_BACK_ACTIVITY_NAME, and it gets back
        // both callback names.
        ActivityUtils.gotoModel(context, this.callbackActivityName, extras);
        finish();
    }

    private List<SortModel> buildSortModels(List<String> list) {
        List<SortModel> sortModels = new ArrayList<SortModel>();

        for(int i=0; i<list.size(); i++){
            //添加一条数据记录
            SortModel sortModel = new SortModel();
            sortModel.setName(list.get(i));
            //汉字转换成拼音
            String pinyin = PinyinHelper.getNoSpliterPinyinString(list.get(i));
            // The replacement puts Chongqing under C instead of Z.
            if(pinyin.equalsIgnoreCase("zhongqing")){//重庆的拼音问题
                pinyin = "chongqing";
            }
            // Assumes each name yields at least one pinyin character; for example, "chongqing"
            // gives the section letter C.
            String firstWord = pinyin.substring(0, 1).toUpperCase();

            //正则表达式，判断是否是字母
            if(firstWord.matches("[A-Z]")){
                sortModel.setSortLetters(firstWord.toUpperCase());
            }else{
                // Names whose pinyin does not start with a letter A to Z are grouped under "#".
                sortModel.setSortLetters("#");
            }

            sortModels.add(sortModel);
        }
        return sortModels;
    }

    /**
     * An empty filter shows every entry; otherwise a name matches if it contains the filter or if
     * its spelling from characterParser starts with it.
     */
    private void filterCities(String filterStr){
        List<SortModel> filterDataList = new ArrayList<>();

        if(TextUtils.isEmpty(filterStr)){
            filterDataList = sortModels;
        }else{
            filterDataList.clear();
            for(SortModel sortModel : sortModels){
                String name = sortModel.getName();
                if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())){
                    filterDataList.add(sortModel);
                }
            }
        }

        //根据a-z进行排序
        Collections.sort(filterDataList, pinyinComparator);
        adapter.updateListView(filterDataList);
    }

    /**
     * Key 0 maps province names to ids and key 1 lists the names; the worker thread in initViews
     * sets it.
     */
    public Map<Integer,Object> provinceInfo;

    @Override
    public void onBackEvent() {
        // Resets the shared level so that the next opening starts at provinces.
        level =1;
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        onInit();
        FunnyView.inject(this);

        // The service must be set before initViews, because the worker thread that initViews
        // starts reads it.
        provinceService = ProvinceService.getInstance();
        initExtras();
        initViews();
    }

    /**
     * Example with routeLevel 2: a click at level 1 loads that province's cities, shows them and
     * moves level to 2; a click at level 2 then matches routeLevel and finishes with
     * "Province-City".
     */
    @OnItemClick(R.id.country_lvcountry)
    public void sortListViewOnItemClickListener(AdapterView<?> parent, View view, int position, long id){
        String selectedCity = this.adapter.getItem(position).getName();
        routeBuilder.append(selectedCity+"-");
        // Wraps the level back to provinces if it has gone past counties.
        if(ProvinceCityActivity.level>3)
            ProvinceCityActivity.level =1;
        long provinceId = 0;
        if(ProvinceCityActivity.level ==1){
            idByName = (Map<String, Long>) provinceInfo.get(0);
            // The selected name must be a key of the map, because the Long is unboxed into a long
            // here.
            provinceId = idByName.get(selectedCity);
            Map<Integer,Object> cityInfo = provinceService.getCityInfoByProvinceId(provinceId);
            idByName = (Map<String, Long>) cityInfo.get(0);
            cities = (List<String>) cityInfo.get(1);
            if(null!=cities&&cities.size()>0) {
                // The next list is shown only while the current level is below the requested
                // depth; at that depth the route ends with the name just picked.
                if(ProvinceCityActivity.level !=routeLevel)
                    initData(cities);
                else {
                    finishWithResult();
                    return;
                }
            }else{
                finishWithResult();
                return;
            }
        }else if(ProvinceCityActivity.level ==2){
            provinceId = idByName.get(selectedCity);
            Map<Integer,Object> cityInfo = provinceService.getCountyInfoByCityId(provinceId);
            idByName = (Map<String, Long>) cityInfo.get(0);
            cities = (List<String>) cityInfo.get(1);
            if(null!=cities&&cities.size()>0) {
                if(ProvinceCityActivity.level !=routeLevel)
                    initData(cities);
                else {
                    finishWithResult();
                    return;
                }
            }else{
                finishWithResult();
                return;
            }
        }else if(ProvinceCityActivity.level ==3){
            // Counties are the deepest level, so a pick here always ends the route.
            finishWithResult();
            return;
        }else if(ProvinceCityActivity.level ==routeLevel){
            finishWithResult();
        }
        LoggerCapture.log(">>> pid="+provinceId);
        // The level is only raised after a new list was shown, because every finishing branch
        // returns first.
        ProvinceCityActivity.level++;
    }

    @Override
    public void onUpdateUI(Object data,boolean isReLoad) {
        // The data must be a list of names, as posted by the loader thread.
        initData((List<String>)data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through onBackEvent so the shared level is reset; the menu key is
        // consumed and ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackEvent();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Runs on the main thread and branches on msg.arg1: 200 and 304 fill the list, 202 only
     * prints, and any other code shows its default error prompt; exceptions are swallowed and
     * printed only in dev mode.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try{
                dismissLoadingDialog();
                if (msg.arg1 == 200 || msg.arg1 == 304) {
                    onUpdateUI(msg.obj,true);
                }else if(msg.arg1 == 202){
                    System.out.println("+++++++");
                }else{
                    String gMessage = PromptInfoUtils.getDefaultErrorPrompt(msg.arg1);
                    Toast.makeText(context, gMessage, Toast.LENGTH_SHORT).show();
                }
            }catch(Exception e){
                if(Constants.isDevMode){
                    e.printStackTrace();
                }
            }
        }
    };
}
