/*
 * Applies a choice made in a filter dialog on the customers screen. A city choice reloads the area
 * options, resets the area selection to its placeholder label and reloads customers for that city;
 * an area choice reloads customers for that area. Both paths restart paging and mark distance as
 * the active sort. After either path the label shows the option's text, the filter title is
 * highlighted and the dialog is hidden.
 */
package com.calvovel.makanilibya.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calvovel.makanilibya.R;

import java.util.ArrayList;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final CustomersActivity activity;
    final String filterType;
    final ArrayList options;
    final TextView label;
    final String filterTitle;
    final Dialog dialog;

    FilterItemClickListener(CustomersActivity activity, String filterType, ArrayList options, TextView label, String filterTitle, Dialog dialog) {
        this.activity = activity;
        this.filterType = filterType;
        this.options = options;
        this.label = label;
        this.filterTitle = filterTitle;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (this.filterType.equals("cities")) {
            // Paging restarts at offset 0 because the filter changes the result set.
            this.activity.pageOffset = "0";
            // City entries come from MainMenuActivity.cityList, not from options. Each entry
            // is comma-separated: index 0 is the shown text and index 1 the value used.
            String optionValue = MainMenuActivity.cityList.get(position);
            this.activity.loadAreas(optionValue.split(",")[1]);
            if (activity.language.equals("arabic")) {
                this.activity.areaText.setText("المنطقة");
            } else {
                this.activity.areaText.setText("Area");
            }
            this.activity.areaBall.setImageResource(R.drawable.dot);
            this.activity.cityId = optionValue.split(",")[1];
            // areaId is given the placeholder label text, not an area id, and that same value is
            // then sent as Filter_area_id when the customers are reloaded below.
            if (activity.language.equals("arabic")) {
                this.activity.areaId = "المنطقة";
            } else {
                this.activity.areaId = "Area";
            }
            this.activity.loadCustomers(this.activity.getCategoryId(), "Filter_city_id", this.activity.cityId, "Filter_area_id", this.activity.areaId, "distance", false);
            // The sort tabs follow the "distance" argument passed to loadCustomers: the distance
            // tab gets its background and the alphabetical tab loses its own.
            this.activity.distanceSortText.setBackgroundResource(R.drawable.distancesort_background);
            this.activity.alphaSortText.setBackgroundResource(0);
        }
        if (this.filterType.equals("areas")) {
            this.activity.pageOffset = "0";
            // Entries in activity.areas use the same "label,value" format, e.g. "Downtown,12" sets
            // areaId to "12".
            String optionValue = (String) activity.areas.get(position);
            this.activity.areaId = optionValue.split(",")[1];
            this.activity.loadCustomers(this.activity.getCategoryId(), "Filter_city_id", this.activity.cityId, "Filter_area_id", this.activity.areaId, "distance", false);
            this.activity.distanceSortText.setBackgroundResource(R.drawable.distancesort_background);
            this.activity.alphaSortText.setBackgroundResource(0);


        }
        // The label text is the part of options.get(position) before its first comma, read at the
        // same position as the city or area entry. For any other filterType only these last three
        // steps run.
        this.activity.setTextView(((String) options.get(position)).split(",")[0], label);
        this.activity.highlightFilter(filterTitle);
        dialog.hide();
    }
}
