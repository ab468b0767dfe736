package com.zalremex.morsecodementor;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a phone does, with Robolectric as its host, and prints the launcher screen.
 * Not part of the plain test run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = AppRun.launch().get();
        AppRun.settle(() -> !AppRun.visibleText(activity.getWindow().getDecorView()).contains("Preparing the module"));
        System.out.println("Screen: " + activity.getClass().getName());
        System.out.println("Title: " + activity.getTitle());
        System.out.println(AppRun.visibleText(activity.getWindow().getDecorView()));
    }
}
