/*
 * Shows one destination on a Google map with a titled marker, requests driving directions from the
 * device's own location, and hosts a rotating banner strip and a row of navigation buttons.
 * onCreate reads the language and stored banner JSON from default shared preferences, parses the
 * JSON into OptionItem records, loads up to five banner images into a ViewAnimator, and starts a
 * timer task every five seconds. The destination coordinates and titles come from intent extras;
 * if map setup throws, the sort views are hidden and the coordinates are handed to an external
 * maps URL. Each location update builds a Directions URL and passes it to a fetch task. All touch
 * handlers share touchLocked, and adShowIndex is forwarded as the "lastAdShow" extra so the next
 * screen can continue the banner rotation.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.caverock.androidsvg.SVGImageView;
import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.model.CustomerData;
import com.calvovel.makanilibya.model.OptionItem;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapViewerActivity extends android.support.v4.app.FragmentActivity
 implements View.OnClickListener,View.OnTouchListener,com.google.android.gms.maps.GoogleMap.OnMyLocationChangeListener{

		/**
		 * Assigned only inside onCreate's map block; it stays null when that block throws before
		 * getMap.
		 */
		com.google.android.gms.maps.GoogleMap map;
		LatLng position;
		private int idleFlag = 0;
		/**
		 * Shared press gate for every button: 0 means free, and 1 means an ACTION_DOWN has already
		 * launched something. It is reset only on ACTION_UP or ACTION_CANCEL of the same button
		 * case.
		 */
		int touchLocked=0;
		/**
		 * Filled in a fixed order (imageView3, imageView2, imageView4, imageView5, imageView6), so
		 * index i here is banner i in the parsed list.
		 */
		public ArrayList bannerViews;
		SharedPreferences prefs;
		/**
		 * Read from the "lastAdShow" extra (default 0), used as the first displayed banner, and
		 * passed on to every activity this screen starts.
		 */
		int adShowIndex;
		ImageView 
		banner1,
		banner2,
		banner3,
		banner4,
		banner5;
		ViewAnimator bannerAnimator;
		String language;
		/**
		 * Result of parseBanners; onClick reads it by the tapped view's position.
		 */
		ArrayList banners;
		SVGImageView 
		favouriteButton, infoButton, 
		homeButton, jobsButton, 
		searchButton, 
		specialOfferButton;

		TextView alphaSortView,distanceSortView;
		EditText searchField;
		Timer slideTimer;
		TimerTask slideTask;
		Typeface typeface;
		/**
		 * latitude and longitude stay strings from the extras and are parsed with Double.valueOf
		 * wherever they are used, so a missing or non-numeric extra fails at that point.
		 */
		String latitude, longitude,title,latinTitle;
		private Runnable refreshRunnable = new MapViewerFlipRunnable(this);

		    /**
		     * Lets code on another thread, such as a Timer thread, have refreshRunnable run on the
		     * main thread; runOnUiThread runs it at once when the caller is already on the main
		     * thread.
		     */
		    final void refreshUi() {
		        runOnUiThread(refreshRunnable);
		    }

			/**
			 * Runs on every update from the map's my-location layer, so each update starts a new
			 * directions request. Any exception, for example from a missing or non-numeric
			 * latitude or longitude extra, is swallowed and no request is made.
			 */
			@Override
			public void onMyLocationChange(Location location) {
				try {
					double myLatitude = location.getLatitude();
					double myLongitude = location.getLongitude();
					double destinationLatitude = Double.valueOf(latitude);
					double destinationLongitude = Double.valueOf(longitude);
					LatLng myLocationLatLng = new LatLng(myLatitude,myLongitude);
					LatLng destinationLatLng = new LatLng(destinationLatitude,destinationLongitude);
					String url = getDirectionsUrl(myLocationLatLng, destinationLatLng);
					MapViewerDataFetchTask directionsTask = new MapViewerDataFetchTask(MapViewerActivity.this);
					directionsTask.execute(new String[]{url});

				} catch (Exception E) {
				}
			}
			
			/**
			 * Only the first bannersArrayList.size() views get an image and go into the animator,
			 * so the list must hold at most five entries, which parseBanners enforces.
			 */
			private void showBanners(ArrayList bannersArrayList)
			{
				adShowIndex = getIntent().getIntExtra("lastAdShow", 0);
					
				banner1 = (ImageView) findViewById(R.id.imageView3);
				banner1.setOnClickListener(MapViewerActivity.this);
				
				bannerViews.add(banner1);
						
				banner2 = (ImageView) findViewById(R.id.imageView2);
				banner2.setOnClickListener(MapViewerActivity.this);
				bannerViews.add(banner2);
						
				
						
				banner3 = (ImageView) findViewById(R.id.imageView4);
				banner3.setOnClickListener(MapViewerActivity.this);
				bannerViews.add(banner3);
						
				banner4 = (ImageView) findViewById(R.id.imageView5);
				banner4.setOnClickListener(MapViewerActivity.this);
				bannerViews.add(banner4);
						
				banner5 = (ImageView) findViewById(R.id.imageView6);
				banner5.setOnClickListener(MapViewerActivity.this);
				bannerViews.add(banner5);
						
						
				
					for (int i = 0; i < bannersArrayList.size(); i++) {
						// The image path was stored in latinTitle by parseBanners and is appended
						// to the site host. Each image is resized to MainMenuActivity's banner
						// size and shown without a fade.
						com.squareup.picasso.Picasso.with(getApplicationContext()).load("http://makanilibya.com"+((OptionItem)bannersArrayList.get(i)).latinTitle).resize(MainMenuActivity.bannerWidth,MainMenuActivity.bannerHeight).noFade().into((ImageView)bannerViews.get(i));
					}
						
					
					
						bannerAnimator = (ViewAnimator) findViewById(R.id.ads_animator);
						// Clears any current children so that the animator holds only the banners
						// that received images, in list order.
						bannerAnimator.removeAllViews();
						for (int i = 0; i < bannersArrayList.size(); i++) {
							bannerAnimator.addView((View)bannerViews.get(i), i);
						}
						bannerAnimator.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
						bannerAnimator.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));
						
						// ViewAnimator wraps an out-of-range index: an adShowIndex of 4 with three
						// banners shows child 0.
						bannerAnimator.setDisplayedChild(adShowIndex);
						// With no banners there is nothing to rotate.
						if (bannersArrayList.isEmpty()) return;
						slideTimer = new Timer();
		        		slideTask = new MapViewerRefreshTask(this);
		        		// The first run is immediate and later runs come every 5000 ms on the
		        		// Timer's own background thread, not the UI thread.
		        		slideTimer.schedule(slideTask, 0, 5000);
		}
		
		/**
		 * Fields are stored in unrelated OptionItem slots: Id in selected, ImageURL in latinTitle,
		 * PostId in order, NavigateURL in iconPath, IsSpecial in visible. Entries with IsSpecial
		 * true are dropped, and so is any beyond the five banner views. Returns null when the
		 * stored text is not a JSON array.
		 */
		private ArrayList parseBanners(String bannersJson)
		{
			ArrayList bannersArrayList;
			try {
				// getInt, getString and getBoolean throw on a missing key or a wrong type, so one
				// bad entry discards the whole list and the method returns null. For example,
				// entries with IsSpecial false, true, false yield a two-item list.
				JSONArray jsonArray = new JSONArray(bannersJson);
				bannersArrayList = new ArrayList();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject bannerEntry = jsonArray.getJSONObject(i);
					OptionItem bannerObject = new OptionItem();
					bannerObject.selected = bannerEntry.getInt("Id");
					bannerObject.title = bannerEntry.getString("Title");
					bannerObject.latinTitle = bannerEntry.getString("ImageURL");
					bannerObject.order = bannerEntry.getInt("PostId");
					bannerObject.iconPath = bannerEntry.getString("NavigateURL");
					bannerObject.visible = bannerEntry.getBoolean("IsSpecial");
					// The cap counts only kept entries, so special entries do not use up any of
					// the five slots.
					if (!bannerObject.visible && bannersArrayList.size() < 5)
						bannersArrayList.add(bannerObject);
				}
			} catch (JSONException e) {
				bannersArrayList = null;
				e.printStackTrace();
			}
			
			return bannersArrayList;
		}
		
		/**
		 * For example, origin (32.88, 13.19) and destination (32.9, 13.2) give
		 * ".../directions/json?origin=32.88,13.19&destination=32.9,13.2&sensor=false". The base
		 * can be overridden through the "directions.url" system property and must end with "/"
		 * because "json" is appended to it directly.
		 */
		private String getDirectionsUrl(LatLng myLocation, LatLng destination) 

		{

		    // Origin of route

		    String str_origin = "origin=" + myLocation.latitude + "," + myLocation.longitude;

		    // Destination of route

		    String str_dest = "destination=" + destination.latitude + ","

		            + destination.longitude;

		    // Sensor disabled

		    String sensor = "sensor=false";

		    // Building the parameters to the web service

		    String parameters = str_origin + "&" + str_dest + "&" + sensor;

		    // Building the url to the web service

		    String url = System.getProperty("directions.url", "https://maps.googleapis.com/maps/api/directions/")

		            + "json" + "?" + parameters;

		    

		    return url;

		}




		/**
		 * Returns the whole response body as one string, with lines joined without separators
		 * because readLine strips line terminators. A failure while connecting or reading is
		 * logged and "" is returned, but an IOException from close in the finally block still
		 * propagates. The reader uses the platform default charset.
		 */
		final String downloadText(String address) throws IOException {

		    // Initialize

		    InputStream in = null;

		    HttpURLConnection uc = null;

		    String data = "";

		    try {

		        URL url = new URL(address);

		        uc = (HttpURLConnection) url.openConnection();

		        uc.connect();

		        in = uc.getInputStream();

		        // Read data

		        BufferedReader br = new BufferedReader(new InputStreamReader(in));

		        StringBuffer sb = new StringBuffer();

		        String line = "";

		        while ((line = br.readLine()) != null) {

		            sb.append(line);

		        }

		        data = sb.toString();

		        br.close();

		    } catch (Exception e) {

		        Log.d("Exception while downloading url", e.toString());

		    } finally {

		        if (in != null) {

		            in.close();

		        }

		        if (uc != null) {

		            uc.disconnect();

		        }

		    }

		    return data ;

		}
		
		
		/**
		 * The view-to-index mapping matches the order used in showBanners: imageView3 is 0,
		 * imageView2 is 1, imageView4 is 2, imageView5 is 3, and imageView6 is 4.
		 */
		@Override
			public void onClick(View v) {
				switch (v.getId()) {
					
				case R.id.imageView3:
						{
							openBanner((OptionItem) banners.get(0));
							break;
						}
					case R.id.imageView2:
						{
							openBanner((OptionItem) banners.get(1));
							break;
						}
					case R.id.imageView4:
						{
							openBanner((OptionItem) banners.get(2));
							break;
						}
					case R.id.imageView5:
						{
							openBanner((OptionItem) banners.get(3));
							break;
						}
					case R.id.imageView6:
						{
							openBanner((OptionItem) banners.get(4));
							break;
						}
				}

			}

		/**
		 * The two branches are independent: a banner with a nonzero PostId and a non-empty
		 * NavigateURL starts both the customer detail screen and the browser.
		 */
		private void openBanner(OptionItem selectedBanner) 
		{
			Intent intent;
			if (selectedBanner.order !=0)
			{
				 
				 intent = new Intent(this,CustomerDetailActivity.class);
				 // Only the id is set on the CustomerData; it comes from PostId, which
				 // parseBanners stored in order.
				 CustomerData singleCustomer = new CustomerData();
				 singleCustomer.id = String.valueOf(selectedBanner.order);
				 intent.putExtra("CustomerData", singleCustomer);
				 intent.putExtra("lastAdShow", adShowIndex);
				 startActivity(intent);
			}
			if (!selectedBanner.iconPath.equals(""))
			{
				String url = selectedBanner.iconPath;
				if (!url.contains("http://") && !url.contains("https://")) {
				    url = "http://" + url;
				}
				intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
				startActivity(intent);
			}
		}
				
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// Window features must be requested before setContentView, which happens below.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			prefs = PreferenceManager.getDefaultSharedPreferences(this);
			// Any stored value other than "arabic" selects the English layout and the English
			// marker title.
			language = prefs.getString("language", "arabic");
			// Must exist before showBanners adds views to it.
			bannerViews = new ArrayList();
			if (language.equals("arabic")) {
				setContentView(R.layout.map_layout);
			} else {
				setContentView(R.layout.map_layout_en);
			}
			// The default "[]" parses to an empty list, so no slide timer is started.
			String jsonBanners = prefs.getString("Banners", "[]");
			banners = parseBanners(jsonBanners);
			showBanners(banners);
			
		 typeface=Typeface.createFromAsset(getAssets(),"fonts/jf_flat_regular.ttf");
		 latitude =getIntent().getStringExtra("Latitude");
		 // The extra key is read exactly as spelled; the sender must use the same key.
		 longitude =getIntent().getStringExtra("Longtude");
		 title =getIntent().getStringExtra("title");
		 latinTitle =getIntent().getStringExtra("Latintitle");

		 favouriteButton = (SVGImageView) findViewById(R.id.favourite_btn);
		 favouriteButton.setOnTouchListener(this);

		 homeButton = (SVGImageView) findViewById(R.id.home_btn);
		 homeButton.setOnTouchListener(this);

		 specialOfferButton = (SVGImageView) findViewById(R.id.special_offer_btn);
		 specialOfferButton.setOnTouchListener(this);

		 jobsButton = (SVGImageView) findViewById(R.id.jobs_btn);
		 jobsButton.setOnTouchListener(this);

		 searchButton = (SVGImageView) findViewById(R.id.search_btn);
		 searchButton.setOnTouchListener(this);

		 infoButton = (SVGImageView) findViewById(R.id.info_btn);
		 infoButton.setOnTouchListener(this);
		 
		 alphaSortView = (TextView) findViewById(R.id.alphasort);
		 distanceSortView = (TextView)findViewById(R.id.distancesort);

		ImageView fastSearchBtn = (ImageView) findViewById(R.id.fastSearchBtn);
		fastSearchBtn.setOnTouchListener(this);
		alphaSortView.setTypeface(typeface);
		distanceSortView.setTypeface(typeface);
		alphaSortView.setBackgroundResource(R.drawable.alphasort_background);
		alphaSortView.setOnClickListener(new MapViewerAlphaSortListener(this));
		distanceSortView.setOnClickListener(new MapViewerDistanceSortListener(this));
		// Any exception in this block, from the fragment lookup, getMap, or coordinate parsing,
		// falls through to the external-map fallback below.
		try {
			// Getting reference to SupportMapFragment of the activity
			SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.mapFragment);

			// Getting Map for the SupportMapFragment
			map = fm.getMap();

			// create marker
			position = new LatLng(Double.valueOf(latitude),
					Double.valueOf(longitude));

			// Set mapType (normal)
			map.setMapType(com.google.android.gms.maps.GoogleMap.MAP_TYPE_NORMAL);

			// Create a marker for the position

			if (language.equals("arabic")) {
				// The Arabic title is prefixed with a left-to-right mark, which affects how the
				// bidirectional text is laid out in the info window.
				MarkerOptions marker = new MarkerOptions().position(position)
						.title("\u200e" + title).icon(
								com.google.android.gms.maps.model.BitmapDescriptorFactory
										.fromResource(R.drawable.marker));

				// adding marker
				map.addMarker(marker);
			} else {
				MarkerOptions marker = new MarkerOptions().position(position)
						.title(latinTitle).icon(
								com.google.android.gms.maps.model.BitmapDescriptorFactory
								.fromResource(R.drawable.marker));
				map.addMarker(marker);
			}

			// Move the camera to the position at zoom level 17
			map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(position, 17.0F));
			// Turns on the my-location layer, which drives the onMyLocationChange callbacks
			// registered on the next line.
			map.setMyLocationEnabled(true);
			
			map.setOnMyLocationChangeListener(this);

		} catch (Exception E) {
			alphaSortView.setVisibility(View.GONE);
			distanceSortView.setVisibility(View.GONE);
			
			// Hands the raw coordinate strings to an external viewer as "q=lat,lng". This activity
			// keeps running behind it.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q="+latitude+","+longitude));
			startActivity(intent);
		}

		// Runs after the try/catch, so the search field is wired on both the map path and the
		// fallback path.
		searchField = (EditText) findViewById(R.id.editText);
		searchField.setOnEditorActionListener(new MapViewerSearchListener(this));

		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.main, menu);
			return true;
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// slideTask and slideTimer are null together when there were no banners, so one check
			// covers both. Cancelling them stops further ticks after destruction.
			if (slideTask != null)
	        {
	        slideTask.cancel();
	        slideTimer.cancel();
	        }
			this.finish();
			System.gc();
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			int id = item.getItemId();
			// The settings item is consumed with no action.
			if (id == R.id.action_settings) {
				return true;
			}
			return super.onOptionsItemSelected(item);
		}

		/**
		 * Always returns true, so the touched view consumes the whole gesture, which is how it
		 * receives the ACTION_UP that clears touchLocked.
		 */
		@Override
		public boolean onTouch(View arg0, MotionEvent arg1) {
			// When opened from a notification, a press starts MainActivity and finishes this
			// screen instead of running the switch below.
			if (getIntent().getBooleanExtra("fromNotification", false) && arg1.getAction() == MotionEvent.ACTION_DOWN)
			{
				Intent mainActivity = new Intent(this,MainActivity.class);
				mainActivity.putExtra("lastAdShow", adShowIndex);
				startActivity(mainActivity);
				finish();
				return true;
			}
			Intent nextActivity;
			switch (arg0.getId()) {
			case R.id.fastSearchBtn:
				if (arg1.getAction() ==  MotionEvent.ACTION_DOWN) {
					if (touchLocked == 0) {
						// go to fast search menu
						if (searchField.getText().toString().length()<2)
						{
							if (language.equals("arabic")) 
								Toast.makeText(getApplicationContext(), "يرجى إدخال كلمة لبدأ البحث", Toast.LENGTH_SHORT).show();
							else
								Toast.makeText(getApplicationContext(), "Please type a word to begin search", Toast.LENGTH_SHORT).show();
								
						}
						else
						{
							nextActivity = new Intent(this,
									fastSearchActivity.class);
							nextActivity.putExtra("OutSideSearchWord", searchField.getText().toString());
							nextActivity.putExtra("lastAdShow", adShowIndex);
							startActivity(nextActivity);
						}
						touchLocked = 1;
					}
				}
				if ((arg1.getAction() ==  MotionEvent.ACTION_UP || arg1.getAction() == MotionEvent.ACTION_CANCEL)) {
					if (touchLocked == 1) {
						touchLocked = 0;
					}
				}

				break;

			case R.id.search_btn:
				
				if (arg1.getAction() ==  MotionEvent.ACTION_DOWN) {
					if (touchLocked == 0) {
						// The pressed image stays until ACTION_UP or ACTION_CANCEL swaps back the
						// normal asset.
						searchButton
								.setImageAsset("search_btn_pressed.svg");
						nextActivity = new Intent(this,
								fastSearchActivity.class);
						nextActivity
								.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						nextActivity.putExtra("lastAdShow", adShowIndex);
						startActivity(nextActivity);
						touchLocked = 1;
					}
				}
				if ((arg1.getAction() ==  MotionEvent.ACTION_UP || arg1.getAction() == MotionEvent.ACTION_CANCEL)) {
					if (touchLocked == 1) {
						searchButton.setImageAsset("search_btn.svg");
						touchLocked = 0;
					}
				}
				
				break;

			case R.id.jobs_btn:
		
				if (arg1.getAction() ==  MotionEvent.ACTION_DOWN) {
					if (touchLocked == 0) {

						// The pressed and normal assets depend on the language, so the release
						// branch must choose the same pair.
						if (language.equals("arabic")) {
							jobsButton
									.setImageAsset("jobs_btn_pressed.svg");
						} else {
							jobsButton
									.setImageAsset("jobs_btn_pressed_en.svg");
						}
						nextActivity = new Intent(this,
								jobs_category_Activity.class);
						nextActivity
								.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						nextActivity.putExtra("lastAdShow", adShowIndex);
						startActivity(nextActivity);
						touchLocked = 1;
					}
				}
				if ((arg1.getAction() ==  MotionEvent.ACTION_UP || arg1.getAction() == MotionEvent.ACTION_CANCEL)) {
					if (touchLocked == 1) {
						if (language.equals("arabic")) {
							jobsButton.setImageAsset("jobs_btn.svg");
						} else {
							jobsButton.setImageAsset("jobs_btn_en.svg");
						}
						touchLocked = 0;
					}
				}

				break;

			case R.id.info_btn:
			
				if (arg1.getAction() ==  MotionEvent.ACTION_DOWN) {

					if (touchLocked == 0) {
						infoButton
								.setImageAsset("info_btn_pressed.svg");
						nextActivity = new Intent(this,
								infoActivity.class);
						nextActivity
								.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						nextActivity.putExtra("lastAdShow", adShowIndex);
						startActivity(nextActivity);
						touchLocked = 1;
					}
				}
				if ((arg1.getAction() ==  MotionEvent.ACTION_UP || arg1.getAction() == MotionEvent.ACTION_CANCEL)) {
					if (touchLocked == 1) {
						infoButton
								.setImageAsset("info_btn.svg");
						touchLocked = 0;
					}
				}

				break;
			case R.id.favourite_btn:

				if (arg1.getAction() ==  MotionEvent.ACTION_DOWN) {

					if (touchLocked == 0) {
						favouriteButton
								.setImageAsset("favourite_btn_pressed.svg");
						nextActivity = new Intent(this,
								favouriteActivity.class);
						nextActivity
								.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						nextActivity.putExtra("lastAdShow", adShowIndex);
						startActivity(nextActivity);
						touchLocked = 1;
					}
				}
				if ((arg1.getAction() ==  MotionEvent.ACTION_UP || arg1.getAction() == MotionEvent.ACTION_CANCEL)) {
					if (touchLocked == 1) {
						favouriteButton
								.setImageAsset("favourite_btn.svg");
						touchLocked = 0;
					}
				}
				break;

			case R.id.special_offer_btn:
				
				if (arg1.getAction() ==  MotionEvent.ACTION_DOWN) {

					if (touchLocked == 0) {
						if (language.equals("arabic")) {
							specialOfferButton
									.setImageAsset("specialoffer_btn_pressed.svg");
						} else {
							specialOfferButton
									.setImageAsset("specialoffer_btn_pressed_en.svg");
						}

						nextActivity = new Intent(this,
								SpecialOfferCategoriesActivity.class);
						nextActivity.putExtra("lastAdShow", adShowIndex);
						nextActivity
								.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

						startActivity(nextActivity);
						touchLocked = 1;
					}
				}
				if ((arg1.getAction() ==  MotionEvent.ACTION_UP || arg1.getAction() == MotionEvent.ACTION_CANCEL)) {
					if (touchLocked == 1) {
						if (language.equals("arabic")) {
							specialOfferButton
									.setImageAsset("specialoffer_btn.svg");
						} else {

							specialOfferButton
									.setImageAsset("specialoffer_btn_en.svg");
						}
						touchLocked = 0;
					}
				}

				break;
			case R.id.home_btn:
		
				if (arg1.getAction() ==  MotionEvent.ACTION_DOWN) {

					if (touchLocked == 0) {
						homeButton
								.setImageAsset("home_btn_pressed.svg");
						nextActivity = new Intent(this,
								MainMenuActivity.class);
						nextActivity
								.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						nextActivity.putExtra("lastAdShow", adShowIndex);
						startActivity(nextActivity);
						touchLocked = 1;
					}

				}
				if ((arg1.getAction() ==  MotionEvent.ACTION_UP || arg1.getAction() == MotionEvent.ACTION_CANCEL)) {
					if (touchLocked == 1) {
						homeButton.setImageAsset("home_btn.svg");
						touchLocked = 0;
					}
				}

				break;
			}
			// Also returned for views that match no case.
			return true;
		}

}
