/*
 * Only message is mapped, so Gson skips the body's other keys; getMessage returns null if the body
 * has none.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips.wordpress.model;

// WordPress's error body: {"code": …, "message": …, "data": …}
public class RequestError {
    private String message;

    public RequestError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
