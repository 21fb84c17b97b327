package com.dranetor.sdk.occa.report.data;

/**
 * A database field.
 */
public interface IDBField extends IField
{
}
