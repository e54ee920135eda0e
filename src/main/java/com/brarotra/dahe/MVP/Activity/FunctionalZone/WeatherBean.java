/*
 * Models the weather reply as nested read-only objects. result leads to the HeWeather5 list, and
 * each entry there holds now (the current temperature), aqi.city (the air-quality text) and
 * daily_forecast (each day's max and min with its condition text). Every leaf value is a String,
 * so a temperature must be parsed before any arithmetic. No level is set by this code, so any step
 * of a path such as result.HeWeather5[0].now.tmp may be null and needs a check.
 */
package com.brarotra.dahe.MVP.Activity.FunctionalZone;

import java.util.List;

/**
 * The weather service's reply for one city: result.HeWeather5[0] holds the current temperature,
 * the air quality and the daily forecasts.
 */
public class WeatherBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * The field name keeps the exact key given in the class comment, capital letter and digit
         * included.
         */
        private List<HeWeather5Bean> HeWeather5;

        public List<HeWeather5Bean> getHeWeather5() {
            return HeWeather5;
        }

        public static class HeWeather5Bean {
            private NowBean now;
            private AqiBean aqi;
            private List<DailyForecastBean> daily_forecast;

            public NowBean getNow() {
                return now;
            }

            public AqiBean getAqi() {
                return aqi;
            }

            public List<DailyForecastBean> getDaily_forecast() {
                return daily_forecast;
            }

            public static class NowBean {
                private String tmp;

                public String getTmp() {
                    return tmp;
                }
            }

            public static class AqiBean {
                /**
                 * Air quality sits one level down, under aqi.city.qlty, not directly on aqi.
                 */
                private CityBean city;

                public CityBean getCity() {
                    return city;
                }

                public static class CityBean {
                    private String qlty;

                    public String getQlty() {
                        return qlty;
                    }
                }
            }

            public static class DailyForecastBean {
                /**
                 * This tmp is an object holding max and min. NowBean.tmp is a single String: the
                 * two share a name but not a type.
                 */
                private TmpBean tmp;
                private CondBean cond;

                public TmpBean getTmp() {
                    return tmp;
                }

                public CondBean getCond() {
                    return cond;
                }

                public static class TmpBean {
                    private String max;
                    private String min;

                    public String getMax() {
                        return max;
                    }

                    public String getMin() {
                        return min;
                    }
                }

                public static class CondBean {
                    private String txt_d;

                    public String getTxt_d() {
                        return txt_d;
                    }
                }
            }
        }
    }
}
