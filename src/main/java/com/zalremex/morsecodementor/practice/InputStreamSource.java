/*
 * Hides where the content comes from; each openInputStream() call yields a stream over that
 * content.
 */
package com.zalremex.morsecodementor.practice;

import java.io.InputStream;

public interface InputStreamSource {
    InputStream openInputStream() throws Exception;
}
