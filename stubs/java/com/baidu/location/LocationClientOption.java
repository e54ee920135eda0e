// Stand-in for the Baidu location SDK's options: the coordinate type and whether a fix carries
// an address (country, city, district, street).
package com.baidu.location;

public class LocationClientOption {
    private String coorType = "gcj02";
    private boolean needAddress;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }
}
