/*
 * A LitePal model of one index entry. Because it extends DataSupport, its string fields for id,
 * type, URL and jump value are stored as table columns.
 */
package com.brarotra.dahe.MVP.Bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class IndexLitapal extends DataSupport implements Serializable {

    private String index_id;
    private String index_type;
    private String index_url;
    private String index_jump;


    public String getIndex_id() {
        return index_id;
    }

    public void setIndex_id(String index_id) {
        this.index_id = index_id;
    }

    public String getIndex_type() {
        return index_type;
    }

    public void setIndex_type(String index_type) {
        this.index_type = index_type;
    }

    public String getIndex_url() {
        return index_url;
    }

    public void setIndex_url(String index_url) {
        this.index_url = index_url;
    }

    public String getIndex_jump() {
        return index_jump;
    }

    public void setIndex_jump(String index_jump) {
        this.index_jump = index_jump;
    }

    /**
     * Loads the stored rows through LitePal's findAll with no condition, so every type is
     * returned, and the list is empty when none are stored.
     */
    public static List<IndexLitapal> getTypeIndexLitapal() {
        return DataSupport.findAll(IndexLitapal.class);
    }
}
