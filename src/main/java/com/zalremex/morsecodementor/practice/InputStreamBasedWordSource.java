package com.zalremex.morsecodementor.practice;

import com.zalremex.morsecodementor.Utils;

import java.io.InputStream;
import java.util.Scanner;

public class InputStreamBasedWordSource extends BaseScannerBasedWordSource {

    private InputStreamSource inputStreamSource;

    public InputStreamBasedWordSource(InputStreamSource inputStreamSource, PhraseUnitMode phraseUnitMode) {
        super(phraseUnitMode);
        this.inputStreamSource = inputStreamSource;
    }

    @Override
    protected Scanner createScanner() throws Exception {
        // The charset is detected first, so a failed detection leaves no reading stream open. Each
        // openInputStream() call must give an independent stream.
        String charset = detectCharset();
        return new Scanner(inputStreamSource.openInputStream(), charset);
    }

    private String detectCharset() throws Exception {
        // The detection stream is closed here. The scanner's stream closes through close().
        try (InputStream inputStream = inputStreamSource.openInputStream()) {
            return Utils.detectCharset(inputStream);
        }
    }
}
