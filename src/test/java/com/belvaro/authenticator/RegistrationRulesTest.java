/*
 * Checks registration entities, login request JSON and chat account names in plain JUnit with no
 * Android runtime; each test builds its input in memory and asserts the normalised result.
 */
package com.belvaro.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvaro.agoralibrary.bean.FriendEntity;
import com.belvaro.authenticator.entity.license.RegisterCarBaseEntity;
import com.belvaro.authenticator.entity.license.RegisterDriverBaseEntity;
import com.belvaro.driver.entity.LoginRequest;
import com.tools.fkhimlib.helper.IMAccountUtils;

import org.junit.Test;

/**
 * Rules that registration, auto-login and chat rest on: plate numbers and licence dates are
 * normalised before a request is sent, the saved login keeps its account and password while the
 * device data is renewed, and chat account names map back to the user.
 */
public class RegistrationRulesTest {

    @Test
    public void plateNumberIsNormalisedAndFallsBackToTheRoadTransportPlate() {
        RegisterCarBaseEntity car = new RegisterCarBaseEntity();
        // The input has spaces at both ends and in the middle, plus a lower-case letter;
        // fixPlateNo must remove every space and upper-case the letter.
        car.setLicensePlateNo(" 川a 12345 ");
        car.fixPlateNo();
        assertEquals("川A12345", car.getLicensePlateNo());

        // No licence plate is set here, so fixPlateNo must take the road transport plate and
        // normalise it in the same way.
        RegisterCarBaseEntity noPlate = new RegisterCarBaseEntity();
        noPlate.setOperatVehiclePlatNo("川b67890");
        noPlate.fixPlateNo();
        assertEquals("川B67890", noPlate.getLicensePlateNo());
    }

    @Test
    public void licenceDatesAreNormalised() {
        RegisterDriverBaseEntity driver = new RegisterDriverBaseEntity();
        // Two input forms, one with dots and one with 年月日 characters, must both come out as
        // yyyy-MM-dd. They are read straight from the fields after fixTime.
        driver.setStartTime("2020.01.05");
        driver.setEndTime("2026年01月05日");
        driver.fixTime();
        assertEquals("2020-01-05", driver.startTime);
        assertEquals("2026-01-05", driver.endTime);
    }

    @Test
    public void savedLoginKeepsAccountAndPasswordButRenewsDeviceData() {
        LoginRequest saved = new LoginRequest();
        saved.setUserMobileNo("13800000001");
        saved.setUserPassword("md5-password");
        saved.setDeviceId("old-device");

        // Of the new values, only the device id is asserted below; the old id must be gone from
        // the rebuilt JSON.
        String json = LoginRequest.updateJson(saved.toJson(), "new-device", "2.0", "v2.0", "app",
                "四川|成都||", "WIFI", "android", "104.06", "30.67", 1, null, "20");
        LoginRequest renewed = LoginRequest.buildFromJson(json);

        assertEquals("13800000001", renewed.getUserMobileNo());
        assertEquals("md5-password", renewed.getUserPassword());
        assertTrue(json.contains("new-device"));
        assertFalse(json.contains("old-device"));
        // Text that is not JSON must give null rather than throw.
        assertNull(LoginRequest.buildFromJson("not json"));
    }

    @Test
    public void chatAccountNameMapsBackToTheUser() {
        // getUserName builds an account name from type 1 and id 10086, and getUserFromName must
        // turn that name back into the same pair.
        String account = IMAccountUtils.getUserName(1, 10086L);
        FriendEntity user = IMAccountUtils.getUserFromName(account);
        assertEquals(1, user.getFriendType());
        assertEquals(10086L, user.getFriendId());
        // A name that getUserName did not produce, such as "admin", maps to no user.
        assertNull(IMAccountUtils.getUserFromName("admin"));
    }
}
