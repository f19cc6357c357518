/*
 * Accepts list item clicks on the fast search screen but takes no action; the activity reference
 * it holds is never read.
 */
package com.calvovel.makanilibya.activities;

import android.view.View;
import android.widget.AdapterView;

class FastSearchItemClickListener implements AdapterView.OnItemClickListener {

    final fastSearchActivity activity;

    FastSearchItemClickListener(fastSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    }
}
