/*
 * Collects diff rendering output into one SpannableStringBuilder. Equal text is appended plain.
 * Missing, added and modified text is appended in bold on a background colour chosen for its kind.
 * getHighlightedText returns the accumulated text, or the given alternative when nothing has been
 * appended.
 */
package com.zalremex.morsecodementor.lesson;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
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
   * Both spans cover exactly the range just appended. For example, appending "K" when the length
   * is 3 sets spans over 3 to 4. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge
   * outside the highlight.
   */
  private void addText(String text, int textColour) {
    int currentLength = highlightedText.length();
    highlightedText.append(text);
    highlightedText.setSpan(new BackgroundColorSpan(textColour),
                            currentLength,
                            highlightedText.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    highlightedText.setSpan(new StyleSpan(Typeface.BOLD),
                            currentLength,
                            highlightedText.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  public SpannableStringBuilder getHighlightedText(String alternative) {
    // Returns a new builder for the alternative when the text is empty. Otherwise it returns the
    // internal builder itself, so later callback calls change the object already handed out.
    if (highlightedText.length() == 0) {
      return new SpannableStringBuilder(alternative);
    }

    return highlightedText;
  }

}
