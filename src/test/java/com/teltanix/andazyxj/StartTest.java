/*
 * Checks the launch itself: the home page computed by the server, a local mobile check, and device
 * activation. Activation needs an ANDROID_ID, is sent only once, and is recorded in
 * is_upload_activation.
 */
package com.teltanix.andazyxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teltanix.andazyxj.manager.JrweidApp;
import com.teltanix.andazyxj.presenter.AuthPresenter;
import com.wdjk.jrweidlib.utils.PrefUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

    @Test
    public void launchShowsTheHomePageThatTheServerComputed() {
        launch();
        // The app's singleton is the same object as Robolectric's application.
        assertSame(JrweidApp.getInstance(), RuntimeEnvironment.getApplication());
        JSONObject home = JSON.parseObject(shown());
        assertEquals(2, home.getJSONArray("products").size());
        assertEquals(14, home.getJSONArray("products").getJSONObject(0).getJSONArray("periods").getIntValue(1));
        assertNull(home.get("order"));
    }

    @Test
    public void loginWithAnEmptyMobileIsReportedBeforeAnythingIsSent() {
        launch();
        new AuthPresenter(activity, activity).login("", "secret1");
        assertEquals("Please enter your mobile number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDeviceIsActivatedOncePerInstallAndARefusalIsSentAgain() throws Exception {
        // With no ANDROID_ID, nothing is sent and the flag stays false. The sleep gives any stray
        // request time to arrive before the check.
        Settings.Secure.putString(JrweidApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, null);
        launch();
        Thread.sleep(300);
        assertTrue(server.devices.isEmpty());
        assertFalse(PrefUtils.getBoolean(activity, "is_upload_activation", false));

        // Once the id exists, the next launch sends it and sets the flag.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        launch();
        await(() -> PrefUtils.getBoolean(activity, "is_upload_activation", false));
        assertTrue(server.devices.contains("a1b2c3d4"));

        // With the flag set, a third launch sends nothing, even though the server's device list
        // was cleared.
        server.devices.clear();
        launch();
        Thread.sleep(300);
        assertTrue(server.devices.isEmpty());
    }
}
