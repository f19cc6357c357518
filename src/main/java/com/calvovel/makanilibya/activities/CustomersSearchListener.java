/*
 * Sends the typed word from the customers screen's search action to the fast search screen,
 * together with the activity's current lastAdShow value. Words shorter than two characters open
 * nothing and show a prompt in Arabic or English instead.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Handles the keyboard search action on the customers screen and forwards the word to the fast
 * search screen.
 */
class CustomersSearchListener implements TextView.OnEditorActionListener {
    final CustomersActivity activity;

    CustomersSearchListener(CustomersActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search action is consumed. Any other action returns false, so the TextView
        // keeps its default handling for it.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The length is taken on the raw text with no trimming, so two spaces also pass the
            // check.
            if (v.getText().toString().length() >= 2) {
                Intent intent = new Intent(activity, fastSearchActivity.class);
                intent.putExtra("OutSideSearchWord", v.getText().toString());
                intent.putExtra("lastAdShow", activity.lastAdShow);
                activity.startActivity(intent);
            } else {
                if (activity.language.equals("arabic")) {
                    Toast.makeText(activity.getApplicationContext(), "يرجى إدخال كلمة لبدأ البحث", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Please type a word to begin search", Toast.LENGTH_SHORT).show();
                }
            }
            // This is set for short input too, so a search action is consumed whether or not a
            // screen opens.
            handled = true;
        }
        return handled;
    }
}
