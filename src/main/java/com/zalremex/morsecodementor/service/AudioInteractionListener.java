/*
 * Callbacks for the three kinds of audio focus loss a listener receives.
 */
package com.zalremex.morsecodementor.service;

public interface AudioInteractionListener {

    void permanentAudioFocusLost();

    void transientAudioFocusLost();

    void transientCanDuckAudioFocusLost();

}
