package com.belvaro.common.application;

import android.content.Context;

/**
 * Gives the library modules (chat, pay, ...) the running application through the interface
 * below, without a dependency on the app's own class.
 */
public class FkhApplicationHolder {

    private static FkhApplicationInterface fkhApplication;

    public static FkhApplicationInterface getFkhApplication() {
        return fkhApplication;
    }

    public static void setFkhApplication(FkhApplicationInterface application) {
        fkhApplication = application;
    }

    /**
     * What the modules read from the application: the logged-in user and app-wide counters.
     */
    public interface FkhApplicationInterface {

        Context getContext();

        long getUserId_2();

        int getUserType();

        String getUserName();

        String getUserMobile();

        String getUserAvatar();

        String getToken();

        int getAppType();

        int getAppIcon();

        int getUnReadMessageCount();

        void setUnReadMessageCount(int count);

        void setHasBalancePwd(Boolean hasBalancePwd);
    }
}
