/*
 * Single-method contract for handing a Runnable to a queue; each implementation decides when and
 * where it runs.
 */
package com.zalremex.morsecodementor.android;

public interface MainThreadQueue {

    void post(Runnable r);

}
