/*
 * Base class of the formula values: equality needs the same class and the same text, and hashCode
 * follows the text, so the two agree.
 */
package com.dranetor.reports.common.value;

/**
 * An immutable formula value. Its text tells it from other values of its class.
 */
public abstract class FormulaValue
{
    public abstract String toString();

    public boolean equals(Object object)
    {
        return object != null && object.getClass() == getClass() && object.toString().equals(toString());
    }

    public int hashCode()
    {
        return toString().hashCode();
    }
}
