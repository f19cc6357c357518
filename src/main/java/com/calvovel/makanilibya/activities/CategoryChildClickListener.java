/*
 * Turns a tap on a sub-category row into a launch of CustomersActivity. The group position picks
 * both the label in categoryNames and the parent Category in the list stored under groupKey in
 * childrenMap. The child position then picks one entry of that parent's items.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.calvovel.makanilibya.model.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class CategoryChildClickListener implements ExpandableListView.OnChildClickListener {

    final CategoriesActivity activity;
	final List categoryNames;
	final HashMap childrenMap;
	final String groupKey;

	CategoryChildClickListener(CategoriesActivity activity, List categoryNames, HashMap childrenMap, String groupKey) {
		this.activity = activity;
		this.categoryNames = categoryNames;
		this.childrenMap = childrenMap;
		this.groupKey = groupKey;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Intent i = new Intent(activity
				.getApplicationContext(), CustomersActivity.class);
		// The label and the child's name are joined with one space. For example, label "Food" and
		// child "Pizza" give "Food Pizza".
		i.putExtra("categoryType", (String) categoryNames.get(groupPosition)
				+ " "
				+ ((Category) ((Category) ((ArrayList) childrenMap.get(groupKey))
						.get(groupPosition)).items
						.get(childPosition)).name);
		i
				.putExtra("categoryId", ((Category) ((Category) ((ArrayList) childrenMap
						.get(groupKey)).get(groupPosition)).items
						.get(childPosition)).id);
		i.putExtra("lastAdShow", activity.lastAdIndex);
		activity.startActivity(i);

		// Returning true marks the child click as handled by this listener.
		return true;
	}
}
