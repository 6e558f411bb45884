/*
 * The base class that gives PersonInfo, ContactInfo and WorkInfo the four-level address. These
 * keys are written and read together with each subclass's own keys.
 */
package com.teltanix.andazyxj.model;

/**
 * The address fields that the profile forms share, under the server's keys.
 */
public abstract class AreaInfo {
    private String province;
    private String city;
    private String district;
    /**
     * The fourth level. The forms' checkData takes it as small_area and checks it right after
     * area.
     */
    private String small_district;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getSmall_district() {
        return small_district;
    }

    public void setSmall_district(String small_district) {
        this.small_district = small_district;
    }
}
