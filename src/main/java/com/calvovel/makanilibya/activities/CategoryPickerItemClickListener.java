/*
 * Handles a pick in the category or subcategory dialog of the fast search screen. A pick resets
 * paging, stores the picked Category's id as activity.categoryFilter and starts a new search
 * through runSearch. Whether the search uses the Filter_category_id or the
 * Filter_recursive_category parameter depends on the current filter and the subcategory label. It
 * then resets the sort tabs to distance, shows the picked name on the label, highlights the dot
 * named by tag and hides the dialog. The activity's fields are shared state read and written here,
 * so the order of steps decides what each search sees.
 */
package com.calvovel.makanilibya.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.model.Category;

import java.util.ArrayList;

class CategoryPickerItemClickListener implements AdapterView.OnItemClickListener {

    final fastSearchActivity activity;
    /**
     * "JobCategory" marks the top-level category picker; any other value is treated as a
     * subcategory pick.
     */
    final String filterType;
    /**
     * Category objects in the order the dialog lists them, so the clicked position indexes the
     * picked one.
     */
    final ArrayList items;
    final TextView label;
    final String tag;
    final Dialog dialog;

    CategoryPickerItemClickListener(fastSearchActivity activity, String filterType, ArrayList items, TextView label,
                                    String tag, Dialog dialog) {
        this.activity = activity;
        this.filterType = filterType;
        this.items = items;
        this.label = label;
        this.tag = tag;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The search layout is animated in first, with false as its last argument, only while the
        // panel isn't shown.
        if (!activity.panelShown) {
            activity.animateSearchLayout(activity.searchLayout, activity.searchLayoutBase, false);
        }

        if (filterType.equals("JobCategory")) {
            // Starting again from page 0 with lastPageReached cleared lets the scroll listener
            // page through the new results.
            activity.pageOffset = "0";
            activity.lastPageReached = false;
            // The filter holds the id as a string, e.g. id 12 gives "12".
            activity.categoryFilter = String.valueOf(((Category) items.get(position)).id);
            // Picking a top-level category returns the subcategory label and indicator to the
            // placeholder, before the search below reads the label.
            if (activity.language.equals("arabic")) {
                activity.subJobTxt.setText("النشاط الفرعي");
            } else {
                activity.subJobTxt.setText("Sub Category");
            }
            activity.subJobBall.setImageResource(R.drawable.dot);

            // There are three cases. A categoryFilter equal to the placeholder searches with
            // Filter_category_id. Otherwise, a subcategory label still showing its placeholder
            // gives Filter_recursive_category, and anything else gives Filter_category_id. Since
            // the label was just reset, id 12 in English takes the middle branch with "12".
            if (activity.language.equals("arabic")) {
                if (activity.categoryFilter.equals("النشاط")) {
                    activity.runSearch("filter_keyword", activity.searchWord, "Filter_city_id",
                            activity.cityFilter, "Filter_area_id",
                            activity.areaFilter, "Filter_category_id", activity.categoryFilter, "distance", false);
                } else if (!activity.categoryFilter.equals("النشاط")
                        && activity.subJobTxt.getText().toString().equals("النشاط الفرعي")) {
                    activity.runSearch("filter_keyword", activity.searchWord, "Filter_city_id",
                            activity.cityFilter, "Filter_area_id",
                            activity.areaFilter, "Filter_recursive_category", activity.categoryFilter, "distance", false);
                } else {
                    activity.runSearch("filter_keyword", activity.searchWord, "Filter_city_id",
                            activity.cityFilter, "Filter_area_id",
                            activity.areaFilter, "Filter_category_id",
                            activity.categoryFilter, "distance", false);
                }
            } else {
                if (activity.categoryFilter.equals("Category")) {
                    activity.runSearch("filter_keyword", activity.searchWord, "Filter_city_id",
                            activity.cityFilter, "Filter_area_id",
                            activity.areaFilter, "Filter_category_id", activity.categoryFilter, "distance", false);
                } else if (!activity.categoryFilter.equals("Category")
                        && activity.subJobTxt.getText().toString().equals("Sub Category")) {
                    activity.runSearch("filter_keyword", activity.searchWord, "Filter_city_id",
                            activity.cityFilter, "Filter_area_id",
                            activity.areaFilter, "Filter_recursive_category", activity.categoryFilter, "distance", false);
                } else {
                    activity.runSearch("filter_keyword", activity.searchWord, "Filter_city_id",
                            activity.cityFilter, "Filter_area_id",
                            activity.areaFilter, "Filter_category_id",
                            activity.categoryFilter, "distance", false);
                }
            }
            // The sort tabs go back to distance, matching the "distance" argument of the search.
            activity.distanceSortView.setBackgroundResource(R.drawable.distancesort_background);
            activity.alphaSortView.setBackgroundResource(0);
        } else {
            activity.pageOffset = "0";
            activity.lastPageReached = false;
            activity.categoryFilter = String.valueOf(((Category) items.get(position)).id);
            // If this picker's label is subJobTxt, the check below still reads its text from
            // before this pick, because setLabelText runs only after the search.
            if (activity.language.equals("arabic")) {
                if (activity.categoryFilter.equals("النشاط")) {
                    activity.runSearch("filter_keyword", activity.searchWord, "Filter_city_id",
                            activity.cityFilter, "Filter_area_id",
                            activity.areaFilter, "Filter_category_id", activity.categoryFilter, "distance", false);
                } else if (!activity.categoryFilter.equals("النشاط")
                        && activity.subJobTxt.getText().toString().equals("النشاط الفرعي")) {
                    activity.runSearch("filter_keyword", activity.searchWord, "Filter_city_id",
                            activity.cityFilter, "Filter_area_id",
                            activity.areaFilter, "Filter_recursive_category", activity.categoryFilter, "distance", false);
                } else {
                    activity.runSearch("filter_keyword", activity.searchWord, "Filter_city_id",
                            activity.cityFilter, "Filter_area_id",
                            activity.areaFilter, "Filter_category_id",
                            activity.categoryFilter, "distance", false);
                }
            } else {
                if (activity.categoryFilter.equals("Category")) {
                    activity.runSearch("filter_keyword", activity.searchWord, "Filter_city_id",
                            activity.cityFilter, "Filter_area_id",
                            activity.areaFilter, "Filter_category_id", activity.categoryFilter, "distance", false);
                } else if (!activity.categoryFilter.equals("Category")
                        && activity.subJobTxt.getText().toString().equals("Sub Category")) {
                    activity.runSearch("filter_keyword", activity.searchWord, "Filter_city_id",
                            activity.cityFilter, "Filter_area_id",
                            activity.areaFilter, "Filter_recursive_category",
                            activity.categoryFilter, "distance", false);
                } else {
                    activity.runSearch("filter_keyword", activity.searchWord, "Filter_city_id",
                            activity.cityFilter, "Filter_area_id",
                            activity.areaFilter, "Filter_category_id",
                            activity.categoryFilter, "distance", false);
                }
            }
            activity.distanceSortView.setBackgroundResource(R.drawable.distancesort_background);
            activity.alphaSortView.setBackgroundResource(0);
        }
        // The label gets the name up to the first comma, e.g. "Cafes,Cafe" shows "Cafes"; a name
        // without a comma is shown whole.
        activity.setLabelText((((Category) items.get(position)).name.split(",")[0]), label);
        activity.highlightDot(tag);
        // hide keeps the dialog instance, unlike dismiss, so it can be shown again.
        dialog.hide();
    }
}
