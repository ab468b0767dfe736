/*
 * Shows the lesson-module screen: intro text, a grid of the lesson's characters with the newest
 * first, and buttons to start the lesson, pick another lesson or switch to practice. onCreate
 * looks up the views and wires the buttons. buildPageBasedOnCourse fills the intro, the grid and
 * the start button's state in that order, because updateButtonEnablement reads the adapter that
 * buildCharacters creates. If the last course completed was practice, the screen hands over to
 * practice mode at once and closes itself.
 */
package com.zalremex.morsecodementor.lesson;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.zalremex.morsecodementor.BaseOverviewActivity;
import com.zalremex.morsecodementor.CourseType;
import com.zalremex.morsecodementor.MorseApplication;
import com.zalremex.morsecodementor.MorseCharacterAdapter;
import com.zalremex.morsecodementor.MorseUtils;
import com.zalremex.morsecodementor.PrefsManager;
import com.zalremex.morsecodementor.R;
import com.zalremex.morsecodementor.Utils;
import com.zalremex.morsecodementor.course.CourseUtils;
import com.zalremex.morsecodementor.course.MorseWord;

import java.util.Collections;
import java.util.List;

public class LessonOverviewActivity extends BaseOverviewActivity {

    private GridView charactersGrid;
    private TextView overviewOverviewIntro;
    private MorseCharacterAdapter morseCharacterAdapter;
    private Button startLesson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_activity_koch_overview);

        overviewOverviewIntro = (TextView) findViewById(R.id.lessonOverviewOverviewIntro);

        charactersGrid = (GridView) findViewById(R.id.lessonOverviewCharactersGrid);
        // The status message replaces the grid whenever the adapter has no characters, so an empty
        // lesson shows that message instead of a blank area.
        charactersGrid.setEmptyView(statusMessage());
        buildButtonBar();
        prefsManager().markFirstRunActivitiesCompleted();

        // Returning users whose last finished course was practice are sent straight back to
        // practice rather than shown the lesson overview.
        if(prefsManager().lastCourseTypeCompleted() == CourseType.PRACTICE) {
            switchImmediatelyToPractice();
        }
    }

    @Override
    protected int contentViewResourceId() {
        return R.layout.activity_lesson_module_overview;
    }

    @Override
    protected int statusMessageResourceId() {
        return R.id.lessonOverviewStatusMessage;
    }

    private void buildButtonBar() {
        startLesson = (Button)findViewById(R.id.lessonOverviewStartLesson);
        startLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startModule();
            }
        });

        Button chooseLesson = (Button)findViewById(R.id.lessonOverviewChooseLesson);
        chooseLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseLesson();
            }
        });

        Button switchToPracticeMode = (Button)findViewById(R.id.lessonOverviewSwitchToPractice);
        switchToPracticeMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchToPractice();
            }
        });
    }

    private void switchImmediatelyToPractice() {
        Utils.switchToPracticeMode(this);
        // Finishing removes this screen, so going back from practice does not land on the lesson
        // overview.
        finish();
    }

    private PrefsManager prefsManager() {
        return Utils.prefsManager(this);
    }

    private List<MorseWord> lessonCharactersInReverseSequence() {
        List<MorseWord> lessonCharacters = moduleManager().previewWords();
        // The preview list is reversed in place, so the last character in the lesson's sequence is
        // shown first.
        Collections.reverse(lessonCharacters);
        return lessonCharacters;
    }

    private void buildIntroText() {
        CharSequence introText = CourseUtils.overview(moduleManager());
        overviewOverviewIntro.setText(introText);
    }

    @Override
    protected LessonCourseManager courseManager() {
        return ((MorseApplication)getApplicationContext()).lessonCourseManager();
    }

    @Override
    protected void buildPageBasedOnCourse() {
        buildIntroText();
        buildCharacters();
        updateButtonEnablement();
    }

    private void updateButtonEnablement() {
        // Start is enabled only when the grid has at least one entry; buildCharacters must run
        // first, because the adapter is null until then.
        startLesson.setEnabled(morseCharacterAdapter.getCount() > 0);
    }

    private void buildCharacters() {
        List<MorseWord> lessonCharacters = lessonCharactersInReverseSequence();

        morseCharacterAdapter = new MorseCharacterAdapter(lessonCharacters, moduleConfiguration(), this);
        charactersGrid.setAdapter(morseCharacterAdapter);
    }

    private void switchToPractice() {
        Utils.switchToPracticeMode(this);
    }

    private void chooseLesson() {
        CharSequence[] allKochLessonsAsString = MorseUtils.toStringArrayForDisplay(courseManager().getActiveCharacterSequence());

        final PrefsManager prefsManager =  Utils.prefsManager(LessonOverviewActivity.this);

        new AlertDialog.Builder(this)
                .setSingleChoiceItems(allKochLessonsAsString, prefsManager.currentLesson() - 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LessonOverviewActivity.this.courseManager()
                                .chooseModule(i + 1);
                        // Lesson mode is relaunched after choosing the module, so the screen
                        // rebuilds for the new lesson before the dialog closes.
                        Utils.switchToLessonMode(LessonOverviewActivity.this);
                        dialogInterface.dismiss();
                    }
                })
                .setNegativeButton("Cancel", null)
                .setTitle("Lesson characters...")
                .show();
    }

    public void showSettings(View view) {
        Utils.switchToSettingsActivity(this);
    }

}
