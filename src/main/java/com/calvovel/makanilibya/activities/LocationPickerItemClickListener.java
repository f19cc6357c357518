/*
 * Handles a pick in the city or area dialog of the fast search screen. A city pick loads that
 * city's areas, resets the area label and filter to their placeholders and searches with the new
 * city. An area pick sets the area filter and searches. Each search resets paging and chooses
 * between Filter_category_id and Filter_recursive_category from the category filter and the
 * subcategory label. Afterwards the label shows the picked name, the dot named by tag is
 * highlighted and the dialog hides.
 */
package com.calvovel.makanilibya.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calvovel.makanilibya.R;

import java.util.ArrayList;

class LocationPickerItemClickListener implements AdapterView.OnItemClickListener {

    final fastSearchActivity activity;
    /**
     * Either "cities" or "areas"; any other value skips both branches, so only the label, dot and
     * dialog are updated.
     */
    final String filterType;
    /**
     * Entries are comma-separated strings whose first part is the shown name.
     */
    final ArrayList items;
    final TextView label;
    final String tag;
    final Dialog dialog;

    LocationPickerItemClickListener(fastSearchActivity activity, String filterType, ArrayList items, TextView label,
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
        // The search panel is animated in, with false, only when it isn't already shown.
        if (!activity.panelShown) {
            activity.animateSearchLayout(activity.searchLayout, activity.searchLayoutBase, false);
        }
        if (filterType.equals("cities")) {
            // Paging restarts at 0 and lastPageReached is cleared so scrolling can fetch pages of
            // the new results.
            activity.pageOffset = "0";
            activity.lastPageReached = false;
            // The city entry is read from MainMenuActivity.cityList at the clicked position,
            // while the label is taken from items. Both lists must be in the same order.
            final String selectedCity = MainMenuActivity.cityList.get(position);
            // Entries hold a name and an id split by a comma, e.g. "Tripoli,5" loads areas for
            // "5". An entry without a comma throws ArrayIndexOutOfBoundsException here.
            activity.loadAreas(selectedCity.split(",")[1]);

            // The area label and dot return to the placeholder, since areas from the previous city
            // no longer apply.
            if (activity.language.equals("arabic")) {

                activity.areaTxt.setText("المنطقة");
            } else {
                activity.areaTxt.setText("Area");
            }
            activity.areaBall.setImageResource(R.drawable.dot);
            activity.cityFilter = (selectedCity.split(","))[1];
            // areaFilter goes back to the placeholder as well, so the search sends no area picked
            // under the previous city.
            if (activity.language.equals("arabic")) {
                activity.areaFilter = ("المنطقة");
            } else {
                activity.areaFilter = ("Area");
            }
            // There are three cases. A categoryFilter equal to the placeholder uses
            // Filter_category_id. Otherwise, a subcategory label still on its placeholder uses
            // Filter_recursive_category, and anything else uses Filter_category_id. E.g. in
            // English, categoryFilter "12" with subJobTxt "Sub Category" gives
            // Filter_recursive_category with "12".
            if (activity.language.equals("arabic")) {
                if (activity.categoryFilter.equals("النشاط")) {
                    activity.runSearch("filter_keyword", activity.searchWord, "Filter_city_id",
                            activity.cityFilter, "Filter_area_id",
                            activity.areaFilter, "Filter_category_id", activity.categoryFilter, "distance", false);
                } else if (!activity.categoryFilter.equals("النشاط")
                        && activity.subJobTxt.getText().toString().equals("النشاط الفرعي")) {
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
            // The sort tabs return to distance to match the "distance" argument of the search.
            activity.distanceSortView.setBackgroundResource(R.drawable.distancesort_background);
            activity.alphaSortView.setBackgroundResource(0);
        }
        // This is a separate if rather than an else-if; the two filterType values differ, so at
        // most one branch runs.
        if (filterType.equals("areas")) {
            activity.pageOffset = "0";
            activity.lastPageReached = false;
            // The area entry comes from activity.areas while the label comes from items at the
            // same position, so both must list areas in the same order. E.g. "Souq,7" sets
            // areaFilter to "7".
            final String selectedArea = (String) activity.areas.get(position);
            activity.areaFilter = (selectedArea.split(","))[1];
            // cityFilter is left unchanged, so the area is searched within the city already
            // chosen.
            if (activity.language.equals("arabic")) {
                if (activity.categoryFilter.equals("النشاط")) {
                    activity.runSearch("filter_keyword", activity.searchWord, "Filter_city_id",
                            activity.cityFilter, "Filter_area_id",
                            activity.areaFilter, "Filter_category_id", activity.categoryFilter, "distance", false);
                } else if (!activity.categoryFilter.equals("النشاط")
                        && activity.subJobTxt.getText().toString().equals("النشاط الفرعي")) {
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
            } else {
                if (activity.categoryFilter.equals("Category")) {
                    activity.runSearch("filter_keyword", activity.searchWord, "Filter_city_id",
                            activity.cityFilter, "Filter_area_id",
                            activity.areaFilter, "Filter_category_id",
                            activity.categoryFilter, "distance", false);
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
        // The cast requires items to hold Strings, e.g. "Souq,7" shows "Souq".
        activity.setLabelText((((String) items.get(position)).split(",")[0]), label);
        activity.highlightDot(tag);
        // hide keeps the dialog instance for reuse, unlike dismiss.
        dialog.hide();
    }
}
