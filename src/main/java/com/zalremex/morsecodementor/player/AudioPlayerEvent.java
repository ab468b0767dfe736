/*
 * Carries no data; its arrival alone signals that one sound was written.
 */
package com.zalremex.morsecodementor.player;

public class AudioPlayerEvent {
}
