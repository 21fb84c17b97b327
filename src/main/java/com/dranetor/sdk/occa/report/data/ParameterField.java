/*
 * Models a report parameter field: its prompt flags, sort and range settings, three value lists
 * (default, current, initial) and optional minimum and maximum bounds. String values are converted
 * to the field's value type by convertValue and convertString. Default values, initial values and
 * bounds are converted when they are set. Current values are converted lazily on the first
 * getCurrentValues call after setCurrentValues, tracked by currentValuesConverted. copyTo,
 * hasContent, readElement/createMember and saveContents cover largely the same members, so a new
 * member needs handling in each. Most setters wrap their assignment in an IChange passed to
 * controllableMixin.makeChange, and doControllerModification hands a whole replacement field to
 * the controller interface.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ControllableMixin;
import com.dranetor.sdk.occa.report.lib.IChange;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.IEROMControllerInterface;
import com.dranetor.sdk.occa.report.lib.IMemberVisitor;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Extends Field with parameter-specific state; the Field members (name, value type,
 * controllableMixin) are handled by the super calls in copyTo, hasContent, readElement,
 * createMember and saveContents.
 */
public class ParameterField extends Field implements IParameterField, IClone
{
    /**
     * Field initializers run before this body, so every member starts at its default and is then
     * overwritten by the source's copyTo with clone_content true.
     */
    public ParameterField(IParameterField parameterField)
    {
        parameterField.copyTo(this, true);
    }

    public ParameterField()
    {
    }

    /**
     * With clone_content true, the copy gets its own copies of the browse field, value lists and
     * bounds; with false, the value lists and browse field are shared references.
     */
    public Object clone(boolean clone_content)
    {
        ParameterField to_return = new ParameterField();
        copyTo(to_return, clone_content);
        return to_return;
    }

    /**
     * Only String payloads are converted; non-String objects and nulls are left as they are, and
     * nothing changes for stringField or unknownField. A range value has its begin and end checked
     * independently, and any other kind of value is ignored. Values are changed in place through
     * their setters, so every list holding the same Value object sees the result. Exceptions from
     * convertString are not caught here.
     */
    private void convertValue(IValue value)
    {
        if (value instanceof IParameterFieldDiscreteValue)
        {
            IParameterFieldDiscreteValue dv = (IParameterFieldDiscreteValue)value;
            Object value_object = dv.getValue();
            if ( (value_object != null) &&
                 (value_object instanceof String) &&
                 (getType() != FieldValueType.stringField) &&
                 (getType() != FieldValueType.unknownField))
            {
                dv.setValue(convertString((String)value_object));
            }
        }
        else if (value instanceof IParameterFieldRangeValue)
        {
            IParameterFieldRangeValue rv = (IParameterFieldRangeValue)value;

            Object begin_object = rv.getBeginValue();
            if ( (begin_object != null) &&
                 (begin_object instanceof String) &&
                 (getType() != FieldValueType.stringField) &&
                 (getType() != FieldValueType.unknownField))
            {
                rv.setBeginValue(convertString((String)begin_object));
            }

            Object end_object = rv.getEndValue();
            if ( (end_object != null) &&
                 (end_object instanceof String) &&
                 (getType() != FieldValueType.stringField) &&
                 (getType() != FieldValueType.unknownField))
            {
                rv.setEndValue(convertString((String)end_object));
            }
        }
    }

    /**
     * Example: with currencyField, "12.5" becomes Double 12.5; with booleanField, "TRUE" becomes
     * true and any other text, such as "yes", becomes false. A non-numeric string for a numeric
     * type throws NumberFormatException, which is an IllegalArgumentException, so callers that
     * catch IllegalArgumentException also catch it.
     */
    private Object convertString(String v)
    {
        switch (getType())
        {
            // numeric types
            case numberField:
            case currencyField:
                return new Double(v);
            // boolean
            case booleanField:
                return new Boolean(v);
            // date and time types
            case dateField:
            case timeField:
            case dateTimeField:
            {
                try
                {
                    // Date, time and date-time fields all use the default locale's default date
                    // format, so the text must match that format.
                    return DateFormat.getDateInstance().parse(v);
                }
                catch (ParseException ex)
                {
                    // The checked ParseException is turned into an unchecked
                    // IllegalArgumentException, the same type that a bad number produces, so
                    // getCurrentValues can handle both failures with one catch.
                    throw new IllegalArgumentException();
                }
            }
            case stringField:
            // stringField, unknownField and any type not listed above return the text unchanged.
            default:
                return v;
        }
    }

    public void copyTo(Object target,
                         boolean clone_content)
    {
        // Base members are copied to the target before the type check, so a target that is not an
        // IParameterField already has its Field members changed when the ClassCastException is
        // thrown.
        super.copyTo(target, clone_content);
        if (!(target instanceof IParameterField))
        {
            throw new ClassCastException();
        }

        if (target instanceof IParameterField)
        {
            IParameterField cast_target = (IParameterField)target;
            cast_target.setAllowMultiValue(allowMultiValue);
            cast_target.setAllowNullValue(allowNullValue);
            cast_target.setAllowCustomCurrentValues(allowCustomCurrentValues);
            cast_target.setIsOptionalPrompt(isOptionalPrompt);
            cast_target.setReportName(reportName);
            cast_target.setEditMask(editMask);
            cast_target.setParameterType(parameterType);
            cast_target.setDefaultValueSortOrder(defaultValueSortOrder);
            cast_target.setDefaultValueSortMethod(defaultValueSortMethod);
            cast_target.setValueRangeKind(valueRangeKind);
            cast_target.setDefaultValueDisplayType(defaultValueDisplayType);

            // Each content member follows one pattern: a deep copy only when clone_content is true
            // and the member is non-null; otherwise the reference, or null, is passed on.
            if (browseField != null && clone_content)
            {
                cast_target.setBrowseField((IField)browseField.clone(clone_content));
            }
            else
            {
                cast_target.setBrowseField(browseField);
            }

            if (defaultValues != null && clone_content)
            {
                // On a ParameterField target, getDefaultValues creates an empty list if none
                // exists, so canCopyTo always sees a real list there. Its result decides between
                // filling the target's list in place and replacing it with a clone.
                if (CloneUtil.canCopyTo(defaultValues, cast_target.getDefaultValues()))
                {
                    defaultValues.copyTo(cast_target.getDefaultValues(), clone_content);
                }
                else
                {
                    cast_target.setDefaultValues((Values)defaultValues.clone(clone_content));
                }
            }
            else
            {
                cast_target.setDefaultValues(defaultValues);
            }

            if (currentValues != null && clone_content)
            {
                // Calling getCurrentValues on a ParameterField target also triggers that target's
                // pending conversion before its list is compared or filled.
                if (CloneUtil.canCopyTo(currentValues, cast_target.getCurrentValues()))
                {
                    currentValues.copyTo(cast_target.getCurrentValues(), clone_content);
                }
                else
                {
                    cast_target.setCurrentValues((Values)currentValues.clone(clone_content));
                }
            }
            else
            {
                cast_target.setCurrentValues(currentValues);
            }
            // The flag is copied after setCurrentValues, which has just set it to false. This
            // keeps the source's conversion state: already-converted values are not marked for
            // conversion again.
            if (cast_target instanceof ParameterField)
            {	
            	((ParameterField)cast_target).currentValuesConverted = currentValuesConverted;
            	((ParameterField)cast_target).setUsage(usage);
            }

            // On a ParameterField target, setMinimumValue clones its argument again. Even without
            // clone_content, the target never shares the source's bound object.
            if (minimumValue != null && clone_content)
            {
                if (CloneUtil.canCopyTo(minimumValue, cast_target.getMinimumValue()))
                {
                    minimumValue.copyTo(cast_target.getMinimumValue(), clone_content);
                }
                else
                {
                    cast_target.setMinimumValue((IParameterFieldDiscreteValue)minimumValue.clone(clone_content));
                }
            }
            else
            {
                cast_target.setMinimumValue(minimumValue);
            }

            if (maximumValue != null && clone_content)
            {
                if (CloneUtil.canCopyTo(maximumValue, cast_target.getMaximumValue()))
                {
                    maximumValue.copyTo(cast_target.getMaximumValue(), clone_content);
                }
                else
                {
                    cast_target.setMaximumValue((IParameterFieldDiscreteValue)maximumValue.clone(clone_content));
                }
            }
            else
            {
                cast_target.setMaximumValue(maximumValue);
            }
            cast_target.enablePromptWithDescriptionOnly(enablePromptWithDescriptionOnly);
            
            // isAutoCreated and usage are only copied to ParameterField targets; other
            // IParameterField targets keep their own values.
            if(cast_target instanceof ParameterField)
            	((ParameterField)cast_target).setIsAutoCreated(isAutoCreated);
            
            // Initial values have no in-place path; the list is always replaced. A ParameterField
            // target clones it again in setInitialValues.
            if (initialValues != null && clone_content)
            {
                cast_target.setInitialValues((Values)initialValues.clone(clone_content));
            }
            else
            {
                cast_target.setInitialValues(initialValues);
            }
        }
    }

    /**
     * The super call builds the child object, and this method only keeps the result for the six
     * elements named below. A null result leaves the existing member unchanged. Members are
     * assigned directly, bypassing the setters, so no string conversion or change tracking runs,
     * and currentValuesConverted keeps its value.
     */
    public Object createMember(String xml_localname,
                        Attributes attrs,
                        XMLSerializationContext context,
                        Map property_bag,
                        boolean[] consume_member)
    {
        Object to_return = super.createMember(xml_localname, attrs, context, property_bag, consume_member);
        if (xml_localname.equals("BrowseField"))
        {
            if (to_return != null)
            {
                browseField = (IField)to_return;
            }
        }
        else if (xml_localname.equals("DefaultValues"))
        {
            if (to_return != null)
            {
                defaultValues = (Values)to_return;
            }
        }
        else if (xml_localname.equals("CurrentValues"))
        {
            if (to_return != null)
            {
                currentValues = (Values)to_return;
            }
        }
        else if (xml_localname.equals("MinimumValue"))
        {
            if (to_return != null)
            {
                minimumValue = (IParameterFieldDiscreteValue)to_return;
            }
        }
        else if (xml_localname.equals("MaximumValue"))
        {
            if (to_return != null)
            {
                maximumValue = (IParameterFieldDiscreteValue)to_return;
            }
        }
        else if (xml_localname.equals("InitialValues"))
        {
        	if (to_return != null)
            {
                initialValues = (Values)to_return;
            }
        }
        return to_return;
    }

    public boolean getAllowCustomCurrentValues()
    {
        return allowCustomCurrentValues;
    }

    public boolean getAllowMultiValue()
    {
        return allowMultiValue;
    }

    public boolean getAllowNullValue()
    {
        return allowNullValue;
    }

    public IField getBrowseField()
    {
        return browseField;
    }

    public Values getCurrentValues()
    {
        // A lazily created list is passed to controllableMixin.propagateController, just like the
        // empty list used after a failed conversion.
        if (currentValues == null)
        {
            currentValues = new Values();
            controllableMixin.propagateController(currentValues);
        }
        // Conversion runs only on the first call after setCurrentValues. If any value fails, the
        // whole list is replaced with an empty one. Example: for a numberField holding "1" and
        // "x", "1" becomes 1.0, then "x" throws, and the field ends up with no current values. The
        // flag is set in finally, so a failed list is not retried.
        if (!currentValuesConverted)
        {
            try
            {
                int value_count = currentValues.size();
                for (int i = 0; i < value_count; i++)
                {
                    Value value = (Value)currentValues.get(i);
                    convertValue(value);
                }
            }
            catch (IllegalArgumentException ex)
            {
                currentValues = new Values();
                controllableMixin.propagateController(currentValues);
            }
            finally
            {
                currentValuesConverted = true;
            }
        }
        return currentValues;
    }

    public ParameterDefaultValueDisplayType getDefaultValueDisplayType()
    {
        return defaultValueDisplayType;
    }

    /**
     * Never returns null: a missing list is created empty and given the controller. No conversion
     * is needed here because setDefaultValues converts eagerly.
     */
    public Values getDefaultValues()
    {
        if (defaultValues == null)
        {
            defaultValues = new Values();
            controllableMixin.propagateController(defaultValues);
        }
        return defaultValues;
    }

    public ParameterSortMethod getDefaultValueSortMethod()
    {
        return defaultValueSortMethod;
    }

    public ParameterSortOrder getDefaultValueSortOrder()
    {
        return defaultValueSortOrder;
    }

    public String getEditMask()
    {
        return editMask;
    }

    public FieldKind getKind()
    {
        return FieldKind.parameterField;
    }

    public IParameterFieldDiscreteValue getMaximumValue()
    {
        return maximumValue;
    }

    public IParameterFieldDiscreteValue getMinimumValue()
    {
        return minimumValue;
    }

    public ParameterFieldType getParameterType()
    {
        return parameterType;
    }

    public String getReportName()
    {
        return reportName;
    }

    /**
     * Returns the name prefixed with '?', for example "Region" becomes "?Region", and a null name
     * gives "?". The locale argument is not used. The builder capacity of length + 1 fits exactly.
     */
    public String getShortName(Locale locale)
    {
        String to_return = getName();
        int length = (to_return != null) ? to_return.length() : 0;
        StringBuilder sb = new StringBuilder(length + 1);
        sb.append('?');
        if (to_return != null)
        {
            sb.append(to_return);
        }
        return sb.toString();
    }
    
    /**
     * Usage is a bit set; getIsShownOnPanel and getIsEditableOnPanel read bits 8 and 0x10 of it.
     */
    public int getUsage()
    {
    	return usage;
    }

    public ParameterValueRangeKind getValueRangeKind()
    {
        return valueRangeKind;
    }

    /**
     * Current values win when non-empty, otherwise default values, otherwise null. Example: 0
     * current and 3 default values return the defaults. Fields are read directly, so no empty list
     * is created here and current values are not converted.
     */
    public Values getValues()
    {
        if (currentValues != null && currentValues.size() > 0)
        {
            return currentValues;
        }
        else if (defaultValues != null && defaultValues.size() > 0)
        {
            return defaultValues;
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns false at the first difference. Getters used below can change both objects:
     * getDefaultValues and getInitialValues create empty lists, and getCurrentValues on the other
     * object can run its pending conversion.
     */
    public boolean hasContent(Object object)
    {
        if (object == null)
        {
            return false;
        }
        if (!(object instanceof IParameterField))
        {
            return false;
        }
        IParameterField cast_object = (IParameterField)object;

        if (!super.hasContent(cast_object))
        {
            return false;
        }
        if (isOptionalPrompt != cast_object.getIsOptionalPrompt())
        {
            return false;
        }
        if (allowMultiValue != cast_object.getAllowMultiValue())
        {
            return false;
        }
        if (allowNullValue != cast_object.getAllowNullValue())
        {
            return false;
        }
        if (allowCustomCurrentValues != cast_object.getAllowCustomCurrentValues())
        {
            return false;
        }
        if (parameterType != cast_object.getParameterType())
        {
            return false;
        }
        if (defaultValueSortOrder != cast_object.getDefaultValueSortOrder())
        {
            return false;
        }
        if (defaultValueSortMethod != cast_object.getDefaultValueSortMethod())
        {
            return false;
        }
        if (valueRangeKind != cast_object.getValueRangeKind())
        {
            return false;
        }
        if (!CloneUtil.equalStrings(reportName, cast_object.getReportName()))
        {
            return false;
        }
        if (!CloneUtil.equalStrings(editMask, cast_object.getEditMask()))
        {
            return false;
        }
        if (!CloneUtil.hasContent(getDefaultValues(), cast_object.getDefaultValues()))
        {
            return false;
        }
        
        // When this field has no current values, no list is created here. The other field then
        // matches only if its current values are empty.
        if (currentValues != null)
        {
            if (!CloneUtil.hasContent(getCurrentValues(), cast_object.getCurrentValues()))
            {
                return false;
            }
        }
        else if (cast_object.getCurrentValues().size() != 0)
        {
        	return false;
        }

        if (!CloneUtil.hasContent(browseField, cast_object.getBrowseField()))
        {
            return false;
        }

        if (!CloneUtil.hasContent(minimumValue, cast_object.getMinimumValue()))
        {
            return false;
        }

        if (!CloneUtil.hasContent(maximumValue, cast_object.getMaximumValue()))
        {
            return false;
        }
        // Usage and isAutoCreated are compared only when the other object is a ParameterField; for
        // other IParameterField implementations these are not compared.
        if (cast_object instanceof ParameterField && usage != ((ParameterField)cast_object).getUsage())
        	return false;
        
        if (defaultValueDisplayType != cast_object.getDefaultValueDisplayType())
        	return false;
        if(this.enablePromptWithDescriptionOnly != cast_object.isPromptWithDescriptionOnlyEnabled())
        	return false;
        if(cast_object instanceof ParameterField && this.isAutoCreated != ((ParameterField)cast_object).getIsAutoCreated())
        	return false;
        if(!CloneUtil.hasContent(getInitialValues(), cast_object.getInitialValues()))
        	return false;
        return true;
    }

    /**
     * The super call handles Field's own elements first; names not matched here or there are
     * ignored. Values are assigned directly, so the null-to-default handling of the setters does
     * not apply to what the from_string methods return.
     */
    public void readElement(String xml_localname, String xml_text, Attributes attrs, Map property_bag)
    {
        super.readElement(xml_localname, xml_text, attrs, property_bag);
        if (xml_localname.equals("AllowMultiValue"))
        {
            allowMultiValue = XMLConverter.getBooleanValue(xml_text);
        }
        else if (xml_localname.equals("ReportName"))
        {
            reportName = xml_text;
        }
        else if (xml_localname.equals("ParameterType"))
        {
            parameterType = ParameterFieldType.from_string(xml_text);
        }
        else if (xml_localname.equals("AllowNullValue"))
        {
            allowNullValue = XMLConverter.getBooleanValue(xml_text);
        }
        else if (xml_localname.equals("EditMask"))
        {
            editMask = xml_text;
        }
        else if (xml_localname.equals("AllowCustomCurrentValues"))
        {
            allowCustomCurrentValues = XMLConverter.getBooleanValue(xml_text);
        }
        else if (xml_localname.equals("DefaultValueSortOrder"))
        {
            defaultValueSortOrder = ParameterSortOrder.from_string(xml_text);
        }
        else if (xml_localname.equals("DefaultValueSortMethod"))
        {
            defaultValueSortMethod = ParameterSortMethod.from_string(xml_text);
        }
        else if (xml_localname.equals("ValueRangeKind"))
        {
            valueRangeKind = ParameterValueRangeKind.from_string(xml_text);
        }
        else if (xml_localname.equals("Usage"))
        {
        	usage = ParameterFieldUsage.parseUsage(xml_text);
        }
        else if (xml_localname.equals("DefaultValueDisplayType"))
        {
        	defaultValueDisplayType = ParameterDefaultValueDisplayType.from_string(xml_text);
        }
        else if (xml_localname.equals(IS_OPTIONAL_PROMPT_NAME))
        {
        	isOptionalPrompt = XMLConverter.getBooleanValue(xml_text);
        }
        else if(xml_localname.equals("EnablePromptWithDescriptionOnly")){
        	
        	enablePromptWithDescriptionOnly= XMLConverter.getBooleanValue(xml_text);
        	
        }else if(xml_localname.equals("IsAutoCreated")){
        	
        	isAutoCreated = XMLConverter.getBooleanValue(xml_text);
        	
        }
    }

    /**
     * Writes the object as a standalone element with header attributes derived from the class
     * name; the other save overload nests it under a name the caller chooses.
     */
    public void save(XMLWriter writer,
                     XMLSerializationContext context)
        throws IOException
    {
        writer.writeStartElement("CrystalReports.ParameterField", 
                                 XMLSerializationHelper.getHeaderAttributes(XMLConverter.getXMLFromClassName(getClass().getName())));
        saveContents(writer, context);
        writer.writeEndElement("CrystalReports.ParameterField");
    }

    public void save(XMLWriter writer,
                     String xml_localname,
                     XMLSerializationContext context)
        throws IOException
    {
        writer.writeStartObjectElement(xml_localname, "2", this, context);
        saveContents(writer, context);
        writer.writeEndElement(xml_localname);
    }

    public void saveContents(XMLWriter writer,
                             XMLSerializationContext context)
        throws IOException
    {
        super.saveContents(writer, context);
        if (browseField != null)
        {
            // Only an IDBField browse field is written in full; any other kind produces an empty
            // BrowseField element, so its details are not saved.
            if (browseField instanceof IDBField)
            {
                ((IXMLSerializable)browseField).save(writer, "BrowseField", context);
            }
            else
            {
                writer.writeStartElement("BrowseField", null);
                writer.writeEndElement("BrowseField");
            }
        }
        writer.writeBooleanElement("AllowMultiValue", allowMultiValue, null);
        writer.writeObjectElement(defaultValues, "DefaultValues", context);
        // Runs any pending conversion before writing. After a failed conversion an empty
        // current-values list is saved. A null list is not created, so nothing extra is added to
        // the object.
        if (currentValues != null)
        {
            getCurrentValues();
        }
        writer.writeObjectElement(currentValues, "CurrentValues", context); 
        writer.writeTextElement("ReportName", reportName, null);
        writer.writeEnumElement("ParameterType", parameterType, null);
        writer.writeBooleanElement("AllowCustomCurrentValues", allowCustomCurrentValues, null);
        writer.writeBooleanElement("AllowNullValue", allowNullValue, null);
        writer.writeTextElement("EditMask", editMask, null);
        writer.writeObjectElement((IXMLSerializable)minimumValue, "MinimumValue", context);
        writer.writeObjectElement((IXMLSerializable)maximumValue, "MaximumValue", context);
        writer.writeEnumElement("DefaultValueSortOrder", defaultValueSortOrder, null);
        writer.writeEnumElement("DefaultValueSortMethod", defaultValueSortMethod, null);
        writer.writeEnumElement("ValueRangeKind", valueRangeKind, null);
        // The int usage is written as text by the parseUsage overload; readElement uses the other
        // overload to turn it back into an int.
        writer.writeTextElement("Usage", ParameterFieldUsage.parseUsage(usage), null);
        writer.writeEnumElement("DefaultValueDisplayType", defaultValueDisplayType, null);
        writer.writeBooleanElement(IS_OPTIONAL_PROMPT_NAME, isOptionalPrompt, null);
        writer.writeBooleanElement("EnablePromptWithDescriptionOnly", enablePromptWithDescriptionOnly, null);
        writer.writeBooleanElement("IsAutoCreated", isAutoCreated, null);
        writer.writeObjectElement(initialValues, "InitialValues", context);
    }

    /**
     * Like most setters here, the assignment is not made directly but inside an IChange given to
     * controllableMixin.makeChange.
     */
    public void setAllowCustomCurrentValues(final boolean new_value)
    {
        controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                allowCustomCurrentValues = new_value;
            }
        });
    }

    public void setAllowMultiValue(final boolean new_value)
    {
        controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                allowMultiValue = new_value;
            }
        });
    }

    public void setAllowNullValue(final boolean new_value)
    {
        controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                allowNullValue = new_value;
            }
        });
    }

    public void setBrowseField(final IField new_value)
    {
        controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                browseField = new_value;
            }
        });
    }

    /**
     * The list is stored by reference and marked unconverted, so the next getCurrentValues
     * converts its string values. Passing null clears the list and leaves the flag as it is.
     */
    public void setCurrentValues(final Values new_value)
    {
        controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                if (new_value != null)
                {
                    currentValues = new_value;
                    currentValuesConverted = false;
                }
                else
                {
                    currentValues = null;
                }
            }
        });
    }

    public void setDefaultValueDisplayType(final ParameterDefaultValueDisplayType type)
    {
        controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                defaultValueDisplayType = type;
            }
        });
    }

    /**
     * Unlike current values, defaults are converted at once and in place, so the caller's Value
     * objects are changed too. A failing conversion throws IllegalArgumentException from inside
     * run.
     */
    public void setDefaultValues(final Values new_value)
    {
        controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                if (new_value != null)
                {
                    defaultValues = new_value;
                    int value_count = defaultValues.size();
                    for (int i = 0; i < value_count; i++)
                    {
                        Value value = (Value)defaultValues.get(i);
                        convertValue(value);
                    }
                }
                else
                {
                    defaultValues = null;
                }
            }
        });
    }

    /**
     * Null resets to basedOnValue, the same value the field starts with.
     */
    public void setDefaultValueSortMethod(final ParameterSortMethod new_value)
    {
        controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                if (new_value == null)
                {
                    defaultValueSortMethod = ParameterSortMethod.basedOnValue;
                }
                else
                {
                    defaultValueSortMethod = new_value;
                }
            }
        });
    }

    /**
     * Null resets to noSort, the starting value.
     */
    public void setDefaultValueSortOrder(final ParameterSortOrder new_value)
    {
        controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                if (new_value == null)
                {
                    defaultValueSortOrder = ParameterSortOrder.noSort;
                }
                else
                {
                    defaultValueSortOrder = new_value;
                }
            }
        });
    }

    public void setEditMask(final String new_value)
    {
        controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                editMask = new_value;
            }
        });
    }

    /**
     * The bound is deep-cloned before conversion, so the caller's object is never changed. Later
     * changes to it do not reach this field.
     */
    public void setMaximumValue(final IParameterFieldDiscreteValue new_value)
    {
        controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                if (new_value != null)
                {
                    maximumValue = (IParameterFieldDiscreteValue)new_value.clone(true);
                    convertValue(maximumValue);
                }
                else
                {
                    maximumValue = null;
                }
            }
        });
    }

    /**
     * Same as setMaximumValue: clone, then convert the clone.
     */
    public void setMinimumValue(final IParameterFieldDiscreteValue new_value)
    {
        controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                if (new_value != null)
                {
                    minimumValue = (IParameterFieldDiscreteValue)new_value.clone(true);
                    convertValue(minimumValue);
                }
                else
                {
                    minimumValue = null;
                }
            }
        });
    }

    /**
     * Null resets to reportParameter, the starting value.
     */
    public void setParameterType(final ParameterFieldType new_value)
    {
        controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                if (new_value == null)
                {
                    parameterType = ParameterFieldType.reportParameter;
                }
                else
                {
                    parameterType = new_value;
                }
            }
        });
    }

    public void setReportName(final String new_value)
    {
        controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                reportName = new_value;
            }
        });
    }
    
    /**
     * Assigned directly, without makeChange, as are the panel flag setters that change usage.
     */
    public void setUsage(int usage)
    {
    	this.usage = usage;
    }

    /**
     * Null resets to discrete, the starting value.
     */
    public void setValueRangeKind(final ParameterValueRangeKind new_value)
    {
        controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                if (new_value == null)
                {
                    valueRangeKind = ParameterValueRangeKind.discrete;
                }
                else
                {
                    valueRangeKind = new_value;
                }
            }
        });
    }

    public boolean getIsOptionalPrompt()
    {
        return isOptionalPrompt;
    }
    public void setIsOptionalPrompt(final boolean new_value)
    {
        controllableMixin.makeChange(new IChange()
        {
            public void run()
            {
                isOptionalPrompt = new_value;
            }
        });
    }
    /**
     * Used both by readElement and by saveContents, so the element name matches on write and read.
     */
    private static final String IS_OPTIONAL_PROMPT_NAME = "IsOptionalPrompt";
    private IField browseField = null;
    private Values defaultValues = null;
    private Values currentValues = null;
    private boolean allowMultiValue = false;
    private String reportName = null;
    private ParameterFieldType parameterType = ParameterFieldType.reportParameter;
    private boolean allowNullValue = false;
    private IParameterFieldDiscreteValue minimumValue = null;
    private IParameterFieldDiscreteValue maximumValue = null;
    private String editMask = null;
    /**
     * The only flag that starts true; the other boolean options start false.
     */
    private boolean allowCustomCurrentValues = true;
    private ParameterSortOrder defaultValueSortOrder = ParameterSortOrder.noSort;
    private ParameterSortMethod defaultValueSortMethod = ParameterSortMethod.basedOnValue;
    private ParameterValueRangeKind valueRangeKind = ParameterValueRangeKind.discrete;
    private ParameterDefaultValueDisplayType defaultValueDisplayType = ParameterDefaultValueDisplayType.displayDescriptionAndValue;
    private boolean isOptionalPrompt = false;
    /**
     * True means the current values need no conversion. It starts true because there is no list
     * yet; setCurrentValues sets it false, and getCurrentValues sets it true again.
     */
    private boolean currentValuesConverted = true;
    /**
     * Bit set read and written as a whole by getUsage and setUsage; bits 8 and 0x10 carry the
     * panel flags.
     */
    private int usage = 0;
    private boolean isAutoCreated = false;
    private boolean enablePromptWithDescriptionOnly = false;
    private Values initialValues = null;

    public ControllableMixin getControllableMixin()
    {
        return controllableMixin;
    }

    /**
     * changeSpec must be a ParameterField, otherwise the cast throws ClassCastException. Names are
     * compared without case, so a change only in case is not sent to modifyFieldName. The assert
     * is checked only when assertions are enabled.
     */
    public void doControllerModification(Object changeSpec)
    throws ReportSDKException
    {
        assert isDirectlyControllable();
        ParameterField rhs = (ParameterField)changeSpec;
        // Rename first, then apply the remaining changes
        IEROMControllerInterface ci = (IEROMControllerInterface)controllableMixin.getControllerInterface();
        if (!CloneUtil.equalStringsIgnoreCase(getName(),rhs.getName()))
        {
            ci.getDataDefController().modifyFieldName(this, rhs.getName());
        }
        ci.getParameterFieldController().modify(this, rhs);
    }

    public boolean isDirectlyControllable()
    {
        return true;
    }

    /**
     * Each member is replaced by whatever the visitor returns, so a visitor can swap in other
     * objects. Initial values are not visited.
     */
    public void enumerateMembers(IMemberVisitor v)
    {
        browseField = (IField)v.visit(browseField, false);
        currentValues = (Values)v.visit(currentValues, true);
        defaultValues = (Values)v.visit(defaultValues, true);
        maximumValue = (IParameterFieldDiscreteValue)v.visit(maximumValue, true);
        minimumValue = (IParameterFieldDiscreteValue)v.visit(minimumValue, true);
    }

    /**
     * The id is the Field name: getId and setId read and write the same value as getName and
     * setName.
     */
    public String getId(){
    	return super.getName();
    	
    }
    public void setId(String id){
    	super.setName(id);
    	
    }
    public boolean getIsAutoCreated(){
    	
    	return this.isAutoCreated;
    }
    
    public void setIsAutoCreated(boolean is_auto_created){
    	
    	isAutoCreated = is_auto_created;
    }
    
    /**
     * Null is rejected before any change is made. Lists and bounds already held are not converted
     * again; only values set or lazily converted later use the new type.
     */
    public void setType(final FieldValueType type)
    {
    	if (type == null)
    		throw new IllegalArgumentException();
        controllableMixin.makeChange(new IChange(){
            public void run(){
                valueType = type;
            }
        });
    }
    // usage bit 8: shown on panel
    public boolean getIsShownOnPanel(){

    	return (usage & 8) != 0;
    }
    /**
     * Example: with usage 0x18, passing false gives 0x18 & ~8 = 0x10, then & ~0x10 = 0. Passing
     * true only sets bit 8.
     */
    public void setIsShownOnPanel(boolean is_shown_on_panel){
    
    	if(is_shown_on_panel)
    		usage |= 8;
    	else{
    		
    		usage &= ~8;
    		usage &= ~0x10; // if it's not shown, then it's not editable
    	}
    	
    }
    // usage bit 0x10: editable on panel
    public boolean getIsEditableOnPanel(){

    	return (usage & 0x10) != 0;
    }
    /**
     * Example: from 0, passing true gives 0x18. From 0x18, passing false gives 8, so the field
     * stays shown.
     */
    public void setIsEditableOnPanel(boolean is_editable_on_panel){
   
    	if(is_editable_on_panel){
    		
    		usage |= 0x10;
    		usage |= 8; // if it's editable, then it's shown
    	}
    	else{
    		
    		usage &= ~0x10;
    	}
    }
    
    public Values getInitialValues(){
    	
    	// Created lazily like the other lists, but controllableMixin.propagateController is not
    	// called on this one.
    	if(initialValues == null)
    		initialValues = new Values();
    	return initialValues;
    }
    /**
     * Assigned directly, without makeChange. The list is deep-cloned and each cloned value
     * converted, so the caller's list is not changed. Null clears the field, and getInitialValues
     * will then create an empty list.
     */
    public void setInitialValues(final Values new_value){
    	
    	if (new_value != null)
    	{
    		initialValues = (Values)new_value.clone(true);
            int value_count = initialValues.size();
            for (int i = 0; i < value_count; i++)
            {
                Value value = (Value)initialValues.get(i);
                convertValue(value);
            }
    		
    	}else
            initialValues = null;
    }
    
    public boolean isPromptWithDescriptionOnlyEnabled() {
    	
    	return enablePromptWithDescriptionOnly;
    }
    
    /**
     * The flag is written through makeChange; isPromptWithDescriptionOnlyEnabled, copyTo,
     * hasContent and saveContents read it.
     */
    public void enablePromptWithDescriptionOnly(final boolean enabled){
    
    	controllableMixin.makeChange(new IChange(){
        	
            public void run(){
                
            	enablePromptWithDescriptionOnly = enabled;
            }
        });
    }
}
