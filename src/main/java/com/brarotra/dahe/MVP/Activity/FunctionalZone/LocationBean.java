/*
 * Records one location fix through setters: its time, coordinates and address parts. Only city can
 * be read back, through getCity().
 */
package com.brarotra.dahe.MVP.Activity.FunctionalZone;

/**
 * The last location fix of the functional zone; its city names the weather to fetch.
 */
public class LocationBean {
    /**
     * Every field is a String, time and coordinates included, so no parsing or range check happens
     * here. Each setter stores whatever it is given, null included, and a later call overwrites
     * the earlier value.
     */
    private String time;
    private String latitude;
    private String lontitude;
    private String addr;
    private String city;
    private String country;
    private String street;
    private String district;

    public void setTime(String time) {
        this.time = time;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLontitude(String lontitude) {
        this.lontitude = lontitude;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
