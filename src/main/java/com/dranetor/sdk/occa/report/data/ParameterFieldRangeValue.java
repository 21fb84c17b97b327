/*
 * Holds a begin payload and an end payload, each of any type and either one possibly null; nothing
 * checks their order or type. Copying shares both references, equality compares each end with
 * equals, and XML stores them as BeginValue and EndValue elements with their kind.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

public class ParameterFieldRangeValue extends Value implements IParameterFieldRangeValue
{
    private Object beginValue = null;
    private Object endValue = null;

    public Object getBeginValue()
    {
        return beginValue;
    }

    public void setBeginValue(Object new_value)
    {
        beginValue = new_value;
    }

    public Object getEndValue()
    {
        return endValue;
    }

    public void setEndValue(Object new_value)
    {
        endValue = new_value;
    }

    public Object clone(boolean clone_content)
    {
        ParameterFieldRangeValue to_return = new ParameterFieldRangeValue();
        copyTo(to_return, clone_content);
        return to_return;
    }

    public void copyTo(Object target, boolean clone_content)
    {
        ParameterFieldRangeValue cast_target = (ParameterFieldRangeValue)target;
        cast_target.beginValue = beginValue;
        // Both ends are shared references; clone_content makes no difference.
        cast_target.endValue = endValue;
    }

    public boolean hasContent(Object object)
    {
        if (!(object instanceof ParameterFieldRangeValue))
        {
            return false;
        }
        ParameterFieldRangeValue cast_object = (ParameterFieldRangeValue)object;
        // A null end matches only a null end, e.g. begin "1" with end null equals another begin
        // "1" with end null.
        return CloneUtil.equalObjects(beginValue, cast_object.beginValue) &&
               CloneUtil.equalObjects(endValue, cast_object.endValue);
    }

    public void readElement(String xml_localname, String xml_text, Attributes attrs, Map<Object, Object> property_bag)
    {
        if (xml_localname.equals("BeginValue"))
        {
            beginValue = readValue(xml_text, attrs);
        }
        else if (xml_localname.equals("EndValue"))
        {
            // Other element names are ignored.
            endValue = readValue(xml_text, attrs);
        }
    }

    protected void saveContents(XMLWriter writer) throws IOException
    {
        writeValue(writer, "BeginValue", beginValue);
        // A null end writes no element and reads back as null, so an open end survives a round
        // trip.
        writeValue(writer, "EndValue", endValue);
    }
}
