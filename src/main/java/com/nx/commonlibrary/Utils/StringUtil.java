package com.nx.commonlibrary.Utils;

import java.util.Collection;
import java.util.regex.Pattern;

public class StringUtil {
    /** Letters, digits, CJK characters, white space and common punctuation are allowed in input. */
    private static final Pattern NOT_ALLOWED =
            Pattern.compile("[^\\p{L}\\p{N}\\s.,;:!?()\\-_+=@#%&*/'\"，。；：！？（）、《》“”‘’【】·]");

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** null gives "". */
    public static String toString(Object o) {
        return o == null ? "" : o.toString();
    }

    /** Strips the characters input may not hold; applying it twice changes nothing more. */
    public static String stringFilter(String s) {
        return s == null ? "" : NOT_ALLOWED.matcher(s).replaceAll("");
    }
}
