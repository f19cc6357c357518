package com.calvovel.makanilibya.activities;

import android.widget.AbsListView;

/**
 * Requests the next results page when the list is scrolled to its last item.
 */
class FastSearchScrollListener implements AbsListView.OnScrollListener {

    final fastSearchActivity activity;

    FastSearchScrollListener(fastSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Paging stops once lastPageReached is true, which happens after a page comes back empty.
        // The zero checks skip empty lists and lists not yet scrolled.
        if (!activity.lastPageReached && totalItemCount != 0 && visibleItemCount != 0
                && firstVisibleItem != 0) {
            // reached the end of the list: request the next page once
            if (totalItemCount - visibleItemCount == firstVisibleItem) {
                // onScroll fires repeatedly at the end, so pageRequestsAtEnd allows one request per
                // arrival there. It resets once the user scrolls away from the end.
                if (activity.pageRequestsAtEnd == 0) {
                    // pageOffset is a decimal string, so "2" becomes "3". Integer.valueOf throws
                    // on a non-numeric value.
                    activity.pageOffset = String.valueOf(Integer.valueOf(activity.pageOffset) + 1);
                    if (activity.language.equals("arabic")) {

                        // While the category filter equals the placeholder label,
                        // Filter_category_id is sent. Otherwise Filter_recursive_category is sent.
                        if (activity.categoryFilter.equals("النشاط")) {
                            activity.runSearch("filter_keyword", activity.searchWord, "Filter_city_id",
                                    activity.cityFilter, "Filter_area_id", activity.areaFilter, "Filter_category_id",
                                    activity.categoryFilter, "distance", true);
                        } else {
                            activity.runSearch("filter_keyword", activity.searchWord, "Filter_city_id",
                                    activity.cityFilter, "Filter_area_id", activity.areaFilter, "Filter_recursive_category",
                                    activity.categoryFilter, "distance", true);
                        }
                    } else {
                        if (activity.categoryFilter.equals("Category")) {
                            activity.runSearch("filter_keyword", activity.searchWord, "Filter_city_id",
                                    activity.cityFilter, "Filter_area_id", activity.areaFilter, "Filter_category_id",
                                    activity.categoryFilter, "distance", true);
                        } else {
                            activity.runSearch("filter_keyword", activity.searchWord, "Filter_city_id",
                                    activity.cityFilter, "Filter_area_id", activity.areaFilter, "Filter_recursive_category",
                                    activity.categoryFilter, "distance", true);
                        }
                    }
                    activity.pageRequestsAtEnd++;
                }
            } else {
                activity.pageRequestsAtEnd = 0;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
