/*
 * Practice variant of the session results screen: it adds a Practice Again button that returns to
 * practice mode, hides the results conclusion view, and fills the summary string resource with the
 * accuracy percentage. The layout id and course type it reports tell the base activity which
 * screen and course to use.
 */
package com.zalremex.morsecodementor.practice;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalremex.morsecodementor.CourseType;
import com.zalremex.morsecodementor.R;
import com.zalremex.morsecodementor.Utils;
import com.zalremex.morsecodementor.course.BaseSessionResultsActivity;
import com.zalremex.morsecodementor.lesson.AccuracyReport;
import com.zalremex.smokyinklibrary.android.ViewUtils;

public class PracticeSessionResultsActivity extends BaseSessionResultsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Button practiceAgain = (Button) findViewById(R.id.practiceResultsPractice);
        practiceAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PracticeSessionResultsActivity.this.navigateToPracticeOverview();
            }
        });

        // Passing false hides the conclusion section for practice results.
        ViewUtils.updateVisibility(findViewById(R.id.resultsConclusion), false);
    }

    @Override
    protected String resultsSummaryOutcome(AccuracyReport accuracyReport) {
        String summary = getString(R.string.practiceResultsSummary);
        // The summary resource is a format string whose single placeholder receives the formatted
        // accuracy percentage.
        return String.format(summary, Utils.formattedPercentage(accuracyReport.accuracyPercentage()));
    }

    private void navigateToPracticeOverview() {
        Utils.switchToPracticeMode(this);
    }

    @Override
    protected int sessionResultsLayoutId() {
        return R.layout.activity_practice_session_results;
    }

    @Override
    protected CourseType courseType() {
        return CourseType.PRACTICE;
    }


}
