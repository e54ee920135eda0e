package com.brarotra.dahe.MVP.Utils.sun.misc;

import android.util.Base64;

/**
 * Standard Base64 with "=" padding, in lines of 76 characters (57 input bytes). Every full line
 * ends with "\n"; a shorter last line has no line break after it.
 */
public class BASE64Encoder {

    public String encode(byte[] data) {
        StringBuilder out = new StringBuilder(data.length * 4 / 3 + data.length / 57 + 4);
        for (int start = 0; start < data.length; start += 57) {
            int count = Math.min(57, data.length - start);
            out.append(Base64.encodeToString(data, start, count, Base64.NO_WRAP));
            if (count == 57) {
                out.append('\n');
            }
        }
        return out.toString();
    }
}
