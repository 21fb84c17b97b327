/*
 * What a field is; DBField reports dbField.
 */
package com.dranetor.sdk.occa.report.data;

public enum FieldKind
{
    parameterField,
    dbField
}
