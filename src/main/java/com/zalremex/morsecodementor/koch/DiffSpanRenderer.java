/*
 * Walks a list of diff spans in order and forwards each one to a callback, from the view of either
 * the transmitted or the entered text. Each view passes on equal spans and the differences that
 * exist on its own side. It skips spans that belong only to the other side, so rendering the same
 * list both ways rebuilds the two texts separately.
 */
package com.zalremex.morsecodementor.koch;

import java.util.List;

public class DiffSpanRenderer {

    public void renderTransmitted(List<CharacterDiffSpan> characterDiffSpans, final RendererCallback rendererCallback) {
        renderText(characterDiffSpans, new DiffHandler() {
            @Override
            public void handleDiff(DiffType diffType, String text) {
                // Added and modified-in-actual spans are ignored here because that text was never
                // transmitted.
                switch (diffType) {
                    case EQUAL:
                        rendererCallback.onEqual(text);
                        break;
                    case MISSING_IN_ACTUAL:
                        rendererCallback.onMissingInActual(text);
                        break;
                    case MODIFIED_IN_EXPECTED:
                        rendererCallback.onModified(text);
                        break;
                }
            }
        });
    }

    public void renderEntered(List<CharacterDiffSpan> characterDiffSpans, final RendererCallback rendererCallback) {
        renderText(characterDiffSpans, new DiffHandler() {
            @Override
            public void handleDiff(DiffType diffType, String text) {
                // Missing and modified-in-expected spans are skipped because they never appear in
                // the entered text. Both kinds of modification reach the same onModified callback.
                switch (diffType) {
                    case EQUAL:
                        rendererCallback.onEqual(text);
                        break;
                    case ADDED_IN_ACTUAL:
                        rendererCallback.onAddedInActual(text);
                        break;
                    case MODIFIED_IN_ACTUAL:
                        rendererCallback.onModified(text);
                        break;
                }
            }
        });
    }

    private void renderText(List<CharacterDiffSpan> characterDiffSpans, DiffHandler diffHandler) {
        for (CharacterDiffSpan characterDiffSpan : characterDiffSpans) {
            String text = characterDiffSpan.getText();
            diffHandler.handleDiff(characterDiffSpan.getDiffType(), text);
        }
    }

    /**
     * Lets both render methods share one loop while each picks its own span filter.
     */
    private interface DiffHandler {
        void handleDiff(DiffType diffType, String spanText);
    }

}
