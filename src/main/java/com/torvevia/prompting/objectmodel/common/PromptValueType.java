/*
 * Names the seven kinds of discrete prompt value, matching the typed getters of IPromptValue.
 */
package com.torvevia.prompting.objectmodel.common;

public enum PromptValueType {
  string, number, currency, bool, date, time, dateTime
}
