/*
 * Shows the special-offer categories screen. On creation it reads the stored default city, builds
 * the banner carousel from MainMenuActivity.banners, and starts a background JSON request for
 * offer categories filtered by that city. The banner ImageViews are stacked into a ViewAnimator,
 * and a Timer task runs every five seconds; tapping a banner opens either a customer detail screen
 * or a web link. A bottom bar of SVG buttons navigates to sibling screens on touch-down, guarded
 * by the shared touchBusy flag, and each activity started within the app receives lastAdShow,
 * which this screen also uses to pick its first banner. MainMenuActivity.language selects Arabic
 * or English layouts, labels, assets and request category throughout.
 */
package com.calvovel.makanilibya.activities;

import android.app.Dialog;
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
import com.calvovel.makanilibya.model.PhoneGroup;
import com.caverock.androidsvg.SVGImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered both as a click listener (banners, city label) and as a touch listener (bottom bar,
 * fast-search button). The two paths are separate: a view whose touch listener returns true never
 * reaches onClick.
 */
public class SpecialOfferCategoriesActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    public ArrayList<PhoneGroup> specialOffers;
    /**
     * Filled by setupAds in the fixed order imageView3, imageView2, imageView4, imageView5,
     * imageView6, so index n holds the view for banner n. It is created in onCreate before
     * setupAds runs.
     */
    public ArrayList<ImageView> adViews;
    /**
     * The initial value is replaced in onCreate by the id part of the stored city before any
     * request is made.
     */
    String cityId = "1";
    Typeface regularFont;
    ListView categoriesListView;
    SVGImageView homeButton, favouriteButton , searchButton , specialOfferButton , jobsButton, infoButton;
    ImageView firstAdView , secondAdView , thirdAdView , fourthAdView , fifthAdView;
    EditText searchEditText;
    SharedPreferences preferences;
    /**
     * Stored as "name,id". After onCreate's check it contains a comma, so split(",")[0] and [1]
     * both exist.
     */
    String defaultCity;
    private Dialog cityDialog;
    private ListView cityListView;
    private TextView cityText;
    private View cityPickerView;
    private int selectedIndex = 0;
    ViewAnimator adAnimator;
    Timer adTimer;
    TimerTask adSlideTask;
    /**
     * Banner index received from the launching intent, 0 if absent. It is used as the animator's
     * first displayed child and is put into each in-app intent this screen starts.
     */
    int lastAdShow;
    /**
     * Created at field initialization with this activity, so it exists before onCreate. refreshUi
     * posts it to the UI thread.
     */
    private Runnable uiRefresher = new SpecialOfferCategoriesFlipRunnable(this);
    int touchBusy = 0;

    /**
     * Builds the request parameters and starts a JsonRequestTask whose result goes to
     * SpecialOfferCategoriesLoadCallback. The city parameter is added, and listed as required,
     * only when currentCity differs from the language's placeholder label. In English with stored
     * "City,0", currentCity is "0" and city=0 is sent; with "City,City" it is "City" and the map
     * stays empty.
     */
    void loadOffers(int category, String parameterName, String currentCity) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        ArrayList<String> requiredList = new ArrayList<String>();
           // The placeholder compared here must match the one onCreate writes for the same
           // language. Otherwise the placeholder text itself would be sent as a city.
           if(MainMenuActivity.language.equals("arabic")) {
               if (!currentCity.equals("المدينة")) {
                   paramsMap.put(parameterName, String.valueOf(currentCity));
                   requiredList.add(parameterName);
               }
           }else{
               if (!currentCity.equals("City")) {
                   paramsMap.put(parameterName, String.valueOf(currentCity));
                   requiredList.add(parameterName);
               }
           }

        JsonRequestTask task = new JsonRequestTask(this, "offer.aspx",
                "list", "999", "0", category, paramsMap, requiredList);
        task.setCallback(new SpecialOfferCategoriesLoadCallback(this));
        // From API 11 a plain execute() queues tasks on a shared serial executor, one at a time.
        // The thread-pool executor lets this request run alongside other tasks; older versions
        // already run execute() in parallel.
        if (Build.VERSION.SDK_INT > 10) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /**
     * The two checks are independent. A nonzero order opens CustomerDetailActivity with a
     * CustomerData whose id is the order as text (order 42 gives "42"). A non-empty iconPath opens
     * a browser, so an item with both starts the detail screen and then the browser.
     */
    private void openOffer(OptionItem adItem) {
        if(adItem.order != 0) {
            Intent intent = new Intent(this, CustomerDetailActivity.class);
            CustomerData customerData = new CustomerData();
            customerData.id = String.valueOf(adItem.order);
            intent.putExtra("CustomerData", customerData);
            intent.putExtra("lastAdShow",lastAdShow);
            startActivity(intent);
        }
        if(!adItem.iconPath.equals("")){
            String link;
            if(!adItem.iconPath.contains("http://") && !adItem.iconPath.contains("https://")){
                link = "http://" + adItem.iconPath;
            }else{
                link = adItem.iconPath;
            }

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            startActivity(browserIntent);
        }
    }

    void showText(String text, TextView target) {
        target.setText(text);
    }

    /**
     * Collects the five banner views, loads banner n into view n, rebuilds the ViewAnimator from
     * the first bannerList.size() views, and starts the slide timer. lastAdShow is read from the
     * intent first, so the animator can be set to that child once built.
     */
    private void setupAds(ArrayList<OptionItem> bannerList) {
        Intent mainIntent = getIntent();
        lastAdShow = mainIntent.getIntExtra("lastAdShow",0);
        firstAdView = (ImageView)findViewById(R.id.imageView3);
        firstAdView.setOnClickListener(this);
        adViews.add(firstAdView);
        secondAdView = (ImageView)findViewById(R.id.imageView2);
        secondAdView.setOnClickListener(this);
        adViews.add(secondAdView);
        thirdAdView = (ImageView)findViewById(R.id.imageView4);
        thirdAdView.setOnClickListener(this);
        adViews.add(thirdAdView);
        fourthAdView = (ImageView)findViewById(R.id.imageView5);
        fourthAdView.setOnClickListener(this);
        adViews.add(fourthAdView);
        fifthAdView = (ImageView)findViewById(R.id.imageView6);
        fifthAdView.setOnClickListener(this);
        adViews.add(fifthAdView);
        for (int adCount = 0 ; adCount < bannerList.size() ; adCount ++){
            // Each image URL is a fixed host prefix plus the item's latinTitle, resized to
            // MainMenuActivity's banner dimensions. Picasso loads asynchronously, and noFade sets
            // the bitmap without a cross-fade.
            Picasso.with(getApplicationContext())
                    .load("http://directory.example"+bannerList.get(adCount).latinTitle)
                    .noFade().resize(MainMenuActivity.bannerWidth,MainMenuActivity.bannerHeight).into(adViews.get(adCount));
        }

        adAnimator  = (ViewAnimator)findViewById(R.id.ads_animator);
        // Emptying the animator first leaves only the views added below as children, in banner
        // order. That is the index order setDisplayedChild uses.
        adAnimator.removeAllViews();
        for(int adNo = 0 ; adNo < bannerList.size() ; adNo ++){
            adAnimator.addView(adViews.get(adNo),adNo);
        }
        // New banners slide in from the left while the outgoing one slides out to the right.
        adAnimator.setInAnimation(this, android.R.anim.slide_in_left);
        adAnimator.setOutAnimation(this , android.R.anim.slide_out_right);
        adAnimator.setDisplayedChild(lastAdShow);
        adTimer = new Timer();
        adSlideTask = new SpecialOfferCategoriesRefreshTask(this);
        // The first run is immediate, then every 5000 ms, on the Timer's own background thread
        // rather than the UI thread. onDestroy cancels both the task and the timer.
        adTimer.schedule(adSlideTask, 0, 5000);

    }

    /**
     * Fills the shared city dialog with an ItemArrayAdapter over listItems in globalFont, attaches
     * a SpecialOfferCategoriesCityListener given the list, target label, title and dialog, then
     * shows it. The same dialog and list view are reused on every opening, so each call replaces
     * the adapter and the listener.
     */
    private void showCityDialog(ArrayList listItems, ListView list,
                                View panelView ,
                                String title, Typeface globalFont,
                                Dialog prefsDialog, TextView connectedWidget, String variableName) {
        prefsDialog.setTitle(title);
        ItemArrayAdapter adapter = new ItemArrayAdapter(getApplicationContext(),
                0, listItems , globalFont);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new SpecialOfferCategoriesCityListener(this , listItems , connectedWidget , title ,prefsDialog));
        // The panel was inflated once in onCreate and is set as the dialog content again on each
        // opening.
        prefsDialog.setContentView(panelView);
        prefsDialog.show();
    }

    // Intentionally does nothing.
    void log(String message) {
    }

    /**
     * Turns a JSON array of objects with Id, Name, OfferCount and FullName into PhoneGroup
     * entries, with FullName going into description. Any failure discards the whole result and
     * returns null, for example malformed JSON or a single object that lacks a key or has a
     * non-numeric Id. "[]" gives an empty list, so callers must tell null apart from empty.
     */
    final ArrayList<PhoneGroup> parseCategories(String result) {
          ArrayList<PhoneGroup> categories = null;
        try {
            categories = new ArrayList<PhoneGroup>();
            JSONArray jsonPhonesArray = new JSONArray(result);
            for (int i = 0; i < jsonPhonesArray.length(); i++) {
                PhoneGroup nextGroup = new PhoneGroup();
                JSONObject jsonPhone = jsonPhonesArray.getJSONObject(i);
                nextGroup.id = jsonPhone.getInt("Id");
                nextGroup.name = jsonPhone.getString("Name");
                nextGroup.count = jsonPhone.getInt("OfferCount");
                nextGroup.description = jsonPhone.getString("FullName");
                categories.add(nextGroup);
            }

        } catch (Exception e) {
            return null;
        }
        return categories;
    }

    /**
     * Lets code on a background thread, such as a Timer thread, run uiRefresher on the main
     * thread. runOnUiThread runs it at once when already on the UI thread.
     */
    final void refreshUi(){
        runOnUiThread(uiRefresher);
    }


    @Override
    public void onClick(View v) {

        // Banner views map by fixed position to MainMenuActivity.banners: imageView3 to 0,
        // imageView2 to 1, imageView4 to 2, imageView5 to 3 and imageView6 to 4. This matches the
        // order setupAds used when loading the images.
        switch (v.getId()){

            case R.id.imageView3:
                openOffer(MainMenuActivity.banners.get(0));
                break;
            case R.id.imageView2:
                openOffer(MainMenuActivity.banners.get(1));
                break;
            case R.id.imageView4:
                openOffer(MainMenuActivity.banners.get(2));
                break;
            case R.id.imageView5:
                openOffer(MainMenuActivity.banners.get(3));
                break;
            case R.id.imageView6:
                openOffer(MainMenuActivity.banners.get(4));
                break;

            // A null city list shows a toast in the current language instead of the dialog. The
            // dialog title is the same placeholder label that onCreate uses for that language.
            case R.id.city_txt:
                if (MainMenuActivity.cityList != null) {
                    showCityDialog(MainMenuActivity.cityList, cityListView, cityPickerView,
                            MainMenuActivity.language.equals("arabic") ? "المدينة" : "City", regularFont, cityDialog,
                            cityText, "cities");
                }else{
                    if(MainMenuActivity.language.equals("arabic")){
                        Toast.makeText(getApplicationContext(),"للأسف لايوجد مدن متوفرة حاليا"
                                ,Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(getApplicationContext(),"Sorry , no cities available now"
                                ,Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.fastSearchBtn:
                // Reads the search box by id at click time and passes its text without a length
                // check. The touch path for this button requires at least two characters.
                EditText outSideSearchEditText = (EditText) findViewById(R.id.editText);
                Intent searchIntent = new Intent(SpecialOfferCategoriesActivity.this, fastSearchActivity.class);
                searchIntent.putExtra("OutSideSearchWord",outSideSearchEditText.getText().toString());
                searchIntent.putExtra("lastAdShow",lastAdShow);
                startActivity(searchIntent);
                break;

            case R.id.home_btn:
                Intent mainIntent = new Intent(SpecialOfferCategoriesActivity.this , MainMenuActivity.class);
                // REORDER_TO_FRONT brings an existing instance of the target activity in this task
                // to the front instead of creating a new one. The same flag is used for each
                // bottom-bar target.
                mainIntent.addFlags (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                mainIntent.putExtra("lastAdShow",lastAdShow);
                startActivity(mainIntent);
                break;

            case R.id.jobs_btn:
                Intent jobsIntent = new Intent(SpecialOfferCategoriesActivity.this , jobs_category_Activity.class);
                jobsIntent.addFlags (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                jobsIntent.putExtra("lastAdShow",lastAdShow);
                startActivity(jobsIntent);
                break;

            case R.id.search_btn:
                Intent intent = new Intent(SpecialOfferCategoriesActivity.this , fastSearchActivity.class);
                intent.addFlags (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // This path adds PageType=AdvanceSearche, which the touch handler for the same
                // button does not send.
                intent.putExtra("PageType","AdvanceSearche");
                intent.putExtra("lastAdShow",lastAdShow);
                startActivity(intent);
                break;

            case R.id.favourite_btn:
                Intent favIntent = new Intent(SpecialOfferCategoriesActivity.this , favouriteActivity.class);
                favIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                favIntent.putExtra("lastAdShow",lastAdShow);
                startActivity(favIntent);
                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because requesting a window feature after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The language picks the layout, the placeholder label and the default stored value. Both
        // branches leave defaultCity as "name,id" and cityId as its second part.
        if(MainMenuActivity.language.equals("arabic")){
            setContentView(R.layout.jobs_category_layout);
            defaultCity = preferences.getString("defaultCity", "المدينة,0");
            // The stored city has the form "name,id". For "City,0", index 0 gives the label "City"
            // and index 1 gives the id "0". A stored value without a comma, such as "notfound",
            // becomes the placeholder pair, so no city is sent.
            if (!defaultCity.contains(",")) defaultCity = "المدينة,المدينة";
            cityId = defaultCity.split(",")[1];

        }else{
            setContentView(R.layout.jobs_category_layout_en);
            defaultCity = preferences.getString("defaultCity", "City,0");
            if (!defaultCity.contains(",")) defaultCity = "City,City";
            cityId = defaultCity.split(",")[1];
        }
        // Created before setupAds, which appends the banner views to it.
        adViews = new ArrayList<ImageView>();
        setupAds(MainMenuActivity.banners);

        // Inflated once and kept for every opening of the city dialog.
        cityPickerView = getLayoutInflater().inflate(
                R.layout.preferences_layout, null);
        cityDialog = new Dialog(this);
        cityListView = (ListView)cityPickerView.findViewById(R.id.expandableListView);
        regularFont = Typeface.createFromAsset(getAssets(), "fonts/jf_flat_regular.ttf");
        cityText = (TextView) findViewById(R.id.city_txt);
        cityText.setOnClickListener(this);
        cityText.setTypeface(regularFont);
        // Shows the name part, so a placeholder pair displays the placeholder label.
        cityText.setText(defaultCity.split(",")[0]);
        favouriteButton = (SVGImageView) findViewById(R.id.favourite_btn);
        favouriteButton.setOnTouchListener(this);
        homeButton = (SVGImageView) findViewById(R.id.home_btn);
        homeButton.setOnTouchListener(this);
        specialOfferButton = (SVGImageView) findViewById(R.id.special_offer_btn);
        // This screen's own bar button is shown pressed and made non-clickable. It gets no touch
        // listener here.
        if(MainMenuActivity.language.equals("arabic")){
            specialOfferButton.setImageAsset("specialoffer_btn_pressed.svg");
        }else{
            specialOfferButton.setImageAsset("specialoffer_btn_pressed_en.svg");
        }
        specialOfferButton.setClickable(false);
        jobsButton = (SVGImageView) findViewById(R.id.jobs_btn);
        jobsButton.setOnTouchListener(this);
        infoButton = (SVGImageView) findViewById(R.id.info_btn);
        infoButton.setOnTouchListener(this);
        searchButton = (SVGImageView) findViewById(R.id.search_btn);
        searchButton.setOnTouchListener(this);


        ImageView fastSearchButton = (ImageView) findViewById(R.id.fastSearchBtn);
        fastSearchButton.setOnTouchListener(this);

          // The request category differs by language, 2 for Arabic and 1 for English. The city
          // parameter name is "city" in both.
          if(MainMenuActivity.language.equals("arabic")) {
              loadOffers(2, "city", cityId);
          }else{
              loadOffers(1, "city", cityId);
          }
        categoriesListView = (ListView)findViewById(R.id.jobs_listview);
        categoriesListView.setOnItemClickListener(new SpecialOfferCategoriesItemListener(this));
        searchEditText = (EditText)findViewById(R.id.editText);
        searchEditText.setOnEditorActionListener(new SpecialOfferCategoriesSearchListener(this));
      


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Stops the banner slide timer so its thread does not keep running after the screen is gone.
     * The null check on the task also covers the timer, since adTimer is assigned before
     * adSlideTask.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adSlideTask != null){
            adSlideTask.cancel();
            adTimer.cancel();
        }
        finish();
        // System.gc() only suggests a collection to the runtime.
        System.gc();
    }

    /**
     * The settings item is consumed with no action, and other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each bar button acts on ACTION_DOWN, not on release: it swaps to its pressed SVG, starts the
     * target activity with lastAdShow, and sets touchBusy. ACTION_UP or ACTION_CANCEL restores the
     * normal SVG.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch(v.getId()){
            case R.id.fastSearchBtn:
                // touchBusy is one flag shared by every button: ACTION_DOWN starts an action only
                // while it is 0 and sets it to 1, and only the matching ACTION_UP or ACTION_CANCEL clears it. A
                // held press therefore blocks every other button until it is released.
                if(ev.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0){
                    // "ab" launches the search with that word, while "a" or empty text shows a
                    // toast. touchBusy is set either way, so the release is still tracked.
                    if(searchEditText.getText().toString().length() >= 2) {

                        Intent intent = new Intent(SpecialOfferCategoriesActivity.this, fastSearchActivity.class);
                        intent.putExtra("OutSideSearchWord", searchEditText.getText().toString());
                        intent.putExtra("lastAdShow",lastAdShow);
                        startActivity(intent);
                    }else{
                        if (MainMenuActivity.language.equals("arabic")) {
                            Toast.makeText(getApplicationContext(), "يرجى إدخال كلمة لبدأ البحث", Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(getApplicationContext(), "Please type a word to begin search", Toast.LENGTH_SHORT).show();
                        }
                    }
                    touchBusy = 1;
                }
                if((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1) {
                    touchBusy = 0;
                }
                break;

            case R.id.home_btn:
                if(ev.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0){
                    homeButton.setImageAsset("home_btn_pressed.svg");
                    Intent intent = new Intent(SpecialOfferCategoriesActivity.this , MainMenuActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("lastAdShow",lastAdShow);
                    startActivity(intent);
                    touchBusy = 1;
                }
                if((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1) {
                    homeButton.setImageAsset("home_btn.svg");
                    touchBusy = 0;
                }
                break;

            case R.id.favourite_btn:
                if(ev.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0){
                    favouriteButton.setImageAsset("favourite_btn_pressed.svg");
                    Intent intent = new Intent(SpecialOfferCategoriesActivity.this , favouriteActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("lastAdShow",lastAdShow);
                    startActivity(intent);
                    touchBusy = 1;
                }
                if((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1) {
                    favouriteButton.setImageAsset("favourite_btn.svg");
                    touchBusy = 0;
                }
                break;

            case R.id.special_offer_btn:
                if(ev.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0){
                    // The pressed and normal assets have an _en variant for English, as for the
                    // jobs button.
                    if(MainMenuActivity.language.equals("arabic")){
                        specialOfferButton.setImageAsset("specialoffer_btn_pressed.svg");
                    }else{
                        specialOfferButton.setImageAsset("specialoffer_btn_pressed_en.svg");
                    }
                    // Targets this activity class itself, with the same reorder flag as the other
                    // bar buttons.
                    Intent intent = new Intent(SpecialOfferCategoriesActivity.this , SpecialOfferCategoriesActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("lastAdShow",lastAdShow);
                    startActivity(intent);
                    touchBusy = 1;
                }
                if((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1) {
                    if(MainMenuActivity.language.equals("arabic")){
                        specialOfferButton.setImageAsset("specialoffer_btn.svg");
                    }else{
                        specialOfferButton.setImageAsset("specialoffer_btn_en.svg");
                    }
                    touchBusy = 0;
                }
                break;

            case R.id.jobs_btn:
                if(ev.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0){
                    if(MainMenuActivity.language.equals("arabic")){
                        jobsButton.setImageAsset("jobs_btn_pressed.svg");
                    }else{
                        jobsButton.setImageAsset("jobs_btn_pressed_en.svg");
                    }
                    Intent intent = new Intent(SpecialOfferCategoriesActivity.this , jobs_category_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("lastAdShow",lastAdShow);
                    startActivity(intent);
                    touchBusy = 1;
                }
                if((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1) {
                    if(MainMenuActivity.language.equals("arabic")){
                        jobsButton.setImageAsset("jobs_btn.svg");
                    }else{
                        jobsButton.setImageAsset("jobs_btn_en.svg");
                    }
                    touchBusy = 0;
                }
                break;

            case R.id.search_btn:
                if(ev.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0){
                    searchButton.setImageAsset("search_btn_pressed.svg");
                    Intent intent = new Intent(SpecialOfferCategoriesActivity.this , fastSearchActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("lastAdShow",lastAdShow);
                    startActivity(intent);
                    touchBusy = 1;
                }
                if((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1) {
                    searchButton.setImageAsset("search_btn.svg");
                    touchBusy = 0;
                }
                break;

            case R.id.info_btn:
                if(ev.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0){
                    infoButton.setImageAsset("info_btn_pressed.svg");
                    Intent intent = new Intent(SpecialOfferCategoriesActivity.this , infoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("lastAdShow",lastAdShow);
                    startActivity(intent);
                    touchBusy = 1;
                }
                if((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1) {
                    infoButton.setImageAsset("info_btn.svg");
                    touchBusy = 0;
                }
                break;

        }


        // Returns true for every event and every view, including ids with no case. This consumes
        // the whole gesture, so these views receive the later UP events and never fall through to
        // their default touch handling or onClick.
        return true;
    }
}
