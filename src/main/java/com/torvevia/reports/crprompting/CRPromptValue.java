/*
 * Wraps report formula values (strings, numbers, currency, dates, times, date-times, booleans,
 * ranges and null) as prompt values and converts in both directions between the two models.
 * fromFormulaValue picks the nested subclass for a formula value and hands back shared constants
 * for the null, true, false, empty-string, zero and zero-currency cases, while
 * getFormulaValue(IPromptValue) turns any prompt value back into a formula value. Each instance
 * holds a single formula value, which also drives equality, hashing, text output and XML. For XML,
 * single values are written as one "value" text element and parsed by prompt type, whereas Range
 * writes and rereads a four-item list.
 */
package com.torvevia.reports.crprompting;

import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.PromptValueList;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import com.dranetor.client.helper.CloneUtil;
import com.dranetor.reports.common.value.ArrayValue;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.SerializationHelper;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

public abstract class CRPromptValue
  implements IPromptValue
{
  private static final String XML_CRPROMPTVALUE_VALUE = "value";
  /**
   * The wrapped value; null means a null prompt. It is package-visible so that copyTo and
   * Range.endElement can assign it directly.
   */
  FormulaValue value;

  public CRPromptValue()
  {
  }

  CRPromptValue(FormulaValue value)
  {
    this.value = value;
  }

  /**
   * The checks run in order and return on the first match; a null argument fails every instanceof
   * test and so reaches the NULL case. For example, a NumberValue holding 0.0 yields the shared
   * ZERO constant, and one holding 2.5 yields a new Number. Array values, and any formula value
   * type not listed, throw IllegalArgumentException.
   */
  public static final CRPromptValue fromFormulaValue(FormulaValue value) {
    if (value instanceof StringValue) {
      StringValue string = (StringValue)value;
      return string.getString().length() == 0 ? EMPTYSTRING : new Str(string);
    }
    if (value instanceof NumberValue) {
      NumberValue number = (NumberValue)value;
      return number.getDouble() == 0.0D ? ZERO : new Number(number);
    }
    if (value instanceof CurrencyValue) {
      CurrencyValue currency = (CurrencyValue)value;
      return currency.getDouble() == 0.0D ? ZEROCURRENCY : new Currency(currency);
    }
    if (value instanceof DateValue) return new DateVal((DateValue)value); 
    if (value instanceof TimeValue) return new Time((TimeValue)value); 
    if (value instanceof DateTimeValue) return new DateTime((DateTimeValue)value); 
    if (value instanceof BooleanValue) return ((BooleanValue)value).getBoolean() ? TRUE : FALSE; 
    if (value instanceof RangeValue) return new Range((RangeValue)value); 
    if (value == null) return NULL;
    if (value instanceof ArrayValue) {
      throw new IllegalArgumentException("Cannot make a CRPromptValue from an ArrayValue");
    }
    throw new IllegalArgumentException("Unexpected instance of FormulaValue");
  }

  /**
   * Converts any IPromptValue, not only this class's own, to a formula value; a null reference
   * throws, while a value whose isNull() is true returns null.
   */
  public static final FormulaValue getFormulaValue(IPromptValue promptValue)
  {
    if (promptValue instanceof CRPromptValue) {
      return ((CRPromptValue)promptValue).getFormulaValue();
    }
    if (promptValue == null) {
      throw new IllegalArgumentException("IPromptValue cannot be null");
    }

    if (promptValue.isNull()) {
      return null;
    }
    if (promptValue instanceof IPromptValue.IBoolean) {
      return BooleanValue.fromBoolean(((IPromptValue.IBoolean)promptValue).getBooleanValue());
    }
    if (promptValue instanceof IPromptValue.IString) {
      return StringValue.fromString(((IPromptValue.IString)promptValue).getStringValue());
    }
    if (promptValue instanceof IPromptValue.INumber) {
      return NumberValue.fromDouble(((IPromptValue.INumber)promptValue).getNumberValue());
    }
    if (promptValue instanceof IPromptValue.ICurrency) {
      return CurrencyValue.fromDouble(((IPromptValue.ICurrency)promptValue).getCurrencyValue());
    }
    if (promptValue instanceof IPromptValue.IDate) {
      // Calendar.getInstance uses the default time zone and locale, so the Date is read against
      // them before DateValue gets it; the time and date-time cases below do the same.
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(((IPromptValue.IDate)promptValue).getDateValue());
      return DateValue.fromCalendar(calendar);
    }
    if (promptValue instanceof IPromptValue.ITime) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(((IPromptValue.ITime)promptValue).getTimeValue());
      return TimeValue.fromCalendar(calendar);
    }
    if (promptValue instanceof IPromptValue.IDateTime) {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(((IPromptValue.IDateTime)promptValue).getDateTimeValue());
      return DateTimeValue.fromCalendar(calendar);
    }
    // Range bounds are converted recursively through this same method, so a bound that is a null
    // reference throws, while a bound that reports isNull() becomes a null formula value.
    if (promptValue instanceof IPromptValue.IRange) {
      IPromptValue.IRange range = (IPromptValue.IRange)promptValue;
      return RangeValue.fromStartAndEndValues(getFormulaValue(range.getStartValue()), getFormulaValue(range.getEndValue()), range.includeStart(), range.includeEnd());
    }
    throw new IllegalArgumentException("Unknown instance of IPromptValue");
  }

  public final FormulaValue getFormulaValue()
  {
    return value;
  }

  /**
   * These shared constants are what fromFormulaValue returns for its special cases. Inside this
   * class, Boolean and Number refer to the nested classes, not java.lang.
   */
  public static final CRPromptValue NULL = new Null();
  public static final CRPromptValue TRUE = new Boolean(BooleanValue.TRUE);
  public static final CRPromptValue FALSE = new Boolean(BooleanValue.FALSE);
  public static final CRPromptValue EMPTYSTRING = new Str(StringValue.empty);
  public static final CRPromptValue ZERO = new Number(NumberValue.zero);
  public static final CRPromptValue ZEROCURRENCY = new Currency(CurrencyValue.zero);

  public final boolean isNull()
  {
    return value == null;
  }

  /**
   * deepClone is ignored. The result is built again through fromFormulaValue, so it can be one of
   * the shared constants, and it wraps the same FormulaValue reference.
   */
  public final Object clone(boolean deepClone)
  {
    return fromFormulaValue(value);
  }

  /**
   * destObject must be a CRPromptValue or the cast throws ClassCastException. The reference is
   * shared, not copied, and the destination's subclass is not checked against the value's type.
   */
  public final void copyTo(Object destObject, boolean deepCopy)
  {
    CRPromptValue dest = (CRPromptValue)destObject;
    dest.value = value;
  }

  public final boolean hasContent(Object obj)
  {
    return PromptValueList.equalPromptValues(this, obj);
  }

  /**
   * Equality depends only on the wrapped values, compared through CloneUtil.equalObjects, so two
   * different subclasses holding equal values compare equal. hashCode matches this by returning 0
   * for null and otherwise the value's hash.
   */
  public final boolean equals(Object obj)
  {
    return (obj == this) || ((obj instanceof CRPromptValue) && (CloneUtil.equalObjects(((CRPromptValue)obj).value, value)));
  }

  public int hashCode() {
    return value == null ? 0 : value.hashCode();
  }

  public final String toString()
  {
    return value == null ? "null" : value.toString();
  }

  /**
   * Single values have no child objects, so the base class creates none; Range overrides this to
   * capture its list.
   */
  public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] loaded)
  {
    return null;
  }

  public void endElement(String eleName, Map<Object, Object> objState)
  {
  }

  public final void readElement(String eleName, String val, Attributes attrs, Map<Object, Object> objState)
  {
    // The element text is parsed according to getPromptValueType, so a subclass that leaves that
    // method returning null, such as Null, passes null as the type.
    if (eleName.equals(XML_CRPROMPTVALUE_VALUE))
      value = ValueConverter.getFormulaValue(getPromptValueType(), val);
  }

  /**
   * The base returns null; each concrete subclass other than Null returns its own type.
   */
  public PromptValueType getPromptValueType()
  {
    return null;
  }

  /**
   * Writes a top-level element named from the runtime class, so each nested subclass gets its own
   * tag, with saveContents supplying the body.
   */
  public final void save(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    String sTypeName = XMLConverter.getXMLFromClassName(getClass().getName());
    Properties attrs = SerializationHelper.getHeaderAttributes(sTypeName);
    writer.writeStartElement(sTypeName, attrs);
    saveContents(writer, ctxt);
    writer.writeEndElement(sTypeName);
  }

  /**
   * Writes this object under a caller-chosen tag as a nested object element, with the same body as
   * the top-level save.
   */
  public final void save(XMLWriter writer, String tag, XMLSerializationContext ctxt)
    throws IOException
  {
    writer.writeStartObjectElement(tag, "2", this, ctxt);
    saveContents(writer, ctxt);
    writer.writeEndElement(tag);
  }

  public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
  {
    writer.writeTextElement(XML_CRPROMPTVALUE_VALUE, ValueConverter.getIValueString(this), null);
  }

  public final void startElement(String eleName, Map<Object, Object> objState, Attributes attrs)
  {
  }

  /**
   * Wraps a RangeValue; the bounds are converted to prompt values again on every call rather than
   * stored.
   */
  public static final class Range extends CRPromptValue
    implements IPromptValue.IRange
  {
    private static final String XML_RANGEVALUE_LIST = "RangeValueList";
    /**
     * Holds the list read from XML only between createMember and endElement.
     */
    private IPromptValue.IPromptValueList rangeValueList;

    public Range()
    {
    }

    Range(RangeValue value)
    {
      super(value);
    }

    public IPromptValue.IDiscrete getStartValue()
    {
      FormulaValue start = ((RangeValue)getFormulaValue()).getStartValue();
      // fromFormulaValue maps a null bound to the NULL constant, which implements IDiscrete, so
      // the cast holds for that case.
      return (IPromptValue.IDiscrete)CRPromptValue.fromFormulaValue(start);
    }
    public IPromptValue.IDiscrete getEndValue() {
      FormulaValue end = ((RangeValue)getFormulaValue()).getEndValue();
      return (IPromptValue.IDiscrete)CRPromptValue.fromFormulaValue(end);
    }
    public boolean includeStart() {
      return ((RangeValue)getFormulaValue()).getIncludeStart();
    }
    public boolean includeEnd() {
      return ((RangeValue)getFormulaValue()).getIncludeEnd();
    }
    /**
     * The type is taken from the start bound, or from the end bound when there is no start.
     */
    public PromptValueType getPromptValueType() {
      IPromptValue.IDiscrete startValue = getStartValue();
      if (startValue != null) {
        return startValue.getPromptValueType();
      }
      IPromptValue.IDiscrete endValue = getEndValue();
      if (endValue != null) {
        return endValue.getPromptValueType();
      }
      assert (false) : "Unbounded Range Values are not allowed";
      return null;
    }

    public void saveContents(XMLWriter writer, XMLSerializationContext ctxt) throws IOException
    {
      // The list order is fixed and endElement reads it back by index: start, end, includeStart,
      // includeEnd. For example, a range from 1 to 10 that includes the start but not the end
      // saves as [Number 1, Number 10, TRUE, FALSE].
      IPromptValue.IPromptValueList outRangeValueList = new PromptValueList();

      IPromptValue startValue = getStartValue();
      outRangeValueList.add(startValue == null ? CRPromptValue.NULL : startValue);
      IPromptValue endValue = getEndValue();
      outRangeValueList.add(endValue == null ? CRPromptValue.NULL : endValue);
      outRangeValueList.add(includeStart() ? CRPromptValue.TRUE : CRPromptValue.FALSE);
      outRangeValueList.add(includeEnd() ? CRPromptValue.TRUE : CRPromptValue.FALSE);

      writer.writeObjectElement(outRangeValueList, XML_RANGEVALUE_LIST, ctxt);
    }

    public final Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] loaded)
    {
      // Every child element is created through the factory, but only the one named RangeValueList
      // is kept.
      Object newObject = ClassFactory.createObject(attrs, ctxt, loaded);
      if (eleName.equals(XML_RANGEVALUE_LIST)) {
        rangeValueList = (IPromptValue.IPromptValueList)newObject;
      }
      return newObject;
    }

    public void endElement(String eleName, Map<Object, Object> objState) {
      // The range is rebuilt only once a list of exactly four items has been read; other lengths
      // leave value unchanged. Items 2 and 3 must be IBoolean, or the casts throw.
      if ((rangeValueList != null) && (rangeValueList.size() == 4)) {
        value = RangeValue.fromStartAndEndValues(CRPromptValue.getFormulaValue(rangeValueList.get(0)), CRPromptValue.getFormulaValue(rangeValueList.get(1)), ((IPromptValue.IBoolean)rangeValueList.get(2)).getBooleanValue(), ((IPromptValue.IBoolean)rangeValueList.get(3)).getBooleanValue());

        // Cleared so that later end-element calls do not rebuild the range again.
        rangeValueList = null;
      }
    }
  }

  public static final class DateTime extends CRPromptValue
    implements IPromptValue.IDateTime
  {
    public DateTime()
    {
    }

    DateTime(DateTimeValue value)
    {
      super(value);
    }

    /**
     * DateTime, Time and DateVal each cast the wrapped value to their own formula type, so they
     * depend on holding the value type that fromFormulaValue paired with them.
     */
    public Date getDateTimeValue()
    {
      return ((DateTimeValue)getFormulaValue()).getJavaDate();
    }

    public PromptValueType getPromptValueType() {
      return PromptValueType.dateTime;
    }
  }

  public static final class Time extends CRPromptValue
    implements IPromptValue.ITime
  {
    public Time()
    {
    }

    Time(TimeValue value)
    {
      super(value);
    }

    public Date getTimeValue()
    {
      return ((TimeValue)getFormulaValue()).getJavaDate();
    }

    public PromptValueType getPromptValueType() {
      return PromptValueType.time;
    }
  }

  public static final class DateVal extends CRPromptValue
    implements IPromptValue.IDate
  {
    public DateVal()
    {
    }

    DateVal(DateValue value)
    {
      super(value);
    }

    public Date getDateValue()
    {
      return ((DateValue)getFormulaValue()).getJavaDate();
    }

    public PromptValueType getPromptValueType() {
      return PromptValueType.date;
    }
  }

  public static final class Currency extends CRPromptValue
    implements IPromptValue.ICurrency
  {
    public Currency()
    {
    }

    Currency(CurrencyValue value)
    {
      super(value);
    }

    public double getCurrencyValue()
    {
      return ((CurrencyValue)getFormulaValue()).getDouble();
    }

    public PromptValueType getPromptValueType() {
      return PromptValueType.currency;
    }
  }

  public static final class Number extends CRPromptValue
    implements IPromptValue.INumber
  {
    public Number()
    {
    }

    Number(NumberValue value)
    {
      super(value);
    }

    public double getNumberValue()
    {
      return ((NumberValue)getFormulaValue()).getDouble();
    }

    public PromptValueType getPromptValueType() {
      return PromptValueType.number;
    }
  }

  public static final class Str extends CRPromptValue
    implements IPromptValue.IString
  {
    public Str()
    {
    }

    Str(StringValue value)
    {
      super(value);
    }

    public String getStringValue()
    {
      return ((StringValue)getFormulaValue()).getString();
    }

    public PromptValueType getPromptValueType() {
      return PromptValueType.string;
    }
  }

  /**
   * Only the TRUE and FALSE constants are built from the factory, so a boolean value obtained
   * there is always one of those two instances.
   */
  public static final class Boolean extends CRPromptValue
    implements IPromptValue.IBoolean
  {
    public Boolean()
    {
    }

    Boolean(BooleanValue value)
    {
      super(value);
    }

    public boolean getBooleanValue()
    {
      return ((BooleanValue)getFormulaValue()).getBoolean();
    }

    public PromptValueType getPromptValueType() {
      return PromptValueType.bool;
    }
  }

  /**
   * Serves as both a discrete value and a range. Its start and end are itself and both ends are
   * excluded, so null bounds never reach callers as null references. It keeps the base
   * getPromptValueType, which returns null.
   */
  public static final class Null extends CRPromptValue
    implements IPromptValue.IDiscrete, IPromptValue.IRange
  {
    public Null()
    {
      super(null);
    }

    public IPromptValue.IDiscrete getEndValue() {
      return this;
    }
    public IPromptValue.IDiscrete getStartValue() {
      return this;
    }
    public boolean includeEnd() {
      return false;
    }
    public boolean includeStart() {
      return false;
    }
  }
}
