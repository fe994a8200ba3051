/*
 * Turns epoch timestamps into display strings and extracts calendar fields, all in the device's
 * default time zone through Calendar or SimpleDateFormat. Several formatters treat values below
 * 1e12 as seconds and multiply them by 1000. formatDateTime instead checks for exactly ten digits,
 * and monthOf, yearOf and formatWeekdayDate always expect seconds. The relative formatters compare
 * the year first, then month and day, against the current date; padTwoDigits supplies all zero
 * padding.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具类（不可实例化）
 * 所有方法均为static，通过类名直接调用
 */
public abstract class TimeFormatter {

    /**
     * 时间戳按完整的 年-月-日 时:分:秒 展示
     *
     * @param dateTime 时间戳（秒或毫秒）
     * @return 格式化后的时间字符串
     */
    public static String formatDateTime(long dateTime){
        // Zero and negative values give "" instead of a date near the epoch.
        if (dateTime <= 0) {
            return "";
        }
        String dateTimeStr = "" + dateTime;
        // Only a ten-digit value, such as 1000000000, is scaled to milliseconds here; a nine-digit
        // seconds value is read as milliseconds unchanged.
        if(dateTimeStr.length() == 10){
            dateTime = dateTime * 1000;
        }
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(dateTime);
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH)+1;
        int day = instance.get(Calendar.DAY_OF_MONTH);
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        int second = instance.get(Calendar.SECOND);
        return padTwoDigits(year)+"-"+padTwoDigits(month)+"-"+padTwoDigits(day)+" "+
                padTwoDigits(hour)+":"+padTwoDigits(minute)+":"+padTwoDigits(second);
    }

    /**
     * 时间戳转yyyy-MM-dd格式日期（自动识别10位秒/13位毫秒时间戳）
     *
     * @param timestamp 毫秒级（13位）或秒级（10位）时间戳
     * @return yyyy-MM-dd 格式字符串
     */
    public static String formatDate(long timestamp) {
        // 自动兼容10位秒级时间戳（Java默认是毫秒级）
        long mills = timestamp;
        // 阈值设为1e12，比毫秒级时间戳略小，确保10位秒级时间戳会被乘1000
        if (mills < 1000000000000L) {
            // Example: 1000000000 is below the threshold and becomes 1000000000000 ms, while
            // 1000000000000 or more is used as is. Zero and negative values are not guarded here
            // and are formatted as well.
            mills = mills * 1000;
        }
        // 指定中国地区，确保日期格式固定为年-月-日
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads.
        return sdf.format(new Date(mills));
    }

    /**
     * 时间戳转yyyy-MM-dd HH:mm:ss格式日期时间（自动识别10位秒/13位毫秒时间戳）
     * 核心规则：10位时间戳 = 秒级 → 乘1000转毫秒；13位时间戳 = 毫秒级 → 直接解析
     *
     * @param timestamp 毫秒级（13位）或秒级（10位）时间戳
     * @return yyyy-MM-dd HH:mm:ss 格式字符串
     */
    public static String formatFullDateTime(long timestamp) {
        // 自动兼容10位秒级时间戳（Java默认是毫秒级）
        long mills = timestamp;
        // 阈值设为1e12，比毫秒级时间戳略小，确保10位秒级时间戳会被乘1000
        if (mills < 1000000000000L) {
            mills = mills * 1000;
        }
        // 指定中国地区，确保日期格式固定
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Same threshold and formatting rules as formatDate; HH gives a 24-hour clock.
        return sdf.format(new Date(mills));
    }
    /**
     * 获取当前月份（1-12，1对应1月，12对应12月）
     *
     * @return 当前月份数字（1-12）
     */
    public static int currentMonth() {
        Calendar instance = Calendar.getInstance();
        // Calendar.MONTH返回0-11（0是1月），需+1转为1-12
        return instance.get(Calendar.MONTH) + 1;
    }

    /**
     * 从时间戳中提取月份（1-12，1对应1月，12对应12月）
     *
     * @param timestampSeconds 秒级时间戳
     * @return 提取的月份数字（1-12）
     */
    public static int monthOf(long timestampSeconds) {
        // The input must be seconds, because it is multiplied by 1000 unconditionally.
        Calendar instance = Calendar.getInstance();
        // 时间戳（秒）转毫秒级进行提取
        instance.setTimeInMillis(timestampSeconds * 1000);
        return instance.get(Calendar.MONTH) + 1;
    }

    /**
     * 根据时间戳显示相对日期（精确到天）
     *
     * @param timestamp 时间戳（秒或毫秒）
     * @return 同天返回"今天"，同年返回 MM-dd，跨年返回 yyyy-MM-dd
     */
    public static String formatRelativeDay(long timestamp) {
        // The guard runs before scaling, so non-positive input returns "".
        if (timestamp <= 0) return "";
        // 处理秒级时间戳（自动转毫秒级）
        if (timestamp < 1000000000000L) {
            timestamp = timestamp * 1000;
        }
        // 当前时间（年、月、日）
        Calendar nowCal = Calendar.getInstance();
        int nowYear = nowCal.get(Calendar.YEAR);
        int nowMonth = nowCal.get(Calendar.MONTH) + 1;
        int nowDay = nowCal.get(Calendar.DAY_OF_MONTH);

        // 目标时间（年、月、日）
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);
        int targetYear = targetCal.get(Calendar.YEAR);
        int targetMonth = targetCal.get(Calendar.MONTH) + 1;
        int targetDay = targetCal.get(Calendar.DAY_OF_MONTH);

        // The year is compared first, so the same month and day in a different year falls to the
        // yyyy-MM-dd branch instead of "今天".
        if (nowYear == targetYear) {
            // 同一天：显示"今天"
            if (nowMonth == targetMonth && nowDay == targetDay) {
                return "今天";
            } else {
                // 同一年，返回 月-日 格式
                return padTwoDigits(targetMonth) + "-" + padTwoDigits(targetDay);
            }
        } else {
            // 跨年：返回 年-月-日 格式
            return padTwoDigits(targetYear) + "-" + padTwoDigits(targetMonth) + "-" + padTwoDigits(targetDay);
        }
    }

    /**
     * 根据时间戳显示相对时间
     *
     * @param timestamp 时间戳（秒或毫秒）
     * @return 同天返回 HH:mm，同年返回 MM-dd，跨年返回 yyyy-MM-dd
     */
    public static String formatRelativeTime(long timestamp) {
        if (timestamp <= 0) {
            return "";
        }

        // 当前时间（年、月、日）
        Calendar nowCal = Calendar.getInstance();
        int nowYear = nowCal.get(Calendar.YEAR);
        int nowMonth = nowCal.get(Calendar.MONTH) + 1; // 月份从0开始，+1适配人类习惯
        int nowDay = nowCal.get(Calendar.DAY_OF_MONTH);

        // 目标时间（年、月、日、时、分）
        Calendar targetCal = Calendar.getInstance();
        // 处理10/13位时间戳：秒级转毫秒级
        long targetTs = timestamp < 1000000000000L ? timestamp * 1000 : timestamp;
        // Uses the same 1e12 seconds-or-milliseconds threshold as formatDate.
        targetCal.setTimeInMillis(targetTs);
        int targetYear = targetCal.get(Calendar.YEAR);
        int targetMonth = targetCal.get(Calendar.MONTH) + 1;
        int targetDay = targetCal.get(Calendar.DAY_OF_MONTH);
        int targetHour = targetCal.get(Calendar.HOUR_OF_DAY);
        int targetMinute = targetCal.get(Calendar.MINUTE);

        if (nowYear == targetYear) {
            // 同一天：显示 HH:mm
            if (nowMonth == targetMonth && nowDay == targetDay) {
                // Same-day times use the 24-hour clock, e.g. hour 9 and minute 5 give "09:05".
                return padTwoDigits(targetHour) + ":" + padTwoDigits(targetMinute);
            }
            // 同一年但非同一天：显示 MM-dd
            else {
                return padTwoDigits(targetMonth) + "-" + padTwoDigits(targetDay);
            }
        }
        // 跨年：显示 yyyy-MM-dd
        else {
            return padTwoDigits(targetYear) + "-" + padTwoDigits(targetMonth) + "-" + padTwoDigits(targetDay);
        }
    }

    /**
     * 根据时间戳显示相对时间（带星期显示）
     * 规则：
     * 1. 同天：只显示"今天"
     * 2. 同年跨天：显示"MM-dd 星期X"
     * 3. 跨年：显示"yyyy-MM-dd 星期X"
     *
     * @param stamp 秒级时间戳（如1704038400）
     * @return 格式化后的时间字符串，时间戳无效时返回"未知时间"
     */
    public static String formatWeekdayDate(long stamp) {
        // Unlike the other relative formatters, non-positive input returns "未知时间" instead of "".
        if (stamp <= 0) {
            return "未知时间";
        }

        // 中文星期映射
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

        // 当前时间（年、月、日）
        Calendar nowCal = Calendar.getInstance();
        int nowYear = nowCal.get(Calendar.YEAR);
        int nowMonth = nowCal.get(Calendar.MONTH) + 1;
        int nowDay = nowCal.get(Calendar.DAY_OF_MONTH);

        // 目标时间（年、月、日、星期）
        Calendar targetCal = Calendar.getInstance();
        // 秒级时间戳转毫秒级
        long targetTs = stamp * 1000;
        // Always treated as seconds; this method has no 1e12 check.
        targetCal.setTimeInMillis(targetTs);
        int targetYear = targetCal.get(Calendar.YEAR);
        int targetMonth = targetCal.get(Calendar.MONTH) + 1;
        int targetDay = targetCal.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 is "星期日".
        int targetWeekIdx = targetCal.get(Calendar.DAY_OF_WEEK) - 1; // 星期索引（1-7转0-6）
        String weekStr = " " + weekDays[targetWeekIdx]; // 前置空格，拼接更美观

        // 核心逻辑：先判同年，再判同天
        if (nowYear == targetYear) {
            // 同年：判断是否同一天
            if (nowMonth == targetMonth && nowDay == targetDay) {
                // The same-day result leaves out the weekday.
                return "今天"; // 同天只显示"今天"
            } else {
                // 同年跨天：显示 月-日 + 星期
                return padTwoDigits(targetMonth) + "-" + padTwoDigits(targetDay) + weekStr;
            }
        } else {
            // 跨年：年-月-日 + 星期
            return padTwoDigits(targetYear) + "-" + padTwoDigits(targetMonth) + "-" + padTwoDigits(targetDay) + weekStr;
        }
    }

    /**
     * 获取当前年份
     *
     * @return 当前年份四位数（如2023）
     */
    public static int currentYear() {
        Calendar instance = Calendar.getInstance();
        return instance.get(Calendar.YEAR);
    }

    /**
     * 从时间戳中提取年份
     *
     * @param timestampSeconds 秒级时间戳
     * @return 提取的年份四位数（如2023）
     */
    public static int yearOf(long timestampSeconds) {
        Calendar instance = Calendar.getInstance();
        // 秒级时间戳转毫秒级进行提取
        instance.setTimeInMillis(timestampSeconds * 1000);
        // Like monthOf, this expects seconds and always multiplies by 1000.
        return instance.get(Calendar.YEAR);
    }

    /**
     * 补零工具方法：不足10补"0"，否则返回原数字字符串
     *
     * @param num 整数数字
     * @return 补零后的字符串（如5→"05"，12→"12"）
     */
    public static String padTwoDigits(int num) {
        if (num < 10) {
            return "0" + num;
        }
        return String.valueOf(num);
    }

    /**
     * 将毫秒时长格式化为 分:秒 或 时:分:秒 字符串
     *
     * @param mills 毫秒时长
     * @return 格式化后的时间字符串
     */
    public static String formatDuration(long mills) {
        // Sub-second remainders are dropped. Hours appear from 3600 s upwards: 3725000 ms →
        // "01:02:05", 125000 ms → "02:05".
        long seconds = mills / 1000L;
        if (seconds >= 3600L) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600L, seconds % 3600L / 60L, seconds % 60L);
        }
        // Below one hour the minutes run up to 59, e.g. 3599000 ms gives "59:59", and 999 ms gives
        // "00:00".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60L, seconds % 60L);
    }
}
