package com.calvovel.makanilibya.activities;

import android.widget.AbsListView;

/**
 * Requests the next customers page when the list is scrolled to its last item.
 */
class CustomersScrollListener implements AbsListView.OnScrollListener {

    final CustomersActivity activity;

    CustomersScrollListener(CustomersActivity activity) {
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
                    // pageOffset is a decimal page number, so "2" becomes "3".
                    activity.pageOffset = String.valueOf(Integer.valueOf(activity.pageOffset) + 1);
                    activity.loadCustomers(activity.getCategoryId(), "Filter_city_id", activity.cityId,
                            "Filter_area_id", activity.areaId, "distance", true);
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
