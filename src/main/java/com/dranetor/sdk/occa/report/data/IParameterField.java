/*
 * Everything a parameter field exposes: prompting flags, a report name and edit mask, how default
 * values are sorted and displayed, whether discrete values or ranges are taken, a browse field,
 * three value lists and optional bounds. Through IControllable it can also be placed under a
 * controller.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IControllable;

public interface IParameterField extends IField, IControllable
{
    boolean getAllowCustomCurrentValues();

    void setAllowCustomCurrentValues(boolean new_value);

    boolean getAllowMultiValue();

    void setAllowMultiValue(boolean new_value);

    boolean getAllowNullValue();

    void setAllowNullValue(boolean new_value);

    boolean getIsOptionalPrompt();

    void setIsOptionalPrompt(boolean new_value);

    String getReportName();

    void setReportName(String new_value);

    String getEditMask();

    void setEditMask(String new_value);

    ParameterFieldType getParameterType();

    void setParameterType(ParameterFieldType new_value);

    ParameterSortOrder getDefaultValueSortOrder();

    void setDefaultValueSortOrder(ParameterSortOrder new_value);

    ParameterSortMethod getDefaultValueSortMethod();

    void setDefaultValueSortMethod(ParameterSortMethod new_value);

    ParameterValueRangeKind getValueRangeKind();

    void setValueRangeKind(ParameterValueRangeKind new_value);

    ParameterDefaultValueDisplayType getDefaultValueDisplayType();

    void setDefaultValueDisplayType(ParameterDefaultValueDisplayType type);

    /**
     * Any IField can serve, so a DBField can be the browse field.
     */
    IField getBrowseField();

    void setBrowseField(IField new_value);

    /**
     * Default, current and initial values are each their own Values list.
     */
    Values getDefaultValues();

    void setDefaultValues(Values new_value);

    Values getCurrentValues();

    void setCurrentValues(Values new_value);

    Values getInitialValues();

    void setInitialValues(Values new_value);

    /**
     * The bounds are single discrete values, never ranges.
     */
    IParameterFieldDiscreteValue getMinimumValue();

    void setMinimumValue(IParameterFieldDiscreteValue new_value);

    IParameterFieldDiscreteValue getMaximumValue();

    void setMaximumValue(IParameterFieldDiscreteValue new_value);

    boolean isPromptWithDescriptionOnlyEnabled();

    void enablePromptWithDescriptionOnly(boolean enabled);
}
