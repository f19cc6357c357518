/*
 * Handles the search key on the categories screen's text field by opening fast search with the
 * typed word and the current banner position.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class CategoriesSearchListener implements TextView.OnEditorActionListener {
    final CategoriesActivity activity;

    CategoriesSearchListener(CategoriesActivity activity) {
        this.activity = activity;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // At least two characters are required, so "ab" starts a search and "a" only shows a
            // toast in the language held by MainMenuActivity.
            if(textView.getText().toString().length()>= 2)
            {	Intent i = new Intent(activity,fastSearchActivity.class);
                i.putExtra("OutSideSearchWord",textView.getText().toString());
                i.putExtra("lastAdShow",activity.lastAdIndex);
                activity.startActivity(i);
            } else {
                if(MainMenuActivity.language.equals("arabic"))
                {Toast.makeText(activity.getApplicationContext(), "يرجى إدخال كلمة لبدأ البحث", Toast.LENGTH_SHORT).show();}
                else{Toast.makeText(activity.getApplicationContext(), "Please type a word to begin search", Toast.LENGTH_SHORT).show();}
            }

            // Only the search action is consumed; any other action returns false, so the default
            // handling runs.
            handled = true;
        }
        return handled;
    }
}
