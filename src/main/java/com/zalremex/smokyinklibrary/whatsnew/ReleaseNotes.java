/*
 * Ordered list of releases. WhatsNewRenderer draws them in insertion order and gives the rate-app
 * section only to the first.
 */
package com.zalremex.smokyinklibrary.whatsnew;

import java.util.ArrayList;
import java.util.List;

public class ReleaseNotes {

    private List<Release> releases = new ArrayList<>();

    public List<Release> releases() {
        return releases;
    }

    public void add(Release release) {
        releases.add(release);
    }

}
