/*
 * Shows the active course module before a lesson starts. It fills in an intro text from the number
 * of lesson characters, the lesson duration and the words-per-minute setting, shows a grid of the
 * lesson characters with the newest first, and enables the start button only when that grid has
 * entries. onCreate only binds the views. onResume rebuilds the intro, the grid and the button
 * state every time, so a changed setting or a newly advanced module shows up when the user returns
 * to this screen.
 */
package com.zalremex.morsecodementor;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.zalremex.morsecodementor.android.BaseMorseActivity;
import com.zalremex.morsecodementor.koch.KochModuleManager;
import com.zalremex.morsecodementor.morse.MorseCharacter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KochModuleOverviewActivity extends BaseMorseActivity {

    private TextView overviewOverviewIntro;

    private GridView charactersGrid;

    private Button overviewStartLesson;

    private MorseCharacterAdapter morseCharacterAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_koch_module_overview);
        getActionBar().setDisplayHomeAsUpEnabled(false);

        overviewOverviewIntro = (TextView) findViewById(R.id.overviewOverviewIntro);

        charactersGrid = (GridView) findViewById(R.id.overviewCharactersGrid);

        View emptyView = findViewById(R.id.overviewCharactersGridEmptyView);
        // The empty view is optional in the layout, so it is attached only when found; the grid
        // then shows it whenever the adapter has no characters.
        if (emptyView != null) {
            charactersGrid.setEmptyView(emptyView);
        }

        overviewStartLesson = (Button) findViewById(R.id.overviewStartLesson);
    }

    /**
     * Copies the module's list before reversing it, so the module's own order is left unchanged;
     * lesson characters K, M, R come back as R, M, K.
     */
    private List<MorseCharacter> lessonCharactersInReverseSequence() {
        List<MorseCharacter> result = new ArrayList<MorseCharacter>(activeModule().getLessonCharacters());
        Collections.reverse(result);
        return result;
    }

    private void buildIntroText() {
        PrefsManager prefsManager = Utils.prefsManager(this);
        List<MorseCharacter> lessonCharacters = activeModule().getLessonCharacters();
        // The format arguments go in placeholder order: character count, duration text, words per
        // minute.
        String overviewIntro = String.format(getString(R.string.overviewOverviewIntro),
                lessonCharacters.size(), friendlyTime(prefsManager), prefsManager.wordsPerMinute());

        overviewOverviewIntro.setText(Html.fromHtml(overviewIntro));
    }

    /**
     * Integer division truncates. 45000 ms gives "45 seconds", 90000 ms gives 90 s and then "1
     * minute(s)", and 59999 ms gives 59 s.
     */
    private String friendlyTime(PrefsManager prefsManager) {
        long lessonDurationSeconds = prefsManager.lessonDurationMs()/1000;
        if (lessonDurationSeconds < 60) {
            return lessonDurationSeconds + " seconds";
        } else {
            return lessonDurationSeconds/60 + " minute(s)";
        }
    }

    private KochModuleManager activeModule() {
        MorseApplication morseApplication = (MorseApplication) getApplicationContext();
        return morseApplication.getCourseManager().activeModule();
    }

    @Override
    protected boolean initOptionsMenu(Menu menu) {
        // Hides the menu entry that would open this same screen.
        menu.findItem(R.id.action_overview).setVisible(false);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // buildCharacters must run before updateButtonEnablement, because the button state reads
        // the adapter that it creates.
        buildIntroText();
        buildCharacters();
        updateButtonEnablement();
    }

    private void updateButtonEnablement() {
        // With no lesson characters the grid is empty, so starting a lesson is blocked.
        overviewStartLesson.setEnabled(morseCharacterAdapter.getCount() > 0);
    }

    private void buildCharacters() {
        List<MorseCharacter> characters = lessonCharactersInReverseSequence();
        morseCharacterAdapter = new MorseCharacterAdapter(characters, this);
        charactersGrid.setAdapter(morseCharacterAdapter);
    }

    public void startLesson(View view) {
        AndroidUtils.switchToActivity(this, LearningSessionActivity.class);
    }

    public void showSettings(View view) {
        Utils.switchToSettingsActivity(this);
    }

    @Override
    protected int adViewResourceId() {
        return R.id.overviewBannerAd;
    }
}
