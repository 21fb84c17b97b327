/*
 * Visits each member an object holds and lets the visitor replace it.
 */
package com.dranetor.sdk.occa.report.lib;

public interface IMemberVisitor
{
    /**
     * What this returns replaces the visited reference; owned is false for a member only referred
     * to.
     */
    Object visit(Object member, boolean owned);
}
