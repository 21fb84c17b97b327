package com.dranetor.xml.serialization;

/**
 * Handed through every save and read call.
 */
public class XMLSerializationContext
{
}
