/*
 * Formats dates as yyyy-MM-dd, gives the weekday name of such a date, and lays out a month as a
 * 6×7 grid of day numbers for a calendar view.
 */
package com.jalleren.eduapp.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {

    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** yyyy-MM-dd */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** "yyyy-MM-dd" 是星期几，如"周一"；解析不了时给空串 */
    public static String getWeekday(String day) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day));
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes WEEKDAYS starting
            // from Sunday.
            return WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 月历的6行7列（周日起），首行补上月末的日子，末尾补下月初的日子；month 从1起
     */
    public static int[][] buildCalendarMonth(int year, int month) {
        int[][] days = new int[6][7];
        Calendar c = Calendar.getInstance();
        // Clearing first stops the current time's fields from carrying into the computed dates.
        c.clear();
        c.set(year, month - 1, 1);
        // The column of the 1st: 0 for Sunday through 6 for Saturday.
        int first = c.get(Calendar.DAY_OF_WEEK) - 1;
        int monthDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Steps back one month to learn its length for the leading cells; January wraps to
        // December of the previous year.
        c.add(Calendar.MONTH, -1);
        int previousDays = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 42; i++) {
            int d = i - first + 1;
            // For example, if the 1st is a Wednesday (first = 3) and the previous month had 30
            // days, cells 0 to 2 get 28, 29 and 30, and cell 3 gets 1. After monthDays, numbering
            // restarts at 1.
            days[i / 7][i % 7] = d < 1 ? previousDays + d : d > monthDays ? d - monthDays : d;
        }
        return days;
    }
}
