/*
 * Logs a driver in through IUserService against a local ApiServer and checks how a correct and a
 * wrong password come back. The server's base URL goes into the fkh.api.base property for the
 * whole class and is cleared afterwards, so later classes do not reach a stopped server. Both
 * answers parse into LoginResp; the outcome is carried by the response code and message rather
 * than by a failed call.
 */
package com.belvaro.driver.service.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.belvaro.common.net.encrypt.DigestUtils;
import com.belvaro.common.network.HttpClient;
import com.belvaro.driver.entity.LoginRequest;
import com.belvaro.driver.resp.LoginResp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubserver.ApiServer;

/**
 * The login request as LoginActivity.processLogin builds it (salted MD5 password), sent through
 * the app's retrofit client to the stand-in back end; the answer parses into LoginResp.
 */
public class IUserServiceLoginTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer();
        System.setProperty("fkh.api.base", server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("fkh.api.base");
    }

    private static LoginResp login(String account, String password) {
        LoginRequest request = new LoginRequest();
        request.setUserMobileNo(account);
        // The password is wrapped in the same literal on both sides and hashed with MD5 before
        // sending, so the server receives the digest, not the typed text.
        request.setUserPassword(DigestUtils.encode("cdfkhwl" + password + "cdfkhwl", DigestUtils.ALGORITHM.MD5));
        // blockingFirst waits on the test thread for the first answer.
        return HttpClient.createService(IUserService.class).loginDriver(request).blockingFirst();
    }

    @Test
    public void loginReturnsTheDriverAndAToken() {
        LoginResp resp = login("13800000001", "123456");
        assertEquals(1200, resp.getRescode());
        assertEquals(Long.valueOf(1001), resp.getUserId());
        assertEquals("川A12345", resp.getLicensePlateNo());
        assertNotNull(resp.getToken());
        assertFalse(resp.getToken().isEmpty());
    }

    @Test
    public void wrongPasswordAnswersWithTheServerMessage() {
        LoginResp resp = login("13800000001", "wrong-password");
        assertEquals(2002, resp.getRescode());
        assertEquals("用户名或密码错误", resp.getMessage());
    }
}
