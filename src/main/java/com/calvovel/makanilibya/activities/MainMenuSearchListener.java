/*
 * Handles the keyboard search action on the main menu search box. It opens the fast search screen
 * with the typed word and the current banner index, or shows a localized toast when the word is
 * too short.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class MainMenuSearchListener implements TextView.OnEditorActionListener {
    private final MainMenuActivity activity;

    MainMenuSearchListener(MainMenuActivity activity){this.activity = activity;}

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Other editor actions return false, so the TextView's default handling still runs for
        // them.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The check counts raw characters, spaces included: "ab" starts a search, while "a" or
            // an empty box shows the toast.
            if (v.getText().toString().length() >= 2) {
                Intent intent = new Intent(activity, fastSearchActivity.class);
                intent.putExtra("OutSideSearchWord", v.getText().toString());
                intent.putExtra("lastAdShow",activity.lastAdShow);
                activity.startActivity(intent);
            } else {
                // The toast language follows the shared static language; anything other than
                // arabic gets English.
                if(MainMenuActivity.language.equals("arabic")){
                    Toast.makeText(activity.getApplicationContext(), "يرجى إدخال كلمة لبدأ البحث", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(activity.getApplicationContext(), "Please type a word to begin search", Toast.LENGTH_SHORT).show();
                }
            }
            // The action is consumed even when the word was too short.
            handled = true;
        }
        return handled;
    }
}
