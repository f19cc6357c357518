/*
 * Moves the details screen's ad banner to the next slide and stores that slide's position in
 * adImages as adIndex, which is later sent on as lastAdShow.
 */
package com.calvovel.makanilibya.activities;

class ImportantPhonesDetailsSlideRunnable implements Runnable {
    final ImportantPhonesDetails details;

    ImportantPhonesDetailsSlideRunnable(ImportantPhonesDetails details)
    {
        this.details=details;
    }

    @Override
    public void run() {
        details.adAnimator.showNext();
        details.adIndex=details.adImages.indexOf(details.adAnimator.getCurrentView());
    }
}
