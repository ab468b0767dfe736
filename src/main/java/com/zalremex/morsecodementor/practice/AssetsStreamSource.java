/*
 * Supplies input streams for one named file in the app's bundled assets, so a word source can
 * reopen that file each time it needs a fresh stream.
 */
package com.zalremex.morsecodementor.practice;

import android.content.res.AssetManager;

import java.io.InputStream;

public class AssetsStreamSource implements InputStreamSource {

    private AssetManager assets;
    private String filename;

    public AssetsStreamSource(AssetManager assets, String filename) {
        this.assets = assets;
        this.filename = filename;
    }

    @Override
    public InputStream openInputStream() throws Exception{
        // Each call opens a new stream, and the caller is responsible for closing it.
        return assets.open(filename);
    }
}
