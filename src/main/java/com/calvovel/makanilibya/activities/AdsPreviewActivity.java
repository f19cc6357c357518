/*
 * Shows one full-size ad image and lets the user open it, close it or share it. Picasso loads the
 * image from the "Fullad" extra. The "isSpecial" extra picks which control stays visible: special
 * offers hide the share button, and other ads hide the close-button container. The image, close
 * and share listeners get this activity along with the special flag and customer id, or the ad
 * path. openCustomerDetail opens a customer screen from nothing but an id string.
 */
package com.calvovel.makanilibya.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.model.CustomerData;
import com.caverock.androidsvg.SVGImageView;
import com.squareup.picasso.Picasso;

public class AdsPreviewActivity extends Activity{
	ImageLoader imageLoader;
	SharedPreferences preferences;
	String language;

    DisplayImageOptions options;
	

    /**
     * Sends CustomerDetailActivity a CustomerData with only its id set. REORDER_TO_FRONT brings an
     * existing instance of that activity forward instead of stacking a new one.
     */
    final void openCustomerDetail(String customerId)
    {
    	Intent customerIntent = new Intent(this, CustomerDetailActivity.class);
    	customerIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    	CustomerData customerData = new CustomerData();
    	customerData.id = customerId;
		customerIntent.putExtra("CustomerData", customerData);
		startActivity(customerIntent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Window features must be requested before content is added, so this comes ahead of
    	// setContentView.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_preview_activity);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
 		// When no language has been saved yet, this falls back to "arabic".
 		language = preferences.getString("language", "arabic");
 		
    	// Initializes the Universal Image Loader singleton with default configuration on every
    	// creation. The options below use the launcher icon for loading, empty and failed states,
    	// RGB_565 bitmaps and memory caching.
    	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build();
    	imageLoader = ImageLoader.getInstance();
    	imageLoader.init(config);
    	options = new DisplayImageOptions.Builder()                        
    		.showImageOnLoading(R.drawable.ic_launcher)
    		.showImageForEmptyUri(R.drawable.ic_launcher)
    		.showImageOnFail(R.drawable.ic_launcher)
    		.bitmapConfig(Bitmap.Config.RGB_565)
    		.cacheInMemory(true)
    		.build();
    	
 		final String path = getIntent().getStringExtra("Fullad");
 		final Boolean isSpecialOffer = getIntent().getBooleanExtra("isSpecial", false);
 		// PostID is read as an int that defaults to 0, then turned into text, so a missing extra
 		// gives "0".
 		final String customerId = String.valueOf( getIntent().getIntExtra("PostID", 0));

    	
        ImageView adsImage = (ImageView) findViewById(R.id.adsImage);
        ImageView shareAd = (ImageView) findViewById(R.id.Sharebtn);
        SVGImageView xBtn = (SVGImageView) findViewById(R.id.xbtn);
        
    	
    	Picasso
		  .with(getApplicationContext())
		  .load(path)
		  .into(adsImage);
    	
    	// Special offers keep the close button and lose sharing. Ordinary ads keep sharing and
    	// lose the whole close-button container.
    	if (isSpecialOffer) {
    		shareAd.setVisibility(View.GONE);
    	} else {
    		LinearLayout generalXbtn = (LinearLayout) findViewById(R.id.xbtnContainer);
    		generalXbtn.setVisibility(View.GONE);
     	}
    	adsImage.setOnClickListener(new AdsPreviewClickListener(this,
				isSpecialOffer, customerId));
        xBtn.setOnClickListener(new AdsPreviewCloseListener(this));

		shareAd.setOnClickListener(new AdsPreviewShareListener(this, path));
    }

}
