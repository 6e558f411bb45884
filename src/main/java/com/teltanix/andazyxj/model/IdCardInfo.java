/*
 * A bean for the two ID card photo addresses, front_url and face_url, each a string under its JSON
 * key.
 */
package com.teltanix.andazyxj.model;

/**
 * The ID card's photos.
 */
public class IdCardInfo {
    private String front_url;
    private String face_url;

    public String getFront_url() {
        return front_url;
    }

    public void setFront_url(String front_url) {
        this.front_url = front_url;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }
}
