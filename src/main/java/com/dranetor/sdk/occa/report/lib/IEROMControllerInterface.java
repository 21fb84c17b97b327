/*
 * Gives access to the two controllers that field changes go to: one for renaming fields and one
 * for modifying parameter fields.
 */
package com.dranetor.sdk.occa.report.lib;

/**
 * The report document's controllers, handed in by the caller that holds the report.
 */
public interface IEROMControllerInterface
{
    IDataDefController getDataDefController();

    IParameterFieldController getParameterFieldController();
}
