/*
 * Gathers vehicle lookup helpers: a shared in-memory list of vehicle types filled from the cache
 * service, and enum lists for operating type, plate color and use taken from CarConstants. It also
 * converts a plate color value to its label and display colors. prepareData loads the type list
 * only while it is empty, and loadCarTypes replaces its contents on each successful reply. The
 * plate color helpers build an item-select dialog and can attach it to a TextView, so that picking
 * a color writes the label and forwards the choice.
 */
package com.belvaro.authenticator.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.belvaro.authenticator.Constans.CarConstants;
import com.belvaro.authenticator.api.ICacheService;
import com.belvaro.authenticator.entity.VehicleDictionaryEntity;
import com.belvaro.common.entity.EnumEntity;
import com.belvaro.common.entity.baseentity.EntityResp;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.network.ResponseOkListener;
import com.belvaro.common.utils.CollectionUtil;
import com.belvaro.common.utils.EnumUtils;
import com.belvaro.common.views.dialog.ItemSelectDialog;
import com.belvaro.common.views.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class CarUtils {

    /**
     * getCarTypes and getCarTypeList both return this same instance rather than a copy, so every
     * caller shares it; it stays empty until loadCarTypes gets a successful reply.
     */
    public static ArrayList<String> carTypeList = new ArrayList<>();

    public static ArrayList getCarTypes() {
        return carTypeList;
    }

    public static ArrayList<String> getCarTypeList() {
        return getCarTypes();
    }

    public static List<EnumEntity> getOperatingTypeList() {
        return CarConstants.OperatingType.toEnumList();
    }

    /**
     * Looks up the numeric value for a plate color label in the PlateColor list, passing null as
     * the default for the lookup.
     */
    public static Integer getPlateColorInt(String value){
        return EnumUtils.findValue(value, null, CarUtils.getPlateColorList());
    }
    public static List<EnumEntity> getPlateColorList() {
        return CarConstants.PlateColor.toEnumList();
    }

    /**
     * Reverse of getPlateColorInt, with an empty string as the default for the lookup.
     */
    public static String getPlateColorString(Integer value){
        return EnumUtils.findKey(value, "",CarUtils.getPlateColorList());
    }
    /**
     * Text color drawn on a plate: white (#ffffff) for blue and green plates, black (#000000) for
     * any other value.
     */
    public static Integer getPlateColorValue16(Integer value){
        if (CarConstants.PlateColor.BLUE.getValue()==value){
            return Color.parseColor("#ffffff");
        }else if (CarConstants.PlateColor.GREEN.getValue()==value){
            return Color.parseColor("#ffffff");
        }
        return Color.parseColor("#000000");
    }
    /**
     * Plate background: #2F54EB for blue, #07C160 for green, and #FFC336 for anything else,
     * including values not in PlateColor.
     */
    public static Integer getPlateColorValue16Bg(Integer value){
        if (CarConstants.PlateColor.BLUE.getValue()==value){
            return Color.parseColor("#2F54EB");
        }else if (CarConstants.PlateColor.GREEN.getValue()==value){
            return Color.parseColor("#07C160");
        }
        return Color.parseColor("#FFC336");
    }
    public static List<EnumEntity> getUserForList() {
        return CarConstants.UserFor.toEnumList();
    }

    /**
     * @return 是否蓝牌车
     */
    public static boolean isBluePlateCar(Integer plateColor){
        // The null check comes first, so a null color returns false before any comparison.
        return plateColor!=null && plateColor==CarConstants.PlateColor.BLUE.getValue();
    }

    public static void prepareData(Context context){
        // Skips the request once types are cached, so repeated calls neither reload nor show the
        // loading dialog again.
        if (CollectionUtil.isEmpty(carTypeList)) {
            CarUtils.loadCarTypes(context);
        }
    }

    public static ItemSelectDialog showSelectPlateColor(Activity activity, final ResponseOkListener<EnumEntity> listener){
        ItemSelectDialog itemSelectDialog = new ItemSelectDialog<EnumEntity>(activity, CarUtils.getPlateColorList(),true, new ItemSelectDialog.OnItemSelectListener<EnumEntity>() {
            @Override
            public void onSelect(EnumEntity entity) {
                listener.onResponse( entity);
            }
        });
        itemSelectDialog.show();
        return itemSelectDialog;
    }

    public static void supportSelectPlateColor(final Activity activity,final TextView plateColorView,final ResponseOkListener<EnumEntity> listener){
        plateColorView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The view's text is set to the chosen entry's key before the caller's listener
                // runs.
                showSelectPlateColor(activity,new ResponseOkListener<EnumEntity>(){
                    @Override
                    public void onResponse(EnumEntity enumEntity) {
                        plateColorView.setText(enumEntity.getKey());
                        listener.onResponse(enumEntity);
                    }
                });
            }
        });
    }

    public static void loadCarTypes(Context context) {
        LoadingDialog.show(context);
        // The loading dialog is shown before the request and hidden in onComplete.
        HttpClient.sendRequest(HttpClient.createService(ICacheService.class).vehicleDictionary(-1), new BaseHttpObserver<EntityResp<VehicleDictionaryEntity>>() {
            @Override
            public void handleResultOkResp(EntityResp<VehicleDictionaryEntity> vehicleDictionaryEntityIBaseEntity) {
                super.handleResultOkResp(vehicleDictionaryEntityIBaseEntity);
                // The shared list is cleared on every successful reply before the data is checked,
                // so a reply without a type list leaves it empty and the next prepareData call
                // requests again.
                CarUtils.getCarTypes().clear();
                if (vehicleDictionaryEntityIBaseEntity!=null && vehicleDictionaryEntityIBaseEntity.getData()!=null
                        && vehicleDictionaryEntityIBaseEntity.getData().getVehicleStaticInfo()!=null &&
                        CollectionUtil.isNotEmpty(vehicleDictionaryEntityIBaseEntity.getData().getVehicleStaticInfo().getVehicleTypeList())){
                    CarUtils.getCarTypes().addAll(vehicleDictionaryEntityIBaseEntity.getData().getVehicleStaticInfo().getVehicleTypeList());
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                LoadingDialog.hide();
            }
        });

    }
}
