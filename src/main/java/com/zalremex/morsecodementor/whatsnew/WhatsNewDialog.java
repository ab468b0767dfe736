/*
 * Shows the app's release notes in an AlertDialog. open builds a ReleaseNotes object in code and
 * inflates the library's dialog layout. It then lets WhatsNewRenderer fill the releases container
 * and shows the dialog with a single Close button. Each buildReleaseNN method creates one Release
 * from a title, an optional HTML description and a list of typed change items, and appends it. The
 * call order in buildReleaseNotes sets the order in which the releases are added.
 */
package com.zalremex.morsecodementor.whatsnew;

import static com.zalremex.smokyinklibrary.whatsnew.ChangeItemType.IMPROVEMENT;
import static com.zalremex.smokyinklibrary.whatsnew.ChangeItemType.NEW;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.smokyinklibrary.R;
import com.zalremex.smokyinklibrary.whatsnew.ChangeItem;
import com.zalremex.smokyinklibrary.whatsnew.Release;
import com.zalremex.smokyinklibrary.whatsnew.ReleaseNotes;
import com.zalremex.smokyinklibrary.whatsnew.WhatsNewRenderer;

public class WhatsNewDialog {

    /**
     * Paragraph break inside the HTML-formatted release text. Entities are escaped too, so a
     * literal & is written as &amp;.
     */
    private static final String PAR = "<br><br>";

    /**
     * The dialog has no dismiss callback, so callers learn nothing about when it closes.
     */
    public static void open(final String appName, final Activity activity) {
        ReleaseNotes releaseNotes = buildReleaseNotes();
        View view = buildView(releaseNotes, activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("What's New in " + appName);
        builder.setView(view);
        // With a null listener, the button simply dismisses the dialog.
        builder.setPositiveButton("CLOSE", null);
        builder.create().show();
    }

    private static View buildView(final ReleaseNotes releaseNotes, final Activity activity) {
        // The layout is inflated with no parent because the dialog supplies its own window, so the
        // root's layout params are not applied.
        ViewGroup mainView = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.layout_whatsnew_dialog, null);
        ViewGroup container = mainView.findViewById(R.id.whatsNewReleasesContainer);
        WhatsNewRenderer whatsNewRenderer = new WhatsNewRenderer(activity);
        whatsNewRenderer.render(releaseNotes, container);
        return mainView;
    }

    private static ReleaseNotes buildReleaseNotes() {
        ReleaseNotes releaseNotes = new ReleaseNotes();

        // Newest releases are added first, and the renderer receives them in this order.
        buildRelease27(releaseNotes);
        buildRelease26(releaseNotes);
        buildRelease25(releaseNotes);
        buildRelease23(releaseNotes);
        buildRelease22(releaseNotes);

        return releaseNotes;
    }

    private static void buildRelease27(final ReleaseNotes releaseNotes) {
        // The positional %1$s lets the one app-name argument fill every paragraph. The title uses
        // a separate format call with its own argument.
        Release release = Release.create(String.format("%s Free", "Morse Mentor"),
                String.format("%1$s is now completely free. All features have been unlocked and ads have been removed." + PAR +
                        "This gives everyone access to all features and makes it easier to maintain the app on the Play Store." + PAR +
                        "Starting with this version, the Pro licence app is no longer required to access Pro features." + PAR +
                        "However, the Pro licence app is still required to access Pro features from older versions of %1$s. In this case, you can download it <em>for free</em> from the Play Store." + PAR +
                        "Thank you very much to everyone who supported the app in the past by upgrading to Pro :)" + PAR +
                        "See %1$s Free at the bottom of the Help page for more information.", "Morse Mentor"));
        // NEW and IMPROVEMENT are library change types, and the renderer shows the two kinds of
        // item differently.
        release.addChangeItem(ChangeItem.create(NEW, "All features have been unlocked and are now free"));
        release.addChangeItem(ChangeItem.create(NEW, "Unlocked features include unlimited practice length, background playback and switching themes"));
        release.addChangeItem(ChangeItem.create(NEW, "Ads have been removed and the app is now ad-free"));
        release.addChangeItem(ChangeItem.create(NEW, "Pro licence app is now free"));
        releaseNotes.add(release);
    }

    private static void buildRelease26(final ReleaseNotes releaseNotes) {
        // The description is two paragraphs joined by PAR, so it renders with a blank line between
        // them.
        Release release = Release.create("Maintenance Release for Android 13",
                "App updated for Google Play publishing requirements for Android 13" + PAR +
                        "Permissions are now required to display a notification on Android 13; this affects Background mode");
        release.addChangeItem(ChangeItem.create(NEW, "Request permission to display notifications when in Background mode on Android 13"));
        release.addChangeItem(ChangeItem.create(IMPROVEMENT, "Don't display a notification in Foreground mode to avoid unnecessary permission request"));
        releaseNotes.add(release);
    }

    private static void buildRelease25(final ReleaseNotes releaseNotes) {
        // Local variable names follow the release number, but they are only used to build and add
        // this one release.
        Release release25 = Release.create("Total Characters On Results",
                "The total characters now appear on the results page, in addition to the totals per character" + PAR +
                        "Useful to calculate accuracy if you copy on paper or manually keep track of results");
        release25.addChangeItem(ChangeItem.create(NEW, "Display total characters and total correct for all characters on the results page"));
        release25.addChangeItem(ChangeItem.create(NEW, "Display totals for each character when manual tracking of results is enabled"));
        release25.addChangeItem(ChangeItem.create(IMPROVEMENT, "Improved the spacing between words during Sentence Mode Practice"));
        releaseNotes.add(release25);
    }

    private static void buildRelease23(final ReleaseNotes releaseNotes) {
        // Four paragraphs separated by PAR. The example sentence is written in capitals, the way
        // practice text is shown.
        Release release23 = Release.create("Practice Sentences",
                "Practice with sentences to become better at longer conversations, eg. THE SKY IS BLUE" + PAR +
                        "Enable sentences for Custom Words/Sentences and Custom Files from Settings" + PAR +
                        "Sentences can be narrated by TTS; useful for commuting or reinforcement" + PAR +
                        "See Help for more information");
        // The strong tag bolds the settings path, and the ampersand is written as an entity
        // because the text is HTML.
        release23.addChangeItem(ChangeItem.create(NEW, "Use words or sentences; see <strong>Settings > Use words or sentences for custom words &amp; files</strong>"));
        release23.addChangeItem(ChangeItem.create(NEW, "Narrate sentences (via TTS) before or after they are played"));
        release23.addChangeItem(ChangeItem.create(NEW, "Play sentences in the order they appear or in random order"));
        release23.addChangeItem(ChangeItem.create(NEW, "Keep or remove punctuation in sentences"));
        releaseNotes.add(release23);
    }

    private static void buildRelease22(final ReleaseNotes releaseNotes) {
        // This overload takes only a title, so this release shows no description paragraph, just
        // its change items.
        Release release22 = Release.create("Practice Words From Files");
        release22.addChangeItem(ChangeItem.create(NEW, "Include words from a file during practice; see <strong>Practice > Customise</strong>"));
        release22.addChangeItem(ChangeItem.create(NEW, "Play words randomly or in the same order they appear in files; see <strong>Settings > Practice</strong>"));
        release22.addChangeItem(ChangeItem.create(NEW, "Keep punctuation or remove punctuation from words in files; see <strong>Settings > Practice</strong>"));
        release22.addChangeItem(ChangeItem.create(NEW, "Custom words are also affected by word order and punctuation settings"));
        // The em tag italicises the name of the order setting inside the HTML item text.
        release22.addChangeItem(ChangeItem.create(NEW, "Default custom words order is now <em>in same order</em>; see <strong>Settings > Practice</strong>"));
        releaseNotes.add(release22);
    }
}
