/*
 * Abstract adapter with empty bodies for the session creation start, success and error callbacks,
 * so subclasses override only the ones they need.
 */
package com.zalremex.morsecodementor.lesson;

import com.zalremex.morsecodementor.course.LearningSession;

public abstract class BaseLearningSessionManagerListener implements LearningSessionManagerListener {

    @Override
    public void onSessionCreationStarted() {

    }

    @Override
    public void onSessionCreated(LearningSession learningSession) {

    }

    @Override
    public void onSessionError(String errorReason) {

    }

}
