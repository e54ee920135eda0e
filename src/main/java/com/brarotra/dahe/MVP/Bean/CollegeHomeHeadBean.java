/*
 * A serializable holder that pairs one CollegeLitapal carousel record with a SmartImageView. It
 * has only plain getters and setters.
 */
package com.brarotra.dahe.MVP.Bean;

import com.loopj.android.image.SmartImageView;

import java.io.Serializable;

/**
 * 首页头图实体类
 */

public class CollegeHomeHeadBean implements Serializable {

    /**
     * The stored record whose carousel fields go with the image view below.
     */
    private CollegeLitapal collegelitapal;
    private SmartImageView smartImageView;

    public CollegeLitapal getCollegelitapal() {
        return collegelitapal;
    }

    public void setCollegelitapal(CollegeLitapal collegelitapal) {
        this.collegelitapal = collegelitapal;
    }

    public SmartImageView getSmartImageView() {
        return smartImageView;
    }

    public void setSmartImageView(SmartImageView smartImageView) {
        this.smartImageView = smartImageView;
    }
}
