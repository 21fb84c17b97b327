/*
 * Exposes an object's ControllableMixin and whether the object is directly controllable, plus a
 * hook that carries out a controller modification and may fail with ReportSDKException.
 */
package com.dranetor.sdk.occa.report.lib;

/**
 * An object whose changes can go through a report's controllers.
 */
public interface IControllable
{
    ControllableMixin getControllableMixin();

    boolean isDirectlyControllable();

    void doControllerModification(Object changeSpec) throws ReportSDKException;
}
