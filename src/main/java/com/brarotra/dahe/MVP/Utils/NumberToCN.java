/*
 * Splits an amount into whole yuan, jiao and fen. The yuan are spelled by integerPart in
 * four-digit groups, then the jiao and fen digits follow with their units, and 整 ends the text
 * when there are no fen.
 */
package com.brarotra.dahe.MVP.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Writes an amount of money in Chinese capital numerals, e.g. 1204.5 as 壹仟贰佰零肆元伍角整.
 */
public class NumberToCN {
    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] GROUPS = {"", "万", "亿", "万亿"};

    /**
     * Rounds to the fen (0.01); a negative amount starts with 负.
     */
    public static String number2CNMontrayUnit(BigDecimal amount) {
        // longValueExact throws ArithmeticException when the amount in fen does not fit a long.
        long fen = amount.setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValueExact();
        StringBuilder sb = new StringBuilder(fen < 0 ? "负" : "");
        fen = Math.abs(fen);
        long yuan = fen / 100;
        // From fen 120450 (1204.50): yuan 1204, jiao 5 and fen digit 0.
        int jiao = (int) (fen / 10 % 10);
        int cent = (int) (fen % 10);
        if (yuan > 0) {
            sb.append(integerPart(yuan)).append("元");
        } else if (fen == 0) {
            return "零元整";
        }
        if (jiao > 0) {
            sb.append(DIGITS[jiao]).append("角");
        } else if (cent > 0 && yuan > 0) {
            sb.append("零");
        }
        if (cent > 0) {
            sb.append(DIGITS[cent]).append("分");
        } else {
            sb.append("整");
        }
        return sb.toString();
    }

    /** Groups of four digits (万, 亿); one 零 stands for each run of zeros between digits. */
    private static String integerPart(long n) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int g = GROUPS.length - 1; g >= 0; g--) {
            int group = (int) (n / (long) Math.pow(10000, g) % 10000);
            if (group == 0) {
                // An all-zero group after digits already written makes the next digit get a 零:
                // 100000001 gives 壹亿零壹.
                zero = sb.length() > 0;
                continue;
            }
            for (int d = 3; d >= 0; d--) {
                int digit = group / (int) Math.pow(10, d) % 10;
                if (digit == 0) {
                    // Leading zeros set no flag because nothing is written yet, so 10000 gives 壹万.
                    zero = zero || sb.length() > 0;
                } else {
                    if (zero) {
                        sb.append(DIGITS[0]);
                    }
                    zero = false;
                    sb.append(DIGITS[digit]).append(UNITS[d]);
                }
            }
            sb.append(GROUPS[g]);
        }
        return sb.toString();
    }
}
