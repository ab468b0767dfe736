/*
 * A single yes or no test, answered by applies().
 */
package com.zalremex.morsecodementor;

public interface Condition {
    boolean applies();
}
