/*
 * Opens the details list for a tapped phone category instead of expanding that group. The category
 * id and the banner position currently shown are passed along.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.calvovel.makanilibya.model.Category;

class ImportantPhonesGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final ImportantPhonesActivity activity;
    ImportantPhonesGroupClickListener(ImportantPhonesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        Intent i = new Intent(activity, ImportantPhonesDetails.class);
        // groupPosition indexes phoneCategories directly, so that list must be in the same order
        // as the groups shown.
        i.putExtra("Category_id", ((Category) activity.phoneCategories.get(groupPosition)).id);
        i.putExtra("lastAdShow", activity.lastAdIndex);
        activity.startActivity(i);
        // Returning true consumes the click, so the ExpandableListView does not expand or collapse
        // the group.
        return true;
    }
}
