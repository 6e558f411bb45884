/*
 * A bean pairing an order_id with its status, both kept as strings. MainIndexModel uses it for the
 * open order.
 */
package com.teltanix.andazyxj.model;

/**
 * An order and its status.
 */
public class LoanProgressModel {
    private String order_id;
    private String status;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
