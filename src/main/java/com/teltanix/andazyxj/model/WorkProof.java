/*
 * A bean for the two work photos, certificate_url and staff_card_url, kept as address strings
 * under their JSON keys.
 */
package com.teltanix.andazyxj.model;

/**
 * The work certificate's and staff card's photos.
 */
public class WorkProof {
    private String certificate_url;
    private String staff_card_url;

    public String getCertificate_url() {
        return certificate_url;
    }

    public void setCertificate_url(String certificate_url) {
        this.certificate_url = certificate_url;
    }

    public String getStaff_card_url() {
        return staff_card_url;
    }

    public void setStaff_card_url(String staff_card_url) {
        this.staff_card_url = staff_card_url;
    }
}
