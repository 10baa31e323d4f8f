/*
 * Stand-in for the lljjcoder city picker's JDCityConfig (com.lljjcoder): the picker always asks
 * for province, city and district, the one show type the app uses.
 */
package com.lljjcoder.style.cityjd;

public class JDCityConfig {

    public enum ShowType {
        PRO_CITY_DIS
    }

    public void setShowType(ShowType showType) {
    }

    public static class Builder {
        public JDCityConfig build() {
            return new JDCityConfig();
        }
    }
}
