/*
 * Builds a panel with a tappable path label over a four-column grid and walks the user down from
 * province to city and, optionally, to county. Nothing is listed until showProvinces runs, either
 * called directly or by tapping the label. Each grid tap goes to onItemChosen, which records the
 * name for the current level, looks up its id in the map stored by the last show call, and asks
 * ProvinceService for the next level; it then either shows that level or calls done. Because
 * viewState, idByName and shownItems are all rewritten together by show, a tap's position, name
 * and id always come from the same level's data.
 */
package com.belvaro.common.views.cityview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.common.database.city.ProvinceService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 省、市、（区县）逐级选择面板。数据来自 ProvinceService。
 * 允许“不限”时下一级列表首项为“全境”，选它即以上一级为结果。
 */
public class CityChoosenView extends LinearLayout {

    /**
     * Prepended to the city and county lists when cityUnLimitedFlag is set. getChoosenText drops
     * it, and choosing it at city level ends the selection at the province.
     */
    public static final String UNLIMITED = "全境";

    /** 选择状态 */
    public enum ViewState {
        /** 未选择 */
        CITY_EMPTY,
        /** 正在选省 */
        CHOOSING_PROVINCE,
        /** 正在选市 */
        CHOOSING_CITY,
        /** 正在选区县 */
        CHOOSING_COUNTY,
        /** 已选完 */
        CHOOSEN_DONE
    }

    /** 选完回调 */
    public interface IOnChoosenViewChoosenDoneListener {
        /**
         * Called from done after the state is CHOOSEN_DONE and the label is refreshed, so
         * getViewState and getChoosenText already hold the final result.
         */
        void OnChosenViewChosenDone(CityChoosenView cityChoosenView);
    }

    private final TextView pathView;
    private final GridView gridView;
    /**
     * Backs the grid adapter. A grid position indexes straight into it, so when the unlimited
     * entry is present it sits at index 0 and shifts every real name by one.
     */
    private final List<String> shownItems = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Name-to-id map for the level currently shown, taken from key 0 of the last info map; null
     * when show got a null map.
     */
    private Map<String, Long> idByName;
    /**
     * Decides what a grid tap means in onItemChosen.
     */
    private ViewState viewState = ViewState.CITY_EMPTY;
    /**
     * When false, choosing a city ends the selection without loading counties. It is read at tap
     * time, so a change takes effect on the next city tap.
     */
    private boolean thirdLevelFlag = true;
    /**
     * Applies only to the city and county lists; the province list is always shown without the
     * unlimited entry.
     */
    private boolean cityUnLimitedFlag = false;
    private String province;
    private String city;
    private String county;
    private IOnChoosenViewChoosenDoneListener choosenDoneListener;

    public CityChoosenView(Context context) {
        this(context, null);
    }

    public CityChoosenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Converts 8dp to pixels, truncating the fraction; at density 2.75 this gives 22.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        pathView = new TextView(context);
        pathView.setPadding(pad, pad, pad, pad);
        pathView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts from the province list and clears all three chosen levels.
                showProvinces();
            }
        });
        addView(pathView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        gridView = new GridView(context);
        gridView.setNumColumns(4);
        gridView.setGravity(Gravity.CENTER);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the displayed name, not an id, so onItemChosen must look the id up in
                // idByName.
                onItemChosen(shownItems.get(position));
            }
        });
        addView(gridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Read in onItemChosen when a city is tapped.
     */
    public void setThirdLevelFlag(boolean thirdLevelFlag) {
        this.thirdLevelFlag = thirdLevelFlag;
    }

    public void setCityUnLimitedFlag(boolean cityUnLimitedFlag) {
        this.cityUnLimitedFlag = cityUnLimitedFlag;
    }

    public void setChoosenDoneListener(IOnChoosenViewChoosenDoneListener listener) {
        this.choosenDoneListener = listener;
    }

    public ViewState getViewState() {
        return viewState;
    }

    /**
     * Only CITY_EMPTY clears the chosen names. No state change here touches the grid or the label.
     */
    public void setViewState(ViewState viewState) {
        this.viewState = viewState;
        if (viewState == ViewState.CITY_EMPTY) {
            province = null;
            city = null;
            county = null;
        }
    }

    /**
     * Presets a result without any lookup and leaves the grid as it is. A null province marks the
     * view empty; any other value marks it done, even when city or county is null.
     */
    public void setCounty(String province, String city, String county) {
        this.province = province;
        this.city = city;
        this.county = county;
        viewState = province == null ? ViewState.CITY_EMPTY : ViewState.CHOOSEN_DONE;
        pathView.setText(getChoosenText());
    }

    /** 已选的省-市-区县，“全境”和未选的级别不计 */
    public String getChoosenText() {
        // Joins the non-empty levels with '-'. For example, ("A","B","C") gives "A-B-C", and ("A",
        // unlimited, null) gives "A".
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{province, city, county}) {
            if (s != null && !s.isEmpty() && !UNLIMITED.equals(s)) {
                if (sb.length() > 0) {
                    sb.append('-');
                }
                sb.append(s);
            }
        }
        return sb.toString();
    }

    /** 从省一级开始选择 */
    @SuppressWarnings("unchecked")
    public void showProvinces() {
        // The returned map is read by show: key 0 must hold the name-to-id map and key 1 the list
        // of names.
        Map<Integer, Object> info = ProvinceService.getInstance().getProvinceInfo();
        province = null;
        city = null;
        county = null;
        show(info, false, ViewState.CHOOSING_PROVINCE);
    }

    @SuppressWarnings("unchecked")
    private void show(Map<Integer, Object> info, boolean unlimited, ViewState state) {
        // These casts are unchecked, so the map must hold a Map<String, Long> at key 0 and a
        // List<String> at key 1. A null info leaves the grid empty and the id map null.
        idByName = info == null ? null : (Map<String, Long>) info.get(0);
        List<String> names = info == null ? null : (List<String>) info.get(1);
        // The list is refilled in place, and a new adapter is built over it below, so no change
        // notification is needed.
        shownItems.clear();
        if (unlimited) {
            shownItems.add(UNLIMITED);
        }
        if (names != null) {
            shownItems.addAll(names);
        }
        viewState = state;
        pathView.setText(getChoosenText());
        // simple_list_item_1 draws each name as one text row inside its grid cell.
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, shownItems);
        gridView.setAdapter(adapter);
    }

    private void onItemChosen(String name) {
        ProvinceService service = ProvinceService.getInstance();
        // A name that is missing from the map, or a null map, yields a null id. The branches below
        // treat that as having no next level.
        Long id = idByName == null ? null : idByName.get(name);
        switch (viewState) {
            case CHOOSING_PROVINCE: {
                province = name;
                // A province with no id or no cities ends the selection at the province.
                Map<Integer, Object> cities = id == null ? null : service.getCityInfoByProvinceId(id);
                if (isEmpty(cities)) {
                    done();
                } else {
                    show(cities, cityUnLimitedFlag, ViewState.CHOOSING_CITY);
                }
                break;
            }
            case CHOOSING_CITY: {
                city = name;
                // The unlimited entry, or a disabled third level, finishes here with the city set.
                if (UNLIMITED.equals(name) || !thirdLevelFlag) {
                    done();
                    break;
                }
                // As at province level, a missing id or an empty county list ends the selection at
                // the city.
                Map<Integer, Object> counties = id == null ? null : service.getCountyInfoByCityId(id);
                if (isEmpty(counties)) {
                    done();
                } else {
                    show(counties, cityUnLimitedFlag, ViewState.CHOOSING_COUNTY);
                }
                break;
            }
            // Reached for CHOOSING_COUNTY and for any other state not matched above. The tapped
            // name is stored as the county, and the selection finishes.
            default:
                county = name;
                done();
                break;
        }
    }

    /**
     * True for a null map, a value at key 1 that is not a List, or an empty list.
     */
    private static boolean isEmpty(Map<Integer, Object> info) {
        return info == null || !(info.get(1) instanceof List) || ((List<?>) info.get(1)).isEmpty();
    }

    /**
     * Runs on every finish path, so the listener may fire more than once if more taps arrive; a
     * null listener is skipped.
     */
    private void done() {
        viewState = ViewState.CHOOSEN_DONE;
        pathView.setText(getChoosenText());
        if (choosenDoneListener != null) {
            choosenDoneListener.OnChosenViewChosenDone(this);
        }
    }
}
