/*
 * One entry in a release: a type that selects its icon and a description that WhatsNewRenderer
 * shows as HTML. create is a static shorthand for the constructor.
 */
package com.zalremex.smokyinklibrary.whatsnew;

public class ChangeItem {
    
    private ChangeItemType type;
    private String description;

    public static ChangeItem create(ChangeItemType type, String description) {
        return new ChangeItem(type, description);
    }

    public ChangeItem(ChangeItemType type, String description) {
        this.type = type;
        this.description = description;
    }

    public ChangeItemType type() {
        return type;
    }

    public String description() {
        return description;
    }
}
