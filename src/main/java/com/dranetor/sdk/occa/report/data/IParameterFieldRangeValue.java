/*
 * A range given by a begin payload and an end payload, each any object.
 */
package com.dranetor.sdk.occa.report.data;

public interface IParameterFieldRangeValue extends IValue
{
    Object getBeginValue();

    void setBeginValue(Object new_value);

    Object getEndValue();

    void setEndValue(Object new_value);
}
