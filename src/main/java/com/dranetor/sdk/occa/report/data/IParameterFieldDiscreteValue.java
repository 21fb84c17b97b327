/*
 * A single value whose payload may be any object.
 */
package com.dranetor.sdk.occa.report.data;

public interface IParameterFieldDiscreteValue extends IValue
{
    Object getValue();

    void setValue(Object new_value);
}
