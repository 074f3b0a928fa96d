/*
 * Serves fixed JSON replies from a local HttpServer, chosen by path prefix, returns 500 for any
 * other path, and records each requested URI. The tests drive GetServerConfigServices and
 * RetrofitHelper against this server. Replies arrive off the test thread, so each test waits by
 * idling the main looper until its callbacks have run.
 */
package com.belvaro.common.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvaro.common.entity.baseentity.EntityListResp;
import com.belvaro.common.entity.baseentity.PageInfo;
import com.belvaro.config.service.GetServerConfigServices;
import com.belvaro.driver.entity.OilRecord;
import com.belvaro.driver.service.api.IOilCardService;
import com.obnotia.network.BaseHttpClient;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Retrofit requests go to the address in fkh.api.base; the reply's rescode decides which handler
 * of BaseHttpObserver runs, and list replies carry their page info.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private HttpServer server;
    /**
     * Full request URIs, query included, in arrival order.
     */
    private final List<String> paths = new ArrayList<String>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString();
            paths.add(path);
            String reply;
            int status = 200;
            // A prefix match is used so that any query string after the path still matches.
            if (path.startsWith("/appConfig/CFCA_FILE_PATH")) {
                reply = "{\"rescode\":1200,\"appConfig\":{\"configKey\":\"CFCA_FILE_PATH\",\"configValue\":\"http://x/c.pdf\"}}";
            } else if (path.startsWith("/appConfig/LOCKED")) {
                // A non-success rescode with a message; the test expects this message to reach the
                // listener's onError.
                reply = "{\"rescode\":2059,\"message\":\"支付密码已锁定\"}";
            } else if (path.startsWith("/oil/oilOrder/9")) {
                // Two empty records plus page info for page 2 of 3, which the page assertions read
                // back.
                reply = "{\"rescode\":1200,\"data\":[{},{}],\"pageinfo\":{\"currentPage\":2,\"totalPages\":3,\"totalResults\":25}}";
            } else {
                status = 500;
                reply = "";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // -1 tells HttpServer that no body follows, which is why the write below is skipped
            // for an empty reply.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                exchange.getResponseBody().write(bytes);
            }
            exchange.close();
        });
        server.start();
        // There is no trailing slash here, yet the recorded paths still begin with "/", as the
        // config test asserts.
        System.setProperty(BaseHttpClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty(BaseHttpClient.BASE_URL_PROPERTY);
    }

    @Test
    public void configValueArrivesOnSuccessAndServerMessageOnOtherCodes() {
        final List<String> results = new ArrayList<String>();
        GetServerConfigServices.IGetServerConfigListener listener = new GetServerConfigServices.IGetServerConfigListener() {
            @Override
            public void onFinish(String configValue) {
                results.add("finish " + configValue);
            }

            @Override
            public void onError(String message) {
                results.add("error " + message);
            }
        };
        GetServerConfigServices services = new GetServerConfigServices(RuntimeEnvironment.getApplication(), listener);
        // The second argument becomes the path segment after /appConfig/, as the recorded path
        // shows.
        services.getServerConfig("合同", "CFCA_FILE_PATH");
        // Waiting for the first callback before the second call keeps results and paths in call
        // order.
        await(results, 1);
        services.getServerConfig("锁定", "LOCKED");
        await(results, 2);

        assertEquals("finish http://x/c.pdf", results.get(0));
        assertEquals("error 支付密码已锁定", results.get(1));
        // Exact equality shows that no query string was added to the config request.
        assertEquals("/appConfig/CFCA_FILE_PATH", paths.get(0));
    }

    @Test
    public void holderWithoutTypeArgumentsFindsItsServiceAndReadsThePage() {
        final List<EntityListResp<OilRecord>> results = new ArrayList<EntityListResp<OilRecord>>();
        // Written the way the oil card screens write it: a raw holder that casts the service.
        RetrofitHelper.sendRequest(null, new HttpServicesHolder() {
            @Override
            public Observable getHttpObservable(Object service) {
                // The raw holder receives the service as a plain Object and casts it, so
                // RetrofitHelper must supply an IOilCardService without any type argument to guide
                // it.
                return records((IOilCardService) service);
            }

            Observable<EntityListResp<OilRecord>> records(IOilCardService service) {
                // The recorded path shows that 9 ends up in the path and 2 becomes pageNo.
                return service.getOilCardRecordList(9L, 2, 0, "", "");
            }
        }, new BaseHttpObserver<EntityListResp<OilRecord>>() {
            @Override
            public void handleResultOkResp(EntityListResp<OilRecord> resp) {
                results.add(resp);
            }
        });
        await(results, 1);

        PageInfo page = results.get(0).getPageinfo();
        assertEquals(2, results.get(0).getData().size());
        assertEquals(2, page.getCurrentPage());
        assertEquals(3, page.getTotalPages());
        assertEquals(25, page.getTotalResults());
        // Only the prefix is compared, because the remaining query parameters follow it.
        assertEquals("/oil/oilOrder/9?pageNo=2", paths.get(0).substring(0, "/oil/oilOrder/9?pageNo=2".length()));
    }

    /**
     * Polls for up to 10 s, idling the main looper each round so posted callbacks run; on timeout
     * the size assert fails.
     */
    private static void await(List<?> results, int size) {
        long end = System.currentTimeMillis() + 10000;
        while (results.size() < size && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(size, results.size());
    }
}
