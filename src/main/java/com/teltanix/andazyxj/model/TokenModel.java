/*
 * The base for the login answers UserModel and AkLoginModel, which inherit its single token field.
 */
package com.teltanix.andazyxj.model;

/**
 * A sign-in's answer: the token sent as Authorization afterwards.
 */
public class TokenModel {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
