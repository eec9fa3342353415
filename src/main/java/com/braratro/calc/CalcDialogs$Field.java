/*
 * An auto-complete text field that fills its drop-down with archive titles when its text becomes
 * one character long. The titles must start with that character, and their page must be the _id of
 * an archive row with page 0 and content equal to the static contentId. The adapter is created and
 * attached the first time a query returns rows, and it is reused afterwards.
 */
package com.braratro.calc;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import unnamed.DatabaseHolder;
import unnamed.EditorActionListener;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class CalcDialogs$Field extends AppCompatAutoCompleteTextView {

    /**
     * Static, so it is shared by every field; any value of 0 or below turns suggestion loading
     * off.
     */
    public static int contentId;
    public ArrayAdapter<String> suggestionAdapter;
    /**
     * Length seen by the previous onTextChanged, used to tell when the first character is typed
     * into an empty field.
     */
    public int previousLength;
    public int currentLength;
    public CalcDialogs$Field(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        setOnEditorActionListener(new EditorActionListener());
    }

    public final void loadSuggestions() {
        int contentId = CalcDialogs$Field.contentId;
        // Requires non-empty text; onTextChanged calls this only when the length is 1.
        char firstChar = getText().charAt(0);
        // The character is bound as a LIKE prefix pattern, so "a" matches titles beginning with a.
        // contentId is an int placed directly in the SQL.
        Cursor cursor = DatabaseHolder.database.rawQuery("SELECT title FROM archive WHERE title LIKE ?"
                + " AND page IN (SELECT _id FROM archive WHERE page=0 "
                + "AND content=" + contentId + ")", new String[]{firstChar + "%"});
        ArrayAdapter<String> suggestionAdapter = this.suggestionAdapter;
        // Old suggestions are cleared even when the new query returns no rows.
        if (suggestionAdapter != null) {
            suggestionAdapter.clear();
        }
        if (cursor.moveToFirst()) {
            if (this.suggestionAdapter == null) {
                 this.suggestionAdapter = new ArrayAdapter<>(
                    getContext(), android.R.layout.simple_dropdown_item_1line);
                setAdapter(this.suggestionAdapter);
            }
            do {
                this.suggestionAdapter.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        currentLength = text.length();
        // Typing "a" into an empty field loads suggestions (previousLength 0). Deleting "b" from
        // "ab" at start 1 does not, because previousLength is 2 and start is not 0.
        if (contentId > 0 && currentLength == 1
                && (previousLength == 0 || start == 0)) {
            loadSuggestions();
        }
        previousLength = currentLength;
    }
}
