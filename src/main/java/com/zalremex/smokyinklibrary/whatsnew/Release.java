/*
 * One release: a title, an optional description and an ordered list of change items filled through
 * addChangeItem. create(title) gives an empty description, which the renderer hides. changeItems
 * returns the live list, so code that changes it alters the release itself.
 */
package com.zalremex.smokyinklibrary.whatsnew;

import java.util.ArrayList;
import java.util.List;

public class Release {

    private String title;
    private String description;
    /**
     * Insertion order is the order in which the renderer draws the items.
     */
    private List<ChangeItem> changeItems = new ArrayList<>();

    public Release(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public static Release create(String title) {
        return new Release(title, "");
    }

    public static Release create(String title, String description) {
        return new Release(title, description);
    }

    public String title() {
        return title;
    }

    public String description() {
        return description;
    }

    public List<ChangeItem> changeItems() {
        return changeItems;
    }

    public void addChangeItem(ChangeItem changeItem) {
        changeItems.add(changeItem);
    }
}
