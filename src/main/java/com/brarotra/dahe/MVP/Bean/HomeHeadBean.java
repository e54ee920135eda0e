/*
 * A serializable holder that pairs one ConsultLitapal carousel record with a SmartImageView. It
 * has only plain getters and setters.
 */
package com.brarotra.dahe.MVP.Bean;

import com.loopj.android.image.SmartImageView;

import java.io.Serializable;

/**
 * 首页头图实体类
 */

public class HomeHeadBean implements Serializable {

    /**
     * The stored record whose carousel fields go with the image view below.
     */
    private ConsultLitapal consultLitapal;
    private SmartImageView smartImageView;

    public ConsultLitapal getConsultLitapal() {
        return consultLitapal;
    }

    public void setConsultLitapal(ConsultLitapal consultLitapal) {
        this.consultLitapal = consultLitapal;
    }

    public SmartImageView getSmartImageView() {
        return smartImageView;
    }

    public void setSmartImageView(SmartImageView smartImageView) {
        this.smartImageView = smartImageView;
    }
}
