/*
 * A LitePal model of one carousel entry. Because it extends DataSupport, its string fields for id,
 * carousel type, URL, a second type and a jump value are stored as table columns.
 */
package com.brarotra.dahe.MVP.Bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CollegeLitapal extends DataSupport implements Serializable {

    private String carousel_id;
    private String carousel_type;
    private String carousel_url;
    private String type;
    private String collegeJump;

    public String getCollegeJump() {
        return collegeJump;
    }

    public void setCollegeJump(String collegeJump) {
        this.collegeJump = collegeJump;
    }


    public String getCarousel_id() {
        return carousel_id;
    }

    public void setCarousel_id(String carousel_id) {
        this.carousel_id = carousel_id;
    }

    public String getCarousel_type() {
        return carousel_type;
    }

    public void setCarousel_type(String carousel_type) {
        this.carousel_type = carousel_type;
    }

    public String getCarousel_url() {
        return carousel_url;
    }

    public void setCarousel_url(String carousel_url) {
        this.carousel_url = carousel_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Loads the stored rows through LitePal's findAll. No condition is applied, so rows of every
     * type are returned, and the list is empty when the table has none.
     */
    public static List<CollegeLitapal> getTypeCollegeLitapal() {
        return DataSupport.findAll(CollegeLitapal.class);
    }
}
