/*
 * Shows the saved favourite businesses in a list under a rotating banner strip, with a bottom tab
 * bar that opens the app's other screens. onCreate reads the language preference to pick the
 * Arabic or English layout, wires the tab buttons to onTouch, sets up the banners, then loads the
 * favourites and binds them to a CustomerListAdapter. The banner strip is a ViewAnimator filled
 * from MainMenuActivity.banners and driven by a Timer. The banner to show first arrives in the
 * "lastAdShow" extra, and the same extra is passed on to every screen opened from here. Tapping a
 * banner opens either a business detail page or a web address.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.adapters.CustomerListAdapter;
import com.calvovel.makanilibya.model.Business;
import com.calvovel.makanilibya.model.CustomerData;
import com.calvovel.makanilibya.model.OptionItem;
import com.caverock.androidsvg.SVGImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class favouriteActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
	SVGImageView favouriteButton,homeButton,searchButton,infoButton,jobsButton,specialOfferButton;

	Typeface typeface;
	/**
	 * Filled in onCreate from Business.getAll, and the adapter is built over this same list.
	 */
	public static ArrayList<CustomerData> favourites;
	CustomerListAdapter favouriteAdapter;
	EditText searchField;

	ImageView adImage1, adImage2, adImage3, adImage4, adImage5;

	/**
	 * Holds the five banner ImageViews in the order imageView3, imageView2, imageView4,
	 * imageView5, imageView6, so position n lines up with MainMenuActivity.banners entry n in
	 * onClick.
	 */
	public ArrayList adViews;
	ViewAnimator adsAnimator;
	Timer adTimer;
	private int adCounter = 0;
	TimerTask adRotationTask;
	private Runnable adsUpdater = new FavouriteFlipperTask(this);
	/**
	 * Press gate for onTouch: 0 means idle, and 1 means an ACTION_DOWN has already launched a
	 * screen while its matching UP or CANCEL has not yet arrived.
	 */
	int touchBusy = 0;
	/**
	 * Position of the banner to show first, read from the "lastAdShow" extra (0 when absent) and
	 * forwarded to each screen started from here.
	 */
	int adIndex;
	String language;
	SharedPreferences prefs;


	private void openAdItem(OptionItem banner) {
		// A nonzero order is taken as a business id, so order 42 opens CustomerDetailActivity with
		// a CustomerData whose id is "42".
		if (banner.order!=0) {
			Intent i = new Intent(this, CustomerDetailActivity.class);
			CustomerData data = new CustomerData();
			data.id = String.valueOf(banner.order);
			i.putExtra("CustomerData", data);
			i.putExtra("lastAdShow", this.adIndex);
			startActivity(i);
		}else{
			Intent i = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(!banner.iconPath.contains("http://") && !banner.iconPath.contains("https://") ? "http://" + banner.iconPath : banner.iconPath));
			startActivity(i);
		}
	}

	/**
	 * Must run after setContentView because it looks up the banner views; ads should hold at most
	 * five items, since only five views exist to load into.
	 */
	private void setupAds(ArrayList<OptionItem> ads) {
		adIndex = getIntent().getIntExtra("lastAdShow",0);
		adImage1 = (ImageView) findViewById(R.id.imageView3);

		adImage1.setOnClickListener(this);
		adViews.add(adImage1);

		adImage2 = (ImageView) findViewById(R.id.imageView2);
		adImage2.setOnClickListener(this);
		adViews.add(adImage2);

		adImage3 = (ImageView) findViewById(R.id.imageView4);
		adImage3.setOnClickListener(this);
		adViews.add(adImage3);

		adImage4 = (ImageView) findViewById(R.id.imageView5);
		adImage4.setOnClickListener(this);
		adViews.add(adImage4);

		adImage5 = (ImageView) findViewById(R.id.imageView6);
		adImage5.setOnClickListener(this);
		adViews.add(adImage5);

		// Each banner image is loaded from the site by appending its latinTitle as the path, then
		// resized to the banner size held by MainMenuActivity.
		for (int e = 0; e < ads.size(); e++) {
			Picasso.with(getApplicationContext())
					.load("http://makanilibya.com" + ads.get(e).latinTitle)
					.noFade()
					.resize(MainMenuActivity.bannerWidth, MainMenuActivity.bannerHeight)
					.into((ImageView) adViews.get(e));
		}

		adsAnimator = (ViewAnimator) findViewById(R.id.ads_animator);
		// Clearing the animator and adding back only the first ads.size() views leaves out views
		// with no banner; with three ads, imageView5 and imageView6 are never shown.
		adsAnimator.removeAllViews();
		for (int i = 0; i < ads.size(); i++)
			adsAnimator.addView((View) adViews.get(i), i);

		adsAnimator.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
		adsAnimator.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));

		// Restores the banner the previous screen was showing, so adIndex must be below
		// ads.size().
		adsAnimator.setDisplayedChild(adIndex);
		adTimer = new Timer();
		adRotationTask = new FavouriteTimerTask(this);
		// The first run is immediate, and later runs follow every 5000 ms on the Timer's
		// background thread.
		adTimer.schedule(adRotationTask, 0, 5000L);
	}

	/**
	 * Posts adsUpdater to the UI thread, because view changes cannot be made from the timer
	 * thread.
	 */
	final void refreshAds() {
		runOnUiThread(adsUpdater);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
			// Each view id maps to the banner at the position that view was given in adViews.
			case R.id.imageView3: openAdItem((OptionItem) MainMenuActivity.banners.get(0)); break;
			case R.id.imageView2: openAdItem((OptionItem) MainMenuActivity.banners.get(1)); break;
			case R.id.imageView4: openAdItem((OptionItem) MainMenuActivity.banners.get(2)); break;
			case R.id.imageView5: openAdItem((OptionItem) MainMenuActivity.banners.get(3)); break;
			case R.id.imageView6: openAdItem((OptionItem) MainMenuActivity.banners.get(4)); break;
			default: break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		language = prefs.getString("language","arabic");

		adViews = new ArrayList();

		if(language.equals("arabic")){setContentView(R.layout.activity_favourite);}
		else{setContentView(R.layout.activity_favourite_en);}

		// Marks this screen's own tab as the selected one: pressed icon, a wider layout weight of
		// 17, and no clicks.
		SVGImageView currentTab = (SVGImageView)findViewById(R.id.favourite_btn);
		currentTab.setImageAsset("favourite_btn_pressed.svg");
		currentTab.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 17.0f));
		currentTab.setClickable(false);
		homeButton = (SVGImageView)findViewById(R.id.home_btn);
		homeButton.setOnTouchListener(this);
		specialOfferButton = (SVGImageView)findViewById(R.id.special_offer_btn);
		specialOfferButton.setOnTouchListener(this);
		jobsButton = (SVGImageView)findViewById(R.id.jobs_btn);
		jobsButton.setOnTouchListener(this);
		searchButton = (SVGImageView)findViewById(R.id.search_btn);
		searchButton.setOnTouchListener(this);
		ImageView fastSearchButton = (ImageView)findViewById(R.id.fastSearchBtn);
		fastSearchButton.setOnTouchListener(this);
		infoButton = (SVGImageView)findViewById(R.id.info_btn);
		infoButton.setOnTouchListener(this);

		ListView favouriteListView = (ListView)findViewById(R.id.favouriteList);
		setupAds(MainMenuActivity.banners);

		typeface = Typeface.createFromAsset(getAssets(), "fonts/jf_flat_regular.ttf");

		favourites = Business.getAll(getApplicationContext());

		// With no favourites, a message is shown in the chosen language; the list is still bound,
		// just with no rows.
		if (favourites.size()==0) {
			TextView mesText = (TextView) findViewById(R.id.messagetxt);
			if(language.equals("arabic")) {
                mesText.setVisibility(View.VISIBLE);
                mesText.setTypeface(typeface);
                mesText.setText("لا يوجد عناوين مضافة حاليا");}
			else{mesText.setVisibility(View.VISIBLE);
                mesText.setTypeface(typeface);
                mesText.setText("No favourites added recently");
            }
		}

		favouriteAdapter = new CustomerListAdapter(this, R.layout.favcustomer_list_item, favourites, typeface);

		favouriteListView.setAdapter(favouriteAdapter);
		favouriteListView.setOnItemClickListener(new FavouriteItemClickListener(this));

		searchField = (EditText)findViewById(R.id.editText);
		searchField.setOnEditorActionListener(new FavouriteSearchListener(this));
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
		// adRotationTask is set only once setupAds has run; when it exists, both the task and its
		// Timer thread are stopped.
		if (adRotationTask!=null) {
			adRotationTask.cancel();
			adTimer.cancel();
		}
		finish();
		System.gc();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the list each time this screen returns, so it reflects the adapter's current
		// data.
		favouriteAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId()){
			case R.id.fastSearchBtn:
				if (event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) {
					// At least two characters are needed: "ab" opens fast search with the text,
					// while "a" only shows a prompt in the current language.
					if(searchField.getText().toString().length()>= 2)
					{	Intent i = new Intent(this,fastSearchActivity.class);
					i.putExtra("OutSideSearchWord",searchField.getText().toString());
					i.putExtra("lastAdShow", adIndex);
					startActivity(i);

					} else {
						if(language.equals("arabic"))
						{Toast.makeText(getApplicationContext(), "يرجى إدخال كلمة لبدأ البحث", Toast.LENGTH_SHORT).show();}
						else{Toast.makeText(getApplicationContext(), "Please type a word to begin search", Toast.LENGTH_SHORT).show();}
					}
					touchBusy = 1;
				}

				if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1) {
					touchBusy = 0;
				}
				break;
			case R.id.favourite_btn:
				if(event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0){
					favouriteButton.setImageAsset("favourite_btn_pressed.svg");
					Intent i = new Intent(this, favouriteActivity.class);
					i.putExtra("lastAdShow", adIndex);
					startActivity(i);
					touchBusy = 1;}
				if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1){
					favouriteButton.setImageAsset("favourite_btn.svg");
					touchBusy = 0;
				}
				break;
			case R.id.home_btn:
				if(event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0){
					homeButton.setImageAsset("home_btn_pressed.svg");
					Intent i = new Intent(this, MainMenuActivity.class);
					// REORDER_TO_FRONT brings an existing main menu instance forward instead of
					// stacking a new one.
					i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					i.putExtra("lastAdShow", adIndex);
					startActivity(i);
					touchBusy = 1;
				}
				if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1){
					homeButton.setImageAsset("home_btn.svg");
					touchBusy = 0;
				}
				break;
			case R.id.info_btn:if(event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0){
				infoButton.setImageAsset("info_btn_pressed.svg");
				Intent i = new Intent(this, infoActivity.class);
				i.putExtra("lastAdShow", adIndex);
				startActivity(i);
				touchBusy = 1;
			}
				if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1){
					infoButton.setImageAsset("info_btn.svg");
					touchBusy = 0;
				}
				break;
			case R.id.jobs_btn:if(event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0){
				// Jobs and special-offer icons have separate English assets, so both the pressed
				// and the normal state are picked by language.
				if(language.equals("arabic")) {
                    jobsButton.setImageAsset("jobs_btn_pressed.svg");
                }
				else{jobsButton.setImageAsset("jobs_btn_pressed_en.svg");
                }
				Intent i = new Intent(this, jobs_category_Activity.class);
				i.putExtra("lastAdShow", adIndex);
				startActivity(i);
				touchBusy = 1;
			}
				if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1){
					if(language.equals("arabic")) {
					jobsButton.setImageAsset("jobs_btn.svg");
					}
					else{jobsButton.setImageAsset("jobs_btn_en.svg");
					}
					touchBusy = 0;
				}
				break;
			case R.id.search_btn:if(event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0){
				searchButton.setImageAsset("search_btn_pressed.svg");
				Intent i = new Intent(this, fastSearchActivity.class);
				i.putExtra("lastAdShow", adIndex);
				startActivity(i);
				touchBusy = 1;
			}
				if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1){
					searchButton.setImageAsset("search_btn.svg");
					touchBusy = 0;
				}
				break;
			case R.id.special_offer_btn:if(event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0)
			{
				if(language.equals("arabic")) {
				specialOfferButton.setImageAsset("specialoffer_btn_pressed.svg");
				}
				else{
				specialOfferButton.setImageAsset("specialoffer_btn_pressed_en.svg");
				}
				Intent i = new Intent(this, SpecialOfferCategoriesActivity.class);
				i.putExtra("lastAdShow", adIndex);
				startActivity(i);
				touchBusy = 1;
			}
				if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1){
					if(language.equals("arabic")) {
					specialOfferButton.setImageAsset("specialoffer_btn.svg");
					}
					else{
					specialOfferButton.setImageAsset("specialoffer_btn_en.svg");
					}
					touchBusy = 0;
				}
				break;
		}
		// Returning true consumes every event, which lets this listener keep receiving the UP and
		// CANCEL events that reset touchBusy.
		return true;
	}
}
