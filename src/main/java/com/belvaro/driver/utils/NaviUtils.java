/*
 * Starts driving directions in the Baidu Maps app, or offers to install it. naviTo first scans the
 * installed packages for the map app's package name. If it is found, naviTo fires a baidumap URI
 * intent. If it is not found, or no activity handles the intent, it shows a confirm dialog whose
 * OK button calls the install helper.
 */
package com.belvaro.driver.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.belvaro.common.utils.ClientUtil;
import com.belvaro.common.utils.appUtils.SystemUtils;
import com.belvaro.common.views.dialog.DialogUtils;

import java.util.List;

public class NaviUtils {
    public final static String BAIDU_PACKAGE_NAME = "com.baidu.BaiduMap";
    /**
     * Does a linear scan over getInstalledPackages using exact, case-sensitive equality on package
     * names; a null list counts as not installed.
     */
    public static boolean isPackageInstalled(Context context,String packageName){
        boolean packageFound = false;
        PackageManager pManager = context.getPackageManager();
        List<PackageInfo> packageList = pManager.getInstalledPackages(0);
        if(packageList!=null){
            for(PackageInfo pInfo:packageList){
                if(pInfo.packageName.equals(packageName)) {
                    packageFound = true;
                    break;
                }
            }
        }

        return  packageFound;
    }
    /**
     * 调用百度地图app进行导航
     * @param destination		目的地名字
     * @param latitude			目的地纬度
     * @param longtitude		目的地经度
     */
    public static void  naviTo(final Context context, String destination, double latitude, double longtitude) {
        try {
            if (!isPackageInstalled(context,BAIDU_PACKAGE_NAME)){
                DialogUtils.alert(context, true, "提示", "您尚未安装百度地图app或app版本过低，点击确认安装？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClientUtil.getLatestBaiduMapApp(context);
                    }
                },null);
            }else {
                Intent intent = new Intent();
                // Coordinates go in as latitude,longitude; for example 31.2 and 121.5 give
                // latlng:31.2,121.5. Only the destination name is URI-encoded, and src carries
                // this app's own package name.
                intent.setData(Uri.parse("baidumap://map/direction?destination="
                        + "latlng:" + latitude + "," + longtitude
                        + "|name:" + Uri.encode(destination) + "&mode=driving&" + "src="
                        + SystemUtils.getApplicationPackageName(context)));
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            DialogUtils.alert(context, true, "提示", "您尚未安装百度地图app或app版本过低，点击确认安装？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ClientUtil.getLatestBaiduMapApp(context);
                }
            },null);
        }
    }
}
