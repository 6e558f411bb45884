/*
 * A bean for the tax card login, account and password, plus checkData over both. The account is
 * checked first, so with both empty the answer is please_input_tax_account.
 */
package com.teltanix.andazyxj.model;

import com.teltanix.andazyxj.R;

/**
 * The tax card account.
 */
public class TaxCardInfo {
    private String account;
    /**
     * A plain string field, written out under the password key like any other field.
     */
    private String password;

    /** 0 when every field is filled, else the string id naming the first empty one, in parameter order. */
    public static int checkData(String account, String password) {
        return FormCheck.firstEmpty(new String[]{account, password},
                R.string.please_input_tax_account, R.string.please_input_tax_password);
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
