/*
 * Holds one payload of any type. Copying shares the payload object and does not copy it, and
 * content equality uses the payload's equals. XML keeps it as a single Value element whose kind
 * attribute restores its type.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

public class ParameterFieldDiscreteValue extends Value implements IParameterFieldDiscreteValue
{
    private Object value = null;

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object new_value)
    {
        value = new_value;
    }

    public Object clone(boolean clone_content)
    {
        ParameterFieldDiscreteValue to_return = new ParameterFieldDiscreteValue();
        copyTo(to_return, clone_content);
        return to_return;
    }

    public void copyTo(Object target, boolean clone_content)
    {
        ((ParameterFieldDiscreteValue)target).value = value;
    }

    public boolean hasContent(Object object)
    {
        return (object instanceof ParameterFieldDiscreteValue) &&
               CloneUtil.equalObjects(value, ((ParameterFieldDiscreteValue)object).value);
    }

    public void readElement(String xml_localname, String xml_text, Attributes attrs, Map<Object, Object> property_bag)
    {
        if (xml_localname.equals("Value"))
        {
            // The payload comes back as a Double, Boolean or Date, or otherwise as the text
            // itself, depending on the element's kind attribute.
            value = readValue(xml_text, attrs);
        }
    }

    protected void saveContents(XMLWriter writer) throws IOException
    {
        // A null payload writes no element, so it reads back as null.
        writeValue(writer, "Value", value);
    }
}
