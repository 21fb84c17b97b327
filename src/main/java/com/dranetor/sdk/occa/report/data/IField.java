/*
 * What every field offers: a settable name, a value type and a kind, plus IClone's copy and
 * comparison methods.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

public interface IField extends IClone
{
    String getName();

    void setName(String new_value);

    FieldValueType getType();

    FieldKind getKind();
}
