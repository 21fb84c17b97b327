/*
 * Converts XML text to booleans and class names to type attribute values.
 */
package com.dranetor.xml.serialization;

public class XMLConverter
{
    public static boolean getBooleanValue(String xml_text)
    {
        // Only "true", in any letter case, gives true, and null gives false.
        return Boolean.parseBoolean(xml_text);
    }

    /**
     * A nested class's '$' becomes '-', so the name is a legal XML name.
     */
    public static String getXMLFromClassName(String class_name)
    {
        return class_name.replace('$', '-');
    }
}
