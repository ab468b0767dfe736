/*
 * Supplies list rows that preview Morse characters. Each row shows the display name and Morse code
 * of the first character of one MorseWord, with a button that plays that character using the
 * ModuleConfiguration given to the constructor.
 */
package com.zalremex.morsecodementor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalremex.morsecodementor.course.ModuleConfiguration;
import com.zalremex.morsecodementor.course.MorseWord;
import com.zalremex.morsecodementor.morse.MorseCharacter;
import com.zalremex.morsecodementor.morse.MorseString;
import com.zalremex.morsecodementor.player.MorseCodePlayerUtils;

import java.util.List;

public class MorseCharacterAdapter extends BaseAdapter {

    private static final String TAG = "MorseCharacterAdapter";

    private final Context context;
    private final List<MorseWord> words;
    private ModuleConfiguration moduleConfiguration;

    public MorseCharacterAdapter(List<MorseWord> words, ModuleConfiguration moduleConfiguration, Context context) {
        this.words = words;
        this.moduleConfiguration = moduleConfiguration;
        this.context = context;
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int i) {
        return words.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; the view argument is overwritten rather than
        // reused.
        view = inflater.inflate(R.layout.morse_character_preview_item, null);
        MorseWord word = words.get(i);
        // Only the first character of the word is shown and played, so each word must hold at
        // least one character.
        MorseCharacter character = word.morseString().characterAt(0);

        TextView characterDisplayName = view.findViewById(R.id.characterDisplayName);
        characterDisplayName.setText(character.getDisplayName());
        TextView characterMorseCode = view.findViewById(R.id.characterMorseCode);
        characterMorseCode.setText(character.getMorseCode());
        ImageButton characterPlayButton = view.findViewById(R.id.characterPlayButton);
        // Each button gets its own listener holding that row's character, so a click plays that
        // row's character.
        characterPlayButton.setOnClickListener(new PlayMorseOnClickListener(character));

        return view;
    }

    private final class PlayMorseOnClickListener implements View.OnClickListener {

        private final MorseCharacter morseCharacter;

        private PlayMorseOnClickListener(MorseCharacter morseCharacter) {
            this.morseCharacter = morseCharacter;
        }

        public void onClick(View v) {
            MorseString morseString = MorseString.stringFor(morseCharacter);
            // Wraps the single character as a MorseString and plays it with the adapter's
            // moduleConfiguration as it is at click time.
            MorseCodePlayerUtils.playPreview(morseString, moduleConfiguration);
        }
    }
}
