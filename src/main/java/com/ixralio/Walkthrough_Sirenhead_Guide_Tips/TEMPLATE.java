/*
 * Seven named constants; the shown code gives them no fields or methods.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips;

public enum TEMPLATE {
    TEMPLATE1, TEMPLATE2, TEMPLATE3, TEMPLATE4, TEMPLATE5, TEMPLATE6, TEMPLATE7
}
