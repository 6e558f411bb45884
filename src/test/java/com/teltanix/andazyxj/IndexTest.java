/*
 * Tests IndexPresenter against the server: Account Kit login, the home page and the me page, loan
 * applications and their effects on preferences and logs, cancelling an order and following its
 * progress, the version check, and the config download. Each test starts from a launched app. json
 * parses whatever answer returns, so it is only used where the reply is JSON.
 */
package com.teltanix.andazyxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teltanix.andazyxj.presenter.IndexPresenter;
import com.teltanix.andazyxj.presenter.LoanPresenter;
import com.wdjk.jrweidlib.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

public class IndexTest extends AppTestBase {
    private IndexPresenter index;

    @Before
    public void launchApp() {
        launch();
        index = new IndexPresenter(activity, activity);
    }

    private JSONObject json(Runnable job) {
        return JSON.parseObject(answer(job));
    }

    @Test
    public void accountKitLoginStoresTheTokenAndSendsItAfterwards() {
        // An empty code is refused.
        assertEquals("Missing code", answer(() -> index.accountKitLogin("")));
        for (String code : new String[]{"ak-code-1", "ak-code-2"}) {
            String token = json(() -> index.accountKitLogin(code)).getString("token");
            assertEquals(token, pref("token"));
            // The server derives the user's mobile from the code, so the mobile shows which login
            // the stored token belongs to.
            assertEquals("ak-" + code, json(() -> index.indexMe()).getString("mobile"));
        }
    }

    @Test
    public void homePageAndMeShowTheSignedInUser() {
        for (String mobile : new String[]{"081200000001", "081300000002"}) {
            signUp(mobile);
            assertEquals(mobile, json(() -> index.indexMe()).getString("mobile"));
            // The home page shows no order until one has been applied for.
            assertNull(json(() -> index.getIndex(false)).get("order"));
            String order = json(() -> index.applyLoan(1, 7)).getString("order_id");
            JSONObject home = json(() -> index.getIndex(false));
            assertEquals(order, home.getJSONObject("order").getString("order_id"));
            assertEquals("reviewing", home.getJSONObject("order").getString("status"));
        }
    }

    @Test
    public void applyOpensOneOrderAndResetsTheSourceOnlyOnSuccess() {
        signUp("081200000001");
        // Both preferences are set so the test can check that they survive a refused application
        // and are reset by a successful one.
        PreferenceUtils.putInt(activity, "apply_source", 3);
        PreferenceUtils.putBoolean(activity, "is_modify_data", true);
        // Clearing the log leaves only the lines from the application below.
        ShadowLog.clear();
        assertEquals("No such product or period", answer(() -> index.applyLoan(1, 30)));
        // Both tracking events are logged under the jrweid tag when the application is made, even
        // though the server then refuses it.
        assertEquals("[analytics event-->btn_apply, tracking event-->af_apply]", ShadowLog.getLogsForTag("jrweid").stream()
                .map(log -> log.msg).collect(Collectors.toList()).toString());
        assertEquals(3, PreferenceUtils.getInt(activity, "apply_source", 0));
        assertTrue(PreferenceUtils.getBoolean(activity, "is_modify_data", false));

        // LoanPresenter's applyLoan follows the same rules and has the same side effects.
        String order = json(() -> new LoanPresenter(activity, activity).applyLoan(2, 14)).getString("order_id");
        assertEquals(order, server.user("081200000001").orders.get(0).getString("order_id"));
        assertEquals(3, server.user("081200000001").orders.get(0).getIntValue("apply_source"));
        // The default of 9 proves that 0 was actually written, rather than the key being removed.
        assertEquals(0, PreferenceUtils.getInt(activity, "apply_source", 9));
        assertFalse(PreferenceUtils.getBoolean(activity, "is_modify_data", true));
        // A user can hold only one open order at a time.
        assertEquals("You already have an open order", answer(() -> index.applyLoan(1, 7)));
    }

    @Test
    public void cancelTheOrderByItsIdAndFollowItsProgress() {
        signUp("081200000001");
        assertEquals("No order yet", answer(() -> index.getLoanProgress()));
        String order = json(() -> index.applyLoan(1, 14)).getString("order_id");
        assertEquals("reviewing", json(() -> index.getLoanProgress()).getString("status"));
        // An id that matches no open order is refused.
        assertEquals("No such open order", answer(() -> index.cancelOrder("O1")));
        assertEquals("0", json(() -> index.cancelOrder(order)).getString("code"));
        JSONObject progress = json(() -> index.getLoanProgress());
        assertEquals(order, progress.getString("order_id"));
        assertEquals("cancelled", progress.getString("status"));
    }

    @Test
    public void checkVersionTellsAnOlderVersionOfTheNewerOne() {
        // Against the server's default latest version, 1.1.0, update is true. Lowering
        // latestVersion to 1.0.0 turns it off.
        JSONObject older = json(() -> index.checkVersion());
        assertEquals("1.1.0", older.getString("version"));
        assertTrue(older.getBooleanValue("update"));
        server.latestVersion = "1.0.0";
        assertFalse(json(() -> index.checkVersion()).getBooleanValue("update"));
    }

    @Test
    public void configIsStoredSectionBySection() {
        // Fired without answer. The test waits for config_version to be stored, then checks that
        // each section sits under its own preference key.
        index.getConfigData("7");
        await(() -> "7".equals(pref("config_version")));
        assertTrue(pref("user_info").contains("\"marital\""));
        assertTrue(pref("work").contains("\"identity\""));
        assertTrue(pref("contact").contains("\"relation\""));
        assertTrue(pref("bank").contains("BCA"));
        // pay_bank is stored as a JSON array with four entries.
        assertEquals(4, JSON.parseArray(pref("pay_bank")).size());
    }
}
