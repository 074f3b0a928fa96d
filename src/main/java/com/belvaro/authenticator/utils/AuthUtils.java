/*
 * Builds the request and registration objects sent for vehicle owner and driver certification. It
 * also opens the web page where an expired driver or vehicle certificate is certified again. The
 * create methods copy the main licence's properties into a new object with BeanUtils, overlay
 * fields from the optional second and third licences, then run a final normalising call. The Pre
 * methods check which certificates have status 3, then either go straight to that one or let the
 * user pick from a dialog before calling the matching expire-auth method. That method first
 * fetches a page URL from the app config service, and only on a successful reply does it start
 * CommonWebActivity for a result.
 */
package com.belvaro.authenticator.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvaro.authenticator.domain.AuthOwnerReq;
import com.belvaro.authenticator.entity.license.DriverLicenseEntity;
import com.belvaro.authenticator.entity.license.DrivingLicenseEntity;
import com.belvaro.authenticator.entity.license.EnvironmentalChecklistEntity;
import com.belvaro.authenticator.entity.license.QualificationLicenseEntity;
import com.belvaro.authenticator.entity.license.RegisterCarBaseEntity;
import com.belvaro.authenticator.entity.license.RegisterDriverBaseEntity;
import com.belvaro.authenticator.entity.license.RoadTransportLicenseEntity;
import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.constant.AppCfgConstant;
import com.belvaro.common.network.BaseHttpObserver;
import com.belvaro.common.network.HttpClient;
import com.belvaro.common.ui.CommonWebActivity;
import com.belvaro.common.utils.BeanUtils;
import com.belvaro.common.utils.numberUtils.NumberUtils;
import com.belvaro.common.views.dialog.ItemSelectDialog;
import com.belvaro.config.api.IConfigService;
import com.belvaro.config.domain.SingleAppConfigResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AuthUtils {
    /**
     * Request code used by both expire-auth web pages, so the passed activity receives either
     * page's result in onActivityResult under this code.
     */
    public static final int REQUEST_CODE_UPDATE_LICENSE = 5001;
    public static AuthOwnerReq createAuthOwnerReq(DrivingLicenseEntity driveLicense, RoadTransportLicenseEntity roadTransportLicense, EnvironmentalChecklistEntity environmentalChecklist){
        // The driving licence is the base: its properties are copied first, so the setters below
        // overwrite any same-named values with the road transport and checklist data.
        AuthOwnerReq authOwnerReq = BeanUtils.copy(driveLicense,AuthOwnerReq.class);
        // A null road transport licence leaves these fields as they came from the driving licence
        // copy.
        if (roadTransportLicense!=null){
            authOwnerReq.setVehicleOperatingNo(roadTransportLicense.getVehicleOperatingNo());
            authOwnerReq.setVehicleOperatingPicture(roadTransportLicense.getVehicleOperatingPicture());
            authOwnerReq.setRoadTransportCertificateNo(roadTransportLicense.getRoadTransportCertificateNo());
            authOwnerReq.setOperatEstablishmentName(roadTransportLicense.getOperatEstablishmentName());
            authOwnerReq.setOperatVehiclePlatNo(roadTransportLicense.getOperatVehiclePlatNo());
            authOwnerReq.setVehicleBusinessPermitNo(roadTransportLicense.getVehicleBusinessPermitNo());
            authOwnerReq.setVehicleOperatingType(roadTransportLicense.getVehicleOperatingType());
        }
        if (environmentalChecklist!=null){
            authOwnerReq.setVehicleEnvironmentalChecklist(environmentalChecklist.getVehicleEnvironmentalChecklist());
        }
        // Runs last, after every plate field from both licences has been set, so all of them pass
        // through the same adjustment.
        authOwnerReq.fixPlateNo();
        return authOwnerReq;
    }

    /**
     * Same field mapping as createAuthOwnerReq, but into the registration entity; a licence field
     * added to one method needs adding to the other to keep the two objects alike.
     */
    public static RegisterCarBaseEntity createRegisterCarBase(DrivingLicenseEntity driveLicense, RoadTransportLicenseEntity roadTransportLicense, EnvironmentalChecklistEntity environmentalChecklist){
        RegisterCarBaseEntity carBaseEntity = BeanUtils.copy(driveLicense,RegisterCarBaseEntity.class);
        if (roadTransportLicense!=null){
            carBaseEntity.setVehicleOperatingNo(roadTransportLicense.getVehicleOperatingNo());
            carBaseEntity.setVehicleOperatingPicture(roadTransportLicense.getVehicleOperatingPicture());
            carBaseEntity.setRoadTransportCertificateNo(roadTransportLicense.getRoadTransportCertificateNo());
            carBaseEntity.setOperatEstablishmentName(roadTransportLicense.getOperatEstablishmentName());
            carBaseEntity.setOperatVehiclePlatNo(roadTransportLicense.getOperatVehiclePlatNo());
            carBaseEntity.setVehicleBusinessPermitNo(roadTransportLicense.getVehicleBusinessPermitNo());
            carBaseEntity.setVehicleOperatingType(roadTransportLicense.getVehicleOperatingType());
        }
        if (environmentalChecklist!=null){
            carBaseEntity.setVehicleEnvironmentalChecklist(environmentalChecklist.getVehicleEnvironmentalChecklist());
        }
        carBaseEntity.fixPlateNo();
        return carBaseEntity;
    }

    public static RegisterDriverBaseEntity createRegisterDriverBase(DriverLicenseEntity driverLicense, QualificationLicenseEntity qualificationLicense){
        // The driver licence is copied first; when a qualification certificate is given, its nine
        // fields override whatever the copy set.
        RegisterDriverBaseEntity registerDriverBase = BeanUtils.copy(driverLicense,RegisterDriverBaseEntity.class);
        if (qualificationLicense!=null){
            registerDriverBase.setQualificationNO(qualificationLicense.getQualificationNO());
            registerDriverBase.setQualificationPicture(qualificationLicense.getQualificationPicture());
            registerDriverBase.setQualificationName(qualificationLicense.getQualificationName());
            registerDriverBase.setQualificationIdCardNo(qualificationLicense.getQualificationIdCardNo());
            registerDriverBase.setIssueDartp(qualificationLicense.getIssueDartp());
            registerDriverBase.setFirstFetch(qualificationLicense.getFirstFetch());
            registerDriverBase.setStartTime(qualificationLicense.getStartTime());
            registerDriverBase.setEndTime(qualificationLicense.getEndTime());
            registerDriverBase.setLicenceo(qualificationLicense.getLicenceo());
        }
        // Called after the qualification start and end times are set, so those times are included
        // in whatever fixTime adjusts.
        registerDriverBase.fixTime();
        return registerDriverBase;
    }

    /**
     * 跳转到司机证件过期认证页面
     */
    public static void toDriverExpireAuth(final Activity activity, final int expireType, final long driverId, final String driverName, final String idCardNo, final String licenceo){
        // The page URL is read from the config key TO_DRIVER_EXPIRE_AUTH_URL rather than fixed in
        // the app, and the page opens only when that request succeeds.
        HttpClient.sendRequest(HttpClient.createService(IConfigService.class).getAppConfigValue("TO_DRIVER_EXPIRE_AUTH_URL"), new BaseHttpObserver<SingleAppConfigResp>(){
            @Override
            public void handleResultOkResp(SingleAppConfigResp singleAppConfigResp) {
                super.handleResultOkResp(singleAppConfigResp);
                String authUrl = singleAppConfigResp.getAppConfig().getConfigValue();
                HashMap<String,String> params = new HashMap<>();
                // expireType arrives as 1, 2 or 3 from toDriverExpireAuthPre and is sent as its
                // decimal string.
                params.put("expireType", String.valueOf(expireType));//证件类型：1身份证、2驾驶证、3从业资格证
                params.put("driverId",String.valueOf(driverId));//当前司机userid
                params.put("idCardNo",idCardNo);//当前司机身份证号
                params.put("licenceo",licenceo);//当前司机从业资格证号
                // Only the name and the token go through AppCfgConstant.encode; idCardNo and
                // licenceo are put in as given.
                params.put("driverName",AppCfgConstant.encode(driverName));//当前司机名字
                params.put("token",AppCfgConstant.encode(FkhApplicationHolder.getFkhApplication().getToken()));//当前司机token
                Bundle bundle = new Bundle();
                // HashMap is Serializable, which lets the whole parameter map travel in the Bundle
                // under key_param for CommonWebActivity to read.
                bundle.putSerializable("key_param", params);
                bundle.putString("key_url", authUrl);
                bundle.putBoolean("showTitle", true);
                // clearCache is passed as the string "1", while showTitle is a boolean, so the
                // reader must fetch each with the matching getter.
                bundle.putString("clearCache", "1");
                Intent intent = new Intent(activity, CommonWebActivity.class);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, REQUEST_CODE_UPDATE_LICENSE);
            }
        });
    }

    /**
     * 跳转到司机证件过期认证页面
     */
    public static void toDriverExpireAuthPre(final Activity activity,final Integer driverLicenseStatus,final Integer qualificationStatus,final Integer idCardStatus, final long driverId, final String driverName, final String idCardNo, final String licenceo){
        // Each status goes through null2ZeroOrSelf, so a null status counts as 0 and never adds an
        // entry; entries are added in the order ID card, driving licence, qualification.
        List<String> list = new ArrayList<>();
        if(NumberUtils.null2ZeroOrSelf(idCardStatus)==3){
            list.add("身份证");
        }
        if(NumberUtils.null2ZeroOrSelf(driverLicenseStatus)==3){
            list.add("驾驶证");
        }

        if(NumberUtils.null2ZeroOrSelf(qualificationStatus)==3){
            list.add("从业资格证");
        }
        // With exactly one status at 3 the dialog is skipped; only the check that added that entry
        // matches below, so exactly one page opens. Example: idCardStatus null,
        // driverLicenseStatus 3, qualificationStatus 2 gives a one-entry list and opens type 2.
        if (list.size()==1){
            if(NumberUtils.null2ZeroOrSelf(idCardStatus)==3){
                toDriverExpireAuth(activity,1,driverId,driverName,idCardNo,licenceo);
            }

            if(NumberUtils.null2ZeroOrSelf(driverLicenseStatus)==3){
                toDriverExpireAuth(activity,2,driverId,driverName,idCardNo,licenceo);
            }

            if(NumberUtils.null2ZeroOrSelf(qualificationStatus)==3){
                toDriverExpireAuth(activity,3,driverId,driverName,idCardNo,licenceo);
            }
        }else{
            ItemSelectDialog<String> itemSelectDialog = new ItemSelectDialog<String>(activity, list,true, new ItemSelectDialog.OnItemSelectListener<String>() {
                @Override
                public void onSelect(String entity) {
                    // The chosen label is mapped back to expireType 1, 2 or 3 by comparing it with
                    // the same strings added to the list above, so these strings must match those
                    // exactly or the selection does nothing.
                    if("身份证".equals(entity)){
                        toDriverExpireAuth(activity,1,driverId,driverName,idCardNo,licenceo);
                    }else if("驾驶证".equals(entity)){
                        toDriverExpireAuth(activity,2,driverId,driverName,idCardNo,licenceo);
                    }else if("从业资格证".equals(entity)){
                        toDriverExpireAuth(activity,3,driverId,driverName,idCardNo,licenceo);
                    }
                }
            });
            itemSelectDialog.show();
            itemSelectDialog.setTitle("请选择证件");
        }
    }

    /**
     * 跳转到车辆证件过期认证页面
     */
    public static void toVehicleExpireAuth(final Activity activity,final int expireType,final long vehicleId, final String licensePlateNo, final String vehicleOperatingNo){
        // Same flow as toDriverExpireAuth, but the URL comes from TO_VEHICLE_EXPIRE_AUTH_URL and
        // the parameters describe the vehicle.
        HttpClient.sendRequest(HttpClient.createService(IConfigService.class).getAppConfigValue("TO_VEHICLE_EXPIRE_AUTH_URL"), new BaseHttpObserver<SingleAppConfigResp>(){
            @Override
            public void handleResultOkResp(SingleAppConfigResp singleAppConfigResp) {
                super.handleResultOkResp(singleAppConfigResp);
                String authUrl = singleAppConfigResp.getAppConfig().getConfigValue();
                HashMap<String,String> params = new HashMap<>();
                params.put("expireType", String.valueOf(expireType));//证件类型：1行驶证、2道路运输证
                params.put("vehicleId",String.valueOf(vehicleId));//当前车辆id
                // Plate number, operating number and token are encoded with AppCfgConstant.encode;
                // vehicleId is sent as its decimal string.
                params.put("licensePlateNo",AppCfgConstant.encode(licensePlateNo));//当前行车证车牌号
                params.put("vehicleOperatingNo",AppCfgConstant.encode(vehicleOperatingNo));//当前道路运输证号
                params.put("token",AppCfgConstant.encode(FkhApplicationHolder.getFkhApplication().getToken()));//当前司机token
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_param", params);
                bundle.putString("key_url", authUrl);
                bundle.putBoolean("showTitle", true);
                bundle.putString("clearCache", "1");
                Intent intent = new Intent(activity, CommonWebActivity.class);
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, REQUEST_CODE_UPDATE_LICENSE);
            }
        });
    }

    /**
     * 检查车的证件状态
     */
    public static void toVehicleExpireAuthPre(final Activity activity,final Integer drivingLicenseStatus,final Integer roadTransportStatus, final long vehicleId, final String licensePlateNo, final String vehicleOperatingNo){
        // Only the two vehicle certificates are checked here, and a null status counts as 0.
        List<String> list = new ArrayList<>();
        if(NumberUtils.null2ZeroOrSelf(drivingLicenseStatus)==3){
            list.add("行驶证");
        }
        if(NumberUtils.null2ZeroOrSelf(roadTransportStatus)==3){
            list.add("道路运输许可证");
        }

        // With one entry, whichever status is 3 decides the type: 1 for the driving licence, 2 for
        // road transport.
        if (list.size()==1){
            if(NumberUtils.null2ZeroOrSelf(drivingLicenseStatus)==3){
                toVehicleExpireAuth(activity,1,vehicleId,licensePlateNo,vehicleOperatingNo);
            }else if(NumberUtils.null2ZeroOrSelf(roadTransportStatus)==3){
                toVehicleExpireAuth(activity,2,vehicleId,licensePlateNo,vehicleOperatingNo);
            }
        }else{
            ItemSelectDialog<String> itemSelectDialog = new ItemSelectDialog<String>(activity, list,true, new ItemSelectDialog.OnItemSelectListener<String>() {
                @Override
                public void onSelect(String entity) {
                    // Any label other than the driving licence one maps to type 2, so only that
                    // first label has to match exactly.
                    toVehicleExpireAuth(activity,"行驶证".equals(entity)?1:2,vehicleId,licensePlateNo,vehicleOperatingNo);
                }
            });
            itemSelectDialog.show();
            itemSelectDialog.setTitle("请选择证件");
        }
    }
}
