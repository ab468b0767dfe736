/*
 * Static helpers for Storage Access Framework documents. Provider titles and external-storage
 * checks go by the Uri authority, and externalStoragePath rebuilds a filesystem path from a
 * document ID whose prefix names the storage root. Persisted Uri permissions are taken, checked,
 * released and logged through the ContentResolver. managePersistablePermissions releases an old
 * Uri's grant before taking the new one, and removal first confirms that the grant is actually
 * held. pickFile opens the system document picker from a DialogFragment.
 */
package com.zalremex.morsecodementor.documents;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.fragment.app.DialogFragment;

import com.zalremex.morsecodementor.AndroidUtils;
import com.zalremex.morsecodementor.utils.UriUtils;
import com.zalremex.smokyinklibrary.app.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Helpers for document providers, persisted Uri permissions and picking documents.
 */
public class DocumentUtils {
  public static final String UNSPECIFIED_PROVIDER_TITLE = "Unspecified";
  /**
   * Returned by the path helpers when no filesystem path can be built; ContentResolverDocument
   * compares against it to fall back to Uri.EMPTY.
   */
  public static final String BLANK_STORAGE_PATH = "";

  private static final String PRIMARY_STORAGE = "primary";
  public static final String DOCUMENTS_STORAGE = "home";
  private static final String EXTERNAL_STORAGE_URI = "com.android.externalstorage.documents";
  private static final String GOOGLE_DRIVE_URI = "com.google.android.apps.docs.storage";
  private static final String GOOGLE_DRIVE_LEGACY_URI =
      "com.google.android.apps.docs.storage.legacy";
  private static final String GOOGLE_DRIVE_NAME = "Google Drive";
  /**
   * Maps provider authorities to display names; both Drive authorities share one name, so current
   * and legacy Drive documents show the same title.
   */
  private static final Map<String, String> PROVIDERS = new HashMap<String, String>() {{
    put(EXTERNAL_STORAGE_URI, "External Storage");
    put(GOOGLE_DRIVE_URI, GOOGLE_DRIVE_NAME);
    put(GOOGLE_DRIVE_LEGACY_URI, GOOGLE_DRIVE_NAME);
  }};
  public static final int READ_PERMISSION = Intent.FLAG_GRANT_READ_URI_PERMISSION;
  public static final int WRITE_PERMISSION = Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
  /**
   * Combines both grant flags so a single call takes or releases read and write together;
   * removeAllPermissions relies on this.
   */
  public static final int READ_WRITE_PERMISSION = READ_PERMISSION | WRITE_PERMISSION;
  public static final String ALL_FILES_TYPE = "*/*";
  public static final String APPLICATION_ZIP_TYPE = "application/zip";

  public static boolean isExternalStorageDocument(Uri uri) {
    if (UriUtils.isBlank(uri)) {
      return false;
    }

    return uri.getAuthority().equals(EXTERNAL_STORAGE_URI);
  }

  public static String documentProviderTitle(Uri uri) {
    if (UriUtils.isBlank(uri)) {
      return UNSPECIFIED_PROVIDER_TITLE;
    }

    String authority = uri.getAuthority();
    if (StringUtils.isBlank(authority)) {
      return UNSPECIFIED_PROVIDER_TITLE;
    } else {
      // An authority missing from PROVIDERS is returned as is, so unknown providers still show a
      // non-blank title.
      return PROVIDERS.containsKey(authority) ? PROVIDERS.get(authority) : authority;
    }
  }

  public static boolean hasPersistablePermission(Uri uri, ContentResolver contentResolver) {
    if (UriUtils.isBlank(uri)) {
      return false;
    }

    // false is passed to runSafely as the fallback result, and a Uri is reported as held only on
    // an exact equals match with a persisted grant.
    return AndroidUtils.runSafely(new Callable<Boolean>() {
      public Boolean call() throws Exception {
        for (UriPermission p : contentResolver.getPersistedUriPermissions()) {
          if (p.getUri().equals(uri)) {
            return true;
          }
        }

        return false;
      }
    }, false);
  }

  private static void takePersistablePermissions(Uri uri, int permissions,
                                                 ContentResolver contentResolver) {
    if (UriUtils.isBlank(uri)) {
      return;
    }

    LogUtils.debug("takePersistablePermissions, taking permission " + permissions +
        " for " + uri);

    AndroidUtils.runSafely(new AndroidUtils.Operation() {
      public void execute() throws Exception {
        contentResolver.takePersistableUriPermission(uri, permissions);
      }
    });
  }

  /**
   * Method which can be used to manage the state of persisted permissions.  
   * @param uri - uri requiring permission to be managed.
   * @param oldUri - previous uri (if appropriate) which already persists permissions.
   * @param permissions - integer indicating permissions required.
   * @param contentResolver - the appropriate content resolver.
   */
  public static void managePersistablePermissions(
      Uri uri, Uri oldUri, int permissions, ContentResolver contentResolver) {
    // Release the old Uri's permission only when it differs from the new one.
    if (ObjectUtils.notEqual(uri, oldUri)) {
      removePersistablePermissions(oldUri, permissions, contentResolver);
    }

    // The new Uri's permission is taken even when it equals oldUri, so repeating the call
    // reasserts the grant instead of skipping it.
    takePersistablePermissions(uri, permissions, contentResolver);
  }

  public static void removePersistablePermissions(
      Uri uri, int persistablePermission, ContentResolver contentResolver) {
    if (UriUtils.isBlank(uri)) {
      return;
    }

    // Release is attempted only for Uris that currently hold a persisted grant, which lets
    // managePersistablePermissions pass an oldUri that was never granted.
    if (!hasPersistablePermission(uri, contentResolver)) {
      return;
    }

    AndroidUtils.runSafely(new AndroidUtils.Operation() {
      public void execute() throws Exception {
        LogUtils.debug("removePersistableReadWritePermissions, removing permission for " + uri);
        contentResolver.releasePersistableUriPermission(uri, persistablePermission);
      }
    });
  }

  public static String externalStoragePath(Uri uri) {
    return AndroidUtils.runSafely(new Callable<String>() {
      public String call() throws Exception {
        return determineExternalStoragePath(uri);
      }}, BLANK_STORAGE_PATH);
  }

  private static String determineExternalStoragePath(Uri uri) {
    String documentId = DocumentsContract.getDocumentId(uri);
    // Split at the first ':' only, since names in the path may hold one too.
    String[] components = documentId.split(":", 2);

    // A document ID such as "primary:Music/a.mp3" splits into "primary" and "Music/a.mp3", giving
    // the external storage directory followed by "/Music/a.mp3".
    String base = determineBaseByStorageType(components[0]);
    if (StringUtils.isBlank(base)) {
      return BLANK_STORAGE_PATH;
    }

    // An ID without a colon yields one component, so the path is the base alone; for example,
    // "home" gives the external storage directory plus "/Documents".
    String endDirectory = components.length == 1 ? base : base + "/" + components[1];

    return endDirectory;
  }

  /**
   * Only the "primary" and "home" roots are recognised. Any other root, such as a removable volume
   * ID, yields BLANK_STORAGE_PATH, so callers treat the document as having no filesystem path.
   */
  private static String determineBaseByStorageType(String storageType) {
    if (storageType.equals(PRIMARY_STORAGE)) {
      return Environment.getExternalStorageDirectory().toString();
    } else if (storageType.equals(DOCUMENTS_STORAGE)) {
      return Environment.getExternalStorageDirectory() + "/Documents";
    } else {
      return BLANK_STORAGE_PATH;
    }
  }

  public static void pickFile(
      String documentType, int fileSelectedRequestCode, DialogFragment dialog) {
    // Restricting the picker to openable documents of documentType means the returned Uri can be
    // streamed, and the result is delivered to the dialog under fileSelectedRequestCode.
    Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
    i.addCategory(Intent.CATEGORY_OPENABLE);
    i.setType(documentType);
    dialog.startActivityForResult(i, fileSelectedRequestCode);
  }

  public static void removeAllPermissions(ContentResolver contentResolver) {
    for (UriPermission p : contentResolver.getPersistedUriPermissions()) {
      // Each Uri goes through the checked removal path, so a grant is released with both read and
      // write flags.
      DocumentUtils.removePersistablePermissions(
          p.getUri(), READ_WRITE_PERMISSION, contentResolver);
    }
  }

  /** Logs all persisted Uri permissions. */
  public static void listAllPermissions(ContentResolver contentResolver) {
    // An empty list produces a single log line instead of silence, so the absence of grants is
    // visible when debugging.
    if (contentResolver.getPersistedUriPermissions().isEmpty()) {
      LogUtils.debug("DocumentUtils.listAllPermissions, there are no document permissions");
      return;
    }

    for (UriPermission p : contentResolver.getPersistedUriPermissions()) {
      LogUtils.debug("DocumentUtils.listAllPermissions, uri = '" + p.getUri() + "', readable = " +
          p.isReadPermission() + ", writeable = " + p.isWritePermission());
    }
  }
}
