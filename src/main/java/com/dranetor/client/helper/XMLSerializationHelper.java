/*
 * Passes a type name straight to SerializationHelper and returns the header attributes it builds,
 * adding nothing of its own.
 */
package com.dranetor.client.helper;

import com.dranetor.xml.serialization.SerializationHelper;

import java.util.Properties;

public class XMLSerializationHelper
{
    public static Properties getHeaderAttributes(String type_name)
    {
        return SerializationHelper.getHeaderAttributes(type_name);
    }
}
