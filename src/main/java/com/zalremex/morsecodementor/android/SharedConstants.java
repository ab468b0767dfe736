/*
 * Fixed strings for the app names, package name and log tag, shared as public constants.
 */
package com.zalremex.morsecodementor.android;

public class SharedConstants {

  public static final String APP_NAME = "Morse Mentor";
  public static final String PRO_APP_NAME = "Morse Mentor Pro";
  public static final String APP_PACKAGE = "com.zalremex.morsecodementor";
  public static final String TAG = "MorseMentor";

}
