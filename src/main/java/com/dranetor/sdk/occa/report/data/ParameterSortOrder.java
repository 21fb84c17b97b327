/*
 * Three sort orders, including none, parsed by exact constant name.
 */
package com.dranetor.sdk.occa.report.data;

public enum ParameterSortOrder
{
    noSort,
    ascendingOrder,
    descendingOrder;

    public static ParameterSortOrder from_string(String text)
    {
        return valueOf(text);
    }
}
