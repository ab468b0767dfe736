package com.zalremex.morsecodementor.android;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs each posted piece of work on the main (UI) thread.
 */
public class DefaultMainThreadQueue implements MainThreadQueue {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void post(Runnable r) {
        handler.post(r);
    }
}
