/*
 * Holds prompt values in order and takes part in XMLObjectReader. Each typed child element becomes
 * a value appended to the list. Text children and the open and close events are ignored. save
 * writes the list's type, then one PromptValue element per value, then the closing tag.
 */
package com.torvevia.prompting.objectmodel.common;

import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * A list of prompt values, saved as an object element holding each value as an object element.
 */
public class PromptValueList extends ArrayList<IPromptValue>
  implements IPromptValue.IPromptValueList
{
  /**
   * Equality that accepts null: two nulls are equal, and otherwise the value's own equals decides.
   */
  public static boolean equalPromptValues(IPromptValue value, Object object) {
    return value == null ? object == null : value.equals(object);
  }

  public Object createMember(String eleName, Attributes attrs, XMLSerializationContext ctxt, Map<Object, Object> objState, boolean[] loaded) {
    Object newObject = ClassFactory.createObject(attrs, ctxt, loaded);
    // Values are appended in reading order. A typed element whose class is not an IPromptValue
    // throws ClassCastException here.
    add((IPromptValue)newObject);
    return newObject;
  }

  public void readElement(String eleName, String val, Attributes attrs, Map<Object, Object> objState) {
  }

  public void startElement(String eleName, Map<Object, Object> objState, Attributes attrs) {
  }

  public void endElement(String eleName, Map<Object, Object> objState) {
  }

  public void save(XMLWriter writer, String tag, XMLSerializationContext ctxt) throws IOException {
    // The version attribute is always written as "1".
    writer.writeStartObjectElement(tag, "1", this, ctxt);
    for (IPromptValue value : this) {
      // A null entry writes nothing, so it is not there after reading back.
      writer.writeObjectElement(value, "PromptValue", ctxt);
    }
    writer.writeEndElement(tag);
  }
}
