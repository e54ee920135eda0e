package com.brarotra.dahe.MVP.UI.HeaderAdView;

/**
 * A banner entry of HeaderViewInterface.fillView; no screen fills a banner from these (the home
 * page's banner comes from the stored IndexLitapal rows).
 */
public class BannerBean {
}
