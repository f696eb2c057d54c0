/*
 * Static helpers that turn epoch milliseconds and compact "yyyyMMdd" strings into Chinese display
 * labels, ages and other date strings, all in the device's default time zone and locale. Each
 * method makes its own SimpleDateFormat, so no formatter state is shared between calls or threads.
 * The "yyyyMMdd" form is the common currency: parseDateMillis reads it, formatCompactDate writes
 * it, and formatAgeText and formatDateString take it as input.
 */
package com.dalrifen.babyshow.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatter {

    /**
     * Indexed by the zero-based month from Date.getMonth(), so index 0 is the first month and 11
     * the last.
     */
    private static String[] monthNames = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};

    /**
     * Three cases decide the label: a date on today's calendar day gives the word for "today",
     * another day this year gives month and day, and any other year gives year, month and day.
     */
    public static String formatDayLabel(long day) {
        Date now = new Date(System.currentTimeMillis());
        Date date = new Date(day);
        String dateStr = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");

        // Comparing the formatted four-digit years keeps the cheaper month-day labels to the
        // current calendar year.
        if (formatter.format(now).equals(formatter.format(date))) {
            formatter = new SimpleDateFormat("MMdd");
            String today = formatter.format(now);
            String tested = formatter.format(date);
            if (today.equals(tested)) {
                dateStr = "今天";
            } else {
                if (Integer.valueOf(tested).intValue() == (Integer.valueOf(today).intValue() - 1)) {
                }
                formatter = new SimpleDateFormat("MM月dd日");
                dateStr = formatter.format(date);
            }
        } else {
            formatter = new SimpleDateFormat("yyyy年MM月dd日");
            dateStr = formatter.format(date);
        }

        return dateStr;
    }

    /**
     * birthDay must be "yyyyMMdd"; date is epoch milliseconds. Returns "" for a null or empty
     * birthday or a date before the birth, and null when parsing throws.
     */
    public static String formatAgeText(Context context, String birthDay, long date) {
        if (birthDay == null || birthDay.isEmpty()) {
            return "";
        }

        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            // getYear() counts from 1900, but only differences between years are used, so that
            // offset cancels out.
            int byear = formatter.parse(birthDay).getYear();
            int bmonth = formatter.parse(birthDay).getMonth();
            int bday = formatter.parse(birthDay).getDate();
            int nyear = new Date(date).getYear();
            int nmonth = new Date(date).getMonth();
            int nday = new Date(date).getDate();
            cal.setTime(new Date(date));

            long dayMilli = formatter.parse(birthDay).getTime();
            if (date < dayMilli) {
                return "";
            } else {
                // Whole days by integer division of the gap by 86,400,000 ms. Birth 20240101 and a
                // date on 1 March 2024 at noon give 60, so the result is "60天".
                int ageDays = (int) ((date - formatter.parse(birthDay).getTime()) / (1 * 1000 * 24 * 60 * 60));
                if (ageDays <= 100) {
                    return ageDays + "天";
                }

                // An exact birthday, same month and day, gives whole years with no months.
                if (nmonth - bmonth == 0 && nday - bday == 0) {
                    return (nyear - byear) + "岁";
                } else if ((nyear - byear) == 0 ||
                        ((nyear - byear) == 1 && (nmonth - bmonth) < 0) ||
                        ((nyear - byear) == 1 && (nmonth - bmonth) == 0 && (nday - bday) < 0)) {
                    // Younger than one year. Birth 2023-11-20 and date 2024-03-05: monthDiff is
                    // 2-10 = -8 and dayDiff is 5-20 = -15. Borrowing February's 29 days makes
                    // dayDiff 14 and monthDiff -9, and crossing the year adds 12, giving "3个月14天".
                    int monthDiff = nmonth - bmonth;
                    int dayDiff = nday - bday;
                    if (dayDiff < 0) {
                        // Borrowing days uses the length of the month before the date's month.
                        cal.add(java.util.Calendar.MONTH, -1); // 日期倒回一个月
                        int maxDay = cal.getActualMaximum(cal.DAY_OF_MONTH);
                        dayDiff += maxDay;
                        monthDiff -= 1;
                    }
                    if (nyear > byear) {
                        monthDiff += 12;
                    }

                    StringBuffer sb = new StringBuffer();
                    sb.append(monthDiff);
                    sb.append("个月");
                    if (dayDiff > 0) {
                        sb.append(dayDiff);
                        sb.append("天");
                    }

                    return sb.toString();
                } else {
                    // One year or older. Birth 2020-05-10 and date 2024-03-05: a year diff of 4
                    // and a month diff of -2 become 3 and 10, then the earlier day removes one
                    // month, giving "3岁9个月".
                    int nyearDiff = nyear - byear;
                    int nmonthDiff = nmonth - bmonth;
                    if (nmonthDiff < 0 || (nmonthDiff == 0 && (nday - bday) < 0)) {
                        nyearDiff -= 1;
                        nmonthDiff += 12;
                    }

                    StringBuffer sb = new StringBuffer();
                    sb.append(nyearDiff);
                    sb.append("岁");
                    if ((nday - bday) < 0) {
                        nmonthDiff -= 1;
                    }
                    if (nmonthDiff > 0) {
                        sb = sb.append(nmonthDiff);
                        sb = sb.append("个月");
                    }

                    return sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or runtime failure yields null, unlike the "" returned for an empty or
            // future birthday.
            return null;
        }
    }

    /**
     * Converts "yyyyMMdd" to "yyyy-MM-dd", so "20240305" becomes "2024-03-05". If parsing fails,
     * the input string is returned unchanged.
     */
    public static String formatDateString(String date) {
        try {
            SimpleDateFormat sim = new SimpleDateFormat("yyyyMMdd");
            Date d = sim.parse(date);
            String ts =  String.valueOf(d.getTime());
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd");
            date = s.format(new Date(Long.valueOf(ts)));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return date;
    }

    /**
     * True when both times fall on the same local calendar day. A zero or negative time always
     * gives false.
     */
    public static boolean isSameDay(long time1, long time2) {
        if (time1 > 0 && time2 > 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            String date1 = formatter.format(new Date(time1));
            String date2 = formatter.format(new Date(time2));
            return date1.equals(date2);
        }
        return false;
    }

    /**
     * Returns local midnight of the given "yyyyMMdd" day in milliseconds, or 0 when the input is
     * null, empty or unparseable.
     */
    public static long parseDateMillis(String birthDate) {
        if (birthDate == null || birthDate.isEmpty()) {
            return 0;
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        long millis = 0;
        try {
            millis = formatter.parse(birthDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return millis;
    }

    /**
     * Writes "yyyyMMdd", the form parseDateMillis reads back.
     */
    public static String formatCompactDate(long time) {
        Date now = new Date(time);
        String dateStr = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        dateStr = dateStr + formatter.format(now);
        return dateStr;
    }

    public static String formatShortDateTime(long time) {
        Date now = new Date(time);
        String dateStr = "";
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm");
        dateStr = dateStr + formatter.format(now);
        return dateStr;
    }

    /**
     * Like formatDayLabel but with "HH:mm" appended. Today gets the word for "today" and a space,
     * yesterday gets its word with no space, other days this year get month and day, and other
     * years get the full date.
     */
    public static String formatRelativeDateTime(long time) {
        Date now = new Date(System.currentTimeMillis());
        Date date = new Date(time);
        String dateStr = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");

        if (formatter.format(now).equals(formatter.format(date))) {
            formatter = new SimpleDateFormat("MMdd");
            String today = formatter.format(now);
            String tested = formatter.format(date);
            formatter = new SimpleDateFormat("HH:mm");

            if (today.equals(tested)) {
                dateStr = "今天 " + formatter.format(date);
            } else {
                // Yesterday is found by subtracting 1 from the MMdd number, so today 0306 matches
                // 0305. This match only works inside one month: on 0301 the previous day 0229 is
                // not 300.
                if (Integer.valueOf(tested).intValue() == (Integer.valueOf(today).intValue() - 1)) {
                    dateStr = "昨天" + formatter.format(date);
                } else {
                    formatter = new SimpleDateFormat("MM月dd日 HH:mm");
                    dateStr = formatter.format(date);
                }
            }
        } else {
            formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            dateStr = formatter.format(date);
        }

        return dateStr;
    }

    public static String getMonthName(long time) {
        try {
            Date dt = new Date(time);
            int index = dt.getMonth();
            // getMonth() returns 0 to 11, which matches the array's indexes. The catch falls back
            // to the raw millisecond value as text.
            return monthNames[index];
        } catch (Exception e) {
            e.printStackTrace();
            return (""+time);
        }
    }

    /**
     * Returns the two-digit day of the month, such as "05". If formatting throws, it returns the
     * raw millisecond value.
     */
    public static String formatDayOfMonth(long time) {
        String dateString;
        try {
            Date dt = new Date(time);
            SimpleDateFormat s = new SimpleDateFormat("dd");
            dateString = s.format(dt);
        } catch (Exception e) {
            e.printStackTrace();
            return ("" + time);
        }

        return dateString;
    }

    /**
     * Uses a 24-hour clock, so 3:07 PM prints as "15:07".
     */
    public static String formatTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(time));
    }
}
