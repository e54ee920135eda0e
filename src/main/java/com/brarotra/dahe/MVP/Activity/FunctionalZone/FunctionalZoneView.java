/*
 * Callbacks through which the presenter delivers the function list, empty state and weather.
 */
package com.brarotra.dahe.MVP.Activity.FunctionalZone;

import com.nx.commonlibrary.BaseView.IBaseView;

public interface FunctionalZoneView extends IBaseView {
    void setData(FunctionalZoneBean functionalZoneBean);

    void showEmptyData();

    void setWeather(WeatherBean weatherBean);
}
