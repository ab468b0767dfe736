/*
 * Walks a list of character diff spans in order and passes each span's text to a RendererCallback,
 * choosing the callback method from the span's DiffType. Two views share this walk. The
 * transmitted view reports equal, missing-in-actual and modified-in-expected text. The entered
 * view reports equal, added-in-actual and modified-in-actual text. Any span whose type is outside
 * a view's set produces no output in that view.
 */
package com.zalremex.morsecodementor.lesson;

import java.util.List;

public class DiffSpanRenderer {

  public void renderTransmitted(List<CharacterDiffSpan> spans, RendererCallback rendererCallback) {
      renderText(spans, new DiffHandler() {
          @Override
          public void handleDiff(DiffType diffType, String text) {
              // ADDED_IN_ACTUAL and MODIFIED_IN_ACTUAL spans match no case here, so extra or
              // changed characters the user entered do not appear in the transmitted text.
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

    public void renderEntered(List<CharacterDiffSpan> spans, RendererCallback rendererCallback) {
        renderText(spans, new DiffHandler() {
            @Override
            public void handleDiff(DiffType diffType, String text) {
                // MISSING_IN_ACTUAL and MODIFIED_IN_EXPECTED spans are skipped here, so the
                // entered text shows only what the user actually typed.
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

    /**
     * Callbacks fire in span list order, so a callback that appends builds the text in sequence.
     */
    private void renderText(List<CharacterDiffSpan> spans, DiffHandler diffHandler) {
        for (CharacterDiffSpan span : spans) {
            String text = span.getText();
            diffHandler.handleDiff(span.getDiffType(), text);
        }
    }

    private interface DiffHandler {
        void handleDiff(DiffType diffType, String text);
    }

}
