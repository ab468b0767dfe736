/*
 * Receives the narrator initialisation outcome: success, or failure with a message.
 */
package com.zalremex.morsecodementor.narrator;

public interface WordNarratorCallback {

	void initialised();

	void failedToInitialise(String errorMessage);
}
