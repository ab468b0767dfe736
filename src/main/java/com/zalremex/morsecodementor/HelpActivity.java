/*
 * Builds the help screen on creation: the raw help resource is read into a string, its variables
 * are filled in, and the result is shown as HTML in the helpText view.
 */
package com.zalremex.morsecodementor;

import android.os.Bundle;
import android.widget.TextView;

import com.zalremex.morsecodementor.android.BaseMorseActivity;
import com.zalremex.smokyinklibrary.android.ViewUtils;

/**
 * Shows the help page, raw/help, as HTML with its variables substituted.
 */
public class HelpActivity extends BaseMorseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, or findViewById below finds no helpText view.
        setContentView(R.layout.activity_help);
        String helpHtml = Utils.variableSubstitutedString(Utils.readStringFromResource(getResources(), R.raw.help), null);
        ViewUtils.initHtmlTextView((TextView) findViewById(R.id.helpText), helpHtml);
    }
}
