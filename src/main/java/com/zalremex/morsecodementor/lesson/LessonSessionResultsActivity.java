/*
 * Results screen shown after a lesson session. It reports pass or fail with the accuracy
 * percentage and, on each resume, either offers the next module or shows an end-of-sequence
 * conclusion. Both nextModule and repeatSession relaunch lesson mode; only nextModule advances the
 * course first.
 */
package com.zalremex.morsecodementor.lesson;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalremex.morsecodementor.CourseType;
import com.zalremex.morsecodementor.R;
import com.zalremex.morsecodementor.Utils;
import com.zalremex.morsecodementor.course.BaseSessionResultsActivity;

public class LessonSessionResultsActivity extends BaseSessionResultsActivity {

    private Button nextModuleButton;
    private TextView conclusion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nextModuleButton = (Button)findViewById(R.id.gotoNextModule);
        conclusion = (TextView)findViewById(R.id.resultsConclusion);
    }

    @Override
    protected int sessionResultsLayoutId() {
        return R.layout.activity_lesson_session_results;
    }

    @Override
    protected String resultsSummaryOutcome(AccuracyReport accuracyReport) {
        if (accuracyReport.hasPassed()) {
            // The formatted percentage is inserted into the pass or fail string resource, so the
            // pass state only chooses which template wraps the same number.
            return String.format(getString(R.string.resultsSummaryPassed), Utils.formattedPercentage(accuracyReport.accuracyPercentage()));
        }
        else {
            return String.format(getString(R.string.resultsSummaryFailed), Utils.formattedPercentage(accuracyReport.accuracyPercentage()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        buildConclusion();
        updateButtonEnablement();
    }

    @Override
    protected CourseType courseType() {
        return CourseType.LESSON;
    }

    private void buildConclusion() {
        // While another module exists, the conclusion stays hidden; at the end of the sequence it
        // is shown, and the next-module button is disabled by the same check.
        if (courseManager().canAdvanceModule()) {
            conclusion.setVisibility(View.GONE);
        }
        else {
            conclusion.setVisibility(View.VISIBLE);
            conclusion.setText(Html.fromHtml(getString(R.string.resultsConclusionEndOfSequence)));
        }
    }

    private void updateButtonEnablement() {
        nextModuleButton.setEnabled(courseManager().canAdvanceModule());
    }

    public void nextModule(View view) {
        // The course advances before lesson mode is relaunched, so the relaunched screen opens the
        // new module rather than the one just finished.
        courseManager().advanceModule();
        Utils.switchToLessonMode(this);
    }

    public void repeatSession(View view) {
        Utils.switchToLessonMode(this);
    }
}
