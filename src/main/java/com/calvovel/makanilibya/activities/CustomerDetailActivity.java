/*
 * Shows one business listing in an Arabic or English layout and turns taps on it into calls,
 * shares, contact inserts, maps, social links, ad previews and favourite changes. The listing
 * comes one of two ways: from a CustomerData in the intent, after which fetchCustomer requests the
 * full record, or from the local Business store when "FromFavourite" is set, in which case
 * bindCustomer loads it directly. bindCustomer fills every text view and builds the shared phones
 * list that the call dialog later shows. Banners stored in preferences are parsed, loaded into a
 * ViewAnimator and rotated by a Timer that must reach the views through showNextBanner. The fields
 * customer and language are read by almost every method, so language must be set before any
 * binding.
 */
package com.calvovel.makanilibya.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.adapters.ItemArrayAdapter;
import com.calvovel.makanilibya.model.Business;
import com.calvovel.makanilibya.model.CustomerData;
import com.calvovel.makanilibya.model.ImageItem;
import com.calvovel.makanilibya.model.OptionItem;
import com.calvovel.makanilibya.network.JsonRequestTask;
import com.caverock.androidsvg.SVGImageView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for detail, action, ad and banner views and as the touch listener for
 * the navigation buttons. Both paths forward lastAdShow in each navigation intent they build.
 */
public class CustomerDetailActivity extends android.support.v7.app.AppCompatActivity   implements OnClickListener,OnTouchListener{
	
	ImageView logoImage;
	TextView titleText;
	TextView descriptionText; 
	TextView mobileText;
	TextView phoneText;
	TextView addressText;
	TextView emailText;
	TextView faxText;
	TextView poBoxText;
	
	TextView categoryText;
	TextView distanceText;
	
	/**
	 * Numbers collected by buildPhoneText while binding; the call dialog lists exactly this list,
	 * so every bind appends to it rather than replacing it.
	 */
	ArrayList phones;
	
	SVGImageView addFavouriteIcon;
	SVGImageView shareIcon;
	SVGImageView addContactIcon;
	SVGImageView locationIcon;
	
	SVGImageView facebookIcon;
	SVGImageView linkedInIcon;
	SVGImageView instagramIcon;
	SVGImageView websiteIcon;
	
	LinearLayout mapLayout;
	ImageView mapImage;
	
	ImageView customerAd1;	 
	ImageView customerAd2;
	ImageView customerAd3;
	ImageView customerAd4;
	ImageView customerAd5;
	ImageView customerAd6;
	ImageView customerAd7;
	ImageView customerAd8;
	ImageView customerAd9;
	/**
	 * The nine ad slots in order, so slot index i shows thumbImages[i] and opens images[i].
	 */
	ArrayList adViews = new ArrayList();
	
	SVGImageView homeButton;
	SVGImageView jobsButton;
	SVGImageView favouriteButton;
	SVGImageView searchButton;
	SVGImageView infoButton;
	SVGImageView specialOfferButton;
	
	/**
	 * The listing shown on screen; onClick, bindCustomer, parseCustomer and updateIconStates all
	 * read it, so it must be non-null before any of them run.
	 */
	CustomerData customer;
	Intent adIntent;
	/**
	 * Non-special banners from preferences; index i belongs to the banner view at the same
	 * position in bannerImages and to the matching imageView13 to imageView17 case in onClick.
	 */
	ArrayList banners;
	public ArrayList bannerImages;
	
	ImageView bannerImage1;
	ImageView bannerImage2;
	ImageView bannerImage3;
	ImageView bannerImage4;
	ImageView bannerImage5;
	
	EditText searchEditText;
	
	SharedPreferences preferences;
	Typeface typeface;
	
	LinearLayout dividerLayout;
	ViewAnimator adAnimator;
	
	/**
	 * Index of the banner shown first, taken from the incoming intent in setupBanners and passed
	 * on with every navigation intent this screen starts.
	 */
	int lastAdShow;
	/**
	 * Shared by all touch buttons: 1 while any button is held, so a second button pressed before
	 * the first is released does nothing.
	 */
	int touchLock=0;
	TextView callButton;
	
	Timer adTimer;
	TimerTask adTimerTask;
	private int pendingCount = 0;
	/**
	 * Posted by showNextBanner(), so whatever it changes is changed on the main thread.
	 */
	private Runnable nextBannerRunnable = new AdSlideRunnable(this);

	/**
	 * Starts an asynchronous request for one listing by id; the result goes to
	 * CustomerDetailLoadListener rather than back to this method.
	 */
	private void fetchCustomer(String customerId){

		// Language code for the request: 2 when the saved language is "arabic", 1 for anything
		// else.
		int lang = language.equals("arabic") ? 2 : 1;
		
		// A HashMap has no defined iteration order, so the order of keys travels separately in
		// parametersOrder.
		HashMap parameters = new HashMap();
		ArrayList parametersOrder = new ArrayList(); 

		parameters.put("id", customerId);
		parametersOrder.add("id");

		JsonRequestTask dataHandler = new JsonRequestTask(
				this, "posts.aspx",
				"object", "999", "0",lang ,
				parameters, parametersOrder);

		dataHandler.setCallback(new CustomerDetailLoadListener(this));

		// From API 11 on, plain execute() runs AsyncTasks one at a time, so the thread pool is
		// chosen there to let this request run alongside others.
		if ( android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1 )
			dataHandler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			dataHandler.execute();
	}
	
	/**
	 * Builds a CustomerData from the first object of a JSON array and returns null on any
	 * JSONException, for example a missing key, since getString throws when the key is absent.
	 */
	final CustomerData parseCustomer(String jsonString){

		try{
			JSONArray customers = new JSONArray(jsonString);

			CustomerData customerData;
			// Only element 0 is read; any further objects in the array are ignored.
			JSONObject customer = customers.getJSONObject(0);

			customerData = new CustomerData();

			customerData.id = customer.getString("Id");
			customerData.type = Integer.valueOf(customer.getString("Type"));
			customerData.tradeTitle= customer.getString("TradeTitle"); 
			customerData.latinTradeTitle= customer.getString("LatinTradeTitle"); 
			customerData.city = customer.getString("City"); 
			customerData.area= customer.getString("Area");
			customerData.poBox= customer.getString("POBox"); 
			customerData.description = customer.getString("Description");
			customerData.latinDescription = customer.getString("LatinDescription"); 
			// The category does not come from the JSON; it is copied from the listing already
			// held, so this.customer must be set before parsing.
			customerData.category=this.customer.category;

			customerData.address= customer.getString("Address");
			customerData.latinAddress=customer.getString("LatinAddress");
			customerData.phone=customer.getString("Phone");
			customerData.mobile=customer.getString("Mobile");
			customerData.fax=customer.getString("Fax");

			customerData.latitude= customer.getString("Latitude");
			customerData.longitude= customer.getString("Longitude");
			customerData.website= customer.getString("Website");

			customerData.email= customer.getString("Email");
			customerData.logoUrl= customer.getString("LogoURL");

			customerData.linkedInLink= customer.getString("LinkedInLink");
			customerData.facebookLink= customer.getString("FacebookLink");
			customerData.instagramLink=customer.getString("InstagramLink");

			// Each image entry adds one full URL and one thumbnail URL, so images and thumbImages
			// always grow together and keep equal lengths.
			JSONArray images = customer.getJSONArray("Images");

			for(int ii=0; ii < images.length() ; ii ++){

				JSONObject adObject = images.getJSONObject(ii);

				customerData.images.add(adObject.getString("ImageURL"));
				customerData.thumbImages.add(adObject.getString("ThumbImageURL"));
			}

			// Contacts keep their numeric type; buildPhoneText later treats type 2 as mobile and
			// type 1 as phone.
			JSONArray phoneContactArray = customer.getJSONArray("Contacts");

			for( int ii=0; ii < phoneContactArray.length(); ii ++){

				JSONObject contact = phoneContactArray.getJSONObject(ii);

				ImageItem phoneContact = new ImageItem();

				phoneContact.contactType = contact.getInt("ContactType");
				phoneContact.contactTypeName= contact.getString("ContactTypeName");
				phoneContact.contactValue = contact.getString("ContactValue");

				customerData.contacts.add(phoneContact);
			}

			return customerData;

		}
		catch(JSONException e){

			e.printStackTrace();
			// A null return means the record could not be read; callers must check for it.
			return null;

		}

	}
	
	/**
	 * runOnUiThread runs the runnable at once when already on the main thread and posts it
	 * otherwise, so the Timer's background thread can call this.
	 */
	final void showNextBanner() {
		runOnUiThread(nextBannerRunnable);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Read first because the layout choice, every label and the request language below depend
		// on it; the default is "arabic".
		language = preferences.getString("language", "arabic");

		// Must exist before setupBanners, which adds the five banner views to it.
		bannerImages = new ArrayList();

		if(language.equals("arabic"))
			setContentView(R.layout.customer_detailinfo_layout);
		else
			setContentView(R.layout.customer_detailinfo_layout_en);

		// Without stored banners the list is empty, so setupBanners leaves no banner view to tap.
		banners =  parseBanners(preferences.getString("Banners", "[]"));

		// A null list from a malformed stored value throws inside setupBanners' try block, so no
		// banner image loads and no timer starts.
		setupBanners(banners);

		phones = new ArrayList();
		typeface = Typeface.createFromAsset(getAssets(),"fonts/jf_flat_regular.ttf");

		titleText = (TextView)findViewById(R.id.tvTitle);
		titleText.setTypeface(typeface, Typeface.BOLD);
		descriptionText = (TextView)findViewById(R.id.tvDesc);
		descriptionText.setTypeface(typeface);

		mobileText = (TextView)findViewById(R.id.tvMobile1);
		mobileText.setTypeface(typeface);	
		phoneText = (TextView)findViewById(R.id.tvMobile);
		phoneText.setTypeface(typeface);

		addressText = (TextView)findViewById(R.id.tvaddress);
		addressText.setTypeface(typeface);

		emailText = (TextView)findViewById(R.id.tvEmail);
		emailText.setOnClickListener(this);
		emailText.setTypeface(typeface);

		faxText = (TextView)findViewById(R.id.tvFax);
		faxText.setTypeface(typeface);

		poBoxText = (TextView)findViewById(R.id.tvPOBox);
		poBoxText.setTypeface(typeface);

		categoryText=(TextView)findViewById(R.id.tvCategory);
		categoryText.setTypeface(typeface);

		distanceText=(TextView)findViewById(R.id.distance);
		distanceText.setTypeface(typeface);
		
		logoImage=(ImageView)findViewById(R.id.ivLogo);


		dividerLayout = (LinearLayout)findViewById(R.id.vline);

		
		callButton = (TextView) findViewById(R.id.tvCall);
		callButton.setOnClickListener(this);

		shareIcon = (SVGImageView)findViewById(R.id.ivShare);
		shareIcon.setOnClickListener(this);

		addContactIcon = (SVGImageView)findViewById(R.id.ivAddContact);
		addContactIcon.setOnClickListener(this);

		mapLayout = (LinearLayout)findViewById(R.id.llMap);
		mapImage = (ImageView) mapLayout.findViewById(R.id.ivMap);

		mapImage.setOnClickListener(this);
		mapLayout.setVisibility(View.GONE);

		locationIcon = (SVGImageView)findViewById(R.id.ivViewLocation);
		locationIcon.setOnClickListener(this);

		facebookIcon = (SVGImageView)findViewById(R.id.ivViewFacebook);
		facebookIcon.setOnClickListener(this);

		linkedInIcon = (SVGImageView)findViewById(R.id.ivViewLinkedIn);
		linkedInIcon.setOnClickListener(this);

		instagramIcon = (SVGImageView)findViewById(R.id.ivViewInstagram);
		instagramIcon.setOnClickListener(this);

		websiteIcon = (SVGImageView)findViewById(R.id.ivViewWebsite);
		websiteIcon.setOnClickListener(this);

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

		ImageView searchButtonTwo = (ImageView)findViewById(R.id.fastSearchBtn);
		searchButtonTwo.setOnTouchListener(this);

		infoButton=(SVGImageView)findViewById(R.id.info_btn);
		infoButton.setOnTouchListener(this);

		adIntent = new Intent(this,AdsPreviewActivity.class);
		customerAd1 = (ImageView)findViewById(R.id.customerad_1);
		customerAd2 = (ImageView)findViewById(R.id.customerad_2);
		customerAd3 = (ImageView)findViewById(R.id.customerad_3);
		customerAd4 = (ImageView)findViewById(R.id.customerad_4);
		customerAd5 = (ImageView)findViewById(R.id.customerad_5);
		customerAd6 = (ImageView)findViewById(R.id.customerad_6);
		customerAd7 = (ImageView)findViewById(R.id.customerad_7);
		customerAd8 = (ImageView)findViewById(R.id.customerad_8);
		customerAd9 = (ImageView)findViewById(R.id.customerad_9);

		customerAd1.setOnClickListener(this);
		customerAd2.setOnClickListener(this);
		customerAd3.setOnClickListener(this);
		customerAd4.setOnClickListener(this);
		customerAd5.setOnClickListener(this);
		customerAd6.setOnClickListener(this);
		customerAd7.setOnClickListener(this);
		customerAd8.setOnClickListener(this);
		customerAd9.setOnClickListener(this);

		adViews.add(customerAd1);
		adViews.add(customerAd2);
		adViews.add(customerAd3);
		adViews.add(customerAd4);
		adViews.add(customerAd5);
		adViews.add(customerAd6);
		adViews.add(customerAd7);
		adViews.add(customerAd8);
		adViews.add(customerAd9);

		addFavouriteIcon = (SVGImageView)findViewById(R.id.ivAddToFavorate);
		addFavouriteIcon.setOnClickListener(this);

		Intent intent = getIntent();
		
		// Two sources: without "FromFavourite" the listing comes from the intent and the network;
		// with it, bindCustomer reads it from the local store.
		if(!getIntent().getBooleanExtra("FromFavourite", false))
		{
			
			customer = (CustomerData) intent.getSerializableExtra("CustomerData");

			// "#0.00" keeps two decimals and at least one integer digit, e.g. "3.14159" becomes
			// "3.14km" and "0.5" becomes "0.50km", using the device locale's separator.
			DecimalFormat df = new DecimalFormat("#0.00");

			if(customer.distance!=null)
				distanceText.setText(df.format(Double.valueOf(customer.distance))+"km");

			// The screen is not bound here on this path; binding follows from the callback set in
			// fetchCustomer.
			fetchCustomer(customer.id);
		}
		else
		{
			bindCustomer();
		}

		// Runs after both branches, so customer must be non-null by now; a stored favourite with
		// the same trade title shows the pressed favourite icon.
		if(Business.existsByTitle(this, customer.tradeTitle))
			addFavouriteIcon.setImageAsset("miniaddtofavouritepressed.svg");
		
		
		searchEditText = (EditText)findViewById(R.id.editText);
		searchEditText.setOnEditorActionListener(new SearchActionListener(this));

		
	}

	/**
	 * Fills all text views from customer in the saved language and appends numbers to phones. On
	 * the favourite path it first loads the record by the intent's "id", sets icon states and
	 * loads ad thumbnails.
	 */
	final void bindCustomer(){
		
		// Only the favourite path reloads customer; otherwise the value set earlier is used as is.
		if(getIntent().getBooleanExtra("FromFavourite", false))
		{
			customer = Business.getById(getApplicationContext(), getIntent().getStringExtra("id"));
			updateIconStates(getApplicationContext());
			loadAdImages(customer.thumbImages.size());
		}
		// A null record, e.g. an id missing from the store, leaves every view as laid out.
		if(customer != null){
			if(language.equals("arabic")){

				titleText.setText(customer.tradeTitle);

				// "{br}" markers become line breaks; an empty description hides the view instead
				// of leaving a blank gap.
				if(!customer.description.equals(""))
					descriptionText.setText(customer.description.replaceAll("\\{br\\}", "\n")); 
				else
					descriptionText.setVisibility(View.GONE);
			}
			else{

				titleText.setText(customer.latinTradeTitle);

				if(!customer.latinDescription.equals(""))
					descriptionText.setText(customer.latinDescription.replaceAll("\\{br\\}", "\n"));
				else
					descriptionText.setVisibility(View.GONE);
			}

			// Both calls append to the same phones list, so after binding it holds the mobile
			// numbers followed by the phone numbers.
			mobileText.setText(buildPhoneText(customer.contacts,customer.mobile,language,phones,"Mobile"));

			phoneText.setText(buildPhoneText(customer.contacts, customer.phone,language,phones,"Phone"));

			if(language.equals("arabic")){

				if(!customer.fax.equals(""))
					faxText.setText("فاكس : "+customer.fax);

				if(!customer.poBox.equals(""))
					poBoxText.setText("صندوق البريد : "+customer.poBox);

				// A stored favourite already holds the joined "city-area-address" string built
				// when it was saved, so it is shown unchanged; a fetched record is joined here
				// with "{br}" markers removed.
				if(getIntent().getBooleanExtra("FromFavourite", false))
						addressText.setText(customer.address); 
				else
					addressText.setText(customer.city+"-"+customer.area+"-"+customer.address.replaceAll("\\{br\\}", ""));

				categoryText.setText(customer.category);
				// The category text is set but hidden in the Arabic layout; the English branch
				// leaves it visible.
				categoryText.setVisibility(View.GONE);


				if(customer.email == null || customer.email.equals(""))
					emailText.setVisibility(View.GONE);
				else
					emailText.setText("البريد الألكتروني : \n"+customer.email);


			}

			if(language.equals("english")){

				if(!customer.fax.equals(""))
					faxText.setText("Fax : "+customer.fax);

				if(!customer.poBox.equals(""))
					poBoxText.setText("POBox : "+customer.poBox);

				if(getIntent().getBooleanExtra("FromFavourite", false))
					addressText.setText(customer.latinAddress); 
				else
					addressText.setText(customer.city+"-"+customer.area+"-"+customer.latinAddress.replaceAll("\\{br\\}", ""));

				categoryText.setText(customer.category);
				if(customer.email != null && !customer.email.equals(""))
					emailText.setText("Email : \n"+customer.email);
				else
					emailText.setVisibility(View.GONE);
			}

			// With no logo, the logo and its divider are hidden and the title is pinned to the
			// parent edge beside the distance text so it takes the freed space.
			if(customer.logoUrl.equals("")){

				LinearLayout verticalLayout =(LinearLayout)findViewById(R.id.vline);

				verticalLayout.setVisibility(View.GONE);
				logoImage.setVisibility(View.GONE);
				
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);


				// Direction follows MainMenuActivity.language: right-aligned for Arabic,
				// left-aligned otherwise.
				if(MainMenuActivity.language.equals("arabic"))
				{
					
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					params.addRule(RelativeLayout.RIGHT_OF, distanceText.getId());
					titleText.setLayoutParams(params);
				}
				else
				{
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.addRule(RelativeLayout.LEFT_OF, distanceText.getId());
					titleText.setLayoutParams(params);
					
				}
				
					
			}

			else
				Picasso.with(getApplicationContext()).load("http://www.directory.example/"+customer.logoUrl).noFade().into(logoImage);
	
			if(customer.mobile.equals("")){
				
				String tmpNumber = customer.phone;
				
				if(tmpNumber.contains(","))
					tmpNumber = customer.phone.split(",")[0];

				String callNumber;
				
				if(tmpNumber.replace(" 011","").length() > 7)
					callNumber= tmpNumber.replace(" 011","");
				else
					callNumber = "011"+tmpNumber.replace(" 011","");
				

				callButton.setTypeface(typeface);			
			}
			else
				callButton.setTypeface(typeface);
		}
	}

	/**
	 * Saved language preference, "arabic" by default; code checks for "arabic" and "english", so
	 * any other value skips the field texts set in those branches.
	 */
	String language;

	/**
	 * Returns labelled numbers, one per line, and appends each listed number to list. The branch
	 * depends on the given number after every "011" is removed, not on type: longer than 7 chars
	 * lists it as entry 1 plus type 2 contacts from 2 on; 1 to 7 chars lists it plus type 1
	 * contacts; empty lists only contacts of type (Phone gives 1, Mobile gives 2), numbered from
	 * 1. Any exception, including a null number, yields "".
	 */
	private String buildPhoneText(ArrayList contacts,String mobile,String language,ArrayList list,String type){
		String phone="";
		int counter=1;
		int nextNumber=2;

		int index= 0;

		StringBuilder str = null;

		try{


			// The raw value is added before any formatting, so it reaches the call dialog even if
			// building the text later fails.
			if(mobile.length()!=0)
				list.add(mobile);

			// replaceAll drops every occurrence, including one inside the number: "0912345678"
			// stays 10 chars, while "0110115" becomes "5".
			String tmpMobile = mobile.replaceAll("011","");

			str = new StringBuilder();

			// E.g. "0912345678" in English gives "Mobile 1 : 0912345678", then "Mobile 2:<value>"
			// for the first type 2 contact.
			if(tmpMobile.length() > 7){
				if(language.equals("arabic")){


					str.append("خليوي 1 : "+tmpMobile+"\n");

					for(index=0; index < contacts.size(); index ++){

						if(((ImageItem)contacts.get(index)).contactType == 2){

							str.append("خليوي "+nextNumber+":"+((ImageItem)contacts.get(index)).contactValue);
							str.append("\n");
							nextNumber++;
							list.add(((ImageItem)contacts.get(index)).contactValue);
						}
					}
				}
				else{
					str.append("Mobile "+counter+" : "+tmpMobile+"\n");
					for(index=0; index < contacts.size(); index ++){
						if(((ImageItem)contacts.get(index)).contactType == 2){

							str.append("Mobile "+nextNumber+":"+((ImageItem)contacts.get(index)).contactValue);
							str.append("\n");
							nextNumber++;
							list.add(((ImageItem)contacts.get(index)).contactValue);
						}
					}
				}
			}

			// The Arabic branch shows the unstripped value while the English branch shows the
			// stripped one.
			if(tmpMobile.length() <=7){
				if(tmpMobile.length()!=0){

					if(language.equals("arabic")){
						str.append("هاتف 1 : "+mobile+"\n");

						for(index=0; index < contacts.size(); index ++){

							if(((ImageItem)contacts.get(index)).contactType == 1){
								str.append("هاتف"+nextNumber+" : "+((ImageItem)contacts.get(index)).contactValue);
								str.append("\n");
								nextNumber++;
								list.add(((ImageItem)contacts.get(index)).contactValue);

							}
						}
					}
					else{
						str.append("Phone 1 : "+tmpMobile+"\n");

						for(index=0; index < contacts.size(); index ++){

							if(((ImageItem)contacts.get(index)).contactType == 1){
								str.append("Phone "+nextNumber+" : "+((ImageItem)contacts.get(index)).contactValue);
								str.append("\n");
								nextNumber++;
								list.add(((ImageItem)contacts.get(index)).contactValue);

							}
						}
					}
				}
			}
			

			// With no given number the contact entries alone are listed, numbered from 1 instead
			// of 2.
			if(tmpMobile.length() == 0 && type.equals("Phone")){
				if(language.equals("arabic")){
					counter=1;
					for(index=0; index < contacts.size(); index ++){

						if(((ImageItem)contacts.get(index)).contactType == 1){
							str.append("هاتف"+counter+" : "+((ImageItem)contacts.get(index)).contactValue);
							str.append("\n");
							counter++;
							list.add(((ImageItem)contacts.get(index)).contactValue);
						}
					}
				}
				else{
					counter=1;
					for(index=0; index < contacts.size(); index ++){

						if(((ImageItem)contacts.get(index)).contactType == 1){
							str.append("Phone "+counter+" : "+((ImageItem)contacts.get(index)).contactValue);
							str.append("\n");
							counter++;
							list.add(((ImageItem)contacts.get(index)).contactValue);
						}
					}
				}
			}

			if(tmpMobile.length() == 0 && type.equals("Mobile")){
				if(language.equals("arabic")){
					counter=1;
					for(index=0; index < contacts.size(); index ++){

						if(((ImageItem)contacts.get(index)).contactType == 2){

							str.append("خليوي "+counter+" :"+((ImageItem)contacts.get(index)).contactValue);
							str.append("\n");
							counter++;
							list.add(((ImageItem)contacts.get(index)).contactValue);
						}
					}
				}
				else{
					counter=1;
					for(index=0; index < contacts.size(); index ++){

						if(((ImageItem)contacts.get(index)).contactType == 2){

							str.append("Mobile "+counter+":"+((ImageItem)contacts.get(index)).contactValue);
							str.append("\n");
							counter++;
							list.add(((ImageItem)contacts.get(index)).contactValue);
						}
					}
				}
			}

			// Removes the trailing newline; if nothing was appended, lastIndexOf gives -1,
			// deleteCharAt throws, the catch swallows it and the method returns "".
			int lastIndex = str.lastIndexOf("\n");
			str.deleteCharAt(lastIndex);

			phone = str.toString();
		}
		catch(Exception e){

		}

		return phone;
	}

	
	/**
	 * Shows the given numbers in a list dialog titled dialogMsg, rendered with the given typeface
	 * through ItemArrayAdapter.
	 */
	private void showPhoneList(ArrayList list,String dialogMsg,Typeface tf){

		LayoutInflater inflater = getLayoutInflater(); 
		View layout = inflater.inflate(R.layout.preferences_layout, null);

		final Dialog listDialog = new Dialog(this);

		ListView listView = (ListView) layout.findViewById(R.id.expandableListView);

		listDialog.setTitle(dialogMsg);

		ItemArrayAdapter adapter= new ItemArrayAdapter(getApplicationContext(), 0, list,tf);

		listView.setAdapter(adapter);

		// The listener gets both this activity and the dialog, so item taps are handled outside
		// this class.
		listView.setOnItemClickListener(new PhoneDialListener(this,listDialog));

		listDialog.setContentView(layout);
		listDialog.show();
	}

	@Override
	public void onClick(View v) {

		// Dispatch is by view id; views registered only through setOnTouchListener rely on
		// onTouch, which consumes their touches.
		switch(v.getId()){
		// Slot N opens images.get(N-1); loadAdImages hides slots beyond the loaded thumbnails, and
		// images matches thumbImages in length, so each visible slot has an image.
		case R.id.customerad_1: 

			adIntent = new Intent(this,AdsPreviewActivity.class);
			adIntent.putExtra("Fullad", ((String)customer.images.get(0)));
			adIntent.putExtra("lastAdShow", lastAdShow);
			startActivity(adIntent);
			break;

		case R.id.customerad_2: 

			adIntent = new Intent(this,AdsPreviewActivity.class);
			adIntent.putExtra("Fullad", ((String)customer.images.get(1)));
			adIntent.putExtra("lastAdShow", lastAdShow);
			startActivity(adIntent);
			break;

		case R.id.customerad_3: 

			adIntent = new Intent(this,AdsPreviewActivity.class);
			adIntent.putExtra("Fullad", ((String)customer.images.get(2)));
			adIntent.putExtra("lastAdShow", lastAdShow);
			startActivity(adIntent);
			break;

		case R.id.customerad_4: 

			adIntent = new Intent(this,AdsPreviewActivity.class);
			adIntent.putExtra("Fullad", ((String)customer.images.get(3)));
			adIntent.putExtra("lastAdShow", lastAdShow);
			startActivity(adIntent);
			break;

		case R.id.customerad_5: 

			adIntent = new Intent(this,AdsPreviewActivity.class);
			adIntent.putExtra("Fullad", ((String)customer.images.get(4)));
			adIntent.putExtra("lastAdShow", lastAdShow);
			startActivity(adIntent);
			break;

		case R.id.customerad_6: 

			adIntent = new Intent(this,AdsPreviewActivity.class);
			adIntent.putExtra("Fullad", ((String)customer.images.get(5)));
			adIntent.putExtra("lastAdShow", lastAdShow);
			startActivity(adIntent);
			break;

		case R.id.customerad_7: 

			adIntent = new Intent(this,AdsPreviewActivity.class);
			adIntent.putExtra("Fullad", ((String)customer.images.get(6)));
			adIntent.putExtra("lastAdShow", lastAdShow);
			startActivity(adIntent);
			break;

		case R.id.customerad_8: 

			adIntent = new Intent(this,AdsPreviewActivity.class);
			adIntent.putExtra("Fullad", ((String)customer.images.get(7)));
			adIntent.putExtra("lastAdShow", lastAdShow);
			startActivity(adIntent);
			break;

		case R.id.customerad_9: 

			adIntent = new Intent(this,AdsPreviewActivity.class);
			adIntent.putExtra("Fullad", ((String)customer.images.get(8)));
			adIntent.putExtra("lastAdShow", lastAdShow);
			startActivity(adIntent);
			break;	

		case R.id.fastSearchBtn:


			EditText searchEditText = (EditText) findViewById(R.id.editText);

			Intent intent = new Intent(this, fastSearchActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("OutSideSearchWord", searchEditText.getText().toString());
			intent.putExtra("lastAdShow", lastAdShow);
			startActivity(intent);

			break;

		case R.id.home_btn:
			Intent intent_home = new Intent(this,MainMenuActivity.class);
			intent_home.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent_home.putExtra("lastadshow", lastAdShow);
			startActivity(intent_home);
			break;

		case R.id.jobs_btn:
			Intent intent_jobs = new Intent(this,jobs_category_Activity.class);
			intent_jobs.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent_jobs.putExtra("lastAdShow", lastAdShow);
			startActivity(intent_jobs);
			break;

		case R.id.favourite_btn:
			Intent intent_favourite = new Intent(this,favouriteActivity.class);
			intent_favourite.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent_favourite.putExtra("lastAdShow", lastAdShow);
			startActivity(intent_favourite);
			break;

		case R.id.search_btn:
			Intent intent_search = new Intent(this,fastSearchActivity.class);
			intent_search.putExtra("PageType", "AdvanceSearche");
			intent_search.putExtra("lastAdShow", lastAdShow);
			startActivity(intent_search);
			break;

		case R.id.special_offer_btn:
			Intent intent_special_offer = new Intent(this,SpecialOfferCategoriesActivity.class);
			intent_special_offer.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent_special_offer.putExtra("lastAdShow", lastAdShow);
			startActivity(intent_special_offer);
			break;

		case R.id.tvCall:
			if(language.equals("arabic"))
				showPhoneList(phones,"لائحة الأرقام",typeface);
			else
				showPhoneList(phones,"Phones list",typeface);

			break;

		// Toggles the favourite state, keyed by trade title rather than id.
		case R.id.ivAddToFavorate:

			if(Business.existsByTitle(this, customer.tradeTitle))
			{
				Business.deleteByTitle(this, customer.tradeTitle);
				addFavouriteIcon.setImageAsset("miniaddtofavourite.svg");
				if(language.equals("arabic"))
				{
					
					Toast.makeText(
							getApplicationContext(),
							"تمت الإزالة من قائمة المفضلة",Toast.LENGTH_SHORT)
							.show();
				}
				else
					Toast.makeText(
							getApplicationContext(),
							"Removed from favourite list",Toast.LENGTH_SHORT)
							.show();
				
				// When this screen was opened from the favourites list with an index, the same
				// entry is dropped from favouriteActivity.favourites so that list matches the
				// store.
				if(getIntent().getIntExtra("Customerindex", -1)!=-1)
				{
					favouriteActivity.favourites.remove(getIntent().getIntExtra("Customerindex", 0));
					
				}
					
			}
			else 
			{
				// At most 10 favourites are stored; at the limit only a toast is shown.
				if(Business.count(getApplicationContext())<10)
				{
					Business fav = new Business(this);
					
					
					fav.id=Integer.valueOf(customer.id);
					fav.accountType=Integer.valueOf(customer.type);
					// Address fields are saved already joined, which is why bindCustomer shows a
					// favourite's address unchanged.
					fav.address =customer.city+"-"+customer.area+"-"+customer.address.replaceAll("\\{br\\}", "") ;
					fav.latinAddress =customer.city+"-"+customer.area+"-"+customer.latinAddress.replaceAll("\\{br\\}", "");
					fav.title=customer.tradeTitle;
					fav.latinTitle=customer.latinTradeTitle;
					fav.desc=customer.description;
					fav.latinDesc=customer.latinDescription;
					fav.category= customer.category; 
					fav.fax= customer.fax;
					fav.poBox= customer.poBox;
					fav.mobile= customer.mobile;
					fav.phone= customer.phone;
					fav.latitude= Double.valueOf(customer.latitude);
					fav.longitude= Double.valueOf(customer.longitude);
					fav.facebook= customer.facebookLink;
					fav.linkedIn= customer.linkedInLink;
					fav.instagram= customer.instagramLink;
					fav.website= customer.website;
					fav.logoPath= customer.logoUrl;
					
					// Relies on images having at least as many entries as thumbImages, which
					// parseCustomer guarantees by adding them in pairs.
					for (int i = 0; i < customer.thumbImages.size() ; i++) 
					{
						fav.bannerLinks.add(customer.thumbImages.get(i));
						fav.fullLinks.add(customer.images.get(i));
					}
					
					//Saving Empty String for Favourite Business Without Images
					if(customer.thumbImages.size()==0)
					{
						// loadAdImages stops at the first empty thumbnail, so this single empty
						// pair hides all nine ad slots when the favourite is reopened.
						fav.bannerLinks.add("");
						fav.fullLinks.add("");
					}
						
					fav.save(this);
				
					addFavouriteIcon.setImageAsset("miniaddtofavouritepressed.svg");
					if(language.equals("arabic"))
						Toast.makeText(
								getApplicationContext(),
								"تمت الإضافة إلى المفضلة",Toast.LENGTH_SHORT)
								.show();
					else
						Toast.makeText(
								getApplicationContext(),
								"Added to the favourite list",Toast.LENGTH_SHORT)
								.show();
					
				}
				else 
				{
					Toast.makeText(getApplicationContext(),
							"لا يمكنك إضافة أكثر من عشرة أعمال للمفضلة", Toast.LENGTH_LONG)
							.show();
					
				}
				
				
			}
			
			
			break;

		case R.id.ivShare:

			String mesg;

			if(language.equals("arabic")){

				mesg =customer.tradeTitle+"\n"+
						customer.description+"\n"+
						(getIntent().getBooleanExtra("FromFavourite", false) ? customer.address : customer.city+"-"+customer.area+"-"+customer.address.replaceAll("\\{br\\}", ""))+"\n"+
						" البريد الإلكتروني :"+(customer.email != null ? customer.email : "")+"\n"+
						mobileText.getText().toString()+"\n"+
						phoneText.getText().toString()+"\n"+
						faxText.getText().toString()+"\n"+
						poBoxText.getText().toString()+
						(!customer.facebookLink.equals("")?"\n"+"http://facebook.com/"+customer.facebookLink : "")+
						(!customer.linkedInLink.equals("") ? "\n"+"http://www.linkedin.com/profile/view?id="+customer.linkedInLink : "")+ 
						(!customer.instagramLink.equals("") ?
								"\n"+"https://instagram.com/"+customer.instagramLink : "")+
						(!customer.website.equals("") ? "\n"+(!customer.website.contains("http://") && !customer.website.contains("https://") ? "http://": "")+customer.website : "");
			}
			else{

				mesg =customer.latinTradeTitle+"\n"+
						customer.latinDescription+"\n"+
						(getIntent().getBooleanExtra("FromFavourite", false) ? customer.latinAddress : customer.city+"-"+customer.area+"-"+customer.latinAddress.replaceAll("\\{br\\}", ""))+"\n"+ 
						" Email :"+(customer.email != null ? customer.email : "")+"\n"+
						mobileText.getText().toString()+"\n"+
						phoneText.getText().toString()+"\n"+
						faxText.getText().toString()+"\n"+
						poBoxText.getText().toString()+
						(!customer.facebookLink.equals("")?"\n"+"http://facebook.com/"+customer.facebookLink : "")+
						(!customer.linkedInLink.equals("") ? "\n"+"http://www.linkedin.com/profile/view?id="+customer.linkedInLink : "")+ 
						(!customer.instagramLink.equals("") ?
								"\n"+"https://instagram.com/"+customer.instagramLink : "")+
						(!customer.website.equals("") ? "\n"+(!customer.website.contains("http://") && !customer.website.contains("https://") ? "http://": "")+customer.website : "")
						;
			}

			// Plain-text share through the chooser, with the listing's category as subject.
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);

			sharingIntent.setType("text/plain");

			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,customer.category);

			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,mesg);

			startActivity(Intent.createChooser(sharingIntent,"Share using"));
			break;

		case R.id.ivAddContact:

			// Opens the contacts app's insert screen prefilled with name, numbers, email and
			// address.
			Intent intentAdress = new Intent(ContactsContract.Intents.Insert.ACTION);

			intentAdress.setType(ContactsContract.Contacts.CONTENT_TYPE);
			// This extra asks the contacts app to close and return here once the contact is saved.
			if ( Integer.valueOf(android.os.Build.VERSION.SDK) > android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				intentAdress.putExtra("finishActivityOnSaveCompleted", true);

			intentAdress.putExtra(ContactsContract.Intents.Insert.NAME, 
					customer.tradeTitle);

			// Spaces are removed so the number is stored as one digit run.
			intentAdress.putExtra(ContactsContract.Intents.Insert.PHONE, 
					customer.mobile.replace(" ",""));

			if(customer.phone!=null)
			intentAdress.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, 
					customer.phone.replace(" ",""));

			intentAdress.putExtra(ContactsContract.Intents.Insert.EMAIL, customer.email);

			intentAdress.putExtra(ContactsContract.Intents.Insert.POSTAL,customer.address);

			startActivityForResult(intentAdress, 0);
			break;

		// Any exception while building or starting the map screen is ignored and the tap has no
		// effect.
		case R.id.ivViewLocation:
			try
			{
				Intent mapIntent = new Intent(this,MapViewerActivity.class);
				mapIntent.putExtra("Latitude", customer.latitude);
				mapIntent.putExtra("Longtude", customer.longitude);
				mapIntent.putExtra("title", customer.tradeTitle);
				mapIntent.putExtra("Latintitle", customer.latinTradeTitle);

				if(getIntent().getBooleanExtra("fromNotification", false))
				{
					mapIntent.putExtra("fromNotification", true);
				}

				startActivity(mapIntent);
			}
			catch(Exception exp)
			{

			}

			break;

		case R.id.ivViewFacebook:

			if(!customer.facebookLink.equals(""))
			{
				try
				{
					startActivity(buildFacebookIntent(this,customer.facebookLink));

				}
				catch(Exception e)
				{
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://www.facebook.com/"+customer.facebookLink)));
				}

			}

			break;

		case R.id.ivViewLinkedIn:

			if(!customer.linkedInLink.equals(""))
			{
				Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("linkedin://"+customer.linkedInLink));

				PackageManager pm = getPackageManager();
				
				// MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which
				// startActivity requires; with none, the web profile URL is used.
				List activities = pm.queryIntentActivities(appIntent, PackageManager.MATCH_DEFAULT_ONLY);

				if (activities.isEmpty()) 

					appIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://www.linkedin.com/profile/view?id="+customer.linkedInLink));

				startActivity(appIntent);
			}

			break;

		case R.id.ivViewInstagram:

			if(!customer.instagramLink.equals(""))
			{
				Uri uri = Uri.parse("http://instagram.com/_u/"+customer.instagramLink);
				Intent appIntent = new Intent(Intent.ACTION_VIEW, uri);
				// Restricting the intent to the Instagram package lets canResolve tell whether
				// that app is installed.
				appIntent.setPackage("com.instagram.android");

				try 
				{
					if (canResolve(appIntent)) 
					{
						startActivity(appIntent);
					} 
					else 
					{
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://instagram.com/"+customer.instagramLink)));
					}


				} 
				catch (ActivityNotFoundException e) 
				{
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://instagram.com/"+customer.instagramLink)));
				}
			}
			break; 

		case R.id.ivViewWebsite:

			if(!customer.website.equals(""))
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(!customer.website.contains("http://") && !customer.website.contains("https://") ? 
								"http://"+customer.website : customer.website)));
			else				
				Toast.makeText(
						getApplicationContext(),
						"للأسف لايتوفر موقع ألكتروني",Toast.LENGTH_LONG)
						.show();
			break;

		case R.id.ivMap:
			try
			{


				Toast.makeText(this, "1", Toast.LENGTH_SHORT).show();
				// Locale.ENGLISH keeps '.' as the decimal separator, so the geo: URI parses on
				// devices whose locale uses a comma.
				String uri = String.format(Locale.ENGLISH,
						"geo:%f,%f", Double.valueOf(customer.latitude), Double.valueOf(customer.longitude));

				startActivity(new Intent(Intent.ACTION_VIEW, 
						Uri.parse(uri)));
			}
			catch(Exception exp)
			{
				Toast.makeText(this, "Exception", Toast.LENGTH_SHORT).show();
				// Without a geo: handler, or with an unparsable coordinate, the location opens as
				// a web map query.
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://maps.google.com/maps?q="+
								customer.latitude+","+customer.longitude)));

			}
			break;

		case R.id.tvEmail:
			Intent sendEmail = new Intent(Intent.ACTION_SEND);
			// The "message/rfc822" type narrows the chooser to email apps; if none exists, the
			// exception is caught and nothing happens.
			sendEmail.setType("message/rfc822");

			sendEmail.putExtra(Intent.EXTRA_EMAIL  , new String[]{customer.email});

			try {

				if(language.equals("arabic"))
					startActivity(Intent.createChooser(sendEmail, "أرسل رسالة"));
				else
					startActivity(Intent.createChooser(sendEmail, "Send Message..."));
			} catch (ActivityNotFoundException ex) {

			}

			break;

		// Banner view i opens banners.get(i); only views backed by a banner are put back into the
		// animator by setupBanners.
		case R.id.imageView13:


			openBanner((OptionItem)banners.get(0));
			break;

		case R.id.imageView14:


			openBanner((OptionItem)banners.get(1));
			break;

		case R.id.imageView15:


			openBanner((OptionItem)banners.get(2));
			break;

		case R.id.imageView16:


			openBanner((OptionItem)banners.get(3));
			break;

		case R.id.imageView17:

			openBanner((OptionItem)banners.get(4));
			break;
		}

	}
	
	/**
	 * Registers the five banner views, loads one image per banner, rebuilds the animator with only
	 * those views and starts the rotation timer. Any exception stops the rest of the setup
	 * silently.
	 */
	private void setupBanners(ArrayList banners){

		int counter=0;

		try
		{

			// Defaults to 0 when the opening intent carries no value.
			lastAdShow = getIntent().getIntExtra("lastAdShow", 0);

			bannerImage1 = (ImageView)findViewById(R.id.imageView13);
			bannerImage1.setOnClickListener(this);
			bannerImages.add(bannerImage1);

			bannerImage2 = (ImageView)findViewById(R.id.imageView14);
			bannerImage2.setOnClickListener(this);
			bannerImages.add(bannerImage2);

			bannerImage3 = (ImageView)findViewById(R.id.imageView15);
			bannerImage3.setOnClickListener(this);
			bannerImages.add(bannerImage3);

			bannerImage4 = (ImageView)findViewById(R.id.imageView16);
			bannerImage4.setOnClickListener(this);
			bannerImages.add(bannerImage4);

			bannerImage5 = (ImageView)findViewById(R.id.imageView17);
			bannerImage5.setOnClickListener(this);
			bannerImages.add(bannerImage5);

			for(counter=0; counter < banners.size(); counter ++){


				// parseBanners stores the image path in latinTitle, so this is the image URL,
				// resized to the sizes held by MainMenuActivity.
				String fullURl = "http://directory.example"+((OptionItem)banners.get(counter)).latinTitle;

				Picasso.with(getApplicationContext()).load(fullURl).noFade().resize(MainMenuActivity.bannerWidth,MainMenuActivity.bannerHeight).into((ImageView)bannerImages.get(counter));
	

			}

			adAnimator = (ViewAnimator)findViewById(R.id.ads_animator);

			// Removing all children and re-adding only the first banners.size() views keeps the
			// animator from cycling through views with no image.
			adAnimator.removeAllViews();

			for(counter = 0; counter < banners.size(); counter ++)
				adAnimator.addView(((View)bannerImages.get(counter)),counter);

			adAnimator.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
			adAnimator.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));

			// ViewAnimator wraps an out-of-range index: with 3 banners, lastAdShow 7 shows child
			// 0.
			adAnimator.setDisplayedChild(lastAdShow);

			// With no banners there is nothing to rotate.
			if (banners.isEmpty()) return;
			adTimer = new Timer();
			adTimerTask = new CustomerDetailTimerTask(this);
			
			// The first run is immediate, then one every 5000 ms on the Timer's own thread. View
			// changes from that task have to go through showNextBanner().
			adTimer.schedule(adTimerTask, 0, 5000);

		}
		catch(Exception e){

		}
	}
	
	/**
	 * Can do two things: a non-zero post id opens another detail screen for that id, and a
	 * non-empty navigate URL opens in a browser; when both are set, both start.
	 */
	private void openBanner(OptionItem item){

		try{

			// Only the id is set; the new screen fetches the rest, and its distance stays unset.
			if(item.order!=0)
			{
				Intent optionItemIntent = new Intent(this,CustomerDetailActivity.class);
				CustomerData cust= new CustomerData();
				cust.id=String.valueOf(item.order);

				optionItemIntent.putExtra("CustomerData", cust);
				optionItemIntent.putExtra("lastAdShow", lastAdShow);
				startActivity(optionItemIntent);
			}

			if(!item.iconPath.equals(""))
			{
				if(item.iconPath.contains("http://") || item.iconPath.contains("https://"))
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(item.iconPath)));
				else
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://"+item.iconPath)));
			}
		}
		finally{

		}
	}
	
	/**
	 * Fills the nine ad slots from thumbImages and hides the rest. The first loop stops at size or
	 * at the first empty thumbnail. The second hides the 9 - index slots starting where the first
	 * stopped. Example: 3 non-empty thumbs load slots 0-2 and hide slots 3-8. size must not exceed
	 * 9, the number of entries in adViews.
	 */
	void loadAdImages(int size) 
	{
		int index = 0;
		int offset = 0;

		// Stops at the first empty thumbnail
		for (; index < size && !((String) customer.thumbImages.get(index)).equals(""); index++) 
			Picasso.with(getApplicationContext())
			.load((String) customer.thumbImages.get(index))
			.into((ImageView) adViews.get(index));

		for (offset = 0; offset < 9 - index; offset++) 
			((ImageView) adViews.get(index + offset)).setVisibility(View.GONE);
		
	}
	
	/**
	 * Sets action icons by account type and each social or website icon to its pressed asset when
	 * the link is non-null and non-empty, plain otherwise.
	 */
	void updateIconStates(Context context) {

		
		if(customer.type==1)
		{
			// Type 1 entries get plain, non-clickable action icons

			addFavouriteIcon.setImageAsset("miniaddtofavourite.svg");
			addFavouriteIcon.setClickable(false);
			
			shareIcon.setImageAsset("minishare.svg");
			shareIcon.setClickable(false);
			
			addContactIcon.setImageAsset("miniaddtocontact.svg");
			addContactIcon.setClickable(false);
			
			locationIcon.setImageAsset("minimakani.svg");
			locationIcon.setClickable(false);
		}
		else
		{
			addFavouriteIcon.setImageAsset("miniaddtofavouritepressed.svg");
			shareIcon.setImageAsset("minisharepressed.svg");
			addContactIcon.setImageAsset("miniaddtocontactpressed.svg");
			locationIcon.setImageAsset("minimakanipressed.svg");

			
		}
		// Null and empty links both fall back to the plain asset.
		if(customer.facebookLink!=null)
		{
			if(!customer.facebookLink.equals("")){
				facebookIcon.setImageAsset("minifacebookpressed.svg");

			}
			else{
				facebookIcon.setImageAsset("minifacebook.svg");
			}
		}else{
			facebookIcon.setImageAsset("minifacebook.svg");
		}
		
		if(customer.linkedInLink!=null){
			if(!customer.linkedInLink.equals("")){
				linkedInIcon.setImageAsset("minilinkedinpressed.svg");

			}else{
				linkedInIcon.setImageAsset("minilinkedin.svg");
			}
		}
		else{
			linkedInIcon.setImageAsset("minilinkedin.svg");
		}
		
		if(customer.instagramLink!=null){
			if(!customer.instagramLink.equals("")){

				instagramIcon.setImageAsset("miniinstgrampressed.svg");

			}else{
				instagramIcon.setImageAsset("miniinstgram.svg");

			}
		}
		else{
			instagramIcon.setImageAsset("miniinstgram.svg");

		}
		
		if(customer.website!=null){
			if(!customer.website.equals(""))
				websiteIcon.setImageAsset("miniwebsitepressed.svg");

			else
				websiteIcon.setImageAsset("miniwebsite.svg");

		}
		else
			websiteIcon.setImageAsset("miniwebsite.svg");
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// adTimer and adTimerTask are created together in setupBanners, so checking the task is
		// enough before cancelling both and stopping further rotations.
		if(adTimerTask != null){

			adTimerTask.cancel();
			adTimer.cancel();
		}
		this.finish();
		System.gc();

	}

	
	/**
	 * True when at least one activity accepts the intent with CATEGORY_DEFAULT, so startActivity
	 * will find a handler.
	 */
	private boolean canResolve(Intent intent) {
		PackageManager manager = getApplicationContext().getPackageManager();
		List<ResolveInfo> resolveInfos = manager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return resolveInfos.size() > 0;
	}
	public static Intent buildFacebookIntent(Context context, String pageId) {
	    final String urlFacebook = "https://www.facebook.com/"+pageId;
	    try {
	        // getPackageInfo throws NameNotFoundException when the package is absent, which sends
	        // control to the web fallback.
	        context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
	        return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId));
	    } catch (Exception e) {
	        return new Intent(Intent.ACTION_VIEW, Uri.parse(urlFacebook));
	    }
	}
	


	/**
	 * Converts the stored banner JSON into OptionItems, keeping only entries whose "IsSpecial" is
	 * false. Malformed JSON returns null; the default "[]" gives an empty list.
	 */
	private ArrayList parseBanners(String jsonString){

		ArrayList banners;

		try{
			JSONArray bannersArray = new JSONArray(jsonString);

			banners = new ArrayList();

			for(int ii = 0; ii < bannersArray.length(); ii ++){

				JSONObject optionObject = bannersArray.getJSONObject(ii);
				OptionItem option = new OptionItem();  

				// Fields are reused for other meanings: selected holds Id, latinTitle the image
				// URL, order the post id, iconPath the navigate URL and visible the special flag.
				option.selected = optionObject.getInt("Id");				
				option.title = optionObject.getString("Title");

				option.latinTitle = optionObject.getString("ImageURL");
				option.order = optionObject.getInt("PostId");

				option.iconPath = optionObject.getString("NavigateURL");
				option.visible = optionObject.getBoolean("IsSpecial");
				// Special entries are dropped, so list positions match banner view positions only
				// among non-special banners.
				if(!option.visible)
					banners.add(option);
			}

		}
		catch(JSONException e){
			e.printStackTrace();

			banners = null;
		}

		return banners;

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) { 

		int id = item.getItemId();

		switch(id){
		case R.id.action_settings:

			// The settings item is consumed with no action; other items go to the superclass.
			return true;

		default:
			break;

		}

		return super.onOptionsItemSelected(item);
	}
	/**
	 * Each button acts once per press: ACTION_DOWN works only while touchLock is 0 and sets it to
	 * 1, and ACTION_UP resets it. Returning true consumes every event, so these views never
	 * receive a click. From a notification, a press opens MainActivity and finishes this screen
	 * instead.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// From a notification, the first press on any touch button opens MainActivity and closes
		// this screen, skipping the lock below.
		if(getIntent().getBooleanExtra("fromNotification", false) && event.getAction() == MotionEvent.ACTION_DOWN){

			Intent intent= new Intent(this,MainActivity.class);
			intent.putExtra("lastAdShow", lastAdShow);
			startActivity(intent);
			this.finish();
			return true;
		}
		switch(v.getId()){

		case R.id.fastSearchBtn:

			if (event.getAction() == MotionEvent.ACTION_DOWN && touchLock==0) {

				// Searching needs at least 2 characters; shorter input shows a toast, and the lock
				// is still taken.
				if(searchEditText.getText().toString().length() >= 2){
					
					Intent intent = new Intent(this, fastSearchActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.putExtra("OutSideSearchWord", searchEditText.getText().toString());
					intent.putExtra("lastAdShow", lastAdShow);
					startActivity(intent);
					
				}
				else{

					if(language.equals("arabic"))
						Toast.makeText(getApplicationContext(), "يرجى إدخال كلمة لبدأ البحث", Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(getApplicationContext(), "Please type a word to begin search", Toast.LENGTH_SHORT).show();
				}
				// Set after the action so the remaining events of this press, and presses on other
				// buttons, do not repeat it.
				touchLock=1;
			}

			// ACTION_CANCEL also frees the lock, so a gesture taken over by a parent view does not
			// block every button afterwards.
			if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchLock==1) {
				touchLock=0;
			}
			break;

		case R.id.home_btn:

			if (event.getAction() == MotionEvent.ACTION_DOWN && touchLock==0) {

				homeButton.setImageAsset("home_btn_pressed.svg");

				Intent intent = new Intent(this,MainMenuActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("lastAdShow", lastAdShow);
				startActivity(intent);

				touchLock=1;
			}

			if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchLock==1) {

				homeButton.setImageAsset("home_btn.svg");
				touchLock=0;
			}
			break;

		case R.id.info_btn:

			if (event.getAction() == MotionEvent.ACTION_DOWN && touchLock==0) {

				infoButton.setImageAsset("info_btn_pressed.svg");
				Intent intent = new Intent(this,infoActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("lastAdShow", lastAdShow);
				startActivity(intent);
				touchLock=1;
			}

			if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchLock==1) {

				infoButton.setImageAsset("info_btn.svg");
				touchLock=0;
			}
			break; 

		case R.id.favourite_btn:

			if (event.getAction() == MotionEvent.ACTION_DOWN && touchLock==0) {

				favouriteButton.setImageAsset("favourite_btn_pressed.svg");
				Intent intent = new Intent(this,favouriteActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("lastAdShow", lastAdShow);
				startActivity(intent);
				touchLock=1;
			}

			if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchLock==1) {

				favouriteButton.setImageAsset("favourite_btn.svg");
				touchLock=0;
			}
			break;

		case R.id.search_btn:

			if (event.getAction() == MotionEvent.ACTION_DOWN && touchLock==0) {

				searchButton.setImageAsset("search_btn_pressed.svg");
				Intent intent = new Intent(this,fastSearchActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("lastAdShow", lastAdShow);
				startActivity(intent);
				touchLock=1;
			}

			if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchLock==1) {

				searchButton.setImageAsset("search_btn.svg");
				touchLock=0;
			}

			break;

		case R.id.jobs_btn:

			if (event.getAction() == MotionEvent.ACTION_DOWN && touchLock==0) {

				if(language.equals("arabic"))
					jobsButton.setImageAsset("jobs_btn_pressed.svg");
				else
					jobsButton.setImageAsset("jobs_btn_pressed_en.svg");

				Intent intent = new Intent(this,jobs_category_Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("lastAdShow", lastAdShow);
				startActivity(intent);
				touchLock=1;
			}

			if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchLock==1) {

				if(language.equals("arabic"))
					jobsButton.setImageAsset("jobs_btn.svg");
				else
					jobsButton.setImageAsset("jobs_btn_en.svg");
				touchLock=0;
			}

			break;

		case R.id.special_offer_btn:


			if (event.getAction() == MotionEvent.ACTION_DOWN && touchLock==0) {

				if(language.equals("arabic"))
					specialOfferButton.setImageAsset("specialoffer_btn_pressed.svg");
				else
					specialOfferButton.setImageAsset("specialoffer_btn_pressed_en.svg");

				Intent intent = new Intent(this,SpecialOfferCategoriesActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("lastAdShow", lastAdShow);
				startActivity(intent);
				touchLock=1;
			}

			if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchLock==1) {

				if(language.equals("arabic"))
					specialOfferButton.setImageAsset("specialoffer_btn.svg");
				else
					specialOfferButton.setImageAsset("specialoffer_btn_en.svg");
				touchLock=0;
			}

			break;
		}

		return true;
	}

	

}
