/*
 * Callback interface declaring one no-argument method with no result.
 */
package com.brarotra.dahe.MVP.UI.HeaderAdView;

public interface ManageView {

    void ManageClickEvent();
}
