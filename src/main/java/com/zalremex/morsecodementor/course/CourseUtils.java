package com.zalremex.morsecodementor.course;

import android.text.Html;

public class CourseUtils {

  public static CharSequence overview(ModuleManager moduleManager) {
    // The whole string is parsed as HTML, so markup inside the module overview is rendered too,
    // after the bold "Overview:" prefix.
    return Html.fromHtml(String.format("<b>Overview:</b> %s", moduleManager.overview()));
  }

}
