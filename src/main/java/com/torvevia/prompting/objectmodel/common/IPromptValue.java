/*
 * Models a prompt value: either a discrete value of one of the types named by PromptValueType,
 * read through its own getter, or a range made of two discrete ends with a flag for including each
 * end. Every value can report null, is saved to XML and is copied through IClone.
 */
package com.torvevia.prompting.objectmodel.common;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.Date;
import java.util.List;

/**
 * A value given at a prompt, discrete or a range.
 */
public interface IPromptValue extends IXMLSerializable, IClone {
  boolean isNull();

  /**
   * Says which typed getter of the discrete subinterfaces applies.
   */
  PromptValueType getPromptValueType();

  public interface IDiscrete extends IPromptValue {
  }

  public interface IString extends IDiscrete {
    String getStringValue();
  }

  public interface INumber extends IDiscrete {
    double getNumberValue();
  }

  public interface ICurrency extends IDiscrete {
    double getCurrencyValue();
  }

  public interface IBoolean extends IDiscrete {
    boolean getBooleanValue();
  }

  public interface IDate extends IDiscrete {
    Date getDateValue();
  }

  public interface ITime extends IDiscrete {
    Date getTimeValue();
  }

  public interface IDateTime extends IDiscrete {
    Date getDateTimeValue();
  }

  public interface IRange extends IPromptValue {
    IDiscrete getStartValue();

    IDiscrete getEndValue();

    /**
     * Whether the start value itself lies inside the range.
     */
    boolean includeStart();

    boolean includeEnd();
  }

  /**
   * A list of values that saves and reads itself as one object element.
   */
  public interface IPromptValueList extends List<IPromptValue>, IXMLSerializable {
  }
}
