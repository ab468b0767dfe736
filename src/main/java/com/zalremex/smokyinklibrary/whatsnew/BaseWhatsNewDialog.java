/*
 * A dialog fragment that lists release notes. open stores the app short name in the fragment
 * arguments and shows the dialog under a fixed tag. createDialog builds an AlertDialog titled with
 * that name, whose content view is inflated and filled by WhatsNewRenderer from the subclass's
 * buildReleaseNotes. proOnly and paragraph return HTML snippets that can go inside descriptions,
 * which the renderer shows as HTML.
 */
package com.zalremex.smokyinklibrary.whatsnew;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.zalremex.smokyinklibrary.R;
import com.zalremex.smokyinklibrary.android.AndroidUtils;
import com.zalremex.smokyinklibrary.dialog.BaseDialogFragment;

public abstract class BaseWhatsNewDialog extends BaseDialogFragment {

    private static final String APP_SHORT_NAME_ARG = "appShortName";
    private static final String WHATS_NEW_DIALOG_TAG = "whatsNewDialogTag";
    private static final String PRO_ONLY = "<strong>(Pro Only)</strong>";
    private static final String PAR = "<br><br>";

    protected static void open(Context context, BaseWhatsNewDialog dialog, String appShortName) {
        Bundle args = new Bundle();
        // The name is kept in the arguments Bundle rather than a field so that it survives when
        // the system recreates the fragment.
        args.putString(APP_SHORT_NAME_ARG, appShortName);
        dialog.setArguments(args);
        AndroidUtils.showDialogSafely(dialog, WHATS_NEW_DIALOG_TAG, context);
    }

    @Override
    protected Dialog createDialog(Bundle savedInstanceState) {
        View view = buildView();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("What's New in " + appShortName());
        builder.setView(view);
        // A null listener means the button only dismisses the dialog.
        builder.setPositiveButton("Close", null);
        return builder.create();
    }

    private String appShortName() {
        // Falls back to "App" in the title when no short name was supplied.
        return getArguments().getString(APP_SHORT_NAME_ARG, "App");
    }

    private View buildView() {
        // Inflated without a parent because the AlertDialog becomes its parent through setView.
        View resource = getActivity().getLayoutInflater().inflate(R.layout.layout_whatsnew_dialog, null);
        ViewGroup container = (ViewGroup) resource.findViewById(R.id.whatsNewReleasesContainer);
        ReleaseNotes releaseNotes = buildReleaseNotes();
        new WhatsNewRenderer(getActivity()).render(releaseNotes, container);
        return resource;
    }

    protected abstract ReleaseNotes buildReleaseNotes();

    public static String proOnly() {
        return PRO_ONLY;
    }

    public static String paragraph() {
        return PAR;
    }

}
