/*
 * Discrete values, ranges or both, parsed by exact constant name.
 */
package com.dranetor.sdk.occa.report.data;

public enum ParameterValueRangeKind
{
    discrete,
    range,
    discreteAndRange;

    public static ParameterValueRangeKind from_string(String text)
    {
        return valueOf(text);
    }
}
