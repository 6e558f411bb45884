/*
 * A bean that fastjson fills from the decrypted body through its setters. The data field stays an
 * untyped value until ApiCallback re-parses it into the caller's class.
 */
package com.teltanix.andazyxj.model;

/**
 * The lending API's envelope: code "0" is success, any other code carries a message.
 */
public class ApiResponse {
    private String code;
    private String message;
    private Object data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
