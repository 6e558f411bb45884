/*
 * Tests LoanPresenter's profile forms. Each form is saved with values built from its server keys
 * and then read back, for two users in turn, so after the switch the form must come back with the
 * second user's values. Other tests cover image upload, the repayment certificate kept on an
 * order, the proof dialog closing, and the local check that stops at the first empty field.
 */
package com.teltanix.andazyxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teltanix.andazyxj.presenter.IndexPresenter;
import com.teltanix.andazyxj.presenter.LoanPresenter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Consumer;

public class ProfileTest extends AppTestBase {
    private LoanPresenter loan;

    @Before
    public void launchApp() {
        launch();
        loan = new LoanPresenter(activity, activity);
    }

    /** For two users: saves a value under each server key, then reads the form back. */
    private void saveAndReadBack(String keys, Consumer<String[]> save, Runnable read) {
        for (String mobile : new String[]{"081200000001", "081300000002"}) {
            signUp(mobile);
            String[] names = keys.split(" ");
            String[] values = Arrays.stream(names).map(key -> key + " of " + mobile).toArray(String[]::new);
            // Each save must reply with success before the form is read back.
            assertTrue(answer(() -> save.accept(values)).contains("success"));
            JSONObject saved = JSON.parseObject(answer(read));
            for (int i = 0; i < names.length; i++) {
                assertEquals(values[i], saved.getString(names[i]));
            }
        }
    }

    @Test
    public void personInfo() {
        saveAndReadBack("real_name card_no gender birthday province city district small_district address marital fertility education faith",
                v -> loan.profilePersonInfo(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12]),
                loan::getPersonInfo);
    }

    @Test
    public void contacts() {
        // Sixteen keys are passed to profileContact as positional arguments, so the key order here
        // must match its parameter order.
        saveAndReadBack("families_number home_phone home_address contact_one_name contact_one_relation contact_one_phone "
                        + "contact_two_name contact_two_relation contact_two_phone contact_three_name contact_three_relation "
                        + "contact_three_phone province city district small_district",
                v -> loan.profileContact(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14], v[15]),
                loan::getContact);
    }

    @Test
    public void work() {
        saveAndReadBack("identity company_name company_tel company_address entry_time month_income payday province city district "
                        + "small_district certificate_url",
                v -> loan.profileWork(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11]),
                loan::getWorkInfo);
    }

    @Test
    public void bankCard() {
        saveAndReadBack("bank_name bank_number", v -> loan.profileBank(v[0], v[1]), loan::getBankInfo);
    }

    @Test
    public void socialAccounts() {
        saveAndReadBack("whatsapp facebook instgram", v -> loan.raiseSocialAccount(v[0], v[1], v[2]), loan::getSocialAccount);
    }

    @Test
    public void taxCard() {
        saveAndReadBack("account password", v -> loan.raiseTaxCard(v[0], v[1]), loan::getTaxCard);
    }

    @Test
    public void idCard() {
        saveAndReadBack("front_url face_url", v -> loan.profileIdcard(v[0], v[1]), loan::getIdCard);
    }

    @Test
    public void workProof() {
        saveAndReadBack("certificate_url staff_card_url", v -> loan.raiseWorkProof(v[0], v[1]), loan::getWorkProof);
        answer(() -> loan.raiseWorkProof("proof.jpg", "card.jpg"));
        // The dialog shown while saving must be closed once the answer arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anUploadedImageIsKeptAndItsUrlSaved() throws Exception {
        signUp("081200000001");
        File photo = File.createTempFile("card", ".jpg");
        Files.write(photo.toPath(), "front of the card".getBytes());
        String url = JSON.parseObject(answer(() -> loan.uploadImage(photo))).getString("url");
        // server.files maps the returned url to the uploaded content, which shows the bytes
        // arrived as they were sent.
        assertEquals("front of the card", server.files.get(url));
        // The same url is saved as both images, and the front one is read back.
        answer(() -> loan.profileIdcard(url, url));
        assertEquals(url, JSON.parseObject(answer(loan::getIdCard)).getString("front_url"));
    }

    @Test
    public void repaymentCertificateIsKeptOnTheOrder() {
        signUp("081200000001");
        // Without an order, the certificate is refused.
        assertEquals("No order yet", answer(() -> loan.submitCertificate("receipt.jpg", "paid")));
        answer(() -> new IndexPresenter(activity, activity).applyLoan(1, 7));
        assertTrue(answer(() -> loan.submitCertificate("receipt.jpg", "paid at the bank")).contains("success"));
        // The remark is stored on the user's first order.
        assertEquals("paid at the bank", server.user("081200000001").orders.get(0).getString("remark"));
    }

    @Test
    public void theFirstEmptyFieldIsReportedBeforeAnythingIsSent() {
        // Each call below must toast once from the local checks and send nothing, which gives
        // seven calls and seven toasts in total.
        loan.profilePersonInfo("Ani", "", "", "", "", "", "", "", "", "", "", "", "");
        assertEquals("Please enter your ID card number", ShadowToast.getTextOfLatestToast());
        // null counts as empty. district is null and comes first among the fields that are
        // missing, so it is the one reported, even though small_district and faith are empty too.
        loan.profilePersonInfo("Ani", "3174", "F", "1990-01-01", "Jawa", "Jakarta", null, "", "Jl. 1", "S", "0", "Bachelor", "");
        assertEquals("Please select the district", ShadowToast.getTextOfLatestToast());
        // The third contact's phone is the first empty field, so it is reported ahead of the empty
        // city, district and small_district that follow it.
        loan.profileContact("4", "021", "Jl. 1", "Budi", "Parent", "0812", "Citra", "Friend", "0813", "Dewi", "Sibling", "",
                "Jawa", "", "", "");
        assertEquals("Please enter the third contact's phone", ShadowToast.getTextOfLatestToast());
        // Only certificate_url is empty.
        loan.profileWork("Employee", "PT A", "021", "Jl. 2", "2020", "9000000", "25", "Jawa", "Jakarta", "Menteng", "Gondangdia", "");
        assertEquals("Please upload your work certificate", ShadowToast.getTextOfLatestToast());
        loan.profileBank("", "");
        assertEquals("Please select your bank", ShadowToast.getTextOfLatestToast());
        loan.raiseTaxCard("npwp", "");
        assertEquals("Please enter your tax card password", ShadowToast.getTextOfLatestToast());
        loan.raiseSocialAccount("0812", "", "ani");
        assertEquals("Please enter your Facebook account", ShadowToast.getTextOfLatestToast());
        assertEquals(7, ShadowToast.shownToastCount());
    }
}
