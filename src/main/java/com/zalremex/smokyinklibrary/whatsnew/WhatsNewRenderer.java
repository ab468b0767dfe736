/*
 * Turns ReleaseNotes into views inside a container. Each release gets a layout with its title, its
 * HTML description if one exists, and one row per change item showing the type icon and HTML text.
 * Only the first release rendered shows the rate-app section, whose button opens this app's store
 * page. The activity is kept for its package name, and an inflater is taken from it.
 */
package com.zalremex.smokyinklibrary.whatsnew;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalremex.smokyinklibrary.R;
import com.zalremex.smokyinklibrary.android.AndroidUtils;
import com.zalremex.smokyinklibrary.android.ViewUtils;

import org.apache.commons.lang3.StringUtils;

public class WhatsNewRenderer {

    private LayoutInflater layoutInflater;
    private Activity activity;

    public WhatsNewRenderer(Activity activity) {
        this.layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
    }

    public void render(ReleaseNotes releaseNotes, ViewGroup whatsNewContainer) {
        // Only the first release shows the rate app details
        boolean rateAppDetailsAdded = false;
        // The flag is false only on the first pass, so only the first release shows the rate
        // section. An empty ReleaseNotes adds nothing to the container.
        for (Release release : releaseNotes.releases()) {
            // The release view is built and attached first, and then returned, so that its rate
            // section can be shown or hidden.
            buildRateAppDetails(rateAppDetailsAdded, buildReleaseDetails(release, whatsNewContainer));
            rateAppDetailsAdded = true;
        }
    }

    private ViewGroup buildReleaseDetails(Release release, ViewGroup releaseContainer) {
        // Inflating against the container with attachToRoot false applies the container's layout
        // params. The view is then added explicitly on the next line.
        ViewGroup launchedRelease = (ViewGroup) layoutInflater.inflate(R.layout.layout_whatsnew_release, releaseContainer, false);
        releaseContainer.addView(launchedRelease);

        TextView releaseTitle = (TextView) launchedRelease.findViewById(R.id.whatsNewReleaseTitle);
        releaseTitle.setText(release.title());

        TextView releaseDescription = (TextView) launchedRelease.findViewById(R.id.whatsNewReleaseDescription);
        // isNotBlank is false for null, empty and whitespace-only text. In those cases the view is
        // left unset and then hidden below.
        if (StringUtils.isNotBlank(release.description())) {
            ViewUtils.initHtmlTextView(releaseDescription, release.description());
        }
        boolean showReleaseDescription = StringUtils.isNotBlank(release.description());
        ViewUtils.updateVisibility(releaseDescription, showReleaseDescription);

        ViewGroup changeItemsContainer = (ViewGroup) launchedRelease.findViewById(R.id.whatsNewReleaseChangeItemsContainer);
        buildChangeItems(release, changeItemsContainer);

        return launchedRelease;
    }

    private void buildRateAppDetails(boolean rateAppDetailsAdded, ViewGroup releaseView) {
        // Visibility is set in both directions, so the result does not depend on the layout's
        // default for this section.
        ViewUtils.updateVisibility(releaseView.findViewById(R.id.whatsNewReleaseRateAppContainer), !rateAppDetailsAdded);
        if (!rateAppDetailsAdded) {
            registerRateApp(releaseView);
        }
    }

    private void buildChangeItems(Release release, ViewGroup changeItemsView) {
        for (ChangeItem changeItem : release.changeItems()) {
            View view = layoutInflater.inflate(R.layout.layout_whatsnew_change_item, changeItemsView, false);
            changeItemsView.addView(view);

            ImageView icon = (ImageView) view.findViewById(R.id.whatsNewChangeItemIcon);
            // The icon comes from the item's type, so a null type would fail here.
            icon.setImageResource(changeItem.type().imageResourceId());

            TextView changeItemDescription = (TextView) view.findViewById(R.id.whatsNewChangeItemDescription);
            ViewUtils.initHtmlTextView(changeItemDescription, changeItem.description());
        }
    }

    private void registerRateApp(View releaseView) {
        Button rateTheAppButton = (Button) releaseView.findViewById(R.id.whatsNewRateTheApp);
        rateTheAppButton.setOnClickListener(new RateAppClickListener());
    }

    private class RateAppClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Uses the host activity's own package, not a target app's package, so this rates the
            // app that shows the dialog.
            AndroidUtils.openGooglePlayStore(activity, activity.getPackageName());
        }
    }
}
