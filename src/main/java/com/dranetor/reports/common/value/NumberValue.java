/*
 * Holds a number as a double; equal numbers print alike through Double.toString and so compare
 * equal, e.g. fromDouble(42) prints "42.0".
 */
package com.dranetor.reports.common.value;

public class NumberValue extends FormulaValue
{
    public static final NumberValue zero = new NumberValue(0.0);

    private final double value;

    private NumberValue(double value)
    {
        this.value = value;
    }

    public static NumberValue fromDouble(double value)
    {
        return new NumberValue(value);
    }

    public double getDouble()
    {
        return value;
    }

    public String toString()
    {
        return Double.toString(value);
    }
}
