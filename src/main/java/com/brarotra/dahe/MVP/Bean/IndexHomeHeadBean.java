/*
 * A serializable holder that pairs one IndexLitapal record with a SmartImageView. It has only
 * plain getters and setters.
 */
package com.brarotra.dahe.MVP.Bean;

import com.loopj.android.image.SmartImageView;

import java.io.Serializable;

/**
 * 首页头图实体类
 */

public class IndexHomeHeadBean implements Serializable {

    /**
     * The stored record whose index fields go with the image view below.
     */
    private IndexLitapal indexlitapal;
    private SmartImageView smartImageView;

    public IndexLitapal getIndexlitapal() {
        return indexlitapal;
    }

    public void setIndexlitapal(IndexLitapal indexlitapal) {
        this.indexlitapal = indexlitapal;
    }

    public SmartImageView getSmartImageView() {
        return smartImageView;
    }

    public void setSmartImageView(SmartImageView smartImageView) {
        this.smartImageView = smartImageView;
    }
}
