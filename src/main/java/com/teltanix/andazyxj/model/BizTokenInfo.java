/*
 * A bean with a single field named after its JSON key, biz_token.
 */
package com.teltanix.andazyxj.model;

/**
 * The token that the OCR and liveness services take.
 */
public class BizTokenInfo {
    private String biz_token;

    public String getBiz_token() {
        return biz_token;
    }

    public void setBiz_token(String biz_token) {
        this.biz_token = biz_token;
    }
}
