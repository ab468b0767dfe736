/*
 * Grid adapter that shows each preview MorseWord as its text with a play button. getView inflates
 * a fresh item layout for the position, fills the text from the word's MorseString, and attaches a
 * listener that plays that string with the adapter's module configuration, so preview playback
 * follows the session's settings.
 */
package com.zalremex.morsecodementor.practice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalremex.morsecodementor.R;
import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.course.MorseWord;
import com.zalremex.morsecodementor.morse.MorseString;
import com.zalremex.morsecodementor.player.MorseCodePlayerUtils;

import java.util.List;

public class PracticePreviewAdapter extends BaseAdapter {

    /**
     * Read directly by getCount, getItem and getView; the adapter keeps the list it was given
     * rather than a copy.
     */
    private final List<MorseWord> words;
    private ModuleConfiguration moduleConfiguration;
    private final Context context;

    public PracticePreviewAdapter(List<MorseWord> words, ModuleConfiguration moduleConfiguration, Context context) {
        this.words = words;
        this.moduleConfiguration = moduleConfiguration;
        this.context = context;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView = layoutInflater.inflate(R.layout.word_preview_item, null);

        MorseWord morseWord = words.get(position);
        MorseString morseString = morseWord.morseString();
        TextView morseWordText = (TextView) gridView.findViewById(R.id.wordPreviewWord);
        morseWordText.setText(morseString.asString());

        ImageButton playWordButton = (ImageButton) gridView.findViewById(R.id.wordPreviewPlayButton);
        // The listener holds this position's MorseString, so each button plays its own word.
        playWordButton.setOnClickListener(new PlayMorseOnClickListener(morseString));

        return gridView;
    }

    /**
     * An inner class, so it reads the adapter's moduleConfiguration at click time.
     */
    private final class PlayMorseOnClickListener implements View.OnClickListener {

        private MorseString word;

        private PlayMorseOnClickListener(MorseString word) {
            this.word = word;
        }

        @Override
        public void onClick(View v) {
            MorseCodePlayerUtils.playPreview(word, moduleConfiguration);
        }
    }
}
