/*
 * Checks that changes to parameter fields that have been added to a report reach its controllers
 * as requests, in order, and that a refused change leaves the field as it was.
 */
package com.dranetor.sdk.occa.report.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dranetor.sdk.occa.report.data.ParameterField;

import java.util.Arrays;

import org.junit.Test;

public class ControllableMixinTest
{
    @Test
    public void changesGoThroughTheReport()
    {
        StandInReport report = new StandInReport();
        ParameterField region = new ParameterField();
        region.setName("Region");
        ParameterField quantity = new ParameterField();
        quantity.setName("Quantity");
        report.addParameterField(region);
        report.addParameterField(quantity);

        // The first rename is sent to modifyFieldName with the old and the new name.
        quantity.setName("Amount");
        quantity.setReportName("Sales");
        quantity.setName("AMOUNT");
        // The report-name change and the case-only rename to AMOUNT are each recorded as modify,
        // under the name Amount.
        assertEquals(Arrays.asList("modifyFieldName Quantity -> Amount", "modify Amount", "modify Amount",
                                   "modify Amount"), report.getRequests());
        assertEquals("AMOUNT", quantity.getName());
        assertEquals("Sales", quantity.getReportName());

        // Renaming to region, which matches Region apart from letter case, is refused, and the
        // ReportSDKException arrives as the cause of a RuntimeException.
        RuntimeException refusal = assertThrows(RuntimeException.class, () -> quantity.setName("region"));
        assertTrue(refusal.getCause() instanceof ReportSDKException);
        // The refused rename changes nothing: the name stays AMOUNT and no request is added.
        assertEquals("AMOUNT", quantity.getName());
        assertEquals(4, report.getRequests().size());
    }
}
