/*
 * A bean for the repayment details: the order_id being repaid, the amount, and the account to pay
 * into, all strings under their JSON keys.
 */
package com.teltanix.andazyxj.model;

/**
 * The account the user repays the order into.
 */
public class RepayAccountModel {
    private String order_id;
    /**
     * Kept as a string, so whatever formatting the server sends stays as it is.
     */
    private String amount;
    private String account;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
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
