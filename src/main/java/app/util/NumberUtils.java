package app.util;

import java.text.DecimalFormat;

/**
 * 数字工具类 - 提供数字与字符串转换相关的工具方法
 *
 * <p>此类包含各种数字处理和格式化相关的工具方法。</p>
 *
 * <p><strong>常用方法：</strong></p>
 * <ul>
 *   <li>{@link #floatToIntString(float)} - 将浮点数转换为整数字符串（截断小数部分）</li>
 *   <li>{@link #formatTwoDecimals(float)} - 将浮点数格式化为两位小数</li>
 *   <li>{@link #trimTrailingZeros(float)} - 去除浮点数末尾的多余零</li>
 *   <li>{@link #isValueOne(int)} - 判断整数值是否为1</li>
 *   <li>{@link #parseIntSafe(String)} - 安全地将字符串转换为整数</li>
 *   <li>{@link #parseLongSafe(String)} - 安全地将字符串转换为长整型</li>
 *   <li>{@link #formatHundredths(long)} - 将数值除以10000并保留两位小数</li>
 * </ul>
 */
public abstract class NumberUtils {

    /**
     * 将浮点数转换为整数字符串（截断小数部分）
     * <p>此方法将浮点数直接转换为整数并返回字符串表示
     *
     * @param value 输入的浮点数
     * @return 截断小数部分后的整数字符串
     */
    public static String floatToIntString(float value) {
        // The cast truncates toward zero: 2.9f → "2", -2.9f → "-2".
        return "" + (int) value;
    }

    /**
     * 将浮点数格式化为两位小数的字符串
     * <p>此方法使用{@link DecimalFormat}将浮点数格式化为保留两位小数的字符串
     *
     * @param value 输入的浮点数
     * @return 格式化后的字符串，保留两位小数
     */
    public static String formatTwoDecimals(float value) {
        // A DecimalFormat built from a pattern uses the default locale, so the decimal separator
        // may be a comma.
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(value);
    }

    /**
     * 去除浮点数末尾的多余零
     * <p>此方法将浮点数转换为字符串后去除末尾的多余零
     *
     * <p>例如：
     * <ul>
     *   <li>输入：3.1400 → 输出：3.14</li>
     *   <li>输入：3.000 → 输出：3</li>
     *   <li>输入：3.100 → 输出：3.1</li>
     * </ul>
     *
     * @param value 输入的浮点数
     * @return 去除末尾多余零后的字符串
     */
    public static String trimTrailingZeros(float value) {
        // Float.toString always has a fraction part: 3.0f → "3.0" → "3", and 3.14f stays "3.14".
        // The dot goes only when every digit after it is zero.
        String str = "" + value;
        // 去除末尾的多余零
        return str.replaceAll("\\.?0*$", "");
    }

    /**
     * 判断整数值是否为1
     *
     * @param value 输入的整数
     * @return 如果值为1返回{@code true}；否则返回{@code false}
     */
    public static boolean isValueOne(int value) {
        return value == 1;
    }
    
    /**
     * 安全地将字符串转换为整数，处理空字符串和异常
     * <p>此方法提供安全的字符串转整数方法，能够处理空字符串和异常情况
     *
     * @param str 输入的字符串
     * @return 转换后的整数值，转换失败或输入为空时返回默认值0
     */
    public static int parseIntSafe(String str) {
        if (str == null || str.isEmpty()) {
            return 0; // 返回默认值
        }
        try {
            // Out-of-range text such as "3000000000" also returns 0.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0; // 返回默认值
        }
    }
    
    /**
     * 安全地将字符串转换为长整型
     * 
     * @param s 字符串
     * @return 转换后的长整型值，转换失败时返回0
     */
    public static long parseLongSafe(String s) {
        // A null argument also throws NumberFormatException, so it returns 0 like unparsable text.
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
    
    /**
     * 将数值除以10000并保留两位小数，去除末尾多余零
     * 
     * @param value 数值
     * @return 格式化后的字符串
     */
    public static String formatHundredths(long value) {
        // Worked example: 123456 → 1234.56 → rounded to 1235 → 12.35.
        float f = value / 100f;
        f = Math.round(f) / 100f;
        return trimTrailingZeros(f);
    }

}
