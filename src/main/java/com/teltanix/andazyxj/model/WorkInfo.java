/*
 * A bean for the work form, with fields named after the JSON keys and the address levels from
 * AreaInfo, plus checkData over the raw values. The certificate arrives as certificate_url, the
 * same key that WorkProof carries beside staff_card_url.
 */
package com.teltanix.andazyxj.model;

import com.teltanix.andazyxj.R;

/**
 * Work information, under the server's keys.
 */
public class WorkInfo extends AreaInfo {
    /**
     * Chosen from a list, hence its message is please_select_identity rather than an input
     * message.
     */
    private String identity;
    private String company_name;
    private String company_tel;
    private String company_address;
    /**
     * entry_time and month_income are strings, so checkData tests only that they are filled, not
     * their format.
     */
    private String entry_time;
    private String month_income;
    private String payday;
    /**
     * Checked last, so a missing upload is reported only once every other field is filled.
     */
    private String certificate_url;

    /** 0 when every field is filled, else the string id naming the first empty one, in parameter order. */
    public static int checkData(String identity, String company_name, String company_tel,
                              String company_address, String entry_time, String month_income,
                              String payday, String province, String city, String area,
                              String small_area, String certificate_url) {
        // Twelve values and twelve messages, matched by position, with the address levels after
        // payday and the certificate last. Example: with everything filled except payday and
        // certificate_url, the result is please_select_payday. The area and small_area parameters
        // stand for district and small_district and report please_select_district and
        // please_select_small_district.
        return FormCheck.firstEmpty(new String[]{identity, company_name, company_tel, company_address, entry_time, month_income,
                payday, province, city, area, small_area, certificate_url},
                R.string.please_select_identity, R.string.please_input_company_name,
                R.string.please_input_company_tel, R.string.please_input_company_address,
                R.string.please_select_entry_time, R.string.please_input_month_income,
                R.string.please_select_payday, R.string.please_select_province,
                R.string.please_select_city, R.string.please_select_district,
                R.string.please_select_small_district, R.string.please_upload_certificate);
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_tel() {
        return company_tel;
    }

    public void setCompany_tel(String company_tel) {
        this.company_tel = company_tel;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getEntry_time() {
        return entry_time;
    }

    public void setEntry_time(String entry_time) {
        this.entry_time = entry_time;
    }

    public String getMonth_income() {
        return month_income;
    }

    public void setMonth_income(String month_income) {
        this.month_income = month_income;
    }

    public String getPayday() {
        return payday;
    }

    public void setPayday(String payday) {
        this.payday = payday;
    }

    public String getCertificate_url() {
        return certificate_url;
    }

    public void setCertificate_url(String certificate_url) {
        this.certificate_url = certificate_url;
    }
}
