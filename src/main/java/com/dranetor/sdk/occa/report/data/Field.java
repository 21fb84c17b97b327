/*
 * Base class for report fields that hold a name and a value type. Setters hand their assignment to
 * a ControllableMixin as an IChange, so a change to a field under a controller goes through that
 * controller, while XML reading assigns the fields directly. copyTo and hasContent cover only
 * these two properties, and save writes them as Name and Type elements that readElement reads
 * back.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.lib.ControllableMixin;
import com.dranetor.sdk.occa.report.lib.IChange;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * A field of a report: its name and value type.
 */
public abstract class Field implements IField, IXMLSerializable
{
    /**
     * Each new Field, such as the one DBField.clone makes, gets its own mixin with no controller.
     */
    protected ControllableMixin controllableMixin = new ControllableMixin(this);
    /**
     * unknownField until a type is set or read.
     */
    protected FieldValueType valueType = FieldValueType.unknownField;
    private String name = null;

    public String getName()
    {
        return name;
    }

    public void setName(final String new_value)
    {
        controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                // Only the assignment. Under a controller, makeChange runs it between taking a
                // snapshot of the old state and cloning the new one.
                name = new_value;
            }
        });
    }

    public FieldValueType getType()
    {
        return valueType;
    }

    public void setType(final FieldValueType new_value)
    {
        controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                valueType = new_value;
            }
        });
    }

    /**
     * A target that is not a Field throws ClassCastException.
     */
    public void copyTo(Object target, boolean clone_content)
    {
        // Goes through the target's setters, so a target under a controller receives these as
        // controlled changes.
        Field cast_target = (Field)target;
        cast_target.setName(name);
        cast_target.setType(valueType);
    }

    public boolean hasContent(Object object)
    {
        // Any IField qualifies, and the kind is not compared.
        if (!(object instanceof IField))
        {
            return false;
        }
        IField cast_object = (IField)object;
        // Names are compared case-sensitively, with null equal to null; types are compared by
        // identity, which works for enum constants.
        return CloneUtil.equalStrings(name, cast_object.getName()) && valueType == cast_object.getType();
    }

    public Object createMember(String xml_localname,
                               Attributes attrs,
                               XMLSerializationContext context,
                               Map<Object, Object> property_bag,
                               boolean[] consume_member)
    {
        return ClassFactory.createObject(attrs, context, consume_member);
    }

    public void readElement(String xml_localname, String xml_text, Attributes attrs, Map<Object, Object> property_bag)
    {
        if (xml_localname.equals("Name"))
        {
            // Assigned directly, bypassing makeChange, so reading XML never reaches a controller.
            name = xml_text;
        }
        else if (xml_localname.equals("Type"))
        {
            // The text must be a constant's exact name, such as "numberField"; anything else makes
            // valueOf throw IllegalArgumentException.
            valueType = FieldValueType.from_string(xml_text);
        }
    }

    public void save(XMLWriter writer,
                     String xml_localname,
                     XMLSerializationContext context)
        throws IOException
    {
        writer.writeStartObjectElement(xml_localname, "2", this, context);
        // Subclasses can add their own elements by overriding saveContents.
        saveContents(writer, context);
        writer.writeEndElement(xml_localname);
    }

    public void saveContents(XMLWriter writer,
                             XMLSerializationContext context)
        throws IOException
    {
        writer.writeTextElement("Name", name, null);
        writer.writeEnumElement("Type", valueType, null);
    }

    public void startElement(String xml_localname, Map<Object, Object> property_bag, Attributes attrs)
    {
    }

    public void endElement(String xml_localname, Map<Object, Object> property_bag)
    {
    }
}
