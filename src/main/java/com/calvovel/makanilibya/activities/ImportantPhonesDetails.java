/*
 * Shows the listings of one category fetched from the server, under a rotating banner strip and
 * above a row of bottom navigation buttons. onCreate picks the Arabic or English layout from the
 * "language" preference and reads the category id from the intent. It then builds the banner strip
 * from MainMenuActivity.banners and starts a JSON request that has a DetailsResultListener as its
 * callback. A Timer ticks every 5 seconds off the main thread and posts uiUpdater to the UI
 * thread, which moves adIndex forward. Every activity this screen opens gets adIndex as
 * "lastAdShow", so the next screen can continue the rotation. Touches on the bottom buttons all go
 * through onTouch, which uses the shared pressState.
 */
package com.calvovel.makanilibya.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.adapters.ItemArrayAdapter;
import com.calvovel.makanilibya.network.JsonRequestTask;
import com.calvovel.makanilibya.model.CustomerData;
import com.calvovel.makanilibya.model.OptionItem;
import com.caverock.androidsvg.SVGImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImportantPhonesDetails extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, View.OnTouchListener{
	 /**
	  * Passed as strings to JsonRequestTask. Neither value changes in this class, so the request
	  * always asks for the first 25 listings at offset 0.
	  */
	 String pageSize = "25";
	 String pageOffset = "0";
	 ItemArrayAdapter listAdapter ;
	 /**
	  * Every layout, text and asset choice tests language.equals("arabic"), so any value other
	  * than "arabic" gets the English variant.
	  */
	 String language;
	 SharedPreferences prefs;
	 SharedPreferences.Editor prefsEditor;
	 /**
	  * Comes from the "Category_id" extra and is 0 when that extra is missing. It is sent as the
	  * filter_category_id filter.
	  */
	 int categoryId;
	 private Typeface typeface;
	 TextView messageText;
	 int pageIndex =0;
	 EditText searchEditText ;
	 SVGImageView favouriteButton ;
	 SVGImageView homeButton ;
	 SVGImageView specialOfferButton ;
	 SVGImageView jobsButton ;
	 SVGImageView searchButton ;
	 SVGImageView infoButton ;

	 /**
	  * Shared by all the bottom buttons: 0 means nothing is held, 1 means a press has started.
	  * While one button is held, a press on any other button is ignored until its ACTION_UP or ACTION_CANCEL.
	  */
	 int pressState=0 ;
	    /**
	     * Created in setupAds and cancelled in onDestroy. Its background thread runs slideTask.
	     */
	    Timer slideTimer;
	    TimerTask slideTask ; 
	    
	    ImageView adImage1 ;
	    ImageView adImage2 ;
	    ImageView adImage3 ;
	    ImageView adImage4 ;
	    ImageView adImage5 ;
	    /**
	     * Holds the five banner ImageViews in the order setupAds adds them, so index i lines up
	     * with banners.get(i) when images are loaded and views are added to the animator.
	     */
	    public ArrayList adImages ;
	    
		ViewAnimator adAnimator ;
		/**
		 * Index of the banner currently shown. It starts from the "lastAdShow" extra and is passed
		 * on to every activity opened from here.
		 */
		int adIndex;

	    
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			
			
				        // Must come before setContentView, because window features can only be
				        // requested before content is added.
				        requestWindowFeature(Window.FEATURE_NO_TITLE); 
				    super.onCreate(savedInstanceState);
				    
				    // Created here because setupAds fills it on the next few lines.
				    adImages = new ArrayList();
				    
				    prefs = PreferenceManager.getDefaultSharedPreferences(this);
				    prefsEditor = prefs.edit() ;
				    
				    // With no saved preference the screen defaults to Arabic.
				    language = prefs.getString("language", "arabic");
				   if(language.equals("arabic")){
					   setContentView(R.layout.important_phones_details);
				   }
				   else {
					   setContentView(R.layout.important_phones_details_en);
				   }
				    
				    
				    Intent intent = getIntent();
				
				 categoryId = intent.getIntExtra("Category_id",0);
				
				    // Loaded before fetchListings starts, so the typeface is ready when
				    // showListings passes it to the adapter and the message text.
				    typeface =Typeface.createFromAsset(getAssets(),"fonts/jf_flat_regular.ttf");
				    

				    // Needs the layout set above, since it looks up the banner views by id. It
				    // also starts the slide timer.
				    setupAds(MainMenuActivity.banners);
				    // Assigned before the request starts, because showListings writes to
				    // messageText when the result arrives.
				    messageText = (TextView) findViewById(R.id.messagetxt);
				   
	                // Reads language and categoryId, so it must run after both are set above.
	                fetchListings();
	                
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
			// Local view that shares the same onTouch handler as the bottom buttons.
			ImageView fastSearchBtn = (ImageView) findViewById(R.id.fastSearchBtn);
                    fastSearchBtn.setOnTouchListener(this);
                    
	                
                 infoButton = (SVGImageView) findViewById(R.id.info_btn);
                infoButton.setOnTouchListener(this);
            	
                searchEditText = (EditText) findViewById(R.id.editText); 
        		searchEditText.setOnEditorActionListener(new DetailsSearchEditorListener(this) );
        		
        		
        		
			}
			
		
			/**
			 * The two checks are independent. A nonzero order opens CustomerDetailActivity with a
			 * CustomerData whose id is the order value. A non-empty iconPath opens that address
			 * with ACTION_VIEW. When both hold, two activities are started. iconPath must be
			 * non-null here.
			 */
			private void openAdvertisement(OptionItem option){
				  
				   if(option.order!= 0) {
				Intent intent = new Intent(ImportantPhonesDetails.this, CustomerDetailActivity.class);
					
					CustomerData data = new CustomerData();
					data.id =String.valueOf(option.order);
					intent.putExtra("CustomerData",data);
					intent.putExtra("lastAdShow",adIndex);
					startActivity(intent);
				   }
				   
				   if(!option.iconPath.equals("")){
					   Uri url =Uri.parse(option.iconPath.contains("http://")||option.iconPath.contains("https://")?option.iconPath:"http://"+option.iconPath);
					    Intent intent = new Intent(Intent.ACTION_VIEW,url);
						startActivity(intent);
				   }
			 

			} 
		 
		   /**
		    * Runs on the Timer's background thread, which cannot touch views, so it only hands off
		    * to updateUi.
		    */
		   private class ImportantPhonesDetailsSlideTask extends TimerTask {

			    @Override
			    public void run() {
			        updateUi();
			    }
			}
		   
		   /**
		    * Runs on the UI thread. It wraps on the animator's child count, which setupAds makes
		    * equal to the number of banners. Example with 3 banners: adIndex 2 becomes 3, that is
		    * not below 3, so it resets to 0.
		    */
		   private Runnable uiUpdater = new Runnable() {
			    public void run() {
			         // Cycles through the banners in the strip. After the last one it goes back
			         // to 0.
			         adIndex++;

			                if (adIndex >= adAnimator.getChildCount()){
			                	adIndex = 0;
			                }
			    
			                // The slide animations are reloaded and set again on every tick before
			                // the child is switched.
			                adAnimator.setInAnimation(AnimationUtils.loadAnimation(ImportantPhonesDetails.this,
			            			android.R.anim.slide_in_left));
			            	adAnimator.setOutAnimation(AnimationUtils.loadAnimation(ImportantPhonesDetails.this,
			            			android.R.anim.slide_out_right));
			              
			            adAnimator.setDisplayedChild(adIndex);
			    }
			};

			/**
			 * Each banner view id maps to a fixed banner index: imageView3 to 0, imageView2 to 1,
			 * imageView4 to 2, imageView5 to 3 and imageView6 to 4. This matches the order
			 * setupAds adds them to adImages.
			 */
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.imageView3 : 
					openAdvertisement((OptionItem)MainMenuActivity.banners.get(0));
					break;

				case R.id.imageView2 : 
					openAdvertisement((OptionItem)MainMenuActivity.banners.get(1));
					break;

				case R.id.imageView4 : 
					openAdvertisement((OptionItem)MainMenuActivity.banners.get(2));
					break;

				case R.id.imageView5 : 
					openAdvertisement((OptionItem)MainMenuActivity.banners.get(3));
					break;

				case R.id.imageView6 : 
					openAdvertisement((OptionItem)MainMenuActivity.banners.get(4));
					break;
					
				}
			}
		    
			private void setupAds(ArrayList banners){
				// Continues the rotation from where the previous screen left it, or from 0 when
				// that screen sent nothing.
				adIndex = getIntent().getIntExtra("lastAdShow", 0);
				
				
				adImage1 = (ImageView) findViewById(R.id.imageView3);
			    adImage1.setOnClickListener(this);
			    adImages.add(adImage1);
			    
			    adImage2 = (ImageView) findViewById(R.id.imageView2);
			    adImage2.setOnClickListener(this);
			    adImages.add(adImage2);
			    
			    adImage3 = (ImageView) findViewById(R.id.imageView4);
			    adImage3.setOnClickListener(this);
			    adImages.add(adImage3);
			    
			    adImage4 = (ImageView) findViewById(R.id.imageView5);
			    adImage4.setOnClickListener(this);
			    adImages.add(adImage4);
			    
			    adImage5 = (ImageView) findViewById(R.id.imageView6);
			    adImage5.setOnClickListener(this);
			    adImages.add(adImage5);
				
				// banners may hold at most five entries, since there are only five views in
				// adImages. Picasso loads each image asynchronously into the view at the same
				// index, resized to MainMenuActivity.bannerWidth by bannerHeight, with no fade.
				for(int i=0;i<banners.size();i++){
			 		com.squareup.picasso.Picasso.with(getApplicationContext())
			 				.load("http://banners.example"+((OptionItem)banners.get(i)).latinTitle)
			 				.noFade()
			 				.resize(MainMenuActivity.bannerWidth,MainMenuActivity.bannerHeight)
			 				.into((ImageView)adImages.get(i));
			 	}
				
				adAnimator = (ViewAnimator) findViewById(R.id.ads_animator);
		    	// Clears the animator so that only one view per banner is added back, in banner
		    	// order. The child count then equals banners.size(), which uiUpdater relies on
		    	// when it wraps.
		    	adAnimator.removeAllViews();
		    		

		    	
		    	for(int i = 0 ;i<banners.size();i++){

		    		adAnimator.addView((View) adImages.get(i),i);
		    	}
		    	
		    	adAnimator.setInAnimation(AnimationUtils.loadAnimation(
		    			this, android.R.anim.slide_in_left));
		    	adAnimator.setOutAnimation(AnimationUtils.loadAnimation(
		    			this, android.R.anim.slide_out_right));
		    	
		    	
		    	// ViewAnimator resets an out-of-range index to 0 for display, but the adIndex
		    	// field keeps its old value until uiUpdater wraps it.
		    	adAnimator.setDisplayedChild(adIndex);
		    	
		    	  Log.i("adnumber in categories",String.valueOf(adIndex));
		    	

				
		    	slideTimer = new Timer();
		        slideTask = new ImportantPhonesDetailsSlideTask();

		        // Delay 0 means the first tick runs at once. A restored adIndex of 1 with 4
		        // banners therefore moves straight to 2, then changes every 5000 ms.
		        slideTimer.schedule(slideTask, 0, 5000);
			 }

			@Override
			protected void onDestroy() {
				super.onDestroy();
				// Stops the timer thread so uiUpdater is no longer posted to a destroyed activity.
				// The null check covers the case where setupAds never got as far as creating the
				// timer.
				if (slideTimer != null) slideTimer.cancel();
			}
			
			
			 /**
			  * Expects a JSON array of objects that each have every key read below. A malformed
			  * response or one missing key makes the whole call return null rather than a partial
			  * list.
			  */
			 ArrayList parseListings(String response) {
					try {
						
						 
						JSONArray jsonArray = new JSONArray(response);

						ArrayList list = new ArrayList();

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							CustomerData data = new CustomerData();

							data.id = jsonObject.getString("Id");
							// Type arrives as a string and is converted to an int.
							data.type = Integer.valueOf(jsonObject.getString("Type"));
							data.latinTradeTitle = jsonObject.getString("LatinTradeTitle");
							data.description = jsonObject.getString("Description");
							data.latinDescription= jsonObject.getString("LatinDescription");
							data.latinAddress= jsonObject.getString("LatinAddress");
							data.tradeTitle = jsonObject.getString("TradeTitle");
							data.category = jsonObject.getString("CategoryName");
							data.address = jsonObject.getString("Address");
							data.phone = jsonObject.getString("Phone");
							data.mobile = jsonObject.getString("Mobile");
							data.logoUrl = jsonObject.getString("LogoURL");
							data.distance = jsonObject.getString("distance");
							list.add(data);

						}
						
						// An empty array gives an empty list, which showListings reports as no
						// result, unlike the null returned on a parse error.
						return list;

					} catch (JSONException e) {
						e.printStackTrace();
						return null;
					}
				}
			 
			 /**
			  * The adapter is set even when listings is null. The message then depends on
			  * JsonRequestTask.connectionError: a failed connection shows the connection text,
			  * anything else shows "no result".
			  */
			 void showListings(ArrayList listings) {
					
				 ListView view = (ListView) findViewById(R.id.importantphones_listview);
						// The click listener gets the same list the adapter shows, including null.
						view.setOnItemClickListener(new DetailsPhoneClickListener(this, listings));
					 
					 
		            listAdapter = new ItemArrayAdapter(
		            		getApplicationContext(), 0, listings,typeface);
		            view.setAdapter(listAdapter);
		            
		             if(listings==null) {
		    	    	  messageText.setVisibility(View.VISIBLE);
		    	    	  messageText.setTypeface(typeface);
		    	    	  if(JsonRequestTask.connectionError) {
		    	    		  if(language.equals("arabic")){
		    	    		  messageText.setText("يرجى التحقق من اتصالك بشبكة الأنترنت");}
		    	    		  else{messageText.setText("Please check your internet connection ");}
		    	    	  }
		    	    	  else {
		    	    		  if(language.equals("arabic")){
		    	    		  messageText.setText("عذرا , لايوجد نتائج ");}
		    	    		  else {messageText.setText("Sorry ,No result found");}
		    	    	  }
		    	    	  
		      }
		      else if(listings.size()==0) {
		    	  messageText.setVisibility(View.VISIBLE);
		    	  messageText.setTypeface(typeface);

	    		  if(language.equals("arabic")){
	    		  messageText.setText("عذرا , لايوجد نتائج ");}
	    		  else {messageText.setText("Sorry ,No result found");}
		    	  
		      }
		      else {
		    	  
		       	   // INVISIBLE hides the message but keeps its space in the layout.
		       	   messageText.setVisibility(View.INVISIBLE);
		       	
		    	  
		      }
			 }

			 /**
			  * Called from the timer thread. runOnUiThread posts uiUpdater to the main thread, or
			  * runs it at once if already on it.
			  */
			 final void updateUi() {
			        runOnUiThread(uiUpdater);
			    }	

			 private void fetchListings() {
					

					 int languageId=0;
					 if(language.equals("arabic")){
					   // The server language id is 2 for Arabic and 1 for anything else.
					   languageId =2;
					 }
					 else languageId =1;
					 HashMap  filters = new HashMap() ;
					 // Keeps the filter names in insertion order alongside the map, which
					 // JsonRequestTask receives together with it.
					 ArrayList filtersKeys = new ArrayList(); 

						 filters.put("filter_category_id", String.valueOf(categoryId));
						 filtersKeys.add("filter_category_id");
						
					JsonRequestTask task = new JsonRequestTask(this,
							"posts.aspx", "get", pageSize, pageOffset,languageId,filters,filtersKeys);
					task.setCallback(new DetailsResultListener(this));
					// On API 11 and later, executeOnExecutor with the thread pool lets this
					// request run alongside other AsyncTasks instead of queuing behind them. Older
					// versions only have execute().
					if (android.os.Build.VERSION.SDK_INT > 10 ) {
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
					else task.execute();
				}
			 
			 
			 
			/**
			 * Each case acts on ACTION_DOWN only while pressState is 0, then sets it to 1. It
			 * restores the normal state on ACTION_UP or ACTION_CANCEL only while pressState is 1.
			 * The method always returns true, so these views consume every touch event.
			 */
			@Override
			 public boolean onTouch(View v, MotionEvent event) {
				 // This local variable shadows the field, and the view is looked up again inside
				 // the fastSearchBtn case.
				 EditText searchEditText ;
			        switch (v.getId()) {
			            
			        case R.id.fastSearchBtn:
			        	
			        	   if(event.getAction() == MotionEvent.ACTION_DOWN && pressState == 0) {
			        		   searchEditText = (EditText) findViewById(R.id.editText);
			       			// The search needs at least two characters. For example, "ab" opens
			       			// fastSearchActivity with the word, while "a" or an empty box only
			       			// shows a toast.
			       			if(searchEditText.getText().toString().length()>=2){
			       				
			       				Intent intent = new Intent(ImportantPhonesDetails.this, fastSearchActivity.class);
			       				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("OutSideSearchWord", searchEditText.getText().toString());
					intent.putExtra("lastAdShow", adIndex);
			    				startActivity(intent);
			    				
			    			}
			       			else {
			        		   if(language.equals("arabic")){
			        			   Toast.makeText(getApplicationContext(), "يرجى إدخال كلمة لبدأ البحث", Toast.LENGTH_SHORT).show();
			        		   }
			        			   
			        		   else            			       	
			        				   Toast.makeText(getApplicationContext(), "Please type a word to begin search", Toast.LENGTH_SHORT).show();
			        		   
			        		   
			        	   }  
			        	   
			        	   // Set even when only the toast was shown, so other buttons stay blocked
			        	   // until this touch ends.
			        	   pressState = 1 ;
			        	   }
			        	   
			        	   if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressState == 1) {
			        		   
			        		   pressState = 0 ;
			        	   }
			        	
			            break;
			            
			        case R.id.favourite_btn:
			        	if(event.getAction() == MotionEvent.ACTION_DOWN && pressState == 0) {
			        			 // The pressed image is shown as soon as the finger goes down. It
			        			 // is swapped back on release, after the new activity has already
			        			 // been started.
			        			 favouriteButton.setImageAsset("favourite_btn_pressed.svg");
			        		Intent intent = new Intent(ImportantPhonesDetails.this, favouriteActivity.class);
						 	intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							intent.putExtra("lastAdShow", adIndex);
				    
				    				startActivity(intent);
				    				
				    			
			        	   
			        	   pressState = 1 ;
			        	
			        	}
			        		   if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressState == 1) 
			        		   {
			        			   favouriteButton.setImageAsset("favourite_btn.svg");
			        				   pressState = 0 ;
			        			   }
			        	break;
			        	   
			           
			        case R.id.home_btn:
			        	   if(event.getAction() == MotionEvent.ACTION_DOWN && pressState == 0) 
			        	   {
			        		   homeButton.setImageAsset("home_btn_pressed.svg");
			        		   Intent intent = new Intent(ImportantPhonesDetails.this, MainMenuActivity.class);
			        		 
						
			        		   // REORDER_TO_FRONT brings an existing MainMenuActivity in the task
			        		   // forward instead of stacking a new one.
			        		   intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			        		   intent.putExtra("lastAdShow", adIndex);
			        		   startActivity(intent);
			        		   pressState = 1 ;
			        	
			        	}
			        	
				        		   if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressState == 1) {
				        			   homeButton.setImageAsset("home_btn.svg");
				        			   pressState = 0 ;
				        		   }
                                      
								       	   
			        	
			            
			            
			            break;
			        case R.id.special_offer_btn:
			        	   if(event.getAction() == MotionEvent.ACTION_DOWN && pressState == 0) 
			        	   {
			        		   // The special offer button has separate Arabic and English assets
			        		   // for both the pressed and the normal state.
			        		   if(language.equals("arabic")){
			        			   specialOfferButton.setImageAsset("specialoffer_btn_pressed.svg");}
			        		  else {
			        			   specialOfferButton.setImageAsset("specialoffer_btn_pressed_en.svg");
			              	   
			         		   }
			        			 Intent intent = new Intent(ImportantPhonesDetails.this, SpecialOfferCategoriesActivity.class);
			        			 				        	
									intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									intent.putExtra("lastAdShow", adIndex);
								    
									
								       			    				startActivity(intent);
										    			    			   
									pressState = 1 ;
			        	 		 
			        			   }
			        	   
				        		   if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressState == 1) {
				        			   if(language.equals("arabic")){
					        			   specialOfferButton.setImageAsset("specialoffer_btn.svg");}
					        		  else {
					        			   specialOfferButton.setImageAsset("specialoffer_btn_en.svg");
					              	   
					         		   }
				        			   pressState = 0 ;
				        		   }
			        	   
			            
			            
			            break;
			            
			        case R.id.jobs_btn:
			        	 if(event.getAction() == MotionEvent.ACTION_DOWN && pressState == 0) 
			        	   {
			        			   // Like the special offer button, the jobs button chooses its
			        			   // pressed asset by language, and its release branch below
			        			   // restores the matching normal asset.
			        			   if(language.equals("arabic")){
			        			   jobsButton.setImageAsset("jobs_btn_pressed.svg");}
			        		  else {
			        			   jobsButton.setImageAsset("jobs_btn_pressed_en.svg");
			        			   
			        			   
			        		   }
			        			   
								Intent intent = new Intent(ImportantPhonesDetails.this, jobs_category_Activity.class);
			        			
			        			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			        			intent.putExtra("lastAdShow", adIndex);
		        				startActivity(intent);
									pressState = 1 ;
			        	 		 
			        			   
			        	   }
				        		   if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressState == 1) {
				        			   if(language.equals("arabic")){
				        			   jobsButton.setImageAsset("jobs_btn.svg");}
				        		  else {
				        							        			   jobsButton.setImageAsset("jobs_btn_en.svg");
				        		   			        		   }
				        			   
				        			   
				        			   pressState = 0 ;
				        		   }
			        	   
			            
			            
			            break;
			            
			        case R.id.search_btn:
			        	 if(event.getAction() == MotionEvent.ACTION_DOWN && pressState == 0) 
			        	   {
			        		   // Opens the same fastSearchActivity as fastSearchBtn but sends no
			        		   // search word and does not check the text box.
			        		   searchButton.setImageAsset("search_btn_pressed.svg");
			        		 Intent intent = new Intent(ImportantPhonesDetails.this, fastSearchActivity.class);
						 	intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							intent.putExtra("lastAdShow", adIndex);
				    			    				startActivity(intent);
												    			   
			        			
									 		 
			        			   pressState = 1 ;
			        		   }
			        	   if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressState == 1) {
			        		   searchButton.setImageAsset("search_btn.svg");
			        		   pressState = 0 ;
			        	   }
			            
			            break;
			            
			        case R.id.info_btn:
			        	 if(event.getAction() == MotionEvent.ACTION_DOWN && pressState == 0) 
			        	   {
			        		 infoButton.setImageAsset("info_btn_pressed.svg");
			        		 Intent intent = new Intent(ImportantPhonesDetails.this, infoActivity.class);
					 	intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
										intent.putExtra("lastAdShow", adIndex);
								    
								    				
								       			    				startActivity(intent);
										    			   pressState = 1 ;
			        	 		 
			        			   
			        	   }
				        		   if((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressState == 1) {
				        			 infoButton.setImageAsset("info_btn.svg");
				        			   pressState = 0 ;
				        		   }
			        	   
			            
			            
			            break;
			        }
			        
			        return true;
			    }
			
}
