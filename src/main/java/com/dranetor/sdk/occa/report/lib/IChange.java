/*
 * Holds one change as code that takes effect when run is called.
 */
package com.dranetor.sdk.occa.report.lib;

/**
 * One change to an object, run by its ControllableMixin.
 */
public interface IChange
{
    void run();
}
