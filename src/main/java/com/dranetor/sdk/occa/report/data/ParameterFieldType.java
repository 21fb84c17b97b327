/*
 * Two kinds of parameter, parsed from text by exact constant name.
 */
package com.dranetor.sdk.occa.report.data;

public enum ParameterFieldType
{
    reportParameter,
    storedProcedureParameter;

    public static ParameterFieldType from_string(String text)
    {
        return valueOf(text);
    }
}
