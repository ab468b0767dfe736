/*
 * Gives empty bodies for the LearningSessionListener callbacks, so subclasses override only the
 * events they handle.
 */
package com.zalremex.morsecodementor.lesson;

public class BaseLearningSessionListener implements LearningSessionListener {
    @Override
    public void characterPlayed(LearningSessionCharacterPlayedEvent event) {

    }

    @Override
    public void sessionChanged(LearningSessionEvent event) {

    }

    @Override
    public void sessionError(LearningSessionErrorEvent event) {

    }
}
