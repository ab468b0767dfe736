/*
 * Holds narration settings and turns the two configured delays into the pause to use before and
 * after a narration. The pause depends on where narration happens relative to the word and whether
 * this is the first narration. The location's two flags give three modes checked in turn; with
 * neither flag set, both delay methods return 0. The remaining getters return the constructor
 * values unchanged.
 */
package com.zalremex.morsecodementor.narrator;

public class WordNarratorConfiguration {

	private NarrationLocation narrationLocation;
	private NarrationPronunciationUnitMode narrationPronunciationUnitMode;
	private CharacterPronunciationStyle characterPronunciationStyle;
	private long beforeNarrationDelayMs;
	private long afterNarrationDelayMs;

	public WordNarratorConfiguration(NarrationLocation narrationLocation,
	                                 NarrationPronunciationUnitMode narrationPronunciationUnitMode,
	                                 CharacterPronunciationStyle characterPronunciationStyle,
	                                 long beforeNarrationDelayMs,
	                                 long afterNarrationDelayMs) {
		this.narrationLocation = narrationLocation;
		this.narrationPronunciationUnitMode = narrationPronunciationUnitMode;
		this.characterPronunciationStyle = characterPronunciationStyle;
		this.beforeNarrationDelayMs = beforeNarrationDelayMs;
		this.afterNarrationDelayMs = afterNarrationDelayMs;
	}

	/**
	 * Worked cases with beforeNarrationDelayMs 500. Before-word only gives 0 on the first
	 * narration and 500 otherwise at BEFORE_WORD. After-word only and before-and-after give 0 at
	 * BEFORE_WORD and 500 at AFTER_WORD, ignoring firstNarration. Any unmatched position returns
	 * 0.
	 */
	public long beforeNarrationDelay(NarrationWordPosition forWordPosition, boolean firstNarration) {

		if (beforeWordOnlyMode()) {
			if (firstNarration) return 0;
			if (forWordPosition == NarrationWordPosition.BEFORE_WORD) {
				return beforeNarrationDelayMs;
			}
			if (forWordPosition == NarrationWordPosition.AFTER_WORD) {
				return 0;
			}
		}
		if (afterWordOnlyMode()) {
			if (forWordPosition == NarrationWordPosition.BEFORE_WORD) return 0;
			if (forWordPosition == NarrationWordPosition.AFTER_WORD) {
				return beforeNarrationDelayMs;
			}
		}
		if (beforeAfterWordMode()) {
			if (forWordPosition == NarrationWordPosition.BEFORE_WORD) {
				return 0;
			}
			if (forWordPosition == NarrationWordPosition.AFTER_WORD) {
				return beforeNarrationDelayMs;
			}
		}
		return 0;
	}

	/**
	 * The three mode tests exclude one another, so at most one mode branch in each delay method
	 * applies.
	 */
	private boolean beforeAfterWordMode() {
		return narrationLocation.narrateBefore() && narrationLocation.narrateAfter();
	}

	private boolean afterWordOnlyMode() {
		return !narrationLocation.narrateBefore() && narrationLocation.narrateAfter();
	}

	private boolean beforeWordOnlyMode() {
		return narrationLocation.narrateBefore() && !narrationLocation.narrateAfter();
	}

	/**
	 * firstNarration is not used here. With afterNarrationDelayMs 300, before-and-after mode
	 * pauses 300 at both positions, while each single-location mode pauses 300 only at its own
	 * position and 0 at the other.
	 */
	public long afterNarrationDelay(NarrationWordPosition forWordPosition, boolean firstNarration) {

		if (beforeWordOnlyMode()) {
			if (forWordPosition == NarrationWordPosition.BEFORE_WORD) {
				return afterNarrationDelayMs;
			}
			if (forWordPosition == NarrationWordPosition.AFTER_WORD) {
				return 0;
			}
		}
		if (afterWordOnlyMode()) {
			if (forWordPosition == NarrationWordPosition.BEFORE_WORD) {
				return 0;
			}
			if (forWordPosition == NarrationWordPosition.AFTER_WORD) {
				return afterNarrationDelayMs;
			}
		}
		if (beforeAfterWordMode()) {
			if (forWordPosition == NarrationWordPosition.BEFORE_WORD) {
				return afterNarrationDelayMs;
			}
			if (forWordPosition == NarrationWordPosition.AFTER_WORD) {
				return afterNarrationDelayMs;
			}
		}
		return 0;
	}

	public NarrationLocation narrationLocation() {
		return this.narrationLocation;
	}

	public NarrationPronunciationUnitMode narrationUnitMode() {
		return this.narrationPronunciationUnitMode;
	}

	public CharacterPronunciationStyle characterPronunciationStyle() {
		return this.characterPronunciationStyle;
	}
}
