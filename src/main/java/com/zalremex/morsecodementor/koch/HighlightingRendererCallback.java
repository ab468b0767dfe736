/*
 * Builds styled text from renderer callbacks. Equal text is appended plain, while added, missing
 * and modified text is appended in bold with a background colour for its kind. Text builds up in
 * one builder across calls, so one instance collects one rendering pass, read afterwards through
 * the getter.
 */
package com.zalremex.morsecodementor.koch;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;

public class HighlightingRendererCallback implements RendererCallback {

    private final SpannableStringBuilder highlightedText = new SpannableStringBuilder();
    private int addedInActualColour;
    private int missingInActualColour;
    private int modifiedColour;

    public HighlightingRendererCallback(int addedInActualColour,
                                        int missingInActualColour,
                                        int modifiedColour) {
        this.addedInActualColour = addedInActualColour;
        this.missingInActualColour = missingInActualColour;
        this.modifiedColour = modifiedColour;
    }

    @Override
    public void onEqual(String text) {
        addText(text);
    }

    @Override
    public void onMissingInActual(String text) {
        addText(text, missingInActualColour);
    }

    @Override
    public void onAddedInActual(String text) {
        addText(text, addedInActualColour);
    }

    @Override
    public void onModified(String text) {
        addText(text, modifiedColour);
    }

    private void addText(String text) {
        highlightedText.append(text);
    }

    /**
     * Both spans cover exactly the newly appended range, and the exclusive flags stop text
     * appended later from picking up the colour or the bold style.
     */
    private void addText(String text, int colour) {
        int start = highlightedText.length();
        highlightedText.append(text);
        highlightedText.setSpan(new BackgroundColorSpan(colour), start, highlightedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        highlightedText.setSpan(new StyleSpan(Typeface.BOLD), start, highlightedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Returns the fallback when nothing was appended, for example when every span was skipped by
     * the chosen view. Otherwise it returns the live builder, so any later callbacks would still
     * change it.
     */
    public SpannableStringBuilder getHighlightedText(String fallbackText) {
        if (highlightedText.length() == 0) {
            return new SpannableStringBuilder(fallbackText);
        } else {
            return highlightedText;
        }
    }

}
