/*
 * Chains two checks on a preference change. An optional delegate listener runs first and can veto
 * the new value; only when it accepts, or when there is none, does the subclass's
 * handleOnPreferenceChange decide.
 */
package com.zalremex.morsecodementor.android;

import android.preference.Preference;

public abstract class BaseOnPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

  private final Preference.OnPreferenceChangeListener delegatePreferenceChangeListener;

  public BaseOnPreferenceChangeListener(Preference.OnPreferenceChangeListener delegatePreferenceChangeListener) {
    this.delegatePreferenceChangeListener = delegatePreferenceChangeListener;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    if (delegatePreferenceChangeListener != null) {
      boolean result = delegatePreferenceChangeListener.onPreferenceChange(preference, newValue);
      // A false from the delegate rejects the value without ever calling the subclass handler.
      if (!result) {
        return false;
      }
    }

    return handleOnPreferenceChange(preference, newValue);
  }

  protected abstract boolean handleOnPreferenceChange(Preference preference, Object newValue);
}
