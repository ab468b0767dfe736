package com.zalremex.morsecodementor.koch;

/**
 * KochLearningSession calls most of these from its background conductor thread, not the UI thread.
 */
public interface LearningSessionListener
{
    /**
     * Indicate that the current session has changed in some way
     */
    public void sessionChanged(LearningSessionEvent event);
    public void sessionError(LearningSessionErrorEvent event);
    public void characterPlayed(LearningSessionCharacterPlayedEvent event);


}
