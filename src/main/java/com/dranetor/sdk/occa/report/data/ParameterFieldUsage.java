/*
 * Converts usage bits between an int and its decimal text, e.g. 3 and "3"; text that isn't an
 * integer throws NumberFormatException.
 */
package com.dranetor.sdk.occa.report.data;

/**
 * The usage bits of a parameter field, as text.
 */
public class ParameterFieldUsage
{
    public static String parseUsage(int usage)
    {
        return Integer.toString(usage);
    }

    public static int parseUsage(String text)
    {
        return Integer.parseInt(text);
    }
}
