/*
 * A bean with one field, url: the address the server gives the stored image.
 */
package com.teltanix.andazyxj.model;

/**
 * Where an uploaded image is kept.
 */
public class ImageUploadResult {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
