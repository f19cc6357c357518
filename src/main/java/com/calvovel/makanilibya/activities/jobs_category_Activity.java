/*
 * Builds the jobs tab and loads its categories. onCreate picks the Arabic or English layout, reads
 * the stored "name,id" city, starts the banner rotation through setupAds, wires the tab buttons
 * and search field, and then calls loadJobCategories. The reply to that request goes to
 * JobCategoryDataCallback, not back to the caller. parseJobCategories turns a JSON reply into
 * Header entries, and refreshUi hands uiRefresher to the UI thread. The banner index lastAdShow
 * comes in with the launching intent and is forwarded in every intent this screen starts.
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
import com.calvovel.makanilibya.model.Header;
import com.calvovel.makanilibya.model.OptionItem;
import com.caverock.androidsvg.SVGImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The jobs tab: the job categories of the chosen city, each with its job count. It is the twin of
 * SpecialOfferCategoriesActivity and shares its layout.
 */
public class jobs_category_Activity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    ArrayList<Header> jobCategories;
    /**
     * Holds the five ad views in the order setupAds appends them, so view i shows banner i and
     * becomes child i of adsAnimator.
     */
    List<ImageView> adImageViews;
    // A bare id, or "Title,Id" once a city was picked in the dialog.
    String cityId;
    /**
     * Loaded in onCreate from the app's assets, then used for the city label and for the city
     * dialog's adapter.
     */
    Typeface fontTypeface;
    ListView jobsListView;
    SVGImageView homeButton, favouriteButton , searchButton , specialOfferButton , jobsButton, infoButton;
    ImageView firstAdView , secondAdView , thirdAdView , fourthAdView , fifthAdView;
    EditText searchEditText;
    SharedPreferences preferences;
    String defaultCity;
    /**
     * One dialog serves every city pick. showCityDialog sets its title, list adapter and content
     * again each time it opens.
     */
    private Dialog cityDialog;
    private ListView cityListView;
    private TextView cityText;
    private View cityPickerView;
    ViewAnimator adsAnimator;
    /**
     * Created in setupAds and cancelled in onDestroy together with adSlideTask.
     */
    Timer adTimer;
    TimerTask adSlideTask;
    /**
     * The banner index read from the launching intent's "lastAdShow" extra, or 0 when that extra
     * is absent. It is put into every intent this screen starts.
     */
    int lastAdShow;
    /**
     * Created once by the field initialiser, so refreshUi posts this same instance on every call.
     */
    private Runnable uiRefresher = new JobCategoryFlipperTask(this);
    int touchBusy = 0;

    /**
     * Sends one asynchronous request to job.aspx with the fixed arguments "list", "999" and "0"
     * and the language code. Nothing is returned here, because the reply is handled by
     * JobCategoryDataCallback.
     */
    void loadJobCategories(int lang, String param, String city) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        ArrayList<String> requiredList = new ArrayList<String>();
           // The city parameter is added only when the passed value differs from the placeholder
           // label for the current language. Otherwise the request goes out without a city filter.
           if(MainMenuActivity.language.equals("arabic")) {
               if (!city.equals("المدينة")) {
                   paramsMap.put(param, String.valueOf(city));
                   requiredList.add(param);
               }
           }else{
               if (!city.equals("City")) {
                   paramsMap.put(param, String.valueOf(city));
                   requiredList.add(param);
               }
           }

        // paramsMap and requiredList always receive the same key, so param is listed as required
        // exactly when it is sent.
        JsonRequestTask task = new JsonRequestTask(this, "job.aspx",
                "list", "999", "0", lang, paramsMap, requiredList);
        task.setCallback(new JobCategoryDataCallback(this));
        // From API 11 on, execute() runs tasks one at a time on a serial executor, so the thread
        // pool executor is named explicitly. Earlier levels have only execute().
        if (Build.VERSION.SDK_INT > 10) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    /**
     * The two checks are independent. A non-zero order opens CustomerDetailActivity for the
     * customer with that id, and a non-empty iconPath then also opens the browser, so one tap can
     * start two screens.
     */
    private void openAd(OptionItem adItem) {
        if(adItem.order != 0) {
            Intent intent = new Intent(this, CustomerDetailActivity.class);
            // Only id is set on this CustomerData, and its other fields keep their defaults.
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
     * Gathers the five ad views in fixed order, loads one banner image into each of the first
     * bannerList.size() views, makes those views the animator's children, and starts the
     * five-second slide timer.
     */
    private void setupAds(ArrayList<OptionItem> bannerList) {
        Intent mainIntent = getIntent();
        lastAdShow = mainIntent.getIntExtra("lastAdShow",0);
        firstAdView = (ImageView)findViewById(R.id.imageView3);
        firstAdView.setOnClickListener(this);
        adImageViews.add(firstAdView);
        secondAdView = (ImageView)findViewById(R.id.imageView2);
        secondAdView.setOnClickListener(this);
        adImageViews.add(secondAdView);
        thirdAdView = (ImageView)findViewById(R.id.imageView4);
        thirdAdView.setOnClickListener(this);
        adImageViews.add(thirdAdView);
        fourthAdView = (ImageView)findViewById(R.id.imageView5);
        fourthAdView.setOnClickListener(this);
        adImageViews.add(fourthAdView);
        fifthAdView = (ImageView)findViewById(R.id.imageView6);
        fifthAdView.setOnClickListener(this);
        adImageViews.add(fifthAdView);
        // Banners map to the five fixed ad views by position, so bannerList may hold at most five
        // entries; a sixth would index past adImageViews.
        for (int adCount = 0 ; adCount < bannerList.size() ; adCount ++){
            // Each image address is the fixed host followed by the banner's latinTitle. The image
            // is resized to MainMenuActivity's banner width and height, and noFade skips Picasso's
            // fade-in.
            Picasso.with(getApplicationContext())
                    .load("http://directory.example"+bannerList.get(adCount).latinTitle)
                    .noFade().resize(MainMenuActivity.bannerWidth,MainMenuActivity.bannerHeight).into(adImageViews.get(adCount));
        }

        adsAnimator  = (ViewAnimator)findViewById(R.id.ads_animator);
        // This clears the animator before the ad views are added back by index. With three banners
        // only the first three views return as children, so the fourth and fifth are not shown.
        adsAnimator.removeAllViews();
        for(int adNo = 0 ; adNo < bannerList.size() ; adNo ++){
            adsAnimator.addView(adImageViews.get(adNo),adNo);
        }
        adsAnimator.setInAnimation(this, android.R.anim.slide_in_left);
        adsAnimator.setOutAnimation(this , android.R.anim.slide_out_right);
        // ViewAnimator wraps an index that is out of range, so a lastAdShow past the last child
        // shows child 0.
        adsAnimator.setDisplayedChild(lastAdShow);
        adTimer = new Timer();
        adSlideTask = new JobCategoryTimerTask(this);
        // The first run has no delay and later runs come every 5000 ms, all on the Timer's own
        // thread, not the UI thread.
        adTimer.schedule(adSlideTask, 0, 5000);

    }

    /**
     * Fills the given list through an ItemArrayAdapter in the app font, attaches a
     * CityPickerItemClickListener that gets the items, target TextView, title and dialog, and then
     * shows the dialog with panelView as its content.
     */
    private void showCityDialog(ArrayList listItems, ListView list,
                                View panelView ,
                                String title, Typeface globalFont,
                                Dialog prefsDialog, TextView connectedWidget, String variableName) {
        prefsDialog.setTitle(title);
        ItemArrayAdapter adapter = new ItemArrayAdapter(getApplicationContext(),
                0, listItems , globalFont);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new CityPickerItemClickListener(this , listItems , connectedWidget , title ,prefsDialog));
        // The same panelView is set as content each time the dialog opens.
        prefsDialog.setContentView(panelView);
        prefsDialog.show();
    }

    // Intentionally does nothing.
    void log(String message) {
    }

    /**
     * Never returns null: any parse failure, including a missing "Id", "Name" or "JobCount" key,
     * gives an empty list, which shows the no-jobs message.
     */
    ArrayList<Header> parseJobCategories(String result) {
        ArrayList<Header> categories = new ArrayList<Header>();
        try {
            // The reply must be a JSON array of objects. For example,
            // [{"Id":3,"Name":"Sales","JobCount":12}] gives one Header with id 3, name "Sales" and
            // count 12.
            JSONArray jsonCategoriesArray = new JSONArray(result);
            for (int i = 0; i < jsonCategoriesArray.length(); i++) {
                Header nextCategory = new Header();
                JSONObject jsonCategory = jsonCategoriesArray.getJSONObject(i);
                nextCategory.id = jsonCategory.getInt("Id");
                nextCategory.name = jsonCategory.getString("Name");
                nextCategory.count = jsonCategory.getInt("JobCount");
                categories.add(nextCategory);
            }

        } catch (Exception e) {
            // A failure part way through also drops the entries already parsed, because a fresh
            // empty list is returned instead of categories.
            return new ArrayList<Header>();
        }
        return categories;
    }

    /**
     * This can be called from any thread. runOnUiThread posts uiRefresher to the main thread, or
     * runs it at once when the caller is already on that thread.
     */
    final void refreshUi(){
        runOnUiThread(uiRefresher);
    }


    @Override
    public void onClick(View v) {

        // Each ad view opens the banner at the index it was loaded from in setupAds, so
        // MainMenuActivity.banners must have an entry at the index of the tapped view.
        switch (v.getId()){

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

            case R.id.city_txt:
                // With no city list loaded, the tap only shows a message in the current language.
                if (MainMenuActivity.cityList != null) {
                    showCityDialog(MainMenuActivity.cityList, cityListView, cityPickerView,
                            "المدينة", fontTypeface, cityDialog,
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

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, which is called further down;
        // Android throws if the order is reversed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        if(MainMenuActivity.language.equals("arabic")){
            setContentView(R.layout.jobs_category_layout);
            defaultCity = preferences.getString("defaultCity", "المدينة,0");
            // The stored city has the form "name,id". A stored value without a comma, such as
            // "notfound", becomes the placeholder pair, so no city is sent.
            if (!defaultCity.contains(",")) defaultCity = "المدينة,المدينة";
            // Index 1 is the id part. "Name,5" gives "5", and the default "المدينة,0" gives "0",
            // which differs from the placeholder and so is sent as the city. The placeholder pair
            // gives the placeholder, which loadJobCategories leaves out of the request.
            cityId = defaultCity.split(",")[1];

        }else{
            setContentView(R.layout.jobs_category_layout_en);
            defaultCity = preferences.getString("defaultCity", "City,0");
            // Same rule as the Arabic branch, with "City" as the placeholder label.
            if (!defaultCity.contains(",")) defaultCity = "City,City";
            cityId = defaultCity.split(",")[1];
        }
        // adImageViews must exist before setupAds runs, because setupAds appends the five ad
        // views to it.
        adImageViews = new ArrayList<ImageView>();
        // setupAds gets MainMenuActivity.banners directly. onClick later indexes the same list by
        // ad view position.
        setupAds(MainMenuActivity.banners);

        // The picker layout is inflated once with no parent, and the city dialog reuses this view
        // every time it opens.
        cityPickerView = getLayoutInflater().inflate(
                R.layout.preferences_layout, null);
        cityDialog = new Dialog(this);
        cityListView = (ListView)cityPickerView.findViewById(R.id.expandableListView);
        fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/jf_flat_regular.ttf");
        cityText = (TextView) findViewById(R.id.city_txt);
        cityText.setOnClickListener(this);
        cityText.setTypeface(fontTypeface);
        // Shows the name part of the stored pair, or the placeholder label when no city is stored.
        cityText.setText(defaultCity.split(",")[0]);
        favouriteButton = (SVGImageView) findViewById(R.id.favourite_btn);
        favouriteButton.setOnTouchListener(this);
        homeButton = (SVGImageView) findViewById(R.id.home_btn);
        homeButton.setOnTouchListener(this);
        specialOfferButton = (SVGImageView) findViewById(R.id.special_offer_btn);
        specialOfferButton.setOnTouchListener(this);
        jobsButton = (SVGImageView) findViewById(R.id.jobs_btn);
        if(MainMenuActivity.language.equals("arabic")){
            jobsButton.setImageAsset("jobs_btn_pressed.svg");
        }else{
            jobsButton.setImageAsset("jobs_btn_pressed_en.svg");
        }
        // This screen is the jobs page itself, so its own tab button gets no listener and is made
        // unclickable.
        jobsButton.setClickable(false);
        infoButton = (SVGImageView) findViewById(R.id.info_btn);
        infoButton.setOnTouchListener(this);
        searchButton = (SVGImageView) findViewById(R.id.search_btn);
        searchButton.setOnTouchListener(this);


        // This button is a plain ImageView and keeps no field; its pressed state is not drawn.
        ImageView fastSearchButton = (ImageView) findViewById(R.id.fastSearchBtn);
        fastSearchButton.setOnTouchListener(this);

        jobsListView = (ListView)findViewById(R.id.jobs_listview);
        // Taps on a job category are handled by JobCategoryItemClickListener.
        jobsListView.setOnItemClickListener(new JobCategoryItemClickListener(this));
        searchEditText = (EditText)findViewById(R.id.editText);
        searchEditText.setOnEditorActionListener(new JobCategorySearchListener(this));

          // Arabic requests language 2 and English language 1. cityId comes from the stored
          // "name,id" value read above.
          if(MainMenuActivity.language.equals("arabic")) {
              loadJobCategories(2, "city", cityId);
          }else{
              loadJobCategories(1, "city", cityId);
          }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * The task and timer are cancelled only when setupAds created them. Cancelling the Timer also
     * ends its background thread, so no banner step runs after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adSlideTask != null){
            adSlideTask.cancel();
            adTimer.cancel();
        }
        finish();
        System.gc();
    }

    /**
     * The settings item is consumed with no action. Every other item goes to the default handling.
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
     * Each button acts on ACTION_DOWN, not on release: it swaps to its pressed icon and starts its
     * screen, then restores the normal icon on ACTION_UP or ACTION_CANCEL. Returning true consumes
     * every touch event, so these views receive no click events.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch(v.getId()){
            case R.id.fastSearchBtn:
                // touchBusy is one flag shared by every button: ACTION_DOWN starts an action only
                // while it is 0 and sets it to 1, and only the matching ACTION_UP or ACTION_CANCEL clears it.
                if(ev.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0){
                    // A search starts only with at least two typed characters. Shorter input shows
                    // a prompt in the current language instead.
                    if(searchEditText.getText().toString().length() >= 2) {

                        // Unlike the tab buttons, this intent has no REORDER_TO_FRONT flag, so
                        // each search starts a new fastSearchActivity.
                        Intent intent = new Intent(jobs_category_Activity.this, fastSearchActivity.class);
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
                // Clearing on ACTION_CANCEL as well keeps touchBusy from staying at 1 when a
                // gesture is taken away, which would block every button.
                if((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1) {
                    touchBusy = 0;
                }
                break;

            case R.id.home_btn:
                if(ev.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0){
                    homeButton.setImageAsset("home_btn_pressed.svg");
                    Intent intent = new Intent(jobs_category_Activity.this , MainMenuActivity.class);
                    // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing MainMenuActivity in the
                    // task to the front instead of creating a new one.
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
                    Intent intent = new Intent(jobs_category_Activity.this , favouriteActivity.class);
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
                    // The special offer icons have separate English assets, and the pressed and
                    // normal states both follow the current language.
                    if(MainMenuActivity.language.equals("arabic")){
                        specialOfferButton.setImageAsset("specialoffer_btn_pressed.svg");
                    }else{
                        specialOfferButton.setImageAsset("specialoffer_btn_pressed_en.svg");
                    }
                    Intent intent = new Intent(jobs_category_Activity.this , SpecialOfferCategoriesActivity.class);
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

            case R.id.search_btn:
                if(ev.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0){
                    searchButton.setImageAsset("search_btn_pressed.svg");
                    // This tab button opens the same fastSearchActivity as the search field, but
                    // sends no search word.
                    Intent intent = new Intent(jobs_category_Activity.this , fastSearchActivity.class);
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
                    Intent intent = new Intent(jobs_category_Activity.this , infoActivity.class);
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


        return true;
    }
}
