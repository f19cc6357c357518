/*
 * Shows one job posting in Arabic or English, chosen by the shared language setting, filling its
 * title, contact lines and description from intent extras, with a rotating banner strip below.
 * onCreate picks the layout and extras, wires the navigation icons to onTouch and the banner
 * images to onClick, then calls setupAds, which loads the banners and starts a five-second timer.
 * Timer work reaches the views through updateAdsOnUi, which posts uiUpdater to the UI thread, and
 * onDestroy cancels the timer. Each screen opened from here gets the banner index this one was
 * started with, under the lastAdShow extra.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.model.CustomerData;
import com.calvovel.makanilibya.model.OptionItem;
import com.caverock.androidsvg.SVGImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class jobDetailsActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
	
	String postId;
	String description;
	// ads
	public ArrayList<ImageView> adImages;
	/**
	 * Read once from the incoming intent and forwarded unchanged in every outgoing intent.
	 */
	int lastAdShowIndex;
	private int counter=0;
	ImageView adImage2, adImage3, adImage4, adImage5, adImage6;
	 ViewAnimator adAnimator;
	 Timer adTimer;
	 TimerTask adTask;
	 /**
	  * Built once and reused for every timer tick, so each tick posts the same Runnable instead of
	  * allocating a new one.
	  */
	 private Runnable uiUpdater = new JobDetailsFlipperTask(this);
	
	// Nav buttons
	SVGImageView favouriteButton, homeButton, specialOfferButton, jobsButton, searchButton, infoButton;
	EditText searchEditText;
	Typeface typeface;
	/**
	 * Shared by all navigation icons: 0 means free and 1 means a press has already launched a
	 * screen, so further DOWN events are ignored until UP or CANCEL resets it.
	 */
	int touchLock = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call has to stay
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// The language flag picks both the layout and which extras hold the text, so the Arabic
		// screen reads Description and Title while any other language reads LatinDescription and
		// LatinTitle.
		if (MainMenuActivity.language.equals("arabic")) {
			setContentView(R.layout.activity_jobdeatils);
			description = getIntent().getStringExtra("Description");
		}
		else {
			setContentView(R.layout.activity_jobdeatils_en);
			description = getIntent().getStringExtra("LatinDescription");
		}
		
		postId = getIntent().getStringExtra("postID");
		adImages = new ArrayList<ImageView>();
		 // Loaded once and applied to the title, phone, email and description views.
		 typeface = Typeface.createFromAsset(getAssets(), "fonts/jf_flat_regular.ttf");
		
		favouriteButton = (SVGImageView)findViewById(R.id.favourite_btn);
		favouriteButton.setOnTouchListener(this);
		
		homeButton = (SVGImageView)findViewById(R.id.home_btn);
		homeButton.setOnTouchListener(this);
		
		specialOfferButton = (SVGImageView)findViewById(R.id.special_offer_btn);
		specialOfferButton.setOnTouchListener(this);
		
		jobsButton = (SVGImageView)findViewById(R.id.jobs_btn);
		// The jobs icon starts in its pressed art and is made non-clickable, unlike the other
		// icons, which get touch listeners.
		if (MainMenuActivity.language.equals("arabic"))
			jobsButton.setImageAsset("jobs_btn_pressed.svg");
		else
			jobsButton.setImageAsset("jobs_btn_pressed_en.svg");
		jobsButton.setClickable(false);
		
		searchButton =(SVGImageView) findViewById(R.id.search_btn);
		searchButton.setOnTouchListener(this);
		infoButton = (SVGImageView) findViewById(R.id.info_btn);
		infoButton.setOnTouchListener(this);
		
		
		ImageView fastSearchButton = (ImageView)findViewById(R.id.fastSearchBtn);
		fastSearchButton.setOnTouchListener(this);
		
		// Runs before the text is filled in, so the ad views, the animator and the timer are in
		// place early in onCreate.
		setupAds(MainMenuActivity.banners);
		
		TextView jobtitle = (TextView)findViewById(R.id.jobTitle);
		jobtitle.setTypeface(typeface,Typeface.BOLD);
		TextView phonetxt= (TextView)findViewById(R.id.jobPhone);
		phonetxt.setTypeface(typeface);
		TextView emailtxt = (TextView)findViewById(R.id.jobEmail);
		emailtxt.setTypeface(typeface);
		TextView jobdescription = (TextView)findViewById(R.id.jobdescription);
		jobdescription.setTypeface(typeface);
			
		// The description marks line breaks as {br}; for example "Driver{br}Full time" is shown on
		// two lines.
		jobdescription.setText(description.replaceAll("\\{br\\}","\n"));
		
		if (MainMenuActivity.language.equals("arabic"))
		{
			jobtitle.setText(getIntent().getStringExtra("Title"));
			// The Arabic and English branches differ only in the label text placed before the same
			// Email and PhoneNumber extras.
			emailtxt.setText("البريد الألكتروني : "+getIntent().getStringExtra("Email"));
			phonetxt.setText("هاتف : "+getIntent().getStringExtra("PhoneNumber"));
			
		}
		else
		{
			jobtitle.setText(getIntent().getStringExtra("LatinTitle"));
			emailtxt.setText("Email : "+getIntent().getStringExtra("Email"));
			phonetxt.setText("PhoneNumber : "+getIntent().getStringExtra("PhoneNumber"));
		}
		
		Button btn = (Button)findViewById(R.id.tocustomerpage_btn);
		btn.setOnClickListener(new JobDetailsCustomerClickListener(this));
		
		searchEditText = (EditText)findViewById(R.id.editText);
		searchEditText.setOnEditorActionListener(new JobDetailsSearchListener(this));
	}

	/**
	 * Collects the five banner views in a fixed order, loads banner i into view i, moves those
	 * views into the animator, shows the incoming index and starts the rotation timer.
	 */
	private void setupAds(ArrayList<OptionItem> ads) {
		// Defaults to 0 when the intent has no lastAdShow extra, so the first banner is shown.
		lastAdShowIndex = getIntent().getIntExtra("lastAdShow", 0);
		adImage3 = (ImageView) findViewById(R.id.imageView3);
		adImage3.setOnClickListener(this);
		// The add order (imageView3, 2, 4, 5, 6) matches the case order in onClick, which maps
		// these views to banners 0 to 4.
		adImages.add(adImage3);
		adImage2 = (ImageView) findViewById(R.id.imageView2);
		adImage2.setOnClickListener(this);
		adImages.add(adImage2);
		adImage4 = (ImageView) findViewById(R.id.imageView4);
		adImage4.setOnClickListener(this);
		adImages.add(adImage4);
		adImage5 = (ImageView) findViewById(R.id.imageView5);
		adImage5.setOnClickListener(this);
		adImages.add(adImage5);
		adImage6 = (ImageView) findViewById(R.id.imageView6);
		adImage6.setOnClickListener(this);
		adImages.add(adImage6);

		// Each banner's latinTitle is appended to the media base path and resized to the shared
		// banner size; the loop indexes adImages, so the banner list is expected to hold no more
		// than its five entries.
		for (int i = 0; i < ads.size(); i++) {
			Picasso.with(getApplicationContext())
					.load("http://media.example"
							+ ads.get(i).latinTitle).noFade()
					.resize(MainMenuActivity.bannerWidth, MainMenuActivity.bannerHeight).into(adImages.get(i));
		}

		adAnimator = (ViewAnimator) findViewById(R.id.ads_animator);
		// The image views are children of the layout, and a view with a parent cannot be added
		// elsewhere, so the animator is emptied first; afterwards only views with a loaded banner
		// are re-added.
		adAnimator.removeAllViews();
		for (int i = 0; i < ads.size(); i++)
			adAnimator.addView(adImages.get(i), i);

		adAnimator.setInAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.slide_in_left));
		adAnimator.setOutAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.slide_out_right));
		// Resumes the rotation at the index handed in by the previous screen.
		adAnimator.setDisplayedChild(lastAdShowIndex);
		adTimer = new Timer();
		adTask = new JobDetailsTimerTask(this);
		// First run at once, then every 5000 ms on the timer's background thread.
		adTimer.schedule(adTask, 0, 5000);
	}//setupAds

	/**
	 * Timer callbacks run off the UI thread, where views must not be touched, so the update is
	 * posted with runOnUiThread.
	 */
	final void updateAdsOnUi() {
		this.runOnUiThread(uiUpdater);
	}//updateAdsOnUi

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fastSearchBtn:
			EditText searchText = (EditText)findViewById(R.id.editText);
			Intent intent = new Intent(this, fastSearchActivity.class);
			intent.putExtra("OutSideSearchWord", searchText.getText().toString());
			intent.putExtra("lastAdShow", lastAdShowIndex);
			startActivity(intent);
			break;
		case R.id.home_btn:
			startActivity(new Intent(this, MainMenuActivity.class).putExtra("lastAdShow", lastAdShowIndex));
			break;
		case R.id.jobs_btn:
			startActivity(new Intent(this, jobs_category_Activity.class).putExtra("lastAdShow", lastAdShowIndex));
			break;
		case R.id.favourite_btn:
			startActivity(new Intent(this, favouriteActivity.class).putExtra("lastAdShow", lastAdShowIndex));
			break;
		case R.id.search_btn:
			startActivity(new Intent(this, fastSearchActivity.class).putExtra("PageType", "AdvanceSearche").putExtra("lastAdShow", lastAdShowIndex));
			break;
		case R.id.special_offer_btn:
			startActivity(new Intent(this, SpecialOfferCategoriesActivity.class).putExtra("lastAdShow", lastAdShowIndex));
			break;
		// Each banner view opens the banner at its fixed position in the shared list, matching the
		// order built in setupAds.
		case R.id.imageView3:
			openAd(MainMenuActivity.banners.get(0));
			break;
		case R.id.imageView2:
			openAd(MainMenuActivity.banners.get(1));
			break;
		case R.id.imageView4:
			openAd(MainMenuActivity.banners.get(2));
			break;
		case R.id.imageView5:
			openAd(MainMenuActivity.banners.get(3));
			break;
		case R.id.imageView6:
			openAd(MainMenuActivity.banners.get(4));
			break;
		}
	}

	/**
	 * The two branches are independent: a banner with a non-zero order and a non-empty iconPath
	 * opens both the customer page and the browser.
	 */
	private void openAd(OptionItem ad) {
		if (ad.order != 0) {
			Intent customerIntent = new Intent(jobDetailsActivity.this,
					CustomerDetailActivity.class);
			CustomerData selectedCustomer = new CustomerData();
			// The banner's order value is used as the customer id, so order 12 opens the customer
			// with id "12".
			selectedCustomer.id = String.valueOf(ad.order);
			customerIntent.putExtra("CustomerData", selectedCustomer);
			customerIntent.putExtra("lastAdShow", lastAdShowIndex);
			startActivity(customerIntent);
		}
		if (!ad.iconPath.equals("")) {
			String url = ad.iconPath;
			boolean hasHttp = url.contains("http://");
			boolean hasHttps = url.contains("https://");
			if (!hasHttp && !hasHttps)
				url = "http://" + url;
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
	} // openAd()

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// adTask is only set in setupAds, so the check keeps this step from running on a null
		// task; cancelling both the task and the timer stops further ticks once the screen is
		// gone.
		if (adTask != null) {
			adTask.cancel();
			adTimer.cancel();
		}
		finish();
		System.gc();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed here with no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (v.getId()) {
		case R.id.fastSearchBtn:
			// The lock is checked so a second DOWN before release cannot start another screen.
			if (event.getAction() == MotionEvent.ACTION_DOWN
					&& touchLock == 0) {
				// Searches need at least two characters: "a" shows the toast in the current
				// language, while "ab" opens the search screen.
				if(searchEditText.getText().toString().length()<2){
					if(MainMenuActivity.language.equals("arabic"))
					{
						Toast.makeText(getApplicationContext(), "يرجى إدخال كلمة لبدأ البحث",
								Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(getApplicationContext(), "Please type a word to begin search",
								Toast.LENGTH_SHORT).show();
					}
					}else{
					Intent intent = new Intent(this, fastSearchActivity.class);
					intent.putExtra("OutSideSearchWord", searchEditText.getText()
							.toString());
					// REORDER_TO_FRONT brings an existing instance of the target screen forward
					// instead of stacking a new copy.
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("lastAdShow", lastAdShowIndex);
					startActivity(intent);
					}
				// The lock is set even when only the toast was shown, so the press still has to be
				// released before the next one counts.
				touchLock = 1;
			}
			// Releasing resets the lock only if this press set it, so an UP without a matching
			// DOWN changes nothing.
			if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
					&& touchLock == 1) {
				touchLock = 0;
			}
			break;
		case R.id.home_btn:
			if (event.getAction() == MotionEvent.ACTION_DOWN
					&& touchLock == 0) {
				homeButton.setImageAsset("home_btn_pressed.svg");
				Intent intent = new Intent(this, MainMenuActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("lastAdShow", lastAdShowIndex);
				startActivity(intent);
				touchLock = 1;
			}
			if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
					&& touchLock == 1) {
				// Restores the normal art here rather than on DOWN, so the pressed look lasts as
				// long as the finger stays down.
				homeButton.setImageAsset("home_btn.svg");
				touchLock = 0;
			}
			break;
		case R.id.jobs_btn:
			if (event.getAction() == MotionEvent.ACTION_DOWN
					&& touchLock == 0) {
				if (MainMenuActivity.language.equals("arabic"))
					jobsButton.setImageAsset("jobs_btn_pressed.svg");
				else
					jobsButton.setImageAsset("jobs_btn_pressed_en.svg");
				Intent intent = new Intent(this,
						jobs_category_Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("lastAdShow", lastAdShowIndex);
				startActivity(intent);
				touchLock = 1;
			}
			if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
					&& touchLock == 1) {
				if (MainMenuActivity.language.equals("arabic"))
					jobsButton.setImageAsset("jobs_btn.svg");
				else
					jobsButton.setImageAsset("jobs_btn_en.svg");
				touchLock = 0;
			}
			break;
		case R.id.favourite_btn:
			if (event.getAction() == MotionEvent.ACTION_DOWN
					&& touchLock == 0) {
				favouriteButton.setImageAsset("favourite_btn_pressed.svg");
				Intent intent = new Intent(this, favouriteActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("lastAdShow", lastAdShowIndex);
				startActivity(intent);
				touchLock = 1;
			}
			if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
					&& touchLock == 1) {
				favouriteButton.setImageAsset("favourite_btn.svg");
				touchLock = 0;
			}
			break;
		case R.id.search_btn:
			if (event.getAction() == MotionEvent.ACTION_DOWN
					&& touchLock == 0) {
				searchButton.setImageAsset("search_btn_pressed.svg");
				Intent intent = new Intent(this, fastSearchActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("lastAdShow", lastAdShowIndex);
				startActivity(intent);
				touchLock = 1;
			}
			if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
					&& touchLock == 1) {
				searchButton.setImageAsset("search_btn.svg");
				touchLock = 0;
			}
			break;
		case R.id.info_btn:
			if (event.getAction() == MotionEvent.ACTION_DOWN
					&& touchLock == 0) {
				infoButton.setImageAsset("info_btn_pressed.svg");
				Intent intent = new Intent(this, infoActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("lastAdShow", lastAdShowIndex);
				startActivity(intent);
				touchLock = 1;
			}
			if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
					&& touchLock == 1) {
				infoButton.setImageAsset("info_btn.svg");
				touchLock = 0;
			}
			break;
		case R.id.special_offer_btn:
			if (event.getAction() == MotionEvent.ACTION_DOWN
					&& touchLock == 0) {
				// The special-offer art has separate Arabic and English files, chosen again on
				// each DOWN and UP.
				if (MainMenuActivity.language.equals("arabic"))
					specialOfferButton
							.setImageAsset("specialoffer_btn_pressed.svg");
				else
					specialOfferButton
							.setImageAsset("specialoffer_btn_pressed_en.svg");
				Intent intent = new Intent(this,
						SpecialOfferCategoriesActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("lastAdShow", lastAdShowIndex);
				startActivity(intent);
				touchLock = 1;
			}
			if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
					&& touchLock == 1) {
				if (MainMenuActivity.language.equals("arabic"))
					specialOfferButton.setImageAsset("specialoffer_btn.svg");
				else
					specialOfferButton.setImageAsset("specialoffer_btn_en.svg");
				touchLock = 0;
			}
			break;
		}

		// Returning true for every event keeps this listener receiving the UP and CANCEL that
		// follow a DOWN; returning false on DOWN would stop them, and the lock would never be
		// reset.
		return true;
	}

}
