/*
 * Base class of the discrete and range values. save wraps whatever the subclass writes in
 * saveContents inside one object element, and writeValue and readValue carry each payload as text
 * plus a kind attribute. Values hold no nested objects, so createMember returns null and the start
 * and end hooks do nothing.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

import org.xml.sax.Attributes;

/**
 * What the parameter field's values share. Each payload is saved as text with its Java type in
 * the "kind" attribute, so that it is read back as the same type.
 */
public abstract class Value implements IValue, IXMLSerializable
{
    protected abstract void saveContents(XMLWriter writer) throws IOException;

    protected static void writeValue(XMLWriter writer, String xml_localname, Object value)
        throws IOException
    {
        if (value != null)
        {
            Properties attrs = new Properties();
            // Any Date subclass is labelled "Date" and reads back as a plain java.util.Date; every
            // other payload gets its simple class name, e.g. "Double" or "String".
            attrs.setProperty("kind", value instanceof Date ? "Date" : value.getClass().getSimpleName());
            // Dates are stored as milliseconds since the epoch, e.g. "1500"; everything else is
            // stored as its toString.
            String text = value instanceof Date ? Long.toString(((Date)value).getTime()) : value.toString();
            writer.writeTextElement(xml_localname, text, attrs);
        }
    }

    protected static Object readValue(String xml_text, Attributes attrs)
    {
        String kind = attrs.getValue("kind");
        if ("Double".equals(kind))
        {
            return Double.valueOf(xml_text);
        }
        if ("Boolean".equals(kind))
        {
            return Boolean.valueOf(xml_text);
        }
        if ("Date".equals(kind))
        {
            return new Date(Long.parseLong(xml_text));
        }
        // Any other kind, including "String", "Integer" or a missing attribute, returns the text
        // unchanged as a String.
        return xml_text;
    }

    public void save(XMLWriter writer,
                     String xml_localname,
                     XMLSerializationContext context)
        throws IOException
    {
        writer.writeStartObjectElement(xml_localname, "1", this, context);
        saveContents(writer);
        writer.writeEndElement(xml_localname);
    }

    public Object createMember(String xml_localname,
                               Attributes attrs,
                               XMLSerializationContext context,
                               Map<Object, Object> property_bag,
                               boolean[] consume_member)
    {
        return null;
    }

    public void startElement(String xml_localname, Map<Object, Object> property_bag, Attributes attrs)
    {
    }

    public void endElement(String xml_localname, Map<Object, Object> property_bag)
    {
    }
}
