// Stand-in for the Baidu location SDK's fix: the values LocationClient reports.
package com.baidu.location;

public class BDLocation {
    /** A fix found by network positioning. */
    public static final int TypeNetWorkLocation = 161;
    /** No fix: the positioning server failed. */
    public static final int TypeServerError = 167;

    int locType;
    String time;
    double latitude;
    double longitude;
    String addrStr;
    String country;
    String city;
    String district;
    String street;

    public int getLocType() {
        return locType;
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
