/*
 * Keeps a day as the Date at midnight in the default time zone, built from a Calendar's year,
 * month and day; every finer field is dropped. Getters hand out copies, and the text is the day as
 * yyyy-MM-dd.
 */
package com.dranetor.reports.common.value;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A day: year, month and day.
 */
public class DateValue extends FormulaValue
{
    private final Date date;

    private DateValue(Date date)
    {
        this.date = date;
    }

    public static DateValue fromCalendar(Calendar calendar)
    {
        return new DateValue(new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                                   calendar.get(Calendar.DAY_OF_MONTH)).getTime());
    }

    public Date getJavaDate()
    {
        // A copy, so the stored day can't be changed through the result.
        return (Date)date.clone();
    }

    public String toString()
    {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
