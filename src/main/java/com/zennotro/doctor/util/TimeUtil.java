/*
 * Converts between epoch milliseconds, Calendar objects, formatted strings and human-readable
 * labels, and turns second or millisecond durations into clock-style or unit-suffixed text. Every
 * method is static and keeps no state. Each one reads the current time afresh through
 * Calendar.getInstance or getCurrentTime, so two calls can fall on either side of a minute or
 * midnight boundary. Formatting and parsing build a new SimpleDateFormat per call in the default
 * locale and time zone. The parse helpers do not throw on failure: they print the stack trace and
 * return 0, null or an empty string.
 */
package com.zennotro.doctor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    public static int getDiffCount() {
        long currTime = getCurrentTime();
        // The fixed year-month is parsed to epoch milliseconds; if parsing fails, timeStrToSecond
        // returns 0 and the count runs from the epoch instead.
        long createTime = timeStrToSecond("2023-09", "yyyy-MM");
        // Months are approximated as 30 days and the remainder is truncated, so 45 days elapsed
        // gives 1. The l suffix makes the product a long: 30*24*60*60*1000 is 2,592,000,000, which
        // would overflow int (max 2,147,483,647).
        long diffMonth = (currTime - createTime) / (30 * 24 * 60 * 60 * 1000l);
        return (int) diffMonth;
    }

    public static boolean isCurrYearAndMonth(Calendar calendar) {
        Calendar calendarNow = Calendar.getInstance();
        int yearStart = calendarNow.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based on both sides, so adding 1 keeps the pair comparable; the
        // day of month is never consulted.
        int monthStart = calendarNow.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        if (yearStart == year && monthStart == month) {
            return true;
        }
        return false;
    }

    public static boolean isToday(Calendar calendar, int day) {
        Calendar calendarNow = Calendar.getInstance();
        int yearStart = calendarNow.get(Calendar.YEAR);
        int monthStart = calendarNow.get(Calendar.MONTH) + 1;
        // Only year and month come from the given calendar. The day compared with today's day of
        // month is the separate day argument, so the calendar's own day is ignored.
        int dayStart = calendarNow.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        if (yearStart == year && monthStart == month && dayStart == day) {
            return true;
        }
        return false;
    }

    public static int getCurrYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR);
    }

    //月份从0开始，需+1
    public static int getCurrMonth() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.MONTH) + 1;
    }

    public static int getCurrDay() {
        Calendar cal = Calendar.getInstance();
        // Calendar.DATE is the same field as DAY_OF_MONTH, giving 1 to 31.
        return cal.get(Calendar.DATE);
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static int getDaysBySecond(long second) {
        if (second == 0) {
            return 0;
        }
        // Integer division by 86400 truncates toward zero, so 172799 seconds gives 1 day; the zero
        // check above returns the same value the division would.
        return (int) (second / (60 * 60 * 24));
    }

    /**
     * 当前时间格式化
     */
    public static String getCurrFormatTime(String formatStr) {
        long time = getCurrentTime();
        return getFormatTimeByMillisecond(time, formatStr);
    }

    /**
     * 毫秒转时间格式化
     */
    public static String getFormatTimeByMillisecond(long sec, String formatStr) {
        // The parameter is epoch milliseconds despite its name, and the output uses the default
        // time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatStr);
        String time = simpleDateFormat.format(new Date(sec));
        return time;
    }

    public static long timeStrToSecond(String timeStr) {
        // Defaults the pattern to minute precision; SimpleDateFormat.parse(String) reads from the
        // start of the text and need not consume all of it.
        return timeStrToSecond(timeStr, "yyyy-MM-dd HH:mm");
    }

    public static long timeStrToSecond(String timeStr, String format) {
        if (ZMStringUtil.isEmpty(timeStr)) {
            return 0;
        }
        long second = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        try {

            Date date = simpleDateFormat.parse(timeStr);
            if (date != null) {
                // The result is epoch milliseconds from Date.getTime, not seconds. Empty input and
                // parse failures both leave it at 0, which callers cannot tell apart from the
                // epoch itself.
                second = date.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return second;
    }

    public static String getFormatTimeByDate(Date date, String formatStr) {
        // A null date or an empty pattern yields an empty string rather than an exception.
        if (date == null || ZMStringUtil.isEmpty(formatStr)) {
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr);
        String time = dateFormat.format(date);
        return time;
    }

    public static Date dateWithDateStr(String dateStr, String dateFromat) {
        if (ZMStringUtil.isEmpty(dateStr) || ZMStringUtil.isEmpty(dateFromat)) {
            return null;
        }
        SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFromat);
        Date destDateTime = null;
        try {
            // On a parse failure the trace is printed and null is returned, the same result as for
            // empty input.
            destDateTime = dateFormatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return destDateTime;
    }


    /**
     * 多少时间前
     */
    public static String getSpaceTime(Long ctime) {
        String dateStr = "";
        Long now = Calendar.getInstance().getTimeInMillis();
        // Elapsed whole seconds since ctime. A future ctime makes this negative, which fails every
        // bucket below and falls through to the full date.
        Long ss = (now - ctime) / 1000;//秒
        if (ss >= 0 && ss < 60) { //60以内
            dateStr = "刚刚";
            return dateStr;
        }
        Long ii = ss / 60;//分
        // ii is whole minutes, so this bucket covers 60 to 3599 seconds. For example, 11400
        // seconds gives ii = 190 and moves on; then hh = 3 yields the hours-ago label.
        if (ii > 0 && ii < 60) {//60-60*60
            dateStr = ii + "分钟前";
            return dateStr;
        }
        Long hh = ss / 60 / 60; //小时
        if (hh > 0 && hh < 24) {//3600-3600*24
            dateStr = hh + "小时前";
            return dateStr;
        }
        Long dd = ss / 60 / 60 / 24;//天数
        // Yesterday here means 24 to 47 hours elapsed, not the previous calendar day; anything
        // older shows as yyyy-MM-dd.
        if (dd >= 1 && dd < 2) {
            dateStr = "昨天";
            return dateStr;
        }
        SimpleDateFormat formattime = new SimpleDateFormat("yyyy-MM-dd");
        dateStr = formattime.format(new Date(ctime));
        return dateStr;
    }

    /**
     * 当天只显示时分，否则显示日期和时分
     */
    public static String getSpaceTimeV2(Long ctime) {
        String formate = "yyyy-MM-dd";
        String nowDate = getFormatTimeByMillisecond(TimeUtil.getCurrentTime(), formate);
        String sendDate = getFormatTimeByMillisecond(ctime, formate);
        String sendTimeStr;
        // Same-day is decided by comparing the two yyyy-MM-dd strings, so it follows the calendar
        // date in the default time zone rather than a 24-hour window.
        if (ZMStringUtil.isNotEmpty(nowDate) && ZMStringUtil.isNotEmpty(sendDate)
                && nowDate.equals(sendDate)) {
            sendTimeStr = getFormatTimeByMillisecond(ctime, "HH:mm");
        } else {
            sendTimeStr = getFormatTimeByMillisecond(ctime, "yyyy-MM-dd HH:mm");
        }

        return sendTimeStr;
    }

    public static String getWeekOfDate(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt = format.parse(dateStr);
            String[] weekDays = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            Calendar cal = Calendar.getInstance();
            cal.setTime(dt);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weekDays,
            // whose first entry is Sunday.
            int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if (w < 0) {
                w = 0;
            }
            return weekDays[w];
        } catch (ParseException e) {
        }
        // Reached only when the string does not match yyyy-MM-dd HH:mm:ss.
        return "";
    }

    public static String getDateFromMillisecond(long milSecond) {
        Date date = null;
        try {
            date = new Date(milSecond);
        } catch (Exception e) {
            e.printStackTrace();
        }//毫秒级别
        //今天零点
        Calendar calendarCurr = Calendar.getInstance();
        // Start of today: the date fields are copied from now and the time is set to 00:00:00.
        Calendar calendarZero = Calendar.getInstance();
        calendarZero.set(Calendar.YEAR, calendarCurr.get(Calendar.YEAR));
        calendarZero.set(Calendar.MONTH, calendarCurr.get(Calendar.MONTH));
        calendarZero.set(Calendar.DAY_OF_MONTH, calendarCurr.get(Calendar.DAY_OF_MONTH));
        calendarZero.set(Calendar.HOUR_OF_DAY, 0);
        calendarZero.set(Calendar.MINUTE, 0);
        calendarZero.set(Calendar.SECOND, 0);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendarCurr.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, calendarCurr.get(Calendar.MONTH));
        // Start of yesterday. Calendar is lenient by default, so on the 1st the day becomes 0 and
        // rolls back to the last day of the previous month.
        calendar.set(Calendar.DAY_OF_MONTH, calendarCurr.get(Calendar.DAY_OF_MONTH) - 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);


        Calendar calendarYear = Calendar.getInstance();
        calendarYear.set(Calendar.YEAR, calendarCurr.get(Calendar.YEAR));
        calendarYear.set(Calendar.MONTH, 0);
        // The cutoff is January 1 of the current year at 00:00.
        calendarYear.set(Calendar.DAY_OF_MONTH, 1);
        calendarYear.set(Calendar.HOUR_OF_DAY, 0);
        calendarYear.set(Calendar.MINUTE, 0);
        calendarYear.set(Calendar.SECOND, 0);


        // calendarCurr is reused here to hold the input time, which is why every cutoff above
        // copies its fields from it first. Moving this line earlier would base the cutoffs on the
        // input instead of on now.
        calendarCurr.setTime(date);
        String dateStr = "";
        // The checks run in order. Anything before this year shows yyyy-MM-dd. Anything after
        // today's midnight, future times included, is today. Anything between yesterday's and
        // today's midnight is yesterday. The remaining earlier dates of this year show MM-dd.
        if (calendarCurr.before(calendarYear)) {
            SimpleDateFormat dd = new SimpleDateFormat("yyyy-MM-dd");
            dateStr = dd.format(date);
            return dateStr;
        }
        if (calendarCurr.after(calendarZero)) {
            dateStr = "今天";
            return dateStr;
        }
        if (calendarCurr.before(calendarZero) && calendarCurr.after(calendar)) {
            dateStr = "昨天";
            return dateStr;
        }
        SimpleDateFormat dd = new SimpleDateFormat("MM-dd");
        dateStr = dd.format(date);
        return dateStr;
    }

    /**
     * 秒格式化成HH：MM：SS，（09：14  |  09：14：12）
     */
    public static String formatTimeS(long second) {
        // Zero and negative durations give an empty string.
        if (second <= 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        if (second >= 60 * 60) {
            long remindInt = (second / 3600);
            // Hours are zero-padded only below 10, so 100 hours prints as 100. For example, 3725
            // seconds gives "01:" here and "01:02:05" overall, while 125 seconds takes the else
            // branch and gives "02:05".
            sb.append((remindInt < 10 ? "0" : "") + (int) remindInt + ":");
            int minutes = (int) ((second % 3600) / 60);
            changeSeconds(second, minutes, sb);
            return sb.toString();
        } else {
            int minutes = (int) ((second % 3600) / 60);
            changeSeconds(second, minutes, sb);
            return sb.toString();
        }
    }

    public static String calculateMinutes(int seconds) {
        int hours = seconds / 3600;
        int remainderMinutes = (seconds % 3600) / 60;
        int addMinutes = 0;
        if (hours > 0) {
            // hours*60 plus the remainder equals seconds/60, so 3725 seconds gives 62 minutes;
            // leftover seconds are dropped.
            addMinutes = remainderMinutes + hours * 60;
            return (addMinutes) + "分钟";
        } else {
            return remainderMinutes + "分钟";
        }
    }

    public static String calculateHoursAndMinutes(int seconds) {
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        // 59 seconds gives "0分", 3600 gives "1时" and 3725 gives "1时2分"; seconds are dropped.
        if (hours == 0) {
            return minutes + "分";
        }
        if (minutes == 0) {
            return hours + "时";
        }
        return hours + "时" + minutes + "分";
    }

    public static String calculateMinutesAndSeconds(int seconds) {
        int hours = seconds / 3600;
        int remainderSeconds = seconds % 3600;
        int remainderMinutes = remainderSeconds / 60;
        int addMinutes = remainderMinutes;
        if (hours > 0) {
            addMinutes = remainderMinutes + hours * 60;
        }
        int finalSecond = remainderSeconds % 60;
        String minuteStr = "分钟";
        // The minute word differs with and without seconds: 120 gives "2分钟", while 3725 gives
        // "62分5秒".
        if (finalSecond == 0) {
            return addMinutes + minuteStr;
        } else {
            minuteStr = "分";
            return addMinutes + minuteStr + (finalSecond) + "秒";
        }
    }

    public static String calculateHoursMinutesSeconds(int seconds) {
        int hours = seconds / 3600;
        int remainderSeconds = seconds % 3600;
        int minutes = remainderSeconds / 60;
        int remainingSeconds = remainderSeconds % 60;

        StringBuilder resultBuilder = new StringBuilder();

        // Zero parts are omitted, so 3605 gives "1小时5秒" and 0 gives an empty string.
        if (hours > 0) {
            resultBuilder.append(hours).append("小时");
        }

        if (minutes > 0) {
            resultBuilder.append(minutes).append("分");
        }

        if (remainingSeconds > 0) {
            resultBuilder.append(remainingSeconds).append("秒");
        }

        return resultBuilder.toString();
    }

    private static void changeSeconds(long second, int minutes, StringBuffer sb) {
        sb.append((minutes < 10 ? "0" : "") + minutes + ":");
        // second % 3600 % 60 equals second % 60. Both minutes and seconds are padded to two
        // digits.
        int seconds = (int) (((second % 3600) % 60));
        sb.append((seconds < 10 ? "0" : "") + seconds);
    }

    /**
     * 秒格式化成时分秒（x分x秒|x小时x分x秒）
     */

    public static String formatTimeS2(long second) {
        StringBuilder sb = new StringBuilder();
        // Hours appear only from 3600 up, but minutes and seconds are always written, unpadded: 65
        // gives "1分5秒", 3725 gives "1小时2分5秒" and 0 gives "0分0秒".
        if (second >= 60 * 60) {
            sb.append((int) (second / 3600)).append("小时");
        }
        second = second % 3600;
        sb.append((int) (second / 60)).append("分");
        second = second % 60;
        sb.append((int) (second)).append("秒");
        return sb.toString();
    }


    public static String formatTimeS3(long second) {
        StringBuilder sb = new StringBuilder();
        if (second >= 60 * 60) {
            sb.append((int) (second / 3600)).append("h");
        }
        // Seconds are dropped, so 3725 gives "1h2m" and 59 gives "0m".
        sb.append((int) (((second % 3600)) / 60)).append("m");
        return sb.toString();
    }

    public static String millisecondTime(int millisecond) {
        int totalSeconds = millisecond / 1000;

        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        // The input is milliseconds as an int, and the hours field appears only when nonzero:
        // 3725000 gives "01:02:05", while 125000 gives "02:05".
        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);

    }

    public static String secondTimeFormat(long millisecond) {
        int totalSeconds = (int) (millisecond / 1000);

        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        // Hours are not wrapped at 24, so 90000000 ms prints 25:00:00.
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    public static String secondTimeFormat2(long millisecond) {
        int totalSeconds = (int) (millisecond / 1000);

        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600 % 24;
        int day = totalSeconds / (3600 * 24);
        // Hours wrap at 24 and whole days lead, so 90000000 ms gives 01:01:00:00.
        return String.format("%02d:%02d:%02d:%02d", day, hours, minutes, seconds);
    }

    /**
     * 获取一个月1号是周几
     */

    public static int getMonthOneDayWeek(Calendar calendar) {
        if (calendar == null) {
            return 0;
        }
        //把当前时间的 日 设置成1号
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Mutates the caller's calendar to day 1 before reading it. The result runs from 0 for
        // Sunday through 6 for Saturday, and the null case also returns 0.
        return calendar.get(calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 获取一个月 最大 多少天
     */
    public static int getMonthMaxData(Calendar calendar) {
        // Uses the calendar's own year and month, so February gives 28 or 29.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
