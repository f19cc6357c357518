/*
 * Finishes the fast search panel animation: once it ends, an optional keyword search runs, the
 * container's child views are removed and resultView is made visible. The fromFastSearch flag
 * given by the creator decides whether the search step runs.
 */
package com.calvovel.makanilibya.activities;

import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.calvovel.makanilibya.R;

class FastSearchAnimationListener implements Animation.AnimationListener {

    final fastSearchActivity activity;
    final Boolean fromFastSearch;
    final RelativeLayout container, resultView;

    FastSearchAnimationListener(fastSearchActivity activity, Boolean fromFastSearch, RelativeLayout container,
                                RelativeLayout resultView) {
        this.activity = activity;
        this.fromFastSearch = fromFastSearch;
        this.container = container;
        this.resultView = resultView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // With fromFastSearch false, the editText2 keyword is searched and copied into editText3, so
        // both fields show the same text.
        if (!fromFastSearch) {
            final EditText searchEditText = (EditText) activity.findViewById(R.id.editText2);
            final EditText topSearchText = (EditText) activity.findViewById(R.id.editText3);
            // The keyword is read from editText2 at animation end, not from activity.searchWord,
            // together with the activity's current city, area and category filters.
            activity.runSearch("filter_keyword", searchEditText.getText().toString(), "Filter_city_id",
                    activity.cityFilter, "Filter_area_id",
                    activity.areaFilter, "Filter_category_id",
                    activity.categoryFilter, "distance", false);
            topSearchText.setText(searchEditText.getText());
        }
        // Clearing the container and showing resultView happen whether or not the search ran.
        container.removeAllViews();
        resultView.setVisibility(View.VISIBLE);
    }

    /**
     * Start and repeat events need no action.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
