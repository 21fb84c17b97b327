/*
 * Rebuilds an object tree by acting as the SAX handler for a single parse started by readObject.
 * The list open mirrors the nesting of the elements, so the top entry is always the owner of
 * whatever element opens next. Character data collects in text and is handed over only when a text
 * element closes. The outermost element becomes root, and one property bag is shared by every hook
 * call made during the read.
 */
package com.dranetor.xml.serialization;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads back what XMLWriter wrote: each element with a type attribute is an object, made by its
 * parent's createMember (the root's by ClassFactory), and each other element inside an object is
 * a text element handed to that object's readElement.
 */
public class XMLObjectReader extends DefaultHandler
{
    // Stand on the stack for a text element and for an element whose content is not read.
    private static final Object TEXT = new Object();
    /**
     * SKIPPED is pushed as well, so every endElement pops exactly the entry its startElement
     * pushed.
     */
    private static final Object SKIPPED = new Object();

    private final XMLSerializationContext context;
    /**
     * One map is shared by all objects' hooks for the whole read, so state left by one call is
     * visible to later calls.
     */
    private final Map<Object, Object> propertyBag = new HashMap<Object, Object>();
    // One entry an open element: its object, TEXT or SKIPPED.
    private final List<Object> open = new ArrayList<Object>();
    /**
     * Cleared at the start of each text element, so it holds only that element's character data by
     * the time it closes.
     */
    private final StringBuilder text = new StringBuilder();
    /**
     * Copied because SAX may reuse the Attributes object once startElement returns, while
     * readElement needs it only at the end.
     */
    private Attributes textAttributes = null;
    /**
     * Stays null when the outermost element has no type attribute.
     */
    private Object root = null;

    private XMLObjectReader(XMLSerializationContext context)
    {
        this.context = context;
    }

    /**
     * Parses the whole input with a new handler and returns the root object, or null when the
     * outermost element has no type.
     */
    public static Object readObject(Reader in, XMLSerializationContext context) throws IOException
    {
        XMLObjectReader reader = new XMLObjectReader(context);
        try
        {
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(in), reader);
        }
        catch (ParserConfigurationException | SAXException ex)
        {
            // Parser setup errors and malformed XML are rethrown as IOException, with the original
            // exception as the cause.
            throw new IOException(ex);
        }
        return reader.root;
    }

    /**
     * Classifies the element by looking at the top of the stack and at its type attribute, then
     * pushes exactly one entry for it.
     */
    public void startElement(String uri, String local_name, String xml_localname, Attributes attrs)
    {
        Object parent = open.isEmpty() ? null : open.get(open.size() - 1);
        // SKIPPED is the default for a child of a text element, of a skipped element, or of an
        // object that is not IXMLSerializable.
        Object entry = SKIPPED;
        if (open.isEmpty())
        {
            // With no type attribute, root is null, and every element below it is then skipped.
            entry = root = ClassFactory.createObject(attrs, context, new boolean[1]);
        }
        else if (parent instanceof IXMLSerializable && attrs.getValue("type") != null)
        {
            // The parent decides what a typed child becomes, and whatever it returns is pushed;
            // PromptValueList, for example, also appends it to itself.
            entry = ((IXMLSerializable)parent).createMember(xml_localname, attrs, context, propertyBag, new boolean[1]);
        }
        else if (parent instanceof IXMLSerializable)
        {
            // A child of an object that has no type attribute is a text element, so the collected
            // text restarts here.
            entry = TEXT;
            text.setLength(0);
            textAttributes = new AttributesImpl(attrs);
        }
        // A new object gets startElement before any of its children are seen.
        if (entry instanceof IXMLSerializable)
        {
            ((IXMLSerializable)entry).startElement(xml_localname, propertyBag, attrs);
        }
        else if (entry != TEXT)
        {
            // A null member, or one that is not IXMLSerializable, is pushed as SKIPPED, so
            // everything inside it is ignored.
            entry = SKIPPED;
        }
        // The push happens even for skipped elements, to keep the stack matched with the nesting.
        open.add(entry);
    }

    public void characters(char[] chars, int start, int length)
    {
        // Every chunk is appended, because SAX may split one text node across several calls; the
        // text is read only at endElement.
        text.append(chars, start, length);
    }

    public void endElement(String uri, String local_name, String xml_localname)
    {
        // After the pop, a TEXT entry's owner is on top, and that owner is always an
        // IXMLSerializable because TEXT is only pushed under one.
        Object entry = open.remove(open.size() - 1);
        // An object learns that its element closed only after all of its children have been
        // handled.
        if (entry instanceof IXMLSerializable)
        {
            ((IXMLSerializable)entry).endElement(xml_localname, propertyBag);
        }
        else if (entry == TEXT)
        {
            ((IXMLSerializable)open.get(open.size() - 1)).readElement(xml_localname, text.toString(), textAttributes, propertyBag);
        }
    }
}
