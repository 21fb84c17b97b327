/*
 * An ordered list of discrete and range values that can be copied, compared and written to XML.
 * Copying either shares the elements or clones each one with clone(true), and hasContent compares
 * position by position. When reading, each nested object built by ClassFactory is appended as it
 * is created; save writes each element as a Value element.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * A list of parameter field values.
 */
public class Values extends ArrayList<IValue> implements IClone, IXMLSerializable
{
    public Object clone(boolean clone_content)
    {
        Values to_return = new Values();
        copyTo(to_return, clone_content);
        return to_return;
    }

    /**
     * The target's elements are replaced, by clones of these with clone_content.
     */
    public void copyTo(Object target, boolean clone_content)
    {
        Values cast_target = (Values)target;
        // Cleared first, so the target's old elements are dropped, not merged.
        cast_target.clear();
        for (IValue value : this)
        {
            // Without clone_content the target shares the element objects, so a change to one
            // element shows in both lists.
            cast_target.add(clone_content ? (IValue)value.clone(true) : value);
        }
    }

    public boolean hasContent(Object object)
    {
        // Order and size both matter: [5, 1..10] and [1..10, 5] differ.
        if (!(object instanceof Values) || ((Values)object).size() != size())
        {
            return false;
        }
        for (int i = 0; i < size(); i++)
        {
            // A null element matches only null; other elements are compared through their own
            // hasContent.
            if (!CloneUtil.hasContent(get(i), ((Values)object).get(i)))
            {
                return false;
            }
        }
        return true;
    }

    public Object createMember(String xml_localname,
                               Attributes attrs,
                               XMLSerializationContext context,
                               Map<Object, Object> property_bag,
                               boolean[] consume_member)
    {
        Object to_return = ClassFactory.createObject(attrs, context, consume_member);
        // Appended as each member is created, so reading keeps the saved order; an object that
        // isn't an IValue throws ClassCastException.
        add((IValue)to_return);
        return to_return;
    }

    public void readElement(String xml_localname, String xml_text, Attributes attrs, Map<Object, Object> property_bag)
    {
    }

    public void startElement(String xml_localname, Map<Object, Object> property_bag, Attributes attrs)
    {
    }

    public void endElement(String xml_localname, Map<Object, Object> property_bag)
    {
    }

    public void save(XMLWriter writer,
                     String xml_localname,
                     XMLSerializationContext context)
        throws IOException
    {
        writer.writeStartObjectElement(xml_localname, "1", this, context);
        for (IValue value : this)
        {
            // Each element must be IXMLSerializable, which both Value subclasses are.
            writer.writeObjectElement((IXMLSerializable)value, "Value", context);
        }
        writer.writeEndElement(xml_localname);
    }
}
