/*
 * Opens jobsActivity for the tapped job category, passing its id, the city and the current ad
 * index.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class JobCategoryItemClickListener implements AdapterView.OnItemClickListener {

	final jobs_category_Activity activity;

	JobCategoryItemClickListener(jobs_category_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent i = new Intent(activity, jobsActivity.class);
		// position indexes jobCategories, the list JobCategoryDataCallback gives the adapter.
		i.putExtra("jobCategoryId", activity.jobCategories.get(position).id);
		String jobCity;
		// cityId may be a raw "first,second" picker entry or a bare value. For example, "A,7"
		// gives "7", while "7" is sent unchanged.
		if (activity.cityId.contains(",")) {
			jobCity = activity.cityId.split(",")[1];
		} else {
			jobCity = activity.cityId;
		}
		i.putExtra("jobCity", jobCity);
		i.putExtra("lastAdShow", activity.lastAdShow);
		activity.startActivity(i);

	}
}
