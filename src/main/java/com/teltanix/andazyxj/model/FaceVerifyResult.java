/*
 * A bean with one string field, result; StFaceVerifyResult extends it and adds nothing.
 */
package com.teltanix.andazyxj.model;

/**
 * The face verification's answer.
 */
public class FaceVerifyResult {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
