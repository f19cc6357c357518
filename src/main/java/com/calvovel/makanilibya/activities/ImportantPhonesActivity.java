/*
 * Shows a screen of phone categories fetched from a server, above a rotating strip of banner ads
 * and a bar of navigation buttons. onCreate reads the saved language, picks the Arabic or English
 * layout and requests the child categories of parent 10; the request's callback later passes the
 * response to showPhones, which parses it and fills an expandable list with group headers. showAds
 * puts up to five banner images into a ViewAnimator and starts a five-second timer, and
 * postUiUpdate runs the slide runnable on the UI thread, since timer tasks run on the timer's own
 * thread. Each navigation carries lastAdIndex as the "lastAdShow" extra, the same extra showAds
 * reads to choose its first banner.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.adapters.CategoryExpandableAdapter;
import com.calvovel.makanilibya.network.JsonRequestTask;
import com.calvovel.makanilibya.model.Category;
import com.calvovel.makanilibya.model.CustomerData;
import com.calvovel.makanilibya.model.OptionItem;
import com.caverock.androidsvg.SVGImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImportantPhonesActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
	SVGImageView favouriteButton, homeButton, specialOfferButton, jobsButton, searchButton, infoButton;
	EditText searchEditText;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	// set on ACTION_DOWN and cleared on ACTION_UP so a single press triggers only one action
	int touchBusy = 0;
	/**
	 * Ad ImageViews in slot order; showAds draws banner i into element i and adds the first
	 * banners.size() elements to the animator.
	 */
	public ArrayList adImageViews;
	ImageView firstAdImage, secondAdImage, thirdAdImage, fourthAdImage, fifthAdImage;
	/**
	 * lastAdIndex is read from the launching intent's "lastAdShow" extra (0 if absent) and passed
	 * on to every activity this screen starts.
	 */
	int lastAdShow, lastAdIndex;
	Timer adTimer;
	ViewAnimator adsAnimator;
	TimerTask adSlideTask;
	/**
	 * Built around this activity and run on the UI thread by postUiUpdate.
	 */
	private Runnable uiUpdater = new ImportantPhonesSlideRunnable(this);
	String language;
	/**
	 * Categories from the last parse, in response order; the list headers are built in the same
	 * order, so group position n is element n.
	 */
	public ArrayList phoneCategories;
	private ExpandableListView phonesListView;
	private int initialState = 0;

	/**
	 * The language code is passed to the request unchanged: onCreate sends 2 for Arabic and 1
	 * otherwise. Page 0 with a page size of 999 asks for all children of parent category 10 in one
	 * page. filterItems maps each filter name to its value and filterValues lists the names, so
	 * the single filter appears in both.
	 */
	private void loadCategories(int language) {
		String url = "categories.aspx";
		String method = "get";
		String pageSize = "999";
		String pageNumber = "0";
		HashMap filterItems = new HashMap();
		ArrayList filterValues = new ArrayList();

		filterItems.put("filter_parent_id", String.valueOf(10));
		filterValues.add("filter_parent_id");

		final JsonRequestTask jsonRequest = new JsonRequestTask(this, url, method, pageSize, pageNumber, language, filterItems, filterValues);
		jsonRequest.setCallback(new PhonesLoadCallback(this));
		// From API level 11, execute() runs AsyncTasks one at a time, so the thread pool executor
		// lets this request run beside other tasks; executeOnExecutor does not exist below level
		// 11, hence the fallback.
		if (Build.VERSION.SDK_INT > 10) {
			jsonRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
		} else {
			jsonRequest.execute(new Void[]{});
		}
	}

	/**
	 * The two checks are independent, not else-if: a nonzero order opens the customer detail
	 * screen with a CustomerData whose id is that number, and a non-empty iconPath opens a web
	 * link; a banner with both set starts both activities, the browser last.
	 */
	private void openAdTarget(OptionItem data) {
		if (data.order != 0) {
			Intent customerIntent = new Intent(this, CustomerDetailActivity.class);
			CustomerData customerData = new CustomerData();
			customerData.id = String.valueOf(data.order);
			customerIntent.putExtra("CustomerData", customerData);
			customerIntent.putExtra("lastAdShow", lastAdIndex);
			startActivity(customerIntent);
		}

		if (!data.iconPath.equals("")) {
			String websiteAdress = data.iconPath;
			if (!websiteAdress.contains("http://") && !websiteAdress.contains("https://"))
				websiteAdress = "http://" + websiteAdress;
			Intent webSiteIntet = new Intent(Intent.ACTION_VIEW, Uri.parse(websiteAdress));
			startActivity(webSiteIntet);
		}
	}

	private void showAds(ArrayList banners) {
		// Read before the animator is built so setDisplayedChild below can open on the banner the
		// previous screen last showed.
		lastAdIndex = getIntent().getIntExtra("lastAdShow", 0);

		// Slots are bound to layout ids in the order imageView3, imageView2, imageView4,
		// imageView5, imageView6; onClick maps the same ids to banners 0 to 4, so both orders must
		// change together.
		firstAdImage = (ImageView)findViewById(R.id.imageView3);
		firstAdImage.setOnClickListener(this);
		adImageViews.add(firstAdImage);
		secondAdImage = (ImageView)findViewById(R.id.imageView2);
		secondAdImage.setOnClickListener(this);
		adImageViews.add(secondAdImage);
		thirdAdImage = (ImageView)findViewById(R.id.imageView4);
		thirdAdImage.setOnClickListener(this);
		adImageViews.add(thirdAdImage);
		fourthAdImage = (ImageView)findViewById(R.id.imageView5);
		fourthAdImage.setOnClickListener(this);
		adImageViews.add(fourthAdImage);
		fifthAdImage = (ImageView)findViewById(R.id.imageView6);
		fifthAdImage.setOnClickListener(this);
		adImageViews.add(fifthAdImage);

		// Each banner's latinTitle is appended to the base URL, and the image is resized to
		// MainMenuActivity's banner size and loaded into the slot with the same index.
		for (int i = 0; i < banners.size(); i++) {
			Picasso.with(getApplicationContext())
					.load("http://banners.example" + ((OptionItem)banners.get(i)).latinTitle).noFade().
					resize(MainMenuActivity.bannerWidth, MainMenuActivity.bannerHeight).into((ImageView) adImageViews.get(i));
		}
		adsAnimator = (ViewAnimator)findViewById(R.id.ads_animator);
		// The animator is emptied first, so it holds only as many views as there are banners; with
		// three banners, slots 0 to 2 rotate and the last two views are not added.
		adsAnimator.removeAllViews();
		for (int i = 0; i < banners.size(); i++) {
			adsAnimator.addView((View)adImageViews.get(i), i);
		}
		adsAnimator.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
		adsAnimator.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));
		adsAnimator.setDisplayedChild(lastAdIndex);
		adTimer = new Timer();
		adSlideTask = new ImportantPhonesSlideTask(this);
		// The first run comes after no delay, then one every 5000 ms; onDestroy cancels both the
		// task and the timer.
		adTimer.schedule(adSlideTask, 0, 5000);
	}

	/**
	 * When jsonString is not a JSON array, parseCategories returns an empty list and no group
	 * shows. Only group headers are shown; there is no child data, and group clicks go to the
	 * listener.
	 */
	void showPhones(String jsonString) {
		phoneCategories = parseCategories(jsonString);
		phonesListView = (ExpandableListView)findViewById(R.id.important_phones_listview);
		List<String> listDataHeader = new ArrayList<String>();
		HashMap<String, List<String>> listDataChild = new HashMap<String, List<String>>();

		// Header order follows the parsed order, which keeps group positions aligned with
		// phoneCategories.
		for (Category data : (ArrayList<Category>) phoneCategories) {
			listDataHeader.add(data.name);
		}
		// The font is loaded from assets on each call and handed to the adapter, which gets null
		// in place of child data.
		Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/jf_flat_regular.ttf");
		CategoryExpandableAdapter categoryExpandableAdapter = new CategoryExpandableAdapter(
				getApplicationContext(),
				listDataHeader,
				null,
				typeface,
				"importantPhones"
		);
		phonesListView.setAdapter(categoryExpandableAdapter);
		phonesListView.setOnGroupClickListener(new ImportantPhonesGroupClickListener(this));
	}

	/**
	 * Field names differ from the JSON keys: sortOrder holds ParentCategoryId, latinName holds
	 * ParentCategoryName, enabled holds HasChildren and selected holds HasPosts. Returns an empty
	 * list on malformed JSON.
	 */
	private ArrayList parseCategories(String jsonString) {
		try {
			// The list is built inside the try, so a JSONException partway through drops the items
			// already parsed and the caller gets an empty list.
			ArrayList categories = new ArrayList();
			JSONArray items = new JSONArray(jsonString);
			for (int i = 0; i < items.length(); i++) {
				JSONObject jsonObject = items.getJSONObject(i);
				Category cat = new Category();
				// getString returns JSON numbers as text, so Id and ParentCategoryId parse whether
				// the server sends them as numbers or numeric strings.
				cat.id = Integer.valueOf(jsonObject.getString("Id"));
				cat.name = jsonObject.getString("Name");
				cat.sortOrder = Integer.valueOf(jsonObject.getString("ParentCategoryId"));
				cat.latinName = jsonObject.getString("ParentCategoryName");
				// Boolean.valueOf gives true only for "true" in any letter case; "1", "yes" or
				// "false" all become false.
				cat.enabled = Boolean.valueOf(jsonObject.getString("HasChildren"));
				cat.selected = Boolean.valueOf(jsonObject.getString("HasPosts"));
				categories.add(cat);
			}

			return categories;
		} catch (JSONException e) {
			e.printStackTrace();
			return new ArrayList();
		}
	}

	/**
	 * runOnUiThread runs uiUpdater at once when called on the UI thread and otherwise queues it
	 * there, so callers on the timer thread may use it.
	 */
	final void postUiUpdate() {
		runOnUiThread(uiUpdater);
	}

	@Override
	public void onClick(View source) {
		// In this class only the five ad images register this listener; the navigation buttons
		// register onTouch, which handles the same ids.
		switch (source.getId()) {
			case R.id.special_offer_btn:
				Intent specialOfferActivity = new Intent(this, SpecialOfferCategoriesActivity.class);
				specialOfferActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				specialOfferActivity.putExtra("lastAdShow", lastAdIndex);
				startActivity(specialOfferActivity);
				break;
			case R.id.search_btn:
				Intent searchIntent = new Intent(this, fastSearchActivity.class);
				searchIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				searchIntent.putExtra("PageType", "AdvanceSearche");
				searchIntent.putExtra("lastAdShow", lastAdIndex);
				startActivity(searchIntent);
				break;
			case R.id.jobs_btn:
				Intent jobsIntent = new Intent(this, jobs_category_Activity.class);
				jobsIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				jobsIntent.putExtra("lastAdShow", lastAdIndex);
				startActivity(jobsIntent);
				break;
			case R.id.home_btn:
				Intent homeActivity = new Intent(this, MainMenuActivity.class);
				homeActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				homeActivity.putExtra("lastAdShow", lastAdIndex);
				startActivity(homeActivity);
				break;
			// This path sends the search word without the two-character minimum that onTouch
			// applies.
			case R.id.fastSearchBtn:
				EditText searchET = (EditText) findViewById(R.id.editText);
				Intent searchResultsIntent = new Intent(this, fastSearchActivity.class);
				searchResultsIntent.putExtra("OutSideSearchWord", searchET.getText().toString());
				searchResultsIntent.putExtra("lastAdShow", lastAdIndex);
				startActivity(searchResultsIntent);
				break;
			// Each ad slot id maps to a fixed index in MainMenuActivity.banners, matching the
			// order showAds bound them in.
			case R.id.imageView3:
				openAdTarget((OptionItem)MainMenuActivity.banners.get(0));
				break;
			case R.id.imageView2:
				openAdTarget((OptionItem)MainMenuActivity.banners.get(1));
				break;
			case R.id.imageView4:
				openAdTarget((OptionItem)MainMenuActivity.banners.get(2));
				break;
			case R.id.imageView5: {
				openAdTarget((OptionItem)MainMenuActivity.banners.get(3));
				break;
			}
			case R.id.imageView6: {
				openAdTarget((OptionItem)MainMenuActivity.banners.get(4));
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must come before any content is set, so it runs ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferencesEditor = preferences.edit();
		// With no saved value the screen is Arabic; any stored value other than "arabic" selects
		// the English layout and language code 1.
		language = preferences.getString("language", "arabic");

		// Created before showAds, which appends the five ad views to it.
		adImageViews = new ArrayList();
		if (language.equals("arabic")) {
			setContentView(R.layout.important_phones_layout);
			// setContentView runs before loadCategories so the list view exists when the request's
			// callback reaches showPhones.
			loadCategories(2);
		} else {
			setContentView(R.layout.important_phones_layout_en);
			loadCategories(1);
		}
		// showAds needs the layout set above, since it looks up the ad views and animator by id.
		showAds(MainMenuActivity.banners);
		favouriteButton = (SVGImageView)findViewById(R.id.favourite_btn);
		favouriteButton.setOnTouchListener(this);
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
		searchEditText = (EditText)findViewById(R.id.editText);
		searchEditText.setOnEditorActionListener(new FastSearchEditorListener(this));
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
		// adTimer and adSlideTask are assigned together in showAds, so a non-null task means the
		// timer exists; cancelling both stops slide updates once the activity is gone.
		if (adSlideTask != null) {
			adSlideTask.cancel();
			adTimer.cancel();
		}
		finish();
		System.gc();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each button follows one pattern: on ACTION_DOWN with no press active, show the pressed
		// SVG, start the target activity and set touchBusy; on ACTION_UP or ACTION_CANCEL with a
		// press active, restore the normal SVG and clear touchBusy. Only the special offer and
		// jobs buttons have separate English assets.
		switch (v.getId()) {
			case R.id.special_offer_btn:
				if (event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) {
					if (language.equals("arabic"))
						specialOfferButton.setImageAsset("specialoffer_btn_pressed.svg");
					else
						specialOfferButton.setImageAsset("specialoffer_btn_pressed_en.svg");
					Intent specialOfferActivity = new Intent(this, SpecialOfferCategoriesActivity.class);
					specialOfferActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					specialOfferActivity.putExtra("lastAdShow", lastAdIndex);
					startActivity(specialOfferActivity);
					touchBusy = 1;
				}

				if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1) {
					if (language.equals("arabic"))
						specialOfferButton.setImageAsset("specialoffer_btn.svg");
					else
						specialOfferButton.setImageAsset("specialoffer_btn_en.svg");
					touchBusy = 0;
				}
				break;
			case R.id.search_btn:
				if (event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) {
					searchButton.setImageAsset("search_btn_pressed.svg");
					Intent searchIntent = new Intent(this, fastSearchActivity.class);
					searchIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					searchIntent.putExtra("lastAdShow", lastAdIndex);
					startActivity(searchIntent);
					touchBusy = 1;
				}

				if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1) {
					searchButton.setImageAsset("search_btn.svg");
					touchBusy = 0;
				}
				break;
			case R.id.jobs_btn:
				if (event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) {
					if (language.equals("arabic"))
						jobsButton.setImageAsset("jobs_btn_pressed.svg");
					else
						jobsButton.setImageAsset("jobs_btn_pressed_en.svg");
					Intent jobsIntent = new Intent(this, jobs_category_Activity.class);
					jobsIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					jobsIntent.putExtra("lastAdShow", lastAdIndex);
					startActivity(jobsIntent);
					touchBusy = 1;
				}

				if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1) {
					if (language.equals("arabic"))
						jobsButton.setImageAsset("jobs_btn.svg");
					else
						jobsButton.setImageAsset("jobs_btn_en.svg");
					touchBusy = 0;
				}
				break;
			case R.id.home_btn:
				if (event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) {
					homeButton.setImageAsset("home_btn_pressed.svg");
					Intent homeIntent = new Intent(this, MainMenuActivity.class);
					homeIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					homeIntent.putExtra("lastAdShow", lastAdIndex);
					startActivity(homeIntent);
					touchBusy = 1;
				}

				if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1) {
					homeButton.setImageAsset("home_btn.svg");
					touchBusy = 0;
				}
				break;
			case R.id.favourite_btn:
				if (event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) {
					favouriteButton.setImageAsset("favourite_btn_pressed.svg");
					Intent favouriteIntent = new Intent(this, favouriteActivity.class);
					favouriteIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					favouriteIntent.putExtra("lastAdShow", lastAdIndex);
					startActivity(favouriteIntent);
					touchBusy = 1;
				}

				if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1) {
					favouriteButton.setImageAsset("favourite_btn.svg");
					touchBusy = 0;
				}
				break;
			case R.id.info_btn:
				if (event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) {
					infoButton.setImageAsset("info_btn_pressed.svg");
					Intent infoIntent = new Intent(this, infoActivity.class);
					infoIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					infoIntent.putExtra("lastAdShow", lastAdIndex);
					startActivity(infoIntent);
					touchBusy = 1;
				}

				if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1) {
					infoButton.setImageAsset("info_btn.svg");
					touchBusy = 0;
				}
				break;
			case R.id.fastSearchBtn:
				if (event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) {
					EditText searchET = (EditText) findViewById(R.id.editText);
					// At least two characters are needed: a one-letter word shows a toast in the
					// current language instead of starting the search.
					if (searchET.getText().toString().length() >= 2) {
						Intent searchResultsIntent = new Intent(this, fastSearchActivity.class);
						searchResultsIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						searchResultsIntent.putExtra("OutSideSearchWord", searchET.getText().toString());
						searchResultsIntent.putExtra("lastAdShow", lastAdIndex);
						startActivity(searchResultsIntent);
					} else {
						if (language.equals("arabic"))
							Toast.makeText(getApplicationContext(), "\u064a\u0631\u062c\u0649 \u0625\u062f\u062e\u0627\u0644 \u0643\u0644\u0645\u0629 \u0644\u0628\u062f\u0623 \u0627\u0644\u0628\u062d\u062b", Toast.LENGTH_SHORT).show();
						else
							Toast.makeText(getApplicationContext(), "Please type a word to begin search", Toast.LENGTH_SHORT).show();
					}
					// Set on both branches, so the later ACTION_UP or ACTION_CANCEL still clears
					// it even when only the toast appeared.
					touchBusy = 1;
				}

				if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1) {
					touchBusy = 0;
				}
				break;
		}

		// Returning true consumes every event, including ACTION_DOWN, so the view keeps getting
		// the ACTION_UP or ACTION_CANCEL that resets touchBusy.
		return true;
	}
}
