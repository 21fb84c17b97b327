package com.dranetor.reports.common.value;

/**
 * An array of values; a prompt value can't wrap one.
 */
public abstract class ArrayValue extends FormulaValue
{
}
