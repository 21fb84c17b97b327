/*
 * Rebuilds an object from an element's type attribute by reflection, turning the '-' that
 * XMLConverter writes back into the '$' of a nested class.
 */
package com.dranetor.xml.serialization;

import org.xml.sax.Attributes;

public class ClassFactory
{
    /**
     * Makes an object of the class named by the type attribute, or gives null when there is none.
     */
    public static Object createObject(Attributes attrs, XMLSerializationContext context, boolean[] loaded)
    {
        String type_name = attrs.getValue("type");
        if (type_name == null)
        {
            return null;
        }
        try
        {
            // The class needs a public no-argument constructor, and a name such as a.B-C loads the
            // nested class a.B$C.
            return Class.forName(type_name.replace('-', '$')).getConstructor().newInstance();
        }
        catch (ReflectiveOperationException ex)
        {
            // A missing class or constructor, or a constructor that throws, becomes an unchecked
            // exception that carries the type name.
            throw new IllegalArgumentException(type_name, ex);
        }
    }
}
