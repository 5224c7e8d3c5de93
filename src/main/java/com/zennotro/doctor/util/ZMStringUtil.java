/*
 * Null-tolerant string helpers: emptiness checks, decimal formatting with half-up rounding, phone
 * number masking and checking, URI-component decoding, and finding every occurrence of a
 * substring.
 */
package com.zennotro.doctor.util;

import com.zennotro.doctor.entity.IndexRange;

import java.math.RoundingMode;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class ZMStringUtil {

    /**
     * Matches eleven digits that start with 1 followed by a digit from 3 to 9. 13812345678
     * matches; 12812345678 does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * 金额等：最多两位小数，去掉末尾的 0，如 12.5、6
     */
    public static String formatDouble(double value) {
        // Uses the same pattern as getFormatScore2: 12.5 gives "12.5", 6.0 gives "6", and 3.456
        // gives "3.46".
        return format("0.##", value);
    }

    /**
     * 固定两位小数，如 85.50
     */
    public static String formatDouble2(double value) {
        return format("0.00", value);
    }

    /**
     * 分数：最多一位小数，去掉末尾的 0
     */
    public static String getFormatScore(double value) {
        // 85.46 gives "85.5" and 90.0 gives "90".
        return format("0.#", value);
    }

    /**
     * 分数：最多两位小数，去掉末尾的 0，如 85.5
     */
    public static String getFormatScore2(double value) {
        return format("0.##", value);
    }

    private static String format(String pattern, double value) {
        DecimalFormat format = new DecimalFormat(pattern);
        // HALF_UP replaces DecimalFormat's default HALF_EVEN, so ties round away from zero. The
        // symbols come from the default locale, so the decimal separator may be a comma. A new
        // instance per call means no DecimalFormat, which is not thread-safe, is shared.
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }

    /**
     * 手机号中间四位打码：13812345678 -> 138****5678；不是 11 位时原样返回
     */
    public static String hidePhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        // Keeps the first 3 and the last 4 characters. Any 11-character string is masked, whether
        // it holds digits or not.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static boolean isMobileNo(String phone) {
        // matches() requires the whole string to fit the pattern, not just a part of it.
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * 按 UTF-8 解码 URI 编码的字符串；解码失败时原样返回
     */
    public static String decodeURIComponent(String str) {
        if (isEmpty(str)) {
            return str;
        }
        try {
            // URLDecoder also turns "+" into a space. A malformed % escape throws
            // IllegalArgumentException, which is caught below.
            return URLDecoder.decode(str, "UTF-8");
        } catch (Exception e) {
            return str;
        }
    }

    /**
     * subStr 在 allStr 中每次出现的位置与长度，未出现时为空列表
     */
    public static List<IndexRange> rangeOfSubString(String subStr, String allStr) {
        List<IndexRange> list = new ArrayList<>();
        if (isEmpty(subStr) || isEmpty(allStr)) {
            return list;
        }
        int index = allStr.indexOf(subStr);
        while (index >= 0) {
            list.add(new IndexRange(index, subStr.length()));
            // The search resumes after the match, so occurrences never overlap: "aa" in "aaaa"
            // gives starts 0 and 2, not 0, 1 and 2.
            index = allStr.indexOf(subStr, index + subStr.length());
        }
        return list;
    }
}
