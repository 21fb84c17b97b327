/*
 * A database field whose kind is always dbField; clone builds a new DBField and fills it through
 * Field.copyTo.
 */
package com.dranetor.sdk.occa.report.data;

public class DBField extends Field implements IDBField
{
    public Object clone(boolean clone_content)
    {
        DBField to_return = new DBField();
        copyTo(to_return, clone_content);
        return to_return;
    }

    public FieldKind getKind()
    {
        return FieldKind.dbField;
    }
}
