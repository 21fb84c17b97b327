/*
 * Holds two end values and whether each end is included; the ends are not checked for order or
 * type. The text shows inclusion with brackets and an open end as "null", e.g. "(null..10.0]".
 */
package com.dranetor.reports.common.value;

import java.util.Objects;

/**
 * A range between two values, either of which may be null for an open end.
 */
public class RangeValue extends FormulaValue
{
    private final FormulaValue start;
    private final FormulaValue end;
    private final boolean includeStart;
    private final boolean includeEnd;

    private RangeValue(FormulaValue start, FormulaValue end, boolean include_start, boolean include_end)
    {
        this.start = start;
        this.end = end;
        includeStart = include_start;
        includeEnd = include_end;
    }

    public static RangeValue fromStartAndEndValues(FormulaValue start, FormulaValue end, boolean include_start, boolean include_end)
    {
        return new RangeValue(start, end, include_start, include_end);
    }

    public FormulaValue getStartValue()
    {
        return start;
    }

    public FormulaValue getEndValue()
    {
        return end;
    }

    public boolean getIncludeStart()
    {
        return includeStart;
    }

    public boolean getIncludeEnd()
    {
        return includeEnd;
    }

    // The text alone would not tell a number range from a currency range.
    public boolean equals(Object object)
    {
        // super.equals has already confirmed that object is a RangeValue, so the cast can't fail;
        // Objects.equals lets two open (null) ends match.
        return super.equals(object) && Objects.equals(start, ((RangeValue)object).start) &&
               Objects.equals(end, ((RangeValue)object).end);
    }

    public String toString()
    {
        // e.g. ends 1 and 10, both included, give "[1.0..10.0]"; an excluded null start gives
        // "(null..10.0]".
        return (includeStart ? "[" : "(") + start + ".." + end + (includeEnd ? "]" : ")");
    }
}
