/*
 * A bean for the payout card, plus checkData, which tests the two values before they fill such a
 * bean. It passes both values to FormCheck with their messages in the same order.
 */
package com.teltanix.andazyxj.model;

import com.teltanix.andazyxj.R;

/**
 * The bank card the loan is paid to.
 */
public class BankInfo {
    private String bank_name;
    private String bank_number;

    /** 0 when every field is filled, else the string id naming the first empty one, in parameter order. */
    public static int checkData(String bank_name, String bank_number) {
        // The bank name is checked first. With both values empty the result is
        // please_select_bank_name; only a filled name with an empty number gives
        // please_input_bank_number.
        return FormCheck.firstEmpty(new String[]{bank_name, bank_number},
                R.string.please_select_bank_name, R.string.please_input_bank_number);
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_number() {
        return bank_number;
    }

    public void setBank_number(String bank_number) {
        this.bank_number = bank_number;
    }
}
