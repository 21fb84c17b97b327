package com.dranetor.sdk.occa.report.lib;

import com.dranetor.client.helper.CloneUtil;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IParameterField;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the report server's controllers, which are not rebuilt here: a report that holds
 * parameter fields and carries out the changes asked of them, keeping a list of its requests.
 */
public class StandInReport implements IEROMControllerInterface, IDataDefController, IParameterFieldController
{
    private final List<IParameterField> fields = new ArrayList<IParameterField>();
    private final List<String> requests = new ArrayList<String>();

    public void addParameterField(IParameterField field)
    {
        fields.add(field);
        field.getControllableMixin().setControllerInterface(this);
    }

    public List<String> getRequests()
    {
        return requests;
    }

    public IDataDefController getDataDefController()
    {
        return this;
    }

    public IParameterFieldController getParameterFieldController()
    {
        return this;
    }

    public void modifyFieldName(IField field, String new_name) throws ReportSDKException
    {
        for (IParameterField other : fields)
        {
            if (other != field && CloneUtil.equalStringsIgnoreCase(other.getName(), new_name))
            {
                throw new ReportSDKException("The report already has a field named " + other.getName());
            }
        }
        requests.add("modifyFieldName " + field.getName() + " -> " + new_name);
        field.setName(new_name);
    }

    public void modify(IParameterField field, IParameterField new_field) throws ReportSDKException
    {
        requests.add("modify " + field.getName());
        new_field.copyTo(field, true);
    }
}
