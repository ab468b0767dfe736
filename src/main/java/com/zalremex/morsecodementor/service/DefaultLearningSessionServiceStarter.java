/*
 * Starts and stops the learning session service through intents with start and stop actions, each
 * run through AndroidUtils.runSafely.
 */
package com.zalremex.morsecodementor.service;

import android.content.Intent;

import com.zalremex.morsecodementor.AndroidUtils;
import com.zalremex.morsecodementor.MorseApplication;
import com.zalremex.morsecodementor.PrefsManager;

public class DefaultLearningSessionServiceStarter implements LearningSessionServiceStarter {

    private PrefsManager prefsManager;
    private MorseApplication app;

    public DefaultLearningSessionServiceStarter(PrefsManager prefsManager, MorseApplication app) {
        this.prefsManager = prefsManager;
        this.app = app;
    }

    @Override
    public void start() {
        // The service starts only when the lesson background mode is a background mode; otherwise
        // start does nothing.
        if (!prefsManager.lessonBackgroundMode().isBackground()) {
            return;
        }

        Runnable r = new Runnable() {
            @Override
            public void run() {
                Intent serviceIntent = new Intent(app, LearningSessionService.class);
                serviceIntent.setAction(LearningSessionService.ACTION_START_SERVICE);
                app.startService(serviceIntent);
            }
        };
        AndroidUtils.runSafely(r);
    }

    @Override
    public void stop() {
        // Stop has no mode check, so a service started under an earlier background setting is
        // still stopped after the preference changes.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Intent serviceIntent = new Intent(app, LearningSessionService.class);
                serviceIntent.setAction(LearningSessionService.ACTION_STOP_SERVICE);
                app.stopService(serviceIntent);
            }
        };
        AndroidUtils.runSafely(r);
    }
}
