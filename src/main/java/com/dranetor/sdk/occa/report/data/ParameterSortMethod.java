/*
 * Two bases for sorting, parsed from text by exact constant name.
 */
package com.dranetor.sdk.occa.report.data;

public enum ParameterSortMethod
{
    basedOnValue,
    basedOnDescription;

    public static ParameterSortMethod from_string(String text)
    {
        return valueOf(text);
    }
}
