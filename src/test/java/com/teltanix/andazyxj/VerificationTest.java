/*
 * Tests LoanPresenter's identity checks and VirtualAccountPresenter against the server, with one
 * user signed in: the biz token, ID card OCR, liveness, face verification, and creating then
 * pulling a virtual account. Several tests also assert that the progress dialog shown by each
 * request is closed after a success, a refusal or a failure.
 */
package com.teltanix.andazyxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teltanix.andazyxj.presenter.LoanPresenter;
import com.teltanix.andazyxj.presenter.VirtualAccountPresenter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class VerificationTest extends AppTestBase {
    private LoanPresenter loan;

    @Before
    public void signIn() {
        launch();
        signUp("081200000001");
        loan = new LoanPresenter(activity, activity);
    }

    /**
     * An empty content string gives a zero-byte file, which faceVerify uses as the blank image.
     */
    private static File image(String content) throws Exception {
        File file = File.createTempFile("image", ".jpg");
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    /**
     * Gives a token issued by the server, which ocrIdCard and stFaceVerify accept.
     */
    private String bizToken() {
        return JSON.parseObject(answer(loan::getBizToken)).getString("biz_token");
    }

    @Test
    public void bizTokenShowsItsDialogWhileItRuns() {
        // The dialog checks run inside the job, right after the call and while the request is
        // still pending, before answer starts waiting.
        String token = JSON.parseObject(answer(() -> {
            loan.getBizToken();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Getting authorization…", shadowOf((ProgressDialog) dialog).getMessage());
        })).getString("biz_token");
        assertEquals(36, token.length());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the server stopped, the request fails and the presenter's failure toast is awaited.
        // The dialog must close on that path too.
        server.stop();
        loan.getBizToken();
        await(() -> "授权失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void ocrOfAnIdCard() throws Exception {
        File card = image("an ID card");
        String token = bizToken();
        assertEquals(1001, JSON.parseObject(answer(() -> loan.ocrIdCard(token, card))).getIntValue("result"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A token the server never issued is refused, and the dialog still closes.
        assertEquals("The ID card was not recognized, please take the photo again", answer(() -> loan.ocrIdCard("not-issued", card)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A null file ends in the cannot-reach-server message.
        assertEquals("Cannot reach the server, please try again", answer(() -> loan.ocrIdCard(token, null)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void idLivenessNeedsAnIssuedBizToken() {
        String token = bizToken();
        assertEquals("pass", JSON.parseObject(answer(() -> loan.stFaceVerify(token))).getString("result"));
        assertEquals("Liveness check failed", answer(() -> loan.stFaceVerify("not-issued")));
    }

    @Test
    public void faceVerifyNeedsTheDeltaAndBothImages() throws Exception {
        File best = image("best face"), ref = image("reference face"), blank = image("");
        assertEquals("pass", JSON.parseObject(answer(() -> loan.faceVerify("delta-1", best, ref))).getString("result"));
        // A blank reference image fails the check.
        assertEquals("Face verification failed", answer(() -> loan.faceVerify("delta-1", best, blank)));
    }

    @Test
    public void createAVirtualAccountThenPullIt() {
        VirtualAccountPresenter accounts = new VirtualAccountPresenter(activity, activity);
        // With no account yet, the pull ends in a toast with empty text, and the await waits for
        // that toast.
        accounts.pullVirtualAccount();
        await(() -> "".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(answer(() -> accounts.createVirtualAccount("va", "BCA", "1000000")).contains("success"));
        JSONObject account = JSON.parseObject(answer(accounts::pullVirtualAccount));
        assertEquals("va", account.getString("payType"));
        assertEquals("BCA", account.getString("bankType"));
        assertEquals("1000000", account.getString("amount"));
        // The account number ends with the user's mobile.
        assertTrue(account.getString("account").endsWith("081200000001"));
    }
}
