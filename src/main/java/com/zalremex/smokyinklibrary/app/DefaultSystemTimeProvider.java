/*
 * Measures time with elapsedRealtime, which counts from boot.
 */
package com.zalremex.smokyinklibrary.app;

import android.os.SystemClock;

public class DefaultSystemTimeProvider implements SystemTimeProvider {

    @Override
    public long currentTimeInstantMs() {
        // Suits intervals, not wall-clock dates.
        return SystemClock.elapsedRealtime();
    }
}
