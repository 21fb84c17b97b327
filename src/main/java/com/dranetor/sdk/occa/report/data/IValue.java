/*
 * The common type of discrete and range values, carrying IClone's copy and comparison methods.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

public interface IValue extends IClone
{
}
