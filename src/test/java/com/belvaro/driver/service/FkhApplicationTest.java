package com.belvaro.driver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.belvaro.common.application.FkhApplicationHolder;
import com.belvaro.common.utils.PrefsUtils.SharePrefsFileUtils;
import com.belvaro.driver.cache.Userdata;
import com.belvaro.driver.resp.LoginResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application from the manifest holds the logged-in user: on login (as LoginService.updateConfig
 * does) the user and token are written where the next start reads them (Userdata, and the token
 * file that AppUtils.getToken reads); logging out clears them.
 */
@RunWith(RobolectricTestRunner.class)
public class FkhApplicationTest {

    private static LoginResp loginResp() {
        LoginResp resp = new LoginResp();
        resp.userId = 1001L;
        resp.userName = "张三";
        resp.userMobileNo = "13800000001";
        resp.token = "token-1001";
        resp.userType = 1;
        return resp;
    }

    @Test
    public void loginIsKeptWhereTheNextStartReadsIt() {
        FkhApplication app = (FkhApplication) RuntimeEnvironment.getApplication();
        assertSame(app, FkhApplication.getInstance());
        assertSame(app, FkhApplicationHolder.getFkhApplication());

        LoginResp resp = loginResp();
        Userdata.saveUser(resp);
        app.setDriverId(resp.getUserId());
        app.setToken(resp.getToken());

        assertEquals(1001L, app.getUserId_2());
        assertEquals("token-1001", app.getToken());
        // Read back from the stored files, as AppUtils.isLogin does after a restart.
        assertEquals(Long.valueOf(1001), Userdata.getUser().getUserId());
        assertEquals("token-1001", SharePrefsFileUtils.getSharePrefsFileValue(app,
                FkhApplication.LOGIN_FILE, "token"));

        Userdata.cleanUserData();
        app.setToken(null);
        assertNull(Userdata.getUser());
        assertEquals("", nullToEmpty(SharePrefsFileUtils.getSharePrefsFileValue(app, FkhApplication.LOGIN_FILE, "token")));
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
