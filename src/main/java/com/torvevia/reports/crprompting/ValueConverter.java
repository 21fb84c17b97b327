/*
 * Turns a prompt value into the toString of its formula value. It also turns text of a given type
 * back into a formula value, parsing numbers with Double and dates and times with fixed patterns
 * in the default locale and time zone.
 */
package com.torvevia.reports.crprompting;

import com.torvevia.prompting.objectmodel.common.IPromptValue;
import com.torvevia.prompting.objectmodel.common.PromptValueType;
import com.dranetor.reports.common.value.BooleanValue;
import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.FormulaValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A prompt value as the text of its formula value, and back.
 */
public class ValueConverter {
  public static String getIValueString(IPromptValue value) {
    // A missing value and a value that reports null both give null rather than text.
    if (value == null || value.isNull()) {
      return null;
    }
    return CRPromptValue.getFormulaValue(value).toString();
  }

  public static FormulaValue getFormulaValue(PromptValueType type, String text) {
    // A null type throws NullPointerException from the switch.
    switch (type) {
      case string: return StringValue.fromString(text);
      // Double.parseDouble accepts text such as "2.5" or " 2.5 " but throws NumberFormatException
      // for text such as "abc".
      case number: return NumberValue.fromDouble(Double.parseDouble(text));
      case currency: return CurrencyValue.fromDouble(Double.parseDouble(text));
      // Anything but "true", in any letter case, gives false.
      case bool: return BooleanValue.fromBoolean(Boolean.parseBoolean(text));
      case date: return DateValue.fromCalendar(parse("yyyy-MM-dd", text));
      case time: return TimeValue.fromCalendar(parse("HH:mm:ss", text));
      // dateTime, the only constant left, expects both date and time, for example "2024-03-05
      // 14:30:15".
      default: return DateTimeValue.fromCalendar(parse("yyyy-MM-dd HH:mm:ss", text));
    }
  }

  private static Calendar parse(String pattern, String text) {
    // The calendar starts at the current time, and setTime replaces that with the parsed instant,
    // so "2024-03-05" gives local midnight of that day.
    Calendar calendar = Calendar.getInstance();
    try {
      // SimpleDateFormat is lenient and reads from the start of the text, so a month of 13 rolls
      // into the next year and text left over after a match is ignored.
      calendar.setTime(new SimpleDateFormat(pattern).parse(text));
    } catch (ParseException ex) {
      // A failed parse becomes an unchecked exception that carries the text.
      throw new IllegalArgumentException(text, ex);
    }
    return calendar;
  }
}
