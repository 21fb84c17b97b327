/*
 * Copies an object, either sharing or duplicating its content, and compares two objects by
 * content.
 */
package com.dranetor.sdk.occa.report.lib;

public interface IClone
{
    Object clone(boolean clone_content);

    void copyTo(Object target, boolean clone_content);

    boolean hasContent(Object object);
}
