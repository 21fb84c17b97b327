/*
 * Writes elements directly to a Writer as text, with no declaration and no indentation. Start and
 * end tags are paired by the caller. Object elements carry type and version attributes, which
 * XMLObjectReader and ClassFactory use to rebuild the object.
 */
package com.dranetor.xml.serialization;

import java.io.IOException;
import java.io.Writer;
import java.util.Properties;

/**
 * Writes XML text. A null object, text or value writes nothing.
 */
public class XMLWriter
{
    private final Writer out;

    public XMLWriter(Writer out)
    {
        this.out = out;
    }

    public void writeStartElement(String xml_localname, Properties attrs) throws IOException
    {
        out.write("<" + xml_localname);
        if (attrs != null)
        {
            // Attributes come out in whatever order the Properties set gives. Values are escaped
            // but names are not.
            for (String name : attrs.stringPropertyNames())
            {
                out.write(" " + name + "=\"" + escape(attrs.getProperty(name)) + "\"");
            }
        }
        out.write(">");
    }

    public void writeEndElement(String xml_localname) throws IOException
    {
        out.write("</" + xml_localname + ">");
    }

    /**
     * Leaves the tag open; the caller writes the members and then calls writeEndElement with the
     * same name.
     */
    public void writeStartObjectElement(String xml_localname, String version, Object object, XMLSerializationContext context) throws IOException
    {
        // The type is the runtime class name with a nested '$' written as '-', so a.B$C is written
        // as type="a.B-C".
        Properties attrs = SerializationHelper.getHeaderAttributes(XMLConverter.getXMLFromClassName(object.getClass().getName()));
        attrs.setProperty("version", version);
        writeStartElement(xml_localname, attrs);
    }

    /**
     * Delegates to the object's own save, which writes both its start and end tags.
     */
    public void writeObjectElement(IXMLSerializable object, String xml_localname, XMLSerializationContext context) throws IOException
    {
        if (object != null)
        {
            object.save(this, xml_localname, context);
        }
    }

    /**
     * An empty string still writes an element, <tag></tag>; only null writes nothing.
     */
    public void writeTextElement(String xml_localname, String text, Properties attrs) throws IOException
    {
        if (text != null)
        {
            writeStartElement(xml_localname, attrs);
            out.write(escape(text));
            writeEndElement(xml_localname);
        }
    }

    /**
     * Writes the value's toString, which for an enum constant is its name.
     */
    public void writeEnumElement(String xml_localname, Object value, Properties attrs) throws IOException
    {
        if (value != null)
        {
            writeTextElement(xml_localname, value.toString(), attrs);
        }
    }

    /**
     * Writes true or false, which XMLConverter.getBooleanValue reads back.
     */
    public void writeBooleanElement(String xml_localname, boolean value, Properties attrs) throws IOException
    {
        writeTextElement(xml_localname, String.valueOf(value), attrs);
    }

    private static String escape(String text)
    {
        // & is replaced first, so the & that begins the other entities is not escaped twice.
        // Apostrophes are left alone, since writeStartElement always double-quotes attribute
        // values.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
