/*
 * Compares pairs of values where either may be null: two nulls are equal and a single null is
 * unequal. hasContent uses an object's own IClone comparison before falling back to equals, and
 * canCopyTo checks that a copy target has the right class.
 */
package com.dranetor.client.helper;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * Null-safe comparisons for copying and comparing objects.
 */
public class CloneUtil
{
    public static boolean equalStrings(String first, String second)
    {
        return equalObjects(first, second);
    }

    public static boolean equalStringsIgnoreCase(String first, String second)
    {
        // e.g. "Region" and "region" are equal here but not in equalStrings.
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }

    public static boolean equalObjects(Object first, Object second)
    {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean hasContent(Object first, Object second)
    {
        if (first == null || second == null)
        {
            // True only when both are null.
            return first == second;
        }
        if (first instanceof IClone)
        {
            return ((IClone)first).hasContent(second);
        }
        return first.equals(second);
    }

    public static boolean canCopyTo(Object source, Object target)
    {
        // The classes must match exactly, so a subclass instance is refused; a null target gives
        // false.
        return target != null && target.getClass() == source.getClass();
    }
}
