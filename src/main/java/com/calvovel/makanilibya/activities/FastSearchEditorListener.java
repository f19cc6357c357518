/*
 * Reacts to the keyboard's search action on the quick-search field. A query of two or more
 * characters opens fastSearchActivity with the word and the current ad index, and a shorter one
 * shows a short toast in Arabic or English.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class FastSearchEditorListener implements TextView.OnEditorActionListener {
    final ImportantPhonesActivity activity;

    FastSearchEditorListener(ImportantPhonesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            // Length counts every character, spaces included, so "ab" or two spaces start a search
            // while "a" or "" show the toast.
            if ((v.getText().toString().length()) >= 2) {
                Intent nextScreen = new Intent(activity,
                        fastSearchActivity.class);
                nextScreen.putExtra("OutSideSearchWord", v.getText()
                        .toString());
                nextScreen.putExtra("lastAdShow", activity.lastAdIndex);
                activity.startActivity(nextScreen);
            } else {
                if (MainMenuActivity.language.equals("arabic"))
                    Toast.makeText(activity.getApplicationContext(),
                            "يرجى إدخال كلمة لبدأ البحث", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(activity.getApplicationContext(),
                            "Please type a word to begin search",
                            Toast.LENGTH_SHORT).show();
            }

            // True marks the search action as handled even when only the toast appears; any other
            // action returns false, so the editor's default handling runs.
            return true;

        }
        return false;
    }
}
