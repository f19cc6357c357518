/*
 * On a click, opens CustomerDetailActivity for the job's posting customer and passes the current
 * ad index along.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.view.View;

import com.calvovel.makanilibya.model.CustomerData;

class JobDetailsCustomerClickListener implements View.OnClickListener
{

    final jobDetailsActivity activity;

    JobDetailsCustomerClickListener(jobDetailsActivity activity) {this.activity = activity;}

    @Override
    public void onClick(View view)
    {
        Intent i = new Intent(activity, CustomerDetailActivity.class);
        // A fresh CustomerData carries only postId as its id, so its other fields keep their
        // defaults.
        CustomerData customerData = new CustomerData();
        customerData.id = activity.postId;
        i.putExtra("CustomerData", customerData);
        i.putExtra("lastAdShow", activity.lastAdShowIndex);
        activity.startActivity(i);
    }
}
