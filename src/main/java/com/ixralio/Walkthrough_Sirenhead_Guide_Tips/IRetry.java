/*
 * A single-method callback interface, so a retry action can be written as a lambda.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips;

public interface IRetry {
    void retry();
}
