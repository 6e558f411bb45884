/*
 * A bean for the personal form, with fields named after the JSON keys and the address levels from
 * AreaInfo. It also has checkData, which tests the raw values before they fill such a bean.
 * checkData's order differs from the fields': the address levels come between birthday and
 * address.
 */
package com.teltanix.andazyxj.model;

import com.teltanix.andazyxj.R;

/**
 * Personal information, under the server's keys.
 */
public class PersonInfo extends AreaInfo {
    private String real_name;
    /**
     * Gender, birthday and the other picked values are strings like card_no, so checkData tests
     * them all the same way.
     */
    private String card_no;
    private String gender;
    private String birthday;
    private String address;
    private String marital;
    private String fertility;
    private String education;
    private String faith;

    /** 0 when every field is filled, else the string id naming the first empty one, in parameter order. */
    public static int checkData(String real_name, String card_no, String gender, String birthday,
                              String province, String city, String area, String small_area,
                              String address, String marital, String fertility, String education,
                              String faith) {
        // Thirteen values and thirteen messages, matched by position, so a new field needs its
        // value and its message added at the same place. Example: with card_no and faith both
        // empty, the result is please_input_card_no, since card_no comes second. The area and
        // small_area parameters fill the district and small_district keys of AreaInfo and report
        // please_select_district and please_select_small_district.
        return FormCheck.firstEmpty(new String[]{real_name, card_no, gender, birthday, province, city, area, small_area, address,
                marital, fertility, education, faith},
                R.string.please_input_real_name, R.string.please_input_card_no,
                R.string.please_select_gender, R.string.please_select_birthday,
                R.string.please_select_province, R.string.please_select_city,
                R.string.please_select_district, R.string.please_select_small_district,
                R.string.please_input_address, R.string.please_select_marital,
                R.string.please_select_fertility, R.string.please_select_education,
                R.string.please_select_faith);
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMarital() {
        return marital;
    }

    public void setMarital(String marital) {
        this.marital = marital;
    }

    public String getFertility() {
        return fertility;
    }

    public void setFertility(String fertility) {
        this.fertility = fertility;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getFaith() {
        return faith;
    }

    public void setFaith(String faith) {
        this.faith = faith;
    }
}
