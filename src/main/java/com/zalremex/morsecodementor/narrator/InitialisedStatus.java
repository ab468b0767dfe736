/*
 * Lists the lifecycle states of a speech engine, with predicates for startup and shutdown
 * decisions.
 */
package com.zalremex.morsecodementor.narrator;

public enum InitialisedStatus {
    NOT_INITIALISED,
    INITIALISED,
    SHUT_DOWN,
    ERROR;

    /**
     * True for every state but NOT_INITIALISED, so ERROR and SHUT_DOWN also count as already
     * decided.
     */
    public boolean initialisationAlreadySet() {
        return this != NOT_INITIALISED;
    }

    public boolean isFullyInitialised() {
        return this == INITIALISED;
    }

    public boolean canBeShutdown() {
        // ERROR can still be shut down, because an engine that failed may hold resources.
        return this != NOT_INITIALISED && this != SHUT_DOWN;
    }
}
