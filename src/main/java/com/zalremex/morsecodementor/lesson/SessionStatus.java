/*
 * Lifecycle states of a session, each flagged as running or stopped. NOT_STARTED is neither;
 * STARTED and RUNNING count as running; STOPPED and ERROR count as stopped.
 */
package com.zalremex.morsecodementor.lesson;

public enum SessionStatus {
    NOT_STARTED(false, false),
    STARTED(true, false),
    RUNNING(true, false),
    STOPPED(false, true),
    ERROR(false, true);

    private final boolean isRunning;
    private final boolean hasStopped;

    SessionStatus(boolean isRunning, boolean hasStopped) {
        this.isRunning = isRunning;
        this.hasStopped = hasStopped;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public boolean hasStopped() {
        return hasStopped;
    }
}
