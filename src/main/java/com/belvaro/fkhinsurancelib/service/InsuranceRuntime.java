/*
 * Static holder for insurance module runtime state: a replaceable IInsuranceService plus loose
 * global fields. The static getters delegate user identity to whichever service is currently
 * assigned.
 */
package com.belvaro.fkhinsurancelib.service;

public class InsuranceRuntime {
    /**
     * Default placeholder until a real service is assigned. Its events only print a warning to
     * stderr, and its user queries return 0 or an empty name.
     */
    public static IInsuranceService mIInsuranceService = new IInsuranceService() {
        @Override
        public void onMainTypeGetedEvent(int insuranceType) {
            System.err.println("not init the cache service");
        }

        @Override
        public void onOrderListGetedEvent(long earnestMainId) {
            System.err.println("not init the cache service");
        }

        @Override
        public long getUserId() {
            return 0;
        }

        @Override
        public String getUserName() {
            return "";
        }

        @Override
        public int getUserType() {
            return 0;
        }
    };

    public static String User_Security_PrefsFileName;
    public static String mWaybillUiFullName;
    public static boolean isDevMode;
    public static long insuranceOrderId;
    public static String appVersionName;
    /**
     * Starts as an empty string, while the other fields keep their Java defaults of null, false or
     * 0.
     */
    public static String LicensePlateNo = "";

    public static long getUserId() {
        return mIInsuranceService.getUserId();
    }

    public static String getUserName() {
        return mIInsuranceService.getUserName();
    }
    public static int getUserType() {
        return mIInsuranceService.getUserType();
    }
}
