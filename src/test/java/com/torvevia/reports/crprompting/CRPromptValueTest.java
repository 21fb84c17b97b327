/*
 * Tests CRPromptValue, which wraps report formula values as typed prompt values and turns any
 * IPromptValue back into a formula value. The first test checks which wrapper or shared constant
 * each formula kind maps to. The second feeds getFormulaValue foreign implementations built by
 * other(). The last two check the typed getters, cloning, equality, hashing, text form and copyTo.
 * Every date and time case reads the one CALENDAR, so expected and actual values always come from
 * the same instant.
 */
package com.torvevia.reports.crprompting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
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

import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CRPromptValueTest {
  /**
   * Shared and mutable across all tests, so no test may change it.
   */
  private static final Calendar CALENDAR = Calendar.getInstance();
  static {
    // set keeps the milliseconds taken from getInstance, so the instant differs between runs; only
    // comparisons between values built from this same object are stable.
    CALENDAR.set(2024, Calendar.MARCH, 5, 14, 30, 15);
  }

  // A prompt value of another implementation: each named method gives the answer after it.
  private static IPromptValue other(Class<? extends IPromptValue> type, Object... namesAndAnswers) {
    // isNull is put first so that a proxy counts as a present value unless a later pair overrides
    // it. Pairs must alternate name then answer; an odd count throws
    // ArrayIndexOutOfBoundsException at i + 1.
    final Map<String, Object> answers = new HashMap<String, Object>();
    answers.put("isNull", false);
    for (int i = 0; i < namesAndAnswers.length; i += 2) {
      answers.put((String)namesAndAnswers[i], namesAndAnswers[i + 1]);
    }
    // Answers go by method name alone, and arguments are ignored. An unnamed method answers null,
    // which Proxy turns into a NullPointerException for primitive returns such as hashCode. The
    // proxy implements only the given interface.
    return (IPromptValue)Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
      (proxy, method, args) -> answers.get(method.getName()));
  }

  @Test
  public void fromFormulaValueWrapsEachKind() {
    assertTrue(CRPromptValue.fromFormulaValue(StringValue.fromString("a")) instanceof CRPromptValue.Str);
    assertTrue(CRPromptValue.fromFormulaValue(NumberValue.fromDouble(2)) instanceof CRPromptValue.Number);
    assertTrue(CRPromptValue.fromFormulaValue(CurrencyValue.fromDouble(2)) instanceof CRPromptValue.Currency);
    assertTrue(CRPromptValue.fromFormulaValue(DateValue.fromCalendar(CALENDAR)) instanceof CRPromptValue.DateVal);
    assertTrue(CRPromptValue.fromFormulaValue(TimeValue.fromCalendar(CALENDAR)) instanceof CRPromptValue.Time);
    assertTrue(CRPromptValue.fromFormulaValue(DateTimeValue.fromCalendar(CALENDAR)) instanceof CRPromptValue.DateTime);
    assertTrue(CRPromptValue.fromFormulaValue(RangeValue.fromStartAndEndValues(null, null, true, true)) instanceof CRPromptValue.Range);
    // Empty strings, zeros and booleans map to shared constants rather than new wrappers. Negative
    // zero still gives ZERO, because -0.0 == 0.0.
    assertSame(CRPromptValue.EMPTYSTRING, CRPromptValue.fromFormulaValue(StringValue.fromString("")));
    assertSame(CRPromptValue.ZERO, CRPromptValue.fromFormulaValue(NumberValue.fromDouble(-0.0)));
    assertSame(CRPromptValue.ZEROCURRENCY, CRPromptValue.fromFormulaValue(CurrencyValue.zero));
    assertSame(CRPromptValue.FALSE, CRPromptValue.fromFormulaValue(BooleanValue.fromBoolean(false)));
    assertSame(CRPromptValue.TRUE, CRPromptValue.fromFormulaValue(BooleanValue.TRUE));
    // A null formula value gives the NULL constant, while getFormulaValue(null) below throws
    // instead.
    assertSame(CRPromptValue.NULL, CRPromptValue.fromFormulaValue(null));
    // Subclasses that are none of the known kinds, and arrays, are rejected with
    // IllegalArgumentException rather than wrapped.
    assertThrows(IllegalArgumentException.class, () -> CRPromptValue.fromFormulaValue(new ArrayValue() {
      public String toString() {
        return "{}";
      }
    }));
    assertThrows(IllegalArgumentException.class, () -> CRPromptValue.fromFormulaValue(new FormulaValue() {
      public String toString() {
        return "?";
      }
    }));
  }

  @Test
  public void getFormulaValueReadsOtherImplementations() {
    FormulaValue number = NumberValue.fromDouble(1);
    // A CRPromptValue hands back the very formula value it wraps, not a copy.
    assertSame(number, CRPromptValue.getFormulaValue(CRPromptValue.fromFormulaValue(number)));
    assertEquals(BooleanValue.TRUE, CRPromptValue.getFormulaValue(other(IPromptValue.IBoolean.class, "getBooleanValue", true)));
    assertEquals(StringValue.fromString("a"), CRPromptValue.getFormulaValue(other(IPromptValue.IString.class, "getStringValue", "a")));
    assertEquals(CurrencyValue.fromDouble(2), CRPromptValue.getFormulaValue(other(IPromptValue.ICurrency.class, "getCurrencyValue", 2.0)));
    assertEquals(DateValue.fromCalendar(CALENDAR), CRPromptValue.getFormulaValue(other(IPromptValue.IDate.class, "getDateValue", CALENDAR.getTime())));
    assertEquals(TimeValue.fromCalendar(CALENDAR), CRPromptValue.getFormulaValue(other(IPromptValue.ITime.class, "getTimeValue", CALENDAR.getTime())));
    assertEquals(DateTimeValue.fromCalendar(CALENDAR),
                 CRPromptValue.getFormulaValue(other(IPromptValue.IDateTime.class, "getDateTimeValue", CALENDAR.getTime())));
    // The start bound is itself a proxy, so conversion recurses into the bounds, and the NULL end
    // becomes a null bound in the RangeValue.
    IPromptValue range = other(IPromptValue.IRange.class, "getStartValue", other(IPromptValue.INumber.class, "getNumberValue", 1.0),
                               "getEndValue", CRPromptValue.NULL, "includeStart", true, "includeEnd", false);
    assertEquals(RangeValue.fromStartAndEndValues(number, null, true, false), CRPromptValue.getFormulaValue(range));
    // isNull is honoured before any typed getter, so the result is null whatever the interface.
    assertNull(CRPromptValue.getFormulaValue(other(IPromptValue.IString.class, "isNull", true)));
    assertThrows(IllegalArgumentException.class, () -> CRPromptValue.getFormulaValue(null));
  }

  @Test
  public void typedGettersGiveTheWrappedValue() {
    DateTimeValue dateTime = DateTimeValue.fromCalendar(CALENDAR);
    assertEquals(dateTime.getJavaDate(), ((IPromptValue.IDateTime)CRPromptValue.fromFormulaValue(dateTime)).getDateTimeValue());
    assertEquals(9.5, ((IPromptValue.ICurrency)CRPromptValue.fromFormulaValue(CurrencyValue.fromDouble(9.5))).getCurrencyValue(), 0);
    IPromptValue.IRange range = (IPromptValue.IRange)CRPromptValue.fromFormulaValue(
      RangeValue.fromStartAndEndValues(CurrencyValue.fromDouble(1), NumberValue.fromDouble(5), false, true));
    // The end bound is compared with equals, because only equality, not identity, is asserted for
    // the wrapper it returns.
    assertEquals(CRPromptValue.fromFormulaValue(NumberValue.fromDouble(5)), range.getEndValue());
    assertFalse(range.includeStart());
    assertTrue(range.includeEnd());
    // The range takes the type of its start bound: a currency start with a number end gives
    // currency.
    assertEquals(PromptValueType.currency, range.getPromptValueType());
    // NULL carries no prompt value type.
    assertNull(CRPromptValue.NULL.getPromptValueType());
  }

  @Test
  public void copyAndCompare() {
    CRPromptValue number = CRPromptValue.fromFormulaValue(NumberValue.fromDouble(2.5));
    CRPromptValue copy = (CRPromptValue)number.clone(true);
    assertNotSame(number, copy);
    assertEquals(number, copy);
    assertEquals(number.hashCode(), copy.hashCode());
    assertTrue(number.hasContent(copy));
    // Shared constants clone to themselves, while ordinary wrappers give a new, equal object.
    assertSame(CRPromptValue.ZERO, CRPromptValue.ZERO.clone(true));
    // The same 2.5 held as currency is not equal to it as a number, so the kind takes part in
    // equality.
    assertNotEquals(number, CRPromptValue.fromFormulaValue(CurrencyValue.fromDouble(2.5)));
    assertFalse(number.hasContent(CRPromptValue.NULL));
    assertEquals("2.5", number.toString());
    assertEquals("null", CRPromptValue.NULL.toString());

    CRPromptValue str = new CRPromptValue.Str();
    // After copying, the target created as Str equals the number wrapper, so equality here does
    // not rest on the target's own class.
    number.copyTo(str, true);
    assertEquals(number, str);
    // The target must be a CRPromptValue; a String target fails with ClassCastException.
    assertThrows(ClassCastException.class, () -> number.copyTo("2.5", true));
  }
}
