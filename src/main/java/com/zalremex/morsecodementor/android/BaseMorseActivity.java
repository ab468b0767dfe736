/*
 * Shared base for screens that show the app's action bar menu. It inflates one menu resource and
 * hides the developer tools entry unless the runtime reports dev features as enabled. Selected
 * items go either to navigation helpers or to document permission actions, and ids it does not
 * recognise fall through to the superclass handler.
 */
package com.zalremex.morsecodementor.android;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.zalremex.morsecodementor.AndroidUtils;
import com.zalremex.morsecodementor.HelpActivity;
import com.zalremex.morsecodementor.R;
import com.zalremex.morsecodementor.Utils;
import com.zalremex.morsecodementor.documents.DocumentUtils;
import com.zalremex.smokyinklibrary.app.MessageUtils;
import com.zalremex.smokyinklibrary.app.RuntimeEnvironment;

public abstract class BaseMorseActivity extends AppCompatActivity {

  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.main_action_bar_menu, menu);
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    updateDevToolsMenuVisibility(menu);
    return super.onPrepareOptionsMenu(menu);
  }

  private void updateDevToolsMenuVisibility(Menu menu) {
    if (menu == null) {
      return;
    }
    MenuItem devToolsMenu = menu.findItem(R.id.menu_dev_tools);
    // A menu resource without the dev tools item is left untouched instead of failing.
    if (devToolsMenu != null) {
      boolean showDevTools = RuntimeEnvironment.devFeaturesEnabled();
      devToolsMenu.setVisible(showDevTools);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // Two different menu ids both open settings, so either can be removed from the menu resource
    // without touching this code.
    if (id == R.id.action_settings || id == R.id.action_settings_text) {
      Utils.switchToSettingsActivity(this);
      return true;
    }
    if (id == R.id.action_learning) {
      Utils.switchToLessonMode(this);
      return true;
    }
    if (id == R.id.action_help) {
      AndroidUtils.switchToActivity(this, HelpActivity.class);
      return true;
    }
    if (id == R.id.action_practice) {
      Utils.switchToPracticeMode(this);
      return true;
    }
    if (id == R.id.action_clear_file_permissions) {
      removeAllDocumentPermissions();
      return true;
    }
    if (id == R.id.action_list_file_permissions) {
      listDocumentPermissions();
      return true;
    }
    // Each branch above returns true to mark the item as consumed; only unrecognised ids reach the
    // superclass.
    return super.onOptionsItemSelected(item);
  }

  private void removeAllDocumentPermissions() {
    DocumentUtils.removeAllPermissions(getContentResolver());
    MessageUtils.displayLongMessage("Removed all document permissions", this);
  }

  private void listDocumentPermissions() {
    DocumentUtils.listAllPermissions(getContentResolver());
    // The user is pointed to logcat for the list, since nothing else is shown on screen.
    MessageUtils.displayLongMessage("Listed all document permissions in logcat", this);
  }
}
