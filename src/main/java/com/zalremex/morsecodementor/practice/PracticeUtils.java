/*
 * Formats a practice summary from a localized template. It fills in a word-count phrase, the
 * lesson duration taken from the configuration and the words-per-minute preference.
 */
package com.zalremex.morsecodementor.practice;

import android.content.Context;

import com.zalremex.morsecodementor.MorseUtils;
import com.zalremex.morsecodementor.PrefsManager;
import com.zalremex.morsecodementor.R;
import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.course.MorseWord;

import java.util.List;

public class PracticeUtils {

	public static String contentOverview(List<MorseWord> words,
									  ModuleConfiguration configuration,
									  PrefsManager prefsManager, Context context) {
		String wordCountSummary = wordCountSummary(words);

		// The template resource must accept these three arguments in this order.
		return String.format(context.getString(R.string.practiceContentOverview),
				wordCountSummary,
				MorseUtils.friendlyLessonDuration(configuration),
				prefsManager.wordsPerMinute());
	}

	private static String wordCountSummary(List<MorseWord> words) {
		int wordCount = words.size();
		// A non-empty list reads as a minimum, such as "5 ... or more", with the word form chosen
		// by the plural helper. An empty list gives the fixed "0 words" with no "or more".
		if (wordCount > 0) {
			return String.format("%s %s or more", wordCount, MorseUtils.plural("word", wordCount));
		}
		return "0 words";
	}

}
