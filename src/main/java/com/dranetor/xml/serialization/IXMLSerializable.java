/*
 * Hooks by which an object writes itself through XMLWriter and is rebuilt by XMLObjectReader.
 * startElement is called when the object's element opens, createMember for each child element that
 * has a type attribute, readElement for each child without one, and endElement when the element
 * closes. One property bag is passed to every object in a read.
 */
package com.dranetor.xml.serialization;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * An object that XMLWriter saves and XMLObjectReader reads back.
 */
public interface IXMLSerializable
{
    Object createMember(String xml_localname, Attributes attrs, XMLSerializationContext context, Map<Object, Object> property_bag, boolean[] consume_member);

    void readElement(String xml_localname, String xml_text, Attributes attrs, Map<Object, Object> property_bag);

    void startElement(String xml_localname, Map<Object, Object> property_bag, Attributes attrs);

    void endElement(String xml_localname, Map<Object, Object> property_bag);

    void save(XMLWriter writer, String xml_localname, XMLSerializationContext context) throws IOException;
}
