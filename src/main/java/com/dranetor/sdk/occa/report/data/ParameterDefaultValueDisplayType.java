/*
 * Two display choices for default values, parsed from text by exact constant name through valueOf.
 */
package com.dranetor.sdk.occa.report.data;

public enum ParameterDefaultValueDisplayType
{
    displayDescriptionAndValue,
    displayDescription;

    public static ParameterDefaultValueDisplayType from_string(String text)
    {
        return valueOf(text);
    }
}
