/*
 * Kinds of change item. Each constant carries the drawable that WhatsNewRenderer sets as that
 * item's icon.
 */
package com.zalremex.smokyinklibrary.whatsnew;

import com.zalremex.smokyinklibrary.R;

public enum ChangeItemType {
    FIXED(R.drawable.ic_whatsnew_changeitem_fixed),
    IMPROVEMENT(R.drawable.ic_whatsnew_changeitem_improved),
    NEW(R.drawable.ic_whatsnew_changeitem_new);

    private int imageResourceId;

    ChangeItemType(int imageResourceId) {
        this.imageResourceId = imageResourceId;
    }

    public int imageResourceId() {
        return imageResourceId;
    }
}
