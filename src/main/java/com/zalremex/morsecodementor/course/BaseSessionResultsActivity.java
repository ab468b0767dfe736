/*
 * Results screen for a finished learning session, specialised by subclasses that supply the
 * layout, course type and summary wording. On every resume it closes itself if the active
 * session's module belongs to a different course type. Otherwise it asks the session for an
 * AccuracyReport and fills in the overview, the summary with accuracy counts and the per-character
 * grid. It also prepares transmitted and entered text, which stays in fields until the button
 * opens a dialog showing both. The session and preferences are fetched through the application on
 * each call, never cached.
 */
package com.zalremex.morsecodementor.course;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.zalremex.morsecodementor.CharacterResultsAdapter;
import com.zalremex.morsecodementor.CourseType;
import com.zalremex.morsecodementor.MorseApplication;
import com.zalremex.morsecodementor.MorseUtils;
import com.zalremex.morsecodementor.PrefsManager;
import com.zalremex.morsecodementor.R;
import com.zalremex.morsecodementor.Utils;
import com.zalremex.morsecodementor.android.BaseMorseActivity;
import com.zalremex.morsecodementor.lesson.AccuracyReport;
import com.zalremex.morsecodementor.lesson.DiffSpanRenderer;
import com.zalremex.morsecodementor.lesson.HighlightingRendererCallback;
import com.zalremex.morsecodementor.lesson.MorseCharacterResult;
import com.zalremex.smokyinklibrary.app.LogUtils;
import com.zalremex.smokyinklibrary.dialog.DialogUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public abstract class BaseSessionResultsActivity extends BaseMorseActivity {

  /**
   * Placeholder shown wherever the transmitted or entered text is blank or unavailable.
   */
  private static final String DEFAULT_OUTPUT = "(Nothing)";

  /**
   * Both fields are prepared in onResume and read only when the comparison dialog opens; they hold
   * either diff-highlighted spans or plain text.
   */
  private Spanned enteredFormattedText;
  private Spanned transmittedFormattedText;

  private GridView resultsCharacters;
  private TextView resultsSummary;
  private TextView resultsAccuracy;
  private TextView resultsOverview;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The subclass layout must contain every id looked up below. A missing one makes findViewById
    // return null, which fails at setOnClickListener or at a later setText.
    setContentView(sessionResultsLayoutId());

    resultsCharacters = (GridView) findViewById(R.id.resultsCharacters);

    resultsSummary = (TextView) findViewById(R.id.resultsSummary);
    resultsAccuracy = (TextView) findViewById(R.id.resultsAccuracy);
    resultsOverview = (TextView) findViewById(R.id.resultsOverview);

    Button viewResultsButton = (Button) findViewById(R.id.resultsViewInputOutput);
    viewResultsButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        viewCharacters();
      }
    });
  }

  private void buildResultsSummary(AccuracyReport accuracyReport) {
    String outcome;
    // Without keyboard interaction there is no entered text to judge, so a fixed message replaces
    // the subclass's outcome; the accuracy line is still built from the report.
    if (resultsAreTracked()) {
      outcome = resultsSummaryOutcome(accuracyReport);
    } else {
      outcome = getString(R.string.resultsSummaryNoInteraction);
    }
    resultsSummary.setText(Html.fromHtml(outcome));
    buildAccuracy(accuracyReport);
  }

  private void buildAccuracy(AccuracyReport accuracyReport) {
    // The format string takes four counts in this order: characters without spaces, correct ones
    // among them, spaces, and correct spaces, e.g. 50, 45, 9, 8.
    String accuracyString = String.format(getString(R.string.resultsAccuracy),
            accuracyReport.totalCharactersNoSpaces(),
            accuracyReport.totalCorrectNoSpaces(),
            accuracyReport.totalSpaces(),
            accuracyReport.totalCorrectSpaces());
    resultsAccuracy.setText(Html.fromHtml(accuracyString));
  }

  protected LearningSession currentSession() {
    return app().learningSessionManager().activeSession();
  }

  private MorseApplication app() {
    return MorseApplication.morseApplication(this);
  }

  @Override
  protected void onResume() {
    super.onResume();

    // finish() does not end this onResume, so the returned flag is what stops the results from
    // being built for the wrong course type.
    boolean wrongCourseType = finishIfWrongCourseType();
    if (wrongCourseType) {
      return;
    }

    // The report is generated once per resume and passed to every builder below, so all sections
    // show the same numbers.
    AccuracyReport accuracyReport = currentSession().generateResults();

    buildResultsOverview();
    buildResultsSummary(accuracyReport);
    buildCharacterResults(accuracyReport);
    // This only prepares the two text fields; nothing is displayed until viewCharacters runs.
    buildTransmittedVsEnteredText(accuracyReport);
  }

  protected boolean finishIfWrongCourseType() {
    CourseType courseType = currentSession().moduleManager().courseType();
    if (!(this.courseType() == courseType)) {
      finish();
      return true;
    }
    return false;
  }

  private void buildResultsOverview() {
    resultsOverview.setText(CourseUtils.overview(moduleManager()));
  }

  private void buildCharacterResults(AccuracyReport accuracyReport) {
    List<MorseCharacterResult> characterResults = moduleManager().characterResults(accuracyReport);
    CharacterResultsAdapter resultsAdapter = new CharacterResultsAdapter(characterResults, prefsManager(), this);
    resultsCharacters.setAdapter(resultsAdapter);
  }

  private void buildTransmittedVsEnteredText(AccuracyReport accuracyReport) {
    // Untracked sessions get plain text. Tracked sessions get diff highlighting only when the
    // highlight preference is on, and plain text otherwise.
    if (!resultsAreTracked()) {
      initSessionTextWithoutDiffHighlighting();
    } else if (prefsManager().shouldHighlightDifferences()) {
      initSessionTextWithDiffHighlighting(accuracyReport);
    } else {
      initSessionTextWithoutDiffHighlighting();
    }
  }

  private void initSessionTextWithDiffHighlighting(AccuracyReport accuracyReport) {
    // Any exception while rendering, including a colour lookup, is logged and falls back to plain
    // text, so the dialog still has content.
    try {
      DiffSpanRenderer diffSpanRenderer = new DiffSpanRenderer();
      int addedColor = ContextCompat.getColor(this, R.color.diffAddedInActual);
      int missingColor = ContextCompat.getColor(this, R.color.diffMissingInActual);
      int modifiedColor = ContextCompat.getColor(this, R.color.diffModified);

      // Transmitted text
      HighlightingRendererCallback highlightingRendererCallback = new HighlightingRendererCallback(addedColor, missingColor, modifiedColor);
      diffSpanRenderer.renderTransmitted(accuracyReport.getCharacterDiffSpans(), highlightingRendererCallback);
      transmittedFormattedText = highlightingRendererCallback.getHighlightedText(DEFAULT_OUTPUT);

      // Entered text
      highlightingRendererCallback = new HighlightingRendererCallback(addedColor, missingColor, modifiedColor);
      diffSpanRenderer.renderEntered(accuracyReport.getCharacterDiffSpans(), highlightingRendererCallback);
      enteredFormattedText = highlightingRendererCallback.getHighlightedText(DEFAULT_OUTPUT);
    } catch (Exception e) {
      LogUtils.error("Couldn't render text with highlighting", e);
      initSessionTextWithoutDiffHighlighting();
    }
  }

  private void initSessionTextWithoutDiffHighlighting() {
    LearningSession session = currentSession();
    // A null session gives the placeholder on both sides. defaultIfBlank turns null, empty or
    // whitespace-only text into the placeholder, so "   " becomes "(Nothing)".
    if (session != null) {
      transmittedFormattedText = new SpannableString(StringUtils.defaultIfBlank(session.getTransmittedCharacters(), DEFAULT_OUTPUT));
      enteredFormattedText = new SpannableString(StringUtils.defaultIfBlank(session.getEnteredCharacters(), DEFAULT_OUTPUT));
    } else {
      transmittedFormattedText = new SpannableString(DEFAULT_OUTPUT);
      enteredFormattedText = new SpannableString(DEFAULT_OUTPUT);
    }
  }

  /**
   * A fresh dialog is built on each tap from the text prepared in the latest onResume.
   */
  public void viewCharacters() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("Transmitted & Entered");

    ViewGroup layout = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_diff_transmitted_entered, null);

    TextView sessionInput = (TextView) layout.findViewById(R.id.resultsSessionInput);
    TextView sessionOutput = (TextView) layout.findViewById(R.id.resultsSessionOutput);

    // defaultIfBlank returns the Spanned itself when it has content, so the highlight spans
    // survive; entered text goes to the input view and transmitted text to the output view.
    sessionInput.setText(StringUtils.defaultIfBlank(enteredFormattedText, DEFAULT_OUTPUT));
    sessionOutput.setText(StringUtils.defaultIfBlank(transmittedFormattedText, DEFAULT_OUTPUT));

    ImageView helpView = (ImageView) layout.findViewById(R.id.resultsInputOutputComparisonHelp);
    helpView.setOnClickListener(new DiffHelpClickListener());

    builder.setView(layout);
    DialogUtils.initClosePositiveButton(builder);
    AlertDialog dialog = builder.create();
    dialog.show();

  }

  protected CourseManager courseManager() {
    // The course type comes from the session's module, not from this activity's courseType().
    return MorseUtils.courseManager(moduleManager().courseType(), this);
  }

  protected ModuleManager moduleManager() {
    // Each call goes through the application to the current active session, so it reflects
    // whatever session is active at that moment.
    return currentSession().moduleManager();
  }

  protected ModuleConfiguration moduleConfiguration() {
    return moduleManager().moduleConfiguration();
  }

  protected boolean resultsAreTracked() {
    // Results count as tracked only when keyboard interaction is enabled in preferences.
    return prefsManager().isUsingKeyboardInteraction();
  }

  protected PrefsManager prefsManager() {
    return Utils.prefsManager(this);
  }

  protected abstract int sessionResultsLayoutId();

  protected abstract CourseType courseType();

  protected abstract String resultsSummaryOutcome(AccuracyReport accuracyReport);

  /**
   * Opens a second dialog on top of the comparison, with help text read from a raw resource and
   * rendered as HTML.
   */
  private final class DiffHelpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      ViewGroup layout = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_character_diff_help, null);

      AlertDialog.Builder builder = new AlertDialog.Builder(BaseSessionResultsActivity.this);
      builder.setTitle("Comparison Help");
      builder.setView(layout);
      DialogUtils.initClosePositiveButton(builder);

      TextView helpContent = (TextView) layout.findViewById(R.id.characterDiffHelpContent);
      helpContent.setText(Html.fromHtml(Utils.readStringFromResource(getResources(), R.raw.session_diff_help)));

      AlertDialog dialog = builder.create();
      dialog.show();
    }
  }
}
