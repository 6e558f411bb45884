/*
 * A bean with an int result. A missing value leaves 0, which never equals the success value 1001.
 */
package com.teltanix.andazyxj.model;

/**
 * The OCR service's answer: 1001 when the ID card was recognised.
 */
public class OcrResult {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
