/*
 * Reads the wall clock, in milliseconds since the Unix epoch.
 */
package com.zalremex.smokyinklibrary.app;

public class TestSystemTimeProvider implements SystemTimeProvider {

    @Override
    public long currentTimeInstantMs() {
        return System.currentTimeMillis();
    }
}
