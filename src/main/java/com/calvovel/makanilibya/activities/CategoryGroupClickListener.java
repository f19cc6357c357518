/*
 * Handles taps on group headers of the category list by looking up the Category at the group
 * position in the list stored under groupKey. A Category with no items opens CustomersActivity
 * straight away. One with items toggles its own expansion instead.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.calvovel.makanilibya.model.Category;

import java.util.ArrayList;
import java.util.HashMap;

class CategoryGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final CategoriesActivity activity;
	final HashMap childrenMap;
	final String groupKey;

	CategoryGroupClickListener(CategoriesActivity activity, HashMap childrenMap, String groupKey) {
		this.activity = activity;
		this.childrenMap = childrenMap;
		this.groupKey = groupKey;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		try {
			Category item = (Category) ((ArrayList) childrenMap.get(groupKey))
					.get(groupPosition);
			if (item.items.size() == 0) {
				// a category without sub-categories opens its customers directly
				Intent i = new Intent(activity
						.getApplicationContext(), CustomersActivity.class);
				i.putExtra("categoryType", item.name);
				i.putExtra("categoryId", item.id);
				i.putExtra("lastAdShow", activity.lastAdIndex);
				activity.startActivity(i);
			} else {
				// Expansion is toggled here by hand because returning true below tells the list
				// the click is handled, so it does not expand or collapse the group itself.
				if (!parent.isGroupExpanded(groupPosition)) {
					parent.expandGroup(groupPosition);
				} else {
					parent.collapseGroup(groupPosition);
				}

			}
		} catch (Exception ex) {
		}

		return true;
	}
}
