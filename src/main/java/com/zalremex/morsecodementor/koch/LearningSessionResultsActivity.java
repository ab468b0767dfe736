/*
 * Results page for learning mode. It fills the base results screen with a pass or fail line, the
 * lesson summary, and per-character results ordered newest lesson character first with spaces
 * last. On each resume it regenerates the report and shows an end-of-sequence note when no further
 * module exists. It enables the next-module button only when the course manager can advance.
 */
package com.zalremex.morsecodementor.koch;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalremex.morsecodementor.R;
import com.zalremex.morsecodementor.UserActivityMode;
import com.zalremex.morsecodementor.Utils;
import com.zalremex.morsecodementor.course.BaseSessionResultsActivity;
import com.zalremex.morsecodementor.morse.MorseCharacter;
import com.zalremex.morsecodementor.morse.MorseCodeConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LearningSessionResultsActivity extends BaseSessionResultsActivity {

    private Button nextModuleButton;
    private TextView conclusion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nextModuleButton = (Button)findViewById(R.id.gotoNextModule);
        conclusion = (TextView)findViewById(R.id.resultsConclusion);
    }

    @Override
    protected String resultsSummaryOutcome(AccuracyReport report) {
        // The report decides pass or fail; both strings receive the same formatted accuracy
        // percentage.
        return report.hasPassed() ? String.format(getString(R.string.resultsSummaryPassed), Utils.formattedPercentage(report.accuracyPercentage())) :
                String.format(getString(R.string.resultsSummaryFailed), Utils.formattedPercentage(report.accuracyPercentage()));

    }

    @Override
    protected List<MorseCharacterResult> sortedResults(AccuracyReport report) {
        final List<MorseCharacter> lessonCharacters = activeModule().moduleConfiguration().lessonCharacters().toMorseCharacters();
        // Sorted in a copy so the report's own result list keeps its order.
        List<MorseCharacterResult> sortedResults = new ArrayList<MorseCharacterResult>(report.getMorseCharacterResults());
        Collections.sort(sortedResults, new Comparator<MorseCharacterResult>() {
            @Override
            public int compare(MorseCharacterResult lhs, MorseCharacterResult rhs) {
                // spaces go last, the rest in reverse lesson order
                if (lhs.getMorseCharacter().equals(MorseCodeConstants.SPACE)) return 1;
                if (rhs.getMorseCharacter().equals(MorseCodeConstants.SPACE)) return -1;

                // A higher lesson index sorts first. For lesson K, M, R, comparing K with R gives
                // 2 - 0 = 2, so R precedes K and the order becomes R, M, K. Characters outside the
                // lesson get -1, so they follow all lesson characters but still come before
                // spaces.
                int actualLeft = lessonCharacters.indexOf(lhs.getMorseCharacter());
                int actualRight = lessonCharacters.indexOf(rhs.getMorseCharacter());
                int difference = actualRight - actualLeft;
                return difference;
            }
        });

        return sortedResults;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The report is built before the conclusion and the buttons are updated.
        generateAccuracyReport();
        buildConclusion();
        updateButtonEnablement();
    }

    @Override
    protected String resultsOverview() {
        return KochUtils.lessonOverview(activeModule(), prefsManager(), this);
    }

    private void buildConclusion(){
        // The end-of-sequence note shows only when there is no next module to move to.
        if (courseManager().canAdvanceModule()) {
            conclusion.setVisibility(View.GONE);

        }else{
            conclusion.setVisibility(View.VISIBLE);
            conclusion.setText(Html.fromHtml(getString(R.string.resultsConclusionEndOfSequence)));
        }
    }

    /**
     * Reopens learning mode on the same module.
     */
    public void repeatSession(View v){
        Utils.switchToLearningMode(this);
    }

    @Override
    protected KochCourseManager courseManager() {
        // The cast relies on the base class returning the Koch course manager.
        return (KochCourseManager)super.courseManager();
    }

    private void updateButtonEnablement(){
        nextModuleButton.setEnabled(courseManager().canAdvanceModule());
    }

    public void nextModule(View v){
        // Moves to the next module first, so learning mode reopens on the new lesson.
        courseManager().advanceModule();
        Utils.switchToLearningMode(this);
    }

    @Override
    protected UserActivityMode userActivityMode() {
        return UserActivityMode.LEARNING;
    }

    @Override
    protected int adViewResourceId() {
        return R.id.resultsBannerAd;
    }

    @Override
    protected int sessionResultsLayoutId() {
        return R.layout.activity_koch_session_results;
    }
}
