/*
 * Renames a field through the report's data definition and may fail with ReportSDKException.
 */
package com.dranetor.sdk.occa.report.lib;

import com.dranetor.sdk.occa.report.data.IField;

public interface IDataDefController
{
    void modifyFieldName(IField field, String new_name) throws ReportSDKException;
}
