package com.belvaro.driver.start;

import android.app.Activity;

import com.belvaro.driver.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.ApiServer;
import stubserver.Jt808Server;

/**
 * The start command: creates the application from the manifest under Robolectric, launches
 * MainActivity as the launcher would against the stand-in back end, lets it run on (splash, then
 * guide, login or home) and prints the screen it lands on with its visible texts.
 * <pre>mvn -q test-compile exec:java -Dexec.mainClass=com.belvaro.driver.start.StartRunner -Dexec.classpathScope=test</pre>
 */
public class StartRunner {

	private static ApiServer server;

	public static void main(String[] args) throws Exception {
		server = StartFlow.startServer();
		Jt808Server jt808 = new Jt808Server();
		jt808.start();
		server.setJt808(jt808);
		System.setProperty("fkh.peccancy.base", server.getBaseUrl()); // the violation service's stand-in
		Result result;
		try {
			result = new JUnitCore().run(Start.class);
		} finally {
			StartFlow.stopServer(server);
			jt808.stop();
		}
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	@Config(sdk = 35)
	public static class Start {

		@Test
		public void start() {
			StartFlow flow = StartFlow.launch(MainActivity.class);
			Activity screen = flow.activity();
			StringBuilder out = new StringBuilder();
			for (String failure : flow.failures) {
				out.append("Failed to open ").append(failure).append('\n');
			}
			out.append("Screen: ").append(screen.getClass().getName()).append('\n');
			for (String text : StartFlow.texts(screen.getWindow().getDecorView())) {
				out.append("  ").append(text).append('\n');
			}
			System.out.print(out);
			System.out.flush();
		}
	}
}
