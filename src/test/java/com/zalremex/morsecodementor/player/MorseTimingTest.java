package com.zalremex.morsecodementor.player;

import static org.junit.Assert.assertEquals;

import com.zalremex.morsecodementor.AppRun;
import com.zalremex.morsecodementor.morse.MorseString;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The length of the audio the player writes, as Morse timing gives it. */
@RunWith(RobolectricTestRunner.class)
public class MorseTimingTest {

    private static final int SAMPLE_RATE = 11025;
    @Rule
    public final AppRun.RealTimeAudio audio = new AppRun.RealTimeAudio();

    private long bytesFor(String text, int wpm, int farnsworthWpm) {
        AudioMorseCodePlayer player = new AudioMorseCodePlayer(wpm, farnsworthWpm, 600,
                MorseAudioKeyClickFilter.SMOOTH_AWAY_CLICKS, DefaultAudioPlayer.create());
        player.start();
        player.startTransmission();
        player.play(new MorseString(text));
        player.endTransmission();
        player.stop();
        return audio.bytesWritten.getAndSet(0);
    }

    /** Seconds to bytes; each sound may run on by up to half a tone cycle to end at a zero crossing. */
    private static void assertSeconds(double seconds, int sounds, long bytes) {
        assertEquals(2 * SAMPLE_RATE * seconds, bytes, 2.0 * sounds * 12);
    }

    @Test
    public void dotsDashesAndGapsFollowTheWordsPerMinute() {
        // K (dah dit dah, 9 units), a 3 unit gap, M (dah dah, 7 units): 19 units of 1.2 / 20 s,
        // after the 0.1 s start and before the 0.5 s end.
        assertSeconds(0.1 + 19 * 0.06 + 0.5, 11, bytesFor("KM", 20, 20));
        // A word space is 7 units.
        assertSeconds(0.1 + (9 + 7 + 7) * 0.12 + 0.5, 11, bytesFor("K M", 10, 10));
        // The extended letters end in a dah too: Ü is dit dit dah dah, 11 units.
        assertSeconds(0.1 + 11 * 0.06 + 0.5, 6, bytesFor("Ü", 20, 20));
    }

    @Test
    public void farnsworthTimingStretchesOnlyTheGapsBetweenCharacters() {
        // At 20 WPM with Farnsworth 10 a gap unit is (1200 - 372) / 200 / 19 s; the characters
        // keep their 60 ms units.
        double gapUnit = (1200 - 37.2 * 10) / (10.0 * 20) / 19;
        assertSeconds(0.1 + 16 * 0.06 + 3 * gapUnit + 0.5, 11, bytesFor("KM", 20, 10));
    }
}
