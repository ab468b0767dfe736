/*
 * Shows a dialog where the user chooses what practice draws from: typed words, common English
 * words, call signs, Q codes, CW abbreviations and a picked file. Each control starts from the
 * values held by the app's PrefsManager. Save checks the typed text's length, writes every setting
 * into the fragment's arguments under the *_ARG keys, then calls markOkAndDismiss, while Cancel
 * only marks the dialog cancelled. The dialog never writes to preferences itself. File picking
 * returns through onActivityResult, matched by request code.
 */
package com.zalremex.morsecodementor.practice;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zalremex.morsecodementor.MorseApplication;
import com.zalremex.morsecodementor.PrefsManager;
import com.zalremex.morsecodementor.R;
import com.zalremex.morsecodementor.documents.ContentResolverDocument;
import com.zalremex.morsecodementor.documents.DocumentExtension;
import com.zalremex.morsecodementor.documents.DocumentUtils;
import com.zalremex.smokyinklibrary.android.AndroidUtils;
import com.zalremex.smokyinklibrary.app.AppUtils;
import com.zalremex.smokyinklibrary.app.MessageUtils;
import com.zalremex.smokyinklibrary.dialog.BaseDialogFragment;

public class CustomisePracticeDialog extends BaseDialogFragment {

    /**
     * Keys under which Save stores each choice in the arguments bundle; any code reading the
     * result must use the same keys.
     */
    public static final String INCLUDE_USER_SPECIFIED_WORDS_ARG = "includeUserSpecifiedWords";
    public static final String USER_SPECIFIED_WORDS_ARG = "userSpecifiedWords";
    public static final String INCLUDE_COMMON_ENGLISH_WORDS_ARG = "includeCommonEnglishWords";
    public static final String INCLUDE_CALL_SIGNS_ARG = "includeCallSigns";
    public static final String INCLUDE_Q_CODES_ARG = "includeQCodes";
    public static final String INCLUDE_CW_ABBREVIATIONS_ARG = "includeCWAbbreviations";
    public static final String INCLUDE_USER_FILE_ARG = "includeUserFile";
    public static final String USER_FILE_URI_ARG = "userFile";

    /**
     * Save is refused above this many characters: 10001 is rejected, 10000 accepted.
     */
    private static final int MAX_USER_SPECIFIED_WORDS_LENGTH = 10000;

    public static final String CUSTOMISE_PRACTICE_DIALOG_TAG = "customisePracticeDialog";
    private EditText userSpecifiedWords;
    private Switch includeUserSpecifiedWords;
    private Switch includeCommonEnglishWords;
    private Switch includeCallSigns;
    private Switch includeQCodes;
    private Switch includeCWAbbreviations;
    private Switch includeUserFile;
    private TextView userFile;

    /**
     * Assigned once when the class loads; onActivityResult compares against it to recognise the
     * file picker's result.
     */
    public static final int PRACTICE_PICK_FILE_REQUEST_CODE = AppUtils.nextActivityRequestCode();
    /**
     * Set through updateUserFileUri before Save can read it; Clear sets it to Uri.EMPTY rather
     * than null.
     */
    private Uri userFileUri;

    public static void open(Context context) {
        BaseDialogFragment dialogFragment = new CustomisePracticeDialog();
        AndroidUtils.showDialogSafely(dialogFragment, CUSTOMISE_PRACTICE_DIALOG_TAG, context);
    }

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        View dialogView = buildView();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Customise Practice");
        builder.setView(dialogView);
        builder.setPositiveButton("Save",new ApplyCustomisationsClickListener());
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Leaves the arguments untouched, so no choices are recorded.
                markCancelled();
            }
        });

        return builder.create();
    }

    private View buildView() {
        // Inflated without a parent because builder.setView attaches it to the dialog.
        ViewGroup dialogView = (ViewGroup)getActivity().getLayoutInflater().inflate(R.layout.layout_customise_practice_dialog, null);

        buildUserSpecifiedWordsSection(dialogView);

        includeCommonEnglishWords = (Switch) dialogView.findViewById(R.id.customisePracticeIncludeCommonEnglishWords);
        // Each switch starts from the stored preference, not from earlier unsaved edits.
        includeCommonEnglishWords.setChecked(prefsManager().practiceIncludeCommonEnglishWords());

        includeCallSigns = (Switch)dialogView.findViewById(R.id.customisePracticeIncludeCallSigns);
        includeCallSigns.setChecked(prefsManager().practiceIncludeCallSigns());

        includeQCodes = (Switch)dialogView.findViewById(R.id.customisePracticeIncludeQCodes);
        includeQCodes.setChecked(prefsManager().practiceIncludeQCodes());

        includeCWAbbreviations = (Switch)dialogView.findViewById(R.id.customisePracticeIncludeCWAbbreviations);
        includeCWAbbreviations.setChecked(prefsManager().practiceIncludeCWAbbreviations());

        buildUserFileSection(dialogView);
        return dialogView;
    }

    private void buildUserSpecifiedWordsSection(ViewGroup dialogView) {
        userSpecifiedWords = (EditText)dialogView.findViewById(R.id.customisePracticeUserSpecifiedWords );
        userSpecifiedWords.setText(prefsManager().practiceUserSpecifiedWords());

        includeUserSpecifiedWords = (Switch)dialogView.findViewById(R.id.customisePracticeIncludeUserSpecifiedWords);
        includeUserSpecifiedWords.setChecked(prefsManager().practiceIncludeUserSpecifiedWords());
    }

    private void buildUserFileSection(ViewGroup dialogView) {
        includeUserFile = (Switch)dialogView.findViewById(R.id.customisePracticeIncludeFile);
        includeUserFile.setChecked(prefsManager().practiceIncludeUserFile());

        userFile = (TextView)dialogView.findViewById(R.id.customisePracticeUserFile);
        // Also fills the file label, and this call is what gives userFileUri its first value.
        updateUserFileUri(prefsManager().practiceUserFileUri());

        dialogView.findViewById(R.id.customisePracticePickUserFile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickFile();
            }
        });

        dialogView.findViewById(R.id.customisePracticeClearUserFile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.EMPTY keeps userFileUri non-null, so userFile() can still call toString() on
                // Save.
                updateUserFileUri(Uri.EMPTY);
            }
        });
    }

    /**
     * All file changes pass through here, so the stored Uri and the label shown to the user stay
     * in step.
     */
    private void updateUserFileUri(Uri fileUri) {
        this.userFileUri = fileUri;
        DocumentExtension file = ContentResolverDocument.toFile(fileUri, getActivity().getContentResolver(), getActivity(), getActivity().getApplication());
        userFile.setText(file.displayPath());
    }

    private void pickFile() {
        // Accepts any MIME type; the result comes back to onActivityResult under
        // PRACTICE_PICK_FILE_REQUEST_CODE.
        DocumentUtils.pickFile("*/*", PRACTICE_PICK_FILE_REQUEST_CODE, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PRACTICE_PICK_FILE_REQUEST_CODE) {
            handlePracticePickFile(resultCode, data);
        }

        // Results for other request codes go straight to the superclass, and the picker's result
        // is passed on as well once handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void handlePracticePickFile(int resultCode, Intent data) {
        // When the result is rejected, the previously chosen file stays selected.
        if (!com.zalremex.morsecodementor.AndroidUtils.validateActivityResult(resultCode, data, getActivity())) {
            return;
        }

        updateUserFileUri(data.getData());
    }

    /**
     * These accessors read the controls at Save time, so they report what the user last set in
     * this dialog.
     */
    private String userSpecifiedWords() {
        return userSpecifiedWords.getText().toString();
    }

    private boolean includeUserSpecifiedWords() {
        return includeUserSpecifiedWords.isChecked();
    }

    private boolean includeCommonEnglishWords() {
        return includeCommonEnglishWords.isChecked();
    }

    private boolean includeCallSigns() {
        return includeCallSigns.isChecked();
    }

    private boolean includeQCodes() {
        return includeQCodes.isChecked();
    }

    private boolean includeCWAbbreviations() {
        return includeCWAbbreviations.isChecked();
    }

    private boolean includeUserFile() {
        return includeUserFile.isChecked();
    }

    /**
     * Saved as the Uri's string form, so the reader must parse it back into a Uri.
     */
    private String userFile() {
        return userFileUri.toString();
    }

    private PrefsManager prefsManager() {
        // Goes through the current activity, so it works only while the fragment is attached.
        return MorseApplication.morseApplication(getActivity()).getPrefsManager();
    }

    private class ApplyCustomisationsClickListener implements DialogInterface.OnClickListener{

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (!validateFields()) {
                return;
            }

            // Results go into the arguments bundle rather than preferences, which relies on
            // getArguments() returning a bundle.
            getArguments().putBoolean(INCLUDE_USER_SPECIFIED_WORDS_ARG, includeUserSpecifiedWords());
            getArguments().putString(USER_SPECIFIED_WORDS_ARG, userSpecifiedWords());
            getArguments().putBoolean(INCLUDE_COMMON_ENGLISH_WORDS_ARG, includeCommonEnglishWords());
            getArguments().putBoolean(INCLUDE_CALL_SIGNS_ARG, includeCallSigns());
            getArguments().putBoolean(INCLUDE_Q_CODES_ARG, includeQCodes());
            getArguments().putBoolean(INCLUDE_CW_ABBREVIATIONS_ARG, includeCWAbbreviations());
            getArguments().putBoolean(INCLUDE_USER_FILE_ARG, includeUserFile());
            getArguments().putString(USER_FILE_URI_ARG, userFile());

            markOkAndDismiss();
        }

        private boolean validateFields() {
            // Length counts Java chars in the typed text.
            if (userSpecifiedWords().length() > MAX_USER_SPECIFIED_WORDS_LENGTH) {
                MessageUtils.displayValidationError("Validation Message", String.format("You've entered %s characters for the custom words/sentences " +
                        "but the limit is %s characters", userSpecifiedWords().length(), MAX_USER_SPECIFIED_WORDS_LENGTH), getContext());
                return false;
            }

            return true;
        }
    }

}
