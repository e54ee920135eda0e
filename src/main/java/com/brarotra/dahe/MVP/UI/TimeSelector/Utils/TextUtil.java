package com.brarotra.dahe.MVP.UI.TimeSelector.Utils;

public class TextUtil {

    /** True for null and for "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
