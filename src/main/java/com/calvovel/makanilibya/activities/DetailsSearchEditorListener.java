/*
 * Opens the fast search screen when the keyboard's search key is pressed and the field holds at
 * least two characters. The typed word and the banner position currently shown go with it. Shorter
 * input shows a toast in the chosen language instead.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class DetailsSearchEditorListener implements TextView.OnEditorActionListener {
    final ImportantPhonesDetails details;

    DetailsSearchEditorListener(ImportantPhonesDetails details) {
        this.details=details;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Two characters is the minimum: "a" shows the toast, while "ab" opens the search
            // screen.
            if (v.getText().toString().length() >= 2) {
                Intent intent = new Intent(details, fastSearchActivity.class);
                intent.putExtra("OutSideSearchWord", v.getText().toString());
                intent.putExtra("lastAdShow",details.adIndex);
                details.startActivity(intent);
            } else {
                // MainMenuActivity.language is a static field and must be non-null here, because
                // equals is called on it.
                if(MainMenuActivity.language.equals("arabic"))
                {
                    Toast.makeText(details.getApplicationContext(),
                            "يرجى إدخال كلمة لبدأ البحث", Toast.LENGTH_SHORT)
                            .show();
                }
                else
                {
                    Toast.makeText(details.getApplicationContext(),
                            "Please type a word to begin search", Toast.LENGTH_SHORT)
                            .show();
                }
            }
            // The search key counts as handled even when only the toast appears, so the keyboard's
            // default action is skipped. Any other action returns false and passes through.
            handled = true;
        }
        return handled;
    }
}
