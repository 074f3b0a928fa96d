package com.belvaro.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.belvaro.driver.resp.LoginResp;
import com.belvaro.driver.service.FkhApplication;
import com.belvaro.driver.service.LoginService;
import com.google.gson.Gson;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.ApiServer;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class G1SmokeScratch {
    @Test
    public void smoke() throws Exception {
        ApiServer server = new ApiServer();
        System.setProperty("fkh.api.base", server.start());
        com.google.gson.JsonObject d = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(ApiServer.class.getResourceAsStream("/stubserver/seed.json"), "UTF-8")).getAsJsonObject().getAsJsonArray("drivers").get(0).getAsJsonObject(); d.addProperty("token", "t"); LoginResp resp = new Gson().fromJson(d, LoginResp.class);
        LoginService.updateConfig((FkhApplication) RuntimeEnvironment.getApplication(), resp);
        for (String n : System.getProperty("g1.classes").split(",")) {
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(n);
                Activity a = Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
                for (int i = 0; i < 20; i++) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); }
                System.out.println("SMOKE OK " + n + (a.isFinishing() ? " (finishing)" : ""));
            } catch (Throwable t) {
                Throwable r = t; while (r.getCause() != null) r = r.getCause();
                StringBuilder sb = new StringBuilder();
                for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("com.belvaro") || e.getClassName().startsWith("com.obnotia")) { sb.append(" @").append(e); if (sb.length() > 400) break; }
                System.out.println("SMOKE FAIL " + n + " : " + r + sb);
            }
        }
        server.stop();
    }
}
