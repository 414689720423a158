/*
 * Classifies one date string. The weekday comes from parsing the date, while the holiday list is
 * compared against the text itself. No state is kept; each call creates its own Calendar and
 * formatter.
 */
package com.ixdalix.dianzhuan.uitils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Tells rest days apart from working days, for the withdrawal notice that payouts wait for the
 * next working day.
 */
public class ChineseCalendar {

    /**
     * Fixed-date public holidays as "MM-dd": New Year's Day, Labour Day and the National Day
     * week. Holidays that follow the lunar calendar are not listed.
     */
    private static final String[] SOLAR_HOLIDAYS = {
            "01-01", "05-01", "10-01", "10-02", "10-03", "10-04", "10-05", "10-06", "10-07"
    };

    /**
     * date is "yyyy-MM-dd" (as Tools.getData gives it). True on Saturdays, Sundays and the
     * fixed-date holidays. A date in another form throws.
     */
    public boolean isHoliday(String date) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // Calendar.getInstance and the formatter both use the device time zone, so the weekday is
        // that of the written date. SimpleDateFormat is lenient by default, so an impossible day
        // such as the 30th of February rolls over into March instead of throwing.
        calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        if (week == Calendar.SATURDAY || week == Calendar.SUNDAY) {
            return true;
        }
        // Takes everything after index 4, so "yyyy-MM-dd" gives "MM-dd". The list check therefore
        // depends on a zero-padded month and day: text with a single-digit month still parses for
        // the weekday check but never matches a holiday.
        String monthDay = date.substring(5);
        for (String holiday : SOLAR_HOLIDAYS) {
            if (holiday.equals(monthDay)) {
                return true;
            }
        }
        return false;
    }
}
