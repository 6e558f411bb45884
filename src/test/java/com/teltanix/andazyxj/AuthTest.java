/*
 * Exercises AuthPresenter against the server: registration, password and code login, sending and
 * verifying codes, resetting and changing the password, feedback, the repayment account, push
 * token upload, and the local input checks. Each test launches the app first, and most sign a user
 * in through signUp. The token stored in preferences is what later requests carry, so indexMe
 * shows which user the server now sees.
 */
package com.teltanix.andazyxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teltanix.andazyxj.presenter.AuthPresenter;
import com.teltanix.andazyxj.presenter.IndexPresenter;
import com.wdjk.jrweidlib.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AuthTest extends AppTestBase {
    /**
     * Two mobiles let each flow show that it switches the signed-in user, not just that it works
     * once.
     */
    private static final String ANI = "081200000001";
    private static final String BUDI = "081300000002";

    /**
     * Built after launch because it needs the activity as both its context and its view.
     */
    private AuthPresenter auth;

    @Before
    public void launchApp() {
        launch();
        auth = new AuthPresenter(activity, activity);
    }

    /**
     * Input checks toast synchronously, so nothing needs to be awaited and the latest toast is
     * read right after the job.
     */
    private String toast(Runnable job) {
        job.run();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerStoresTheTokenAndSendsItAfterwards() {
        for (String mobile : new String[]{ANI, BUDI}) {
            String token = JSON.parseObject(answer(() -> auth.register(mobile, "secret1", "secret1"))).getString("token");
            assertEquals(token, pref("token"));
            // indexMe is sent with the stored token, so seeing this mobile proves the new token
            // replaced the previous user's.
            assertTrue(answer(() -> new IndexPresenter(activity, activity).indexMe()).contains(mobile));
        }
        // A mobile that is already registered is refused, even with a different password.
        assertEquals("This mobile is already registered", answer(() -> auth.register(ANI, "secret2", "secret2")));
    }

    @Test
    public void loginWithAPasswordSignsInAndJoinsTheUnionLogin() {
        signUp(ANI);
        signUp(BUDI);
        assertEquals("Wrong mobile or password", answer(() -> auth.login(ANI, "secret9")));
        String[] userIds = new String[2];
        for (int i = 0; i < 2; i++) {
            String mobile = i == 0 ? ANI : BUDI;
            // Removing user_id lets the await below see the value written after this login, not
            // the one left by the previous login.
            PrefUtils.remove(activity, "user_id");
            String token = JSON.parseObject(answer(() -> auth.login(mobile, "secret1"))).getString("token");
            assertEquals(token, pref("token"));
            assertEquals(mobile, pref("mobile"));
            // user_id arrives later than the login reply, so its arrival is awaited.
            await(() -> pref("user_id") != null);
            userIds[i] = pref("user_id");
            assertTrue(answer(() -> new IndexPresenter(activity, activity).indexMe()).contains(mobile));
        }
        assertNotEquals(userIds[0], userIds[1]);
        // A repeated login as the same user must still rewrite session_id. The old value is
        // captured here, its change is awaited, and user_id must keep the same value.
        String session = pref("session_id");
        auth.login(BUDI, "secret1");
        await(() -> !session.equals(pref("session_id")));
        assertEquals(userIds[1], pref("user_id"));
    }

    @Test
    public void loginByCodeSignsInWithTheCodeSent() {
        for (String mobile : new String[]{ANI, BUDI}) {
            // Type 0 asks for an SMS code, and the server keeps the code it sent for each mobile.
            answer(() -> auth.sendCode(mobile, 0));
            assertEquals("Wrong verification code", answer(() -> auth.loginByCode(mobile, "000000x")));
            answer(() -> auth.loginByCode(mobile, server.code(mobile)));
            assertEquals(mobile, pref("mobile"));
            assertTrue(answer(() -> new IndexPresenter(activity, activity).indexMe()).contains(mobile));
        }
    }

    @Test
    public void sendCodeBySmsOrVoiceWithTheLanguage() {
        // The language is read from the currentLanguage preference and comes back in the data of
        // the send reply.
        PrefUtils.putString(activity, "currentLanguage", "in");
        JSONObject sms = JSON.parseObject(answer(() -> auth.sendCode(ANI, 0))).getJSONObject("data");
        assertEquals("sms", sms.getString("type"));
        assertEquals("in", sms.getString("lang"));
        String code = server.code(ANI);
        assertEquals(6, code.length());
        // Type 2 asks for a voice code.
        assertEquals("voice", JSON.parseObject(answer(() -> auth.sendCode(BUDI, 2))).getJSONObject("data").getString("type"));
        // Sending a code to BUDI must leave ANI's stored code unchanged.
        assertEquals(code, server.code(ANI));
        assertNotNull(server.code(BUDI));
    }

    @Test
    public void verifyCodeNeedsTheAgreementAndTheRightCode() {
        answer(() -> auth.sendCode(ANI, 0));
        // Without the agreement accepted, the check toasts at once and sends nothing, so toast
        // reads the message without waiting.
        assertEquals("Please read and accept the service agreement", toast(() -> auth.verifyCode(ANI, server.code(ANI), false)));
        assertEquals("Wrong verification code", answer(() -> auth.verifyCode(ANI, "123", true)));
        assertEquals("0", JSON.parseObject(answer(() -> auth.verifyCode(ANI, server.code(ANI), true))).getString("code"));
    }

    @Test
    public void resetPasswordAfterTheCodeIsVerified() {
        signUp(ANI);
        // The server refuses a reset until a code for this mobile has been verified.
        assertEquals("Verify the code sent to this mobile first", answer(() -> auth.resetPassword(ANI, "newpass1", "newpass1")));
        answer(() -> auth.sendCode(ANI, 0));
        answer(() -> auth.verifyCode(ANI, server.code(ANI), true));
        assertTrue(answer(() -> auth.resetPassword(ANI, "newpass1", "newpass1")).contains("success"));
        // After the reset, the old password no longer signs in.
        assertEquals("Wrong mobile or password", answer(() -> auth.login(ANI, "secret1")));
        assertTrue(answer(() -> auth.login(ANI, "newpass1")).contains("token"));
    }

    @Test
    public void changeAndCheckThePassword() {
        signUp(ANI);
        assertTrue(answer(() -> auth.checkPassword("secret1")).contains("success"));
        answer(() -> auth.changePassword("changed1", "changed1"));
        assertEquals("Wrong password", answer(() -> auth.checkPassword("secret1")));
        assertTrue(answer(() -> auth.checkPassword("changed1")).contains("success"));
        // Reading the server's user record shows the new password reached the server, not just
        // that a success reply came back.
        assertEquals("changed1", server.user(ANI).password);
    }

    @Test
    public void feedbackIsKeptAndEmptyContentRefused() {
        signUp(ANI);
        assertTrue(answer(() -> auth.feedback("The app is fast")).contains("success"));
        // Empty content ends in "Missing content", and the stored list below still holds only the
        // first entry.
        assertEquals("Missing content", answer(() -> auth.feedback("")));
        assertEquals("[The app is fast]", server.user(ANI).feedback.toString());
    }

    @Test
    public void repaymentAccountOfTheUsersOrder() {
        signUp(ANI);
        // With no order yet, the call ends in a toast with empty text. It is fired without answer
        // because no view text will appear, and the await waits for that empty toast.
        auth.getRepayAccount();
        await(() -> "".equals(ShadowToast.getTextOfLatestToast()));
        String order = JSON.parseObject(answer(() -> new IndexPresenter(activity, activity).applyLoan(2, 30))).getString("order_id");
        JSONObject account = JSON.parseObject(answer(() -> auth.getRepayAccount()));
        assertEquals(order, account.getString("order_id"));
        assertEquals("3000000", account.getString("amount"));
        // The account number is the server's fixed prefix followed by the mobile.
        assertEquals("8808" + ANI, account.getString("account"));
    }

    @Test
    public void pushDeviceTokenIsSentOnceSignedIn() throws Exception {
        // Not sent before anyone is signed in.
        auth.updateDeviceToken("push-1");
        signUp(ANI);
        // Sent again right after signUp, but pushToken must still be null after the sleep. It is
        // only stored after the login below.
        auth.updateDeviceToken("push-1");
        Thread.sleep(200);
        assertEquals(null, server.user(ANI).pushToken);

        answer(() -> auth.login(ANI, "secret1"));
        answer(() -> auth.updateDeviceToken("push-2"));
        assertEquals("push-2", server.user(ANI).pushToken);
        // The flag records that the upload succeeded.
        assertTrue(PrefUtils.getBoolean(activity, "has_push_deviceToken", false));

        // Switching to a new server, with the host property moved along, must make the push-3
        // upload clear has_push_deviceToken again. The @After method stops this new server because
        // the field now holds it.
        server.stop();
        server = new standin.StandInServer();
        System.setProperty(com.jrwd.okhttputils.OkHttpUtils.HOST_PROPERTY, server.url());
        auth.updateDeviceToken("push-3");
        await(() -> !PrefUtils.getBoolean(activity, "has_push_deviceToken", false));
    }

    /**
     * The checks run in a fixed order and stop at the first failure: mobile, password present,
     * length 6 to 20, confirmation present, then match. For example, 5 characters fails the length
     * rule before the empty confirmation is looked at, while 6 characters passes it and then stops
     * at the empty confirmation.
     */
    @Test
    public void passwordRulesReportTheFirstThatFails() {
        assertEquals("Please enter your mobile number", toast(() -> auth.register("", "", "")));
        assertEquals("Please enter your password", toast(() -> auth.register(ANI, "", "")));
        assertEquals("The password must be 6 to 20 characters", toast(() -> auth.register(ANI, "12345", "")));
        assertEquals("The password must be 6 to 20 characters", toast(() -> auth.register(ANI, "123456789012345678901", "")));
        assertEquals("Please enter your password", toast(() -> auth.register(ANI, "123456", "")));
        assertEquals("The two passwords do not match", toast(() -> auth.register(ANI, "123456", "123457")));
        // Twenty characters passes the length rule, so the upper bound is inclusive.
        assertEquals("Please enter your password", toast(() -> auth.resetPassword(ANI, "12345678901234567890", "")));
        assertEquals("The two passwords do not match", toast(() -> auth.changePassword("123456", "654321")));
        // A null confirmation is treated like an empty one.
        assertEquals("Please enter your password", toast(() -> auth.changePassword("123456", null)));
        assertEquals("The password must be 6 to 20 characters", toast(() -> auth.checkPassword("12345")));
        assertEquals("The password must be 6 to 20 characters", toast(() -> auth.login(ANI, "12345")));
        assertEquals("Please enter your password", toast(() -> auth.login(ANI, null)));
        assertEquals("Please enter the verification code", toast(() -> auth.loginByCode(ANI, "")));
        assertEquals("Please enter the verification code", toast(() -> auth.verifyCode(ANI, "", true)));
        // A null mobile is treated like an empty one.
        assertEquals("Please enter your mobile number", toast(() -> auth.sendCode(null, 0)));
        assertTrue(answer(() -> auth.register(ANI, "123456", "123456")).contains("token"));
        assertTrue(answer(() -> auth.login(ANI, "123456")).contains("token"));
        // Twenty characters is accepted from start to end, not just by the local check.
        assertTrue(answer(() -> auth.changePassword("12345678901234567890", "12345678901234567890")).contains("success"));
        assertFalse(answer(() -> auth.checkPassword("12345678901234567890")).contains("Wrong"));
    }
}
