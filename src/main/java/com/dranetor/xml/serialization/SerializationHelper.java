/*
 * Builds the attribute set that opens an object element, holding only its type name.
 */
package com.dranetor.xml.serialization;

import java.util.Properties;

public class SerializationHelper
{
    public static Properties getHeaderAttributes(String type_name)
    {
        Properties attrs = new Properties();
        attrs.setProperty("type", type_name);
        return attrs;
    }
}
