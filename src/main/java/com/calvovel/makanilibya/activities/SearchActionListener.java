/*
 * Handles the keyboard search action for a text field on CustomerDetailActivity. A query of two or
 * more characters opens fastSearchActivity with the text and the activity's last shown ad index; a
 * shorter one shows a toast in the app's language.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class SearchActionListener implements TextView.OnEditorActionListener {
    final CustomerDetailActivity activity;

    SearchActionListener(CustomerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Length counts characters, so "a" gets the toast and "ab" starts the search.
            if (v.getText().toString().length() >= 2) {
                Intent sendQuerytoFast = new Intent(activity, fastSearchActivity.class);
                sendQuerytoFast.putExtra("OutSideSearchWord", v.getText().toString());
                sendQuerytoFast.putExtra("lastAdShow", activity.lastAdShow);
                activity.startActivity(sendQuerytoFast);
            } else {
                if (MainMenuActivity.language.equals("arabic")) {
                    Toast.makeText(activity.getApplicationContext(), "يرجى إدخال كلمة لبدأ البحث", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Please type a word to begin search", Toast.LENGTH_SHORT).show();
                }
            }
            // Any search action is reported handled, even a too-short one, so the editor takes no
            // default action; other action ids return false.
            handled = true;
        }
        return handled;
    }

}
