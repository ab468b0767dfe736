/*
 * Puts the settings fragment over the whole content area, on first creation only.
 */
package com.zalremex.morsecodementor;

import android.os.Bundle;

import com.zalremex.morsecodementor.android.BaseMorseActivity;

/**
 * Hosts the settings screen, LessonSettingsFragment, which is a framework PreferenceFragment.
 */
public class LessonSettingsActivity extends BaseMorseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment it already held, so adding one
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new LessonSettingsFragment())
                    .commit();
        }
    }
}
