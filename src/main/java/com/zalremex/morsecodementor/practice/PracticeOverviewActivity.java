/*
 * Practice overview screen: shows a grid preview of practice words, a content summary, and buttons
 * to start, customise or switch to lesson mode. buildPageBasedOnCourse, overridden from the base
 * activity, rebuilds the preview adapter, then the summary text, then enables Start only when the
 * preview has items. When the dialog tagged customisePracticeDialog is dismissed without
 * cancelling, its arguments are copied into preferences, file permissions are adjusted, and the
 * module is started again on the practice course manager held by the application.
 */
package com.zalremex.morsecodementor.practice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.zalremex.morsecodementor.BaseOverviewActivity;
import com.zalremex.morsecodementor.MorseApplication;
import com.zalremex.morsecodementor.PrefsManager;
import com.zalremex.morsecodementor.R;
import com.zalremex.morsecodementor.Utils;
import com.zalremex.morsecodementor.course.CourseManager;
import com.zalremex.morsecodementor.course.CourseUtils;
import com.zalremex.morsecodementor.documents.DocumentUtils;
import com.zalremex.morsecodementor.utils.UriUtils;
import com.zalremex.smokyinklibrary.dialog.DialogAction;
import com.zalremex.smokyinklibrary.dialog.DialogEvent;
import com.zalremex.smokyinklibrary.dialog.DialogEventListener;

import org.apache.commons.lang3.ObjectUtils;

public class PracticeOverviewActivity extends BaseOverviewActivity implements DialogEventListener {

    /**
     * Kept as a field because updateButtonEnablement toggles it on each page rebuild.
     */
    private Button startPractice;
    private TextView contentOverview;
    private GridView wordsPreview;

    /**
     * Replaced on every buildPreview call; updateButtonEnablement reads its count, so it must
     * exist before that method runs.
     */
    private PracticePreviewAdapter practicePreviewAdapter;

    @Override
    protected int contentViewResourceId() {
        return R.layout.activity_practice_overview;
    }

    @Override
    protected int statusMessageResourceId() {
        return R.id.practiceOverviewStatusMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentOverview = (TextView) findViewById(R.id.practiceOverviewContentOverview);
        wordsPreview = (GridView) findViewById(R.id.practiceOverviewPreviewGrid);
        // With no preview items the grid shows the status message view instead.
        wordsPreview.setEmptyView(statusMessage());
        buildButtonBar();
    }

    private void buildButtonBar() {
        startPractice = (Button) findViewById(R.id.practiceOverviewStartPractice);
        startPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PracticeOverviewActivity.this.startModule();
            }
        });

        Button customisePractice = (Button) findViewById(R.id.practiceOverviewCustomise);
        customisePractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PracticeOverviewActivity.this.customisePractice();
            }
        });

        Button switchToLesson = (Button) findViewById(R.id.practiceOverviewSwitchToLesson);
        switchToLesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PracticeOverviewActivity.this.switchToLesson();
            }
        });
    }

    private void buildContentOverview() {
        CharSequence courseOverview = CourseUtils.overview(moduleManager());
        contentOverview.setText(courseOverview);
    }

    @Override
    protected void buildPageBasedOnCourse() {
        // Order matters: the adapter built here is what updateButtonEnablement reads.
        buildPreview();
        buildContentOverview();
        updateButtonEnablement();
    }

    private void updateButtonEnablement() {
        // A preview with zero items leaves Start disabled.
        startPractice.setEnabled(practicePreviewAdapter.getCount() > 0);
    }

    private void buildPreview() {
        // The activity is passed as the Context the adapter uses to inflate item views.
        practicePreviewAdapter = new PracticePreviewAdapter(moduleManager().previewWords(), moduleConfiguration(), this);
        wordsPreview.setAdapter(practicePreviewAdapter);
    }

    @Override
    protected String limitedAnnouncementKey() {
        return "proLimitedPracticeLength";
    }

    private void customisePractice() {
        CustomisePracticeDialog.open(this);
    }

    private void switchToLesson() {
        Utils.switchToLessonMode(this);
    }

    @Override
    public void dialogAboutToOpen(DialogEvent dialogEvent) {
    }

    @Override
    public void dialogDismissed(DialogEvent dialogEvent) {
        // ObjectUtils.equals also accepts a null tag, which simply does not match, so dismissals
        // of other dialogs are ignored.
        if (ObjectUtils.equals(dialogEvent.tag(), "customisePracticeDialog")) {
            handleCustomisePractice(dialogEvent);
        }
    }

    private void handleCustomisePractice(DialogEvent dialogEvent) {
        // A cancelled dialog leaves every preference as it was.
        if (DialogAction.dialogWasCancelled(dialogEvent)) {
            return;
        }
        // Bundle.getBoolean yields false for a missing key and getString yields null, so absent
        // arguments switch a source off or clear the stored value.
        boolean includeUserWords = dialogEvent.arguments().getBoolean("includeUserSpecifiedWords");
        String userWords = dialogEvent.arguments().getString("userSpecifiedWords");
        prefsManager().practiceIncludeUserSpecifiedWords(includeUserWords);
        prefsManager().practiceUserSpecifiedWords(userWords);

        boolean includeCommonEnglishWords = dialogEvent.arguments().getBoolean("includeCommonEnglishWords");
        prefsManager().practiceIncludeCommonEnglishWords(includeCommonEnglishWords);

        boolean includeCallSigns = dialogEvent.arguments().getBoolean("includeCallSigns");
        prefsManager().practiceIncludeCallSigns(includeCallSigns);

        boolean includeQCodes = dialogEvent.arguments().getBoolean("includeQCodes");
        prefsManager().practiceIncludeQCodes(includeQCodes);

        boolean includeCWAbbreviations = dialogEvent.arguments().getBoolean("includeCWAbbreviations");
        prefsManager().practiceIncludeCWAbbreviations(includeCWAbbreviations);

        boolean includeUserFile = dialogEvent.arguments().getBoolean("includeUserFile");
        prefsManager().practiceIncludeUserFile(includeUserFile);

        String userFileArgument = dialogEvent.arguments().getString("userFile");
        // The old URI is read from preferences here, before the next line overwrites it, so both
        // the new and the previous file reach the permission handling.
        DocumentUtils.managePersistablePermissions(UriUtils.parseSafely(userFileArgument), prefsManager().practiceUserFileUri(), 
                Intent.FLAG_GRANT_READ_URI_PERMISSION, getContentResolver());
        prefsManager().practiceUserFileUri(userFileArgument);

        // Called only after every preference above is written, so the restarted module sees the
        // new choices.
        courseManager().startModule();
    }

    private PrefsManager prefsManager() {
        return Utils.prefsManager(this);
    }

    @Override
    protected CourseManager courseManager() {
        // The practice course manager is taken from the application object rather than created by
        // this activity.
        return ((MorseApplication)getApplicationContext()).practiceCourseManager();
    }
}
