/*
 * Holds the status of one load: running, succeeded or failed. A failure can carry the message to
 * show and an IRetry callback; the one-argument constructor leaves both null.
 */
package com.ixralio.Walkthrough_Sirenhead_Guide_Tips;

public class RequestState {

    public enum STATE {
        RUNNING, SUCCESS, FAILED
    }

    private STATE state;
    private String message;
    private IRetry retry;

    public RequestState(STATE state) {
        this.state = state;
    }

    public RequestState(STATE state, String message, IRetry retry) {
        this.state = state;
        this.message = message;
        this.retry = retry;
    }

    public STATE getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public IRetry getRetry() {
        return retry;
    }
}
