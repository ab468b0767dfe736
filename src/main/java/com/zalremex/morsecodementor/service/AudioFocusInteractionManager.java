package com.zalremex.morsecodementor.service;

/**
 * AudioFocusInteractionManager is used to request and release audio focus and
 * notify any listeners when audio focus is lost
 */
public interface AudioFocusInteractionManager {

    /**
     * Request audio focus. Returns true if audio focus request has been GRANTED.
     *
     * If the request can be granted, any AudioInteractionListeners added to this
     * AudioFocusInteractionManager will begin receiving notifications of audio
     * interaction events.
     */
    boolean requestAudioFocus();

    /**
     * Gives up the audio focus obtained through requestAudioFocus.
     */
    void releaseAudioFocus();

    /**
     * Registered listeners are told about each kind of focus loss until they are removed.
     */
    void addAudioInteractionListener(AudioInteractionListener listener);

    void removeAudioInteractionListener(AudioInteractionListener listener);
}
