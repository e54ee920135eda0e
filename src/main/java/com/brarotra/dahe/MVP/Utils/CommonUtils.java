package com.brarotra.dahe.MVP.Utils;

import com.nx.commonlibrary.Utils.StringUtil;

import java.util.regex.Pattern;

/**
 * Input filters for the text watchers. Each one is idempotent: the watchers set the filtered
 * text back and stop once a second pass changes nothing.
 */
public class CommonUtils {
    /** Anything but letters (CJK included) and digits. */
    private static final Pattern NOT_LETTER_OR_DIGIT = Pattern.compile("[^\\p{L}\\p{N}]");

    /**
     * Free text (logs, subjects, contents): keeps letters, digits, white space and common
     * punctuation; drops emoji and other symbols. The caller warns "请输入合法字符" when it strips.
     */
    public static String stringFilter(String s) {
        return StringUtil.stringFilter(s);
    }

    /** Search words (names, numbers): keeps letters and digits only, silently. */
    public static String searchWordFilter(String s) {
        return s == null ? "" : NOT_LETTER_OR_DIGIT.matcher(s).replaceAll("");
    }
}
