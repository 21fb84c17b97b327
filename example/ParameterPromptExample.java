/*
 * Exercises parameter fields and prompt values step by step, printing each result. A number field
 * gets text default and current values, is copied with clone(true), then saved to XML and read
 * back, and each copy is checked with hasContent. The field is then added to a report, so later
 * setters run through the report's controllers, and a refused rename is caught. Last, four kinds
 * of formula values are wrapped as prompt values, and the range makes an XML round trip that is
 * checked with equals.
 */
import com.dranetor.reports.common.value.DateValue;
import com.dranetor.reports.common.value.NumberValue;
import com.dranetor.reports.common.value.RangeValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.IValue;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.ParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.data.ParameterFieldRangeValue;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.lib.StandInReport;
import com.dranetor.xml.serialization.XMLObjectReader;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;
import com.torvevia.reports.crprompting.CRPromptValue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Calendar;

/**
 * What a caller does with parameter fields and prompt values, printing each result.
 */
public class ParameterPromptExample
{
    /**
     * Wraps any payload in a new discrete value without converting it, so the strings passed below
     * stay strings.
     */
    static ParameterFieldDiscreteValue discrete(Object value)
    {
        ParameterFieldDiscreteValue to_return = new ParameterFieldDiscreteValue();
        to_return.setValue(value);
        return to_return;
    }

    /**
     * Prints ranges as begin..end and casts every other element to a discrete value, so any other
     * IValue throws ClassCastException. For the defaults below the builder holds " 5 12.5 1..10",
     * which is trimmed to "[5 12.5 1..10]". An empty list gives "[]".
     */
    static String show(Values values)
    {
        StringBuilder sb = new StringBuilder();
        for (IValue value : values)
        {
            if (value instanceof ParameterFieldRangeValue)
            {
                ParameterFieldRangeValue range = (ParameterFieldRangeValue)value;
                sb.append(" " + range.getBeginValue() + ".." + range.getEndValue());
            }
            else
            {
                sb.append(" " + ((ParameterFieldDiscreteValue)value).getValue());
            }
        }
        return "[" + sb.toString().trim() + "]";
    }

    public static void main(String[] args) throws Exception
    {
        // 1. A number parameter with values given as text.
        ParameterField quantity = new ParameterField();
        quantity.setName("Quantity");
        quantity.setType(FieldValueType.numberField);
        // The bounds are text, like the discrete values, although the field's type is numberField.
        ParameterFieldRangeValue range = new ParameterFieldRangeValue();
        range.setBeginValue("1");
        range.setEndValue("10");
        Values defaults = new Values();
        defaults.add(discrete("5"));
        // 12.5 lies outside the 1..10 range added next to it.
        defaults.add(discrete("12.5"));
        defaults.add(range);
        quantity.setDefaultValues(defaults);
        Values current = new Values();
        current.add(discrete("7"));
        quantity.setCurrentValues(current);
        System.out.println("default values: " + show(quantity.getDefaultValues()));
        System.out.println("current values: " + show(quantity.getCurrentValues()));
        System.out.println("values: " + show(quantity.getValues()));

        // 2. Panel usage, and a copy.
        quantity.setIsEditableOnPanel(true);
        System.out.println("usage: " + quantity.getUsage());
        ParameterField copy = (ParameterField)quantity.clone(true);
        System.out.println("copy has the same content: " + quantity.hasContent(copy));

        // 3. Saved to XML and read back.
        StringWriter out = new StringWriter();
        quantity.save(new XMLWriter(out), new XMLSerializationContext());
        System.out.println("XML: " + out);
        // Reading uses a fresh serialization context. Because the payloads are strings, Value
        // writes them with kind "String" and reads them back as the same text, e.g. "5".
        Object read_back = XMLObjectReader.readObject(new StringReader(out.toString()), new XMLSerializationContext());
        System.out.println("read back has the same content: " + quantity.hasContent(read_back));

        // 4. Changes under the report's controllers.
        StandInReport report = new StandInReport();
        ParameterField region = new ParameterField();
        region.setName("Region");
        report.addParameterField(region);
        report.addParameterField(quantity);
        quantity.setName("Amount");
        quantity.setReportName("Sales");
        System.out.println("requests carried out: " + report.getRequests());
        try
        {
            // "region" differs from the other field's name "Region" only in case.
            quantity.setName("region");
        }
        catch (RuntimeException ex)
        {
            // ControllableMixin.makeChange wraps a controller's ReportSDKException in a
            // RuntimeException, so the refusal's own message is reached through getCause.
            System.out.println("rename refused: " + ex.getCause().getMessage() + "; name is still " + quantity.getName());
        }

        // 5. Prompt values.
        Calendar calendar = Calendar.getInstance();
        // set changes only year, month and day; the time of day stays the current one, and
        // DateValue.fromCalendar drops it.
        calendar.set(2024, Calendar.MARCH, 5);
        // Each entry wraps one FormulaValue. The range includes both ends, and NumberValue prints
        // through Double.toString, so the range's own text is "[1.0..10.0]".
        CRPromptValue[] prompt_values =
        {
            CRPromptValue.fromFormulaValue(StringValue.fromString("North")),
            CRPromptValue.fromFormulaValue(NumberValue.fromDouble(42)),
            CRPromptValue.fromFormulaValue(DateValue.fromCalendar(calendar)),
            CRPromptValue.fromFormulaValue(RangeValue.fromStartAndEndValues(NumberValue.fromDouble(1),
                                                                            NumberValue.fromDouble(10), true, true))
        };
        for (CRPromptValue prompt_value : prompt_values)
        {
            System.out.println("prompt value " + prompt_value + ": " + prompt_value.getPromptValueType());
        }
        // A new writer keeps the range's XML from being appended to the field's XML from step 3.
        out = new StringWriter();
        prompt_values[3].save(new XMLWriter(out), new XMLSerializationContext());
        read_back = XMLObjectReader.readObject(new StringReader(out.toString()), new XMLSerializationContext());
        System.out.println("range read back from XML equals the original: " + prompt_values[3].equals(read_back));
    }
}
