package com.zalremex.smokyinklibrary.app;

/**
 * Source of the current time instant in milliseconds.
 */
public interface SystemTimeProvider {
    /**
     * Only compare values from the same provider, because the implementations read different
     * clocks.
     */
    long currentTimeInstantMs();
}
