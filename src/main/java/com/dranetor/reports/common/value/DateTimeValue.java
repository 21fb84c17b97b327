package com.dranetor.reports.common.value;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A day and a time of day, to the second.
 */
public class DateTimeValue extends FormulaValue
{
    private final Date dateTime;

    private DateTimeValue(Date date_time)
    {
        dateTime = date_time;
    }

    public static DateTimeValue fromCalendar(Calendar calendar)
    {
        // Rebuilds the value from year down to second in a new GregorianCalendar using the default
        // time zone. Milliseconds are dropped, and the input calendar's own time zone is not
        // carried over.
        return new DateTimeValue(new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                                       calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                                                       calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)).getTime());
    }

    public Date getJavaDate()
    {
        // Returns a copy, so callers can't change the stored Date.
        return (Date)dateTime.clone();
    }

    public String toString()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(dateTime);
    }
}
