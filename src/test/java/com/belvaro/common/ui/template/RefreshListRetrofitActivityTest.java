/*
 * Runs MyGiftListActivity against a local server whose handler runs on a thread pool, so page 2
 * can be held at a latch while other requests go through. pagesAsked records each requested page
 * number, and waitFor polls while idling the main looper. The tests check that paging stops after
 * an empty page and that a late load-more reply is dropped after a refresh.
 */
package com.belvaro.common.ui.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.belvaro.redpacketlib.ui.MyGiftListActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * The gift history list (a RefreshListRetrofitActivity) against a local server with two pages:
 * page 1 on open, page 2 on load-more, and an empty page 3 that ends paging.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshListRetrofitActivityTest {

	private HttpServer server;
	/**
	 * Synchronized, because server threads add to it while the test thread reads it.
	 */
	private final List<String> pagesAsked = Collections.synchronizedList(new ArrayList<String>());
	/** Page 2 is answered only once this is open; pageTwoSent tells that its reply went out. */
	private volatile CountDownLatch pageTwoGate = new CountDownLatch(0);
	private volatile boolean pageTwoSent;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/pay/redenvelope/list/", exchange -> {
			// Cuts the query down to the digits after pageNo=; if there is no pageNo the whole
			// query is left as is.
			String page = exchange.getRequestURI().getQuery().replaceAll(".*pageNo=(\\d+).*", "$1");
			pagesAsked.add(page);
			if (page.equals("2")) {
				try {
					// The default latch has a count of 0, so this returns at once unless a test
					// has set a new latch.
					pageTwoGate.await();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			String rows = page.equals("1") ? "{\"createTime\":1,\"money\":1.5},{\"createTime\":2,\"money\":2}"
					: page.equals("2") ? "{\"createTime\":3,\"money\":3}" : "";
			byte[] body = ("{\"rescode\":1200,\"totalAmount\":6.5,\"list\":[" + rows + "]}").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
			// This is set only after the output stream has closed, so true means the reply was
			// fully written.
			pageTwoSent |= page.equals("2");
		});
		// The default executor handles one exchange at a time, so a held page 2 would also block
		// the refresh's page 1.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.setProperty("fkh.api.base", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@After
	public void stopServer() {
		server.stop(0);
		System.clearProperty("fkh.api.base");
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds of 10 ms, about 5 s; the final assert fails if the condition never
		// holds.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The footer that the list's user taps to load the next page. */
	private static View footerOf(ListView list) {
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		// The footer is the last item of the header-wrapped adapter.
		return adapter.getView(adapter.getCount() - 1, null, list);
	}

	@Test
	public void loadsPageOneThenTwoAndStopsAtTheLastPage() throws Exception {
		MyGiftListActivity activity = Robolectric.buildActivity(MyGiftListActivity.class).setup().get();
		waitFor(() -> activity.mDatas.size() == 2);

		footerOf(activity.xListView).performClick();
		waitFor(() -> activity.mDatas.size() == 3);
		// Page 2's row is appended and currentPage moves from 1 to 2.
		assertEquals(2, activity.currentPage);

		footerOf(activity.xListView).performClick();
		waitFor(() -> pagesAsked.size() == 3);
		// The empty page 3 is answered (responsePage is 3), yet no rows are added and currentPage
		// stays at 2.
		waitFor(() -> activity.mDatas.size() == 3 && activity.responsePage == 3);
		assertEquals(2, activity.currentPage);

		// Past the last page the footer asks for nothing more.
		footerOf(activity.xListView).performClick();
		// Nothing can be waited for when the expected outcome is that no request is made, so the
		// test sleeps for a fixed time, then idles and checks.
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("1", "2", "3"), pagesAsked);

		// Pulling down starts again from page 1 and replaces the rows.
		activity.onRefresh();
		// A refresh asks for page 1 again and replaces the three rows with two.
		waitFor(() -> pagesAsked.size() == 4 && activity.mDatas.size() == 2);
		assertEquals("1", pagesAsked.get(3));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aLoadMoreReplyThatArrivesAfterARefreshIsNotAppended() throws Exception {
		MyGiftListActivity activity = Robolectric.buildActivity(MyGiftListActivity.class).setup().get();
		waitFor(() -> activity.mDatas.size() == 2);

		// The new latch must be in place before the tap, so that the page 2 request is held.
		pageTwoGate = new CountDownLatch(1);
		footerOf(activity.xListView).performClick();
		waitFor(() -> pagesAsked.size() == 2);
		Object oldFirstRow = activity.mDatas.get(0);
		activity.onRefresh();
		// A new first-row object shows that the refresh reply replaced the list rather than
		// keeping the old rows.
		waitFor(() -> activity.mDatas.size() == 2 && activity.mDatas.get(0) != oldFirstRow);

		pageTwoGate.countDown();
		waitFor(() -> pageTwoSent);
		// Gives the late page 2 reply about 300 ms of looper turns to be applied before the
		// asserts run.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(2, activity.mDatas.size());
		// currentPage stays at 1, so the late page 2 reply changed neither the rows nor the page.
		assertEquals(1, activity.currentPage);
	}
}
