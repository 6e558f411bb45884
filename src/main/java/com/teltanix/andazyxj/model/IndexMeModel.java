/*
 * A bean that keeps only the mobile field of the "me" answer.
 */
package com.teltanix.andazyxj.model;

/**
 * The "me" page: the signed-in user.
 */
public class IndexMeModel {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
