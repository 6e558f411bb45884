/*
 * A bean for the home and contacts form, with fields named after the JSON keys and the address
 * levels inherited from AreaInfo. It also has checkData, which tests the raw form values before
 * they fill such a bean. checkData pairs each value with the message at the same position, so the
 * two lists must stay in step whenever a field is added, removed or moved.
 */
package com.teltanix.andazyxj.model;

import com.teltanix.andazyxj.R;

/**
 * Home and contacts, under the server's keys.
 */
public class ContactInfo extends AreaInfo {
    /**
     * Every field is a string, even families_number, so checkData's emptiness test applies to each
     * one the same way.
     */
    private String families_number;
    /**
     * home_phone and home_address follow families_number in checkData, before any contact.
     */
    private String home_phone;
    private String home_address;
    /**
     * Three contacts, each with a name, relation and phone. checkData goes contact by contact, so
     * the first contact's phone is reported before the second contact's name.
     */
    private String contact_one_name;
    private String contact_one_relation;
    private String contact_one_phone;
    private String contact_two_name;
    private String contact_two_relation;
    private String contact_two_phone;
    private String contact_three_name;
    private String contact_three_relation;
    private String contact_three_phone;

    /** 0 when every field is filled, else the string id naming the first empty one, in parameter order. */
    public static int checkData(String families_number, String home_phone, String home_address,
                              String contact_one_name, String contact_one_relation,
                              String contact_one_phone, String contact_two_name,
                              String contact_two_relation, String contact_two_phone,
                              String contact_three_name, String contact_three_relation,
                              String contact_three_phone, String province, String city,
                              String area, String small_area) {
        // Sixteen values against sixteen messages, matched by index in FormCheck. A value added
        // without its message would index past the messages array and throw, and reordering only
        // one list would report the wrong field. Example: with everything filled except
        // contact_two_phone and city, the result is please_input_contact_two_phone, which comes
        // ninth while city comes fourteenth. The area and small_area parameters stand for district
        // and small_district and report please_select_district and please_select_small_district.
        // Unlike PersonInfo, the address levels come last here, after all the contacts.
        return FormCheck.firstEmpty(new String[]{families_number, home_phone, home_address, contact_one_name,
                contact_one_relation, contact_one_phone, contact_two_name, contact_two_relation,
                contact_two_phone, contact_three_name, contact_three_relation,
                contact_three_phone, province, city, area, small_area},
                R.string.please_input_families_number, R.string.please_input_home_phone,
                R.string.please_input_home_address, R.string.please_input_contact_one_name,
                R.string.please_select_contact_one_relation,
                R.string.please_input_contact_one_phone, R.string.please_input_contact_two_name,
                R.string.please_select_contact_two_relation,
                R.string.please_input_contact_two_phone,
                R.string.please_input_contact_three_name,
                R.string.please_select_contact_three_relation,
                R.string.please_input_contact_three_phone, R.string.please_select_province,
                R.string.please_select_city, R.string.please_select_district,
                R.string.please_select_small_district);
    }

    public String getFamilies_number() {
        return families_number;
    }

    public void setFamilies_number(String families_number) {
        this.families_number = families_number;
    }

    public String getHome_phone() {
        return home_phone;
    }

    public void setHome_phone(String home_phone) {
        this.home_phone = home_phone;
    }

    public String getHome_address() {
        return home_address;
    }

    public void setHome_address(String home_address) {
        this.home_address = home_address;
    }

    public String getContact_one_name() {
        return contact_one_name;
    }

    public void setContact_one_name(String contact_one_name) {
        this.contact_one_name = contact_one_name;
    }

    public String getContact_one_relation() {
        return contact_one_relation;
    }

    public void setContact_one_relation(String contact_one_relation) {
        this.contact_one_relation = contact_one_relation;
    }

    public String getContact_one_phone() {
        return contact_one_phone;
    }

    public void setContact_one_phone(String contact_one_phone) {
        this.contact_one_phone = contact_one_phone;
    }

    public String getContact_two_name() {
        return contact_two_name;
    }

    public void setContact_two_name(String contact_two_name) {
        this.contact_two_name = contact_two_name;
    }

    public String getContact_two_relation() {
        return contact_two_relation;
    }

    public void setContact_two_relation(String contact_two_relation) {
        this.contact_two_relation = contact_two_relation;
    }

    public String getContact_two_phone() {
        return contact_two_phone;
    }

    public void setContact_two_phone(String contact_two_phone) {
        this.contact_two_phone = contact_two_phone;
    }

    public String getContact_three_name() {
        return contact_three_name;
    }

    public void setContact_three_name(String contact_three_name) {
        this.contact_three_name = contact_three_name;
    }

    public String getContact_three_relation() {
        return contact_three_relation;
    }

    public void setContact_three_relation(String contact_three_relation) {
        this.contact_three_relation = contact_three_relation;
    }

    public String getContact_three_phone() {
        return contact_three_phone;
    }

    public void setContact_three_phone(String contact_three_phone) {
        this.contact_three_phone = contact_three_phone;
    }
}
