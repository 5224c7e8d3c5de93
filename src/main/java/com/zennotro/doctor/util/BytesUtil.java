/*
 * Formats a byte count as KB or MB with two decimals.
 */
package com.zennotro.doctor.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 文件大小显示
 */
public class BytesUtil {

    /**
     * 字节数转为 KB，满 1024KB 转为 MB，保留两位小数
     */
    public static String bytes2kb(long bytes) {
        // The KB value is rounded to two places before the comparison. So 1048571 bytes rounds to
        // 1024.00 KB and is shown as 1.00MB, while 1536 bytes is shown as 1.50KB and 0 bytes as
        // 0.00KB.
        BigDecimal kb = new BigDecimal(bytes).divide(new BigDecimal(1024), 2, RoundingMode.HALF_UP);
        if (kb.compareTo(new BigDecimal(1024)) >= 0) {
            return kb.divide(new BigDecimal(1024), 2, RoundingMode.HALF_UP) + "MB";
        }
        return kb + "KB";
    }
}
