/*
 * Adapts a document so the word source can open it as an input stream, with each call delegating
 * to the document.
 */
package com.zalremex.morsecodementor.practice;

import com.zalremex.morsecodementor.documents.DocumentExtension;

import java.io.InputStream;

public class DocumentInputStreamSource implements InputStreamSource {

    private DocumentExtension document;

    public DocumentInputStreamSource(DocumentExtension document) {
        this.document = document;
    }

    @Override
    public InputStream openInputStream() throws Exception {
        return document.openInputStream();
    }
}
