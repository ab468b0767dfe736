/*
 * Shows the current Koch lesson: an HTML intro built by KochUtils, a grid of lesson characters
 * with the newest first, and buttons to start the lesson, pick another lesson or switch to
 * practice. The page is rebuilt on every resume and whenever the course manager reports that the
 * module restarted. That listener is added in onResume and removed in onPause, so updates arrive
 * only while the page is in front. If the last completed activity was practice, the page hands
 * over to practice mode and closes at once.
 */
package com.zalremex.morsecodementor.koch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.zalremex.morsecodementor.BaseOverviewActivity;
import com.zalremex.morsecodementor.MorseApplication;
import com.zalremex.morsecodementor.MorseCharacterAdapter;
import com.zalremex.morsecodementor.MorseUtils;
import com.zalremex.morsecodementor.PrefsManager;
import com.zalremex.morsecodementor.R;
import com.zalremex.morsecodementor.UserActivityMode;
import com.zalremex.morsecodementor.Utils;
import com.zalremex.morsecodementor.course.BaseCourseManagerListener;
import com.zalremex.morsecodementor.course.MorseWord;

import java.util.Collections;
import java.util.List;

public class KochModuleOverviewActivity extends BaseOverviewActivity {

    private TextView overviewOverviewIntro;
    private GridView charactersGrid;
    private Button startLesson;
    private MorseCharacterAdapter morseCharacterAdapter;
    private UpdatePageCourseManagerListener updatePageCourseManagerListener = new UpdatePageCourseManagerListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_koch_module_overview);
        setTitle(R.string.title_activity_koch_overview);
        overviewOverviewIntro = (TextView)findViewById(R.id.learningOverviewOverviewIntro);
        charactersGrid = (GridView)findViewById(R.id.learningOverviewCharactersGrid);
        // The empty view is optional in the layout, so it is attached only when present, and then
        // shows in place of an empty grid.
        View emptyCharactersGridView = findViewById(R.id.learningOverviewCharactersGridEmptyView);
        if (emptyCharactersGridView!=null){
            charactersGrid.setEmptyView(emptyCharactersGridView);
        }
        buildButtonBar();
        // Reaching this page counts as finishing the first-run steps.
        prefsManager().markFirstRunActivitiesCompleted();
        // Users who last practised go straight back to practice.
        if (prefsManager().lastUserActivityModeCompleted()== UserActivityMode.PRACTICE){
            switchImmediatelyToPractice();
        }

    }

    private void buildButtonBar(){
        startLesson = (Button)findViewById(R.id.learningOverviewStartLesson);
        startLesson.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                startModule();
            }
        });

        Button chooseLesson = (Button)findViewById(R.id.learningOverviewChooseLesson);
        chooseLesson.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                chooseLesson();
            }
        });

        Button practice = (Button)findViewById(R.id.learningOverviewSwitchToPractice);
        practice.setOnClickListener( new Button.OnClickListener(){
            @Override
            public void onClick(View v) {
                switchToPractice();
            }
        });


    }

    private void switchImmediatelyToPractice(){
        Utils.switchToPracticeMode(this);
        // finish() removes this page, so going back from practice does not return here.
        finish();
    }

    private PrefsManager prefsManager(){
        return Utils.prefsManager(this);
    }

    private List<MorseWord> lessonCharactersInReverseSequence(){
        List<MorseWord> lessonCharacters = activeModule().previewWords();
        // Collections.reverse changes the list previewWords returned, so the grid shows the last
        // lesson characters first; for example, K, M, R appear as R, M, K.
        Collections.reverse(lessonCharacters);
        return lessonCharacters;
    }

    private void buildIntroText() {
        PrefsManager prefsManager = Utils.prefsManager(this);
        // KochUtils fills the intro template with the character count, lesson length and
        // words-per-minute preference; the result is HTML, hence Html.fromHtml.
        String overviewIntro = KochUtils.lessonOverview(activeModule(), prefsManager, this);

        overviewOverviewIntro.setText(Html.fromHtml(overviewIntro));

    }

    @Override
    protected KochCourseManager courseManager() {
        // The course manager comes from the application object, so this page uses the
        // application's shared instance.
        return ((MorseApplication)getApplicationContext()).learningCourseManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        courseManager().addCourseManagerListener(updatePageCourseManagerListener);
        // Rebuilt on every resume so that changes made elsewhere, such as a newly chosen lesson,
        // show up here.
        buildPageBasedOnModule();
    }

    private void buildPageBasedOnModule() {
        buildIntroText();
        // Must run before updateButtonEnablement, which reads the adapter created here.
        buildCharacters();
        updateButtonEnablement();
    }

    @Override
    protected void onPause() {
        super.onPause();
        courseManager().removeCourseManagerListener(updatePageCourseManagerListener);
    }

    private void updateButtonEnablement() {
        // Start is enabled only when the lesson has at least one character to show.
        startLesson.setEnabled(morseCharacterAdapter.getCount()>0);
    }

    private void buildCharacters() {
        List<MorseWord> characters = lessonCharactersInReverseSequence();
        morseCharacterAdapter = new MorseCharacterAdapter(characters, this);
        charactersGrid.setAdapter(morseCharacterAdapter);
    }

    private void switchToPractice() {
        Utils.switchToPracticeMode(this);
    }

    @Override
    protected UserActivityMode userActivityMode() {
        return UserActivityMode.LEARNING;
    }

    private void chooseLesson(){
        CharSequence[] items = MorseUtils.toStringArrayForDisplay(courseManager().getActiveCharacterSequence());
        PrefsManager prefsManager = Utils.prefsManager(this);
        // Lessons are numbered from 1 in the preferences, but the dialog indexes from 0; for
        // example, lesson 3 pre-selects item 2.
        int currentLesson = prefsManager.currentLesson() - 1;
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(items, currentLesson, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Converts back to a 1-based lesson, so tapping item 4 chooses module 5;
                        // learning mode is then reopened for it.
                        courseManager().chooseModule(which + 1);
                        Utils.switchToLearningMode(KochModuleOverviewActivity.this);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Cancel", null)
                .setTitle("Lesson characters...")
                .show();
    }


    /**
     * Takes a View so it matches the signature of a layout onClick handler.
     */
    public void showSettings(View view){
        Utils.switchToSettingsActivity(this);
    }

    private class UpdatePageCourseManagerListener extends BaseCourseManagerListener {

        @Override
        public void moduleRestarted() {
            // Redraws the intro, characters and buttons when the course manager restarts the
            // module.
            buildPageBasedOnModule();
        }
    }

    @Override
    protected int adViewResourceId() {
        return R.id.learningOverviewBannerAd;
    }
}
