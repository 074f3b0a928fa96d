/*
 * Starts a JDK HttpServer on a free local port and points BaseHttpClient at it through a system
 * property. Each request is recorded in `seen` as method, URI, body and If-None-Match. POST bodies
 * are echoed back. A GET gets ETag "v1" with a 200, or an empty 304 once the client sends that tag
 * back. Tests check both what HttpResourceRequestService sent and the ResponseInfo it produced.
 */
package com.belvaro.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belvaro.common.database.CacheUtils;
import com.belvaro.common.net.entity.RequestInfo;
import com.belvaro.common.net.entity.ResponseInfo;
import com.belvaro.common.network.HttpHeadersInitor;
import com.obnotia.network.BaseHttpClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Screens post RequestInfo to the platform address and read the ResponseInfo back; GET replies are
 * cached by ETag, so an unchanged list comes back as 304 with the cached content.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpResourceRequestServiceTest {

    private HttpServer server;
    /**
     * One entry per request, in arrival order; a trailing "null" means the request carried no
     * If-None-Match header.
     */
    private final List<String> seen = new ArrayList<String>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress when
        // building the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty(BaseHttpClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Clears every cached entry, so a tag stored by an earlier test cannot turn this test's
        // first GET into a 304.
        CacheUtils.removeAll();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clearing the property stops later tests from aiming at a server that is no longer
        // running.
        System.clearProperty(BaseHttpClient.BASE_URL_PROPERTY);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        String body = read(exchange.getRequestBody());
        String inm = exchange.getRequestHeaders().getFirst("If-None-Match");
        seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body + " " + inm);
        byte[] reply;
        if ("POST".equals(exchange.getRequestMethod())) {
            // The request body is placed inside the reply so the test can compare it with what was
            // sent; this stays valid JSON only while the body itself is JSON.
            reply = ("{\"rescode\":1200,\"echo\":" + body + "}").getBytes(StandardCharsets.UTF_8);
        } else if ("\"v1\"".equals(inm)) {
            // A length of -1 sends no body, so the content of a 304 result must come from the
            // client's cache.
            exchange.sendResponseHeaders(304, -1);
            exchange.close();
            return;
        } else {
            // Only the full GET reply carries the tag, which gives the client something to send
            // back next time.
            exchange.getResponseHeaders().add("ETag", "\"v1\"");
            reply = "{\"rescode\":1200,\"cargos\":[1,2]}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    @Test
    public void postSendsTheBodyToTheApiPathAndReadsTheReply() {
        RequestInfo requestInfo = HttpHeadersInitor.initRequestInfo();
        requestInfo.setHttpMethod("POST");
        requestInfo.setApiMethod("/logins/driver");
        requestInfo.setBodyText("{\"userMobileNo\":\"13800138000\"}");
        // With false, nothing is stored under the request's ETag key, as the handler test shows
        // for a GET.
        ResponseInfo responseInfo = new HttpResourceRequestService(RuntimeEnvironment.getApplication(), requestInfo).requestResource(false);

        assertEquals(200, responseInfo.getCode());
        assertEquals("{\"rescode\":1200,\"echo\":{\"userMobileNo\":\"13800138000\"}}", responseInfo.getContent());
        // The body arrives unchanged, and the trailing null shows that a POST carries no
        // If-None-Match.
        assertEquals("POST /logins/driver {\"userMobileNo\":\"13800138000\"} null", seen.get(0));
    }

    @Test
    public void unchangedGetIsServedFromTheCacheUntilItsKeyIsCleared() {
        Application app = RuntimeEnvironment.getApplication();
        // The no-argument call caches. The first GET stores the content and the tag, and the
        // second sends "v1", gets a 304, yet returns the same content.
        ResponseInfo first = new HttpResourceRequestService(app, cargoRequest()).requestResource();
        ResponseInfo second = new HttpResourceRequestService(app, cargoRequest()).requestResource();
        assertEquals(200, first.getCode());
        assertEquals(304, second.getCode());
        assertEquals(first.getContent(), second.getContent());
        // The double space is the empty GET body; the query comes from the parameter map, here
        // pageNo=1.
        assertEquals("GET /cargos/driver/7?pageNo=1  \"v1\"", seen.get(1));

        // Removing only this request's key makes the next GET go out without a tag and receive a
        // full 200.
        CacheUtils.removeAll(cargoRequest().generateHttpEtagKey());
        ResponseInfo third = new HttpResourceRequestService(app, cargoRequest()).requestResource();
        assertEquals(200, third.getCode());
        assertEquals("GET /cargos/driver/7?pageNo=1  null", seen.get(2));
    }

    @Test
    public void handlerGetsTheStatusAsArg1AndTheContentAsObj() {
        final List<Message> messages = new ArrayList<Message>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copies the message, because the looper recycles the original once handleMessage
                // returns.
                messages.add(Message.obtain(msg));
            }
        };
        RequestInfo requestInfo = cargoRequest();
        HttpResourceRequestService service = new HttpResourceRequestService(RuntimeEnvironment.getApplication(), requestInfo);
        // As the asserts show, the 2 lands in arg2, the 1 in what, and the HTTP status in arg1.
        service.sendHandlerMessage(service.requestResource(false), 2, 1, handler);
        // Drains the main looper so the posted message is delivered before the asserts run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, messages.get(0).arg2);
        assertEquals(200, messages.get(0).arg1);
        assertEquals(1, messages.get(0).what);
        assertEquals("{\"rescode\":1200,\"cargos\":[1,2]}", messages.get(0).obj);
        // Confirms that requestResource(false) left nothing in the cache for this request.
        assertNull(CacheUtils.get(requestInfo.generateHttpEtagKey()));
    }

    /**
     * A new request is built on each call, and equal inputs give equal ETag keys, which the cache
     * test relies on across separate instances.
     */
    private static RequestInfo cargoRequest() {
        RequestInfo requestInfo = HttpHeadersInitor.initRequestInfo();
        requestInfo.setHttpMethod("GET");
        requestInfo.setApiMethod("/cargos/driver/7");
        java.util.Map<String, Object> params = new java.util.HashMap<String, Object>();
        params.put("pageNo", 1);
        requestInfo.setParameters(params);
        return requestInfo;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        // Reads the whole request body in 1 KB chunks until the stream ends.
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
