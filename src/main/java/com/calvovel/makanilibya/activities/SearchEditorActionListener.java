/*
 * Runs a fresh keyword search when the keyboard's search action is pressed. For input of at least
 * two characters, it resets the city, area and category filters and all four labels to
 * placeholders, runs the layout animation when panelShown is false and searches with the keyword
 * and those placeholder filters. Shorter input shows a language-specific toast instead.
 */
package com.calvovel.makanilibya.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.calvovel.makanilibya.R;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final fastSearchActivity activity;

    SearchEditorActionListener(fastSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Other editor actions return false, leaving them to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // searchWord is stored before the length check, so even a rejected one-character word
            // replaces it for later paging.
            activity.searchWord = activity.searchInput.getText().toString();
            // Clearing lastPageReached lets the scroll listener page through the new results.
            activity.lastPageReached = false;

            // At least two characters are needed: "a" shows the toast, while "ab" searches from
            // page 0.
            if (activity.searchInput.getText().toString().length() >= 2) {

                activity.pageOffset = "0";
                if (activity.language.equals("arabic")) {

                    activity.cityFilter = ("المدينة");
                    activity.areaFilter = ("المنطقة");
                    // categoryFilter becomes "category" in both languages, while the labels below
                    // show the language's placeholder.
                    activity.categoryFilter = "category";

                    // Each label returns to its placeholder and its dot to the plain dot image.
                    activity.cityTxt.setText("المدينة");
                    activity.cityBall.setImageResource(R.drawable.dot);

                    activity.areaTxt.setText("المنطقة");
                    activity.areaBall.setImageResource(R.drawable.dot);

                    activity.jobTxt.setText("النشاط");
                    activity.jobBall.setImageResource(R.drawable.dot);

                    activity.subJobTxt.setText("النشاط الفرعي");
                    activity.subJobBall.setImageResource(R.drawable.dot);
                } else {
                    activity.cityFilter = ("City");
                    activity.areaFilter = ("Area");
                    activity.categoryFilter = "category";

                    activity.cityTxt.setText("City");
                    activity.cityBall.setImageResource(R.drawable.dot);

                    activity.areaTxt.setText("Area");
                    activity.areaBall.setImageResource(R.drawable.dot);

                    activity.jobTxt.setText("Category");
                    activity.jobBall.setImageResource(R.drawable.dot);

                    activity.subJobTxt.setText("Sub Category");
                    activity.subJobBall.setImageResource(R.drawable.dot);
                }
                if (!activity.panelShown) {
                    // Here the layout animation gets true as its last argument, where the picker
                    // listeners pass false.
                    activity.animateSearchLayout(activity.searchLayout, activity.searchLayoutBase, true);
                }
                // The search reads the input text directly and always uses Filter_category_id.
                activity.runSearch("filter_keyword", activity.searchInput.getText().toString(), "Filter_city_id",
                        activity.cityFilter, "Filter_area_id",
                        activity.areaFilter, "Filter_category_id",
                        activity.categoryFilter, "distance", false);
            } else {
                if (activity.language.equals("arabic")) {
                    Toast.makeText(activity.getApplicationContext(), "يرجى إدخال كلمة لبدأ البحث",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.getApplicationContext(), "Please type a word to begin search",
                            Toast.LENGTH_SHORT).show();
                }
            }
            // true is returned for every search action, including rejected short input, so the
            // action is consumed either way.
            handled = true;
        }
        return handled;
    }
}
