/*
 * Holds a boolean as a formula value. The constructor is private and fromBoolean returns one of
 * two shared instances, so equal values are also the same object.
 */
package com.dranetor.reports.common.value;

public class BooleanValue extends FormulaValue
{
    public static final BooleanValue TRUE = new BooleanValue(true);
    public static final BooleanValue FALSE = new BooleanValue(false);

    private final boolean value;

    private BooleanValue(boolean value)
    {
        this.value = value;
    }

    public static BooleanValue fromBoolean(boolean value)
    {
        return value ? TRUE : FALSE;
    }

    public boolean getBoolean()
    {
        return value;
    }

    public String toString()
    {
        return Boolean.toString(value);
    }
}
