/*
 * Holds a currency amount as a double. Its text, e.g. "2.5" from Double.toString, is what
 * FormulaValue.equals compares, together with the class.
 */
package com.dranetor.reports.common.value;

public class CurrencyValue extends FormulaValue
{
    public static final CurrencyValue zero = new CurrencyValue(0.0);

    private final double value;

    private CurrencyValue(double value)
    {
        this.value = value;
    }

    public static CurrencyValue fromDouble(double value)
    {
        return new CurrencyValue(value);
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
