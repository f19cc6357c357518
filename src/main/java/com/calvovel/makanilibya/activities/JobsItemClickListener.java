/*
 * Opens jobDetailsActivity for the tapped job, copying its fields one by one into intent extras
 * along with the current ad index.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvovel.makanilibya.model.Job;

class JobsItemClickListener implements AdapterView.OnItemClickListener {

	final jobsActivity activity;

	JobsItemClickListener(jobsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent i = new Intent(activity, jobDetailsActivity.class);
		// pos indexes jobItems, the list JobsDataCallback gives the adapter, so each row maps to
		// its Job. The receiving screen must read these extras under the exact keys used here.
		i.putExtra("Title", ((Job) activity.jobItems.get(pos)).title);
		i.putExtra("LatinTitle", ((Job) activity.jobItems.get(pos)).latinTitle);
		i.putExtra("PhoneNumber", ((Job) activity.jobItems.get(pos)).phoneNumber);
		i.putExtra("Email", ((Job) activity.jobItems.get(pos)).email);
		i.putExtra("Description", ((Job) activity.jobItems.get(pos)).description);
		i.putExtra("LatinDescription", ((Job) activity.jobItems.get(pos)).latinDescription);
		i.putExtra("postID", ((Job) activity.jobItems.get(pos)).postId);
		i.putExtra("lastAdShow",  activity.lastAdShowIndex);
		activity.startActivity(i);
	}
}
