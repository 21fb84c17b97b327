/*
 * The value types a field can have, each with a fixed int code returned by value().
 */
package com.dranetor.sdk.occa.report.data;

public enum FieldValueType
{
    numberField(6),
    currencyField(7),
    booleanField(8),
    dateField(9),
    timeField(10),
    stringField(11),
    dateTimeField(15),
    unknownField(255);

    private final int value;

    private FieldValueType(int value)
    {
        this.value = value;
    }

    public int value()
    {
        return value;
    }

    public static FieldValueType from_string(String text)
    {
        // Looks constants up by name, not by code: "numberField" works, while "6" or "NumberField"
        // throws IllegalArgumentException.
        return valueOf(text);
    }
}
