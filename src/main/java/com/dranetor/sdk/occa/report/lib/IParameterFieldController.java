/*
 * Modifies a parameter field by giving a new field for it, and may fail with ReportSDKException.
 */
package com.dranetor.sdk.occa.report.lib;

import com.dranetor.sdk.occa.report.data.IParameterField;

public interface IParameterFieldController
{
    void modify(IParameterField field, IParameterField new_field) throws ReportSDKException;
}
