/*
 * Tests ParameterField's settings and their fallbacks, the conversion of values given as text to
 * the field's type, the panel usage bits, copying, comparison by content and member visiting. The
 * public static builders are also used by XMLObjectReaderTest to build the same fields and values.
 */
package com.dranetor.sdk.occa.report.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dranetor.sdk.occa.report.lib.IMemberVisitor;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class ParameterFieldTest
{
    /**
     * Wraps a raw value, either text or already typed, in a discrete value.
     */
    public static ParameterFieldDiscreteValue discrete(Object value)
    {
        ParameterFieldDiscreteValue to_return = new ParameterFieldDiscreteValue();
        to_return.setValue(value);
        return to_return;
    }

    /**
     * Either end may be null; XMLObjectReaderTest uses a range with no end value.
     */
    public static ParameterFieldRangeValue range(Object begin_value, Object end_value)
    {
        ParameterFieldRangeValue to_return = new ParameterFieldRangeValue();
        to_return.setBeginValue(begin_value);
        to_return.setEndValue(end_value);
        return to_return;
    }

    /**
     * Builds a Values list holding the items in the order given.
     */
    public static Values values(IValue... items)
    {
        Values to_return = new Values();
        to_return.addAll(Arrays.asList(items));
        return to_return;
    }

    /**
     * Reads the value of the discrete entry at index; a range entry throws ClassCastException.
     */
    public static Object valueAt(Values values, int index)
    {
        return ((IParameterFieldDiscreteValue)values.get(index)).getValue();
    }

    // A number field with every kind of value given as text.
    public static ParameterField numberField()
    {
        ParameterField field = new ParameterField();
        field.setName("Quantity");
        field.setType(FieldValueType.numberField);
        // The defaults mix a discrete value and a range, so both kinds of value get converted.
        field.setDefaultValues(values(discrete("5"), range("1", "10")));
        field.setCurrentValues(values(discrete("7")));
        field.setInitialValues(values(discrete("3")));
        field.setMinimumValue(discrete("0"));
        field.setMaximumValue(discrete("99.5"));
        return field;
    }

    @Test
    public void settingsAndTheirFallbacks()
    {
        // A new field on which each setting is first given, then reset to null to see its
        // fallback.
        ParameterField field = new ParameterField();
        field.setId("Region");
        field.setReportName("Sales");
        field.setAllowMultiValue(true);
        field.setDefaultValueSortOrder(ParameterSortOrder.descendingOrder);
        field.enablePromptWithDescriptionOnly(true);
        // setId is seen through getName, so both refer to one value.
        assertEquals("Region", field.getName());
        // The short name is "?" followed by the name, so an unnamed field gives just "?".
        assertEquals("?Region", field.getShortName(Locale.ROOT));
        assertEquals(FieldKind.parameterField, field.getKind());
        assertEquals("Sales", field.getReportName());
        assertTrue(field.getAllowMultiValue());
        assertEquals(ParameterSortOrder.descendingOrder, field.getDefaultValueSortOrder());
        assertTrue(field.isPromptWithDescriptionOnlyEnabled());

        // A null setting falls back to a default value rather than staying null.
        field.setDefaultValueSortOrder(null);
        field.setDefaultValueSortMethod(null);
        field.setParameterType(null);
        field.setValueRangeKind(null);
        assertEquals(ParameterSortOrder.noSort, field.getDefaultValueSortOrder());
        assertEquals(ParameterSortMethod.basedOnValue, field.getDefaultValueSortMethod());
        assertEquals(ParameterFieldType.reportParameter, field.getParameterType());
        assertEquals(ParameterValueRangeKind.discrete, field.getValueRangeKind());
        assertEquals("?", new ParameterField().getShortName(Locale.ROOT));
    }

    @Test
    public void valuesGivenAsTextTakeTheFieldsType()
    {
        ParameterField field = numberField();
        // "5" comes back as the Double 5.0 because the field's type is number; an Integer 5 would
        // not be equal.
        assertEquals(5.0, valueAt(field.getDefaultValues(), 0));
        ParameterFieldRangeValue default_range = (ParameterFieldRangeValue)field.getDefaultValues().get(1);
        assertEquals(1.0, default_range.getBeginValue());
        assertEquals(10.0, default_range.getEndValue());
        assertEquals(3.0, valueAt(field.getInitialValues(), 0));
        assertEquals(0.0, field.getMinimumValue().getValue());
        assertEquals(99.5, field.getMaximumValue().getValue());
        assertEquals(7.0, valueAt(field.getCurrentValues(), 0));
        // With current values set, getValues gives that very list.
        assertSame(field.getCurrentValues(), field.getValues());

        // Without current values, getValues falls back to the defaults, and without those it gives
        // null.
        field.setCurrentValues(null);
        assertSame(field.getDefaultValues(), field.getValues());
        field.setDefaultValues(null);
        assertNull(field.getValues());
    }

    @Test
    public void eachTypeHasItsConversion()
    {
        ParameterField field = new ParameterField();
        field.setType(FieldValueType.booleanField);
        // Upper-case "TRUE" still becomes Boolean.TRUE.
        field.setMinimumValue(discrete("TRUE"));
        assertEquals(Boolean.TRUE, field.getMinimumValue().getValue());

        // 86400000 ms is one day, so day lies 20000 days after the epoch.
        Date day = new Date(86400000L * 20000);
        field.setType(FieldValueType.dateTimeField);
        field.setMinimumValue(discrete(DateFormat.getDateInstance().format(day)));
        // Formatted dates are compared rather than Date objects, so any time of day picked up in
        // parsing does not matter.
        assertEquals(DateFormat.getDateInstance().format(day),
                     DateFormat.getDateInstance().format((Date)field.getMinimumValue().getValue()));

        field.setType(FieldValueType.stringField);
        // A string field keeps the text unchanged.
        field.setMinimumValue(discrete("12"));
        assertEquals("12", field.getMinimumValue().getValue());
    }

    @Test
    public void currentValuesAreConvertedAtTheirFirstRead()
    {
        ParameterField field = new ParameterField();
        Values current = values(discrete("7"));
        // The values are set before the type, so conversion to currency can only happen when they
        // are read.
        field.setCurrentValues(current);
        field.setType(FieldValueType.currencyField);
        // Before the first read, the caller's list still holds the text "7".
        assertEquals("7", valueAt(current, 0));
        assertEquals(7.0, valueAt(field.getCurrentValues(), 0));

        // Text that cannot be read as a number is dropped rather than raising an error: the list
        // comes back empty and getValues gives null.
        field.setCurrentValues(values(discrete("abc")));
        assertEquals(0, field.getCurrentValues().size());
        assertNull(field.getValues());
    }

    @Test
    public void panelUsageBits()
    {
        ParameterField field = new ParameterField();
        field.setIsEditableOnPanel(true);
        // 24 is 16 plus 8, so making a field editable also shows it.
        assertEquals(24, field.getUsage());
        field.setIsEditableOnPanel(false);
        // Clearing editable leaves the shown bit, 8, set.
        assertTrue(field.getIsShownOnPanel());
        assertFalse(field.getIsEditableOnPanel());
        field.setIsEditableOnPanel(true);
        field.setIsShownOnPanel(false);
        // Hiding a field clears editable too, leaving 0.
        assertEquals(0, field.getUsage());
        field.setIsShownOnPanel(true);
        // Showing the field again sets only 8, and editable stays off.
        assertEquals(8, field.getUsage());
        // 0x11 is 16 plus 1, and the getters read bits 16 and 8 separately, so the field is
        // editable while not shown.
        field.setUsage(0x11);
        assertTrue(field.getIsEditableOnPanel());
        assertFalse(field.getIsShownOnPanel());
    }

    @Test
    public void copiesHaveTheSameContent()
    {
        ParameterField field = numberField();
        field.setIsEditableOnPanel(true);
        // A deep clone has the same content in both directions, but its default values are new
        // objects.
        ParameterField deep = (ParameterField)field.clone(true);
        assertTrue(field.hasContent(deep));
        assertTrue(deep.hasContent(field));
        assertNotSame(field.getDefaultValues().get(0), deep.getDefaultValues().get(0));
        // A shallow clone shares the very same Values list.
        ParameterField shallow = (ParameterField)field.clone(false);
        assertSame(field.getDefaultValues(), shallow.getDefaultValues());
        // The copy constructor also gives the same content.
        assertTrue(new ParameterField(field).hasContent(field));
    }

    @Test(expected = ClassCastException.class)
    public void copyToAnotherKindOfFieldIsRefused()
    {
        // copyTo onto a different kind of field throws ClassCastException.
        numberField().copyTo(new DBField(), true);
    }

    @Test
    public void hasContentNoticesADifference()
    {
        ParameterField field = numberField();
        ParameterField other = (ParameterField)field.clone(true);
        ((ParameterFieldDiscreteValue)other.getDefaultValues().get(0)).setValue(6.0);
        assertFalse(field.hasContent(other));

        other = (ParameterField)field.clone(true);
        // A changed usage alone makes the content differ.
        other.setUsage(8);
        assertFalse(field.hasContent(other));

        other = (ParameterField)field.clone(true);
        // A field without current values differs from one that has them, and a null argument is
        // never equal in content.
        other.setCurrentValues(null);
        assertFalse(other.hasContent(field));
        assertFalse(field.hasContent(null));
    }

    @Test
    public void enumerateMembersKeepsWhatTheVisitorGives()
    {
        ParameterField field = numberField();
        final DBField browse_field = new DBField();
        final List<Boolean> owned_flags = new ArrayList<Boolean>();
        field.enumerateMembers(new IMemberVisitor()
        {
            public Object visit(Object member, boolean owned)
            {
                owned_flags.add(owned);
                // Owned members are returned as they are, and the one member only referred to is
                // replaced by browse_field.
                return owned ? member : browse_field;
            }
        });
        // The field keeps what the visitor returned for the referred member, its browse field.
        assertSame(browse_field, field.getBrowseField());
        // Five visits: first the one referred member, then four owned ones.
        assertEquals(Arrays.asList(false, true, true, true, true), owned_flags);
        // Owned members returned unchanged leave the values intact.
        assertEquals(5.0, valueAt(field.getDefaultValues(), 0));
    }
}
