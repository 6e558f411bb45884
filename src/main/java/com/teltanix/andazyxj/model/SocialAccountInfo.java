/*
 * A bean for the social-account form plus checkData over its three values, checked in the order
 * WhatsApp, Facebook, Instagram.
 */
package com.teltanix.andazyxj.model;

import com.teltanix.andazyxj.R;

/**
 * Social accounts, under the server's keys.
 */
public class SocialAccountInfo {
    private String whatsapp;
    private String facebook;
    /**
     * Spelled instgram, like its getter and setter, so that is the key it is read and written
     * under; checkData's parameter is spelled instagram.
     */
    private String instgram;

    /** 0 when every field is filled, else the string id naming the first empty one, in parameter order. */
    public static int checkData(String whatsApp, String facebook, String instagram) {
        // Example: a filled whatsApp with facebook and instagram empty gives
        // please_input_facebook.
        return FormCheck.firstEmpty(new String[]{whatsApp, facebook, instagram},
                R.string.please_input_whatsapp, R.string.please_input_facebook,
                R.string.please_input_instagram);
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getInstgram() {
        return instgram;
    }

    public void setInstgram(String instgram) {
        this.instgram = instgram;
    }
}
