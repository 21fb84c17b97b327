/*
 * Saves objects with XMLWriter, reads them back with XMLObjectReader and checks that they come
 * back equal. The objects are a ParameterField with every setting, a field whose text holds markup
 * characters, and a prompt value of each kind. Each is saved both with its default element name
 * and with one given by the caller.
 */
package com.dranetor.xml.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dranetor.reports.common.value.CurrencyValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.common.value.TimeValue;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.IParameterFieldRangeValue;
import com.dranetor.sdk.occa.report.data.ParameterDefaultValueDisplayType;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.ParameterFieldTest;
import com.dranetor.sdk.occa.report.data.ParameterFieldType;
import com.dranetor.sdk.occa.report.data.ParameterSortMethod;
import com.dranetor.sdk.occa.report.data.ParameterSortOrder;
import com.dranetor.sdk.occa.report.data.ParameterValueRangeKind;
import com.torvevia.reports.crprompting.CRPromptValue;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class XMLObjectReaderTest
{
    /**
     * Reads back from the written string, using a new context.
     */
    private static Object read(StringWriter out) throws IOException
    {
        return XMLObjectReader.readObject(new StringReader(out.toString()), new XMLSerializationContext());
    }

    private static ParameterField fullField()
    {
        // Starts from numberField and then sets every other setting, so that each setting takes
        // part in the hasContent check.
        ParameterField field = ParameterFieldTest.numberField();
        field.setReportName("Sales");
        field.setEditMask("999");
        field.setAllowMultiValue(true);
        field.setAllowNullValue(true);
        field.setAllowCustomCurrentValues(false);
        field.setIsOptionalPrompt(true);
        field.setParameterType(ParameterFieldType.storedProcedureParameter);
        field.setDefaultValueSortOrder(ParameterSortOrder.ascendingOrder);
        field.setDefaultValueSortMethod(ParameterSortMethod.basedOnDescription);
        field.setValueRangeKind(ParameterValueRangeKind.discreteAndRange);
        field.setDefaultValueDisplayType(ParameterDefaultValueDisplayType.displayDescription);
        field.enablePromptWithDescriptionOnly(true);
        field.setIsAutoCreated(true);
        field.setIsEditableOnPanel(true);
        // The current values hold a Boolean and a range whose end is null, on a number field.
        field.setCurrentValues(ParameterFieldTest.values(ParameterFieldTest.discrete(Boolean.TRUE),
                                                         ParameterFieldTest.range(new Date(1000000000000L), null)));
        // The browse field is a DBField, which must come back as a DBField.
        DBField browse_field = new DBField();
        browse_field.setName("Orders.Quantity");
        field.setBrowseField(browse_field);
        return field;
    }

    @Test
    public void parameterFieldComesBackWithItsContent() throws IOException
    {
        ParameterField field = fullField();
        StringWriter out = new StringWriter();
        // Saved with the default element name.
        field.save(new XMLWriter(out), new XMLSerializationContext());
        ParameterField read_field = (ParameterField)read(out);
        // Content equality is checked first, then typed values one by one.
        assertTrue(field.hasContent(read_field));
        assertTrue(read_field.getBrowseField() instanceof DBField);
        // The text "5" was converted to 5.0 before saving, and it comes back as a number.
        assertEquals(5.0, ParameterFieldTest.valueAt(read_field.getDefaultValues(), 0));
        // A Boolean current value stays Boolean on a number field through save and read.
        assertEquals(Boolean.TRUE, ParameterFieldTest.valueAt(read_field.getCurrentValues(), 0));
        // The Date at the start of the range survives the round trip exactly.
        assertEquals(new Date(1000000000000L), ((IParameterFieldRangeValue)read_field.getCurrentValues().get(1)).getBeginValue());

        // A ParameterField used as browse field does not come back, so the read field has none.
        field.setBrowseField(new ParameterField());
        out = new StringWriter();
        // Saved this time with an element name given by the caller.
        field.save(new XMLWriter(out), "Parameter", new XMLSerializationContext());
        read_field = (ParameterField)read(out);
        assertNull(read_field.getBrowseField());
        // Once the browse field is put back, the rest of the content matches.
        read_field.setBrowseField(field.getBrowseField());
        assertTrue(field.hasContent(read_field));
    }

    @Test
    public void markupInTextComesBackUnchanged() throws IOException
    {
        ParameterField field = new ParameterField();
        // Every character that XMLWriter escapes appears in the name, and the parser must give
        // back the same text.
        field.setName("A & B <\"x\">");
        field.setType(FieldValueType.stringField);
        field.setEditMask("<&>");
        StringWriter out = new StringWriter();
        field.save(new XMLWriter(out), new XMLSerializationContext());
        ParameterField read_field = (ParameterField)read(out);
        assertEquals("A & B <\"x\">", read_field.getName());
        assertEquals("<&>", read_field.getEditMask());
    }

    @Test
    public void promptValuesOfEveryKindComeBack() throws IOException
    {
        // One instant feeds the date, time and date-time values.
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.MARCH, 5, 14, 30, 15);
        // Covers every PromptValueType, two ranges with opposite inclusion flags, one of them with
        // no end value, and the TRUE and NULL constants.
        CRPromptValue[] values =
        {
            CRPromptValue.fromFormulaValue(StringValue.fromString("North")),
            CRPromptValue.fromFormulaValue(NumberValue.fromDouble(2.5)),
            CRPromptValue.fromFormulaValue(CurrencyValue.fromDouble(9.99)),
            CRPromptValue.TRUE,
            CRPromptValue.fromFormulaValue(DateValue.fromCalendar(calendar)),
            CRPromptValue.fromFormulaValue(TimeValue.fromCalendar(calendar)),
            CRPromptValue.fromFormulaValue(DateTimeValue.fromCalendar(calendar)),
            CRPromptValue.fromFormulaValue(RangeValue.fromStartAndEndValues(NumberValue.fromDouble(1),
                                                                            NumberValue.fromDouble(10), true, false)),
            CRPromptValue.fromFormulaValue(RangeValue.fromStartAndEndValues(CurrencyValue.fromDouble(1), null, false, true)),
            CRPromptValue.NULL
        };
        for (CRPromptValue value : values)
        {
            StringWriter out = new StringWriter();
            // First saved with the default element name.
            value.save(new XMLWriter(out), new XMLSerializationContext());
            // The value read back must equal the original by CRPromptValue's equals.
            assertEquals(value, read(out));
            out = new StringWriter();
            // Then saved again under an element name given by the caller.
            value.save(new XMLWriter(out), "Value", new XMLSerializationContext());
            assertEquals(value, read(out));
        }
    }
}
