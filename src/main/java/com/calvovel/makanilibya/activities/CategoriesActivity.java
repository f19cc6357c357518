/*
 * Shows the subcategories of one category, chosen by the "PageType" extra, in an
 * ExpandableListView under a rotating banner strip and a bar of navigation buttons. Banners,
 * banner size and category lists come from static MainMenuActivity fields. The index of the banner
 * on screen travels between screens in the "lastAdShow" extra. setupAds fills a ViewAnimator with
 * up to five banner images and starts a Timer that runs AdRotateTask every five seconds; onDestroy
 * cancels it. All navigation buttons share one touchBusy flag, so a press opens one screen on
 * ACTION_DOWN and restores the button art on UP or CANCEL.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.adapters.CategoryExpandableAdapter;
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

public class CategoriesActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, View.OnTouchListener{
	EditText searchField;
	SVGImageView homeButton;
	SVGImageView favouriteButton;
	SVGImageView searchButton;
	SVGImageView specialOfferButton;
	SVGImageView jobsButton;
	SVGImageView infoButton;
	/**
	 * Holds the five banner ImageViews, in the same index order as MainMenuActivity.banners. The
	 * list is raw, so elements are cast when read.
	 */
	public ArrayList adViews;
	TextView messageView;
	ImageView adImageView1;
	ImageView adImageView2;
	ImageView adImageView3;
	ImageView adImageView4;
	ImageView adImageView5;
	Timer adTimer;
    TimerTask adTimerTask;
    ViewAnimator adAnimator;
    /**
     * The banner index now on screen. It starts from the "lastAdShow" extra and is passed to every
     * screen opened from here.
     */
    int lastAdIndex;
    String offlineMessage;
	String noSubcategoriesMessage ;
	SharedPreferences preferences;
	String language;
	Typeface typeface;


    private int retryCount = 0;
    /**
     * Runnable that refreshAdsOnUi posts to the main thread.
     */
    private Runnable adsRefreshTask = new AdAdvanceRunnable(this);

	/**
	 * 0 when idle and 1 after a handled ACTION_DOWN. While it is 1, no other button's press starts
	 * an activity until UP or CANCEL resets it.
	 */
	int touchBusy =0;

	/**
	 * The two checks are independent, so one banner can open both the customer screen and a
	 * browser. A nonzero order is used as the customer id.
	 */
	private void openAdTarget(OptionItem banner) {
		if (banner.order != 0) {
			Intent customerIntent = new Intent(this,
					CustomerDetailActivity.class);
			CustomerData customerData = new CustomerData();
			customerData.id = String.valueOf(banner.order);
			customerIntent.putExtra("CustomerData", customerData);
			customerIntent.putExtra("lastAdShow", lastAdIndex);
			startActivity(customerIntent);
		}
		if (!banner.iconPath.equals("")) {
			Intent webIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(banner.iconPath.contains("http://")
							|| banner.iconPath.contains("https://") ? banner.iconPath
							: "http://" + banner.iconPath));
			startActivity(webIntent);
		}
	}
	
	/**
	 * The order in which views are added sets their index. imageView3 becomes 0, imageView2
	 * becomes 1, then imageView4, 5 and 6. onClick relies on this same mapping.
	 */
	private void setupAds(ArrayList adsList)
	{
		   lastAdIndex = getIntent().getIntExtra("lastAdShow",0);   
        adImageView1 =  (ImageView) findViewById(R.id.imageView3);
    	adImageView1.setOnClickListener(this);
        adViews.add(adImageView1);
        
        adImageView2 =  (ImageView) findViewById(R.id.imageView2);
    	adImageView2.setOnClickListener(this);
        adViews.add(adImageView2);
        
        adImageView3 =  (ImageView) findViewById(R.id.imageView4);
    	adImageView3.setOnClickListener(this);
        adViews.add(adImageView3);
        
        adImageView4 = (ImageView) findViewById(R.id.imageView5);
    	adImageView4.setOnClickListener(this);
        adViews.add(adImageView4);
        
        adImageView5 = (ImageView) findViewById(R.id.imageView6);
    	adImageView5.setOnClickListener(this);
        adViews.add(adImageView5);
        

    	
        // adsList must hold no more than five entries, because only five views exist to receive
        // them.
        for (int i =0; i< adsList.size(); i++ )
        {
        	// Each URL is a fixed prefix plus the banner's latinTitle. The image is resized to the
        	// banner size stored in MainMenuActivity, and noFade skips Picasso's fade-in.
        	Picasso
    			.with(getApplicationContext())
    			.load("http://media.example" + ((OptionItem)adsList.get(i)).latinTitle)
    			.noFade()
    			.resize(MainMenuActivity.bannerWidth, MainMenuActivity.bannerHeight)
    			.into(((ImageView)adViews.get(i)));
        }
       
        adAnimator = (ViewAnimator)findViewById(R.id.ads_animator); 
        // Removes every existing child, then adds back one view per banner, so rotation covers
        // only real banners. With three banners, only imageView3, imageView2 and imageView4 take
        // part.
        adAnimator.removeAllViews();
        for (int i = 0; i < adsList.size(); i++) {
        	adAnimator.addView(((View)adViews.get(i)), i);
        }
		adAnimator.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
        adAnimator.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));
        
        // Resumes at the index handed over by the previous screen. That index must be below
        // adsList.size().
        adAnimator.setDisplayedChild(lastAdIndex);
        Log.i("adnumber in categories", String.valueOf(lastAdIndex));
    	
		adTimer = new Timer();
		adTimerTask = new AdRotateTask(this);
		// The first run happens at once (delay 0), then every 5000 ms on the Timer's own
		// background thread.
		adTimer.schedule(adTimerTask, 0, 5000);
	}
	
	/**
	 * Navigation buttons use onTouch rather than onClick so they can swap between pressed and
	 * normal SVG art. The message view starts with the offline text, which onCreate may replace.
	 */
	private void initButtons()
	{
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
		
		ImageView fastSearchButton =  (ImageView) findViewById(R.id.fastSearchBtn);
		fastSearchButton.setOnTouchListener(this);
		
		infoButton = (SVGImageView) findViewById(R.id.info_btn);		
		infoButton.setOnTouchListener(this);
		
	    messageView = (TextView) findViewById(R.id.messagetxt);
	    messageView.setTypeface(typeface);
	    messageView.setText(offlineMessage);
	    
    	searchField = (EditText) findViewById(R.id.editText);
		searchField.setOnEditorActionListener(new CategoriesSearchListener(this));
	}

	/**
	 * Views may only be changed on the main thread, so code running on the Timer thread has to go
	 * through this method.
	 */
	final void refreshAdsOnUi() {
		runOnUiThread(adsRefreshTask);
	}
	/**
	 * Each banner view id maps to a fixed index in banners, matching the order in which setupAds
	 * added the views.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageView2:
				openAdTarget(MainMenuActivity.banners.get(1));			
		break;

		case R.id.imageView3:		
				openAdTarget(MainMenuActivity.banners.get(0));

		break;

		case R.id.imageView4:	
				openAdTarget(MainMenuActivity.banners.get(2));		
		break;

		case R.id.imageView5:	
				openAdTarget(MainMenuActivity.banners.get(3));		
		break;
		
		case R.id.imageView6:	
				openAdTarget(MainMenuActivity.banners.get(4));		
		break;

		} 
		
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        language = preferences.getString("language", "arabic");
		adViews = new ArrayList();

		typeface= Typeface.createFromAsset(getAssets() ,"fonts/jf_flat_regular.ttf");
		
		// "arabic" chooses the Arabic layout and texts; any other value chooses English.
		if (language.equals("arabic"))
		{
			setContentView(R.layout.categories_layout);
	        offlineMessage = "يرجى التحقق من أتصالك بشبكة الأنترنت" ;
	        noSubcategoriesMessage = "للأسف لايوجد أنشطة فرعية حاليا";

		}
		else
		{
			setContentView(R.layout.categories_layout_en);
	        offlineMessage = "Please check your internet connection" ;
	        noSubcategoriesMessage = "No subcategories available right now";
		}
        // initButtons and setupAds look up views, so both must run after setContentView.
        initButtons();

        setupAds(MainMenuActivity.banners);
        String categoryLabel = getIntent().getStringExtra("PageType");
        ExpandableListView categoriesView = (ExpandableListView)findViewById(R.id.categoriesListview);
    	List<String> listDataHeader = new ArrayList<String>();
    	HashMap<String, ArrayList<Category>> listDataChild = new HashMap<String, ArrayList<Category>>();
    	// An empty subcategory list shows the "no subcategories" text instead of a list.
    	if (MainMenuActivity.categoryMap.get(categoryLabel).size() == 0) {
    		messageView.setVisibility(View.VISIBLE);
    		messageView.setTypeface(typeface);
    		messageView.setText(noSubcategoriesMessage);

    	}
    	else
    	{
	        try {
		        // Group headers are the category names. The child map has a single key,
		        // categoryLabel, which maps to the whole list.
		        for (Category headerItem: MainMenuActivity.categoryMap.get(categoryLabel)) {
		        	listDataHeader.add(headerItem.name);
		        }
		        
		        listDataChild.put(categoryLabel, MainMenuActivity.categoryMap.get(categoryLabel));
		        categoriesView.setAdapter(
		        		new CategoryExpandableAdapter(getApplicationContext(), listDataHeader, listDataChild,typeface,"categories",categoryLabel));

		        categoriesView.setOnChildClickListener(
		        		new CategoryChildClickListener(this, listDataHeader, listDataChild, categoryLabel));
												
		        categoriesView.setOnGroupClickListener(new CategoryGroupClickListener(this, listDataChild, categoryLabel));
	        }
			catch (Exception e)
			{
				// If building the list fails for any reason, the message view is shown, still
				// holding the offline text set by initButtons.
				messageView.setVisibility(View.VISIBLE);
			}
    	}
    }    	        	        
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    /**
     * Cancelling both the task and the timer stops the rotation, so nothing keeps running after
     * the activity is gone.
     */
    @Override
    protected void onDestroy() {
      super.onDestroy();
      // adTimerTask stays null if setupAds never reached its scheduling step.
      if (adTimerTask!= null)
      {
      adTimerTask.cancel();
      adTimer.cancel();
      }
       this.finish();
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
		Intent myIntent;
		
		// Every case follows the same pattern. DOWN shows the pressed art, starts the target with
		// "lastAdShow" and sets touchBusy. UP or CANCEL restores the art and clears it.
		switch (v.getId()) {
	     case R.id.home_btn:
			if (event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) 
			{	
				homeButton.setImageAsset("home_btn_pressed.svg");
				myIntent  = new Intent(this, MainMenuActivity.class);
				myIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

				myIntent.putExtra("lastAdShow", lastAdIndex);

				startActivity(myIntent);
				touchBusy  =1;
			}

        	if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1)
			{
        	homeButton.setImageAsset("home_btn.svg");
        	touchBusy =0;
			}

        	break;
	     case R.id.search_btn:
				if (event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) 
				{
					searchButton.setImageAsset("search_btn_pressed.svg");
					myIntent  = new Intent(this, fastSearchActivity.class);
					myIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

					myIntent.putExtra("lastAdShow", lastAdIndex);

					startActivity(myIntent);
					touchBusy  =1;

				}
	        	if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1)
				{
        		searchButton.setImageAsset("search_btn.svg");
        		touchBusy = 0;
				}

	        	break;
	     case R.id.favourite_btn:
	    	 if (event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) 
	    	 {
	    		 favouriteButton.setImageAsset("favourite_btn_pressed.svg");
				 // Unlike the other buttons, favourites gets no REORDER_TO_FRONT flag.
				 myIntent  = new Intent(this, favouriteActivity.class);        
				 myIntent.putExtra("lastAdShow", lastAdIndex);
				 startActivity(myIntent);
				 touchBusy  =1;

			 }

	        	if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1)
				{
	        		favouriteButton.setImageAsset("favourite_btn.svg");
	        		touchBusy = 0;
				}

	        	break;

	     case R.id.special_offer_btn:
	    	 if (event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) 
	    	 {
	 			// Special-offer and jobs buttons have separate English art, so every art change
	 			// depends on language.
	 			if (language.equals("arabic"))
	 			    specialOfferButton.setImageAsset("specialoffer_btn_pressed.svg");
	 			else
	 			    specialOfferButton.setImageAsset("specialoffer_btn_pressed_en.svg");
	 			 myIntent  = new Intent(this, SpecialOfferCategoriesActivity.class);
	 			myIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

			 	myIntent.putExtra("lastAdShow", lastAdIndex);
				 startActivity(myIntent);
				 touchBusy  =1;

			 }
	        	if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1)
				{
	    			if (language.equals("arabic"))
					    specialOfferButton.setImageAsset("specialoffer_btn.svg");
					else
					    specialOfferButton.setImageAsset("specialoffer_btn_en.svg");
	        		
	        		touchBusy = 0;
				}

	        	break;
		     case R.id.jobs_btn:
					if (event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) 
					{	
						if (language.equals("arabic"))
							jobsButton.setImageAsset("jobs_btn_pressed.svg");
						else
							jobsButton.setImageAsset("jobs_btn_pressed_en.svg");

						 myIntent  = new Intent(this, jobs_category_Activity.class);
						 myIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

						 myIntent.putExtra("lastAdShow", lastAdIndex);

						 startActivity(myIntent);
						 touchBusy  =1;
					}

		        	if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1)
					{
					if (language.equals("arabic"))
						jobsButton.setImageAsset("jobs_btn.svg");
					else
						jobsButton.setImageAsset("jobs_btn_en.svg");
		        	touchBusy =0;
					}

		        	break;
		     case R.id.info_btn:
				 if (event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) 
				 {
					infoButton.setImageAsset("info_btn_pressed.svg");

					 myIntent  = new Intent(this, infoActivity.class);
					 myIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

					 myIntent.putExtra("lastAdShow", lastAdIndex);

					 startActivity(myIntent);
					 touchBusy  =1;

				 }

		        	if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1)
					{
		        	infoButton.setImageAsset("info_btn.svg");
		        	touchBusy =0;
					}

		        	break;
	     case R.id.fastSearchBtn:
				if (event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) 
				{
	          	 	// The query needs at least two characters. "ab" starts fastSearchActivity with
	          	 	// OutSideSearchWord "ab", while "a" only shows a toast.
	          	 	if (searchField.getText().toString().length()>=2)
	          	 	{
		    	 		myIntent = new Intent(this, fastSearchActivity.class);
		    	 		myIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

		        		myIntent.putExtra("OutSideSearchWord", searchField.getText().toString());
						myIntent.putExtra("lastAdShow", lastAdIndex);
						
		        		startActivity(myIntent);
	          	 	}
	          	 	else 
	          	 	{
	          	 		if(language.equals("arabic"))
	          	 			Toast.makeText(getApplicationContext(),"يرجى إدخال كلمة لبدأ البحث" , Toast.LENGTH_SHORT).show();
	          	 		else
	          	 			Toast.makeText(getApplicationContext(),"Please type a word to begin search" , Toast.LENGTH_SHORT).show();
	          	 	}
					// Set on both branches, so the following UP always finds touchBusy at 1 and
					// resets it.
					touchBusy = 1;
				}
				if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1)
				{
					touchBusy = 0;
				}
   			break;
	   }
		
		// Returning true consumes every event, so the view keeps receiving the UP or CANCEL that
		// restores the art.
		return true;
	}
}
