package com.zalremex.morsecodementor.documents;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import com.zalremex.morsecodementor.AndroidUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * DocumentExtension backed by a DocumentFile, whose streams are opened through a
 * ContentResolver.
 */
public class ContentResolverDocument implements DocumentExtension {
  private ContentResolver contentResolver;
  private Application app;
  private DocumentFile documentFile;

  /**
   * fromTreeUri gives a folder that createDocument can add children to; toFile's single-Uri
   * document cannot have children.
   */
  public static ContentResolverDocument toFolder(Uri folderUri, ContentResolver contentResolver,
                                                 Context context, Application app) {
    DocumentFile folder = DocumentFile.fromTreeUri(context, folderUri);

    return new ContentResolverDocument(folder, contentResolver, app);
  }

  public static ContentResolverDocument toFile(Uri fileUri, ContentResolver contentResolver,
                                               Context context, Application app) {
    DocumentFile file = DocumentFile.fromSingleUri(context, fileUri);

    return new ContentResolverDocument(file, contentResolver, app);
  }

  private ContentResolverDocument(DocumentFile documentFile, ContentResolver contentResolver,
                                  Application app) {
    this.documentFile = documentFile;
    this.contentResolver = contentResolver;
    this.app = app;
  }

  /**
   * @param name New document name.
   * @param mimeType New document MIME type.
   * @return an instance of DocumentExtension represented the newly created DocumentExtension.
   * @throws Exception if the underlying DocumentFile implementation doesn't allow for the document
   * to be created.
   */
  public DocumentExtension createDocument(String name, String mimeType) throws Exception {
    // DocumentFile.createFile takes the MIME type first and then the name, the reverse of this
    // method's parameters.
    DocumentFile fileCreated = documentFile.createFile(mimeType, name);
    return new ContentResolverDocument(fileCreated, contentResolver, app);
  }

  public InputStream openInputStream() throws Exception {
    return contentResolver.openInputStream(uri());
  }

  public OutputStream openOutputStream() throws Exception {
    return contentResolver.openOutputStream(uri());
  }

  /**
   * For documents on external storage this returns the external storage path; otherwise it
   * returns 'parentName/name', or the document Uri if there is no parent or an error occurs.
   * This method is intended to generate an appropriate display-based path, it will not return a
   * programmatically reliable path with which a file can be opened.
   * @return the path which can be displayed to the user.
   */
  public String displayPath() {
    // The fallback Uri string is evaluated before the call, so it is shown whenever working out
    // the path throws.
    return AndroidUtils.runSafely(new Callable<String>() {
      public String call() throws Exception {
        return determineDisplayPath();
      }
    }, uri().toString());
  }

  private String determineDisplayPath() {
    if (isOnExternalStorage()) {
      return externalStorageDisplayPath();
    } else {
      // For example, a file drill.txt inside a folder Lessons displays as "Lessons/drill.txt".
      if (documentFile.getParentFile() != null) {
        return documentFile.getParentFile().getName() + "/" + documentFile.getName();
      } else {
        return uri().toString();
      }
    }
  }

  private String externalStorageDisplayPath() {
    String path = DocumentUtils.externalStoragePath(uri());
    // externalStoragePath gives an empty string for unrecognised storage types or on failure, so
    // the raw Uri is shown instead.
    return Objects.equals(path, "") ? uri().toString() : path;
  }

  public boolean isOnExternalStorage() {
    // Both checks must pass, because externalStoragePath reads the document id, which only
    // document Uris carry.
    return isExternalStorageUri() && DocumentUtils.isExternalStorageDocument(uri());
  }

  private boolean isExternalStorageUri() {
    return DocumentsContract.isDocumentUri(app, uri());
  }

  private Uri uri() {
    return documentFile.getUri();
  }

  /**
   * Converts the document Uri to a file Uri.
   *
   * @return file URI to the document, or Uri.EMPTY if it cannot be converted.
   */
  public Uri toFileUri() {
    // Any failure during conversion yields Uri.EMPTY rather than an exception.
    return AndroidUtils.runSafely(new Callable<Uri>() {
      public Uri call() throws Exception {
        return convertToFileUri();
      }
    }, Uri.EMPTY);
  }

  /**
   * Only documents on external storage can be converted; any other document gives Uri.EMPTY.
   * @return fileUri
   */
  private Uri convertToFileUri() {
    if (isOnExternalStorage()) {
      String path = DocumentUtils.externalStoragePath(uri());
      if (DocumentUtils.BLANK_STORAGE_PATH.equals(path)) {
        return Uri.EMPTY;
      }
      return Uri.fromFile(new File(path));
    } else {
      return Uri.EMPTY;
    }
  }

  public String providerTitle() {
    return DocumentUtils.documentProviderTitle(uri());
  }

  public long size() {
    return documentFile.length();
  }

  public boolean exists() {
    return documentFile.exists();
  }
}
