/*
 * Opens the bundled common English words CSV from the app's assets as the stream for an
 * InputStreamSource.
 */
package com.zalremex.morsecodementor.practice;

import android.content.res.AssetManager;

import java.io.InputStream;

public class CommonWordsSource implements InputStreamSource {
    private AssetManager assets;

    public CommonWordsSource(AssetManager assets) {
        this.assets = assets;
    }

    @Override
    public InputStream openInputStream() {
        try {
            return assets.open("common-english-words-1000.csv");
        } catch (Exception e) {
            throw new RuntimeException("Error opening the common words input stream", e);
        }
    }
}
