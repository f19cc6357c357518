/*
 * Handles the keyboard search action on the job details screen. Input of two or more characters
 * opens fastSearchActivity with the word and lastAdShowIndex. Shorter input shows a toast in the
 * language from MainMenuActivity.language.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class JobDetailsSearchListener implements TextView.OnEditorActionListener {

	final jobDetailsActivity activity;

	JobDetailsSearchListener(jobDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {

			// For example, "ab" passes the length test and starts a search; "a" or empty text
			// shows the toast instead.
			if (v.getText().toString().length() >= 2) {
				Intent i = new Intent(activity, fastSearchActivity.class);
				i.putExtra("OutSideSearchWord", v.getText().toString());
				i.putExtra("lastAdShow", activity.lastAdShowIndex);
				activity.startActivity(i);
			} else {
				if (MainMenuActivity.language.equals("arabic")) {
					Toast.makeText(activity.getApplicationContext(),
							"\u064a\u0631\u062c\u0649 \u0625\u062f\u062e\u0627\u0644 \u0643\u0644\u0645\u0629 \u0644\u0628\u062f\u0623 \u0627\u0644\u0628\u062d\u062b",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast
							.makeText(activity.getApplicationContext(),
									"Please type a word to begin search",
									Toast.LENGTH_SHORT).show();
				}
			}

			// True is returned for every search action, even one that only showed a toast; other
			// action ids give false.
			handled = true;
		}
		return handled;
	}

}
