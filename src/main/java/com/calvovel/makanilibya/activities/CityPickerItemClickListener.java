/*
 * Applies a city chosen from a picker dialog to jobs_category_Activity. It keeps the raw entry as
 * cityId, reloads the job categories for that city, shows the city label, logs the title and hides
 * the dialog.
 */
package com.calvovel.makanilibya.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;

class CityPickerItemClickListener implements AdapterView.OnItemClickListener {

	final jobs_category_Activity activity;
	final ArrayList cities;
	final TextView cityView;
	final String title;
	final Dialog dialog;

	CityPickerItemClickListener(jobs_category_Activity activity,
			ArrayList cities, TextView cityView, String title, Dialog dialog) {
		this.activity = activity;
		this.cities = cities;
		this.cityView = cityView;
		this.title = title;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Each entry must be "first,second". The second part goes to the job category reload, the
		// first to the city label.
		activity.cityId = (String) cities.get(position);
		// Only the first argument differs by language: 2 when the setting is arabic, 1 otherwise.
		if (MainMenuActivity.language.equals("arabic")) {
			activity.loadJobCategories(2, "city", activity.cityId
					.split(",")[1]);
		} else {
			activity.loadJobCategories(1, "city", activity.cityId
					.split(",")[1]);
		}

		activity
				.showText(activity.cityId.split(",")[0], cityView);
		activity.log(title);
		dialog.hide();
	}

}
