/*
 * A bean for the union login's user_id and session_id, both strings under their JSON keys. Unlike
 * the other logins, it does not extend TokenModel and has no token.
 */
package com.teltanix.andazyxj.model;

/**
 * The union login's answer.
 */
public class UnionLoginModel {
    private String user_id;
    private String session_id;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }
}
