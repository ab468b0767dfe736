package com.zalremex.morsecodementor.documents;

import android.net.Uri;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A document that can be read, written and used to create further documents.
 */
public interface DocumentExtension {
  /**
   * @param name (without path) of new document.
   * @param mimeType MIME type of the new document.
   * @return an instance of the generated DocExtension document.
   * @throws Exception if the document cannot be created.
   */
  DocumentExtension createDocument(String name, String mimeType) throws Exception;
  /**
   * The caller owns the returned stream and must close it.
   */
  InputStream openInputStream() throws Exception;
  /**
   * The caller owns the returned stream and must close it.
   */
  OutputStream openOutputStream() throws Exception;

  /**
   * @return the document's path, omitting it's providers name.
   */
  String displayPath();

  /**
   * Returns Uri.EMPTY when the document has no file Uri equivalent.
   */
  Uri toFileUri();
  String providerTitle();
  long size();
  /**
   * Reports whether the backing document is present now, not when this object was created.
   */
  boolean exists();
}
