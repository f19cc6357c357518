/*
 * Receives the downloaded job category text for jobs_category_Activity. A non-null string is
 * parsed into jobCategories, which backs a new ItemArrayAdapter on jobsListView. The message view
 * is shown only when that list is empty. A null string leaves the list untouched and shows a
 * connection message instead. Every message follows MainMenuActivity.language.
 */
package com.calvovel.makanilibya.activities;

import android.view.View;
import android.widget.TextView;

import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.adapters.ItemArrayAdapter;
import com.calvovel.makanilibya.callback.StringCallback;

class JobCategoryDataCallback implements StringCallback {

	final jobs_category_Activity activity;

	JobCategoryDataCallback(jobs_category_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void accept(String data) {
		TextView messageText = (TextView) activity
				.findViewById(R.id.messagetxt);
		if (data != null) {
			activity.jobCategories = activity.parseJobCategories(data);
			// parseJobCategories must return a list rather than null, since size() is called on
			// its result without a check.
			if (activity.jobCategories.size() == 0) {
				messageText.setVisibility(View.VISIBLE);
				messageText.setTypeface(activity.fontTypeface);
				if (MainMenuActivity.language.equals("arabic")) {
					messageText.setText("\u0644\u0644\u0623\u0633\u0641 \u0644\u0627\u064a\u0648\u062c\u062f \u0641\u0631\u0635 \u0639\u0645\u0644 \u062d\u0627\u0644\u064a\u0627");
				} else {
					messageText.setText("No job offers at this time");
				}
			} else {
				// INVISIBLE rather than GONE keeps the message's space in the layout.
				messageText.setVisibility(View.INVISIBLE);
			}
			// Built from the list just assigned, so click positions index jobCategories directly.
			activity.jobsListView
					.setAdapter(new ItemArrayAdapter(activity
							.getApplicationContext(), 0, activity.jobCategories,
							activity.fontTypeface));
		} else {
			messageText.setVisibility(View.VISIBLE);
			messageText.setTypeface(activity.fontTypeface);
			if (MainMenuActivity.language.equals("arabic")) {
				messageText.setText("\u064a\u0631\u062c\u0649 \u0627\u0644\u062a\u062d\u0642\u0642 \u0645\u0646 \u0625\u062a\u0635\u0627\u0644\u0643 \u0628\u0634\u0628\u0643\u0629 \u0627\u0644\u0625\u0646\u062a\u0631\u0646\u062a");
			} else {
				messageText.setText("Please check your internet connection");
			}
			
		}
	}
}
