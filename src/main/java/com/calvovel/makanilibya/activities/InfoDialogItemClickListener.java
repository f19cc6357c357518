/*
 * Handles a row tap in an info dialog of infoActivity, choosing what to do from the type string
 * given at construction. The dialog is then hidden.
 */
package com.calvovel.makanilibya.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class InfoDialogItemClickListener implements AdapterView.OnItemClickListener {

	final infoActivity activity;
	final String type;
	final ArrayList items;
	final Dialog dialog;

	InfoDialogItemClickListener(infoActivity activity, String type,
			ArrayList items, Dialog dialog) {
		this.activity = activity;
		this.type = type;
		this.items = items;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// For "phones", the row's string is appended to "tel:" and sent with ACTION_DIAL, which
		// opens the dialer with the number rather than placing the call.
		if (type.equals("phones")) {
			Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ (String) items.get(position)));
			activity.startActivity(callIntent);
		}
		if (type.equals("Companies")) {
			// Only positions 0 and 1 open a company page; other positions just close the dialog.
			switch (position) {

			case 0:
				activity.openCustomerDetail(10997);
				break;
			case 1:
				activity.openCustomerDetail(10998);
				break;
			default:
				break;
			}
		}
		// Reached for every type, including one that matches neither branch above.
		dialog.hide();
	}

}
