/*
 * A bean for the home page answer: a list of Product entries and, under order, a LoanProgressModel
 * for the open order. Product is a public static nested class, so fastjson can create it without a
 * MainIndexModel instance.
 */
package com.teltanix.andazyxj.model;

import java.util.List;

/**
 * The home page: the products on offer and the user's open order, if any.
 */
public class MainIndexModel {
    private List<Product> products;
    /**
     * Stays null when the answer carries no order.
     */
    private LoanProgressModel order;

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public LoanProgressModel getOrder() {
        return order;
    }

    public void setOrder(LoanProgressModel order) {
        this.order = order;
    }

    /** A loan product: its amount and the periods it can be taken for. */
    public static class Product {
        /**
         * The id is an int, so it is 0 when the answer leaves it out.
         */
        private int id;
        private String amount;
        /**
         * Each entry is one choice of period; for example, [7, 14] offers two choices for the same
         * amount.
         */
        private List<Integer> periods;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public List<Integer> getPeriods() {
            return periods;
        }

        public void setPeriods(List<Integer> periods) {
            this.periods = periods;
        }
    }
}
