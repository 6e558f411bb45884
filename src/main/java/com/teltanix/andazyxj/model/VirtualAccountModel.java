/*
 * A bean for a payment into the user's virtual account: payType, bankType, amount and account.
 * Unlike the other models, its keys are camelCase, so the JSON must spell payType and bankType as
 * written.
 */
package com.teltanix.andazyxj.model;

/**
 * The user's virtual account to pay into.
 */
public class VirtualAccountModel {
    private String payType;
    private String bankType;
    private String amount;
    private String account;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getBankType() {
        return bankType;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
