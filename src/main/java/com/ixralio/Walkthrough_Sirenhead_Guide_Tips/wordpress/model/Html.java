/*
 * Wraps a JSON object whose "rendered" string Gson copies into the field.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.model;

import java.io.Serializable;

public class Html implements Serializable {
    private String rendered;

    public String getRendered() {
        return rendered;
    }
}
