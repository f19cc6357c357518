/*
 * Handles the keyboard search action on the map screen. It opens the fast search screen with the
 * typed word and this screen's banner index, or shows a localized toast when the word is too
 * short.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class MapViewerSearchListener implements TextView.OnEditorActionListener {

    private final MapViewerActivity activity;

    MapViewerSearchListener(MapViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Other editor actions return false, so the TextView's default handling still runs for
        // them.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The check counts raw characters, spaces included: "ab" starts a search, while "a"
            // shows the toast.
            if (v.getText().toString().length() >= 2) {
                Intent intent = new Intent(activity, fastSearchActivity.class);
                intent.putExtra("OutSideSearchWord", v.getText().toString());
                intent.putExtra("lastAdShow",activity.adShowIndex);
                activity.startActivity(intent);
            } else {
                // The language comes from MainMenuActivity's shared static field; anything other
                // than arabic gets English.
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
