/*
 * Keeps a time of day to the second, pinned to one fixed day so that the stored Date depends only
 * on the time.
 */
package com.dranetor.reports.common.value;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A time of day: hour, minute and second, on 1 January 1970.
 */
public class TimeValue extends FormulaValue
{
    private final Date time;

    private TimeValue(Date time)
    {
        this.time = time;
    }

    public static TimeValue fromCalendar(Calendar calendar)
    {
        // Reads only hour, minute and second. Day, milliseconds and the input's time zone are
        // dropped, and the new calendar uses the default zone.
        return new TimeValue(new GregorianCalendar(1970, Calendar.JANUARY, 1, calendar.get(Calendar.HOUR_OF_DAY),
                                                   calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)).getTime());
    }

    public Date getJavaDate()
    {
        return (Date)time.clone();
    }

    public String toString()
    {
        return new SimpleDateFormat("HH:mm:ss").format(time);
    }
}
