/*
 * Shows the results of the active module's current learning session and offers to repeat it or
 * move to the next module. onResume asks the session for an accuracy report and builds four things
 * from it: the pass/fail summary, a sorted per-character result grid, the transmitted and entered
 * texts, and an end-of-course note. When keyboard interaction is off, no results are tracked, so
 * the summary switches to a no-interaction message and the grid is hidden. The texts are stored in
 * fields and read later by the viewCharacters dialog. That dialog has a help button that opens a
 * second dialog.
 */
package com.zalremex.morsecodementor;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalremex.morsecodementor.android.BaseMorseActivity;
import com.zalremex.morsecodementor.koch.AccuracyReport;
import com.zalremex.morsecodementor.koch.DiffSpanRenderer;
import com.zalremex.morsecodementor.koch.HighlightingRendererCallback;
import com.zalremex.morsecodementor.koch.KochCourseManager;
import com.zalremex.morsecodementor.koch.KochLearningSession;
import com.zalremex.morsecodementor.koch.MorseCharacterResult;
import com.zalremex.morsecodementor.morse.MorseCharacter;
import com.zalremex.morsecodementor.morse.MorseCodeConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LearningSessionResultsActivity extends BaseMorseActivity {

    private static final String TAG = LearningSessionResultsActivity.class.getSimpleName();

    private static final String DEFAULT_OUTPUT = "(Nothing)";

    private Button nextModuleButton;

    private TextView resultsSummary;

    private RelativeLayout trackedResultsContainer;

    private GridView resultsCharacters;

    private TextView conclusion;

    /**
     * Set on every onResume by one of the two init methods and only read by viewCharacters, so the
     * dialog shows the texts from the most recent resume.
     */
    private Spanned transmittedFormattedText;
    private Spanned enteredFormattedText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_koch_session_results);
        nextModuleButton = (Button) findViewById(R.id.gotoNextModule);
        resultsSummary = (TextView) findViewById(R.id.resultsSummary);
        trackedResultsContainer = (RelativeLayout) findViewById(R.id.trackedResultsContainer);
        resultsCharacters = (GridView) findViewById(R.id.resultsCharacters);
        conclusion = ((TextView) findViewById(R.id.resultsConclusion));
    }

    private void buildResultsSummary(AccuracyReport report) {
        String resultsSummaryHtml;
        // Accuracy is meaningful only when the user typed answers; otherwise a fixed message
        // replaces the pass/fail wording.
        if (resultsAreTracked()) {
            if (report.hasPassed()) {
                resultsSummaryHtml = String.format(getString(R.string.resultsSummaryPassed), Utils.formattedPercentage(report.accuracyPercentage()));
            } else {
                resultsSummaryHtml = String.format(getString(R.string.resultsSummaryFailed), Utils.formattedPercentage(report.accuracyPercentage()));
            }
        } else {
            resultsSummaryHtml = getString(R.string.resultsSummaryNoInteraction);
        }
        resultsSummary.setText(Html.fromHtml(resultsSummaryHtml));
    }

    private boolean resultsAreTracked() {
        return prefsManager().isUsingKeyboardInteraction();
    }

    private PrefsManager prefsManager() {
        return Utils.prefsManager(this);
    }

    @Override
    protected boolean initOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_results).setVisible(false);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The report is regenerated on every resume rather than cached, and all the builders below
        // share this one instance.
        AccuracyReport report = courseManager().activeModule().activeSession().generateResults();
        buildResultsSummary(report);
        buildCharacterResults(report);
        buildTransmittedVsEnteredText(report);
        buildConclusion();
        updateButtonEnablement();
    }

    private void buildTransmittedVsEnteredText(AccuracyReport report) {

        // Highlighting needs tracked input and the user's preference; if either is missing, plain
        // text is shown.
        if (resultsAreTracked() && prefsManager().shouldHighlightDifferences()) {
            initSessionTextWithDiffHighlighting(report);
        } else {
            initSessionTextWithoutDiffHighlighting();
        }
    }

    private void initSessionTextWithDiffHighlighting(AccuracyReport report) {
        try {
            DiffSpanRenderer diffSpanRenderer = new DiffSpanRenderer();

            // Each side gets its own callback, so the transmitted and entered renderings build
            // separate texts from the same diff spans.
            HighlightingRendererCallback transmittedRendererCallback = new HighlightingRendererCallback();
            diffSpanRenderer.renderTransmitted(report.getCharacterDiffSpans(), transmittedRendererCallback);
            transmittedFormattedText = transmittedRendererCallback.getHighlightedText(DEFAULT_OUTPUT);

            HighlightingRendererCallback enteredRendererCallback = new HighlightingRendererCallback();
            diffSpanRenderer.renderEntered(report.getCharacterDiffSpans(), enteredRendererCallback);
            enteredFormattedText = enteredRendererCallback.getHighlightedText(DEFAULT_OUTPUT);
        } catch (Exception pe) {
            Log.w(TAG, "Couldn't render text with highlighting", pe);
            initSessionTextWithoutDiffHighlighting();
        }
    }

    private void initSessionTextWithoutDiffHighlighting() {
        KochLearningSession session = courseManager().activeModule().activeSession();
        // With a session, null, empty or whitespace-only text becomes "(Nothing)"; without one,
        // both sides show "(Nothing)".
        if (session != null) {
            transmittedFormattedText =
                    new SpannableString(StringUtils.defaultIfBlank(session.getTransmittedCharacters(), DEFAULT_OUTPUT));

            enteredFormattedText =
                    new SpannableString(StringUtils.defaultIfBlank(session.getEnteredCharacters(), DEFAULT_OUTPUT));
        } else {
            transmittedFormattedText = new SpannableString(DEFAULT_OUTPUT);
            enteredFormattedText = new SpannableString(DEFAULT_OUTPUT);
        }
    }

    private void buildConclusion() {
        // The note is hidden while another module follows and shown only at the end of the
        // sequence.
        if (courseManager().canAdvanceModule()) {
            conclusion.setVisibility(View.GONE);
        } else {
            conclusion.setVisibility(View.VISIBLE);
            conclusion.setText(Html.fromHtml(getString(R.string.resultsConclusionEndOfSequence)));
        }
    }

    private void buildCharacterResults(AccuracyReport report) {
        if (!resultsAreTracked()) {
            trackedResultsContainer.setVisibility(View.GONE);
        } else {
            trackedResultsContainer.setVisibility(View.VISIBLE);
            List<MorseCharacterResult> sortedResults = sortedResults(report);
            resultsCharacters.setAdapter(new CharacterResultsAdapter(sortedResults, this));
        }
    }

    /**
     * Sorts a copy, so the report's own list keeps its order. A SPACE result goes after all
     * others. The rest go by descending position in the lesson list, which matches the
     * newest-first order of the overview grid. With lesson K, M, R, comparing K (0) with R (2)
     * gives 2 - 0 = 2, so K goes after R, and the order is R, M, K, then space. A character
     * missing from the lesson has index -1, so it goes after K but before space.
     */
    private List<MorseCharacterResult> sortedResults(final AccuracyReport report) {
        final List<MorseCharacter> lessonCharacters = courseManager().activeModule().getLessonCharacters();
        List<MorseCharacterResult> sorted = new ArrayList<MorseCharacterResult>(report.getMorseCharacterResults());
        Collections.sort(sorted, new Comparator<MorseCharacterResult>() {
            @Override
            public int compare(MorseCharacterResult morseCharacterResult, MorseCharacterResult morseCharacterResult1) {

                if (morseCharacterResult.getMorseCharacter().equals(MorseCodeConstants.SPACE)) {
                    return 1;
                } else if (morseCharacterResult1.getMorseCharacter().equals(MorseCodeConstants.SPACE)) {
                 return -1;
                } else {
                    int pos1 = lessonCharacters.indexOf(morseCharacterResult.getMorseCharacter());
                    int pos2 = lessonCharacters.indexOf(morseCharacterResult1.getMorseCharacter());
                    return pos2 - pos1;
                }
            }
        });

        return sorted;
    }

    private void updateButtonEnablement() {
        // The next-module button and the conclusion note both depend on canAdvanceModule, so
        // exactly one of them signals the end of the course.
        nextModuleButton.setEnabled(courseManager().canAdvanceModule());
    }

    public void nextModule(View view) {
        // The module advances before the switch, so the overview's onResume already sees the new
        // module.
        courseManager().advanceModule();
        Utils.switchToOverviewActivity(this);
    }

    private KochCourseManager courseManager() {
        MorseApplication morseApplication = (MorseApplication) getApplicationContext();
        return morseApplication.getCourseManager();
    }

    public void repeatSession(View view) {
        // Repeating goes back to the overview of the same module, from where a fresh session
        // starts.
        AndroidUtils.switchToActivity(this, KochModuleOverviewActivity.class);
    }

    public void viewCharacters(View view) {
        final Dialog characterDialog = new Dialog(this);

        characterDialog.setContentView(R.layout.character_input_output);
        characterDialog.setTitle("Transmitted & Entered");

        TextView sessionEntered = (TextView) characterDialog.findViewById(R.id.resultsSessionInput);
        TextView sessionTransmitted = (TextView) characterDialog.findViewById(R.id.resultsSessionOutput);

        // defaultIfBlank keeps the styled Spanned when it has visible text; only a blank one is
        // replaced with plain "(Nothing)".
        sessionEntered.setText(StringUtils.defaultIfBlank(enteredFormattedText, DEFAULT_OUTPUT));
        sessionTransmitted.setText(StringUtils.defaultIfBlank(transmittedFormattedText, DEFAULT_OUTPUT));

        Button closeButton = (Button) characterDialog.findViewById(R.id.resultsInputOutputClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                characterDialog.dismiss();
            }
        });

        ImageView helpButton = (ImageView) characterDialog.findViewById(R.id.resultsInputOutputComparisonHelp);
        helpButton.setOnClickListener(new DiffHelpClickListener());

        characterDialog.show();
    }

    /**
     * Builds a new help dialog on each click, filling it with HTML read from a raw resource and
     * converted to styled text.
     */
    private final class DiffHelpClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            final Dialog helpDialog = new Dialog(LearningSessionResultsActivity.this);

            helpDialog.setTitle("Comparison Help");
            helpDialog.setContentView(R.layout.layout_character_diff_help);

            EditText content = (EditText) helpDialog.findViewById(R.id.characterDiffHelpContent);
            content.setText(Html.<Spanned>fromHtml(Utils.readStringFromResource(getResources(), R.raw.session_diff_help)));

            Button closeButton = (Button) helpDialog.findViewById(R.id.characterDiffHelpClose);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    helpDialog.dismiss();
                }
            });

            helpDialog.show();
        }
    }

    @Override
    protected int adViewResourceId() {
        return R.id.resultsBannerAd;
    }
}
