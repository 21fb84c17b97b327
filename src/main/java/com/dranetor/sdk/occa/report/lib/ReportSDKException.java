/*
 * A checked exception that carries only a message, thrown when a report operation fails.
 */
package com.dranetor.sdk.occa.report.lib;

public class ReportSDKException extends Exception
{
    public ReportSDKException(String message)
    {
        super(message);
    }
}
