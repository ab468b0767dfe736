/*
 * An input stream that is always at its end: read() returns -1 at once, so readers see no data.
 */
package com.zalremex.morsecodementor.practice;

import java.io.IOException;
import java.io.InputStream;

public class EmptyInputStream extends InputStream {

    /**
     * Holds no state, so this one instance can be shared.
     */
    public static EmptyInputStream EMPTY_INPUT_STREAM = new EmptyInputStream();

    @Override
    public int read() throws IOException {
        return -1;
    }
}
