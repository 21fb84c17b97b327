/*
 * Holds a string as a formula value; its text is the string itself, so two StringValues are equal
 * exactly when their strings are.
 */
package com.dranetor.reports.common.value;

public class StringValue extends FormulaValue
{
    public static final StringValue empty = new StringValue("");

    private final String value;

    private StringValue(String value)
    {
        this.value = value;
    }

    public static StringValue fromString(String value)
    {
        return new StringValue(value);
    }

    public String getString()
    {
        return value;
    }

    public String toString()
    {
        return value;
    }
}
