package com.zalremex.morsecodementor.documents;

/**
 * Creates DocumentExtension instances from a document Uri string.
 */
public interface DocumentExtensionFactory {
  /**
   * The path is a Uri string, which the implementation parses.
   */
  DocumentExtension createDocument(String path);
}
