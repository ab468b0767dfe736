/*
 * Small static helpers for drawables, dp conversion, visibility and HTML or cursor handling on
 * Android views, each used on its own.
 */
package com.zalremex.smokyinklibrary.android;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class ViewUtils {

    public static Drawable greyImage(Drawable img, Resources resources) {
        if (img == null) {
            return null;
        }
        // mutate gives the copy its own state, so changing the alpha does not dim other drawables
        // built from the same constant state; 72 of 255 is roughly 28% opacity.
        Drawable newImg = img.getConstantState().newDrawable(resources).mutate();
        newImg.setAlpha(72);
        return newImg;
    }

    public static int dpToPixels(int dp, Resources res) {
        // The cast truncates: at density 1.5, 3 dp gives 4.5 and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }
    
    public static void updateVisibility(View view, boolean visible) {
   		if (visible) {
   			view.setVisibility(View.VISIBLE);
   		} else {
   			// GONE also removes the view from layout, not only from sight.
   			view.setVisibility(View.GONE);
   		}
    }

    public static void initHtmlTextView(TextView textView, String htmlText) {
        // The movement method is what makes links in the HTML clickable; with null text the
        // current text is kept.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        if (htmlText != null) {
            textView.setText(Html.fromHtml(htmlText));
        }
    }
    
    public static Spanned toHtmlString(String htmlText) {
    	return Html.fromHtml(htmlText);
    }

    public static void moveCursorToEndOfText(EditText editText) {
        // For the text "abc" the length is 3, so the cursor lands after the last character.
        editText.setSelection(editText.getText().length());
    }

    public static boolean isVisible(int visibility) {
        return visibility == View.VISIBLE;
    }
}
