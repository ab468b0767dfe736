/*
 * List adapter that turns per-character session results into rows showing the character, its
 * correct and total counts with a percentage and, in keyboard interaction mode, a good or bad
 * rating icon. Positions index straight into the list given to the constructor, which is kept by
 * reference, so later changes to that list show only after the adapter is notified.
 */
package com.zalremex.morsecodementor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalremex.morsecodementor.lesson.MorseCharacterResult;
import com.zalremex.smokyinklibrary.android.ViewUtils;

import java.util.List;

/**
 * Special adapter that displays results for learning session.
 */
public class CharacterResultsAdapter extends BaseAdapter {

    private final List<MorseCharacterResult> characterResults;
    private PrefsManager prefsManager;
    private final Context context;

    public CharacterResultsAdapter(List<MorseCharacterResult> characterResults, PrefsManager prefsManager, Context context) {
        this.characterResults = characterResults;
        this.prefsManager = prefsManager;
        this.context = context;
    }

    @Override
    public int getCount() {
        return characterResults.size();
    }

    @Override
    public Object getItem(int position) {
        return characterResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Builds a new row on each call without attaching it to a parent; the list attaches the
        // returned view itself.
        View rowView = inf.inflate(R.layout.character_result, null);

        MorseCharacterResult characterResult = characterResults.get(position);

        TextView displayName = rowView.findViewById(R.id.resultDisplayName);
        displayName.setText(characterResult.getMorseCharacter().getDisplayName());

        TextView accuracy = rowView.findViewById(R.id.resultAccuracy);
        // For 7 correct out of 10 the text reads "7/10(" followed by the formatted accuracy
        // percentage and "%)", with no space before the parenthesis.
        accuracy.setText(characterResult.getCorrectCount() + "/" + characterResult.getTotalCount() +
                "(" + Utils.formattedPercentage(characterResult.accuracyPercentage()) + "%)");

        buildRating(rowView, characterResult);

        return rowView;
    }

    /**
     * Visibility is set in both branches, so the icon appears only in keyboard interaction mode,
     * good or bad by the result's rating, and is hidden otherwise.
     */
    private void buildRating(View rowView, MorseCharacterResult characterResult) {
        ImageView resultRating = rowView.findViewById(R.id.resultRating);
        if (prefsManager.isUsingKeyboardInteraction()) {
            ViewUtils.updateVisibility(resultRating, true);
            if (characterResult.isGoodRating()) {
                resultRating.setImageResource(R.drawable.ic_results_good);
            } else {
                resultRating.setImageResource(R.drawable.ic_results_bad);
            }
        } else {
            ViewUtils.updateVisibility(resultRating, false);
        }
    }
}
