package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvovel.makanilibya.model.Header;

/**
 * Opens the jobs of the tapped category for the chosen city.
 */
class JobCategoryItemClickListener implements AdapterView.OnItemClickListener {

	final jobs_category_Activity activity;

	JobCategoryItemClickListener(jobs_category_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Intent i = new Intent(activity, jobsActivity.class);
		// position indexes ads, the list JobCategoryDataCallback gives the adapter.
		i.putExtra("jobCategoryId", ((Header) activity.ads.get(position)).id);
		String tmp;
		// cityId is either a bare value or a pair; for "x,y" only "y" is sent.
		if (activity.cityId.contains(",")) {
			String[] arr = activity.cityId.split(",");

			tmp = arr[1];
		} else {
			tmp = activity.cityId;
		}
		i.putExtra("jobCity", tmp);
		i.putExtra("lastAdShow", activity.lastAdShow);
		activity.startActivity(i);

	}
}
