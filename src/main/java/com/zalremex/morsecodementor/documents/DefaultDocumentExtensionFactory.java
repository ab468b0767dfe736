/*
 * Turns a document Uri string into a ContentResolverDocument for a single document. The stored
 * Application serves both as the Context that builds the DocumentFile and as the source of the
 * ContentResolver that later opens its streams.
 */
package com.zalremex.morsecodementor.documents;

import android.app.Application;
import android.content.ContentResolver;
import android.net.Uri;

/**
 * Creates ContentResolverDocument instances for single document Uris.
 */
public class DefaultDocumentExtensionFactory implements DocumentExtensionFactory {
  private Application application;

  public DefaultDocumentExtensionFactory(Application application) {
    this.application = application;
  }

  public DocumentExtension createDocument(String documentUri) {
    Uri uri = Uri.parse(documentUri);
    ContentResolver contentResolver = application.getContentResolver();
    return ContentResolverDocument.toFile(uri, contentResolver, application, application);
  }
}
